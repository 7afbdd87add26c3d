/*
 * Formatters come from getFormatterForParamKey, which builds one per SwingParameterKey on first
 * request and returns the cached instance after that. Each formatter reads its
 * ParameterInfoDictionary at construction and keeps a DecimalFormat that carries the unit suffix.
 * Single-value methods scale by the unit multiplier and take their context from the alert bounds
 * or the Pos/Neg thresholds. Compare methods first round both values the way they would be
 * displayed, then work from the difference. copyTo and clone produce independent copies for
 * callers that need to change settings.
 */
package com.bravonia.spconsumer.swingparameters;

import static com.bravonia.spconsumer.swingparameters.ParameterInfoKey.*;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

// Takes a float value of a parameter and formats it as a String.  It handles the settings
//   that are specified in the parameter info to round to the correct place, apply the
//   unit suffix and multiplier, and look up context strings.
// Special parameters get their own subclass, chosen by constructFormatterForParamKey().
// Formatters are created once per parameter and cached by getFormatterForParamKey(); the
//   class isn't thread-safe.
public class ParameterFormatter {

    // Cache of formatters that have been instantiated & initialized, so they aren't
    //   re-created on every use
    private static Map<SwingParameterKey, ParameterFormatter> sFormatterCache =
            new HashMap<SwingParameterKey, ParameterFormatter>();

    /**
     * Per-parameter settings; after copyTo the copy owns its own dictionary, so edits to it do not
     * reach the cached formatter.
     */
    protected ParameterInfoDictionary mInfoDict;
    /**
     * Holds rounding, prefix and suffix; setUnitSuffix writes into it, so it must exist before
     * that call.
     */
    protected DecimalFormat mValueFormat;
    /**
     * Factor from the raw value to displayed units; it is 1 when the info has no UnitMultiplier.
     */
    protected float mUnitMultiplier;

    protected String mUnitSuffix;

    protected boolean mAlertContextDisabled = false;

    // Default constructor, used by clone()
    protected ParameterFormatter() { }

    /**
     * Every caller for a key gets the same object, so a change made to it is seen everywhere;
     * MutableParameterFormatter works on a copy instead.
     */
    public static ParameterFormatter getFormatterForParamKey(SwingParameterKey paramKey) {
        ParameterFormatter retFormatter = sFormatterCache.get(paramKey);

        if (retFormatter == null) {
            retFormatter = constructFormatterForParamKey(paramKey);

            sFormatterCache.put(paramKey, retFormatter);
        }

        return retFormatter;
    }

    /**
     * Order matters: the DecimalFormat is created before setUnitSuffix, which writes into it. A
     * parameter type with no format case makes getDecimalFormatForType throw
     * IllegalArgumentException here.
     */
    protected ParameterFormatter(SwingParameterKey paramKey) {
        mInfoDict = ParameterInfoManager.getInfoForParameterKey(paramKey);
        mValueFormat = getDecimalFormatForType(paramKey.getParameterType());

        Float multiplier = mInfoDict.getFloat(UnitMultiplier);

        if (multiplier != null)
            mUnitMultiplier = multiplier;
        else
            mUnitMultiplier = 1;

        setUnitSuffix(mInfoDict.getString(UnitSuffix));
    }

    /**
     * Null becomes an empty prefix; the prefix applies only to values the format treats as
     * non-negative.
     */
    protected void setPositivePrefix(String positivePrefix) {
        String positivePrefixInt = positivePrefix;

        if (positivePrefixInt == null)
            positivePrefixInt = "";

        mValueFormat.setPositivePrefix(positivePrefixInt);
    }

    /**
     * Keeps mUnitSuffix and both DecimalFormat suffixes equal; null becomes an empty suffix.
     */
    protected void setUnitSuffix(String unitSuffix) {
        String unitSuffixInt = unitSuffix;

        if (unitSuffixInt == null)
            unitSuffixInt = "";

        mUnitSuffix = unitSuffixInt;
        mValueFormat.setPositiveSuffix(unitSuffixInt);
        mValueFormat.setNegativeSuffix(unitSuffixInt);
    }

    /**
     * Returns null once either DecimalFormat suffix differs from the stored unit suffix.
     */
    public String getUnitSuffix() {
        if (mUnitSuffix.equals(mValueFormat.getPositiveSuffix()) &&
                mUnitSuffix.equals(mValueFormat.getNegativeSuffix())) {
            return mUnitSuffix;
        }
        else {
            return null;
        }
    }

    protected void setAlertContextDisabled(boolean alertContextDisabled) {
        mAlertContextDisabled = alertContextDisabled;
    }

    /**
     * Scales only, with no rounding. Example: 0.5 with a multiplier of 100 gives 50.0.
     */
    public Float conventionalValue(Float rawValue) {
        return rawValue == null ? null : rawValue*mUnitMultiplier;
    }

    public String formatWithoutContext(Float rawValue) {
        String formattedValue;

        if (rawValue == null) {
            formattedValue = null;
        }
        else {
            // Rounding happens after scaling, so it works in displayed units: 0.125 with a
            // multiplier of 100 is 12.5, which HALF_EVEN rounds to 12.
            float conventionalValue = rawValue*mUnitMultiplier;

            formattedValue = mValueFormat.format(conventionalValue);
        }

        return formattedValue;
    }

    // Format the number and append the context
    public String formatWithContext(Float rawValue) {
        String retValueWithContext;

        if (rawValue == null) {
            retValueWithContext = null;
        }
        else {
            // Joins number and context with one space; for example, number 12 and context X give
            // "12 X".
            String[] separateResults = formatWithSeparateContext(rawValue);

            retValueWithContext = separateResults[0] + " " + separateResults[1];
        }

        return retValueWithContext;
    }

    // Returns an array with [number, context] so the caller can figure out what to do with it.
    public String[] formatWithSeparateContext(Float rawValue) {
        // Returns null for a null value. Otherwise slot 0 holds the unsigned number and slot 1 the
        // context, which can be null when the dictionary lacks the chosen string.
        String[] retFormattedStrings = new String[2];

        if (rawValue == null) {
            retFormattedStrings = null;
        }
        else {
            String context = null;

            // Alert text takes priority over ordinary context. The min bound is tested before the
            // max, and fixed wording is used when the dictionary gives none.
            if (!mAlertContextDisabled) {
                if (isAlertMinExceededByValue(rawValue)) {
                    context = mInfoDict.getString(ParameterInfoKey.MinContextString);

                    if (context == null) {
                        context = "very low";
                    }
                }
                else if (isAlertMaxExceededByValue(rawValue)) {
                    context = mInfoDict.getString(ParameterInfoKey.MaxContextString);

                    if (context == null) {
                        context = "very high";
                    }
                }

            }

            // The thresholds are compared with the raw, unscaled value and default to 0. With both
            // at 0, zero itself takes PosContextString because >= Pos is tested first. Example:
            // Pos 0.5, Neg -0.5 and a value of -0.3 give NeutralContextString.
            if (context == null) {
                Float PosObj = mInfoDict.getFloat(Pos),
                        NegObj = mInfoDict.getFloat(Neg);

                float Pos = PosObj != null ? PosObj : 0,
                        Neg = NegObj != null ? NegObj : 0;

                if (rawValue >= Pos) {
                    context = mInfoDict.getString(PosContextString);
                }
                else if (rawValue <= Neg) {
                    context = mInfoDict.getString(NegContextString);
                }
                else {
                    context = mInfoDict.getString(NeutralContextString);
                }
            }

            // Now format the number, then format the context
            String formattedValue = mValueFormat.format(Math.abs(rawValue)*mUnitMultiplier);


            retFormattedStrings[0] = formattedValue;
            retFormattedStrings[1] = context;
        }

        return retFormattedStrings;
    }

    // Formats the rounded delta between the value and the target, without context.
    // TODO: what if the deltas are small?
    public String formatCompareWithoutContext(Float rawValue, Float rawTargetValue) {
        String retContextString;

        if (rawValue == null)
            retContextString = null;
        else {
            if (rawTargetValue == null) {
                // With no target the plain value is returned, keeping its sign.
                retContextString = formatWithoutContext(rawValue);
            }
            else {
                // Compute the delta of the rounded strings
                float roundedDelta = getRoundedDelta(rawValue, rawTargetValue);

                // Unlike the separate-context variant, the delta keeps its sign here, so a value
                // below its target formats with a minus sign.
                String formattedValue = mValueFormat.format(roundedDelta*mUnitMultiplier);

                retContextString = formattedValue;
            }
        }

        return retContextString;
    }

    // Generates strings like "1 more open than", from the delta and the matching context string
    public String formatCompareWithContext(Float rawValue, Float rawTargetValue) {
        String retContextString;

        if (rawValue == null) {
            retContextString = null;
        }
        else if (rawTargetValue == null) {
            retContextString = formatWithContext(rawValue);
        }
        else {
            String[] separateResults = formatCompareWithSeparateContext(rawValue, rawTargetValue);

            // Produces "<number> <context> than", for example "10 X than".
            retContextString = String.format("%s %s than", separateResults[0], separateResults[1]);
        }

        return retContextString;
    }

    public String[] formatCompareWithSeparateContext(Float rawValue, Float rawTargetValue) {
        String[] retContextStrings = new String[2];

        if (rawValue == null) {
            retContextStrings = null;
        }
        else {
            if (rawTargetValue == null) {
                retContextStrings = formatWithSeparateContext(rawValue);
            }
            else {
                // Compute the delta of the rounded strings
                float roundedDelta = getRoundedDelta(rawValue, rawTargetValue);

                // The context depends only on the sign of the delta and of the value
                String context;

                // A rounded delta of exactly zero takes this branch, so equal displayed values
                // still get a More or Less string, and the sign of the value picks the positive or
                // negative wording. Example: 0.2 against 0.1 with a multiplier of 100 rounds to 20
                // and 10. The delta of 0.1 is positive and the value is non-negative, so the
                // result is MorePosContextString with the number "10".
                if (roundedDelta >= 0) {
                    context = rawValue >= 0 ?
                            mInfoDict.getString(MorePosContextString) :
                            mInfoDict.getString(LessNegContextString);
                }
                else {
                    context = rawValue >= 0 ?
                            mInfoDict.getString(LessPosContextString) :
                            mInfoDict.getString(MoreNegContextString);
                }

                // Now format the number from the delta, then format the context
                String formattedValue = mValueFormat.format(Math.abs(roundedDelta)*mUnitMultiplier);

                retContextStrings[0] = formattedValue;
                retContextStrings[1] = context;
            }
        }

        return retContextStrings;
    }

    public String getGrooveFeedbackString(float rawValue, float rawGrooveValue) {
        String contextString;

        // Chooses by the sign of the value and whether it lies above or below the groove value. A
        // non-negative value equal to the groove value passes neither of the first two tests and
        // ends in LessNegGrooveString, as does a negative value at or above it.
        if ((rawValue >= 0) && (rawValue > rawGrooveValue)) {
            contextString = mInfoDict.getString(MorePosGrooveString);
        }
        else if ((rawValue >= 0) && (rawValue < rawGrooveValue)) {
            contextString = mInfoDict.getString(LessPosGrooveString);
        }
        else if ((rawValue < 0) && (rawValue < rawGrooveValue)) {
            contextString = mInfoDict.getString(MoreNegGrooveString);
        }
        else {
            contextString = mInfoDict.getString(LessNegGrooveString);
        }

        return contextString;
    }


    /**
     * True if the value is above Max or below Min and alerts are not switched off; a bound that is
     * missing never alerts.
     */
    public boolean showAlertForValue(Float rawValue) {
        return isAlertMaxExceededByValue(rawValue) || isAlertMinExceededByValue(rawValue);
    }

    // rawTargetValue can be null
    public boolean showAlertForValue(Float rawValue, Float rawTargetValue) {
        boolean retValue;

        if (rawTargetValue == null) {
            retValue = showAlertForValue(rawValue);
        }
        else {
            // Alerts are suppressed when comparing against a target value
            retValue = false;
        }

        return retValue;
    }

    /**
     * Only BackswingLength and PuttFaceAngleImpact get subclasses; every other key gets the base
     * formatter.
     */
    private static ParameterFormatter constructFormatterForParamKey(SwingParameterKey paramKey) {
        ParameterFormatter retFormatter;

        switch (paramKey) {
            case BackswingLength:
                retFormatter = new ParameterFormatterBackswingLength(paramKey);

                break;

            case PuttFaceAngleImpact:
                retFormatter = new ParameterFormatterPuttFaceAngleImpact(paramKey);

                break;

            default:
                retFormatter = new ParameterFormatter(paramKey);

                break;
        }

        return retFormatter;
    }

    /**
     * Fills an existing instance, so the destination keeps its own class. The dictionary and
     * DecimalFormat are copied, not shared, so later edits to the destination leave the source
     * untouched. setUnitSuffix runs after mValueFormat is assigned because it writes into that
     * format.
     */
    protected void copyTo(ParameterFormatter dstFormatter) {
        dstFormatter.mInfoDict = new ParameterInfoDictionary(this.mInfoDict);   // use copy ctor
        dstFormatter.mValueFormat = (DecimalFormat)this.mValueFormat.clone();
        dstFormatter.mUnitMultiplier = this.mUnitMultiplier;
        dstFormatter.setUnitSuffix(this.mUnitSuffix);
        dstFormatter.mAlertContextDisabled = this.mAlertContextDisabled;

    }

    @Override
    protected ParameterFormatter clone() {
        // Always builds the base class; a subclass that needs its own type back overrides clone,
        // as the backswing formatter does.
        ParameterFormatter clonedObj = new ParameterFormatter();

        copyTo(clonedObj);

        return clonedObj;
    }

    /**
     * Every type rounds to whole units with HALF_EVEN except Time, which keeps two decimals (1.236
     * gives "1.24"). The format follows the default locale's number pattern and symbols. Any type
     * outside the five listed throws IllegalArgumentException.
     */
    protected DecimalFormat getDecimalFormatForType(SwingParameterType parameterType) {
        DecimalFormat formatter = new DecimalFormat();

        formatter.setMaximumFractionDigits(0);
        formatter.setRoundingMode(RoundingMode.HALF_EVEN);

        switch (parameterType) {
            case Angle:
            case Distance:
            case Speed:
            case PuttSpeed:
                break;

            case Time:
                formatter.setMaximumFractionDigits(2);
                break;

            default:
                throw new IllegalArgumentException("Unknown parameter type in getDecimalFormatForType: " +
                        parameterType);
        }

        return formatter;
    }

    protected float getRoundedDelta(float rawValue, float rawTargetValue) {
        // First round off the values as they would have been rounded if they were displayed
        // Do this by formatting one value and converting it back to a float
        String formattedValue = formatWithoutContext(rawValue),
               formattedTargetValue = formatWithoutContext(rawTargetValue);
        // The result is in raw units, so callers apply the multiplier themselves.
        float roundedValue, roundedTargetValue;

        try {
            // The formatted text, suffix included, is parsed back through the same DecimalFormat,
            // and dividing by the multiplier returns to raw units. Example: 0.126 and 0.114 with a
            // multiplier of 100 format as 13 and 11, parse back to 0.13 and 0.11, and give a delta
            // of about 0.02.
            roundedValue = mValueFormat.parse(formattedValue).floatValue()/mUnitMultiplier;
            roundedTargetValue = mValueFormat.parse(formattedTargetValue).floatValue()/mUnitMultiplier;

        } catch (ParseException e) {
            e.printStackTrace();

            // The format could not read its own output here, so the failure is raised as an
            // unchecked exception.
            throw new IllegalStateException(String.format("Failed to parse back a value string " +
                    "that we just formatted: {%s} or {%s}", formattedValue, formattedTargetValue));
        }

        return roundedValue - roundedTargetValue;
    }

    /**
     * The comparison is strict, so a value equal to Max does not alert. No Max means no alert, and
     * a missing AlertsOff counts as alerts on.
     */
    protected boolean isAlertMaxExceededByValue(float rawValue) {
        Float maxValue = mInfoDict.getFloat(Max);
        Boolean alertsOff = mInfoDict.getBoolean(AlertsOff);

        if (alertsOff == null)
            alertsOff = false;

        return maxValue == null ? false : (rawValue > maxValue && !alertsOff);
    }

    /**
     * Mirrors the max test: it alerts only strictly below Min, never when Min is missing, and not
     * when AlertsOff is true.
     */
    protected boolean isAlertMinExceededByValue(float rawValue) {
        Float minValue = mInfoDict.getFloat(Min);
        Boolean alertsOff = mInfoDict.getBoolean(AlertsOff);

        if (alertsOff == null)
            alertsOff = false;

        return minValue == null ? false : (rawValue < minValue && !alertsOff);
    }
}
