package com.Syrator.PhotoArtStudio;

import android.app.Application;

import com.Syrator.PhotoArtStudio.api.AdsApi;
import com.Syrator.PhotoArtStudio.api.ApiClient;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.AdCheck;
import com.Syrator.PhotoArtStudio.shapes.HomeAd;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: holds the ad settings and the house ads that the ads server sends.
 */
public class PhotoStudioArtApp extends Application {
    /**
     * House ads show while this is enabled; the ad check can turn it off.
     */
    public static AdCheck adSettings = new AdCheck(true);
    public static List<HomeAd> homeAds;
    private int adIndex = -1;

    private AdsApi getAdsApi() {
        return ApiClient.getRetrofit().create(AdsApi.class);
    }

    /**
     * Asks the ads server whether ads are on. The callback gets the answer as a Boolean; a failed
     * or empty answer gives no callback, so the settings stay as they are.
     */
    public void validate(final ResultCallback callback) {
        getAdsApi().getAdCheck().enqueue(new Callback<AdCheck>() {
            @Override
            public void onResponse(Call<AdCheck> call, Response<AdCheck> response) {
                if (response.body() != null)
                    callback.onResult(response.body().getEnabled());
            }

            @Override
            public void onFailure(Call<AdCheck> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the house ads into homeAds. The callback gets true when at least one came, false
     * otherwise.
     */
    public void loadHomeAds(final ResultCallback callback) {
        getAdsApi().getHomeAds().enqueue(new Callback<List<HomeAd>>() {
            @Override
            public void onResponse(Call<List<HomeAd>> call, Response<List<HomeAd>> response) {
                List<HomeAd> ads = response.body();
                if (ads != null && ads.size() > 0)
                    homeAds = ads;
                callback.onResult(homeAds != null && homeAds.size() > 0);
            }

            @Override
            public void onFailure(Call<List<HomeAd>> call, Throwable t) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Moves on to the next house ad, back to the first after the last.
     */
    public void advanceAdIndex() {
        adIndex = homeAds == null || homeAds.isEmpty() ? 0 : (adIndex + 1) % homeAds.size();
    }

    public int getAdIndex() {
        return adIndex;
    }

    /**
     * Ads go once the app is purchased.
     */
    public boolean isAdFree() {
        return PreferenceStore.getInstance().isPurchased(this);
    }
}
