/*
 * Builds a square-fit editor. The photo at sourcePath sits inside a square frame over a background
 * that is either a solid color or a blurred image, and Done saves a capture of that frame to
 * destinationPath. onViewCreated decodes baseBitmap, then fitViewToPoint waits for layout to make
 * flMain square, sizes ivMain to the photo's aspect ratio and attaches the multi-touch listener.
 * The color list, the image list and the blur seek bar all go through applyBackground, which
 * records the choice in bgResId and bgColor so a later blur change can redraw it.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.ColorsListAdapter;
import com.Syrator.PhotoArtStudio.adapter.ImagesListAdapter;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.component.MultiTouchListener;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SquareFitFrag extends Fragment {
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.seekbar)
    StartPointSeekBar seekbar;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String sourcePath;
    private String destinationPath;
    /**
     * Decoded once in onViewCreated and shown in ivMain; when the image list returns 0 it is also
     * used, blurred, as the background.
     */
    private Bitmap baseBitmap;
    private FileManager loader;
    /**
     * Last background applied. A nonzero bgResId means a drawable; otherwise a bgColor of 0 means
     * the photo itself and any other value means a solid color. The seek bar listener reads these
     * to redraw after a blur change.
     */
    private int bgResId, bgColor;
    private final int accentColorRes = R.color.colorAccent;
    /**
     * Used only to post selectColorTask after a reset.
     */
    private Handler handler;
    /**
     * Blur radius passed to BitmapBlur; it starts at 8 and is later set from the seek bar, whose
     * range is 1 to 25.
     */
    private int blurLevel = 8;

    /**
     * These keys must match the ones onCreate reads; the caller sets the returned bundle as the
     * fragment's arguments before it is created.
     */
    public static Bundle newArguments(final String source, final String destination) {
        final Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    /**
     * Apply the selected background image
     */
    private void applyBackground(int resId, int color, Bitmap bitmap) {
        // Stored before any branch, so the color-only path also updates what the seek bar listener
        // will redraw.
        bgResId = resId;
        bgColor = color;

        final Bitmap sourceBitmap;
        // A resource id with no bitmap loads that drawable. A live bitmap is blurred through a
        // mutable copy, so baseBitmap, which ivMain still shows, is not passed to the blur itself.
        // For example, applyBackground(0, Color.WHITE, null) falls through to the else branch.
        if (resId != 0 && bitmap == null)
            sourceBitmap = loader.decodeResource(getResources(), resId);
        else if (bitmap != null && !bitmap.isRecycled())
            sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
        else {
            // Solid color mode: the image is cleared so only the view's background color shows,
            // and nothing is blurred.
            ivBg.setBackgroundColor(bgColor);
            ivBg.setImageBitmap(null);
            return;
        }

        // Apply blur to background image
        Bitmap blurredBitmap = BitmapBlur.blur(getActivity(), sourceBitmap, blurLevel);
        ivBg.setImageBitmap(blurredBitmap);
    }

    /**
     * Show only the selected panel
     */
    private void showPanel(View view) {
        // Both lists are hidden first so that at most one is visible; passing null leaves both
        // hidden.
        rvColors.setVisibility(View.GONE);
        rvImages.setVisibility(View.GONE);
        if (view != null)
            view.setVisibility(View.VISIBLE);

        // The blur slider only affects image backgrounds, so it appears only with the images list.
        if (view == rvImages)
            seekbar.setVisibility(View.VISIBLE);
        else
            seekbar.setVisibility(View.GONE);
    }

    /**
     * Sets the provided view dimension based on provided point
     */
    private void fitViewToPoint(final View view, final Point point) {
        // When called from onViewCreated the view has not been measured yet, so the resize waits
        // for the first global layout pass, when the view has a real width and height.
        if (view == null)
            return;
        final ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so the resize runs only once;
                    // the API 16 split is there because removeOnGlobalLayoutListener only exists
                    // from Jelly Bean on, and the older spelling is used below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // The view's current size is the bounding box, and the result keeps point's
                    // aspect ratio inside it.
                    final Point fitPoint = computeFitSize(point, new Point(view.getWidth(), view.getHeight()));

                    final ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = fitPoint.x;
                    params.height = fitPoint.y;
                    // setLayoutParams requests a new layout pass, and during that pass the
                    // listener added below for ivMain sees ivMain inside the resized frame.
                    view.setLayoutParams(params);

                    // Fit dependent views
                    if (view == flMain) {
                        // Once flMain is square, ivMain is fitted to baseBitmap's aspect ratio,
                        // and once ivMain is sized it gets the MultiTouchListener. baseBitmap must
                        // already be decoded here, which is why onViewCreated decodes it before
                        // calling fitViewToPoint.
                        final Point p = new Point(baseBitmap.getWidth(), baseBitmap.getHeight());
                        fitViewToPoint(ivMain, p);
                    } else if (view == ivMain)
                        ivMain.setOnTouchListener(new MultiTouchListener());
                }
            });
        }
    }

    /**
     * Width is first set to max.x; if the matching height overflows max.y, the height is clamped
     * and the width recomputed. For example, 4000x3000 into 1080x1080 gives ratio 1.333 and height
     * 810, so the result is 1080x810. 3000x4000 gives height 1440, which is over 1080, so the
     * height becomes 1080 and the width 810. Results are truncated to int.
     */
    public Point computeFitSize(Point in, Point max) {
        float imageRatio = (float) in.x / in.y;

        float newHeight = max.x / imageRatio;
        float newWidth = max.x;
        if (newHeight > max.y) {
            newHeight = max.y;
            newWidth = newHeight * imageRatio;
        }

        return new Point((int) newWidth, (int) newHeight);
    }

    public void saveAndFinish() {
        // The capture is of flMain, so the saved image holds the background plus the photo as the
        // user moved and scaled it.
        final Bitmap bitmap = loader.captureView(flMain);
        if (bitmap != null) {
            // Any existing file at the destination is deleted first. saveBitmap's return value
            // replaces destinationPath and may be null, which the check below treats as a failure.
            loader.deleteFile(destinationPath);
            destinationPath = loader.saveBitmap(bitmap, destinationPath);
        }

        // RESULT_OK and the "PATH" extra are set only when the frame was captured and saved;
        // otherwise the activity finishes with no result set here.
        if (bitmap != null && destinationPath != null) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("PATH", destinationPath);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
        }

        // The activity finishes whether or not the save succeeded.
        getActivity().supportFinishAfterTransition();
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        // Both buttons share this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.fabBack:
                // Back goes to the activity's own back handling and saves nothing.
                getActivity().onBackPressed();
                break;

            case R.id.fabDone:
                saveAndFinish();
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.获取传递过来的参数（使用了newArguments方法，打包了传递的参数）
        //sourcePath photo的路径
        sourcePath = getArguments().getString("source");
        //destinationPath result.path
        destinationPath = getArguments().getString("destination");
        // The shared FileManager handles decoding, view capture, deletion and saving for this
        // fragment.
        loader = FileManager.getInstance();
        handler = new Handler();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_square_fit, container, false);
        // Binding has to happen here, before onViewCreated touches any of the annotated fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.squareFit);
        // Decoded before fitViewToPoint is set up, because the flMain layout callback reads
        // baseBitmap's size.
        baseBitmap = loader.decodeBitmap(sourcePath, 2000, 2000);
        seekbar.setRange(1f, 25f, 1f);
        // The thumb starts at the current blurLevel (8), within a range of 1 to 25 in steps of 1.
        seekbar.setProgress(blurLevel);
        // A 1:1 point makes flMain the largest square that fits its laid-out size.
        fitViewToPoint(flMain, new Point(1, 1));
        ivMain.setImageBitmap(baseBitmap);
        // The editor starts on a plain white background, matching the colors panel shown at the
        // end of this method.
        applyBackground(0, Color.WHITE, null);

        //adapter
        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        final ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                // The colors adapter returns a color int, which puts the background into solid
                // color mode.
                applyBackground(0, (int) obj, null);
            }
        });
        rvColors.setAdapter(colorsListAdapter);

        rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        final ImagesListAdapter imagesListAdapter = new ImagesListAdapter(getActivity(), sourcePath, new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                // 0 means use the photo itself as a blurred background; any other value is a
                // drawable resource id.
                final int drawable = (int) obj;
                if (drawable == 0)
                    applyBackground(0, 0, baseBitmap);
                else
                    applyBackground(drawable, 0, null);
            }
        });
        rvImages.setAdapter(imagesListAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvImages, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        seekbar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, float value) {

            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
                // Apply the blur background
                blurLevel = (int) value;
                // Only image backgrounds are redrawn at the new level: a drawable is reloaded by
                // its id, and bgColor 0 with no id means the photo. A solid color is left alone,
                // but blurLevel is still updated, so the next image choice uses it.
                if (bgResId != 0)
                    applyBackground(bgResId, 0, null);
                else if (bgColor == 0)
                    applyBackground(0, 0, baseBitmap);
            }
        });

        seekbar.setThumbColor(ContextCompat.getColor(getActivity(), accentColorRes));

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionReset:
                        // Reset restores the photo's original position and scale but leaves the
                        // background unchanged.
                        ivMain.setTranslationX(0f);
                        ivMain.setTranslationY(0f);
                        ivMain.setScaleX(1f);
                        ivMain.setScaleY(1f);
                        // The switch back to the color tab is posted 100 ms later, so it runs
                        // after this listener has returned and the reset item's selection has
                        // taken effect. Selecting actionColor then comes back through this
                        // listener and shows the colors panel.
                        handler.postDelayed(selectColorTask, 100);
                        break;

                    case R.id.actionColor:
                        showPanel(rvColors);
                        break;

                    case R.id.actionImage:
                        showPanel(rvImages);
                        break;
                }
                // Returning true lets each tapped item appear selected.
                return true;
            }
        });
        // The colors panel is the one visible at start, with the seek bar hidden.
        showPanel(rvColors);
    }

    /**
     * Held as a field so the same instance can be posted from the navigation listener.
     */
    private Runnable selectColorTask = new Runnable() {
        @Override
        public void run() {
            bottomNavigationView.setSelectedItemId(R.id.actionColor);
        }
    };
}
