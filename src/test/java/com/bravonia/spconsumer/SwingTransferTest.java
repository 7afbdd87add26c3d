/*
 * Checks how swings recorded on a fake sensor reach the app: a new swing is transferred as it is
 * recorded, swings already waiting at connect are offered in a dialog for transfer or deletion,
 * and each swing's club comes from the club hash in its data. Each test starts the main activity,
 * builds a sensor whose hash is the default club's, brings it on and then waits in
 * awaitTransferred for the transfer to go idle with the expected number of own swings stored.
 * calibratedSensor must run before anything reads mIron, because it is the only place that sets
 * it.
 */
package com.bravonia.spconsumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.swig.golfswingkit.GSErr;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Swing transfer: a new swing on the sensor is transferred on its own, stored and listed; swings left on
 * the sensor are offered on connect for transfer or deletion; a swing's club comes from its club hash.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingTransferTest {

    /** A swing time after the app's plausibility limit (1312947367 s), 2014-05-13. */
    private static final long SWING_SECONDS = 1400000000L;

    /**
     * The first non-imported club, set by calibratedSensor; transferred swings' clubs are compared
     * against it by id.
     */
    private GolfClub mIron;

    @Before
    public void setUp() {
        // Frames are paused before the activity starts, so its screens come up paused.
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the shared app state after every test, passed or failed.
        AppTestSupport.reset();
    }

    @Test
    public void newSwingIsTransferredStoredAndListed() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = calibratedSensor();
        SensorTestSupport.comeOn(sensor);
        // The sound's play count is taken before recording, so the check after the transfer can
        // demand exactly one more play.
        int played = SensorTestSupport.timesPlayed(R.raw.new_swing);
        // Raw sensor bytes built from the demo samples, stamped with SWING_SECONDS and the iron's
        // club hash.
        byte[] raw = SensorTestSupport.demoSwing("swing_natalie_gulbis.csv", SWING_SECONDS, SensorTestSupport.clubHash(mIron));

        assertTrue(sensor.recordSwing(raw));
        List<GolfSwing> swings = awaitTransferred(1);

        GolfSwing swing = swings.get(0);
        // The stored bytes are the recorded ones unchanged; the date is kept in milliseconds, so
        // 1400000000 s becomes 1400000000000 ms.
        assertArrayEquals(raw, swing.getRawSwingData());
        assertEquals(SWING_SECONDS * 1000, swing.getDate());
        assertEquals(clubId(mIron), clubId(swing.getClub()));
        // The first swing of one's own is named "Swing 1".
        assertEquals("Swing 1", swing.getName());
        assertTrue(swing.getValid());
        assertTrue(swing.getSwingParameter(SwingParameterKey.ClubheadSpeed) > 0);
        // A transferred swing no longer counts as left on the sensor.
        assertEquals(0, sensor.getSwingCount());
        assertEquals(played + 1, SensorTestSupport.timesPlayed(R.raw.new_swing));

        // The idle lets the list take in the stored swing before its texts are read.
        AppTestSupport.idle(1000);
        ListView list = activity.findViewById(R.id.swinglist_list);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.texts(list).contains("Swing 1"));
    }

    @Test
    public void swingTakesTheClubOfItsHashOrAsksForCalibration() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = calibratedSensor();
        SensorTestSupport.comeOn(sensor);
        GolfClub putter = null;
        // The loop keeps the last putter among the clubs; the assertion fails the test if there is
        // none.
        for (GolfClub club : DatabaseHelper.queryForNonImportedClubs()) {
            if (club.getClubType() == PPClubType.PUTTER) {
                putter = club;
            }
        }
        assertNotNull(putter);

        // a putt recorded with the putter's hash is the putter's, named as a putt
        sensor.recordSwing(SensorTestSupport.demoSwing("putt_michael_breed.csv", SWING_SECONDS, SensorTestSupport.clubHash(putter)));
        // A putter's swing is named as a putt, "Putt 1", and raises no calibrate prompt because
        // its hash matches a club.
        GolfSwing putt = awaitTransferred(1).get(0);
        assertEquals(clubId(putter), clubId(putt.getClub()));
        assertEquals("Putt 1", putt.getName());
        assertTrue(putt.getValid());
        assertNull(SensorTestSupport.dialog(activity, "calibrateclub"));

        // a swing recorded with a hash of no club of the app: kept on the default club, flagged, calibrate
        // prompt; its time (before the limit) is replaced by the transfer time
        long before = System.currentTimeMillis();
        sensor.recordSwing(SensorTestSupport.demoSwing("swing_natalie_gulbis.csv", 1282653060L, 12345));
        // ownSwings orders by id, so the second transferred swing is at index 1.
        GolfSwing swing = awaitTransferred(2).get(1);
        assertEquals(clubId(mIron), clubId(swing.getClub()));
        assertEquals("Swing 2", swing.getName());
        assertFalse(swing.getValid());
        // The mismatch is kept as the swing's invalid info, with the swing still stored on the
        // default club.
        assertEquals(GSErr.GSClubParametersMismatch, swing.getInvalidInfo().getErr());
        // The replaced date must fall between the time taken just before recording and now.
        assertTrue(swing.getDate() >= before && swing.getDate() <= System.currentTimeMillis());
        DialogFragment prompt = SensorTestSupport.dialog(activity, "calibrateclub");
        assertNotNull(prompt);
        assertEquals("Please calibrate your club before taking any more swings.", SensorTestSupport.message(prompt));
    }

    @Test
    public void swingsLeftOnTheSensorAreTransferredFromTheDialog() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = calibratedSensor();
        int hash = SensorTestSupport.clubHash(mIron);
        sensor.addSwing(SensorTestSupport.demoSwing("swing_natalie_gulbis.csv", SWING_SECONDS, hash));
        sensor.addSwing(SensorTestSupport.demoSwing("swing_bob_goalby.csv", SWING_SECONDS + 60, hash));
        SensorTestSupport.comeOn(sensor);

        // Connecting a sensor that already holds swings raises the dialog tagged "transferSwings"
        // with their count.
        DialogFragment dialog = SensorTestSupport.dialog(activity, "transferSwings");
        assertNotNull(dialog);
        assertEquals("There are 2 untransferred swing(s) on Range Sensor. Do you want to transfer or delete them?",
                SensorTestSupport.message(dialog));
        SensorTestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE, "Transfer swings");

        List<GolfSwing> swings = awaitTransferred(2);
        // Both swings keep their sensor times in id order: the second is 60 s later, (1400000000 +
        // 60) × 1000 = 1400000060000 ms.
        assertEquals(SWING_SECONDS * 1000, swings.get(0).getDate());
        assertEquals((SWING_SECONDS + 60) * 1000, swings.get(1).getDate());
        assertEquals(0, sensor.getSwingCount());
    }

    @Test
    public void swingsLeftOnTheSensorAreDeletedFromTheDialog() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = calibratedSensor();
        sensor.addSwing(SensorTestSupport.demoSwing("swing_natalie_gulbis.csv", SWING_SECONDS, SensorTestSupport.clubHash(mIron)));
        SensorTestSupport.comeOn(sensor);

        DialogFragment dialog = SensorTestSupport.dialog(activity, "transferSwings");
        assertNotNull(dialog);
        SensorTestSupport.press(dialog, DialogInterface.BUTTON_NEGATIVE, "Delete swings");

        // The wait ends only when both the sensor and the app's current satellite object report no
        // swings left.
        SensorTestSupport.await("the delete", () -> sensor.getSwingCount() == 0
                && Globals.I.SatelliteManager.getCurrentSatelliteObject().getUntransferredSwingCount() == 0);
        // A delete command reaches the sensor and no get-collection command does, so the swings
        // are dropped without being fetched.
        assertTrue(sensor.getReceivedTypes().contains(FakeSensor.DELETE_COLLECTIONS_P));
        assertFalse(sensor.getReceivedTypes().contains(FakeSensor.GET_COLLECTION_P));
        // Deleting from the dialog stores nothing.
        assertEquals(0, ownSwings().size());
    }

    /** A sensor calibrated for the app's default club (the first one a new swing gets). */
    private FakeSensor calibratedSensor() {
        // Sets mIron before the sensor is built, since the sensor's club hash is taken from it.
        mIron = DatabaseHelper.queryForNonImportedClubs().get(0);
        // The club hash makes the fake sensor report itself calibrated for the iron.
        return new FakeSensor("Range Sensor", "E8:CE:06:00:00:02").setClubHash(SensorTestSupport.clubHash(mIron));
    }

    /** Waits until {@code count} transferred swings are stored and the transfer has ended; oldest first. */
    private List<GolfSwing> awaitTransferred(int count) {
        // The condition holds only when the transfer is idle, exactly count own swings are stored
        // and none is still marked transferring; a count above the target never passes.
        SensorTestSupport.await(count + " transferred swings", () -> {
            if (!SensorTestSupport.transferIdle()) {
                return false;
            }
            List<GolfSwing> own = ownSwings();
            if (own.size() != count) {
                return false;
            }
            for (GolfSwing s : own) {
                if (s.getTransferring()) {
                    return false;
                }
            }
            return true;
        });
        // A short idle lets the work queued after the last store run before the swings are read
        // again.
        AppTestSupport.idle(100);
        // The query runs again so the caller gets rows loaded after the wait ended.
        return ownSwings();
    }

    private static Integer clubId(GolfClub club) {
        // Compares clubs by the id the DAO reads from them, so two loaded objects for the same row
        // give equal Integers.
        return DatabaseHelper.getGolfClubDao().extractId(club);
    }

    /** The stored swings that are neither demo nor imported, by id. */
    private static List<GolfSwing> ownSwings() {
        try {
            // Ascending id puts the swings in the order they were stored, oldest first.
            return DatabaseHelper.getGolfSwingDao().queryBuilder().orderBy("id", true)
                    .where().eq("isDemo", false).and().eq("isImported", false).query();
        } catch (java.sql.SQLException e) {
            // The checked SQLException is wrapped so the method can be called inside the await
            // lambda.
            throw new IllegalStateException(e);
        }
    }
}
