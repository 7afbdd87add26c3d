/*
 * Models the calibration states as a fixed set of singleton constants, each pairing a display name
 * with an integer code that is sent to native code and mapped back by swigToEnum. Codes come from
 * the swigNext counter in declaration order, so CalibrationStateInvalid is 0 and
 * CalibrationStateDone is 10. The swigValues table lists the constants in that same order.
 */
package com.bravonia.swig.spconsumer;

public final class CCalibrationState {
  public final static CCalibrationState CalibrationStateInvalid = new CCalibrationState("CalibrationStateInvalid");
  public final static CCalibrationState CalibrationStateUnderArmInstructions = new CCalibrationState("CalibrationStateUnderArmInstructions");
  public final static CCalibrationState CalibrationStatePlacementInstructions = new CCalibrationState("CalibrationStatePlacementInstructions");
  public final static CCalibrationState CalibrationStateLevellingInstructions = new CCalibrationState("CalibrationStateLevellingInstructions");
  public final static CCalibrationState CalibrationStateRotateInstructions = new CCalibrationState("CalibrationStateRotateInstructions");
  public final static CCalibrationState CalibrationStateCorrelating = new CCalibrationState("CalibrationStateCorrelating");
  public final static CCalibrationState CalibrationStateStillCorrelating = new CCalibrationState("CalibrationStateStillCorrelating");
  public final static CCalibrationState CalibrationStateCalibrating = new CCalibrationState("CalibrationStateCalibrating");
  public final static CCalibrationState CalibrationStateSlipping = new CCalibrationState("CalibrationStateSlipping");
  public final static CCalibrationState CalibrationStateOffLevel = new CCalibrationState("CalibrationStateOffLevel");
  public final static CCalibrationState CalibrationStateDone = new CCalibrationState("CalibrationStateDone");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as a direct index first, which works whenever codes equal their table
   * positions, as they do here: 7 returns CalibrationStateCalibrating at once. Otherwise it scans
   * every entry, and a value matched by none, such as 11 or -1, throws IllegalArgumentException.
   */
  public static CCalibrationState swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CCalibrationState.class + " with value " + swigValue);
  }

  private CCalibrationState(String swigName) {
    this.swigName = swigName;
    // Post-increment gives this constant the current counter value and then moves the counter on,
    // so the first constant declared gets 0.
    this.swigValue = swigNext++;
  }

  private CCalibrationState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Moves the counter to this explicit code plus one, so a later one-argument constant would
    // continue numbering from there.
    swigNext = swigValue+1;
  }

  private CCalibrationState(String swigName, CCalibrationState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CCalibrationState[] swigValues = { CalibrationStateInvalid, CalibrationStateUnderArmInstructions, CalibrationStatePlacementInstructions, CalibrationStateLevellingInstructions, CalibrationStateRotateInstructions, CalibrationStateCorrelating, CalibrationStateStillCorrelating, CalibrationStateCalibrating, CalibrationStateSlipping, CalibrationStateOffLevel, CalibrationStateDone };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
