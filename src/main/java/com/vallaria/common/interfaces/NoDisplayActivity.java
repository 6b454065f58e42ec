package com.vallaria.common.interfaces;

/**
 * Marks an activity that shows nothing of its own (a trampoline): it is left out of the
 * foreground count and the tracked activity list.
 */
public interface NoDisplayActivity {
}
