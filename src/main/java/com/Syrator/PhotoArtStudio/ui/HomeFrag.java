/*
 * Shows the home screen's buttons and turns each tap into a request to the hosting activity. A tap
 * first plays a pulse animation through the shared AnimationHelper. Only when that animation
 * finishes does the button's id map to an action string for MainActivity.handleAction, or to a
 * WebviewFrag for the privacy button. Taps are ignored while the helper reports that an animation
 * is running. Back presses use a two-second double-press window, tracked by a flag and reset
 * through a Handler.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.AnimationHelper;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Main Fragment handling the Home Screen.
 * This lets the user choose its path to different flows.
 */

public class HomeFrag extends Fragment {


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shared AnimationHelper singleton. Its isAnimating flag gates onClick, and onResume clears
     * it.
     */
    private AnimationHelper clickGate;
    private Toast exitToast;
    /**
     * Set by the first back press, and cleared by resetBackPressRunnable two seconds later. It is
     * true only inside that window.
     */
    private boolean backPressedOnce;
    private Handler handler;
    private Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    /**
     * The action is chosen inside the pulse callback, so navigation happens after the animation
     * ends. The casts require the host to be a MainActivity, or a BaseActivity for the privacy
     * case.
     */
    private void handleClick(final View view) {
        clickGate.playPulse(view, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                switch (view.getId()) {
                    case R.id.btnCamera:
                        ((MainActivity) getActivity()).handleAction("CAMERA");
                        break;
                    case R.id.btnGrid:
                        ((MainActivity) getActivity()).handleAction("GRID");
                        break;
                    case R.id.btnEdit:
                        ((MainActivity) getActivity()).handleAction("EDIT");
                        break;
                    case R.id.btnLib:
                        ((MainActivity) getActivity()).handleAction("ACTION_SCRAP_BOOK");
                        break;
                    case R.id.btnMyWork:
                        ((MainActivity) getActivity()).handleAction("ACTION_GALLERY_CREATIONS");
                        break;
                    // Privacy opens in a separate activity, with the policy URL from string
                    // resources as WebviewFrag's argument.
                    case R.id.btnPrivacy:
                        ((BaseActivity) getActivity()).startSubActivity(WebviewFrag.class.getName(),
                                WebviewFrag.createArguments(getString(R.string.privacyPolicyUrl)));
                        break;

                }
            }
        });
    }

    /**
     * Handles a back press: the activity is closed on a second press within two seconds.
     */
    public void handleBackPress() {
        // The toast is created once and then reused, so quick repeated presses re-show the same
        // toast instead of stacking new ones.
        if (exitToast == null) {
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        if (backPressedOnce) {
            //close activity
            getActivity().supportFinishAfterTransition();
        } else {
            backPressedOnce = true;

        }
        // Every press posts its own reset, and earlier posts stay queued. Trace: a press at 0 ms
        // sets the flag and queues a reset at 2000 ms. A second press at 1500 ms sees true and
        // finishes the activity.
        handler.postDelayed(resetBackPressRunnable, 2000);
    }

    /**
     * One handler serves all six buttons. handleClick distinguishes them by view id.
     */
    @OnClick({R.id.btnCamera, R.id.btnGrid, R.id.btnEdit, R.id.btnLib, R.id.btnMyWork, R.id.btnPrivacy})
    void onClick(View view) {
        //Ignore click if an animation is being run
        if (clickGate.isAnimating)
            return;

        handleClick(view);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AnimationHelper.getInstance() returns a shared object, so the isAnimating flag is common
        // to every screen that uses it.
        clickGate = AnimationHelper.getInstance();
        // Created on the main thread, so the delayed reset runs on that thread's looper.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Runs HomeFrag_ViewBinding, which fills scrollView and attaches the button listeners. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Reset flag
        clickGate.isAnimating = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds an over-scroll bounce effect to the scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // After 3000 ms, the view scrolls to the bottom of the content. The null check skips this
        // if the fragment has been detached in the meantime.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null) {
                    return;
                }
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 3000);
    }
}
