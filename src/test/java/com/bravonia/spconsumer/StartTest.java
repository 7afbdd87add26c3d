/*
 * Checks that the application's start-up alone has set up the app, before any activity exists: the
 * satellite manager is created, exactly three demo swings are stored and at least one club exists.
 * It then launches MainActivity and reads the swing list's texts. Two of the demo swings must be
 * listed by name, while the third, a putt, is stored but must stay out of the list.
 */
package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Start: the application sets up the database, default clubs, demo swings, satellite manager and
 * sounds; MainActivity opens on the Swing screen with the swing list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void appOpensOnTheSwingScreenWithTheDemoSwings() {
        assertNotNull(Globals.I.SatelliteManager);
        // Three rows means only the demo swings exist at start, so any swing left from another
        // test would fail this.
        assertEquals(3, DatabaseHelper.getGolfSwingDao().countOf());
        long clubs = DatabaseHelper.getGolfClubDao().countOf();
        assertTrue(clubs > 0);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds of idling let the swing list load its rows before their texts are read.
        AppTestSupport.idle(2000);
        MainActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.swinglist_list);
        assertNotNull(list);
        List<String> shown = AppTestSupport.texts(list);
        assertTrue(shown.toString(), shown.contains("Natalie Gulbis' Swing"));
        assertTrue(shown.toString(), shown.contains("Bob Goalby's Swing"));
        assertTrue(shown.toString(), !shown.contains("Michael Breed's Putt"));
    }
}
