/*
 * Carries one native address with no way to read through it or free it; the no-argument form holds
 * 0.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_PPErrorCode_e_ {
  private transient long swigCPtr;

  public SWIGTYPE_p_PPErrorCode_e_(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_PPErrorCode_e_() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_PPErrorCode_e_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
