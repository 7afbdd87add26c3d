package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.stubs.device.SwingFiles;
import com.kopfgeldjaeger.ratememaybe.SPRatingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rating prompt (SPRatingHelper, run by MainActivity after each valid swing transfer): each
 * run counts a use; once the uses and days minimums are met it asks to rate now, later or never.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private FakeSensor mSensor;
    private FragmentActivity mActivity;

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void validSwingTransferPromptsOnceTheMinimumsAreMet() throws Exception {
        prefs().edit().putInt(SPRatingHelper.PREF_USES, 99)
                .putLong(SPRatingHelper.PREF_COUNT_START, System.currentTimeMillis() - 15 * DAY_MS).commit();
        connect();
        long before = DatabaseHelper.getGolfSwingDao().countOf();
        assertTrue(mSensor.recordSwing(swing()));

        SensorTestSupport.await("the rating prompt", () -> ratePrompt() != null);
        assertEquals(before + 1, DatabaseHelper.getGolfSwingDao().countOf());
        assertEquals(100, prefs().getInt(SPRatingHelper.PREF_USES, 0));
    }

    @Test
    public void belowTheMinimumsAValidTransferOnlyCountsAUse() throws Exception {
        connect();
        assertTrue(mSensor.recordSwing(swing()));

        SensorTestSupport.await("a counted use", () -> prefs().getInt(SPRatingHelper.PREF_USES, 0) == 1);
        assertNull(ratePrompt());
    }

    @Test
    public void invalidTransferShowsTheErrorAndCountsNoUse() throws Exception {
        connect();
        List<double[]> still = new ArrayList<double[]>();
        for (int i = 0; i < 3; i++) {
            still.add(new double[] {0, 0, 0, 0, 1, 0});
        }
        assertTrue(mSensor.recordSwing(SwingFiles.rawSwing(1282667400L, 200, 0, still)));

        SensorTestSupport.await("the error dialog", () -> dialog("Error") != null);
        assertEquals(0, prefs().getInt(SPRatingHelper.PREF_USES, 0));
    }

    @Test
    public void laterAsksAgainOnlyAfterTheNextMinimums() {
        SPRatingHelper helper = helper(1, 0, 2, 0);
        helper.run();
        answer(DialogInterface.BUTTON_NEUTRAL);

        helper.run();
        assertNull("one use of the next two", ratePrompt());
        helper.run();
        assertTrue(ratePrompt() != null);
    }

    @Test
    public void neverStopsThePrompts() {
        SPRatingHelper helper = helper(1, 0, 1, 0);
        helper.run();
        answer(DialogInterface.BUTTON_NEGATIVE);
        helper.run();
        assertNull(ratePrompt());
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsThePrompts() {
        SPRatingHelper helper = helper(1, 0, 1, 0);
        helper.run();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + mActivity.getPackageName(), store.getDataString());

        helper.run();
        assertNull(ratePrompt());
    }

    // ---- helpers ----

    /** Taps this button of the shown prompt and waits for the prompt to close. */
    private static void answer(int button) {
        ratePrompt().getButton(button).performClick();
        SensorTestSupport.await("the prompt to close", () -> ratePrompt() == null);
    }

    /** A helper with these minimums on a plain screen, as MainActivity sets one up. */
    private SPRatingHelper helper(int usesFirst, int daysFirst, int usesNext, int daysNext) {
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SPRatingHelper helper = new SPRatingHelper(mActivity);
        helper.setPromptMinimums(usesFirst, daysFirst, usesNext, daysNext);
        helper.setRunWithoutPlayStore(true);
        return helper;
    }

    /** Opens the main screen and lets the stand-in sensor come on. */
    private void connect() {
        SensorTestSupport.startMain();
        mSensor = new FakeSensor("Blue Sensor", "E8:CE:06:00:41:01");
        SensorTestSupport.comeOn(mSensor);
    }

    /** A valid full swing of the demo samples, taken with no club calibration on the sensor. */
    private static byte[] swing() throws Exception {
        return SensorTestSupport.demoSwing("swing_bob_goalby.csv", 1282667400L, 0);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(SPRatingHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The shown rating prompt ("Rate " and the app's name), or null. */
    private static AlertDialog ratePrompt() {
        return dialog("Rate ");
    }

    /** The shown alert whose title starts with this text, or null. */
    private static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf(d).getTitle()).startsWith(title)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
