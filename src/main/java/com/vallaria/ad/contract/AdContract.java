/*
 * Callback that YoYoAdManager.getConfig calls exactly once on the main thread, with success or an
 * error text.
 */
package com.vallaria.ad.contract;

public interface AdContract {
    /**
     * Result of fetching the ad config.
     */
    interface View {
        void onAdSuccess();

        void onAdFail(String err);
    }
}
