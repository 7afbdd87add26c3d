package com.bravonia.spconsumer.calibration;

import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.connectedMainController;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.open;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.started;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.returnResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.spconsumer.SensorTestSupport;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The motion guide: the phone lies on the club face (its sensor events fed through Robolectric's sensor
 * manager), the stand-in sensor on the shaft streams its gyro while the app keeps it awake, and the guide
 * steps on from the user's actions and the live data until the confirm screen shows the measured club.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationMotionGuideTest {

    private static final String ADDRESS = "E8:CE:06:00:00:17";
    /** How fast the user turns the club about the face normal, rad/s. */
    private static final float TURN = 1.5f;
    /** The 7 iron of the default club set, radians. */
    private static final double LOFT_7 = 0.576, LIE_7 = 1.091;

    private Sensor mAccelerometer;
    private Sensor mGyroscope;
    private long mEventNanos;

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        mGyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(manager).addSensor(mAccelerometer);
        shadowOf(manager).addSensor(mGyroscope);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * From "Calibrate Club": continue, both thumb pads, a level phone, then turning the club; the progress
     * rises with the paired samples to done and the confirm screen shows the club whose lieft was measured.
     */
    @Test
    public void motionGuideMeasuresTheClubAndConfirmShowsIt() {
        double[] normal = faceNormal(LOFT_7, LIE_7);
        FakeSensor sensor = sensorTurning(normal);
        MainActivity main = connectedMain(sensor);
        Activity chooser = chooseClubType(main, R.id.calibration_clubtype_iron);
        Intent guideIntent = started(chooser, CalibrationMotionGuideActivity.class);
        ActivityController<CalibrationMotionGuideActivity> guideController =
                Robolectric.buildActivity(CalibrationMotionGuideActivity.class, guideIntent).setup();
        CalibrationMotionGuideActivity guide = guideController.get();
        TextView instruction = guide.findViewById(R.id.motion_guide_instruction_1);
        ProgressBar progress = guide.findViewById(R.id.motion_guide_progress_view);

        assertEquals(CalibrationState.CalibrationStateUnderArmInstructions, guide.getCalibrationState());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.motion_guide_continue_button).getVisibility());
        guide.findViewById(R.id.motion_guide_continue_button).performClick();
        assertTrue(instruction.getText().toString().startsWith("2. Place your device flat"));
        holdThumbPads(guide);
        assertEquals(CalibrationState.CalibrationStateLevellingInstructions, guide.getCalibrationState());
        assertTrue(FakeSensor.pumpUntil(sensor::isStreaming, 3000));

        assertTrue(feedPhone(1.5, 0, () -> guide.getCalibrationState() == CalibrationState.CalibrationStateCorrelating, 6000));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        List<Integer> shown = new ArrayList<Integer>();
        assertTrue(feedPhone(1.5, TURN, () -> {
            shown.add(progress.getProgress());
            return guide.getCalibrationState() == CalibrationState.CalibrationStateDone;
        }, 15000));
        assertEquals("Calibration complete!", instruction.getText().toString());
        assertTrue(shown.toString(), shown.stream().anyMatch(p -> p > 10 && p < 90));
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), shown.get(i) >= shown.get(i - 1));
        }

        assertNull(shadowOf(guide).peekNextStartedActivityForResult());
        AppTestSupport.idle(1000);
        assertEquals(100, progress.getProgress());
        Intent confirmIntent = started(guide, CalibrationConfirmClubActivity.class);
        guideController.pause();
        assertTrue(FakeSensor.pumpUntil(() -> !sensor.isStreaming(), 3000));
        float lieft = GolfSwingKit.GSLieftFromLoftAndLie((float) LOFT_7, (float) LIE_7);
        assertEquals(lieft, confirmIntent.getFloatExtra(CalibrationConfirmClubActivity.EXTRA_LIEFT, 0), 0.002);
        assertArrayEquals(normal, confirmIntent.getDoubleArrayExtra(CalibrationConfirmClubActivity.EXTRA_VIMUFACENORMAL), 0.002);
        assertEquals(PPClubType.IRON, confirmIntent.getSerializableExtra(CalibrationConfirmClubActivity.EXTRA_CLUBTYPE));
        assertFalse(confirmIntent.getBooleanExtra(CalibrationConfirmClubActivity.EXTRA_ISMANUAL, true));

        Activity confirm = open(CalibrationConfirmClubActivity.class, confirmIntent);
        assertEquals("7 Iron", ((TextView) confirm.findViewById(R.id.confirmclub_clubname)).getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmclub_explanation).getVisibility());
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.confirmclub_wrongclub_learnmore).getVisibility());
    }

    /**
     * Continue only leaves the first step; the pads count only when both are held in the placement step;
     * levelling waits for the phone to be level for 2 s without a break.
     */
    @Test
    public void stepsWaitForBothThumbPadsAndALevelPhone() {
        CalibrationMotionGuideActivity guide = openGuide(R.id.calibration_clubtype_iron);
        View left = guide.findViewById(R.id.motion_guide_left_thumb_button);
        View right = guide.findViewById(R.id.motion_guide_right_thumb_button);

        holdThumbPads(guide);
        assertEquals(CalibrationState.CalibrationStateUnderArmInstructions, guide.getCalibrationState());
        touch(left, MotionEvent.ACTION_UP);
        touch(right, MotionEvent.ACTION_UP);
        guide.findViewById(R.id.motion_guide_continue_button).performClick();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.motion_guide_continue_button).getVisibility());
        touch(left, MotionEvent.ACTION_DOWN);
        touch(left, MotionEvent.ACTION_UP);
        touch(right, MotionEvent.ACTION_DOWN);
        assertEquals(CalibrationState.CalibrationStatePlacementInstructions, guide.getCalibrationState());
        touch(left, MotionEvent.ACTION_DOWN);
        assertEquals(CalibrationState.CalibrationStateLevellingInstructions, guide.getCalibrationState());

        // level 1 s, tilted 1 s, level 1.5 s: 3.5 s in the step but only 1.5 s level without a break
        feedPhone(1.5, 0, null, 1000);
        feedPhone(8, 0, null, 1000);
        feedPhone(1.5, 0, null, 1500);
        assertEquals(CalibrationState.CalibrationStateLevellingInstructions, guide.getCalibrationState());
        assertTrue(feedPhone(1.5, 0, () -> guide.getCalibrationState() == CalibrationState.CalibrationStateCorrelating, 3000));
    }

    /**
     * 20 s after both pads were held the guide asks whether to calibrate manually: "Keep Trying" asks again
     * 20 s later, "Try Manual" opens manual entry for the chosen club type.
     */
    @Test
    public void havingTroubleAfterTwentySecondsOffersManualEntry() {
        CalibrationMotionGuideActivity guide = openGuide(R.id.calibration_clubtype_wood);
        guide.findViewById(R.id.motion_guide_continue_button).performClick();
        holdThumbPads(guide);

        AppTestSupport.idle(19000);
        assertNull(guide.getSupportFragmentManager().findFragmentByTag("havingTroublesDialog"));
        AppTestSupport.idle(1100);
        AlertDialog dialog = troublesDialog(guide);
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("Auto-Calibration is having some difficulties."));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle(100);
        assertNull(guide.getSupportFragmentManager().findFragmentByTag("havingTroublesDialog"));

        AppTestSupport.idle(20100);
        troublesDialog(guide).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        Intent manual = started(guide, CalibrationManualActivity.class);
        assertEquals(PPClubType.WOOD, manual.getSerializableExtra(CalibrationManualActivity.EXTRA_CLUBTYPE));
    }

    /** Leaving the guide after both pads were held drops the having-trouble timer: no dialog 20 s later. */
    @Test
    public void leavingTheGuideDropsTheHavingTroubleTimer() {
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, null);
        chooser.findViewById(R.id.calibration_clubtype_iron).performClick();
        ActivityController<CalibrationMotionGuideActivity> controller = Robolectric.buildActivity(
                CalibrationMotionGuideActivity.class, started(chooser, CalibrationMotionGuideActivity.class)).setup();
        CalibrationMotionGuideActivity guide = controller.get();
        guide.findViewById(R.id.motion_guide_continue_button).performClick();
        holdThumbPads(guide);

        controller.pause().stop();
        AppTestSupport.idle(20100);
        assertNull(guide.getSupportFragmentManager().findFragmentByTag("havingTroublesDialog"));
    }

    /**
     * A sensor that turns about its own shaft while the phone turns about the face normal gives a face
     * normal no club can have: confirming fails, nothing is written to the sensor and MainActivity offers
     * to calibrate again.
     */
    @Test
    public void aFailedCalibrationOffersARetry() {
        FakeSensor sensor = sensorTurning(new double[] {0, 1, 0});
        ActivityController<MainActivity> mainController = connectedMainController(sensor);
        MainActivity main = mainController.get();
        Globals.I.setIsCalibrationPrefaceEnabled(false);
        SensorTestSupport.tapDeviceRow(main, "Calibrate Club");
        Intent chooserIntent = started(main, CalibrationChooseClubTypeActivity.class);
        mainController.pause();
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, chooserIntent);
        chooser.findViewById(R.id.calibration_clubtype_iron).performClick();
        Intent guideIntent = started(chooser, CalibrationMotionGuideActivity.class);
        ActivityController<CalibrationMotionGuideActivity> guideController =
                Robolectric.buildActivity(CalibrationMotionGuideActivity.class, guideIntent).setup();
        CalibrationMotionGuideActivity guide = guideController.get();
        guide.findViewById(R.id.motion_guide_continue_button).performClick();
        holdThumbPads(guide);
        assertTrue(feedPhone(1.5, 0, () -> guide.getCalibrationState() == CalibrationState.CalibrationStateCorrelating, 6000));
        assertTrue(feedPhone(1.5, TURN, () -> shadowOf(guide).peekNextStartedActivityForResult() != null, 15000));
        Intent confirmIntent = started(guide, CalibrationConfirmClubActivity.class);
        guideController.pause();

        Activity confirm = open(CalibrationConfirmClubActivity.class, confirmIntent);
        confirm.findViewById(R.id.confirmclub_confirm).performClick();
        returnResult(confirm, guide, confirmIntent, 3);
        returnResult(guide, chooser, guideIntent, 3);
        returnResult(chooser, main, chooserIntent, 3);
        mainController.resume();
        AppTestSupport.idle(500);

        assertEquals(7, sensor.getClubHash());
        DialogFragment retry = SensorTestSupport.dialog(main, "calibrateclub");
        assertNotNull(retry);
        assertEquals("Oops, calibration failed. Please try again!", SensorTestSupport.message(retry));
        SensorTestSupport.press(retry, DialogInterface.BUTTON_POSITIVE, "Calibrate");
        started(main, CalibrationChooseClubTypeActivity.class);
    }

    // ---- helpers ----



    /** The face normal of a right-handed club in the sensor's axes (stubs/FORMATS.md). */
    private static double[] faceNormal(double loft, double lie) {
        return new double[] {Math.cos(loft), -Math.sin(loft) * Math.sin(lie), -Math.sin(loft) * Math.cos(lie)};
    }

    /** A sensor on a club whose face normal is {@code normal}: it streams the turn the phone makes, in mrad/s. */
    private static FakeSensor sensorTurning(double[] normal) {
        return new FakeSensor("Clubby", ADDRESS).setClubHash(7).setGyroStream((short) Math.round(1000 * TURN * normal[0]),
                (short) Math.round(1000 * TURN * normal[1]), (short) Math.round(1000 * TURN * normal[2]));
    }

    /**
     * Feeds the phone's accelerometer (screen up, tilted by {@code tiltDegrees}) and gyroscope (turning at
     * {@code turn} rad/s about the screen normal) every 10 ms, in step with real time, until {@code done}
     * holds or {@code ms} pass; true if it held.
     */
    private boolean feedPhone(double tiltDegrees, float turn, BooleanSupplier done, long ms) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        float g = 9.81f;
        float[] gravity = {(float) (g * Math.sin(Math.toRadians(tiltDegrees))), 0, (float) (g * Math.cos(Math.toRadians(tiltDegrees)))};
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (done != null && done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            AppTestSupport.idle(10);
            mEventNanos += 10000000L;
            shadowOf(manager).sendSensorEventToListeners(new SensorEvent(mAccelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, mEventNanos, gravity.clone()));
            shadowOf(manager).sendSensorEventToListeners(new SensorEvent(mGyroscope, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, mEventNanos, new float[] {0, 0, turn}));
        }
        return done != null && done.getAsBoolean();
    }

    /** Puts both thumbs down on the pads. */
    private static void holdThumbPads(Activity guide) {
        touch(guide.findViewById(R.id.motion_guide_left_thumb_button), MotionEvent.ACTION_DOWN);
        touch(guide.findViewById(R.id.motion_guide_right_thumb_button), MotionEvent.ACTION_DOWN);
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** The motion guide opened from the club-type screen by the button {@code clubButton}. */
    private static CalibrationMotionGuideActivity openGuide(int clubButton) {
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, null);
        chooser.findViewById(clubButton).performClick();
        return open(CalibrationMotionGuideActivity.class, started(chooser, CalibrationMotionGuideActivity.class));
    }

    /** The shown "having trouble" dialog. */
    private static AlertDialog troublesDialog(FragmentActivity guide) {
        DialogFragment fragment = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("havingTroublesDialog");
        assertNotNull("no having-trouble dialog", fragment);
        return (AlertDialog) fragment.getDialog();
    }

    /** "Calibrate Club" in MainActivity's devices drawer, through the preface, to the club-type screen. */
    private static Activity chooseClubType(MainActivity main, int clubButton) {
        SensorTestSupport.tapDeviceRow(main, "Calibrate Club");
        Activity preface = open(CalibrationPrefaceActivity.class, started(main, CalibrationPrefaceActivity.class));
        preface.findViewById(R.id.calibration_preface_button_get_started).performClick();
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, started(preface, CalibrationChooseClubTypeActivity.class));
        chooser.findViewById(clubButton).performClick();
        return chooser;
    }

    private static MainActivity connectedMain(FakeSensor sensor) {
        return connectedMainController(sensor).get();
    }
}
