/*
 * Defines three sensor-index constants, HDP_ACCEL, HDP_GYRO and HDP_MAG. Each pairs a name with an
 * integer fetched from HyperionJNI when the class loads. toString() returns the name, swigValue()
 * returns the integer, and swigToEnum() turns a native integer back into its constant.
 */
package com.bravonia.swig.hyperion;

public final class hdp_sensor_indexes_e {
  public final static hdp_sensor_indexes_e HDP_ACCEL = new hdp_sensor_indexes_e("HDP_ACCEL", HyperionJNI.HDP_ACCEL_get());
  public final static hdp_sensor_indexes_e HDP_GYRO = new hdp_sensor_indexes_e("HDP_GYRO", HyperionJNI.HDP_GYRO_get());
  public final static hdp_sensor_indexes_e HDP_MAG = new hdp_sensor_indexes_e("HDP_MAG", HyperionJNI.HDP_MAG_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Returns instances from the static array, so the same object comes back each time and constants
   * can be compared with ==.
   */
  public static hdp_sensor_indexes_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + hdp_sensor_indexes_e.class + " with value " + swigValue);
  }

  private hdp_sensor_indexes_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used by all three constants; it also sets swigNext one past the given value, which only the
   * name-only constructor would read.
   */
  private hdp_sensor_indexes_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private hdp_sensor_indexes_e(String swigName, hdp_sensor_indexes_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static hdp_sensor_indexes_e[] swigValues = { HDP_ACCEL, HDP_GYRO, HDP_MAG };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
