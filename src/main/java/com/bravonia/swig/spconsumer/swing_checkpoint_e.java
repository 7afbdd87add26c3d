/*
 * Maps six swing checkpoint names to integer codes in a typesafe-enum style, so a code can be read
 * with swigValue and turned back into its constant with swigToEnum.
 */
package com.bravonia.swig.spconsumer;

public final class swing_checkpoint_e {
  public final static swing_checkpoint_e CHECKPOINT_NONE = new swing_checkpoint_e("CHECKPOINT_NONE");
  public final static swing_checkpoint_e CHECKPOINT_START = new swing_checkpoint_e("CHECKPOINT_START");
  public final static swing_checkpoint_e CHECKPOINT_MIDBACK = new swing_checkpoint_e("CHECKPOINT_MIDBACK");
  public final static swing_checkpoint_e CHECKPOINT_TOP = new swing_checkpoint_e("CHECKPOINT_TOP");
  public final static swing_checkpoint_e CHECKPOINT_MIDDOWN = new swing_checkpoint_e("CHECKPOINT_MIDDOWN");
  public final static swing_checkpoint_e CHECKPOINT_IMPACT = new swing_checkpoint_e("CHECKPOINT_IMPACT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static swing_checkpoint_e swigToEnum(int swigValue) {
    // Codes match array positions, so 3 returns CHECKPOINT_TOP at once; the scan below covers
    // codes that don't match their position.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for any code no constant holds, such as -1 or 6.
    throw new IllegalArgumentException("No enum " + swing_checkpoint_e.class + " with value " + swigValue);
  }

  private swing_checkpoint_e(String swigName) {
    this.swigName = swigName;
    // The constants are built before swigNext's own initializer runs, so they count up from its
    // default 0: NONE gets 0 and IMPACT gets 5.
    swigValue = swigNext++;
  }

  private swing_checkpoint_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Any later auto-numbered constant continues from this explicit value.
    swigNext = swigValue+1;
  }

  private swing_checkpoint_e(String swigName, swing_checkpoint_e swigEnum) {
    this.swigName = swigName;
    // Shares the other constant's code, so swigToEnum returns whichever holder it finds first.
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static swing_checkpoint_e[] swigValues = { CHECKPOINT_NONE, CHECKPOINT_START, CHECKPOINT_MIDBACK, CHECKPOINT_TOP, CHECKPOINT_MIDDOWN, CHECKPOINT_IMPACT };
  private static int swigNext = 0;
}
