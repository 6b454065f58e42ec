package com.vallaria.ad.yoyoplat;

import android.view.View;

/**
 * Click handler of the own-platform splash: records the click and tells the splash listener.
 */
class YPFactory$1$1 implements YPAd.ClickCallback {
    final YPFactory$1 this$1;

    YPFactory$1$1(YPFactory$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onAdClick(YPAd ad, View view) {
        this.this$1.this$0.addStatistics(this.this$1.position, 5);
        if (this.this$1.this$0.mAdSplashListener != null && !this.this$1.this$0.isDestroyed()) {
            this.this$1.this$0.mAdSplashListener.adClick(this.this$1.requestCode, this.this$1.sdkInfo);
        }
    }
}
