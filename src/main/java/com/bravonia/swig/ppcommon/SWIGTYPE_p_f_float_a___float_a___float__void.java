/*
 * Keeps a single native address for use in PPCommonJNI calls; this class has no free step, and the
 * no-argument form holds 0.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_f_float_a___float_a___float__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_float_a___float_a___float__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_float_a___float_a___float__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_float_a___float_a___float__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
