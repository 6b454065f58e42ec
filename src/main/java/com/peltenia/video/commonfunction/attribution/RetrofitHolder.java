/*
 * Delegates to ApiClient, so attribution and risk calls share one cached Retrofit and are rebuilt
 * together when the host changes.
 */
package com.peltenia.video.commonfunction.attribution;

import com.peltenia.video.commonfunction.antifraud.ApiClient;

import retrofit2.Retrofit;

/** Retrofit of the attribution service: the same host setting and client as the anti-fraud service. */
public class RetrofitHolder {
    public static Retrofit getRetrofit() {
        return ApiClient.getRetrofit();
    }
}
