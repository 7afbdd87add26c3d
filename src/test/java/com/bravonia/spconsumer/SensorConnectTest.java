/*
 * Drives a FakeSensor through pairing, coming on and going away, then checks the result in four
 * places: the satellite manager's sessions, the stored Device row, the counts of connected and
 * disconnected sounds, and the devices drawer title. AppTestSupport pauses frames before each test
 * and resets the app's shared state after it, so each test starts from the same state.
 */
package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Connect and disconnect: a paired sensor that comes on gets a session, its device info is stored and
 * shown, and the app plays the connected and disconnected sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorConnectTest {

    /**
     * The stored device is later found by this address in lower case, so the test expects the
     * hardwareId column to hold it lower-cased.
     */
    private static final String ADDRESS = "E8:CE:06:00:00:01";

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void pairedSensorThatComesOnIsConnectedStoredAndShown() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        // The count is taken before the sensor comes on, so the check below expects exactly one
        // more playback whatever was played during start-up.
        int played = SensorTestSupport.timesPlayed(R.raw.satellite_connected);
        // Of the three battery values, only the first is checked: the stored device must report it
        // as its millivolts.
        FakeSensor sensor = new FakeSensor("Range Sensor", ADDRESS).setRegistration("Reg 42").setBattery(3900, 1, 3400);
        // The sensor carries the hash of the first non-imported club, so the app finds club
        // settings on it and shows no calibrate prompt.
        sensor.setClubHash(SensorTestSupport.clubHash(DatabaseHelper.queryForNonImportedClubs().get(0)));

        SensorTestSupport.comeOn(sensor);

        // comeOn has already waited for the handshake, so the current session must be this
        // sensor's.
        SatelliteSession session = Globals.I.SatelliteManager.getCurrentSession();
        assertEquals(ADDRESS, session.getBTAddress());
        List<Device> stored = DatabaseHelper.getDeviceDao().queryForEq("hardwareId", "e8:ce:06:00:00:01");
        assertEquals(1, stored.size());
        Device device = stored.get(0);
        assertEquals("Range Sensor", device.getName());
        assertEquals(1, device.getVersionMajor());
        assertEquals(2, device.getVersionMinor());
        assertEquals("Reg 42", device.getRegistrationInfo());
        assertEquals(3900, device.getBatteryMillivolts());
        assertTrue(device.getIsConnected());
        assertEquals(played + 1, SensorTestSupport.timesPlayed(R.raw.satellite_connected));
        // The sensor's clock, in seconds, must be within a minute of the phone's: for example,
        // 1030 against 1000 passes and 1100 fails.
        assertTrue(Math.abs(sensor.getCurrentTime() - System.currentTimeMillis() / 1000) < 60);

        assertEquals("Range Sensor", title(activity));
        // the sensor holds club settings: no calibrate prompt
        assertNull(SensorTestSupport.dialog(activity, "calibrateclub"));
    }

    @Test
    public void sensorThatGoesAwayIsRemovedAndMarkedDisconnected() throws Exception {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = new FakeSensor("Range Sensor", ADDRESS);
        SensorTestSupport.comeOn(sensor);
        // The device object is kept so its flags can still be read after the manager drops the
        // session.
        Device device = (Device) Globals.I.SatelliteManager.getCurrentSatelliteObject();
        int played = SensorTestSupport.timesPlayed(R.raw.satellite_disconnected);
        // Milliseconds before going away; the last connection timestamp must be at or after this,
        // so it is stamped at disconnect.
        long before = System.currentTimeMillis();

        sensor.goAway();
        // Lets the main looper handle the disconnect before the manager is checked.
        AppTestSupport.idle(500);

        assertNull(Globals.I.SatelliteManager.getCurrentSession());
        assertTrue(Globals.I.SatelliteManager.getConnectedSessions().isEmpty());
        assertFalse(device.getIsConnected());
        assertTrue(device.getLastConnectionTimestamp() >= before);
        assertEquals(played + 1, SensorTestSupport.timesPlayed(R.raw.satellite_disconnected));
        assertEquals("Not connected", title(activity));
    }

    /**
     * Reads the devices drawer title, which shows the sensor name while connected and "Not
     * connected" otherwise.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.devicesdrawer_title)).getText().toString();
    }
}
