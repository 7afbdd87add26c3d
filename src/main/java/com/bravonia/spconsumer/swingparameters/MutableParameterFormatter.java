/*
 * Hands out a private copy of the cached formatter for a key and makes its prefix, suffix and
 * alert-context setters public, so changes never reach the shared instance. The copy has this
 * class, so subclass overrides are not carried over.
 */
package com.bravonia.spconsumer.swingparameters;

public class MutableParameterFormatter extends ParameterFormatter {

    public static MutableParameterFormatter getFormatterForParamKey(SwingParameterKey paramKey) {
        MutableParameterFormatter retFormatter = new MutableParameterFormatter();
        ParameterFormatter.getFormatterForParamKey(paramKey).copyTo(retFormatter);

        return retFormatter;
    }

    @Override
    public void setPositivePrefix(String prefix) {
        super.setPositivePrefix(prefix);
    }

    @Override
    public void setUnitSuffix(String unitSuffix) {
        super.setUnitSuffix(unitSuffix);
    }

    @Override
    public void setAlertContextDisabled(boolean alertContextDisabled) {
        super.setAlertContextDisabled(alertContextDisabled);
    }

}
