/*
 * Shows a full-screen splash image, then opens MainActivity after a fixed delay. While the splash
 * is showing, initAds asks the application to validate ad settings when a network is available,
 * and disables ads if validation fails. openMain runs from the delayed callback; it returns early
 * if the activity was destroyed during the wait, and otherwise starts the main screen, finishes
 * the splash and then takes an ad branch.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.PhotoStudioArtApp;
import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

public class SplashActivity extends BaseActivity {

    private void openMain() {

        // isDestroyed exists only from API 17, so older devices skip this check and always
        // continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            if (isDestroyed())
                return;

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        supportFinishAfterTransition();
        if (PhotoStudioArtApp.adSettings.getEnabled())
            setupInterstitialAd();
        else
            showInterstitialAd();
    }

    /**
     * Without a network, no validation is attempted and adSettings keeps whatever value it already
     * had.
     */
    private void initAds() {

        DeviceUtils utils = DeviceUtils.getInstance();
        if (!utils.isNetworkAvailable(this))
            return;
        ((PhotoStudioArtApp) getApplication()).validate(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The callback result is expected to be a Boolean; false turns ads off for the
                // rest of the app.
                Boolean validateToPass = (Boolean) result;
                if (!validateToPass)
                    PhotoStudioArtApp.adSettings.setEnabled(false);
            }
        });
    }

    /**
     * Returns false and starts nothing when offline; otherwise launches InterstitialActivity and
     * returns true.
     */
    public boolean setupInterstitialAd() {
        DeviceUtils utils = DeviceUtils.getInstance();
        if (!utils.isNetworkAvailable(this))
            return false;

        Intent intent = new Intent(this, InterstitialActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView bgView = new ImageView(this);
        bgView.setImageResource(R.mipmap.splash);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(bgView);

        initAds();
        // Waits 3000 ms, so validation started by initAds may or may not finish before openMain
        // reads the ad setting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, 3000L);
    }
}
