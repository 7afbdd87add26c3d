/*
 * Names the parts of a swing with integers that cross the native boundary. The first value is
 * fetched from native code and each later constant counts up from it. swigToEnum looks an integer
 * up, trying its array index before scanning.
 */
package com.bravonia.swig.golfswingkit;

public final class GSSwingPart_e {
  /**
   * The two-argument constructor stores the native value and primes swigNext for the three
   * constants that follow.
   */
  public final static GSSwingPart_e SWING_PART_BACKSWING = new GSSwingPart_e("SWING_PART_BACKSWING", GolfSwingKitJNI.SWING_PART_BACKSWING_get());
  public final static GSSwingPart_e SWING_PART_DOWNSWING = new GSSwingPart_e("SWING_PART_DOWNSWING");
  public final static GSSwingPart_e SWING_PART_FOLLOW_THROUGH = new GSSwingPart_e("SWING_PART_FOLLOW_THROUGH");
  public final static GSSwingPart_e SWING_PART_NUM = new GSSwingPart_e("SWING_PART_NUM");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If the native start is 0, the values are 0 to 3 and every lookup hits the index path. A start
   * of 1 would push every lookup into the loop. Unknown values throw IllegalArgumentException.
   */
  public static GSSwingPart_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSSwingPart_e.class + " with value " + swigValue);
  }

  private GSSwingPart_e(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private GSSwingPart_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GSSwingPart_e(String swigName, GSSwingPart_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static GSSwingPart_e[] swigValues = { SWING_PART_BACKSWING, SWING_PART_DOWNSWING, SWING_PART_FOLLOW_THROUGH, SWING_PART_NUM };
  /**
   * Runs after the four constants are built, so their values stay as they are.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
