package com.bravonia.spconsumer.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.spconsumer.SensorTestSupport;
import com.bravonia.stubs.device.FakeSensor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The steps the calibration tests share: the main screen with a connected sensor, and the screens of the
 * flow opened and ended as the system does with activities started for a result.
 */
final class CalibrationTestSupport {

    private CalibrationTestSupport() {
    }

    /** MainActivity started with {@code sensor} connected as the current sensor. */
    static ActivityController<MainActivity> connectedMainController(FakeSensor sensor) {
        SensorTestSupport.comeOn(sensor);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idle(500);
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
            // drop what the start opened (nothing here belongs to calibration)
        }
        return controller;
    }

    /** Opens a screen with the intent that started it, as the system does, and lets its first frame pass. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.idle(100);
        return activity;
    }

    /** The intent of the next screen opened for a result, which must be of {@code screen}'s class. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    /** Checks that {@code child} ended with {@code code} and hands that result to the screen that opened it. */
    static void returnResult(Activity child, Activity parent, Intent startedWith, int code) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        assertEquals(code, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(startedWith, code, shadowOf(child).getResultIntent());
    }
}
