/*
 * Shows one house ad as a full-screen image, picked from the list kept on PhotoStudioArtApp. Each
 * time the screen sets itself up, it advances the application's shared ad index and then reads the
 * ad at that index. If the list is empty, it first asks the application to load the ads. Tapping
 * the image opens the ad's package in the app store and then closes the screen. The cross only
 * closes it. With no network, the screen closes at once.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Syrator.PhotoArtStudio.PhotoStudioArtApp;
import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.HomeAd;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class InterstitialActivity extends BaseActivity implements View.OnClickListener {

    ImageView imageView;
    ImageView crossView;
    /**
     * Stays null until an ad is picked. While it is null, image taps do nothing.
     */
    HomeAd adItem;
    ProgressBar progressBar;

    /**
     * Runs from onCreate after the views are found, because it loads into imageView.
     */
    private void setupInterstitialAd() {
        if (DeviceUtils.getInstance().isNetworkAvailable(this)) {
            if (PhotoStudioArtApp.homeAds != null && PhotoStudioArtApp.homeAds.size() > 0) {
                ((PhotoStudioArtApp) getApplication()).advanceAdIndex();
                adItem = PhotoStudioArtApp.homeAds.get(((PhotoStudioArtApp) getApplication()).getAdIndex());
                // DiskCacheStrategy.ALL caches both the source and the transformed image, so a
                // repeat showing of the same ad can come from disk.
                Glide.with(this)
                        .load(Uri.parse(adItem.getLink()))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            } else {
                //ads are not loaded yet, load them first
                ((PhotoStudioArtApp) getApplication()).loadHomeAds(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The callback's result is cast to Boolean, so the loader must pass a
                        // Boolean.
                        boolean done = (Boolean) result;
                        if (done) {
                            ((PhotoStudioArtApp) getApplication()).advanceAdIndex();
                            adItem = PhotoStudioArtApp.homeAds.get(((PhotoStudioArtApp) getApplication()).getAdIndex());
                            Glide.with(InterstitialActivity.this)
                                    .load(Uri.parse(adItem.getLink()))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(imageView);
                        }
                    }
                });

            }
        } else {
            //No network available
            //Finish Activity
            onBackPressed();
        }

    }

    /**
     * Tries the store app's market: URI first. If no activity handles it,
     * ActivityNotFoundException triggers a second attempt with the store's web URL.
     */
    public void openPlayStore(Context context, String appPackageName) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                // Before an ad is chosen, a tap on the image leaves the screen open.
                if (adItem == null)
                    break;
                // There is no break after this call, so execution falls through to the cross case
                // and the screen closes after launching the store.
                openPlayStore(this, adItem.getPackageName().trim());
            case R.id.cross:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in from the left when the screen opens.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.ad_activity);
        imageView = (ImageView) findViewById(R.id.imageView);
        crossView = (ImageView) findViewById(R.id.cross);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageView.setOnClickListener(this);
        crossView.setOnClickListener(this);
        progressBar.setVisibility(View.VISIBLE);
        setupInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity replays the slide pair, so pausing for another app shows no
        // animation.
        if (isFinishing()) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
