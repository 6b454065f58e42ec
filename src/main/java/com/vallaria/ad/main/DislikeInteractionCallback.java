package com.vallaria.ad.main;

/**
 * The user's "not interested" choice on an ad.
 */
public interface DislikeInteractionCallback {
}
