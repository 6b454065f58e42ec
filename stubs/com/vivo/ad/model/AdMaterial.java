// Stand-in for the vivo ad SDK's ad material: image urls, "w*h" dimensions and the two texts.
package com.vivo.ad.model;

import java.util.List;

public class AdMaterial {
    public List<String> imageUrls;
    public String dimensions;
    public String mainUrl;
    public String secondaryUrl;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getDimensions() {
        return dimensions;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }
}
