package com.bravonia.spconsumer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravonia.spconsumer.calibration.CalibrationController;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.swingparameters.ParameterInfoLoader;
import com.bravonia.stubs.device.FakeSensor;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What every app test shares: the process-wide state the app keeps in statics is dropped after each
 * test (Robolectric makes a new application and data folder per test, the statics outlive it).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Call after each test: {@link #endSensorLinks()}, then {@link #forgetStatics()}. */
    public static void reset() throws Exception {
        endSensorLinks();
        forgetStatics();
    }

    /**
     * The stand-in sensors drop their links and this waits (at most 10 s, running the main looper)
     * until the app's socket reader threads have ended, so the app handles the broken links within
     * this test (those threads post to the main looper, which the next test uses too).
     */
    public static void endSensorLinks() {
        FakeSensor.removeAll();
        // a reader of a dead pipe notices only after a while: interrupted, it posts its error at once
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("com.bravonia.satellitelibrary.BluetoothWrapper$1")) {
                t.interrupt();
            }
        }
        FakeSensor.pumpUntil(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getName().equals("com.bravonia.satellitelibrary.BluetoothWrapper$1")) {
                    return false;
                }
            }
            return true;
        }, 10000);
        idle(100);
    }

    /**
     * Closes the database helper bound to the ended test's application, empties ORMLite's object
     * caches (one per JVM) and forgets the change listeners and last signals of its screens, the grooves and user parameter settings read from its
     * database, and its calibration controller.
     */
    public static void forgetStatics() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("databaseHelperInst");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            OpenHelperManager.releaseHelper();
            helper.set(null, null);
        }
        Field deleted = DatabaseHelper.class.getDeclaredField("hasDeletedTransferringSwings");
        deleted.setAccessible(true);
        deleted.set(null, false);
        BaseDaoImpl.clearAllInternalObjectCaches();
        ChangeWatcher.unregisterAll();
        Field signals = ChangeWatcher.class.getDeclaredField("mSignalCache");
        signals.setAccessible(true);
        ((Map<?, ?>) signals.get(null)).clear();
        for (Field field : new Field[] {Groove.class.getDeclaredField("mGrooveCache"),
                ParameterInfoLoader.class.getDeclaredField("userMap"),
                CalibrationController.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Makes vsync wait for the main looper's clock. The 3D views repost a frame callback on every
     * vsync; with Robolectric's default (frames run at once, each advancing the clock) idling
     * never ends. Call before starting an activity.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper for the given milliseconds of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the shown TextViews below the view, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
