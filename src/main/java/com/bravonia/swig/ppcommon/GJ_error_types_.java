/*
 * Gives a fixed set of native error codes Java constants that act like an enum. Each constant
 * carries a name and an int: swigValue() returns the int to pass to native calls, and swigToEnum
 * turns an int back into its constant.
 */
package com.bravonia.swig.ppcommon;

public final class GJ_error_types_ {
  public final static GJ_error_types_ GJ_NO_ERROR = new GJ_error_types_("GJ_NO_ERROR", PPCommonJNI.GJ_NO_ERROR_get());
  /**
   * Takes the value one past the previous constant's, so if GJ_NO_ERROR_get returns 0, this
   * constant gets 1.
   */
  public final static GJ_error_types_ GJ_A_SINGULAR = new GJ_error_types_("GJ_A_SINGULAR");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static GJ_error_types_ swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GJ_error_types_.class + " with value " + swigValue);
  }

  private GJ_error_types_(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GJ_error_types_(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GJ_error_types_(String swigName, GJ_error_types_ swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static GJ_error_types_[] swigValues = { GJ_NO_ERROR, GJ_A_SINGULAR };
  /**
   * Static fields initialize in textual order, so this reset runs after every constant above is
   * built. The counter matters only while those constants are being constructed.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
