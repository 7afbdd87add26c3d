/*
 * Walks the calibration screens that come before the measurement and checks how each one hands
 * control back. Main's "Calibrate Club" row launches either the preface or the club chooser,
 * depending on the "don't show again" setting. Without a phone gyroscope, every club type goes to
 * manual entry. Result codes travel down the stack through returnResult: RESULT_CANCELED from Back
 * keeps the screen below open, while 4 from cancel or from losing the sensor ends each screen in
 * turn.
 */
package com.bravonia.spconsumer.calibration;

import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.connectedMainController;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.open;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.started;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.spconsumer.SensorTestSupport;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The calibration flow's screens before the measurement: the devices drawer's "Calibrate Club" row, the
 * preface with "don't show again", the club-type choice on a phone without a gyroscope, and how the
 * screens hand cancel, Back and a lost sensor back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationFlowTest {

    private static final String ADDRESS = "E8:CE:06:00:00:07";

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /** "Calibrate Club" opens the preface; once "don't show again" is ticked it opens the club choice. */
    @Test
    public void calibrateClubShowsThePrefaceUntilDontShowAgain() {
        // A sensor that already reports a club hash is connected to a resumed MainActivity before
        // the drawer row is tapped.
        MainActivity main = connectedMainController(new FakeSensor("Clubby", ADDRESS).setClubHash(7)).get();

        SensorTestSupport.tapDeviceRow(main, "Calibrate Club");
        // The launch is kept with its request code, which the second launch below must reuse.
        ShadowActivity.IntentForResult preface = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CalibrationPrefaceActivity.class.getName(), preface.intent.getComponent().getClassName());
        Activity prefaceScreen = open(CalibrationPrefaceActivity.class, preface.intent);
        CheckBox dontShow = prefaceScreen.findViewById(R.id.calibration_preface_donotshow);
        assertFalse(dontShow.isChecked());

        // Ticking the box clears the global setting at once, before get-started is pressed.
        dontShow.performClick();
        assertFalse(Globals.I.getIsCalibrationPrefaceEnabled());
        prefaceScreen.findViewById(R.id.calibration_preface_button_get_started).performClick();
        started(prefaceScreen, CalibrationChooseClubTypeActivity.class);

        SensorTestSupport.tapDeviceRow(main, "Calibrate Club");
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CalibrationChooseClubTypeActivity.class.getName(), again.intent.getComponent().getClassName());
        // Both launches use one request code, so MainActivity takes the result the same way
        // whichever screen came first.
        assertEquals(preface.requestCode, again.requestCode);
    }

    /** Without a phone gyroscope each club-type button opens manual entry for that type. */
    @Test
    public void withoutAPhoneGyroscopeEachClubTypeGoesToManualEntry() {
        // No phone gyroscope is registered here, so each button leads to manual entry rather than
        // the motion guide.
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, null);
        int[] buttons = {R.id.calibration_clubtype_iron, R.id.calibration_clubtype_wood, R.id.calibration_clubtype_putter};
        PPClubType[] types = {PPClubType.IRON, PPClubType.WOOD, PPClubType.PUTTER};
        // started takes each launch off the queue, so each pass sees the intent from its own
        // click.
        for (int i = 0; i < buttons.length; i++) {
            chooser.findViewById(buttons[i]).performClick();
            Intent manual = started(chooser, CalibrationManualActivity.class);
            // The chosen club type travels to manual entry as a serializable extra.
            assertEquals(types[i], manual.getSerializableExtra(CalibrationManualActivity.EXTRA_CLUBTYPE));
        }
    }

    /**
     * Back from a later screen (RESULT_CANCELED) keeps the screen below open; the cancel item ends the
     * screen with 4, each screen below passes the 4 on, and MainActivity then leaves the club as it was.
     */
    @Test
    public void backStaysAndCancelUnwindsTheFlowToMain() {
        ActivityController<MainActivity> mainController = connectedMainController(new FakeSensor("Clubby", ADDRESS).setClubHash(7));
        MainActivity main = mainController.get();
        SensorTestSupport.tapDeviceRow(main, "Calibrate Club");
        Intent prefaceIntent = started(main, CalibrationPrefaceActivity.class);
        // Pausing main mirrors it going behind the preface, so the resume below runs its result
        // handling.
        mainController.pause();
        Activity preface = open(CalibrationPrefaceActivity.class, prefaceIntent);
        preface.findViewById(R.id.calibration_preface_button_get_started).performClick();
        Intent chooserIntent = started(preface, CalibrationChooseClubTypeActivity.class);

        Activity chooser = open(CalibrationChooseClubTypeActivity.class, chooserIntent);
        // Back ends the chooser with RESULT_CANCELED, and the preface stays open.
        chooser.onBackPressed();
        returnResult(chooser, preface, chooserIntent, Activity.RESULT_CANCELED);
        assertFalse(preface.isFinishing());

        // The chooser is opened again from the same intent, as a second tap on get-started would
        // open it.
        chooser = open(CalibrationChooseClubTypeActivity.class, chooserIntent);
        selectMenuItem(chooser, "cancel");
        // Cancel's 4 reaches the preface, which finishes with the same 4 for main.
        returnResult(chooser, preface, chooserIntent, 4);
        returnResult(preface, main, prefaceIntent, 4);
        mainController.resume();
        AppTestSupport.idle(100);

        // After a cancelled flow main shows no calibrate prompt, records no calibration and keeps
        // the ready sign down.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("calibrateclub"));
        assertFalse(Globals.I.getHasCalibrated());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.swingdisplay_readytoswing).getVisibility());
    }

    /** When the sensor that was current goes away, every open calibration screen ends with 4. */
    @Test
    public void losingTheSensorEndsEveryOpenScreenWithFour() {
        FakeSensor sensor = new FakeSensor("Clubby", ADDRESS).setClubHash(7);
        SensorTestSupport.comeOn(sensor);
        Activity preface = open(CalibrationPrefaceActivity.class, null);
        preface.findViewById(R.id.calibration_preface_button_get_started).performClick();
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, started(preface, CalibrationChooseClubTypeActivity.class));
        chooser.findViewById(R.id.calibration_clubtype_wood).performClick();
        Activity manual = open(CalibrationManualActivity.class, started(chooser, CalibrationManualActivity.class));
        manual.findViewById(R.id.manualcalibration_continue).performClick();
        Activity confirm = open(CalibrationConfirmClubActivity.class, started(manual, CalibrationConfirmClubActivity.class));

        // Once the current sensor goes away, each open screen must end on its own, with no result
        // passed down from above.
        sensor.goAway();
        Activity[] screens = {preface, chooser, manual, confirm};
        // Up to 5 s is pumped until the top and bottom screens are finishing; the loop below then
        // checks all four.
        assertTrue(FakeSensor.pumpUntil(() -> confirm.isFinishing() && preface.isFinishing(), 5000));
        for (Activity screen : screens) {
            // The class name is the failure message, so a failure names the screen that stayed
            // open or ended with another code.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
            assertEquals(screen.getClass().getSimpleName(), 4, shadowOf(screen).getResultCode());
        }
    }

    // ---- helpers ----

    /** Chooses the options-menu item titled {@code title}, as a tap on it in the action bar does. */
    private static void selectMenuItem(Activity activity, String title) {
        // The options menu the shadow holds exists only once the activity has created it; the null
        // check fails otherwise.
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull("no options menu", menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A menu title is a CharSequence, so contentEquals compares its text rather than using
            // String equals.
            if (title.contentEquals(item.getTitle())) {
                // onMenuItemSelected with FEATURE_OPTIONS_PANEL dispatches the item the way a real
                // tap does, reaching onOptionsItemSelected.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        // No item with that title fails the test here rather than letting it go on with nothing
        // selected.
        throw new AssertionError("no menu item " + title);
    }
}
