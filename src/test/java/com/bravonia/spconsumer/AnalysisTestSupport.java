package com.bravonia.spconsumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravonia.glbase.GLTextureView;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.stubs.device.SwingFiles;
import com.skyhawke.skypro.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the analysis-screen tests share: starting the app, the nav drawer, the swing list's gestures,
 * swings from the stand-in sensor, and the two calls a GL thread would make (Robolectric gives the 3D
 * views no surface, so no GL thread runs).
 */
final class AnalysisTestSupport {

    /** Nav drawer item ids (MainActivity's MENUITEM_*). */
    static final long SWING = 100, PLANE = 101, GROOVE = 102, FOCUS = 103, PRODATA = 104;
    static final String SENSOR_ADDRESS = "E8:CE:06:00:00:01";

    private AnalysisTestSupport() {
    }

    /** Starts MainActivity as the launcher does and lets it settle. */
    static ActivityController<MainActivity> startController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    static MainActivity start() {
        return startController().get();
    }

    /** Runs the main looper for a second in steps, so animations and delayed posts finish. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            AppTestSupport.idle(100);
        }
    }

    /** Clicks the nav drawer row of an item, as the user does. */
    static void nav(MainActivity activity, long itemId) {
        ListView list = activity.findViewById(R.id.navdrawer_list);
        int position = ((NavMenuAdapter) list.getAdapter()).getPositionOfItemId(itemId);
        clickItem(list, position);
        settle();
    }

    /** Flips the nav drawer's putting mode switch, as the user does. */
    static void togglePuttingMode(MainActivity activity) {
        View toggle = activity.findViewById(R.id.navdrawer_puttingmode_switch);
        assertNotNull("putting mode switch", toggle);
        toggle.performClick();
        settle();
    }

    /** Clicks the row at a position of a list (laid out or not). */
    static void clickItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The fragment a manager holds under its class name (the tag the app uses). */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        return type.cast(fm.findFragmentByTag(type.getName()));
    }

    /** The current analysis screen's fragment of a type. */
    static <T extends Fragment> T screen(MainActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** The swing list a screen holds. */
    static SwingListFragment swingList(Fragment screen) {
        return fragment(screen.getChildFragmentManager(), SwingListFragment.class);
    }

    /** Taps the list's ellipsis, as the user does to maximise it. */
    static void maximise(SwingListFragment list) {
        list.mEllipsisView.performClick();
        settle();
    }

    /** The position of the row showing a swing name in a list, or -1. */
    static int rowOf(SwingListFragment list, String name) {
        ListView view = list.mSwingListView;
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            if (item instanceof SwingListFragment.SwingListAdapter.Row
                    && name.equals(((SwingListFragment.SwingListAdapter.Row) item).getSwing().getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses a row and returns the list of the context menu that opens. */
    static ListView openContextMenu(SwingListFragment list, String name) {
        ListView view = list.mSwingListView;
        view.showContextMenuForChild(view.getChildAt(rowOf(list, name) - view.getFirstVisiblePosition()));
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull("context menu", items);
        return items;
    }

    /** The titles of a context menu's items. */
    static List<String> titles(ListView menu) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < menu.getCount(); i++) {
            out.add(String.valueOf(menu.getItemAtPosition(i)));
        }
        return out;
    }

    /** Long-presses a row and chooses a context menu item by its title. */
    static void contextMenu(SwingListFragment list, String name, String choice) {
        ListView menu = openContextMenu(list, name);
        int position = titles(menu).indexOf(choice);
        assertTrue(choice + " in the context menu", position >= 0);
        clickItem(menu, position);
        settle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The action bar's shown title lines, joined by " | ". */
    static String title(MainActivity activity) {
        View bar = activity.getActionBar().getCustomView();
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.actionbar_title, R.id.actionbar_title1, R.id.actionbar_title2}) {
            TextView line = bar.findViewById(id);
            if (line.getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " | " : "").append(line.getText());
            }
        }
        return out.toString();
    }

    /** Clicks the action bar's up (left) or right text button. */
    static void barButton(MainActivity activity, boolean right, String expectedText) {
        TextView button = activity.getActionBar().getCustomView()
                .findViewById(right ? R.id.actionbar_rightbutton : R.id.actionbar_upnav);
        assertTrue(button.getText() + " shown, wanted " + expectedText,
                button.getVisibility() == View.VISIBLE && expectedText.contentEquals(button.getText()));
        button.performClick();
        settle();
    }

    /** The value of a field of an object, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    // ---- the GL thread's calls ----

    /** What a GL thread does when the view's surface gets its size: the renderer's onSurfaceChanged. */
    static void surfaceChanged(GLTextureView view) throws Exception {
        GLTextureView.Renderer renderer = get(view, "mRenderer");
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        settle();
    }

    /** What a GL thread does for one requested frame: the renderer's onDrawFrame. */
    static void drawFrame(GLTextureView view) throws Exception {
        GLTextureView.Renderer renderer = get(view, "mRenderer");
        renderer.onDrawFrame(null);
        settle();
    }

    /** A one-finger touch event on a view at (x, y) in its pixels. */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // ---- the stand-in sensor ----

    /** Pairs a stand-in sensor, lets it come on and waits until it is the app's current sensor. */
    static FakeSensor connectSensor() {
        FakeSensor sensor = new FakeSensor("Sensor", SENSOR_ADDRESS);
        sensor.pair();
        sensor.comeOn();
        assertTrue("sensor connected", FakeSensor.pumpUntil(
                () -> Globals.I.SatelliteManager.getCurrentSatelliteObject() != null, 10000));
        return sensor;
    }

    /**
     * The sensor records a swing; waits until the app has transferred it and ended the transfer, and
     * returns the stored swing.
     */
    static GolfSwing transfer(FakeSensor sensor, byte[] raw) {
        return transfer(sensor, raw, () -> true);
    }

    /**
     * As {@link #transfer(FakeSensor, byte[])}, first waiting until {@code duringTransfer} holds while
     * the swing comes in.
     */
    static GolfSwing transfer(FakeSensor sensor, byte[] raw, BooleanSupplier duringTransfer) {
        final boolean[] done = {false};
        SatelliteManager.SwingTransferListener listener = new SatelliteManager.SwingTransferListener() {
            @Override
            public void onSMSwingTransferBegin(int count) {
            }

            @Override
            public void onSMSwingTransferProgress(float progress) {
            }

            @Override
            public void onSMSwingTransferComplete(List<Object> swings) {
                done[0] = true;
            }
        };
        Globals.I.SatelliteManager.addTransferListener(listener);
        try {
            assertTrue("sensor took the swing", sensor.recordSwing(raw));
            assertTrue("seen during the transfer", FakeSensor.pumpUntil(duringTransfer, 10000));
            assertTrue("swing transferred", FakeSensor.pumpUntil(() -> done[0], 15000));
        } finally {
            Globals.I.SatelliteManager.removeTransferListener(listener);
        }
        settle();
        GolfSwing newest = null;
        for (GolfSwing s : DatabaseHelper.getGolfSwingDao().queryForAll()) {
            if (newest == null || s.getId() > newest.getId()) {
                newest = s;
            }
        }
        return newest;
    }

    /** The samples {gx, gy, gz, ax, ay, az} of a demo sample file in stubs/demoswings. */
    static List<double[]> samples(String file) throws Exception {
        List<double[]> out = new ArrayList<double[]>();
        for (String line : new String(Files.readAllBytes(Paths.get("stubs/demoswings", file)), StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split(",");
            if (f.length == 6) {
                double[] s = new double[6];
                for (int k = 0; k < 6; k++) {
                    s[k] = Double.parseDouble(f[k]);
                }
                out.add(s);
            }
        }
        return out;
    }

    /** Raw swing data of samples at 200 Hz, the gyro scaled by {@code spin} (a faster or slower swing). */
    static byte[] swing(List<double[]> samples, double spin) {
        List<double[]> scaled = new ArrayList<double[]>();
        for (double[] s : samples) {
            scaled.add(new double[] {s[0] * spin, s[1] * spin, s[2] * spin, s[3], s[4], s[5]});
        }
        return SwingFiles.rawSwing(1400000000L, 200, 0, scaled);
    }

    /** Raw swing data too short for a swing to be found in: the app takes it as an invalid swing. */
    static byte[] invalidSwing() {
        List<double[]> still = new ArrayList<double[]>();
        for (int i = 0; i < 10; i++) {
            still.add(new double[] {0, 0, 0, 0, 1, 0});
        }
        return SwingFiles.rawSwing(1400000000L, 200, 0, still);
    }
}
