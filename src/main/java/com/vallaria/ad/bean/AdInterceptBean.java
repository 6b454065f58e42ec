/*
 * Stores a position and a time limit for holding back its requests.
 */
package com.vallaria.ad.bean;

/**
 * A position whose requests are held back until the given time.
 */
public class AdInterceptBean {
    private Long id;
    private int position;
    private long interceptUntil;
}
