/*
 * Shows a saved image and offers ways to share it or leave the screen. The path arrives in
 * arguments built by createArguments, is read in onCreate, and is used to display a decoded copy
 * and to fill tvPath. Each click passes through onClick, which drops it while a pulse animation
 * runs, then handleClick, which plays the pulse and acts on the view id.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.AnimationHelper;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoneFragment extends Fragment {
    /**
     * Read in onCreate; passed to every share action.
     */
    private String imagePath;
    private DeviceUtils shareHelper;
    private AnimationHelper clickGuard;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    @BindView(R.id.tvPath)
    TextView tvPath;

    /**
     * The path goes under the key "frameLayout", the same key onCreate reads, so both must change
     * together.
     */
    public static Bundle createArguments(String imagePath) {
        Bundle arguments = new Bundle();
        arguments.putString("frameLayout", imagePath);

        return arguments;
    }

    private void handleClick(final View view) {

        // The action runs inside the callback given to playPulse, not directly on tap.
        clickGuard.playPulse(view, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                switch (view.getId()) {
                    case R.id.share:
                        shareHelper.shareImage(getActivity(), imagePath, null);
                        break;
                    case R.id.shareFacebook: {
                        shareHelper.shareToFacebook(getActivity(), imagePath, bottomlayout);
                        break;
                    }
                    case R.id.shareInsta: {
                        shareHelper.shareToInstagram(getActivity(), imagePath, bottomlayout);
                        break;
                    }
                    case R.id.shareTwitter: {
                        shareHelper.shareToTwitter(getActivity(), imagePath, bottomlayout);
                        break;
                    }
                    case R.id.sharewhatsapp: {
                        shareHelper.shareToWhatsApp(getActivity(), imagePath, bottomlayout);
                        break;
                    }


                    case R.id.fabBack:
                        getActivity().onBackPressed();
                        break;
                    case R.id.fabHome:
                        Intent homeActivityIntent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP closes the activities above an existing MainActivity in the
                        // task instead of stacking a new copy.
                        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        getActivity().startActivity(homeActivityIntent);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.share, R.id.shareInsta, R.id.sharewhatsapp, R.id.shareFacebook, R.id.shareTwitter, R.id.fabBack, R.id.fabHome})
    protected void onClick(View view) {
        // isAnimating belongs to the shared AnimationHelper instance, so a tap during any running
        // pulse is ignored.
        if (clickGuard.isAnimating) {
            return;
        }
        handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Requires arguments from createArguments; a fragment created without arguments fails
        // here.
        imagePath = arguments.getString("frameLayout");
        shareHelper = DeviceUtils.getInstance();
        clickGuard = AnimationHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();

        View view = inflater.inflate(R.layout.frag_done, container, false);
        // The bound fields stay null until this runs, so onViewCreated depends on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        FileManager imageUtil = FileManager.getInstance();
        // Decoded within 1000x1000 for display only; the file at imagePath is what gets shared.
        Bitmap result = imageUtil.decodeBitmap(imagePath, 1000, 1000);
        imageView.setImageBitmap(result);

        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);

        tvPath.setText(imagePath);
    }


}
