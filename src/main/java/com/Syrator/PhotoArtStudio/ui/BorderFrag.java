/*
 * Shows a picture with a border overlay drawn over it and lets the user pick a different border
 * from a horizontal list. onCreate reads the image path and the starting overlay index from the
 * arguments. onViewCreated decodes the bitmap, shows the current overlay, wires a press-to-compare
 * touch handler and fills the list. fitViewToBitmap waits for the first layout pass, shrinks the
 * image container to the bitmap's aspect ratio and hands the freed height to the bottom toolbar.
 * Tapping done returns the chosen index to the calling activity, and tapping back closes without a
 * result.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.BordersListAdapter;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.wang.avi.AVLoadingIndicatorView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Fragment that shows an image with a selectable border overlay.
 */
public class BorderFrag extends Fragment {
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.rvOverlay)
    RecyclerView rvOverlay;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    /**
     * Read from the arguments in onCreate and decoded only later, in onViewCreated.
     */
    private String sourcePath;

    /**
     * Decoded in onViewCreated. The layout listener in fitViewToBitmap reads it, so it must be set
     * before that listener runs.
     */
    private Bitmap sourceBitmap;

    /**
     * Drawable resource ids. selectedPosition indexes this array here and in the adapter's
     * callback.
     */
    private int[] overlayResIds;

    /**
     * Starts from the argument, changes on each list pick, and is what finishWithResult hands
     * back.
     */
    private int selectedPosition;

    /**
     * Kept on the fragment, not the view, so a recreated view reuses the same adapter and its
     * selection.
     */
    private BordersListAdapter bordersAdapter;

    private FileManager imageLoader;
    private DeviceUtils displayHelper;

    /**
     * Container size measured before it is resized to the bitmap's aspect ratio.
     */
    private Point viewSize;

    /**
     * Creates an argument for this fragment.
     * @param source path of the source image.
     * @param selectedOverlayPosition to select by default.
     */
    public static Bundle createArguments(String source, int selectedOverlayPosition) {
        // The position must be a valid index into BorderOverlays.overlays, because
        // onViewCreated reads the array at it without a bounds check.
        Bundle extras = new Bundle();
        // These keys must match the ones onCreate reads back.
        extras.putString("source", source);
        extras.putInt("selectedOverlayPosition", selectedOverlayPosition);
        return extras;
    }

    /**
     * The chosen overlay index is sent as an int extra under the key "PATH", so the caller must
     * read it with getIntExtra. supportFinishAfterTransition lets an exit transition play before
     * the activity closes.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("PATH", selectedPosition);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();
    }

    /**
     * The real view size is only known after layout, so the resize runs in a one-shot global
     * layout listener. On a null view nothing happens.
     */
    private void fitViewToBitmap(final View view) {
        if(view == null) {
            return;
        }

        //fit view
        ViewTreeObserver vto = view.getViewTreeObserver();
        // A dead observer cannot take listeners, so in that case the container keeps its layout
        // size.
        if(vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, because setLayoutParams below starts
                    // another layout pass that would otherwise call it again. The removal method
                    // was renamed in API 16, hence the version split.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    // sourceBitmap is decoded after this listener is registered but before the
                    // layout pass that fires it.
                    Point bitmapSize = new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    Point size = fitAspectRatio(bitmapSize, viewSize);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = size.x;
                    params.height = size.y;
                    view.setLayoutParams(params);

                    // getHeight still gives the old height here, because the new params apply only
                    // on the next layout. The freed height is added to the toolbar, capped at a
                    // third of the container. Example: a 1500 px container, a 810 px fit and a 200
                    // px toolbar give 200 + 690 = 890, which is capped to 500.
                    if(view.getHeight() > size.y) {
                        int height = bottomToolbar.getHeight() + view.getHeight() - size.y;
                        if(height >= view.getHeight() / 3) {
                            height = view.getHeight() / 3;
                            params = bottomToolbar.getLayoutParams();
                            params.height = height;
                        } else {
                            params = bottomToolbar.getLayoutParams();
                            params.height = height;
                        }
                        // The params were changed in place above, and setting them again requests
                        // a new layout with the new height.
                        bottomToolbar.setLayoutParams(bottomToolbar.getLayoutParams());
                    }
                }
            });
        }
    }

    /**
     * Scales the source size to fit inside the bounds, keeping its aspect ratio.
     */
    public Point fitAspectRatio(Point source, Point bounds) {
        // Width fills the bounds first, and height is derived from it. Example: source 4000x3000
        // in bounds 1080x1500 gives ratio 1.333 and height 810, so the result is 1080x810.
        float aspectRatio = (float) source.x / source.y;

        float newWidth = bounds.x, newHeight = bounds.x / aspectRatio;
        // If the height overflows, height is clamped and width is recomputed instead. Example:
        // source 1000x2000 in 1080x1500 gives 2160 > 1500, so the result is 750x1500. Casting to
        // int truncates.
        if(newHeight > bounds.y) {
            newHeight = bounds.y;
            newWidth = newHeight * aspectRatio;
        }
        return new Point((int) newWidth, (int) newHeight);
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Back defers to the activity's back handling, so no result is set. Done finishes with the
        // selected index.
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sourcePath = getArguments().getString("source");
        // If the key is absent, getInt returns 0, so the first overlay is selected.
        selectedPosition = getArguments().getInt("selectedOverlayPosition");
        imageLoader = FileManager.getInstance();
        displayHelper = DeviceUtils.getInstance();
        overlayResIds = BorderOverlays.overlays;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_border, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //initialize fab's
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.border);
        fitViewToBitmap(flMain);

        // Decoded on the calling thread. Everything that follows and the pending layout listener
        // rely on this bitmap.
        sourceBitmap = imageLoader.decodeBitmap(sourcePath, 2000, 2000);

        //display source and overlay
        ivMain.setImageBitmap(sourceBitmap);
        // selectedPosition must be a valid index into overlayResIds, or this throws.
        ivOverlay.setImageResource(overlayResIds[selectedPosition]);
        // Pressing hides the overlay so the bare image can be compared; releasing or a cancelled
        // touch shows it again. Returning true keeps the gesture, so ACTION_UP still arrives.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                }
                return true;
            }
        });

        //set adapter
        rvOverlay.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // Created only once per fragment instance. The callback goes through the fragment's
        // fields, so after the view is recreated it updates the current ivOverlay.
        if(bordersAdapter == null) {
            bordersAdapter = new BordersListAdapter(getActivity(), overlayResIds,
                    selectedPosition, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // The adapter delivers the picked position as a boxed Integer, and the cast
                    // unboxes it.
                    selectedPosition = (int) result;
                    ivOverlay.setImageResource(overlayResIds[selectedPosition]);
                }
            });
        }
        rvOverlay.setAdapter(bordersAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvOverlay, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Brings the preselected border into view when the list first appears.
        rvOverlay.scrollToPosition(selectedPosition);
    }
}
