/*
 * Represents the native club type enumeration as a fixed set of Java instances, each pairing a
 * name with the integer the native code uses. GSClubTypeUnknown takes its value from
 * GolfSwingKitJNI, and each later constant takes the next integer. For example, if that value were
 * 0, Iron, Wood, Putter and Count would be 1 to 4.
 */
package com.bravonia.swig.golfswingkit;

public final class GSClub_e {
  public final static GSClub_e GSClubTypeUnknown = new GSClub_e("GSClubTypeUnknown", GolfSwingKitJNI.GSClubTypeUnknown_get());
  public final static GSClub_e GSClubTypeIron = new GSClub_e("GSClubTypeIron");
  public final static GSClub_e GSClubTypeWood = new GSClub_e("GSClubTypeWood");
  public final static GSClub_e GSClubTypePutter = new GSClub_e("GSClubTypePutter");
  public final static GSClub_e GSClubTypeCount = new GSClub_e("GSClubTypeCount");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, then scans all constants, and throws
   * IllegalArgumentException for a value that no constant carries.
   */
  public static GSClub_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSClub_e.class + " with value " + swigValue);
  }

  private GSClub_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GSClub_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GSClub_e(String swigName, GSClub_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must stay after the constants, because static fields initialize in textual order. Resetting
   * swigNext below does not change values already assigned.
   */
  private static GSClub_e[] swigValues = { GSClubTypeUnknown, GSClubTypeIron, GSClubTypeWood, GSClubTypePutter, GSClubTypeCount };
  private static int swigNext = 0;
}
