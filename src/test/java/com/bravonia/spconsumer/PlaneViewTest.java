/*
 * Drives the plane screen under Robolectric and checks its angle label as formatted text. The
 * label starts at the primary swing's address shaft angle, each plus or minus tap moves it by one
 * degree, the address angle is the floor and vertical is the ceiling, and the offset survives
 * destroying the activity and starting a fresh one. Expected strings are built with the
 * ShaftAngleAddress formatter, so the checks compare displayed text rather than floats.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Plane screen: the top-plane angle over the address plane, changed with − and + within the
 * stand-in controller's cap (from the address plane up to vertical), and kept across restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaneViewTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the next test starts from whatever state
        // AppTestSupport resets to.
        AppTestSupport.reset();
    }

    @Test
    public void planeShowsTheTopPlaneAngleAndMinusPlusStayWithinTheCap() {
        MainActivity activity = start();
        nav(activity, PLANE);
        GolfSwing bob = swingList(screen(activity, PlaneViewFragment.class)).getPrimarySwing();
        float address = bob.getSwingParameter(SwingParameterKey.ShaftAngleAddress);
        assertEquals("Bob Goalby's Swing", title(activity));
        // The label starts equal to the address angle, so the top-plane offset starts at zero.
        assertEquals(degrees(address), angleText(activity));

        click(activity, R.id.planeview_angleoverlay_plus, 2);
        // Two plus taps give address + 2°, so each tap adds one degree.
        assertEquals(degrees(address + (float) Math.toRadians(2)), angleText(activity));
        click(activity, R.id.planeview_angleoverlay_minus, 5);
        // Five minus taps from +2° end at the address angle and not 3° below it, so the offset
        // cannot go under zero.
        assertEquals(degrees(address), angleText(activity));
        click(activity, R.id.planeview_angleoverlay_plus, 120);
        // 120 one-degree taps overshoot vertical from any address angle above −30°, and the label
        // stops at π/2.
        assertEquals(degrees((float) (Math.PI / 2)), angleText(activity));
    }

    @Test
    public void theTopPlaneOffsetIsKeptAcrossRestarts() {
        ActivityController<MainActivity> first = startController();
        nav(first.get(), PLANE);
        click(first.get(), R.id.planeview_angleoverlay_plus, 3);
        String shown = angleText(first.get());
        // The first activity goes through pause, stop and destroy, and the looper is settled,
        // before a second activity starts, so the shown angle can only come from what was kept.
        first.pause().stop().destroy();
        settle();

        MainActivity again = start();
        nav(again, PLANE);
        assertEquals(shown, angleText(again));
    }

    private static String degrees(float radians) {
        // Formats radians the way the ShaftAngleAddress key is formatted with no swing context,
        // giving the exact string the label is compared with.
        return ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftAngleAddress).formatWithoutContext(radians);
    }

    private static String angleText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.planeview_angleoverlay_angletext)).getText().toString();
    }

    private static void click(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        // A single settle after the whole batch, so the label is read once every tap has taken
        // effect.
        settle();
    }
}
