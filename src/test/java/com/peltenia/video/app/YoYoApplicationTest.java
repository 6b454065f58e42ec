package com.peltenia.video.app;

import static org.junit.Assert.assertEquals;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoYoApplicationTest {

    @Test
    public void oaidIsReadBackFromStore() {
        YoYoApplication app = (YoYoApplication) RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.putString("_OAID_", "oaid-1");
        app.setMOaid("");
        assertEquals("oaid-1", app.getOAID());
    }
}
