/*
 * Formats backswing length by treating the raw value as radians and converting it to degrees.
 * Alerts fire only above the maximum, compared in whole degrees, and never below a minimum. When
 * CustomContextEnabled is set, the number and context come from degree bands: past parallel, up to
 * parallel, or a clock position.
 */
package com.bravonia.spconsumer.swingparameters;

import static com.bravonia.spconsumer.swingparameters.ParameterInfoKey.*;

public class ParameterFormatterBackswingLength extends ParameterFormatter {
    /**
     * Used only by clone, so the copy keeps this subclass.
     */
    private ParameterFormatterBackswingLength() { }

    public ParameterFormatterBackswingLength(SwingParameterKey paramKey) {
        super(paramKey);
    }

    @Override
    protected ParameterFormatter clone() {
        ParameterFormatter clonedObj = new ParameterFormatterBackswingLength();

        copyTo(clonedObj);

        return clonedObj;
    }

    @Override
    protected boolean isAlertMaxExceededByValue(float rawValue) {
        Boolean alertsOff = mInfoDict.getBoolean(AlertsOff);

        if (alertsOff == null)
            alertsOff = false;

        // Max is also taken as radians and converted for the test. A missing Max becomes 0, so any
        // value that rounds above 0 degrees alerts. Example: 1.6 rad is 91.7 degrees, which rounds
        // to 92 and exceeds a Max of 1.5708 (90 degrees).
        float DegreesRaw = (float)(rawValue*180f/Math.PI),
                DegreesMax = mInfoDict.getFloat(Max) == null ? 0 : mInfoDict.getFloat(Max);

        return (!alertsOff && Math.round(DegreesRaw) > DegreesMax*180f/Math.PI);
    }

    @Override
    public String[] formatWithSeparateContext(Float rawValue) {
        String[] retFormattedStrings;

        Boolean customContextEnabled = mInfoDict.getBoolean(CustomContextEnabled);

        if (customContextEnabled == null)
            customContextEnabled = false;

        if (customContextEnabled == false) {
            retFormattedStrings = super.formatWithSeparateContext(rawValue);
        } else {
            retFormattedStrings = new String[2];

            // A null value is treated as 0 here, whereas the base method returns null.
            float floatValue = rawValue != null ? rawValue : 0;
            float DegreesRaw = (float)(floatValue*180f/Math.PI);

            String number,
                    context;

            // The bands use rounded degrees. Example: 4.9 rad is 280.7 degrees, which rounds to
            // 281 and gives "11°" past parallel. 3.5 rad is 200.5 degrees and gives "69°" to
            // parallel. 1.5708 rad (90 degrees) gives clock position 9.
            if (Math.round(DegreesRaw) >= 270) {
                context = mInfoDict.getString(PastParallelString);
                number = String.format("%d°", Math.round(DegreesRaw - 270));
            }
            else if (Math.round(DegreesRaw) > 180) {
                context = mInfoDict.getString(ToParallelString);
                number = String.format("%d°", Math.round(270 - DegreesRaw));
            }
            else {
                // The context is the clock string with the angle in degrees, the number is
                //   the clock position
                context = String.format("%s (%d°)", mInfoDict.getString(ClockString), Math.round(DegreesRaw));

                // Maps 0-180 degrees linearly onto clock positions 6-12
                number = String.valueOf((int)Math.round(DegreesRaw*6.0/180.0) + 6);
            }


            retFormattedStrings[0] = number;
            retFormattedStrings[1] = context;
        }

        return retFormattedStrings;
    }

    @Override
    protected boolean isAlertMinExceededByValue(float rawValue) {
        // Backswing length has no lower alert, so only the max test can show an alert.
        return false;
    }
}
