package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The nav and devices drawers: the action-bar buttons open one drawer at a time, the order row
 * opens the order page and "Open Bluetooth Settings" the system settings; the start asks to turn
 * Bluetooth on, with a tip if the user declines. (The sensor rows: DevicesDrawerTest and the
 * calibration tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class DrawersTest {

    /** MainActivity.MENUITEM_ORDER, the nav row that opens the order page. */
    private static final long ORDER_ROW = 302;

    private MainActivity mMain;

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void actionBarButtonsOpenOneDrawerAtATime() {
        start();
        DrawerLayout drawers = mMain.findViewById(R.id.main_drawerlayoutroot);
        View nav = mMain.findViewById(R.id.main_navdrawer);
        View devices = mMain.findViewById(R.id.main_devicesdrawer);

        mMain.findViewById(R.id.actionbar_navmenubutton).performClick();
        settle(drawers);
        assertTrue(drawers.isDrawerOpen(nav));

        mMain.findViewById(R.id.actionbar_devicesbutton).performClick();
        settle(drawers);
        assertTrue(drawers.isDrawerOpen(devices));
        assertFalse("the other drawer closes", drawers.isDrawerOpen(nav));

        mMain.findViewById(R.id.actionbar_devicesbutton).performClick();
        settle(drawers);
        assertFalse(drawers.isDrawerOpen(devices));
    }

    @Test
    public void orderRowOpensTheOrderPage() {
        start();
        ListView rows = mMain.findViewById(R.id.navdrawer_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItemId(i) == ORDER_ROW) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, ORDER_ROW);
            }
        }
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop.example/order_redirect", intent.getDataString());
    }

    @Test
    public void bluetoothSettingsRowOpensTheSystemSettings() {
        start();
        assertEquals(mMain.getString(R.string.SkyProNotConnected),
                ((TextView) mMain.findViewById(R.id.devicesdrawer_title)).getText().toString());
        SensorTestSupport.tapDeviceRow(mMain, "Open Bluetooth Settings");
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndDecliningShowsATip() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(mMain).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());

        shadowOf(mMain).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tip: Bluetooth needs to be enabled"));
    }

    @Test
    public void bluetoothOnAsksNothing() {
        start();
        assertNull(shadowOf(mMain).getNextStartedActivityForResult());
    }

    // ---- helpers ----

    /** Opens the main screen with Bluetooth on. */
    private void start() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        mMain = SensorTestSupport.startMain();
    }

    /**
     * Runs the drawers' slide to its end: the framework drives it from computeScroll on each drawn
     * frame, and Robolectric draws no frames.
     */
    private static void settle(DrawerLayout drawers) {
        for (int i = 0; i < 100; i++) {
            AppTestSupport.idle(16);
            drawers.computeScroll();
        }
    }
}
