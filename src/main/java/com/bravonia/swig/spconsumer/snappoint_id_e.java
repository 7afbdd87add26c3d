/*
 * Int-backed enumeration of four snap points, numbered 0 through 3 in declaration order;
 * swigToEnum maps a number back to its constant.
 */
package com.bravonia.swig.spconsumer;

public final class snappoint_id_e {
  public final static snappoint_id_e SNAP_NONE = new snappoint_id_e("SNAP_NONE");
  public final static snappoint_id_e SNAP_DOWNLINE = new snappoint_id_e("SNAP_DOWNLINE");
  public final static snappoint_id_e SNAP_TOP = new snappoint_id_e("SNAP_TOP");
  public final static snappoint_id_e SNAP_FACEON = new snappoint_id_e("SNAP_FACEON");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, since numbering matches position here. swigToEnum(2)
   * returns SNAP_TOP at once, while swigToEnum(7) fails both the index check and the scan and
   * throws IllegalArgumentException.
   */
  public static snappoint_id_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + snappoint_id_e.class + " with value " + swigValue);
  }

  private snappoint_id_e(String swigName) {
    this.swigName = swigName;
    // swigNext is still at its default 0 while the constants are being built, so they receive 0,
    // 1, 2 and 3. Its own initializer below runs afterwards and resets it to 0.
    this.swigValue = swigNext++;
  }

  private snappoint_id_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private snappoint_id_e(String swigName, snappoint_id_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static snappoint_id_e[] swigValues = { SNAP_NONE, SNAP_DOWNLINE, SNAP_TOP, SNAP_FACEON };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
