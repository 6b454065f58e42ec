package com.vallaria.ad.yoyoplat;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load of the own-platform splash: the splash counts as shown once its image is on screen,
 * and as failed when the image can't be loaded.
 */
class YPFactory$1$2 implements RequestListener<Drawable> {
    final YPFactory$1 this$1;
    final YPAd ad;

    YPFactory$1$2(YPFactory$1 outer, YPAd ad) {
        this.this$1 = outer;
        this.ad = ad;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.this$1.this$0.addStatistics(this.this$1.position, 4);
        if (this.this$1.this$0.mAdSplashListener != null && !this.this$1.this$0.isDestroyed()) {
            this.this$1.this$0.mAdSplashListener.adFail(this.this$1.requestCode, this.this$1.sdkInfo, "image load failed");
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.this$1.this$0.mAdSplashListener != null && !this.this$1.this$0.isDestroyed()) {
            this.this$1.this$0.mAdSplashListener.adShow(this.this$1.requestCode, this.this$1.sdkInfo);
        }
        return false;
    }
}
