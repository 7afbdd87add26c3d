package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Analytics: the main and help screens start an analytics session when they start and end it when
 * they stop (the stand-in logs both and sends nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void screensStartAndEndTheirSessions() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idle(500);
        assertEquals(Arrays.asList("Session start: MainActivity"), sessions());

        main.pause().stop();
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
        help.pause().stop();
        assertEquals(Arrays.asList("Session start: MainActivity", "Session end: MainActivity",
                "Session start: HelpActivity", "Session end: HelpActivity"), sessions());
    }

    /** The analytics stand-in's log lines, in order. */
    private static List<String> sessions() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            out.add(item.msg);
        }
        return out;
    }
}
