/*
 * Maps each swing parameter key to an int shared with the native library, and maps such an int
 * back to its key. A constant built with an explicit value takes it from a GolfSwingKitJNI getter.
 * A constant built with a name alone takes the running counter swigNext, which always sits one
 * past the previous constant's value. swigToEnum turns a raw native int into its constant,
 * swigValue gives the int to pass back across JNI, and toString yields the constant's name.
 */
package com.bravonia.swig.golfswingkit;

public final class GSParameterKey_t {
    public final static GSParameterKey_t GSParameterKeyUnknown = new GSParameterKey_t("GSParameterKeyUnknown", GolfSwingKitJNI.GSParameterKeyUnknown_get());
    public final static GSParameterKey_t GSParameterKeyShaftAngleAddress = new GSParameterKey_t("GSParameterKeyShaftAngleAddress", GolfSwingKitJNI.GSParameterKeyShaftAngleAddress_get());
    public final static GSParameterKey_t GSParameterKeyShaftAngleImpact = new GSParameterKey_t("GSParameterKeyShaftAngleImpact");
    public final static GSParameterKey_t GSParameterKeyShaftLeanAddress = new GSParameterKey_t("GSParameterKeyShaftLeanAddress");
    public final static GSParameterKey_t GSParameterKeyShaftLeanImpact = new GSParameterKey_t("GSParameterKeyShaftLeanImpact");
    public final static GSParameterKey_t GSParameterKeyLoftAddress = new GSParameterKey_t("GSParameterKeyLoftAddress");
    public final static GSParameterKey_t GSParameterKeyLoftImpact = new GSParameterKey_t("GSParameterKeyLoftImpact");
    public final static GSParameterKey_t GSParameterKeyFaceAngleHalfBack = new GSParameterKey_t("GSParameterKeyFaceAngleHalfBack");
    public final static GSParameterKey_t GSParameterKeyFaceAngleTop = new GSParameterKey_t("GSParameterKeyFaceAngleTop");
    public final static GSParameterKey_t GSParameterKeyFaceAngleHalfDown = new GSParameterKey_t("GSParameterKeyFaceAngleHalfDown");
    public final static GSParameterKey_t GSParameterKeyFaceAngleImpact = new GSParameterKey_t("GSParameterKeyFaceAngleImpact");
    public final static GSParameterKey_t GSParameterKeyPuttFaceAngleTop = new GSParameterKey_t("GSParameterKeyPuttFaceAngleTop");
    public final static GSParameterKey_t GSParameterKeyTakeawayAngleHalfBack = new GSParameterKey_t("GSParameterKeyTakeawayAngleHalfBack");
    public final static GSParameterKey_t GSParameterKeyShaftDirectionTop = new GSParameterKey_t("GSParameterKeyShaftDirectionTop");
    public final static GSParameterKey_t GSParameterKeyReturnAngleHalfDown = new GSParameterKey_t("GSParameterKeyReturnAngleHalfDown");
    public final static GSParameterKey_t GSParameterKeyBackswingLength = new GSParameterKey_t("GSParameterKeyBackswingLength");
    public final static GSParameterKey_t GSParameterKeyAttackAngleImpact = new GSParameterKey_t("GSParameterKeyAttackAngleImpact");
    public final static GSParameterKey_t GSParameterKeyPathDirectionImpact = new GSParameterKey_t("GSParameterKeyPathDirectionImpact");
    public final static GSParameterKey_t GSParameterKeyHeadSpeedImpact = new GSParameterKey_t("GSParameterKeyHeadSpeedImpact", GolfSwingKitJNI.GSParameterKeyHeadSpeedImpact_get());
    public final static GSParameterKey_t GSParameterKeyHandSpeedImpact = new GSParameterKey_t("GSParameterKeyHandSpeedImpact");
    public final static GSParameterKey_t GSParameterKeyTempo = new GSParameterKey_t("GSParameterKeyTempo", GolfSwingKitJNI.GSParameterKeyTempo_get());
    public final static GSParameterKey_t GSParameterKeyTimeToImpact = new GSParameterKey_t("GSParameterKeyTimeToImpact");
    public final static GSParameterKey_t GSParameterKeyPuttLengthTop = new GSParameterKey_t("GSParameterKeyPuttLengthTop", GolfSwingKitJNI.GSParameterKeyPuttLengthTop_get());
    public final static GSParameterKey_t GSParameterKeyPuttHeightTop = new GSParameterKey_t("GSParameterKeyPuttHeightTop");
    public final static GSParameterKey_t GSParameterKeyImpactLocationFactor = new GSParameterKey_t("GSParameterKeyImpactLocationFactor", GolfSwingKitJNI.GSParameterKeyImpactLocationFactor_get());
    public final static GSParameterKey_t GSParameterKeyHeadAccelerationImpact = new GSParameterKey_t("GSParameterKeyHeadAccelerationImpact", GolfSwingKitJNI.GSParameterKeyHeadAccelerationImpact_get());

    /**
     * Gives the int to hand to native calls; GSParameter_t.setKey sends exactly this value.
     */
    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    /**
     * Resolves a native int to its constant; GSParameter_t.getKey relies on it for the value it
     * reads back from native memory.
     */
    public static GSParameterKey_t swigToEnum(int swigValue) {
        // Fast path when the value matches its position in the table
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Linear scan for values that do not sit at their own index, for instance a native getter
        // value larger than the table length; on this scan the first match in table order wins.
        for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
                return swigValues[i];
        // An int that matches no constant raises IllegalArgumentException rather than falling back
        // to GSParameterKeyUnknown.
        throw new IllegalArgumentException("No enum " + GSParameterKey_t.class + " with value " + swigValue);
    }

    /**
     * Takes the current counter and then advances it. If ShaftAngleAddress got native value n,
     * ShaftAngleImpact gets n+1, ShaftLeanAddress n+2, and so on up to PathDirectionImpact at
     * n+16, after which HeadSpeedImpact sets its own value from native.
     */
    private GSParameterKey_t(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
    }

    /**
     * Stores the given value and resets the counter to one past it, so the name-only constants
     * that follow count on from here.
     */
    private GSParameterKey_t(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
    }

    /**
     * Reuses another constant's value and continues the counter after it.
     */
    private GSParameterKey_t(String swigName, GSParameterKey_t swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
    }

    /**
     * Must stay below every constant, because its initializer reads them; moved above them, it
     * would hold nulls. Table order follows declaration order, which the index fast path in
     * swigToEnum depends on.
     */
    private static GSParameterKey_t[] swigValues = { GSParameterKeyUnknown, GSParameterKeyShaftAngleAddress, GSParameterKeyShaftAngleImpact, GSParameterKeyShaftLeanAddress, GSParameterKeyShaftLeanImpact, GSParameterKeyLoftAddress, GSParameterKeyLoftImpact, GSParameterKeyFaceAngleHalfBack, GSParameterKeyFaceAngleTop, GSParameterKeyFaceAngleHalfDown, GSParameterKeyFaceAngleImpact, GSParameterKeyPuttFaceAngleTop, GSParameterKeyTakeawayAngleHalfBack, GSParameterKeyShaftDirectionTop, GSParameterKeyReturnAngleHalfDown, GSParameterKeyBackswingLength, GSParameterKeyAttackAngleImpact, GSParameterKeyPathDirectionImpact, GSParameterKeyHeadSpeedImpact, GSParameterKeyHandSpeedImpact, GSParameterKeyTempo, GSParameterKeyTimeToImpact, GSParameterKeyPuttLengthTop, GSParameterKeyPuttHeightTop, GSParameterKeyImpactLocationFactor, GSParameterKeyHeadAccelerationImpact };
    /**
     * Static initializers run in textual order. While the constants are built, this counter is
     * still at its default of zero and carries values from one constructor to the next. This
     * assignment runs only after all constants exist.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
