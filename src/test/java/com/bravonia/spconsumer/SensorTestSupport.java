package com.bravonia.spconsumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.stubs.device.SwingFiles;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.skyhawke.skypro.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the sensor tests share: starting the main screen, a stand-in sensor that comes on and finishes
 * the app's handshake, the sounds played, the dialogs shown and the devices drawer's rows.
 */
public final class SensorTestSupport {

    /** Longest wait for anything the sensor link does (it runs on real threads). */
    public static final long TIMEOUT_MS = 20000;

    private SensorTestSupport() {
    }

    /** Starts the launcher activity as the phone does. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(1000);
        return activity;
    }

    /** Pumps the main looper until {@code done} holds; fails the test after the timeout. */
    public static void await(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, FakeSensor.pumpUntil(done, TIMEOUT_MS));
    }

    /**
     * Pairs {@code sensor}, lets it come on and waits until the app has its device info and, if the app
     * makes it the current sensor, has asked for its club settings and self test.
     */
    public static void comeOn(FakeSensor sensor) {
        sensor.pair();
        sensor.comeOn();
        await("the handshake of " + sensor.getAddress(), () -> {
            SatelliteSession session = session(sensor);
            SatelliteObject device = session == null ? null : Globals.I.SatelliteManager.getSatelliteObject(session);
            if (device == null || !device.getIsConnected()) {
                return false;
            }
            return session != Globals.I.SatelliteManager.getCurrentSession()
                    || sensor.getReceivedTypes().contains(FakeSensor.SELF_TEST_P);
        });
        AppTestSupport.idle(100);
    }

    /** The app's connected session with the sensor, or null. */
    public static SatelliteSession session(FakeSensor sensor) {
        for (SatelliteSession s : Globals.I.SatelliteManager.getConnectedSessions()) {
            if (s.getBTAddress().equals(sensor.getAddress())) {
                return s;
            }
        }
        return null;
    }

    /** True while the satellite manager is not transferring swings. */
    public static boolean transferIdle() {
        try {
            Field state = SatelliteManager.class.getDeclaredField("mTransferState");
            state.setAccessible(true);
            return "CS_DEFAULT".equals(state.get(Globals.I.SatelliteManager).toString());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The club hash the app computes for a club (what a sensor calibrated for it carries). */
    public static int clubHash(GolfClub club) {
        return GolfSwingKit.GSHashClubParameters((float) club.getLength(), (float) club.getManufacturedLoftAngle(),
                (float) club.getManufacturedLieAngle(), (float) club.getCenterFaceOffsetX(),
                (float) club.getCenterFaceOffsetZ(), (float) club.getLeadingEdgeOffsetY());
    }

    /** The first swing of a demo sample file, as raw swing data with the given time and club hash. */
    public static byte[] demoSwing(String file, long utcSeconds, int clubHash) throws Exception {
        byte[] raw = SwingFiles.read(Paths.get("stubs/demoswings", file), 0).get(0);
        ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).putInt(3, (int) utcSeconds).putInt(7, clubHash);
        return raw;
    }

    /** How often the app's sound pool has played a sound resource so far. */
    public static int timesPlayed(int rawId) throws Exception {
        Field field = Globals.SoundPlayer.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(Globals.I.Sounds);
        return shadowOf(pool).getResourcePlaybacks(rawId).size();
    }

    /** The shown dialog fragment with the tag, or null. */
    public static DialogFragment dialog(MainActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    /** The message of a shown alert dialog. */
    public static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of a shown alert dialog ({@code DialogInterface.BUTTON_*}) and checks its label. */
    public static void press(DialogFragment dialog, int which, String label) {
        Button button = ((AlertDialog) dialog.getDialog()).getButton(which);
        assertTrue(button.getText().toString(), label.contentEquals(button.getText()));
        button.performClick();
        AppTestSupport.idle(100);
    }

    /** Opens the devices drawer from the action bar and taps the row with the text; fails if not listed. */
    public static void tapDeviceRow(MainActivity activity, String text) {
        DrawerLayout drawers = activity.findViewById(R.id.main_drawerlayoutroot);
        if (!drawers.isDrawerOpen(activity.findViewById(R.id.main_devicesdrawer))) {
            activity.getActionBar().getCustomView().findViewById(R.id.actionbar_devicesbutton).performClick();
            AppTestSupport.idle(500);
        }
        ListView list = activity.findViewById(R.id.devicesdrawer_menulist);
        List<String> rows = deviceRows(activity);
        int position = -1;
        for (int i = rows.size() - 1; i >= 0; i--) {
            position = rows.get(i).equals(text) || rows.get(i).startsWith(text + " / ") ? i : position;
        }
        assertTrue(text + " not in " + rows, position >= 0);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        AppTestSupport.idle(100);
    }

    /** The texts of each row of the devices drawer, joined by " / ". */
    public static List<String> deviceRows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.devicesdrawer_menulist);
        ListAdapter adapter = list.getAdapter();
        assertNotNull(adapter);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.join(" / ", AppTestSupport.texts(adapter.getView(i, null, list))));
        }
        return rows;
    }
}
