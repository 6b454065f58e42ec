/*
 * Tests, under Robolectric, a loader that reads ad positions from the static
 * SdkConfig.positionConfigs JSON and shows one container in a real activity. The listener counts
 * ready callbacks and keeps the last error. tearDown empties the static config after each test so
 * one test's config cannot leak into the next. Readiness is expected only after the paused main
 * looper's clock moves on two seconds. The missing-config failure is asserted without idling the
 * looper at all.
 */
package com.vivo.mobilead.unified.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.unified.load.AdInfo;
import com.vivo.mobilead.unified.load.VideoError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ad.config.sdk.SdkConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAdLoaderTest {
    private VideoError failed;
    private int ready;

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdReady(SplashAdListener splashAdListener) {
            ready++;
        }

        @Override
        public void onAdFailed(VideoError error) {
            failed = error;
        }
    };

    @After
    public void tearDown() {
        SdkConfig.positionConfigs = "";
    }

    @Test
    public void loadShowsTheLoadedTypeOfLowestPriority() {
        // splash (1) at priority 2, reward (4) at priority 1: the reward container is shown
        SdkConfig.positionConfigs = "[{\"type\":1,\"placementId\":\"s1\",\"priority\":2,\"weight\":1},"
                + "{\"type\":4,\"placementId\":\"r1\",\"priority\":1,\"weight\":1}]";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MultiAdLoader loader = new MultiAdLoader(activity, null, new AdInfo.AdInfoBuilder("p1").build(), listener);

        loader.load();
        // Nothing may report ready during load itself.
        assertEquals(0, ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, ready);
        assertNull(failed);
        // One child in android.R.id.content: the shown container, added exactly once.
        assertEquals(1, content.getChildCount());
        assertEquals(AdContainer.STATUS_LOADED, loader.getStatus());
    }

    @Test
    public void loadWithoutConfigFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No positionConfigs is set in this test, so load is expected to fail with 40212 and never
        // report ready.
        new MultiAdLoader(activity, null, new AdInfo.AdInfoBuilder("p1").build(), listener).load();

        assertEquals(40212, failed.getCode());
        assertEquals(0, ready);
    }
}
