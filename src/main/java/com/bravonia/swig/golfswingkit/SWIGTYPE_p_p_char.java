/*
 * Holds an opaque native pointer to a char pointer. The no-argument form stores 0. Nothing is ever
 * freed.
 */
package com.bravonia.swig.golfswingkit;

public class SWIGTYPE_p_p_char {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
