package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The devices drawer's rows with stand-in sensors: rename, reset, connect paired sensors and select
 * another sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesDrawerTest {

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void renameRowRefusesAnInvalidNameAndWritesAValidOne() {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:03");
        SensorTestSupport.comeOn(sensor);
        // A baseline count of device info requests, because connecting may already send some; the
        // last assert checks only what the renames added.
        int infoRequests = Collections.frequency(sensor.getReceivedTypes(), FakeSensor.DEVICE_INFO_P);
        // A slash makes the name invalid, so the app refuses it with a toast and, as the last
        // assert shows, sends the sensor nothing.
        rename(activity, "Bad/Name");
        assertEquals("Sorry, that is an invalid name.", ShadowToast.getTextOfLatestToast());

        rename(activity, "Back Nine");
        // The drawer title changes only after the round trip to the sensor, so the test waits for
        // it before checking the sensor's name, its registration and the stored device record.
        SensorTestSupport.await("the new name", () -> "Back Nine".equals(title(activity)));
        assertEquals("Back Nine", sensor.getName());
        assertEquals("Registered", sensor.getRegistration());
        assertEquals("Back Nine", DatabaseHelper.getDeviceDao().queryForEq("hardwareId", "e8:ce:06:00:00:03").get(0).getName());
        // the valid name sent the name and a device info request; the invalid one sent nothing
        assertEquals(infoRequests + 2, Collections.frequency(sensor.getReceivedTypes(), FakeSensor.DEVICE_INFO_P));
    }

    @Test
    public void resetRowResetsTheSensor() {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:03");
        SensorTestSupport.comeOn(sensor);

        SensorTestSupport.tapDeviceRow(activity, "Reset SkyPro");

        SensorTestSupport.await("the reset", () -> sensor.getResetCount() == 1);
    }

    @Test
    public void connectPairedRowConnectsASensorPairedAfterTheStart() {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:03");
        // The sensor is paired only after the app has started, so the title stays "Not connected"
        // until the row asks the app to connect paired sensors.
        sensor.pair();
        AppTestSupport.idle(500);
        assertEquals("Not connected", title(activity));

        SensorTestSupport.tapDeviceRow(activity, "Connect Paired SkyPros");

        assertEquals("Attempting to connect paired devices...", ShadowToast.getTextOfLatestToast());
        SensorTestSupport.await("the connection", () -> "Range Sensor".equals(title(activity)));
        assertTrue(sensor.isConnected());
    }

    @Test
    public void selectAnotherRowSwitchesToTheSecondSensor() {
        MainActivity activity = SensorTestSupport.startMain();
        FakeSensor first = new FakeSensor("Range Sensor", "E8:CE:06:00:00:03");
        FakeSensor second = new FakeSensor("Course Sensor", "E8:CE:06:00:00:04");
        SensorTestSupport.comeOn(first);
        // With a single sensor nearby the drawer shows no row for selecting another.
        assertFalse(SensorTestSupport.deviceRows(activity).toString().contains("Select Another SkyPro"));

        SensorTestSupport.comeOn(second);
        // The second sensor coming on does not take over: the first sensor's session stays current
        // until the user chooses.
        assertSame(SensorTestSupport.session(first), Globals.I.SatelliteManager.getCurrentSession());
        assertTrue(SensorTestSupport.deviceRows(activity).contains("Select Another SkyPro / 2 SkyPros nearby"));
        SensorTestSupport.tapDeviceRow(activity, "Select Another SkyPro");

        DialogFragment dialog = SensorTestSupport.dialog(activity, "selectdevice");
        assertNotNull(dialog);
        ListView names = ((AlertDialog) dialog.getDialog()).getListView();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            shown.add(names.getAdapter().getItem(i).toString());
        }
        // The dialog lists exactly the two names in no fixed order, so the position to click comes
        // from indexOf.
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.containsAll(List.of("Range Sensor", "Course Sensor")));
        int which = shown.indexOf("Course Sensor");
        names.performItemClick(null, which, which);
        AppTestSupport.idle(100);

        SatelliteSession current = Globals.I.SatelliteManager.getCurrentSession();
        assertSame(SensorTestSupport.session(second), current);
        assertEquals("Course Sensor", title(activity));
        SensorTestSupport.await("the club settings request", () -> second.getReceivedTypes().contains(FakeSensor.PS_KEY_ACCESS_P));
    }

    /** Renames the current sensor through the drawer's rename row and dialog. */
    private static void rename(MainActivity activity, String name) {
        SensorTestSupport.tapDeviceRow(activity, "Rename SkyPro");
        DialogFragment dialog = SensorTestSupport.dialog(activity, "renamedevice");
        assertNotNull(dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.swinginfo_renameEditText)).setText(name);
        SensorTestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE, "Rename");
    }

    private static String title(MainActivity activity) {
        // The drawer's title shows the current sensor's name, or "Not connected" when no sensor is
        // connected.
        return ((TextView) activity.findViewById(R.id.devicesdrawer_title)).getText().toString();
    }
}
