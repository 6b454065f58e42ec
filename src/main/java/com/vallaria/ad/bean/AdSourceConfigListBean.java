/*
 * Holds one source entry for a position. AdFactory.pickSource keeps the entries with the smallest
 * priority and draws among them at random by weight.
 */
package com.vallaria.ad.bean;

/**
 * One ad source of a position: the source name ("VIVO", ...), its slot id there, priority (lower
 * first) and weight among sources of equal priority.
 */
public class AdSourceConfigListBean {
    private Long id;
    private int position;
    private String source;
    /**
     * Passed on unchanged as the slot id for the chosen source's loads.
     */
    private String adPlaceId;
    private int priority;
    /**
     * Weights below zero count as zero in pickSource.
     */
    private int weight;

    public AdSourceConfigListBean() {
    }

    public AdSourceConfigListBean(int position, String source, String adPlaceId, int priority, int weight) {
        this.position = position;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.priority = priority;
        this.weight = weight;
    }

    public int getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }
}
