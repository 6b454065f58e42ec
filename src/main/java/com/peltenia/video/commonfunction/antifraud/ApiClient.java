/*
 * Caches one Retrofit for the risk and attribution services and rebuilds it when backendUrl()
 * changes. It is built without a custom OkHttp client or interceptors. The static fields are read
 * and written only inside the synchronized getter, and a slash is appended because Retrofit base
 * URLs must end with one.
 */
package com.peltenia.video.commonfunction.antifraud;

import com.peltenia.video.app.network.BackendUrlKt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit of the anti-fraud service (Gson, RxJava2) on the backend host setting. */
public class ApiClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getRetrofit() {
        String url = BackendUrlKt.backendUrl();
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
