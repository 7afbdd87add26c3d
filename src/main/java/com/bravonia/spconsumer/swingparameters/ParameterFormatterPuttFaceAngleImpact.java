/*
 * Formats putt face angle at impact like the base class, but always with one decimal, e.g. "2.0".
 */
package com.bravonia.spconsumer.swingparameters;

public class ParameterFormatterPuttFaceAngleImpact extends ParameterFormatter {

    ParameterFormatterPuttFaceAngleImpact(SwingParameterKey paramKey) {
        super(paramKey);

        mValueFormat.setMaximumFractionDigits(1);
        mValueFormat.setMinimumFractionDigits(1);
    }
}
