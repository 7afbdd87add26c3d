/*
 * Tests SatelliteManager through the application's shared instance in Globals. One test sends
 * ACL_CONNECTED broadcasts for three devices and checks which of them end up in its session map.
 * One checks the static name and registration validators at their length limits. The last drives
 * the manager's transfer state and failure callbacks, then counts resets on a FakeSensor.
 * AppTestSupport.reset() in tearDown clears what each test left behind.
 */
package com.bravonia.satellitelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.SensorTestSupport;
import com.bravonia.stubs.device.FakeSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The satellite manager's rules: which Bluetooth devices get a session (one each), which names a sensor
 * may be given, and the reset asked of a sensor after five failed transfers in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteManagerTest {

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void onlyPairedSensorsInTheAddressBlockGetASessionAndOnlyOneEach() {
        // This address is outside the E8:CE:06 block, so pairing alone must not give it a session.
        FakeSensor other = new FakeSensor("Other", "00:11:22:33:44:55");
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:0C");
        // Bonded and inside the block, but with no FakeSensor behind it, so it offers no services
        // and must get no session either.
        BluetoothDevice noServices = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("E8:CE:06:00:00:0B");
        shadowOf(noServices).setBondState(BluetoothDevice.BOND_BONDED);
        SatelliteManager manager = Globals.I.SatelliteManager;

        connected(other.pair());
        connected(noServices);
        connected(sensor.pair());
        SatelliteSession session = manager.mSessions.get("E8:CE:06:00:00:0C");
        // A second connection of the same sensor must keep the first session object, which
        // assertSame checks below.
        connected(sensor.pair());

        assertEquals(Collections.singleton("E8:CE:06:00:00:0C"), manager.mSessions.keySet());
        assertSame(session, manager.mSessions.get("E8:CE:06:00:00:0C"));
    }

    @Test
    public void satelliteNamesAreCheckedBeforeTheyAreWritten() {
        assertEquals(SatelliteManager.SatelliteNameError.None, SatelliteManager.isValidSatelliteName("Joe's #2 - Driver, Ltd."));
        assertEquals(SatelliteManager.SatelliteNameError.TooShort, SatelliteManager.isValidSatelliteName(""));
        // 31 characters is the longest name accepted; 32 is too long.
        assertEquals(SatelliteManager.SatelliteNameError.None, SatelliteManager.isValidSatelliteName("a".repeat(31)));
        assertEquals(SatelliteManager.SatelliteNameError.TooLong, SatelliteManager.isValidSatelliteName("a".repeat(32)));
        assertEquals(SatelliteManager.SatelliteNameError.IllegalCharacter, SatelliteManager.isValidSatelliteName("a/b"));
        // The name is also too long, yet the illegal character is what gets reported.
        assertEquals(SatelliteManager.SatelliteNameError.IllegalCharacter, SatelliteManager.isValidSatelliteName("<" + "a".repeat(40)));
        assertTrue(SatelliteManager.isValidRegistration(""));
        assertFalse(SatelliteManager.isValidRegistration("a".repeat(32)));
    }

    @Test
    public void fiveFailedTransfersInARowResetTheSensor() {
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:0D");
        SensorTestSupport.comeOn(sensor);
        SatelliteManager manager = Globals.I.SatelliteManager;
        SatelliteSession session = manager.getCurrentSession();

        // Four failures, one short of a reset.
        failTransfers(manager, session, 4);
        manager.mTransferState = SatelliteManager.TransferState.CS_SWING_TRANSFER;
        // The state is set first because the completion is handled as a swing transfer.
        manager.collectionTransferCompleted(session, null);          // a finished transfer ends the streak
        failTransfers(manager, session, 4);
        // A failure leaves the state at CS_DEFAULT, which is why failTransfers sets it again
        // before each call.
        assertEquals(SatelliteManager.TransferState.CS_DEFAULT, manager.mTransferState);
        // Eight failures so far, but never five in a row, so no reset yet.
        assertEquals(0, resets(sensor, session));
        failTransfers(manager, session, 1);
        // The fifth failure in a row since the completion brings exactly one reset.
        assertEquals(1, resets(sensor, session));
    }

    /** The resets the sensor had, counted after a later request reached it (the link keeps the order). */
    private static int resets(FakeSensor sensor, SatelliteSession session) {
        // Counts the self tests already received, so the wait below needs a new one.
        int tests = Collections.frequency(sensor.getReceivedTypes(), FakeSensor.SELF_TEST_P);
        session.requestSelfTest();
        SensorTestSupport.await("the self test request",
                () -> Collections.frequency(sensor.getReceivedTypes(), FakeSensor.SELF_TEST_P) > tests);
        // The reset request was sent before the self test, so once the self test has arrived the
        // reset count is settled.
        return sensor.getResetCount();
    }

    /** Starts and fails {@code n} swing transfers on the session, as the collection watchdog does. */
    private static void failTransfers(SatelliteManager manager, SatelliteSession session, int n) {
        for (int i = 0; i < n; i++) {
            manager.mTransferState = SatelliteManager.TransferState.CS_SWING_TRANSFER;
            // The error code passed is the missing collection response.
            manager.collectionTransferFailed(session, SatelliteSession.kErrorNoGetCollectionResponse);
        }
    }

    /** The phone reports the device's connection. */
    private static void connected(BluetoothDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Gives the receiver 100 ms to handle the broadcast before the map is read.
        AppTestSupport.idle(100);
    }
}
