package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.Syrator.PhotoArtStudio.adapter.LayoutDefAdapter;
import com.Syrator.PhotoArtStudio.collage.LayoutDef;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.helpers.StringCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Shared base for collage screens. It holds the frame container, the layout picker list and the
 * save step. Its views are bound optionally, so each may be null in a subclass layout.
 */
public class BaseCollageFragment extends Fragment {
    /**
     * onCreate reads this back under "SELECTED_IMAGES". Without that key, selectedImages stays
     * null.
     */
    public static Bundle newArguments(ArrayList<String> images){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES",images);
        return bundle;
    }

    @BindView
    protected FrameLayout frameLayout;

    @BindView
    protected AVLoadingIndicatorView progressBar;

    @BindView
    protected RecyclerView rvFrames;

    protected LayoutDef currentItem;
    protected Point frameSize;
    protected ArrayList<String> selectedImages;
    protected FrameLayout frameOverlay;
    protected FileManager imageHelper;
    protected DeviceUtils configHelper;
    protected DisplayMetrics metrics;

    private LayoutDefAdapter frameAdapter;
    private PreferenceStore permissionChecker;

    /*When Collage Activity Called For Result Only*/
    protected boolean resultOnly;

    /**
     * frameSize must be set before this is called.
     */
    protected ViewGroup.LayoutParams fitFrameLayout(LayoutDef item)
    {
        item.fitInto(frameLayout, frameSize);
        return frameLayout.getLayoutParams();
    }

    protected void releaseCurrentItem()
    {
        if(currentItem != null)
        {
            currentItem.release();
        }
    }

    /**
     * Hook for subclasses. It is called only for layouts that are free or already unlocked.
     */
    protected void onItemClicked(LayoutDef item, boolean set)
    {

    }

    /**
     * A new adapter is built only when none exists or a different list object is passed. Passing
     * the same list again keeps the adapter and its selection. A selected index out of range marks
     * nothing.
     */
    protected void setupFrameAdapter(ArrayList<LayoutDef> list, int selected)
    {
        if (frameAdapter == null || list != frameAdapter.items)
        {
            if(selected >=0 && list.size() > selected) list.get(selected).selected = true;
            frameAdapter = new LayoutDefAdapter(getActivity(), list, BaseCollageFragment.this, new ResultCallback() {

                @Override
                public void onResult(Object object) {
                    LayoutDef item = (LayoutDef) object;
                    // premium layouts need to be unlocked first
                    if (item.premium && !permissionChecker.isUnlocked(getActivity()))
                    {
                        configHelper.showPurchaseDialog(getActivity(), new StringCallback() {
                            @Override
                            public void onStringResult(String string) {

                            }

                            @Override
                            public void onResult(Object object) {
                                // After the purchase dialog reports back, the list is redrawn to
                                // reflect the unlock state. The click itself is not replayed.
                                frameAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        onItemClicked(item, false);
                    }
                }
            });

        }

        // The selected position is set only when a new adapter is attached.
        if (rvFrames.getAdapter() != frameAdapter)
        {
            frameAdapter.setSelectedPosition(selected);
            rvFrames.setAdapter(frameAdapter);
        }
    }



    public void saveAndFinish()
    {
        // Ignored while busy. progressBar may be null because it is bound optionally.
        if(progressBar!=null && progressBar.getVisibility() == View.VISIBLE) return;
        Bitmap result = imageHelper.captureView(frameLayout);
        // In result-only mode the activity finishes with RESULT_OK, and nothing is written to
        // storage.
        if (resultOnly)
        {
            Intent data = new Intent();
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().supportFinishAfterTransition();
        }else
        {
            String path = imageHelper.createFile(getActivity(), ".jpg").getPath();
            path = imageHelper.saveBitmap(result, path);
            imageHelper.scanFile(getActivity(), path);
            // A null path from saving skips the done screen and the ad.
            if (path != null)
            {
                ((BaseActivity) getActivity()).addFragment(DoneFragment.class.getName(),DoneFragment.createArguments(path));
                ((BaseActivity) getActivity()).showInterstitialAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the current layout before the fragment is destroyed.
        releaseCurrentItem();
        super.onDestroy();
    }

    protected void loadFrames(ArrayList<LayoutDef> list) {
        setupFrameAdapter(list, 0);
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setMenuItemVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here.
        if(getArguments() != null && getArguments().containsKey("SELECTED_IMAGES"))
        {
            selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        configHelper = DeviceUtils.getInstance();
        imageHelper = FileManager.getInstance();
        permissionChecker = PreferenceStore.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        metrics = configHelper.getDisplayMetrics2(getActivity());
        // Guarded because rvFrames is bound optionally. The frame list scrolls horizontally.
        if(rvFrames!=null)
        {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
