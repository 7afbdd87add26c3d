/*
 * Defines a fixed set of typed constants whose integer values come partly from native code: the
 * first value is read through PPCommonJNI and each later one counts up from it. swigToEnum maps an
 * integer back to its constant, and toString gives the constant's name.
 */
package com.bravonia.swig.ppcommon;

@SuppressWarnings("all")
public final class hardware_major_versions_e {
  public final static hardware_major_versions_e MAJOR_VERSION_1 = new hardware_major_versions_e("MAJOR_VERSION_1", PPCommonJNI.MAJOR_VERSION_1_get());
  /**
   * Takes swigNext as left by the previous constructor, so if the native first value is n this is
   * n+1, and the last constant gets n+5.
   */
  public final static hardware_major_versions_e MAJOR_VERSION_2 = new hardware_major_versions_e("MAJOR_VERSION_2");
  public final static hardware_major_versions_e MAJOR_VERSION_3 = new hardware_major_versions_e("MAJOR_VERSION_3");
  public final static hardware_major_versions_e MAJOR_VERSION_4 = new hardware_major_versions_e("MAJOR_VERSION_4");
  public final static hardware_major_versions_e MAJOR_VERSION_5 = new hardware_major_versions_e("MAJOR_VERSION_5");
  public final static hardware_major_versions_e MAJOR_VERSION_NUM = new hardware_major_versions_e("MAJOR_VERSION_NUM");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static hardware_major_versions_e swigToEnum(int swigValue) {
    // The direct index lookup works only when a value equals its array position, as when the first
    // value is zero; otherwise the loop below scans every constant.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any value matching no constant ends here.
    throw new IllegalArgumentException("No enum " + hardware_major_versions_e.class + " with value " + swigValue);
  }

  private hardware_major_versions_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private hardware_major_versions_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private hardware_major_versions_e(String swigName, hardware_major_versions_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static hardware_major_versions_e[] swigValues = { MAJOR_VERSION_1, MAJOR_VERSION_2, MAJOR_VERSION_3, MAJOR_VERSION_4, MAJOR_VERSION_5, MAJOR_VERSION_NUM };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
