/*
 * Builds a left-text, right-image ad card in the base template's contentLayout and reports the
 * render result once its single image arrives. bindData puts a text column and the image side by
 * side in one row, then adds the bottom view below that row. The image view is kept in a field so
 * that onImageLoaded can fill it, which means bindData must run first. The render result comes
 * from onImageLoaded, not from bindData.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;

import com.vivo.mobilead.unified.load.AdInfo;

import ad.util.AdDataChecks;
import ad.util.AdItemDisplayUtil;
import ad.util.ViewUtils;

/**
 * 左文右图模板
 */
public class LeftImageTemplateView extends BaseTemplateView {

    private ImageView image;

    public LeftImageTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public LeftImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 100};
    }

    @Override
    protected void bindData(ADItemData data, AdInfo adInfo) {
        // A null AdInfo gives an empty landing URL instead of null for the info view.
        String clickUrl = adInfo == null ? "" : adInfo.getLandingUrl();
        image = createImageView(AdItemDisplayUtil.getFirstImageUrl(data), 106);

        LinearLayout l1 = new LinearLayout(getContext());
        l1.setOrientation(LinearLayout.HORIZONTAL);

        TextView title = createTitleView(3, AdItemDisplayUtil.getMainUrl(data));
        // The right padding keeps the title text away from the image. Like every dp value here, it
        // is multiplied by scale first: with scale 1 it is 15.27 dp.
        title.setPadding(0, 0, ViewUtils.dpToPx(getContext(), 15.27F * scale), 0);

        LinearLayout l2 = new LinearLayout(getContext());
        l2.setOrientation(LinearLayout.VERTICAL);
        l2.addView(title);

        // The info line goes under the title only when AdDataChecks.hasInfo passes. Otherwise the
        // column holds just the title.
        if (AdDataChecks.hasInfo(data)) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, ViewUtils.dpToPx(getContext(), 7f * scale), 0, 0);
            l2.addView(createInfoView(data, clickUrl, p));
        }

        // Width 0 with weight 1 gives the text column whatever width the image leaves, so the
        // image keeps its full size at the right end.
        l1.addView(l2, new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        // Copies the size that createImageView set on the image into LinearLayout params, so the
        // row keeps that size.
        l1.addView(image, new LinearLayout.LayoutParams(image.getLayoutParams()));

        contentLayout.addView(l1, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams pFeedback = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pFeedback.setMargins(0, ViewUtils.dpToPx(getContext(), 17.63f * scale), 0, 0);
        contentLayout.addView(createBottomView(data, adInfo, true), pFeedback);

    }

    @Override
    protected void updatePlayback() {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A null bitmap counts as a failed render. Otherwise the bitmap is shown before success is
        // reported.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            notifyRenderResult(true);
        } else {
            notifyRenderResult(false);
        }
    }
}
