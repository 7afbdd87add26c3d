package com.bravonia.spconsumer.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;
import com.bravonia.swig.golfswingkit.GSErr;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Swing parameters: GolfSwing.getTimeline computes every key of the swing's club family from its
 * samples; a swing that cannot be computed is invalid and tells why, as the screens show it.
 */
@RunWith(RobolectricTestRunner.class)
public class GolfSwingTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void timelineGivesEveryKeyOfTheClubFamilyFromTheSamples() {
        GolfSwing iron = computed("Natalie Gulbis' Swing", GSClub_e.GSClubTypeIron);
        GolfSwing driver = computed("Bob Goalby's Swing", GSClub_e.GSClubTypeWood);
        computed("Michael Breed's Putt", GSClub_e.GSClubTypePutter);
        assertNotEquals(iron.getSwingParameter(SwingParameterKey.ClubheadSpeed),
                driver.getSwingParameter(SwingParameterKey.ClubheadSpeed));
    }

    @Test
    public void swingWithoutASwingInItsSamplesIsInvalidWithTheShownError() {
        GolfSwing swing = copyOf(DatabaseHelper.queryDemoSwing("Natalie Gulbis' Swing"));
        // The club lies still: every gyro value of the samples is zeroed, the rest kept.
        byte[] raw = swing.getRawSwingData().clone();
        for (int at = 15; at + 12 <= raw.length; at += 12) {
            for (int k = 0; k < 6; k++) {
                raw[at + k] = 0;
            }
        }
        swing.setRawSwingData(raw);

        assertNull(swing.getTimeline());
        assertFalse(swing.getValid());
        assertTrue(swing.getValidParameters().isEmpty());
        assertEquals(0, swing.getAlertCount().intValue());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.golfswing_error_title_domain_calculation_default_error) + "\n\n"
                + context.getString(R.string.golfswing_error_subtitle_no_swing), swing.getShortDescription());
        assertEquals("No swing detected. Please try again.", swing.getRecoverySuggestions());
    }

    @Test
    public void clubAndDeviceErrorsTellTheirCauseAndDemoSwingsTakeTheirClub() {
        Context context = RuntimeEnvironment.getApplication();
        GolfSwing natalie = DatabaseHelper.queryDemoSwing("Natalie Gulbis' Swing");
        GolfClub otherIron = new GolfClub();
        otherIron.setClubType(PPClubType.IRON);
        otherIron.setLoftNumber(7);
        otherIron.setLength(natalie.getClub().getLength() + 0.02);
        otherIron.setManufacturedLoftAngle(natalie.getClub().getManufacturedLoftAngle());
        otherIron.setManufacturedLieAngle(natalie.getClub().getManufacturedLieAngle());

        // Samples taken with one club do not compute with another...
        GolfSwing wrongClub = copyOf(natalie);
        wrongClub.setClub(otherIron);
        assertNull(wrongClub.getTimeline());
        assertEquals(context.getString(R.string.golfswing_error_title_domain_calculation_generic_club_error),
                wrongClub.getErrorTitleString());
        assertEquals(context.getString(R.string.golfswing_error_subtitle_generic_club_error),
                wrongClub.getErrorSubtitleString());
        assertEquals("Please calibrate your club before taking any more swings.", wrongClub.getRecoverySuggestions());

        // ...unless the swing is a demo, whose club is taken as the one it was recorded with.
        GolfSwing demo = copyOf(natalie);
        demo.setClub(otherIron);
        demo.setIsDemo(true);
        assertNotNull(demo.getTimeline());
        assertTrue(demo.getValid());

        Device newerSensor = new Device();
        newerSensor.setVersionMajor((short) 9);
        GolfSwing wrongDevice = copyOf(natalie);
        wrongDevice.setDevice(newerSensor);
        assertNull(wrongDevice.getTimeline());
        assertEquals(context.getString(R.string.golfswing_error_title_domain_device), wrongDevice.getErrorTitleString());
        assertEquals(String.format(context.getString(R.string.golfswing_error_subtitle_internal_num),
                GSErr.GSInvalidDeviceVersion.swigValue()), wrongDevice.getErrorSubtitleString());
        assertEquals("Please update your SkyPro app.", wrongDevice.getRecoverySuggestions());
    }

    /**
     * A new swing with the named demo swing's samples, club and device, computed; it is valid with
     * a value for every key of the club family and none for the others.
     */
    private static GolfSwing computed(String demoName, GSClub_e family) {
        GolfSwing swing = copyOf(DatabaseHelper.queryDemoSwing(demoName));
        assertNotNull(demoName, swing.getTimeline());
        assertTrue(demoName, swing.getValid());
        assertTrue(demoName, swing.getRightHanded());
        List<SwingParameterKey> familyKeys = SwingParameterKey.AllKeysForClubType(family);
        for (SwingParameterKey key : SwingParameterKey.AllKeys()) {
            Float value = swing.getSwingParameter(key);
            if (familyKeys.contains(key)) {
                assertTrue(demoName + " " + key, value != null && !value.isNaN() && !value.isInfinite());
            } else {
                assertNull(demoName + " " + key, value);
            }
        }
        return swing;
    }

    /** An unsaved swing with the given swing's samples, club and device. */
    private static GolfSwing copyOf(GolfSwing stored) {
        GolfSwing swing = new GolfSwing();
        swing.setRawSwingData(stored.getRawSwingData());
        swing.setClub(stored.getClub());
        swing.setDevice((Device) stored.getField(GolfSwing.Fields.device));
        return swing;
    }
}
