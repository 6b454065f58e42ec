/*
 * Carries one ad's placement id, texts, view, size and play settings. Callers create an
 * AdInfoBuilder with a placement id, set fields through its setters, and call build. build copies
 * the builder's fields into a new AdInfo, which exposes them only through getters.
 */
package com.vivo.mobilead.unified.load;

import android.view.View;

import com.vivo.mobilead.model.BackUrlInfo;

import ad.util.TextHelper;

public class AdInfo {

    private String placementId;

    private BackUrlInfo backUrlInfo;

    private int adType;
    private String title;
    private String description;
    private View adView;
    private int duration;
    private int displayMode;
    private String landingUrl;
    private int sourceType;
    private boolean autoPlay;
    private int height;
    private int width;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public View getAdView() {
        return adView;
    }

    public int getDuration() {
        return duration;
    }

    public int getAdType() {
        return adType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Private, so build is the only way to create an AdInfo. landingUrl is the only value passed
     * through TextHelper.normalize; every other field is copied from the builder as it stands.
     */
    private AdInfo(AdInfoBuilder builder) {
        this.placementId = builder.placementId;
        this.backUrlInfo = builder.backUrlInfo;
        this.adType = builder.adType;
        this.title = builder.title;
        this.description = builder.description;
        this.adView = builder.adView;
        this.displayMode = builder.displayMode;
        this.landingUrl = TextHelper.normalize(builder.landingUrl);
        this.sourceType = builder.sourceType;
        this.height = builder.height;
        this.width = builder.width;
        this.autoPlay = builder.autoPlay;
        this.duration = builder.duration;
    }

    /**
     * The setters for description, title, adType and displayMode return the builder, so they can
     * be chained. setHeight, setWidth and setSourceType return void, so each must be called as a
     * separate statement.
     */
    public static class AdInfoBuilder {
        private String description;
        private String title;
        private BackUrlInfo backUrlInfo;
        private int adType;
        private View adView;

        private int duration;
        /**
         * These defaults apply when the matching setter is not called: displayMode 1 and
         * sourceType 0.
         */
        private int displayMode = 1;
        private int sourceType = 0;
        private boolean autoPlay;

        /**
         * Width and height stay -1 unless setWidth or setHeight is called, so an AdInfo built
         * without them reports -1 for both.
         */
        private int width = -1, height = -1;

        private String placementId;
        private String landingUrl;
        private int extra;

        /**
         * placementId is set only here, so every builder and every AdInfo it builds carries the id
         * given at construction.
         */
        public AdInfoBuilder(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Each call makes a new AdInfo from the builder's current values. Setters called
         * afterwards do not change AdInfos already built, though a View set here is the same
         * object in each.
         */
        public AdInfo build() {
            return new AdInfo(this);
        }

        public AdInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public AdInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdInfoBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public AdInfoBuilder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

    }

}
