/*
 * Maps four native values to Java constants. Each constant reads its own value from
 * GolfSwingKitJNI, so the numbers need not be 0 to 3 or in order. swigToEnum indexes directly only
 * when a value matches its array slot, and scans otherwise. A value none of the four carries
 * throws IllegalArgumentException.
 */
package com.bravonia.swig.golfswingkit;

public final class GSFat_e {
  public final static GSFat_e GS_FAT_NOT = new GSFat_e("GS_FAT_NOT", GolfSwingKitJNI.GS_FAT_NOT_get());
  public final static GSFat_e GS_FAT_SLIGHTLY = new GSFat_e("GS_FAT_SLIGHTLY", GolfSwingKitJNI.GS_FAT_SLIGHTLY_get());
  public final static GSFat_e GS_FAT_VERY = new GSFat_e("GS_FAT_VERY", GolfSwingKitJNI.GS_FAT_VERY_get());
  public final static GSFat_e GS_FAT_UNSURE = new GSFat_e("GS_FAT_UNSURE", GolfSwingKitJNI.GS_FAT_UNSURE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static GSFat_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSFat_e.class + " with value " + swigValue);
  }

  private GSFat_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GSFat_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // All four constants pass through here, which leaves the counter one past the last value read.
    swigNext = swigValue+1;
  }

  private GSFat_e(String swigName, GSFat_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static GSFat_e[] swigValues = { GS_FAT_NOT, GS_FAT_SLIGHTLY, GS_FAT_VERY, GS_FAT_UNSURE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
