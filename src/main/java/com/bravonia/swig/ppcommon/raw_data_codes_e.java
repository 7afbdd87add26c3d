/*
 * Maps each constant name to an integer code read from native code through PPCommonJNI, so the
 * codes are fixed only when the class loads. swigValue gives a constant's code, toString its name,
 * and swigToEnum turns a code back into the constant.
 */
package com.bravonia.swig.ppcommon;

@SuppressWarnings("all")
public final class raw_data_codes_e {
  public final static raw_data_codes_e RECORDS_DATA_TRANSFER = new raw_data_codes_e("RECORDS_DATA_TRANSFER", PPCommonJNI.RECORDS_DATA_TRANSFER_get());
  public final static raw_data_codes_e DEVICE_ID = new raw_data_codes_e("DEVICE_ID", PPCommonJNI.DEVICE_ID_get());
  public final static raw_data_codes_e SWING_UTC = new raw_data_codes_e("SWING_UTC", PPCommonJNI.SWING_UTC_get());
  public final static raw_data_codes_e IMPACT_TIME = new raw_data_codes_e("IMPACT_TIME", PPCommonJNI.IMPACT_TIME_get());
  public final static raw_data_codes_e ACCEL_CALIBRATION = new raw_data_codes_e("ACCEL_CALIBRATION", PPCommonJNI.ACCEL_CALIBRATION_get());
  public final static raw_data_codes_e GYRO_CALIBRATION = new raw_data_codes_e("GYRO_CALIBRATION", PPCommonJNI.GYRO_CALIBRATION_get());
  public final static raw_data_codes_e IMU_DATA = new raw_data_codes_e("IMU_DATA", PPCommonJNI.IMU_DATA_get());
  public final static raw_data_codes_e MAG_CALIBRATION = new raw_data_codes_e("MAG_CALIBRATION", PPCommonJNI.MAG_CALIBRATION_get());
  public final static raw_data_codes_e MAG_DATA = new raw_data_codes_e("MAG_DATA", PPCommonJNI.MAG_DATA_get());
  public final static raw_data_codes_e SENSOR_TEMPERATURE = new raw_data_codes_e("SENSOR_TEMPERATURE", PPCommonJNI.SENSOR_TEMPERATURE_get());
  public final static raw_data_codes_e TARGET_LINE_AIM = new raw_data_codes_e("TARGET_LINE_AIM", PPCommonJNI.TARGET_LINE_AIM_get());
  public final static raw_data_codes_e SWING_SETUP = new raw_data_codes_e("SWING_SETUP", PPCommonJNI.SWING_SETUP_get());
  public final static raw_data_codes_e CLUB_SETTINGS = new raw_data_codes_e("CLUB_SETTINGS", PPCommonJNI.CLUB_SETTINGS_get());
  public final static raw_data_codes_e VSR_DATA = new raw_data_codes_e("VSR_DATA", PPCommonJNI.VSR_DATA_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static raw_data_codes_e swigToEnum(int swigValue) {
    // Direct lookup by array index succeeds only if the code at that position equals its index;
    // native codes need not follow declaration order, so the scan below covers the rest.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan in declaration order; if two constants share a code, the earlier one is
    // returned.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A code matching no constant throws instead of returning null, so callers must handle unknown
    // codes.
    throw new IllegalArgumentException("No enum " + raw_data_codes_e.class + " with value " + swigValue);
  }

  private raw_data_codes_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Each constant above uses this constructor, so its code is whatever the native getter returns;
   * swigNext is set one past it.
   */
  private raw_data_codes_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private raw_data_codes_e(String swigName, raw_data_codes_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Built after all the constants in textual order, so every slot holds an initialised constant;
   * this order decides which duplicate swigToEnum finds first.
   */
  private static raw_data_codes_e[] swigValues = { RECORDS_DATA_TRANSFER, DEVICE_ID, SWING_UTC, IMPACT_TIME, ACCEL_CALIBRATION, GYRO_CALIBRATION, IMU_DATA, MAG_CALIBRATION, MAG_DATA, SENSOR_TEMPERATURE, TARGET_LINE_AIM, SWING_SETUP, CLUB_SETTINGS, VSR_DATA };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
