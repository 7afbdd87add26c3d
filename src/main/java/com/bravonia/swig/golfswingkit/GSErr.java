/*
 * Maps native error codes to Java constants: each constant holds a name and an int value, and
 * swigToEnum turns an int returned by native code back into its constant. GSSuccess takes its
 * value from GolfSwingKitJNI.GSSuccess_get(). Every later constant takes the next integer from the
 * shared static counter swigNext, so the order of declarations fixes the numbers. Static fields
 * initialize in textual order, so all constants exist before swigValues is filled and swigNext is
 * reset. swigValue() gives the int for passing to native code, and toString() gives the constant's
 * name.
 */
package com.bravonia.swig.golfswingkit;

public final class GSErr {
  /**
   * This is the only constant given an explicit value. If the native call returns 0, GSFail
   * becomes 1, GSNullSwing 2, and so on in declaration order.
   */
  public final static GSErr GSSuccess = new GSErr("GSSuccess", GolfSwingKitJNI.GSSuccess_get());
  public final static GSErr GSFail = new GSErr("GSFail");
  public final static GSErr GSNullSwing = new GSErr("GSNullSwing");
  public final static GSErr GSParameterMissing = new GSErr("GSParameterMissing");
  public final static GSErr GSInvalidParameter = new GSErr("GSInvalidParameter");
  public final static GSErr GSInvalidInputTime = new GSErr("GSInvalidInputTime");
  public final static GSErr GSSwingNoRawData = new GSErr("GSSwingNoRawData");
  public final static GSErr GSRecordNotFound = new GSErr("GSRecordNotFound");
  public final static GSErr GSInvalidRawData = new GSErr("GSInvalidRawData");
  public final static GSErr GSIncompleteRawData = new GSErr("GSIncompleteRawData");
  public final static GSErr GSRawDataTooShort = new GSErr("GSRawDataTooShort");
  public final static GSErr GSInvalidDeviceVersion = new GSErr("GSInvalidDeviceVersion");
  public final static GSErr GSInvalidWindow = new GSErr("GSInvalidWindow");
  public final static GSErr GSSwingNotDetected = new GSErr("GSSwingNotDetected");
  public final static GSErr GSInvalidClubLength = new GSErr("GSInvalidClubLength");
  public final static GSErr GSInvalidClubLoft = new GSErr("GSInvalidClubLoft");
  public final static GSErr GSInvalidClubLie = new GSErr("GSInvalidClubLie");
  public final static GSErr GSInvalidClubCenterFaceOffsetX = new GSErr("GSInvalidClubCenterFaceOffsetX");
  public final static GSErr GSInvalidClubCenterFaceOffsetZ = new GSErr("GSInvalidClubCenterFaceOffsetZ");
  public final static GSErr GSInvalidClubLeadingEdgeOffsetY = new GSErr("GSInvalidClubLeadingEdgeOffsetY");
  public final static GSErr GSClubParametersMismatch = new GSErr("GSClubParametersMismatch");
  public final static GSErr GSInvalidMClipToBodyMatrix = new GSErr("GSInvalidMClipToBodyMatrix");
  public final static GSErr GSNoMClipToBodyMatrix = new GSErr("GSNoMClipToBodyMatrix");
  public final static GSErr GSInvalidClubType = new GSErr("GSInvalidClubType");
  public final static GSErr GSSignalsNotCorrelated = new GSErr("GSSignalsNotCorrelated");
  public final static GSErr GSChiSquaredTooHigh = new GSErr("GSChiSquaredTooHigh");
  public final static GSErr GSDeviceNotStillEnough = new GSErr("GSDeviceNotStillEnough");
  public final static GSErr GSCalibrationTooMuchSlippage = new GSErr("GSCalibrationTooMuchSlippage");
  public final static GSErr GSFaceNormalNotEnoughData = new GSErr("GSFaceNormalNotEnoughData");
  public final static GSErr GSFaceNormalInconsistent = new GSErr("GSFaceNormalInconsistent");
  public final static GSErr GSCouldNotFitPointsToPlane = new GSErr("GSCouldNotFitPointsToPlane");
  public final static GSErr GSCouldNotFitPointsToCircle = new GSErr("GSCouldNotFitPointsToCircle");
  public final static GSErr GSCappingTooManySegments = new GSErr("GSCappingTooManySegments");
  public final static GSErr GSCappingDataStartedWithCapping = new GSErr("GSCappingDataStartedWithCapping");
  public final static GSErr GSInitialRotationRateUnacceptable = new GSErr("GSInitialRotationRateUnacceptable");
  public final static GSErr GSNotStillEnoughAfterInitialWaggle = new GSErr("GSNotStillEnoughAfterInitialWaggle");
  public final static GSErr GSNoImpactDetectedInSwing = new GSErr("GSNoImpactDetectedInSwing");
  public final static GSErr GSInvalidSwingTimes = new GSErr("GSInvalidSwingTimes");
  public final static GSErr GSInvalidCalibration = new GSErr("GSInvalidCalibration");
  public final static GSErr GSMallocFailed = new GSErr("GSMallocFailed");
  public final static GSErr GSNoFirmwareImpactTime = new GSErr("GSNoFirmwareImpactTime");
  public final static GSErr GSStepSizeTooBig = new GSErr("GSStepSizeTooBig");
  public final static GSErr GSMultipleErrors = new GSErr("GSMultipleErrors");
  public final static GSErr GSIndeterminateResult = new GSErr("GSIndeterminateResult");
  public final static GSErr GSInternalError = new GSErr("GSInternalError");
  /**
   * This is the last constant. With GSSuccess at 0 it takes 45, one more than GSInternalError's
   * 44.
   */
  public final static GSErr GSErrorCodeNum = new GSErr("GSErrorCodeNum");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Looks up the constant for a native int. The fast path treats the value as an array index and
   * accepts it only if that slot holds the same value, which is true when numbering starts at 0
   * without gaps. Otherwise a linear scan returns the first constant with that value. Example with
   * GSSuccess at 0: swigToEnum(2) checks swigValues[2], finds GSNullSwing with value 2 and returns
   * it. A value no constant carries, such as -1, ends in IllegalArgumentException.
   */
  public static GSErr swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSErr.class + " with value " + swigValue);
  }

  /**
   * Takes the running counter as this constant's value and advances it, so the value depends on
   * every constant declared before it.
   */
  private GSErr(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Fixes the value explicitly and restarts the counter just past it, so the next name-only
   * constant continues from here.
   */
  private GSErr(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies an existing constant's value, so two names share one number, and continues numbering
   * after it. swigToEnum then returns only one of those two names.
   */
  private GSErr(String swigName, GSErr swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Holds the constants in declaration order for swigToEnum. The index equals a constant's value
   * only while numbering runs 0, 1, 2 without gaps.
   */
  private static GSErr[] swigValues = { GSSuccess, GSFail, GSNullSwing, GSParameterMissing, GSInvalidParameter, GSInvalidInputTime, GSSwingNoRawData, GSRecordNotFound, GSInvalidRawData, GSIncompleteRawData, GSRawDataTooShort, GSInvalidDeviceVersion, GSInvalidWindow, GSSwingNotDetected, GSInvalidClubLength, GSInvalidClubLoft, GSInvalidClubLie, GSInvalidClubCenterFaceOffsetX, GSInvalidClubCenterFaceOffsetZ, GSInvalidClubLeadingEdgeOffsetY, GSClubParametersMismatch, GSInvalidMClipToBodyMatrix, GSNoMClipToBodyMatrix, GSInvalidClubType, GSSignalsNotCorrelated, GSChiSquaredTooHigh, GSDeviceNotStillEnough, GSCalibrationTooMuchSlippage, GSFaceNormalNotEnoughData, GSFaceNormalInconsistent, GSCouldNotFitPointsToPlane, GSCouldNotFitPointsToCircle, GSCappingTooManySegments, GSCappingDataStartedWithCapping, GSInitialRotationRateUnacceptable, GSNotStillEnoughAfterInitialWaggle, GSNoImpactDetectedInSwing, GSInvalidSwingTimes, GSInvalidCalibration, GSMallocFailed, GSNoFirmwareImpactTime, GSStepSizeTooBig, GSMultipleErrors, GSIndeterminateResult, GSInternalError, GSErrorCodeNum };
  /**
   * Its initializer runs after all constants above are built, so resetting it to 0 changes no
   * constant's value.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
