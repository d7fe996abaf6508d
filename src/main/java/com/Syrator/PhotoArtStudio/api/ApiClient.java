package com.Syrator.PhotoArtStudio.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built Retrofit instance that every caller shares.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(createClientBuilder().connectTimeout(40L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // The system property ads.baseUrl, when set, points the client at another
                    // server, such as the stand-in of stubs/adserver on this machine.
                    .baseUrl(System.getProperty("ads.baseUrl", "https://ads-api.example/"))
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns a new builder on each call, so callers can add settings before build().
     */
    public static OkHttpClient.Builder createClientBuilder() {
        // Uses the platform's default certificate and hostname checks.
        return new OkHttpClient.Builder();
    }
}
