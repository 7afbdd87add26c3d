/*
 * Enumeration of charger states. The first constant takes its integer from native code and each
 * later one takes the previous value plus one, so the five values are consecutive. swigToEnum maps
 * an integer back to its constant.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public final class hdp_charger_status_e {
  public static final hdp_charger_status_e HDP_TRICKLE_CHARGE = new hdp_charger_status_e("HDP_TRICKLE_CHARGE", HyperionJNI.HDP_TRICKLE_CHARGE_get());
  public static final hdp_charger_status_e HDP_FAST_CHARGE = new hdp_charger_status_e("HDP_FAST_CHARGE");
  public static final hdp_charger_status_e HDP_DISABLED_ERROR = new hdp_charger_status_e("HDP_DISABLED_ERROR");
  public static final hdp_charger_status_e HDP_STANDBY = new hdp_charger_status_e("HDP_STANDBY");
  public static final hdp_charger_status_e HDP_NO_POWER = new hdp_charger_status_e("HDP_NO_POWER");
  
  public final int swigValue() {
    return swigValue;
  }
  
  @Override
  public String toString() {
    return swigName;
  }
  
  public static hdp_charger_status_e swigToEnum(int swigValue) {
    // The fast path works when values start at 0, so that a value is also its array index; e.g. if
    // the native first value is 2, value 2 finds swigValues[2] holding 4, fails the check and
    // falls to the linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
      
    for (int i = 0; i < swigValues.length; i++) {
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    }
    
    // Reached for any integer outside the five consecutive values.
    throw new IllegalArgumentException("No enum " + hdp_charger_status_e.class + " with value " + swigValue);
  }
  
  private hdp_charger_status_e(String swigName) {
    this.swigName = swigName;
    // Constants are built in declaration order, so each one reads swigNext as the constant before
    // it left it.
    this.swigValue = swigNext++;
  }
  
  private hdp_charger_status_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  private hdp_charger_status_e(String swigName, hdp_charger_status_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  private static hdp_charger_status_e[] swigValues = { HDP_TRICKLE_CHARGE, HDP_FAST_CHARGE, HDP_DISABLED_ERROR, HDP_STANDBY, HDP_NO_POWER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
