/*
 * Maps the three error domains to integer values for passing across the native boundary. The first
 * value is read from native code and each later constant takes the previous value plus one.
 * swigToEnum turns an integer back into its constant.
 */
package com.bravonia.swig.golfswingkit;

public final class GSSwingErrorDomains_t {
  /**
   * Fixing this first value through the two-argument constructor also sets swigNext, which the
   * constants below build on.
   */
  public final static GSSwingErrorDomains_t GSInvalidDeviceDomain = new GSSwingErrorDomains_t("GSInvalidDeviceDomain", GolfSwingKitJNI.GSInvalidDeviceDomain_get());
  public final static GSSwingErrorDomains_t GSInvalidClubDomain = new GSSwingErrorDomains_t("GSInvalidClubDomain");
  public final static GSSwingErrorDomains_t GSFailedCalculationDomain = new GSSwingErrorDomains_t("GSFailedCalculationDomain");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path works only when a value equals its array index. Otherwise a linear scan runs.
   * For example, if the first value were 3, the constants would hold 3, 4 and 5, so swigToEnum(4)
   * fails the bound 4 < 3 and is found by the loop.
   */
  public static GSSwingErrorDomains_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GSSwingErrorDomains_t.class + " with value " + swigValue);
  }

  private GSSwingErrorDomains_t(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private GSSwingErrorDomains_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives the new constant the same value as an existing one.
   */
  private GSSwingErrorDomains_t(String swigName, GSSwingErrorDomains_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static GSSwingErrorDomains_t[] swigValues = { GSInvalidDeviceDomain, GSInvalidClubDomain, GSFailedCalculationDomain };
  /**
   * Static initializers run in textual order, so this reset comes after the constants above
   * already have their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
