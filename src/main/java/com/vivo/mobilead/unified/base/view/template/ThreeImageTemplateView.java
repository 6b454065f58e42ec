/*
 * Builds a three-image ad card in the base contentLayout. From top to bottom it holds a title row
 * with a side view, a row of three evenly spaced images, an optional info line and a bottom view.
 * bindData must run first, since it creates the image views that onImageLoaded fills. Success is
 * reported only after three bitmaps have arrived. The first failure is reported once and stops all
 * later handling, and imageViews, loadedCount and loadFailed carry this state between callbacks.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;

import com.vivo.mobilead.unified.load.AdInfo;

import ad.util.AdDataChecks;
import ad.util.AdItemDisplayUtil;
import ad.util.ViewUtils;

import java.util.List;

/**
 * 三图模板
 */
public class ThreeImageTemplateView extends BaseTemplateView {

    /**
     * bindData fills these in URL order, but onImageLoaded writes bitmaps into them in arrival
     * order, using loadedCount as the next slot.
     */
    private ImageView[] imageViews = new ImageView[3];
    /**
     * Set by the first failed image, so the failure is reported only once and every later callback
     * is ignored.
     */
    private boolean loadFailed = false;
    private int loadedCount = 0;

    public ThreeImageTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public ThreeImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 125};
    }

    @Override
    protected void bindData(ADItemData data, AdInfo adInfo) {
        // Missing data, missing material, no URL list or fewer than three URLs all report a failed
        // render and build no views. URLs after the third are ignored.
        if (data == null || data.getAdMaterial() == null || data.getAdMaterial().getImageUrls() == null
                || data.getAdMaterial().getImageUrls().size() < 3) {
            notifyRenderResult(false);
            return;
        }

        String clickUrl = adInfo == null ? "" : adInfo.getLandingUrl();

        List<String> images = data.getAdMaterial().getImageUrls();

        // images

        ImageView imageView1 = createImageView(images.get(0), 105);
        imageViews[0] = imageView1;
        ImageView imageView2 = createImageView(images.get(1), 105);
        imageViews[1] = imageView2;
        ImageView imageView3 = createImageView(images.get(2), 105);
        imageViews[2] = imageView3;

        // title

        LinearLayout l1 = new LinearLayout(getContext());
        l1.setOrientation(LinearLayout.HORIZONTAL);

        TextView title = createTitleView(2, AdItemDisplayUtil.getMainUrl(data));
        // Width 0 with weight 1 lets the title take the row's leftover width after the side view.
        l1.addView(title, new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

        LinearLayout.LayoutParams pFeedback = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pFeedback.leftMargin = ViewUtils.dpToPx(getContext(), 10.0F * scale);
        pFeedback.topMargin = ViewUtils.dpToPx(getContext(), 4.0F * scale);

        l1.addView(createSideView(), pFeedback);

        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p1.setMargins(0, 0, 0, ViewUtils.dpToPx(getContext(), 15.73F * scale));

        // Index 0 puts the title row above any children contentLayout already holds. Its bottom
        // margin separates it from the images.
        contentLayout.addView(l1, 0, p1);

        //image layout

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        layout.addView(imageView1, new LinearLayout.LayoutParams(imageView1.getLayoutParams()));
        View v1 = new View(getContext());
        // Each spacer has width 0 and weight 1, so the width left after the three images is split
        // equally between the two gaps. The 10 is a raw pixel height, not dp.
        layout.addView(v1, new LinearLayout.LayoutParams(0, 10, 1.0F));

        layout.addView(imageView2, new LinearLayout.LayoutParams(imageView2.getLayoutParams()));
        View v2 = new View(getContext());
        layout.addView(v2, new LinearLayout.LayoutParams(0, 10, 1.0F));

        layout.addView(imageView3, new LinearLayout.LayoutParams(imageView3.getLayoutParams()));

        contentLayout.addView(layout, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (AdDataChecks.hasInfo(data)) {
            LinearLayout.LayoutParams pSafeMark = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            pSafeMark.setMargins(0, ViewUtils.dpToPx(getContext(), 10.0F * scale), 0, 0);

            contentLayout.addView(createInfoView(data, clickUrl, pSafeMark));
        }

        LinearLayout.LayoutParams pBottom = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pBottom.setMargins(0, ViewUtils.dpToPx(getContext(), 16.63F * scale), 0, 0);
        contentLayout.addView(createBottomView(data, adInfo, false), pBottom);

    }

    @Override
    protected void updatePlayback() {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (loadFailed) {
            return;
        }
        // An empty URL or a null bitmap marks failure. Otherwise the bitmap goes into the next
        // free slot, so slots fill in the order callbacks arrive, not by which URL loaded.
        if (bitmap == null || TextUtils.isEmpty(url)) {
            loadFailed = true;
            notifyRenderResult(false);
        } else if (loadedCount < imageViews.length) {
            imageViews[loadedCount].setImageBitmap(bitmap);
            loadedCount++;
        }
        // Example: three good callbacks raise loadedCount to 1, 2 and 3, and only the third
        // reports success. A null bitmap at the second reports failure, and the latch drops the
        // rest.
        if (loadedCount == imageViews.length) {
            notifyRenderResult(true);
        }
    }

}
