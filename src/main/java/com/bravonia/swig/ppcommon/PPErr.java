/*
 * Lists the native library's result codes as Java constants that act like an enum. The first
 * constant takes its int from PPCommonJNI and each later one counts up from it. swigValue() gives
 * the int to send to native code, and swigToEnum maps a returned int back to its constant.
 */
package com.bravonia.swig.ppcommon;

public final class PPErr {
  public final static PPErr PPSuccess = new PPErr("PPSuccess", PPCommonJNI.PPSuccess_get());
  /**
   * Every value after PPSuccess comes from swigNext, so inserting or reordering a constant here
   * shifts the code of every constant after it.
   */
  public final static PPErr PPFail = new PPErr("PPFail");
  public final static PPErr PPParameterMissing = new PPErr("PPParameterMissing");
  public final static PPErr PPInvalidParameter = new PPErr("PPInvalidParameter");
  public final static PPErr PPSwingNoRawData = new PPErr("PPSwingNoRawData");
  public final static PPErr PPRecordNotFound = new PPErr("PPRecordNotFound");
  public final static PPErr PPInvalidRawData = new PPErr("PPInvalidRawData");
  public final static PPErr PPIncompleteRawData = new PPErr("PPIncompleteRawData");
  public final static PPErr PPRawDataTooShort = new PPErr("PPRawDataTooShort");
  public final static PPErr PPLapackParameterError = new PPErr("PPLapackParameterError");
  public final static PPErr PPNotFullRank = new PPErr("PPNotFullRank");
  public final static PPErr PPUnderDeterminedSystem = new PPErr("PPUnderDeterminedSystem");
  public final static PPErr PPLapackDidNotConverge = new PPErr("PPLapackDidNotConverge");
  public final static PPErr PPAxisAlreadyInputted = new PPErr("PPAxisAlreadyInputted");
  public final static PPErr PPNotAllAxesInputted = new PPErr("PPNotAllAxesInputted");
  public final static PPErr PPInvalidAxisData = new PPErr("PPInvalidAxisData");
  public final static PPErr PPInvalidCalibration = new PPErr("PPInvalidCalibration");
  public final static PPErr PPChiSquaredTooHigh = new PPErr("PPChiSquaredTooHigh");
  public final static PPErr PPMallocFailed = new PPErr("PPMallocFailed");
  public final static PPErr PPErrorCodeNum = new PPErr("PPErrorCodeNum");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static PPErr swigToEnum(int swigValue) {
    // Fast path: when a code equals its position in swigValues, the lookup is a direct index. If
    // PPSuccess_get returned 5, PPFail would be 6, but swigValues[6] would hold PPInvalidRawData
    // with 11. The check fails, and the loop below finds PPFail at index 1.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for any int that no constant carries, such as a negative one, so a native code
    // outside this list surfaces as an IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + PPErr.class + " with value " + swigValue);
  }

  private PPErr(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private PPErr(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private PPErr(String swigName, PPErr swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Order matters here: the fast path in swigToEnum hits only when a constant sits at the index
   * equal to its value.
   */
  private static PPErr[] swigValues = { PPSuccess, PPFail, PPParameterMissing, PPInvalidParameter, PPSwingNoRawData, PPRecordNotFound, PPInvalidRawData, PPIncompleteRawData, PPRawDataTooShort, PPLapackParameterError, PPNotFullRank, PPUnderDeterminedSystem, PPLapackDidNotConverge, PPAxisAlreadyInputted, PPNotAllAxesInputted, PPInvalidAxisData, PPInvalidCalibration, PPChiSquaredTooHigh, PPMallocFailed, PPErrorCodeNum };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
