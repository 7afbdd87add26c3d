package com.bravonia.spconsumer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reprocess: the service MainActivity starts recomputes the swings whose parameters are out of date
 * and stamps them with the current parameter version; up-to-date swings are left as stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ReprocessServiceTest {

    private static final double CURRENT_VERSION = 14.0;

    @Before
    public void setUp() {
        ChangeWatcher.unregisterAll();
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        ChangeWatcher.unregisterAll();
        AppTestSupport.reset();
    }

    @Test
    public void serviceStartedByMainActivityRecomputesAndStampsOutOfDateSwings() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idle(2000);
        // A stored swing whose parameters are stale (the demo swings carry no version yet).
        GolfSwing stale = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        stale.setSwingParameter(SwingParameterKey.ClubheadSpeed, 1f);
        stale.saveChanges();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReprocessService.class.getName(), started.getComponent().getClassName());
        // Runs the intent on this thread.
        Robolectric.buildIntentService(ReprocessService.class, started).create().handleIntent();

        DatabaseHelper.getGolfSwingDao().clearObjectCache();
        for (GolfSwing swing : DatabaseHelper.getGolfSwingDao().queryForAll()) {
            assertEquals(swing.getName(), CURRENT_VERSION, swing.getParameterVersion(), 0);
            assertTrue(swing.getName(), swing.getValid());
        }
        Float speed = DatabaseHelper.getGolfSwingDao().queryForId(stale.getId())
                .getSwingParameter(SwingParameterKey.ClubheadSpeed);
        assertTrue(speed > 10f);
    }

    @Test
    public void onlyOutOfDateSwingsAreReprocessedBatchAfterBatch() {
        GolfSwing natalie = DatabaseHelper.queryDemoSwing("Natalie Gulbis' Swing");
        // More out-of-date swings than one batch of 20 holds, with an older version than current;
        // saved uncomputed, so they are stored invalid until reprocessed.
        for (int i = 0; i < 22; i++) {
            GolfSwing copy = new GolfSwing();
            copy.setRawSwingData(natalie.getRawSwingData());
            copy.setClub(natalie.getClub());
            copy.setDevice((Device) natalie.getField(GolfSwing.Fields.device));
            copy.setParameterVersion(CURRENT_VERSION - 1);
            copy.saveChanges();
        }
        // An up-to-date swing keeps what is stored, even a wrong value.
        GolfSwing current = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        current.setSwingParameter(SwingParameterKey.ClubheadSpeed, 1f);
        current.setParameterVersion(CURRENT_VERSION);
        current.saveChanges();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReprocessService.class)
                .putExtra(ReprocessService.OUT_OF_DATE_ONLY_EXTRA, true);
        Robolectric.buildIntentService(ReprocessService.class, intent).create().handleIntent();

        DatabaseHelper.getGolfSwingDao().clearObjectCache();
        int stamped = 0;
        for (GolfSwing swing : DatabaseHelper.getGolfSwingDao().queryForAll()) {
            assertEquals(CURRENT_VERSION, swing.getParameterVersion(), 0);
            assertTrue(swing.getValid());
            stamped++;
        }
        assertEquals(25, stamped);
        assertEquals(1f, DatabaseHelper.getGolfSwingDao().queryForId(current.getId())
                .getSwingParameter(SwingParameterKey.ClubheadSpeed), 0f);
    }
}
