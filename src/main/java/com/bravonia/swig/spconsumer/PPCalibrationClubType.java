/*
 * Maps club types to singleton constants whose integer codes are read from native code through
 * SPConsumerJNI during class initialization, so the codes follow the native side rather than
 * declaration order. swigValue sends a code out and swigToEnum brings one back.
 */
package com.bravonia.swig.spconsumer;

public final class PPCalibrationClubType {
  public final static PPCalibrationClubType PPCalibrationClubTypeUnknown = new PPCalibrationClubType("PPCalibrationClubTypeUnknown", SPConsumerJNI.PPCalibrationClubTypeUnknown_get());
  public final static PPCalibrationClubType PPCalibrationClubTypeIron = new PPCalibrationClubType("PPCalibrationClubTypeIron", SPConsumerJNI.PPCalibrationClubTypeIron_get());
  public final static PPCalibrationClubType PPCalibrationClubTypeWood = new PPCalibrationClubType("PPCalibrationClubTypeWood", SPConsumerJNI.PPCalibrationClubTypeWood_get());
  public final static PPCalibrationClubType PPCalibrationClubTypePutter = new PPCalibrationClubType("PPCalibrationClubTypePutter", SPConsumerJNI.PPCalibrationClubTypePutter_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static PPCalibrationClubType swigToEnum(int swigValue) {
    // The index shortcut only works when a native code equals the constant's table position. A
    // code outside 0 to 3, say 5, falls through to the scan, which returns the matching constant
    // or throws IllegalArgumentException if none holds it.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + PPCalibrationClubType.class + " with value " + swigValue);
  }

  private PPCalibrationClubType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private PPCalibrationClubType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Keeps the counter one past the latest explicit code.
    swigNext = swigValue+1;
  }

  private PPCalibrationClubType(String swigName, PPCalibrationClubType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static PPCalibrationClubType[] swigValues = { PPCalibrationClubTypeUnknown, PPCalibrationClubTypeIron, PPCalibrationClubTypeWood, PPCalibrationClubTypePutter };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
