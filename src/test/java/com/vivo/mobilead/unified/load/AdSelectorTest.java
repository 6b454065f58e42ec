/*
 * Tests, under Robolectric, a selector that picks one loaded ad candidate from position configs
 * keyed by id. selector builds the id map, wraps it with fixed token and pid strings, and records
 * the chosen id or the failure code through the listener. It ignores onResult. candidate returns
 * an AdCandidate with a fixed id and loaded flag. Each test adds candidates, calls run, then idles
 * the main looper before asserting.
 */
package com.vivo.mobilead.unified.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.PositionConfig;
import com.vivo.mobilead.model.SelectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import ad.util.AdCandidate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSelectorTest {
    /**
     * Null until onSelected fires.
     */
    private Integer selected;
    private int failCode;

    private AdSelector selector(PositionConfig... configs) {
        HashMap<Integer, PositionConfig> map = new HashMap<>();
        for (PositionConfig c : configs) {
            // A repeated id would replace the earlier config in the map.
            map.put(c.id, c);
        }
        AdSelector selector = new AdSelector(map, "token", "pid");
        selector.setListener(new AdSelector.SelectListener() {
            @Override
            public void onResult(SelectResult result) {
            }

            @Override
            public void onSelected(Integer adId) {
                selected = adId;
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                failCode = errorCode;
            }
        });
        return selector;
    }

    private static AdCandidate candidate(int id, boolean loaded) {
        return new AdCandidate() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }
        };
    }

    @Test
    public void weightZeroIsNeverPicked() {
        // equal priority, weights 0 and 0.01: the draw can only be 0, which must not go to weight 0
        AdSelector selector = selector(new PositionConfig(1, 1, 0f), new PositionConfig(2, 1, 0.01f));
        selector.addCandidate(candidate(1, true));
        selector.addCandidate(candidate(2, true));
        selector.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(2), selected);
    }

    @Test
    public void onlyUnloadedCandidatesFail() {
        AdSelector selector = selector(new PositionConfig(1, 1, 1f));
        // The only candidate is not loaded, so there is nothing to pick.
        selector.addCandidate(candidate(1, false));
        selector.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(402115, failCode);
        // selected starts null in this test instance, so this passes unless onSelected is called
        // with id 1.
        assertNotEquals(Integer.valueOf(1), selected);
    }
}
