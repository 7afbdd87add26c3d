/*
 * Wraps the address of a native function taking a swing pointer, a double pointer and an int, and
 * returning an error code. It can be passed along but not called from Java.
 */
package com.bravonia.swig.golfswingkit;

public class SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_ {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
