/*
 * Drives the calibration screens under Robolectric and checks what confirming a club leaves
 * behind. Each screen is opened with CalibrationTestSupport.open, the intent it launches is taken
 * with started, and result codes are handed back down the stack with returnResult. There are two
 * ways in: manual entry through the club-type chooser, or a confirm screen opened directly with a
 * measured lieft and face normal. After confirming, the tests read the CalibrationController
 * result, what the FakeSensor was sent, and the GolfClub and Device rows read back from the
 * database.
 */
package com.bravonia.spconsumer.calibration;

import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.open;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.started;
import static com.bravonia.spconsumer.calibration.CalibrationTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravonia.skyprokit.clubs.PPClubForCalibration;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.MainActivity;
import com.bravonia.spconsumer.SensorTestSupport;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.spconsumer.persistence.GolfClub;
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The confirm screen: manual entry of club and hand, the club estimated from a measured lieft, learning that
 * lieft, and what confirming writes to the sensor, the device record and MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationConfirmClubTest {

    private static final String ADDRESS = "E8:CE:06:00:00:27";

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the next test does not inherit screens,
        // sensors or stored clubs from this one.
        AppTestSupport.reset();
    }

    /**
     * Without a phone gyroscope: wood, manual entry, the next club in the pager and the left hand; the
     * confirmed club is the chosen one, with the clip-to-body matrix that turns the left-handed face normal
     * onto the club's right-handed one.
     */
    @Test
    public void manualEntryConfirmsTheChosenClubAndHand() {
        // A null intent opens the chooser as if it were launched with no extras; no phone
        // gyroscope is registered in this test, so a club-type button leads to manual entry.
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, null);
        chooser.findViewById(R.id.calibration_clubtype_wood).performClick();
        Intent manualIntent = started(chooser, CalibrationManualActivity.class);
        Activity manual = open(CalibrationManualActivity.class, manualIntent);
        manual.findViewById(R.id.manualcalibration_continue).performClick();
        Intent confirmIntent = started(manual, CalibrationConfirmClubActivity.class);
        // Manual entry marks the confirm intent as manual, and the confirm screen then shows the
        // handedness choice that the measured path hides.
        assertTrue(confirmIntent.getBooleanExtra(CalibrationConfirmClubActivity.EXTRA_ISMANUAL, false));
        Activity confirm = open(CalibrationConfirmClubActivity.class, confirmIntent);

        assertEquals("SELECT YOUR CURRENT CLUB", confirm.getTitle().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmclub_handedness).getVisibility());
        assertEquals("Driver", clubName(confirm));
        // One club on from Driver lands on the wood set's next club, 3 Wood.
        swipeClubs(confirm, 1);
        assertEquals("3 Wood", clubName(confirm));
        RadioButton left = confirm.findViewById(R.id.confirmclub_lefthanded);
        // Ticking left must untick right, which the next assertion checks, so the confirmed normal
        // is the mirrored one.
        left.performClick();
        assertFalse(((RadioButton) confirm.findViewById(R.id.confirmclub_righthanded)).isChecked());
        confirm.findViewById(R.id.confirmclub_confirm).performClick();

        // The code 2 that confirm ends with is passed down screen by screen; each screen below
        // finishes with the same code.
        returnResult(confirm, manual, confirmIntent, 2);
        returnResult(manual, chooser, manualIntent, 2);
        assertTrue(chooser.isFinishing());
        assertEquals(2, shadowOf(chooser).getResultCode());
        // The result is read from the controller singleton, so it must be read before tearDown
        // resets anything.
        CalibrationController.CalibrationResult result = CalibrationController.getInstance().getCalibrationResult();
        PPClubForCalibration club = result.getClub();
        assertEquals("3 Wood", club.getLocalizedName());
        double[] right = faceNormal(club);
        // A left-handed face normal is the right-handed one with its x component negated: for (a,
        // b, c) it is (-a, b, c).
        double[] leftHanded = {-right[0], right[1], right[2]};
        float[] m = result.getClipToBodyMatrix();
        for (int i = 0; i < 3; i++) {
            // Row i of the row-major 3x3 matrix, dotted with the left-handed normal, must give
            // component i of the right-handed normal. For the identity matrix this holds only when
            // right[0] is 0, so the test needs a real mirror in the matrix.
            double turned = m[3 * i] * leftHanded[0] + m[3 * i + 1] * leftHanded[1] + m[3 * i + 2] * leftHanded[2];
            assertEquals(right[i], turned, 1e-5);
        }
    }

    /**
     * From the connection's calibrate prompt through manual entry: confirming the 7 iron writes its club
     * settings (hash, clip-to-body matrix) and the driver constants to the sensor, stores the club and
     * calibration on the device, and MainActivity shows ready-to-swing once, not again on a later resume.
     */
    @Test
    public void confirmWritesTheClubAndMainShowsReadyToSwingOnce() {
        FakeSensor sensor = new FakeSensor("Clubby", ADDRESS);
        // MainActivity is built and resumed before the sensor comes on, so the calibrate prompt
        // appears on a live screen.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SensorTestSupport.comeOn(sensor);
        SensorTestSupport.await("the calibrate prompt", () -> SensorTestSupport.dialog(main, "calibrateclub") != null);
        // getNextStartedActivityForResult takes each launch off the shadow's queue, so draining it
        // here leaves only the preface launch for the started call below.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // drop what the start opened (nothing here belongs to calibration)
        }
        SensorTestSupport.press(SensorTestSupport.dialog(main, "calibrateclub"), DialogInterface.BUTTON_POSITIVE, "Calibrate");
        Intent prefaceIntent = started(main, CalibrationPrefaceActivity.class);
        // Main stays paused while the calibration screens are in front, so the resume below runs
        // its return-from-calibration path.
        mainController.pause();

        Activity preface = open(CalibrationPrefaceActivity.class, prefaceIntent);
        AppTestSupport.idle(2000);   // the user reads the preface
        preface.findViewById(R.id.calibration_preface_button_get_started).performClick();
        Intent chooserIntent = started(preface, CalibrationChooseClubTypeActivity.class);
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, chooserIntent);
        chooser.findViewById(R.id.calibration_clubtype_iron).performClick();
        Intent manualIntent = started(chooser, CalibrationManualActivity.class);
        Activity manual = open(CalibrationManualActivity.class, manualIntent);
        manual.findViewById(R.id.manualcalibration_continue).performClick();
        Intent confirmIntent = started(manual, CalibrationConfirmClubActivity.class);
        Activity confirm = open(CalibrationConfirmClubActivity.class, confirmIntent);
        // Six clubs on from the iron set's first page lands on 7 Iron.
        swipeClubs(confirm, 6);
        assertEquals("7 Iron", clubName(confirm));
        confirm.findViewById(R.id.confirmclub_confirm).performClick();

        returnResult(confirm, manual, confirmIntent, 2);
        returnResult(manual, chooser, manualIntent, 2);
        returnResult(chooser, preface, chooserIntent, 2);
        returnResult(preface, main, prefaceIntent, 2);
        mainController.resume();
        AppTestSupport.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.swingdisplay_readytoswing).getVisibility());

        GolfClub seven = club(PPClubType.IRON, 7);
        int hash = SensorTestSupport.clubHash(seven);
        // The sensor gets its writes asynchronously, so the test pumps the fake for up to 5 s
        // until the 7 iron's hash arrives before reading the settings.
        assertTrue(FakeSensor.pumpUntil(() -> sensor.getClubHash() == hash, 5000));
        // The sensor settings are little-endian: a short 2, the int hash, then nine floats, which
        // makes 2 + 4 + 36 = 42 bytes.
        ByteBuffer settings = ByteBuffer.wrap(sensor.getClubSettings()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, settings.getShort());
        assertEquals(hash, settings.getInt());
        assertIdentity(settings);
        // All ten key-value writes must arrive before the map is compared; comparing earlier could
        // fail on a partial map.
        assertTrue(FakeSensor.pumpUntil(() -> sensor.getKeyValues().size() == 10, 5000));
        Map<Short, Integer> driver = new LinkedHashMap<Short, Integer>();
        int[][] table = {{-10, 146}, {-11, 800}, {-13, 2000}, {-15, 200}, {-16, 120}, {-18, 4}, {-19, 26}, {-20, 6}, {-26, 500}, {-27, -600}};
        for (int[] row : table) {
            driver.put((short) row[0], row[1]);
        }
        // Map equality ignores insertion order, so the LinkedHashMap only keeps the table
        // readable.
        assertEquals(driver, sensor.getKeyValues());

        // The in-memory current device must already carry the confirmed club and a nonzero
        // calibration timestamp.
        Device device = (Device) Globals.I.SatelliteManager.getCurrentSatelliteObject();
        assertEquals("7 Iron", device.getCurrentClub().getLocalizedName());
        assertTrue(device.getLastCalibrationTimestamp() > 0);
        // Reading the device back from the database checks what was persisted, not just the object
        // in memory.
        Device stored = DatabaseHelper.queryForDevice(device.getVersionMajor(), device.getVersionMinor(), device.getHardwareId());
        // No order is set here, so the saved bytes are read big-endian, unlike the sensor settings
        // above.
        ByteBuffer saved = ByteBuffer.wrap(stored.getSavedFaceNormalCalibrationData());
        // Saved layout: int 2, int hash, nine floats, which makes 4 + 4 + 36 = 44 bytes.
        assertEquals(44, saved.remaining());
        assertEquals(2, saved.getInt());
        assertEquals(hash, saved.getInt());
        assertIdentity(saved);
        assertTrue(Globals.I.getHasCalibrated());

        // the swing screen takes the sign down a second after a pause; the next resume leaves it down
        mainController.pause();
        // A 1.1 s idle passes the one-second delay with a little margin.
        AppTestSupport.idle(1100);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.swingdisplay_readytoswing).getVisibility());
        mainController.resume();
        AppTestSupport.idle(100);
        // After the second resume the sign stays down, so ready-to-swing is shown once per
        // calibration, not on every resume.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.swingdisplay_readytoswing).getVisibility());
    }

    /**
     * A measured lieft centres the club whose learned lieft is likeliest; picking another club offers
     * "learn more", whose okay returns to the confirm screen; confirming learns the lieft on the confirmed
     * club (mean and variance of the Bayesian update, one more calibration) and stores it.
     */
    @Test
    public void measuredLieftPicksTheClubAndConfirmLearnsIt() {
        GolfClub six = club(PPClubType.IRON, 6);
        GolfClub seven = club(PPClubType.IRON, 7);
        assertEquals(0, seven.getCalibrationCount());
        // The lieft is computed from the 6 iron's manufactured loft and lie, so the confirm screen
        // should centre the 6 iron.
        float lieft = GolfSwingKit.GSLieftFromLoftAndLie((float) six.getManufacturedLoftAngle(), (float) six.getManufacturedLieAngle());
        Intent measured = new Intent(RuntimeEnvironment.getApplication(), CalibrationConfirmClubActivity.class)
                .putExtra(CalibrationConfirmClubActivity.EXTRA_LIEFT, lieft)
                .putExtra(CalibrationConfirmClubActivity.EXTRA_CLUBTYPE, PPClubType.IRON)
                .putExtra(CalibrationConfirmClubActivity.EXTRA_VIMUFACENORMAL, faceNormal(six))
                .putExtra(CalibrationConfirmClubActivity.EXTRA_ISMANUAL, false);
        // Built directly, this intent skips the guide; EXTRA_ISMANUAL false gives the measured
        // layout, with the handedness choice hidden.
        Activity confirm = open(CalibrationConfirmClubActivity.class, measured);

        assertEquals("Calibration Successful!", confirm.getTitle().toString());
        assertEquals("6 Iron", clubName(confirm));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmclub_explanation).getVisibility());
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.confirmclub_wrongclub_learnmore).getVisibility());
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.confirmclub_handedness).getVisibility());
        // Moving off the likeliest club swaps the explanation for the wrong-club text and shows
        // "learn more".
        swipeClubs(confirm, 1);
        assertEquals("7 Iron", clubName(confirm));
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.confirmclub_explanation).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmclub_explanation_wrongclub).getVisibility());

        confirm.findViewById(R.id.confirmclub_wrongclub_learnmore).performClick();
        Intent learnMoreIntent = started(confirm, CalibrationLearnMoreActivity.class);
        Activity learnMore = open(CalibrationLearnMoreActivity.class, learnMoreIntent);
        learnMore.findViewById(R.id.calibration_learnmore_okay).performClick();
        // Okay in learn-more returns RESULT_CANCELED, and the confirm screen stays open for the
        // user to confirm.
        returnResult(learnMore, confirm, learnMoreIntent, Activity.RESULT_CANCELED);
        assertFalse(confirm.isFinishing());

        confirm.findViewById(R.id.confirmclub_confirm).performClick();
        // The measured path ends confirm itself with 2, with no manual screen below to pass the
        // code through.
        assertTrue(confirm.isFinishing());
        assertEquals(2, shadowOf(confirm).getResultCode());
        double prior = GolfSwingKit.GSLieftFromLoftAndLie((float) seven.getManufacturedLoftAngle(), (float) seven.getManufacturedLieAngle());
        GolfClub learned = club(PPClubType.IRON, 7);
        assertEquals(1, learned.getCalibrationCount());
        // The test expects the learned mean to sit midway between the 7 iron's manufactured lieft
        // and the measured one.
        assertEquals((prior + lieft) / 2, learned.getCalibrationMean(), 1e-6);
        assertEquals(1 / 32500.0, learned.getCalibrationVariance(), 1e-9);
        // Only the confirmed club learns the lieft; the 6 iron it was measured from keeps a count
        // of 0.
        assertEquals(0, club(PPClubType.IRON, 6).getCalibrationCount());
    }

    /** Only a putter gets the putter's sensor constants. */
    @Test
    public void aPutterGetsThePutterConstants() {
        // The sensor is on before the chooser opens, so confirming has a current sensor to write
        // the putter constants to.
        FakeSensor sensor = new FakeSensor("Clubby", ADDRESS).setClubHash(7);
        SensorTestSupport.comeOn(sensor);
        Activity chooser = open(CalibrationChooseClubTypeActivity.class, null);
        chooser.findViewById(R.id.calibration_clubtype_putter).performClick();
        Activity manual = open(CalibrationManualActivity.class, started(chooser, CalibrationManualActivity.class));
        manual.findViewById(R.id.manualcalibration_continue).performClick();
        Activity confirm = open(CalibrationConfirmClubActivity.class, started(manual, CalibrationConfirmClubActivity.class));
        assertEquals("Putter", clubName(confirm));
        confirm.findViewById(R.id.confirmclub_confirm).performClick();

        // A sensor with club hash 7 still gets all ten putter constants after a putter is
        // confirmed.
        assertTrue(FakeSensor.pumpUntil(() -> sensor.getKeyValues().size() == 10, 5000));
        Map<Short, Integer> putter = new LinkedHashMap<Short, Integer>();
        int[][] table = {{-10, 100}, {-11, 125}, {-13, 300}, {-15, 100}, {-16, 20}, {-18, 2}, {-19, 21}, {-20, 2}, {-26, 0}, {-27, -600}};
        for (int[] row : table) {
            putter.put((short) row[0], row[1]);
        }
        assertEquals(putter, sensor.getKeyValues());
    }

    // ---- helpers ----

    /** The right-handed face normal of a club in the sensor's axes (stubs/FORMATS.md). */
    private static double[] faceNormal(PPClubForCalibration club) {
        // Angles are in radians. The result is a unit vector, since cos²(loft) +
        // sin²(loft)(sin²(lie) + cos²(lie)) = 1; at loft 0 it is (1, 0, 0).
        double loft = club.getManufacturedLoftAngle();
        double lie = club.getManufacturedLieAngle();
        return new double[] {Math.cos(loft), -Math.sin(loft) * Math.sin(lie), -Math.sin(loft) * Math.cos(lie)};
    }

    /** The stored club of a type and loft number, as read from the database now. */
    private static GolfClub club(PPClubType type, int loftNumber) {
        // The database is queried afresh on each call, so a call after confirm sees the learned
        // count, mean and variance.
        for (GolfClub club : DatabaseHelper.queryForClubs(type, false)) {
            if (club.getLoftNumber() == loftNumber) {
                return club;
            }
        }
        // An AssertionError fails the test when the type has no club with that loft number.
        throw new AssertionError("no club " + type + " " + loftNumber);
    }

    /** The nine floats that follow in {@code b} are the identity matrix (a right-handed manual normal). */
    private static void assertIdentity(ByteBuffer b) {
        for (int i = 0; i < 9; i++) {
            // Index i of a row-major 3x3 is on the diagonal when i % 4 == 0, that is at 0, 4 and
            // 8.
            assertEquals(i % 4 == 0 ? 1f : 0f, b.getFloat(), 1e-6f);
        }
        // Nothing may follow the nine floats; any extra byte in the buffer fails this check.
        assertEquals(0, b.remaining());
    }

    private static String clubName(Activity confirm) {
        return ((TextView) confirm.findViewById(R.id.confirmclub_clubname)).getText().toString();
    }

    /** Swipes the club pager {@code clubs} clubs on with one finger stroke (five clubs fill its width). */
    private static void swipeClubs(Activity confirm, int clubs) {
        ViewPager pager = confirm.findViewById(R.id.confirmclub_clubpager);
        // beginFakeDrag returns false while a drag is already under way, and the assertion stops
        // the test there.
        assertTrue(pager.beginFakeDrag());
        // The drag stops a tenth of a club short so the pager snaps to the intended club without
        // passing it. With a 500 px pager and clubs = 1 that is -(0.9) × 500 / 5 = -90 px.
        pager.fakeDragBy(-(clubs - 0.1f) * pager.getWidth() / 5f);
        pager.endFakeDrag();
        // The idle lets the pager finish settling before the shown club name is read.
        AppTestSupport.idle(500);
    }
}
