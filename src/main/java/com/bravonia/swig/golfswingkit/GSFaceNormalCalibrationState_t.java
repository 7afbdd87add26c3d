/*
 * Maps native calibration-state values to three Java constants, using the same counter numbering
 * and lookup as GSErr. The first constant reads its value from GolfSwingKitJNI, and the next two
 * each follow by one. If the native value is 0 they are 0, 1 and 2, and swigToEnum finds each one
 * by direct index.
 */
package com.bravonia.swig.golfswingkit;

public final class GSFaceNormalCalibrationState_t {
  public final static GSFaceNormalCalibrationState_t GSFaceNormalCalibrationStateCorrelate = new GSFaceNormalCalibrationState_t("GSFaceNormalCalibrationStateCorrelate", GolfSwingKitJNI.GSFaceNormalCalibrationStateCorrelate_get());
  public final static GSFaceNormalCalibrationState_t GSFaceNormalCalibrationStateCalibrate = new GSFaceNormalCalibrationState_t("GSFaceNormalCalibrationStateCalibrate");
  public final static GSFaceNormalCalibrationState_t GSFaceNormalCalibrationStateCount = new GSFaceNormalCalibrationState_t("GSFaceNormalCalibrationStateCount");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * An int outside the three assigned values throws IllegalArgumentException rather than returning
   * null.
   */
  public static GSFaceNormalCalibrationState_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSFaceNormalCalibrationState_t.class + " with value " + swigValue);
  }

  private GSFaceNormalCalibrationState_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GSFaceNormalCalibrationState_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GSFaceNormalCalibrationState_t(String swigName, GSFaceNormalCalibrationState_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static GSFaceNormalCalibrationState_t[] swigValues = { GSFaceNormalCalibrationStateCorrelate, GSFaceNormalCalibrationStateCalibrate, GSFaceNormalCalibrationStateCount };
  /**
   * This reset to 0 runs only after all three constants have been numbered.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
