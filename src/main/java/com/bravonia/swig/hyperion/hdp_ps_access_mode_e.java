/*
 * Provides three access-mode constants whose integer values come from native constants read
 * through HyperionJNI when the class loads. swigValue() gives the integer to pass to native code,
 * and swigToEnum() maps an integer back to the matching constant.
 */
package com.bravonia.swig.hyperion;

public final class hdp_ps_access_mode_e {
  public final static hdp_ps_access_mode_e HDP_PS_STORE = new hdp_ps_access_mode_e("HDP_PS_STORE", HyperionJNI.HDP_PS_STORE_get());
  public final static hdp_ps_access_mode_e HDP_PS_RETRIEVE = new hdp_ps_access_mode_e("HDP_PS_RETRIEVE", HyperionJNI.HDP_PS_RETRIEVE_get());
  public final static hdp_ps_access_mode_e HDP_PS_FULL_RETRIEVE = new hdp_ps_access_mode_e("HDP_PS_FULL_RETRIEVE", HyperionJNI.HDP_PS_FULL_RETRIEVE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, which succeeds when the native values equal the array
   * positions, for example 0, 1 and 2. Otherwise it scans all three entries, and it throws
   * IllegalArgumentException when no entry matches.
   */
  public static hdp_ps_access_mode_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + hdp_ps_access_mode_e.class + " with value " + swigValue);
  }

  private hdp_ps_access_mode_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private hdp_ps_access_mode_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private hdp_ps_access_mode_e(String swigName, hdp_ps_access_mode_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants, so static initialization has already built them and this array
   * holds no nulls.
   */
  private static hdp_ps_access_mode_e[] swigValues = { HDP_PS_STORE, HDP_PS_RETRIEVE, HDP_PS_FULL_RETRIEVE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
