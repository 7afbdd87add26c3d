/*
 * Keeps a native address as an opaque handle; null and the no-argument form both give 0.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_p_double {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_double(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_double() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
