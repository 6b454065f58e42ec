package com.vallaria.common.interfaces;

/**
 * Marks an activity over which the splash may be shown again when the app returns to the
 * foreground.
 */
public interface WakeSplashActivity {
}
