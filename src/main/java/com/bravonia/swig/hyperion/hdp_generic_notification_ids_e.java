/*
 * Represents the generic notification identifiers as three singleton constants whose int values
 * come from HyperionJNI at class initialization. swigToEnum maps a received number back to its
 * constant, and toString gives the constant's name.
 */
package com.bravonia.swig.hyperion;

public final class hdp_generic_notification_ids_e {
  public final static hdp_generic_notification_ids_e HDP_NEW_GTAP = new hdp_generic_notification_ids_e("HDP_NEW_GTAP", HyperionJNI.HDP_NEW_GTAP_get());
  public final static hdp_generic_notification_ids_e HDP_OFF_CLUB = new hdp_generic_notification_ids_e("HDP_OFF_CLUB", HyperionJNI.HDP_OFF_CLUB_get());
  public final static hdp_generic_notification_ids_e HDP_STATIONARY_ACCEL_VALUES_READY = new hdp_generic_notification_ids_e("HDP_STATIONARY_ACCEL_VALUES_READY", HyperionJNI.HDP_STATIONARY_ACCEL_VALUES_READY_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With three constants, a value from 0 to 2 is first checked at that index. If the constant
   * there holds a different number, or the value is out of range, all three are scanned in order.
   * A value that no constant holds throws IllegalArgumentException.
   */
  public static hdp_generic_notification_ids_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + hdp_generic_notification_ids_e.class + " with value " + swigValue);
  }

  private hdp_generic_notification_ids_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private hdp_generic_notification_ids_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private hdp_generic_notification_ids_e(String swigName, hdp_generic_notification_ids_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so its initializer sees them already built rather than null.
   */
  private static hdp_generic_notification_ids_e[] swigValues = { HDP_NEW_GTAP, HDP_OFF_CLUB, HDP_STATIONARY_ACCEL_VALUES_READY };
  private static int swigNext = 0;
  private final String swigName;
  private final int swigValue;
}
