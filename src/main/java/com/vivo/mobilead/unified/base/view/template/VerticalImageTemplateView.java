/*
 * Builds a portrait ad card in the base contentLayout, stacking a centred image on top, an
 * optional info line and a bottom view. bindData creates the image and keeps it in a field. The
 * render result waits until onImageLoaded delivers that image's bitmap.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;

import com.vivo.mobilead.unified.load.AdInfo;

import ad.util.AdDataChecks;
import ad.util.AdItemDisplayUtil;
import ad.util.ViewUtils;

/**
 * 竖图模板
 */
public class VerticalImageTemplateView extends BaseTemplateView {

    private ImageView image;

    public VerticalImageTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{131, 292};
    }

    @Override
    protected void bindData(ADItemData data, AdInfo adInfo) {
        // A null AdInfo gives an empty landing URL for the info view.
        String clickUrl = adInfo == null ? "" : adInfo.getLandingUrl();
        image = createImageView(AdItemDisplayUtil.getFirstImageUrl(data), 262);
        // Copies the image's own size into LinearLayout params and adds horizontal centring, so a
        // narrower image sits in the middle of the column.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(image.getLayoutParams());
        p1.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(image, p1);

        // The info line is added only when AdDataChecks.hasInfo passes. The bottom view's top
        // margin then sits below whichever view came last.
        if (AdDataChecks.hasInfo(data)) {
            LinearLayout.LayoutParams pBox = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pBox.setMargins(0, ViewUtils.dpToPx(getContext(), 7.0F * scale), 0, 0);

            contentLayout.addView(createInfoView(data, clickUrl, pBox));
        }

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.setMargins(0, ViewUtils.dpToPx(getContext(), 17.63F * scale), 0, 0);

        contentLayout.addView(createBottomView(data, adInfo, true), p2);
    }

    @Override
    protected void updatePlayback() {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A null bitmap reports failure. Otherwise the bitmap is shown and success is reported.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            notifyRenderResult(true);
        } else {
            notifyRenderResult(false);
        }
    }
}
