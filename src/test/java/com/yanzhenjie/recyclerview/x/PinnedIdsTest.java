/*
 * Checks under Robolectric that R constants in this package resolve to the resources their names
 * say. Strings are compared by their resolved text against two other R classes. Ids, layouts,
 * drawables and mipmaps are compared by the entry name the resource table gives back, so a
 * constant pointing at any other entry fails.
 */
package com.yanzhenjie.recyclerview.x;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The hand-written R constants compiled into their callers name the same resources in the table aapt made. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void handWrittenIdsNameTheLinkedResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        assertEquals(context.getString(android.cectsan.kxcgm.R.string.app_name), context.getString(R.string.app_name));
        assertEquals(res.getString(R.string.app_name), res.getString(com.vallaria.yoyoplat.R.string.app_name));
        assertEquals("title", res.getResourceEntryName(R.id.title));
        assertEquals("notification_layout", res.getResourceEntryName(R.id.notification_layout));
        assertEquals("foreground_notification_layout", res.getResourceEntryName(R.layout.foreground_notification_layout));
        assertEquals("foreground_samll_icon", res.getResourceEntryName(R.drawable.foreground_samll_icon));
        assertEquals("ic_launcher", res.getResourceEntryName(R.mipmap.ic_launcher));
        assertEquals("x_recycler_view_load_more",
                res.getResourceEntryName(R.layout.x_recycler_view_load_more));
        // Compares the raw ints, so click_layout_1 must hold the same value in both R classes.
        assertEquals(android.cectsan.kxcgm.R.id.click_layout_1, R.id.click_layout_1);
    }
}
