/*
 * Hosts a screen whose fragment is chosen by the launching Intent's action, passing the Intent
 * extras through addFragment. It shows a banner ad when the conditions in updateAdVisibility
 * allow. The toolbar becomes the action bar with an up arrow, but it stays hidden.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Syrator.PhotoArtStudio.PhotoStudioArtApp;
import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adView;
    private String action;
    private AdRequest adRequest;


    /**
     * The ad shows only when showIfPossible is true, the network is available and the app is not
     * ad-free; in every other case it is gone. One AdRequest is built the first time it is needed
     * and reused on later calls.
     */
    public void updateAdVisibility(boolean showIfPossible) {
        if (showIfPossible && DeviceUtils.getInstance().isNetworkAvailable(this) && !((PhotoStudioArtApp) getApplicationContext()).isAdFree()) {
            adView.setVisibility(View.VISIBLE);
            if (adRequest == null)
                adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        action = getIntent().getAction();
        // getExtras returns null when the Intent has no extras, and that null is passed on to
        // addFragment as it is.
        Bundle args = getIntent().getExtras();
        updateAdVisibility(true);
        addFragment(action, null, args);
    }
    /**
     * Returning true lets the options menu be displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
