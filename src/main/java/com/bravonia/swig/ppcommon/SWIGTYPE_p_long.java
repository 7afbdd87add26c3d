/*
 * Opaque native address wrapper; getCPtr gives 0 for a null handle.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_long {
  private transient long swigCPtr;

  public SWIGTYPE_p_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_long() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
