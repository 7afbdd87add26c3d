/*
 * Maps parameter value types to ints shared with the native library and back again. Every constant
 * shown takes its value from a GolfSwingKitJNI getter, so the swigNext counter only matters for
 * name-only or alias constants. swigToEnum turns a native int into its constant, and swigValue
 * supplies the int for native setters such as GSParameter_t.setType.
 */
package com.bravonia.swig.golfswingkit;

public final class GSParameterType_t {
    public final static GSParameterType_t GSParameterTypeUnknown = new GSParameterType_t("GSParameterTypeUnknown", GolfSwingKitJNI.GSParameterTypeUnknown_get());
    public final static GSParameterType_t GSParameterKeyMask = new GSParameterType_t("GSParameterKeyMask", GolfSwingKitJNI.GSParameterKeyMask_get());
    public final static GSParameterType_t GSParameterTypeAngle = new GSParameterType_t("GSParameterTypeAngle", GolfSwingKitJNI.GSParameterTypeAngle_get());
    public final static GSParameterType_t GSParameterTypeSpeed = new GSParameterType_t("GSParameterTypeSpeed", GolfSwingKitJNI.GSParameterTypeSpeed_get());
    public final static GSParameterType_t GSParameterTypeTemporal = new GSParameterType_t("GSParameterTypeTemporal", GolfSwingKitJNI.GSParameterTypeTemporal_get());
    public final static GSParameterType_t GSParameterTypeDistance = new GSParameterType_t("GSParameterTypeDistance", GolfSwingKitJNI.GSParameterTypeDistance_get());
    public final static GSParameterType_t GSParameterTypeFactor = new GSParameterType_t("GSParameterTypeFactor", GolfSwingKitJNI.GSParameterTypeFactor_get());
    public final static GSParameterType_t GSParameterTypeAccel = new GSParameterType_t("GSParameterTypeAccel", GolfSwingKitJNI.GSParameterTypeAccel_get());

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    /**
     * Native type values need not equal their table index. Any value that does not falls through
     * to the linear scan, and an int with no constant throws IllegalArgumentException.
     */
    public static GSParameterType_t swigToEnum(int swigValue) {
        // Fast path when the value matches its position in the table
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
                return swigValues[i];
        throw new IllegalArgumentException("No enum " + GSParameterType_t.class + " with value " + swigValue);
    }

    /**
     * Takes the running counter value and advances it by one.
     */
    private GSParameterType_t(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
    }

    /**
     * Resets the counter to one past the native value it stores.
     */
    private GSParameterType_t(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
    }

    private GSParameterType_t(String swigName, GSParameterType_t swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
    }

    /**
     * Must come after the constants it lists, and its order must match their declaration order for
     * the index fast path to hold.
     */
    private static GSParameterType_t[] swigValues = { GSParameterTypeUnknown, GSParameterKeyMask, GSParameterTypeAngle, GSParameterTypeSpeed, GSParameterTypeTemporal, GSParameterTypeDistance, GSParameterTypeFactor, GSParameterTypeAccel };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
