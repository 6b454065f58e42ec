// Stand-in for the vivo ad SDK's config of one ad type: its placement id, priority and weight.
package com.vivo.ad.model;

public class AdModel extends PositionConfig {
    public String placementId;

    public AdModel(int id, String placementId, int priority, float weight) {
        super(id, priority, weight);
        this.placementId = placementId;
    }
}
