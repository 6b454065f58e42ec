/*
 * Runs the Alipay SDK's authorization (AuthTask.authV2) for a one-tap login and reports the
 * outcome to an AuthCallback. The raw result map is wrapped in PayResult. Only a result code of
 * "200" together with a result status of "9000" counts as success. On success, a non-empty user id
 * is saved to SPUtils under "AlipayUserId" before onSuccess fires with isQuickLogin set to true.
 * Any other codes, or any exception thrown while authorizing or reading the result, end in
 * onFailure with a message built from the codes or the exception text.
 */
package com.peltenia.video.support;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.SPUtils;
import com.peltenia.video.data.model.bean.PayResult;

import java.util.Map;

public class AlipayUtils {

    /**
     * Receives exactly one of the two calls per quickLogin, always on the UI thread.
     */
    public interface AuthCallback {
        void onSuccess(boolean isQuickLogin, PayResult payResult);
        void onFailure(String msg);
    }

    /**
     * authV2 is a blocking call, so it runs inside a task handed to ThreadUtils.getIoPool() and
     * not on the caller's thread. Every result reaches the callback through
     * ThreadUtils.runOnUiThread. A null callback drops the result.
     */
    public static void quickLogin(final Activity activity, final String authInfo, final AuthCallback callback) {
        ThreadUtils.getIoPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new AuthTask(activity).authV2(authInfo, true);
                    PayResult payResult = new PayResult(map);
                    // Both values must match; a matching code with any other status still goes to
                    // onFailure.
                    if ("200".equals(payResult.getResultCode()) &&
                            "9000".equals(payResult.getResultStatus())) {
                        LogUtils.i("AlipayUtils", "quickLogin payResult = " + payResult.toString());
                        // 获取alipay_user_id
                        String userId = payResult.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            // The id is written on the worker thread before the success callback
                            // is posted, so code run from onSuccess can already read it.
                            SPUtils.getInstance().put("AlipayUserId", userId);
                        }

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(true, payResult);
                                }
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    // A null map from the SDK gets a fixed message instead of the
                                    // code and status text.
                                    if (map != null) {
                                        callback.onFailure("resultCode = " + payResult.getResultCode() + ", resultStatus = " + payResult.getResultStatus());
                                    } else {
                                        callback.onFailure("payResult is null");
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches failures from authV2, from building PayResult and from its getters
                    // alike, so the caller always hears back.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure("error msg = " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

}
