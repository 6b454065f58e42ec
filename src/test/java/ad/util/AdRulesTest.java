/*
 * Robolectric tests of two ad rules: whether a click on a tagged view may go through given the
 * item's protection bits, and how an item's material type follows from its video, image count and
 * image width. The first test builds a throwaway View for each tag, an Integer or null. The second
 * changes one ADItemData step by step, so each assertion depends on the fields set before it.
 */
package ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRulesTest {

    /**
     * A fresh View per call, so no tag carries over between assertions; an int argument is boxed
     * to Integer as the tag.
     */
    private static View tagged(Object tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return view;
    }

    @Test
    public void protectionBitsDecideWhichTaggedViewsMayBeClicked() {
        ADItemData item = new ADItemData();
        item.adConfig = new AdConfig();
        // 132 in decimal; counting the lowest bit as 1, the two set bits match the two tags
        // refused next.
        item.adConfig.protectionStatus = 0b1000_0100; // bits 3 and 8 set

        assertFalse(AdClickComplianceUtil.isClickAllowed(tagged(8), item));
        assertFalse(AdClickComplianceUtil.isClickAllowed(tagged(3), item));
        assertTrue(AdClickComplianceUtil.isClickAllowed(tagged(1), item));
        assertTrue(AdClickComplianceUtil.isClickAllowed(tagged(7), item));
        // Tag 2 and a null tag are both refused although neither has a set bit, so a clear bit
        // alone does not grant the click.
        assertFalse(AdClickComplianceUtil.isClickAllowed(tagged(2), item));
        assertFalse(AdClickComplianceUtil.isClickAllowed(tagged(null), item));

        // Without adConfig the same tag-8 view is refused; setting renderType to 2, nothing else,
        // makes it allowed.
        ADItemData noConfig = new ADItemData();
        assertFalse(AdClickComplianceUtil.isClickAllowed(tagged(8), noConfig));
        noConfig.renderType = 2;
        assertTrue(AdClickComplianceUtil.isClickAllowed(tagged(8), noConfig));
    }

    @Test
    public void materialTypeFollowsVideoImageCountAndWidth() {
        ADItemData item = new ADItemData();
        item.adMaterial = new AdMaterial();
        item.adMaterial.imageUrls = Arrays.asList("a");
        // With one image, 241*100 gives 2 and 240*100 gives 3, so the width cut lies between 240
        // and 241.
        item.adMaterial.dimensions = "241*100";
        assertEquals(2, AdItemDisplayUtil.getMaterialType(item));
        item.adMaterial.dimensions = "240*100";
        assertEquals(3, AdItemDisplayUtil.getMaterialType(item));
        // Three images give 1 regardless of the width, and a non-empty video URL then gives 4 even
        // with the three images present.
        item.adMaterial.imageUrls = Arrays.asList("a", "b", "c");
        assertEquals(1, AdItemDisplayUtil.getMaterialType(item));
        item.video = new Video();
        item.video.videoUrl = "https://example.org/v.mp4";
        assertEquals(4, AdItemDisplayUtil.getMaterialType(item));
        // The Video object stays set, so an empty URL is not enough for type 4; with adMaterial
        // also null nothing is left to classify.
        item.video.videoUrl = "";
        item.adMaterial = null;
        assertEquals(-1, AdItemDisplayUtil.getMaterialType(item));
    }
}
