package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Start, seeded once: the default clubs and demo swings the first start stores are not stored again
 * by later starts, and a demo swing missing from the database comes back hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultObjectsTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void laterStartsSeedNothingAgainAndAMissingDemoSwingComesBackHidden() throws Exception {
        assertEquals(18, DatabaseHelper.getGolfClubDao().countOf());
        assertEquals(3, DatabaseHelper.getGolfSwingDao().countOf());

        restartApp();
        assertEquals(18, DatabaseHelper.getGolfClubDao().countOf());
        assertEquals(3, DatabaseHelper.getGolfSwingDao().countOf());

        DatabaseHelper.getGolfSwingDao().delete(DatabaseHelper.queryDemoSwing("Bob Goalby's Swing"));
        restartApp();
        assertEquals(3, DatabaseHelper.getGolfSwingDao().countOf());
        assertTrue(DatabaseHelper.queryDemoSwing("Bob Goalby's Swing").getIsDeletedDemoSwing());
        assertFalse(names(DatabaseHelper.queryForSwings(false, false, false, null, null)).contains("Bob Goalby's Swing"));
        assertTrue(names(DatabaseHelper.queryForSwings(false, false, false, null, null)).contains("Natalie Gulbis' Swing"));
    }

    /** Starts the application again over the same database, as a new process would. */
    private static void restartApp() throws Exception {
        AppTestSupport.reset();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static List<String> names(List<GolfSwing> swings) {
        List<String> names = new ArrayList<String>();
        for (GolfSwing swing : swings) {
            names.add(swing.getName());
        }
        return names;
    }
}
