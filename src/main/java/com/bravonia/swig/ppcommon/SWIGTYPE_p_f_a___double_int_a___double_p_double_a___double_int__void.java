/*
 * Stores a native address as an opaque handle. It has no delete or finalize, so dropping it leaves
 * the memory it points to untouched, and getCPtr returns 0 for null or for a handle built without
 * arguments.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
