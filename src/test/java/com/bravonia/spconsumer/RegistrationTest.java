/*
 * Drives device registration end to end against a local AccountServer whose base URL is put in a
 * system property before every test. Each test connects a FakeSensor carrying a registration
 * string, opens the registration screen from the devices drawer or from the intent the main screen
 * starts by itself, and fills its steps through the click and type helpers, which wait for the
 * step holding each view. Outcomes are read from three places: the server's customer id for the
 * ESN, the current satellite object and the Device row. Error cases check the titled alert and
 * that the stored registration is left unchanged.
 */
package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.stubs.server.AccountServer;
import com.dravalia.ServiceAddress;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device registration against the web-service stand-in: started from the devices drawer's
 * "Register Device" row or by the weekly prompt for an unregistered sensor; an account is created
 * (e-mail, name, password, gender) or logged in to, and the customer id is stored on the Device.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * A new server per test, created in setUp; mSensor and mMain are set by connect.
     */
    private AccountServer mServer;
    private FakeSensor mSensor;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
        // The server is built with port 0 and its base URL is read back after start, so tests
        // never depend on a fixed port.
        mServer = new AccountServer(0).start();
        // Set before any screen starts, so every request made during the test is aimed at this
        // test's server.
        System.setProperty(ServiceAddress.PROPERTY, mServer.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        // The property is cleared after the server stops, so no later test reaches a stopped
        // server through it.
        System.clearProperty(ServiceAddress.PROPERTY);
        AppTestSupport.reset();
    }

    @Test
    public void drawerRowCreatesAnAccountAndStoresTheRegistration() {
        connect("Registered");
        // A sensor that already carries a registration starts no registration screen on connect.
        assertNull("a registered sensor gets no prompt", shadowOf(mMain).getNextStartedActivity());

        SkyProRegistrationActivity reg = openFromDrawer();
        // The create-account path goes e-mail, first and last name, password, gender, with
        // Continue ending each step.
        click(reg, R.id.createAccountButton);
        type(reg, R.id.emailEditText, "ann@example.com");
        click(reg, R.id.continueButton);
        type(reg, R.id.firstEditText, "Ann");
        type(reg, R.id.lastEditText, "Lee");
        click(reg, R.id.continueButton);
        type(reg, R.id.passwordEditText, "secret1");
        click(reg, R.id.continueButton);
        click(reg, R.id.femaleButton);
        click(reg, R.id.continueButton);

        // The screen finishing is the sign that registration succeeded.
        SensorTestSupport.await("the screen to close", reg::isFinishing);
        Integer customerId = mServer.getCustomerId(esn());
        assertNotNull("the service registered the ESN", customerId);
        // The customer id, as a decimal string, replaces the earlier registration both on the live
        // satellite object and in the Device row.
        assertEquals(customerId.toString(), current().getRegistrationInfo());
        assertEquals(customerId.toString(), storedRegistration());
    }

    @Test
    public void aScreenRecreatedMidwayKeepsItsStepAndEntries() {
        connect("Registered");
        SensorTestSupport.tapDeviceRow(mMain, "Register Device");
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // The controller is kept rather than only its activity, so its state can be saved and the
        // activity torn down later.
        ActivityController<SkyProRegistrationActivity> before =
                Robolectric.buildActivity(SkyProRegistrationActivity.class, intent).setup();
        click(before.get(), R.id.createAccountButton);
        type(before.get(), R.id.emailEditText, "ann@example.com");
        click(before.get(), R.id.continueButton);
        type(before.get(), R.id.firstEditText, "Ann");
        type(before.get(), R.id.lastEditText, "Lee");
        click(before.get(), R.id.continueButton);
        Bundle saved = new Bundle();
        // State is saved before pause, stop and destroy, then a new activity is set up from the
        // same intent with that bundle; it must reopen at the password step with the e-mail and
        // names kept, since they are not typed again and the server still registers the ESN.
        before.saveInstanceState(saved).pause().stop().destroy();                // as a rotation does

        SkyProRegistrationActivity reg =
                Robolectric.buildActivity(SkyProRegistrationActivity.class, intent).setup(saved).get();
        type(reg, R.id.passwordEditText, "secret1");
        click(reg, R.id.continueButton);
        click(reg, R.id.femaleButton);
        click(reg, R.id.continueButton);

        SensorTestSupport.await("the screen to close", reg::isFinishing);
        assertNotNull(mServer.getCustomerId(esn()));
    }

    @Test
    public void logInRegistersToTheExistingAccount() {
        // addAccount returns the customer id that logging in must store.
        int id = mServer.addAccount("bob@example.com", "pw");
        connect("Registered");

        SkyProRegistrationActivity reg = openFromDrawer();
        logIn(reg, "bob@example.com", "pw");

        SensorTestSupport.await("the screen to close", reg::isFinishing);
        assertEquals(String.valueOf(id), current().getRegistrationInfo());
        assertEquals(Integer.valueOf(id), mServer.getCustomerId(esn()));
    }

    @Test
    public void weeklyPromptOpensRegistrationForAnUnregisteredSensorOncePerWeek() {
        // Connecting with an empty registration makes the main screen start the registration
        // screen by itself, with the ESN as an extra.
        connect("");
        Intent prompt = shadowOf(mMain).getNextStartedActivity();
        assertNotNull("an unregistered sensor is prompted", prompt);
        assertEquals(SkyProRegistrationActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(esn(), prompt.getStringExtra(SkyProRegistrationActivity.ESN_KEY));

        // The sensor disconnects, the test waits until no session is left, and it reconnects;
        // within the same week no second prompt may start.
        mSensor.goAway();
        SensorTestSupport.await("the disconnection", () -> Globals.I.SatelliteManager.getCurrentSession() == null);
        SensorTestSupport.comeOn(mSensor);
        assertNull("no second prompt within the week", shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void registrationIsWrittenToTheSensorAndLastsAcrossConnects() {
        int id = mServer.addAccount("bob@example.com", "pw");
        connect("");
        Intent prompt = shadowOf(mMain).getNextStartedActivity();
        // Logs in on the screen the prompt's intent starts, then waits until the sensor itself
        // holds the customer id string.
        logIn(Robolectric.buildActivity(SkyProRegistrationActivity.class, prompt).setup().get(), "bob@example.com", "pw");
        SensorTestSupport.await("the sensor to hold the registration", () -> String.valueOf(id).equals(mSensor.getRegistration()));

        // a week later the sensor goes off and on
        mMain.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        // With the main screen's preferences cleared, the weekly limit no longer holds back a
        // prompt, so the prompt's absence after reconnecting comes from the registration read back
        // from the sensor.
        mSensor.goAway();
        SensorTestSupport.await("the disconnection", () -> Globals.I.SatelliteManager.getCurrentSession() == null);
        SensorTestSupport.comeOn(mSensor);
        assertEquals(String.valueOf(id), current().getRegistrationInfo());
        assertNull("no prompt for a registered sensor", shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void takenEmailReturnsToTheEmailStep() {
        // The e-mail is already taken, so the create-account path below must fail on the server.
        mServer.addAccount("ann@example.com", "other");
        connect("Registered");

        SkyProRegistrationActivity reg = openFromDrawer();
        click(reg, R.id.createAccountButton);
        type(reg, R.id.emailEditText, "ann@example.com");
        click(reg, R.id.continueButton);
        type(reg, R.id.firstEditText, "Ann");
        type(reg, R.id.lastEditText, "Lee");
        click(reg, R.id.continueButton);
        type(reg, R.id.passwordEditText, "secret1");
        click(reg, R.id.continueButton);
        click(reg, R.id.maleButton);
        click(reg, R.id.continueButton);

        // The alert says the account exists and the screen goes back to the e-mail step; after OK
        // the screen stays open and the stored registration is unchanged.
        AlertDialog oops = awaitDialog("Oops");
        assertTrue(message(oops).contains("already exists"));
        SensorTestSupport.await("the e-mail step", () -> fragment(reg) instanceof SkyProRegistrationEmailFragment);
        oops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SensorTestSupport.await("the dialog to close", () -> !oops.isShowing());
        assertFalse(reg.isFinishing());
        assertEquals("Registered", current().getRegistrationInfo());
    }

    @Test
    public void wrongPasswordIsShownAndNothingIsStored() {
        // A wrong password must leave the server with no customer id for the ESN and the sensor's
        // registration as it was.
        mServer.addAccount("bob@example.com", "pw");
        connect("Registered");

        SkyProRegistrationActivity reg = openFromDrawer();
        logIn(reg, "bob@example.com", "wrong");

        AlertDialog oops = awaitDialog("Oops");
        assertTrue(message(oops).contains("Wrong password"));
        assertFalse(reg.isFinishing());
        assertNull(mServer.getCustomerId(esn()));
        assertEquals("Registered", current().getRegistrationInfo());
    }

    @Test
    public void unreachableServiceShowsTheNetworkErrorAndCloses() {
        connect("Registered");
        // The server stops before the screen opens, so the login request cannot reach it.
        mServer.stop();

        SkyProRegistrationActivity reg = openFromDrawer();
        logIn(reg, "bob@example.com", "pw");

        // This error alert, unlike the Oops alerts, finishes the screen once OK is tapped.
        AlertDialog error = awaitDialog("Uh oh!");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SensorTestSupport.await("OK to close the screen", reg::isFinishing);
        assertEquals("Registered", current().getRegistrationInfo());
    }

    // ---- helpers ----

    /**
     * Pairs the stand-in sensor with this registration (so Bluetooth is on), opens the main screen
     * and lets the sensor come on.
     */
    private void connect(String registration) {
        // The sensor is paired before the main screen starts, then comes on once the screen is up.
        mSensor = new FakeSensor("Range Sensor", "E8:CE:06:00:21:0A").setRegistration(registration);
        mSensor.pair();
        mMain = SensorTestSupport.startMain();
        SensorTestSupport.comeOn(mSensor);
    }

    /** Taps the devices drawer's "Register Device" and starts the activity the app asked for. */
    private SkyProRegistrationActivity openFromDrawer() {
        SensorTestSupport.tapDeviceRow(mMain, "Register Device");
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // Robolectric only records started activities, so the intent's target and ESN extra are
        // checked and the activity is then built by hand.
        assertEquals(SkyProRegistrationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(esn(), intent.getStringExtra(SkyProRegistrationActivity.ESN_KEY));
        return Robolectric.buildActivity(SkyProRegistrationActivity.class, intent).setup().get();
    }

    private void logIn(SkyProRegistrationActivity reg, String email, String password) {
        // The first tap opens the login step; the second, once both fields are filled, submits.
        click(reg, R.id.loginButton);
        type(reg, R.id.emailEditText, email);
        type(reg, R.id.passwordEditText, password);
        click(reg, R.id.loginButton);
    }

    private static Fragment fragment(SkyProRegistrationActivity reg) {
        // The step shown is whichever fragment sits in the registration container.
        return reg.getSupportFragmentManager().findFragmentById(R.id.skypro_registration_fragment_container);
    }

    /** Taps the view with this id once the shown step has it. */
    private static void click(SkyProRegistrationActivity reg, int id) {
        // Waiting happens inside shown, so a tap never lands before a step transaction has
        // completed.
        shown(reg, id).performClick();
    }

    /** Types into the field with this id once the shown step has it. */
    private static void type(SkyProRegistrationActivity reg, int id, String text) {
        ((EditText) shown(reg, id)).setText(text);
    }

    /** The view with this id in the step now shown, waiting for the step's transaction. */
    private static View shown(SkyProRegistrationActivity reg, int id) {
        // A one-element array carries the found view out of the lambda, which cannot assign a
        // local; a null fragment or view means the step's transaction has not completed yet, so
        // await keeps polling.
        View[] found = new View[1];
        SensorTestSupport.await("a step with " + reg.getResources().getResourceEntryName(id), () -> {
            Fragment f = fragment(reg);
            found[0] = f == null || f.getView() == null ? null : f.getView().findViewById(id);
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the looper until an alert with this title shows (the sensor's own prompts may show too). */
    private static AlertDialog awaitDialog(String title) {
        AlertDialog[] found = new AlertDialog[1];
        SensorTestSupport.await("the dialog " + title, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The title must match exactly, and only alerts still showing count, so other
                // prompts and closed alerts are skipped.
                if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static SatelliteObject current() {
        // The object for the current sensor session, where registration info is read.
        return Globals.I.SatelliteManager.getCurrentSatelliteObject();
    }

    private static String esn() {
        // The ESN is the hardware id with colons removed, so AA:BB becomes AABB.
        return current().getHardwareId().replace(":", "");
    }

    /** The registration kept in the database for the current sensor. */
    private static String storedRegistration() {
        // Scans every Device row and returns the first whose hardware id equals the current
        // sensor's; null when none matches.
        for (Device device : DatabaseHelper.getDeviceDao().queryForAll()) {
            if (device.getHardwareId().equals(current().getHardwareId())) {
                return device.getRegistrationInfo();
            }
        }
        return null;
    }
}
