/*
 * Entry point of the ad layer. init records app id, channel and debug flag, opens the local
 * database session and stores the local config row. getConfig fetches the per-position source list
 * from the backend on a background thread, and save replaces the stored tables with it. getSources
 * reads those rows back for one position. Without init, save fails for lack of a session, the view
 * gets that error, and the query parameters are empty strings.
 */
package com.vallaria.ad.main;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdLocalConfig;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.gen.AdSourceConfigListBeanDao;
import com.vallaria.ad.gen.DaoMaster;
import com.vallaria.ad.gen.DaoSession;
import com.peltenia.video.app.network.BackendUrlKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the ad layer and keeps the ad config: which sources serve each ad position.
 */
public class YoYoAdManager {
    /**
     * The ad server (the backend, setting "backend.url"); the config is at CONFIG_PATH under it.
     */
    public static String serverUrl() {
        // The trailing slash lets CONFIG_PATH be appended as path segments after the backend path;
        // an unparsable URL makes HttpUrl.get throw, and getConfig reports that as a failure.
        return BackendUrlKt.backendUrl() + "/";
    }

    /**
     * Added with addEncodedPathSegments, so its slashes split it into three segments.
     */
    static final String CONFIG_PATH = "yoyo-ad/config/getAdConfig";
    private static DaoSession sDaoSession;
    private static Application sDbApplication;
    private static String sAppId = "";
    private static String sChannel = "";
    /**
     * Read only in save, where it goes into the config built when a vivoAppId is present.
     */
    private static boolean sDebug;

    /**
     * Synchronized on the class like save, so the session is not replaced while a config is being
     * written; null appId or channel becomes "" and a null debug flag means false.
     */
    public static synchronized void init(Application application, String appId, Boolean debug, String oaid, String channel) {
        AdSdkInfo.sApplication = application;
        // A null oaid leaves any id set earlier in place.
        if (oaid != null) {
            AdSdkInfo.getInstance().setOAID(application, oaid);
        }
        sAppId = appId == null ? "" : appId;
        sChannel = channel == null ? "" : channel;
        sDebug = debug != null && debug;
        // The database opens only on the first call or for a different Application; a repeat init
        // with the same one reuses the session.
        if (sDaoSession == null || sDbApplication != application) {
            sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(application, "yoyo_ad.db").getWritableDb()).newSession();
            sDbApplication = application;
        }
        // The fixed key 1 with insertOrReplace keeps one local config row, overwritten by each
        // init.
        sDaoSession.getAdLocalConfigDao().insertOrReplace(new AdLocalConfig(1L, sAppId, sChannel));
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    /**
     * The sources of a position, as last fetched.
     */
    public static List<AdSourceConfigListBean> getSources(int position) {
        // Before init this returns an empty list rather than throwing.
        if (sDaoSession == null) {
            return Collections.emptyList();
        }
        // No ordering is applied, so rows come back unsorted by priority or weight.
        return sDaoSession.getAdSourceConfigListBeanDao().queryBuilder()
                .where(AdSourceConfigListBeanDao.Properties.Position.eq(position)).list();
    }

    /**
     * Fetches the ad config and keeps it; the view hears of the result on the main thread. A failed
     * fetch keeps the config fetched before.
     */
    public static void getConfig(Context context, AdContract.View view) {
        // Bound to the main looper, so results reach the main thread whichever thread calls
        // getConfig.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                // With appId "a1" and channel "c" this gives
                // backendUrl()/yoyo-ad/config/getAdConfig?appId=a1&channel=c.
                HttpUrl url = HttpUrl.get(serverUrl()).newBuilder().addEncodedPathSegments(CONFIG_PATH)
                        .addQueryParameter("appId", sAppId).addQueryParameter("channel", sChannel).build();
                // A blocking call on this worker thread; try-with-resources closes the response on
                // every path.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // The body is parsed before the status check so its msg can be reported; a
                    // body that is not JSON throws and ends in the catch with the parser's
                    // message.
                    JSONObject body = new JSONObject(response.body().string());
                    // Success needs both an HTTP 2xx status and code 0, and a missing code counts
                    // as -1. The error uses msg, or else "http " plus the status, such as "http
                    // 500".
                    if (!response.isSuccessful() || body.optInt("code", -1) != 0) {
                        error = body.optString("msg", "http " + response.code());
                    } else {
                        save(body.getJSONObject("data"));
                    }
                }
            } catch (Exception e) {
                // String.valueOf turns a null message into "null", so err stays non-null and the
                // failure is still reported.
                error = String.valueOf(e.getMessage());
            }
            final String err = error;
            // With a null view the config is still fetched and saved; only the report is skipped.
            if (view != null) {
                main.post(() -> {
                    if (err == null) {
                        view.onAdSuccess();
                    } else {
                        view.onAdFail(err);
                    }
                });
            }
        }).start();
    }

    /**
     * Throwing here makes getConfig's catch report the missing init to the view.
     */
    private static synchronized void save(JSONObject data) throws Exception {
        if (sDaoSession == null) {
            throw new IllegalStateException("YoYoAdManager.init not called");
        }
        // Read before anything is deleted, so a missing positions array fails and leaves the
        // stored config untouched.
        JSONArray positions = data.getJSONArray("positions");
        // Both tables are cleared in one transaction, while the inserts below run outside it; if a
        // later entry fails to parse, the positions already inserted stay and the rest are absent.
        sDaoSession.runInTx(() -> {
            sDaoSession.getAdConfigListBeanDao().deleteAll();
            sDaoSession.getAdSourceConfigListBeanDao().deleteAll();
        });
        for (int i = 0; i < positions.length(); i++) {
            JSONObject p = positions.getJSONObject(i);
            int position = p.getInt("position");
            // position is required; a missing adType is stored as 0.
            sDaoSession.getAdConfigListBeanDao().insert(new AdConfigListBean(position, p.optInt("adType")));
            JSONArray sources = p.getJSONArray("sources");
            for (int j = 0; j < sources.length(); j++) {
                JSONObject s = sources.getJSONObject(j);
                // source and adPlaceId are required, so a missing one throws and ends the save at
                // that entry.
                sDaoSession.getAdSourceConfigListBeanDao().insert(new AdSourceConfigListBean(position,
                        s.getString("source"), s.getString("adPlaceId"), s.optInt("priority"), s.optInt("weight", 1)));
            }
        }
        // optString gives "" when the key is absent, which skips the block; both callbacks are
        // empty, so save neither waits for nor reports that call's outcome.
        String vivoAppId = data.optString("vivoAppId");
        if (!vivoAppId.isEmpty()) {
            e.d.c.e.d_2.a().b(AdSdkInfo.sApplication,
                    new com.vivo.mobilead.model.c.a().c(vivoAppId).b(sDebug).a(), new e.d.c.e.c() {
                        @Override
                        public void suceess() {
                        }

                        @Override
                        public void failed(com.vivo.mobilead.unified.load.b error) {
                        }
                    });
        }
    }
}
