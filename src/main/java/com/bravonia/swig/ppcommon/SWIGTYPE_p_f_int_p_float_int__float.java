/*
 * Carries a native address without interpreting it; getCPtr maps null to 0, and the handle frees
 * nothing.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_f_int_p_float_int__float {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_int_p_float_int__float(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_int_p_float_int__float() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_int_p_float_int__float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
