/*
 * Fetches one slot's ads over HTTP. load starts a new thread and builds a GET to the server url
 * plus ADS_PATH, with adPlaceId as a query parameter. It parses the JSON body into
 * YYNativeResponse objects and posts either success or fail to the main looper.
 */
package com.vallaria.yoyoplat.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallaria.ad.main.YoYoAdManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the own platform's ads of one slot from the ad server; the listener hears on the main
 * thread.
 */
public class YYNative {
    static final String ADS_PATH = "yoyo-ad/plat/getAds";
    private final String adPlaceId;
    private final YoYoNativeListener listener;

    public YYNative(Context context, String adPlaceId, YoYoNativeListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        // The handler is bound to the main looper, so callbacks run on the main thread whichever
        // thread calls load.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // addEncodedPathSegments appends ADS_PATH as written after the server url's path,
                // and the builder encodes the place id as a query value; a malformed server url
                // throws and ends in fail("-1", ...).
                HttpUrl url = HttpUrl.get(YoYoAdManager.serverUrl()).newBuilder().addEncodedPathSegments(ADS_PATH)
                        .addQueryParameter("adPlaceId", adPlaceId).build();
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A missing body or non-JSON text throws, and the outer catch turns that into
                    // fail with code "-1".
                    JSONObject body = new JSONObject(response.body().string());
                    // A missing code counts as -1, so only an explicit code 0 is success. The
                    // reported code falls back to the HTTP status when the field is missing: a 500
                    // response with body {"msg":"x"} reports fail("500", "x").
                    if (body.optInt("code", -1) != 0) {
                        String code = String.valueOf(body.optInt("code", response.code()));
                        main.post(() -> listener.fail(code, body.optString("msg")));
                        return;
                    }
                    // getJSONArray throws when data is missing or not an array, so such a body
                    // ends in fail("-1", ...) rather than in an empty success.
                    JSONArray ads = body.getJSONArray("data");
                    List<YYNativeResponse> list = new ArrayList<>();
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject ad = ads.getJSONObject(i);
                        // Missing fields become empty strings through optString, never null.
                        list.add(new YYNativeResponse(ad.optString("title"), ad.optString("imgUrl"), ad.optString("clickUrl")));
                    }
                    main.post(() -> listener.success(list));
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                main.post(() -> listener.fail("-1", String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public interface YoYoNativeListener {
        void fail(String code, String msg);

        void success(List<YYNativeResponse> list);
    }
}
