package com.bravonia.spconsumer.swingparameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravonia.spconsumer.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Parameter values formatted from res/xml/parametercontexts.xml through the app's own formatters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParameterFormatterTest {

    @Before
    public void setUp() {
        Globals.I.ApplicationContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void speedIsShownInMphWithItsContext() {
        ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ClubheadSpeed);
        // 40 m/s is 89.5 mph.
        assertEquals(" mph", formatter.getUnitSuffix());
        assertTrue(formatter.formatWithoutContext(40f).startsWith("89"));
        assertEquals("at impact", formatter.formatWithSeparateContext(40f)[1]);
    }
}
