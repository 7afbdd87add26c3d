package com.bravonia.stubs.robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.stubs.device.SwingFiles;
import com.bravonia.stubs.server.AccountServer;
import com.dravalia.ServiceAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the phone's launcher: the stand-in host that boots the app. Robolectric creates the
 * manifest's application class, then this starts the activity of the manifest's MAIN/LAUNCHER intent as a
 * phone would, runs the main looper for a while, prints the texts on screen (each window's visible
 * TextViews, list rows included) and writes a PNG of the activity's window to target/start.png.
 *
 * Run alone (its name keeps it out of the tests surefire runs by default):
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Options, as -D system properties on that command line:
 *   start.seconds=N      how long the main looper runs after the launch, in seconds (default 5); the looper's
 *                        clock keeps step with real time, so background threads get the same time
 *   start.sensor=FILE    pairs the stand-in sensor (stubs/device) and lets it come on after the launch; it then
 *                        records the swings of FILE (sample text or .swc), one at a time as the app transfers them
 * The account and registration calls go to the stand-in web service (stubs/server), started on 127.0.0.1.
 * Each service the app starts is run with the intent it was started with, as the phone would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** One step of the looper run, in real and looper time alike. */
    private static final long STEP_MS = 10;

    /** Boots the app, runs it for start.seconds, prints the screen's texts and writes target/start.png. */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName());
        AccountServer server = new AccountServer(0).start();
        System.setProperty(ServiceAddress.PROPERTY, server.getBaseUrl());
        System.out.println("start: account service " + server.getBaseUrl());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: launcher " + launcher.getName());
        // frames come as the clock passes each vsync, as on a phone, so a view that asks for every frame
        // does not keep the looper busy at one instant
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        String sensorFile = System.getProperty("start.sensor");
        if (sensorFile != null) {
            pairSensor(sensorFile);
        }

        double seconds = Double.parseDouble(System.getProperty("start.seconds", "5"));
        System.out.println("start: running the main looper for " + seconds + " s");
        runLooper(() -> false, (long) (seconds * 1000));

        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            System.out.println("start: window " + name);
            printTexts(WindowManagerGlobal.getInstance().getRootView(name));
        }
        writePng(activity.getWindow().getDecorView(), new File("target", "start.png"));
    }

    /**
     * start.sensor: pairs the stand-in sensor and lets it come on, as a phone sees a paired sensor come on;
     * once the app has read its device info, the sensor records the swings of {@code file} one at a time,
     * each once the app has transferred the one before (a new-swing notice during a transfer makes the app
     * delete the sensor's swings), and the looper run that follows lets the app transfer the last.
     */
    private static void pairSensor(String file) throws Exception {
        FakeSensor sensor = new FakeSensor("Stand-in", "E8:CE:06:00:00:01");
        sensor.pair();
        sensor.comeOn();
        if (!runLooper(() -> sensor.getReceivedTypes().contains(FakeSensor.DEVICE_INFO_P), 20000)) {
            throw new IllegalStateException("the app did not connect to the stand-in sensor");
        }
        runLooper(() -> false, 2000);
        for (byte[] swing : SwingFiles.read(Paths.get(file), sensor.getClubHash())) {
            // the app's transfer ends when it asks for a swing and the sensor has none left
            int asked = Collections.frequency(sensor.getReceivedTypes(), FakeSensor.GET_COLLECTION_P);
            sensor.recordSwing(swing);
            if (!runLooper(() -> sensor.getSwingCount() == 0
                    && Collections.frequency(sensor.getReceivedTypes(), FakeSensor.GET_COLLECTION_P) >= asked + 2, 60000)) {
                throw new IllegalStateException("the app did not transfer a swing of " + file);
            }
            runLooper(() -> false, 500);
        }
    }

    /**
     * Runs the paused main looper, its clock in step with real time, until {@code done} holds (true) or
     * {@code ms} pass (false). Like the phone, it hands each service the app starts its intent.
     */
    private static boolean runLooper(BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = service.getComponent().getClassName();
                Robolectric.buildIntentService(Class.forName(name).asSubclass(IntentService.class), service)
                        .create().handleIntent();
                System.out.println("start: ran service " + name);
            }
        }
        return true;
    }

    /** Prints the text of each visible TextView under {@code view}, in tree order. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws {@code view} into a bitmap of its size and writes it to {@code file} as a PNG. */
    private static void writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
