/*
 * Base fragment for collage screens. It holds the frame views, the list of chosen image paths and
 * helper singletons. onCreate takes the paths from the arguments when present, onViewCreated reads
 * the display metrics, and onDestroy resets the current template. computeLayoutParams and
 * onCollageSet are hooks for subclasses that lay out a template. frameSize, collageLayout and
 * frameContainer are not assigned in this class.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;

import java.util.ArrayList;

public class CameraBaseCollageFragment extends Fragment {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.frame)
    protected
    FrameLayout frameLayoutCollage;
    protected Point frameSize;
    /**
     * Null unless the arguments carry "SELECTED_IMAGES".
     */
    protected ArrayList<String> selectedImages;

    protected DeviceUtils displayHelper;
    protected FileManager imageLoader;
    /**
     * Only available from onViewCreated onward.
     */
    protected DisplayMetrics displayMetrics;
    protected PhotoTemplate collageLayout;
    protected FrameLayout frameContainer;
    /**
     * Empty by default and not called in this class. A subclass overrides it to apply a template.
     */
    protected void onCollageSet(final PhotoTemplate layout, final boolean force) {
    }


    /**
     * The template resizes frameLayout in place, so the returned params are that view's own.
     * frameSize must be set before this is called.
     */
    protected android.view.ViewGroup.LayoutParams computeLayoutParams(PhotoTemplate template) {
        // Throws if frameSize is still null and the template dereferences it.
        template.resizeView(frameLayout, frameSize);
        return frameLayout.getLayoutParams();
    }

    protected void releaseCollage() {
        // A screen that never set a template has nothing to reset.
        if(collageLayout != null) {
            collageLayout.reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key check lets this fragment be created with no arguments or without image paths.
        if(getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        displayHelper = DeviceUtils.getInstance();
        imageLoader = FileManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        displayMetrics = displayHelper.getDisplayMetrics(getActivity());
    }

    @Override
    public void onDestroy() {
        // The template is reset before the framework tears the fragment down.
        releaseCollage();
        super.onDestroy();
    }
}
