/*
 * Result screen for a collage, built on CameraPhotoGridFrag, whose frameLayout, imageLoader and
 * displayHelper it uses. Each button tap runs only after the shared AnimationHelper finishes a
 * pulse, and taps during a pulse are ignored. The save actions render frameLayout to an image
 * file. savedPath, null until the first successful save, is then reused for overwrites and handed
 * to the editor, share and done screens. Each save action then pops the back stack.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.AnimationHelper;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

import java.io.File;

public class MainFrag extends CameraPhotoGridFrag {

    @BindView(R.id.ivGoToMain)
    View ivGoToMain;
    private Handler handler;
    private AnimationHelper clickGate;
    /**
     * Null until saveBitmap succeeds. After that it holds the file that later saves overwrite.
     */
    private String savedPath;

    /**
     * Dispatch happens in the pulse callback, so navigation follows the animation. The casts
     * require the host to be a MainActivity.
     */
    private void handleClick(final View view) {
        clickGate.playPulse(view, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                switch (view.getId()) {
                    case R.id.share:
                        // Each share action passes savedPath. Except for the plain share, each
                        // also passes frameLayout.
                        displayHelper.shareImage(getActivity(), savedPath, null);
                        break;
                    case R.id.shareFacebook:
                        displayHelper.shareToFacebook(getActivity(), savedPath, frameLayout);
                        break;
                    case R.id.shareInsta:
                        displayHelper.shareToInstagram(getActivity(), savedPath, frameLayout);
                        break;
                    case R.id.sharewhatsapp:
                        displayHelper.shareToWhatsApp(getActivity(), savedPath, frameLayout);
                        break;
                    case R.id.shareTwitter:
                        displayHelper.shareToTwitter(getActivity(), savedPath, frameLayout);
                        break;
                    case R.id.ivGoToMain:
                        //Allow the collage to save once
                        if (savedPath == null)
                            saveBitmap();

                        // The back stack is popped first. The editor then opens with savedPath,
                        // which stays null if the save failed.
                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).openEditFragment(savedPath);
                        break;
                    case R.id.ivGoToShare:
                        //Allow the collage to save once
                        if (savedPath == null)
                            saveBitmap();

                        getFragmentManager().popBackStack();
                        ((MainActivity) getActivity()).startSubActivity(DoneFragment.class.getName(), DoneFragment.createArguments(savedPath));

                         ((BaseActivity) getActivity()).showInterstitialAd();
                        break;
                    case R.id.ivSave:
                        //Allow the collage to save once
                        if (savedPath == null)
                            saveBitmap();
                        // Save-only: the back stack is popped and nothing else is opened.
                        getFragmentManager().popBackStack();
                        break;
                    case R.id.ivBack:
                        getActivity().onBackPressed();
                        break;
                }
            }
        });
    }

    /**
     * Trace: on the first call savedPath is null, so a new file P with imageLoader's extension is
     * created and written. On a later call, P is overwritten. A null capture or a failed write
     * leaves savedPath unchanged.
     */
    public void saveBitmap() {
        Bitmap bmp = imageLoader.captureView(frameLayout);
        if (bmp != null) {
            String path = null;
            if (savedPath == null) {
                //Create a new file
                File randomFile = imageLoader.createFile(getActivity(), imageLoader.imageExtension);
                path = imageLoader.saveBitmap(bmp, randomFile.getPath());
            } else {
                //overwrite current file
                path = imageLoader.saveBitmap(bmp, savedPath);
            }

            // A null path means the write failed, so the gallery is not told about any file.
            if (path != null) {
                imageLoader.addToGallery(getActivity(), path);
                savedPath = path;
            }
        }
    }

    /**
     * Only these four ids are bound in this class. The share ids in handleClick reach it only if
     * something else calls onClick with them.
     */
    @OnClick({R.id.ivGoToMain, R.id.ivGoToShare, R.id.ivBack, R.id.ivSave})
    protected void onClick(View view) {
        //Ignore click if an animation is being run
        if (clickGate.isAnimating)
            return;

        handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        clickGate = AnimationHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_main, container, false);
        // Binding creates MainFrag_ViewBinding, which also binds the CameraPhotoGridFrag fields
        // through its superclass binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
