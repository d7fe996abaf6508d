/*
 * Retrofit service for the ad server: one call returns the home-ad list as JSON and the other
 * returns a single on/off ad flag.
 */
package com.Syrator.PhotoArtStudio.api;

import com.Syrator.PhotoArtStudio.shapes.AdCheck;
import com.Syrator.PhotoArtStudio.shapes.HomeAd;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApi {
    @GET("api.php")
    Call<List<HomeAd>> getHomeAds();

    @GET("adCheck.php")
    Call<AdCheck> getAdCheck();
}
