/*
 * Lists impact locations along the club face, from heel to toe, as integer constants. Every
 * constant uses the one-argument constructor, so values run 0 to 5 in declaration order, with no
 * native lookup. swigToEnum maps an integer back to its constant.
 */
package com.bravonia.swig.golfswingkit;

public final class impact_location_e_ {
  public final static impact_location_e_ GSImpactUnknown = new impact_location_e_("GSImpactUnknown");
  public final static impact_location_e_ GSImpactHeelHeavy = new impact_location_e_("GSImpactHeelHeavy");
  public final static impact_location_e_ GSImpactHeelLight = new impact_location_e_("GSImpactHeelLight");
  public final static impact_location_e_ GSImpactNeutral = new impact_location_e_("GSImpactNeutral");
  public final static impact_location_e_ GSImpactToeLight = new impact_location_e_("GSImpactToeLight");
  public final static impact_location_e_ GSImpactToeHeavy = new impact_location_e_("GSImpactToeHeavy");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Because each value equals its index, swigToEnum(3) returns GSImpactNeutral straight from the
   * array. The scan only runs for values it cannot match, so swigToEnum(6) or swigToEnum(-1) scans
   * and then throws IllegalArgumentException.
   */
  public static impact_location_e_ swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + impact_location_e_.class + " with value " + swigValue);
  }

  private impact_location_e_(String swigName) {
    this.swigName = swigName;
    // The counter starts at 0 by default during class initialization, so GSImpactUnknown receives
    // 0.
    this.swigValue = swigNext++;
  }

  private impact_location_e_(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private impact_location_e_(String swigName, impact_location_e_ swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static impact_location_e_[] swigValues = { GSImpactUnknown, GSImpactHeelHeavy, GSImpactHeelLight, GSImpactNeutral, GSImpactToeLight, GSImpactToeHeavy };
  /**
   * Executes after all six constants exist, so resetting to 0 leaves their values untouched.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
