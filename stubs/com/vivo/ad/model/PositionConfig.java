// Stand-in for the vivo ad SDK's config of one candidate: id, priority (lower first), weight.
package com.vivo.ad.model;

public class PositionConfig {
    public int id;
    public int priority;
    public float weight;

    public PositionConfig() {
    }

    public PositionConfig(int id, int priority, float weight) {
        this.id = id;
        this.priority = priority;
        this.weight = weight;
    }
}
