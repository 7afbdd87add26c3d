/*
 * Opaque handle to a native address with no accessors; getCPtr hands the address out, and the
 * handle never frees memory.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_double {
  private transient long swigCPtr;

  public SWIGTYPE_p_double(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_double() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
