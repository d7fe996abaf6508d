/*
 * Shared base for collage screens: holds the selected image paths, the frame container and a
 * horizontal list of layout templates, and saves a capture of the container. onCreate reads the
 * paths passed through newArguments and gets the helper singletons; onViewCreated gives the list a
 * horizontal layout manager. setupFrameAdapter builds the adapter; tapping a template either opens
 * the upgrade dialog or calls onItemClicked, an empty hook that subclasses can override.
 */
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

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.LayoutDefAdapter;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.helpers.StringCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static Bundle newArguments(ArrayList<String> images){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES",images);
        return bundle;
    }

    @BindView(R.id.frame)
    protected FrameLayout frameLayout;

    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;

    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;

    /**
     * Template currently applied; releaseCurrentItem resets it, and onDestroy calls that.
     */
    protected PhotoTemplate currentItem;
    /**
     * Passed to PhotoTemplate.resizeView by fitFrameLayout, so it must be set before that call.
     */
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

    protected ViewGroup.LayoutParams fitFrameLayout(PhotoTemplate item)
    {
        item.resizeView(frameLayout, frameSize);
        return frameLayout.getLayoutParams();
    }

    protected void releaseCurrentItem()
    {
        if(currentItem != null)
        {
            currentItem.reset();
        }
    }

    protected void onItemClicked(PhotoTemplate item, boolean force)
    {

    }

    protected void setupFrameAdapter(ArrayList<PhotoTemplate> list, int selected)
    {
        // A new adapter is built only for a different list instance; passing the same list keeps
        // the adapter and its current selection.
        if (frameAdapter == null || list != frameAdapter.layouts)
        {
            // Marks the template only when the index lies inside the list, so -1 marks none.
            if(selected >=0 && list.size() > selected) list.get(selected).selected = true;
            frameAdapter = new LayoutDefAdapter(getActivity(), list, BaseCollageFragment.this, new ResultCallback() {

                @Override
                public void onResult(Object object) {
                    PhotoTemplate item = (PhotoTemplate) object;
                    // premium layouts need to be unlocked first
                    if (item.hasBorder && !permissionChecker.isPurchased(getActivity()))
                    {
                        configHelper.showUpgradeDialog(getActivity(), new StringCallback() {
                            @Override
                            public void onStringResult(String string) {

                            }

                            @Override
                            public void onResult(Object object) {
                                // Redraws the list once the upgrade dialog reports a result.
                                frameAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        onItemClicked(item, false);
                    }
                }
            });

        }

        // Sets the selection and the adapter only when the adapter is not already attached, so a
        // repeated call does not reset it.
        if (rvFrames.getAdapter() != frameAdapter)
        {
            frameAdapter.setSelectedPosition(selected);
            rvFrames.setAdapter(frameAdapter);
        }
    }



    public void saveAndFinish()
    {
        // Returns while a save is shown as in progress.
        if(progressBar!=null && progressBar.getVisibility() == View.VISIBLE) return;
        Bitmap result = imageHelper.captureView(frameLayout);
        // In result-only mode the activity finishes with RESULT_OK and an empty intent; otherwise
        // the capture is saved to a new .jpg file and DoneFragment is opened only when saveBitmap
        // returns a path.
        if (resultOnly)
        {
            Intent data = new Intent();
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().supportFinishAfterTransition();
        }else
        {
            String path = imageHelper.createFile(getActivity(), ".jpg").getPath();
            path = imageHelper.saveBitmap(result, path);
            imageHelper.addToGallery(getActivity(), path);
            if (path != null)
            {
                ((BaseActivity) getActivity()).addFragment(DoneFragment.class.getName(),DoneFragment.createArguments(path));
                ((BaseActivity) getActivity()).showInterstitialAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseCurrentItem();
        super.onDestroy();
    }

    protected void loadFrames(ArrayList<PhotoTemplate> list) {
        setupFrameAdapter(list, 0);
    }

    /**
     * Assumes the host is a BaseActivity, as saveAndFinish does; any other activity would throw
     * ClassCastException here.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setMenuItemVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        metrics = configHelper.getDisplayMetrics(getActivity());
        // rvFrames is bound optionally, so a layout without the list leaves it null.
        if(rvFrames!=null)
        {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
