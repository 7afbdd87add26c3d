/*
 * Models the datagram type codes as a fixed set of singleton objects. Each one pairs a constant's
 * name with an int that is read through HyperionJNI when the class initializes. Callers turn a
 * constant into its number with swigValue, and turn a received number back into its constant with
 * swigToEnum, which searches the swigValues table. toString yields the constant's name, so
 * printing a constant shows the symbolic name rather than the number.
 */
package com.bravonia.swig.hyperion;

public final class hdp_datagram_types_e {
  /**
   * The number is not fixed in Java; it is whatever HyperionJNI reports at class initialization.
   * The two-argument constructor also sets swigNext to that value plus one.
   */
  public final static hdp_datagram_types_e HDP_DEVICE_INFO_P = new hdp_datagram_types_e("HDP_DEVICE_INFO_P", HyperionJNI.HDP_DEVICE_INFO_P_get());
  public final static hdp_datagram_types_e HDP_SLEEP_P = new hdp_datagram_types_e("HDP_SLEEP_P", HyperionJNI.HDP_SLEEP_P_get());
  public final static hdp_datagram_types_e HDP_CURRENT_TIME = new hdp_datagram_types_e("HDP_CURRENT_TIME", HyperionJNI.HDP_CURRENT_TIME_get());
  public final static hdp_datagram_types_e HDP_PS_KEY_ACCESS_P = new hdp_datagram_types_e("HDP_PS_KEY_ACCESS_P", HyperionJNI.HDP_PS_KEY_ACCESS_P_get());
  public final static hdp_datagram_types_e HDP_STATIONARY_ACCEL_VALUES_P = new hdp_datagram_types_e("HDP_STATIONARY_ACCEL_VALUES_P", HyperionJNI.HDP_STATIONARY_ACCEL_VALUES_P_get());
  public final static hdp_datagram_types_e HDP_SELF_TEST_P = new hdp_datagram_types_e("HDP_SELF_TEST_P", HyperionJNI.HDP_SELF_TEST_P_get());
  public final static hdp_datagram_types_e HDP_ENUM_COLLECTIONS_P = new hdp_datagram_types_e("HDP_ENUM_COLLECTIONS_P", HyperionJNI.HDP_ENUM_COLLECTIONS_P_get());
  public final static hdp_datagram_types_e HDP_GET_COLLECTION_P = new hdp_datagram_types_e("HDP_GET_COLLECTION_P", HyperionJNI.HDP_GET_COLLECTION_P_get());
  public final static hdp_datagram_types_e HDP_DELETE_COLLECTIONS_P = new hdp_datagram_types_e("HDP_DELETE_COLLECTIONS_P", HyperionJNI.HDP_DELETE_COLLECTIONS_P_get());
  public final static hdp_datagram_types_e HDP_SET_CALIBRATION_P = new hdp_datagram_types_e("HDP_SET_CALIBRATION_P", HyperionJNI.HDP_SET_CALIBRATION_P_get());
  public final static hdp_datagram_types_e HDP_GET_CALIBRATION_P = new hdp_datagram_types_e("HDP_GET_CALIBRATION_P", HyperionJNI.HDP_GET_CALIBRATION_P_get());
  public final static hdp_datagram_types_e HDP_PANIC_P = new hdp_datagram_types_e("HDP_PANIC_P", HyperionJNI.HDP_PANIC_P_get());
  public final static hdp_datagram_types_e HDP_CLUB_P = new hdp_datagram_types_e("HDP_CLUB_P", HyperionJNI.HDP_CLUB_P_get());
  public final static hdp_datagram_types_e HDP_DONT_SLEEP_P = new hdp_datagram_types_e("HDP_DONT_SLEEP_P", HyperionJNI.HDP_DONT_SLEEP_P_get());
  public final static hdp_datagram_types_e HDP_LOGS_P = new hdp_datagram_types_e("HDP_LOGS_P", HyperionJNI.HDP_LOGS_P_get());
  public final static hdp_datagram_types_e HDP_SET_VALUE_P = new hdp_datagram_types_e("HDP_SET_VALUE_P", HyperionJNI.HDP_SET_VALUE_P_get());
  public final static hdp_datagram_types_e HDP_BATTERY_S = new hdp_datagram_types_e("HDP_BATTERY_S", HyperionJNI.HDP_BATTERY_S_get());
  public final static hdp_datagram_types_e HDP_STREAM_COLLECTION_S = new hdp_datagram_types_e("HDP_STREAM_COLLECTION_S", HyperionJNI.HDP_STREAM_COLLECTION_S_get());
  public final static hdp_datagram_types_e HDP_NEW_COLLECTION_S = new hdp_datagram_types_e("HDP_NEW_COLLECTION_S", HyperionJNI.HDP_NEW_COLLECTION_S_get());
  public final static hdp_datagram_types_e HDP_LOGS_S = new hdp_datagram_types_e("HDP_LOGS_S", HyperionJNI.HDP_LOGS_S_get());
  public final static hdp_datagram_types_e HDP_GENERIC_NOTIFICATION_S = new hdp_datagram_types_e("HDP_GENERIC_NOTIFICATION_S", HyperionJNI.HDP_GENERIC_NOTIFICATION_S_get());
  public final static hdp_datagram_types_e HDP_COLLECTION_SECTION_S = new hdp_datagram_types_e("HDP_COLLECTION_SECTION_S", HyperionJNI.HDP_COLLECTION_SECTION_S_get());
  public final static hdp_datagram_types_e HDP_DONT_SLEEP_STREAM_UPDATE_S = new hdp_datagram_types_e("HDP_DONT_SLEEP_STREAM_UPDATE_S", HyperionJNI.HDP_DONT_SLEEP_STREAM_UPDATE_S_get());
  public final static hdp_datagram_types_e HDP_NACK = new hdp_datagram_types_e("HDP_NACK", HyperionJNI.HDP_NACK_get());
  public final static hdp_datagram_types_e HDP_ACK = new hdp_datagram_types_e("HDP_ACK", HyperionJNI.HDP_ACK_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an index first: if the constant at index 3 holds value 3, one array read
   * returns it. The bounds check runs before the array read, so negative or too-large values skip
   * straight to the scan without an index error. The scan checks all constants in order and
   * returns the first whose value matches, so a duplicated value resolves to the earlier constant.
   * A value held by no constant throws IllegalArgumentException.
   */
  public static hdp_datagram_types_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + hdp_datagram_types_e.class + " with value " + swigValue);
  }

  /**
   * Assigns the next automatic number from swigNext and then advances it. No constant here uses
   * this form; all use the name-and-value constructor.
   */
  private hdp_datagram_types_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private hdp_datagram_types_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's number, giving an alias with a different name, and continues
   * automatic numbering after it.
   */
  private hdp_datagram_types_e(String swigName, hdp_datagram_types_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constant declarations, because static fields initialize in textual order
   * and an earlier array would capture nulls. Its order decides which constants the index fast
   * path in swigToEnum can hit.
   */
  private static hdp_datagram_types_e[] swigValues = { HDP_DEVICE_INFO_P, HDP_SLEEP_P, HDP_CURRENT_TIME, HDP_PS_KEY_ACCESS_P, HDP_STATIONARY_ACCEL_VALUES_P, HDP_SELF_TEST_P, HDP_ENUM_COLLECTIONS_P, HDP_GET_COLLECTION_P, HDP_DELETE_COLLECTIONS_P, HDP_SET_CALIBRATION_P, HDP_GET_CALIBRATION_P, HDP_PANIC_P, HDP_CLUB_P, HDP_DONT_SLEEP_P, HDP_LOGS_P, HDP_SET_VALUE_P, HDP_BATTERY_S, HDP_STREAM_COLLECTION_S, HDP_NEW_COLLECTION_S, HDP_LOGS_S, HDP_GENERIC_NOTIFICATION_S, HDP_COLLECTION_SECTION_S, HDP_DONT_SLEEP_STREAM_UPDATE_S, HDP_NACK, HDP_ACK };
  private static int swigNext = 0;
  private final String swigName;
  private final int swigValue;
}
