/*
 * Opaque holder of one native address; getCPtr returns 0 for a null handle, and nothing here
 * releases the target.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_f_float_p_float_p_float__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_float_p_float_p_float__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_float_p_float_p_float__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_float_p_float_p_float__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
