package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.calibration.CalibrationController;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Putting mode: the nav drawer's switch turns it on (persisted; the swing list then shows putts
 * and the drawer closes), and it switches itself when a putter is calibrated or a swing is taken
 * with one, telling the user unless they chose not to be told.
 */
@RunWith(RobolectricTestRunner.class)
public class PuttingModeTest {

    private MainActivity mMain;
    private FakeSensor mSensor;

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void navSwitchTurnsPuttingModeOnAndTheSwingListShowsPutts() {
        mMain = SensorTestSupport.startMain();
        AppTestSupport.idle(1000);
        DrawerLayout drawers = mMain.findViewById(R.id.main_drawerlayoutroot);
        View nav = mMain.findViewById(R.id.main_navdrawer);
        mMain.findViewById(R.id.actionbar_navmenubutton).performClick();
        settle(drawers);

        Switch toggle = puttingRow().findViewById(R.id.navdrawer_puttingmode_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();

        assertTrue(Globals.I.getIsPuttingMode());
        assertTrue("persisted", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Globals", Context.MODE_PRIVATE).getBoolean("puttingMode", false));
        View list = mMain.findViewById(R.id.swinglist_list);
        SensorTestSupport.await("the putt in the swing list",
                () -> AppTestSupport.texts(list).contains("Michael Breed's Putt"));
        assertFalse(AppTestSupport.texts(list).contains("Bob Goalby's Swing"));
        Switch shown = puttingRow().findViewById(R.id.navdrawer_puttingmode_switch);
        assertTrue("the row shows the mode", shown.isChecked());
        settle(drawers);
        assertFalse("the drawer closes", drawers.isDrawerOpen(nav));
    }

    @Test
    public void calibratingAPutterTurnsPuttingModeOnAndSaysSo() throws Exception {
        connect();
        calibrate(PPClubType.PUTTER);

        assertTrue(Globals.I.getIsPuttingMode());
        SensorTestSupport.await("the notice", () -> puttingDialog() != null);
        View view = puttingDialog().getView();
        TextView title = view.findViewById(R.id.puttingmode_dialog_title);
        assertEquals("Putting Mode", title.getText().toString());
        ((CheckBox) view.findViewById(R.id.puttingmode_dialog_donotshow)).performClick();
        assertTrue(Globals.I.getPersistedBoolean("puttingmode_donotshow", false));
        view.findViewById(R.id.puttingmode_dialog_ok).performClick();
        SensorTestSupport.await("OK to close the notice", () -> puttingDialog() == null);
    }

    @Test
    public void swingWithTheCalibratedPutterSwitchesBackQuietlyWhenAskedNotToTell() throws Exception {
        Globals.I.setPersistedBoolean("puttingmode_donotshow", true);
        connect();
        calibrate(PPClubType.PUTTER);
        Globals.I.setIsPuttingMode(false);

        assertTrue(mSensor.recordSwing(SensorTestSupport.demoSwing("putt_michael_breed.csv", 1282671000L, 0)));
        SensorTestSupport.await("the switch", () -> Globals.I.getIsPuttingMode());
        SensorTestSupport.await("the transfer's end",
                () -> mSensor.getSwingCount() == 0 && SensorTestSupport.transferIdle());
        assertNull(puttingDialog());
    }

    // ---- helpers ----

    /** Pairs the stand-in sensor (so Bluetooth is on), opens the main screen, lets the sensor come on. */
    private void connect() {
        mSensor = new FakeSensor("Blue Sensor", "E8:CE:06:00:51:01");
        mSensor.pair();
        mMain = SensorTestSupport.startMain();
        SensorTestSupport.comeOn(mSensor);
    }

    /**
     * Taps the devices drawer's "Calibrate Club" row and returns success to it with a club of this
     * type, as the calibration screens do when they end (they leave the result in the controller).
     */
    private void calibrate(PPClubType type) throws Exception {
        SensorTestSupport.tapDeviceRow(mMain, "Calibrate Club");
        ShadowActivity.IntentForResult started = shadowOf(mMain).getNextStartedActivityForResult();

        GolfClub club = null;
        for (GolfClub c : DatabaseHelper.getGolfClubDao().queryForAll()) {
            if (c.getClubType() == type) {
                club = c;
            }
        }
        CalibrationController controller = CalibrationController.getInstance();
        Field result = CalibrationController.class.getDeclaredField("mCalibrationResult");
        result.setAccessible(true);
        result.set(controller, controller.new CalibrationResult(club, new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}));
        shadowOf(mMain).receiveResult(started.intent, 2, null);
    }

    /** The shown putting-mode notice, or null. */
    private DialogFragment puttingDialog() {
        return SensorTestSupport.dialog(mMain, "puttingmodedialog");
    }

    /** The nav drawer's putting-mode row as the list shows it. */
    private View puttingRow() {
        ListView list = mMain.findViewById(R.id.navdrawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View child = list.getChildAt(i - list.getFirstVisiblePosition());
            View row = child != null ? child : list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.navdrawer_puttingmode_switch) != null) {
                return row;
            }
        }
        throw new AssertionError("no putting-mode row");
    }

    /** Runs the drawers' slide to its end (driven from computeScroll on each drawn frame). */
    private static void settle(DrawerLayout drawers) {
        for (int i = 0; i < 100; i++) {
            AppTestSupport.idle(16);
            drawers.computeScroll();
        }
    }
}
