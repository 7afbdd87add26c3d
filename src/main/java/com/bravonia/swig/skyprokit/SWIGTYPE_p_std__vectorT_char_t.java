/*
 * Opaque holder for a native char-vector pointer; the no-argument constructor leaves it zero, and
 * getCPtr maps null to zero.
 */
package com.bravonia.swig.skyprokit;

public class SWIGTYPE_p_std__vectorT_char_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_char_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_char_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_char_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
