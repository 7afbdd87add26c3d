package com.bravonia.spconsumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Club settings of a connected sensor: none on the sensor prompts to calibrate, unless the sensor comes back
 * within a minute and the app restores the ones it last read; a notice that the sensor was taken off its
 * club plays the calibration sound and prompts, once until the next calibration.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSettingsTest {

    /**
     * Must run before startMain. If frames are not paused, the 3D views repost a vsync callback on
     * every frame and idling the looper never ends.
     */
    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    /**
     * Sensor links end before statics are cleared, so reader threads post their link errors into
     * this test's looper and not into the next test's.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void sensorWithoutClubCalibrationPromptsToCalibrate() {
        MainActivity activity = SensorTestSupport.startMain();
        // Null club settings leave the sensor with no stored club calibration, which is the case
        // that must bring up the prompt.
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:05").setClubSettings(null);

        SensorTestSupport.comeOn(sensor);

        // The prompt is found by its fragment tag and only shows once the connection has gone
        // through, so the test polls for it instead of checking once.
        SensorTestSupport.await("the calibrate prompt", () -> SensorTestSupport.dialog(activity, "calibrateclub") != null);
        DialogFragment prompt = SensorTestSupport.dialog(activity, "calibrateclub");
        assertEquals("Range Sensor has connected. Please make sure to calibrate your club before taking swings.",
                SensorTestSupport.message(prompt));
        SensorTestSupport.press(prompt, DialogInterface.BUTTON_NEGATIVE, "Cancel");
    }

    @Test
    public void clubSettingsClearedOnTheSensorAreRestoredWithoutAPrompt() {
        MainActivity activity = SensorTestSupport.startMain();
        // The sensor gets the hash of the first stored non-imported club, so it connects without a
        // prompt (the off-club test below asserts the same).
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:05")
                .setClubHash(SensorTestSupport.clubHash(DatabaseHelper.queryForNonImportedClubs().get(0)));
        SensorTestSupport.comeOn(sensor);
        // These are the bytes the app read on the first connection, which it must later write back
        // unchanged.
        byte[] settings = sensor.getClubSettings();
        sensor.goAway();
        // The second connection must open a new session, so the test waits until the current
        // session clears before wiping the sensor's settings.
        SensorTestSupport.await("the disconnection", () -> Globals.I.SatelliteManager.getCurrentSession() == null);

        sensor.setClubSettings(null);
        SensorTestSupport.comeOn(sensor);
        // The device object is read right after reconnecting, so the wait can check its last
        // face-normal calibration data.
        SatelliteObject device = Globals.I.SatelliteManager.getCurrentSatelliteObject();
        // the app writes back the settings it last read, then checks the sensor's echo
        SensorTestSupport.await("the echo or a prompt", () -> sensor.getClubSettings() != null
                && (device.getLastFaceNormalCalibrationData() != null || SensorTestSupport.dialog(activity, "calibrateclub") != null));
        // The wait above also stops if a prompt appears, so these checks tell the restore path
        // from the prompt path: no prompt, and both the sensor and the app's echo hold the
        // original bytes.
        assertNull(SensorTestSupport.dialog(activity, "calibrateclub"));
        assertArrayEquals(settings, sensor.getClubSettings());
        assertArrayEquals(settings, device.getLastFaceNormalCalibrationData());
    }

    @Test
    public void offClubNoticePlaysTheSoundAndPromptsOnce() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:05")
                .setClubHash(SensorTestSupport.clubHash(DatabaseHelper.queryForNonImportedClubs().get(0)));
        SensorTestSupport.comeOn(sensor);
        assertNull(SensorTestSupport.dialog(activity, "calibrateclub"));
        // A baseline count, not zero, so the check below measures only the play caused by the
        // off-club notice.
        int played = SensorTestSupport.timesPlayed(R.raw.needs_calibration);

        sensor.sendOffClub();
        SensorTestSupport.await("the calibrate prompt", () -> SensorTestSupport.dialog(activity, "calibrateclub") != null);
        DialogFragment prompt = SensorTestSupport.dialog(activity, "calibrateclub");
        assertEquals("Range Sensor detected that it was taken off a club. Please recalibrate it before taking more swings.",
                SensorTestSupport.message(prompt));
        // Exactly one more play: the first notice plays the sound once, together with the prompt.
        assertEquals(played + 1, SensorTestSupport.timesPlayed(R.raw.needs_calibration));
        SensorTestSupport.press(prompt, DialogInterface.BUTTON_NEGATIVE, "Cancel");

        // a second notice, then a battery report that shows the notice was handled: no sound, no prompt
        sensor.sendOffClub();
        // The battery report is sent after the second notice, so once 3777 mV shows on the current
        // object, the notice before it has been handled.
        sensor.sendBattery(3777, 0, 3400);
        SensorTestSupport.await("the battery report",
                () -> Globals.I.SatelliteManager.getCurrentSatelliteObject().getBatteryMillivolts() == 3777);
        // Still no prompt and still played + 1: a second notice before the next calibration
        // neither sounds nor prompts.
        assertNull(SensorTestSupport.dialog(activity, "calibrateclub"));
        assertEquals(played + 1, SensorTestSupport.timesPlayed(R.raw.needs_calibration));
    }
}
