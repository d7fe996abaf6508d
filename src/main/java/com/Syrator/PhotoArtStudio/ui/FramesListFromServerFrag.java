/*
 * Loads one category of layout templates from ShapeCatalog off the main thread, then shows them in
 * a grid, or shows an empty-state text when there are none. onViewCreated starts the worker
 * thread. loadRunnable fills frames once and posts updateRunnable, which hides the spinner and
 * calls updateList to build or refresh the adapter. A tap on a template goes through the adapter's
 * callback, where pendingSelection blocks further taps until onResume clears it. A chosen layout
 * is passed either to a parent PhotoMagezinePagerFrag or to a PhotoMagezineFrag found by its
 * class-name tag, after which the back stack is popped.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.FramesListFromServerAdapter;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.helpers.StringCallback;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Lists layout templates in a two-column staggered grid. The list is loaded once on a worker
 * thread and shown on the UI thread. A tap opens the upgrade dialog, reports a download in
 * progress, or hands the layout on to the magazine screen.
 */
public class FramesListFromServerFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.actionBar)
    View actionBar;
    protected DeviceUtils uiHelper;
    protected FramesListFromServerAdapter adapter;
    private ArrayList<PhotoTemplate> frames;
    private PreferenceStore purchaseManager;
    protected FileManager imageManager;
    protected ShapeCatalog frameManager;
    /**
     * Set once a template has been handed on, so any later tap is ignored until onResume resets it
     * and one selection cannot be sent twice.
     */
    private boolean pendingSelection;
    /**
     * Read from the arguments in onCreate and passed unchanged to ShapeCatalog.loadFramesAndApply.
     */
    private int count;

    /**
     * Set only when the arguments carry LAYOUT_CATEGORY; newInstance never puts one, so on that
     * path it stays null.
     */
    private String layoutCategory;

    /**
     * Runs on the thread started in onViewCreated. frames is loaded only while it is null, so a
     * view created again later reuses the list the fragment already holds, and only the UI update
     * is posted again.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (frames == null) {
                CategoryResponse response = ShapeCatalog.getInstance().loadFramesAndApply(getActivity(), count);
                // Takes the templates of the category at index 3, so the response must hold at least
                // four categories or this throws.
                frames = response.categories.get(3).photos;


            }
            // getActivity() returns null once the fragment is detached, and the update is then
            // dropped instead of posted.
            if (getActivity() != null)
                getActivity().runOnUiThread(updateRunnable);
        }
    };

    /**
     * Touches views, so it must run on the UI thread; loadRunnable posts it there.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            updateList();
        }
    };


    /**
     * Builds the arguments that onCreate reads back. A null layoutCategory leaves its key out, so
     * containsKey returns false there.
     */
    public static Bundle createArgs(int count, String layoutCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);

        if (layoutCategory != null)
            bundle.putString("LAYOUT_CATEGORY", layoutCategory);

        return bundle;
    }

    public static Fragment newInstance(int count) {
        Fragment frag = new FramesListFromServerFrag();
        frag.setArguments(FramesListFromServerFrag.createArgs(count, null));
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = DeviceUtils.getInstance();
        imageManager = FileManager.getInstance();
        frameManager = ShapeCatalog.getInstance();

        // getArguments() must not be null here, so the fragment has to be created with arguments,
        // as newInstance does; a missing count key reads as 0.
        count = getArguments().getInt("count");

        if (getArguments().containsKey("LAYOUT_CATEGORY")) {
            layoutCategory = getArguments().getString("LAYOUT_CATEGORY");
        }
        purchaseManager = PreferenceStore.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_photos_server, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the tap guard whenever the fragment resumes, so taps blocked after a selection
        // work again.
        pendingSelection = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);

        // Inside the magazine pager the fragment's own action bar is hidden.
        if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
            actionBar.setVisibility(View.GONE);
        }

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With this gap strategy the layout manager may move items between the two columns to
        // close gaps left by items of different heights.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(manager);

        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();

    }

    /**
     * Runs on the UI thread. A null list leaves the screen as it is, while an empty one shows
     * txtNoItems.
     */
    private void updateList() {
        if (frames == null) return;
        if (frames.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is made once and kept. On a later call, if the RecyclerView still has
            // it, only notifyDataSetChanged runs; if the view was created again and has no
            // adapter, the kept adapter is attached below.
            if (adapter == null) {
                adapter = new FramesListFromServerAdapter(getActivity(), frames, new ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        // Drops every tap after a selection has been handed on, until onResume.
                        if (pendingSelection) return;
                        PhotoTemplate frame = (PhotoTemplate) object;
                        String errorMsg = null;

      /*
      if layout has border and the app isn't purchased, show a dialog instead of selecting it
        */
                        if (frame.hasBorder && !purchaseManager.isPurchased(getActivity())) {
                            // Neither dialog callback selects the frame; onResult only redraws the
                            // list.
                            uiHelper.showUpgradeDialog(getActivity(), new StringCallback() {
                                @Override
                                public void onStringResult(String status) {

                                }

                                @Override
                                public void onResult(Object object) {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {

                            // A downloading frame is already taken, so tapping it again only shows the
                            // download-in-progress message.
                            if (frame.downloading) {
                                errorMsg = getString(R.string.downloading_in_progress);
                            } else {
                                // For an id not yet in use, the frame is marked as downloading first, and its
                                // copy in the adapter is updated so the row redraws.
                                if (!frameManager.isIdInUse(getActivity(), frame.id)) {
                                    frame.downloading = true;
                                    updateFrame(frame);
                                    onFrameSelected(getActivity(), frame);
                                } else {

                                    // Set before the frame is handed on, so a second tap during
                                    // the hand-off is ignored. If neither the pager nor the
                                    // magazine fragment is found, it stays true until onResume.
                                    pendingSelection = true;
                                    // Looked up by its class name, which serves as its tag; this
                                    // is null when no such fragment is in the manager.
                                    PhotoMagezineFrag fragment = (PhotoMagezineFrag) getActivity().getSupportFragmentManager().findFragmentByTag(PhotoMagezineFrag.class.getName());
                                    if (getParentFragment() != null && getParentFragment() instanceof PhotoMagezinePagerFrag) {
                                        ((PhotoMagezinePagerFrag) getParentFragment()).setMagazine(frame);
                                    } else if (fragment != null) {
                                        fragment.selectLayout(frame);
                                        // Once the layout is applied, this list is taken off
                                        // screen by popping the back stack.
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            }

                            // Only the downloading branch sets errorMsg.
                            if (errorMsg != null) {
                                uiHelper.showSnackbar(recyclerView, errorMsg);
                            }
                        }
                    }
                });
            } else if (recyclerView.getAdapter() != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            recyclerView.setAdapter(adapter);
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


    }

    private void onFrameSelected(Context context, PhotoTemplate frame) {

    }

    /**
     * Copies the given frame into the adapter entry with the same id and redraws that row. Ids are
     * compared by intValue, because == on two boxed Integers tests identity. Only the first match
     * is updated, and no match changes nothing. The adapter must already exist, which holds on the
     * tap path.
     */
    public void updateFrame(PhotoTemplate frame) {
        for (int i = 0; i < adapter.frames.size(); i++) {
            if (frame.id.intValue() == adapter.frames.get(i).id.intValue()) {
                adapter.frames.get(i).copyFrom(frame);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Both buttons leave through the activity's back handling. fabDone is hidden in onViewCreated,
     * so a click here comes from fabBack.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }

}
