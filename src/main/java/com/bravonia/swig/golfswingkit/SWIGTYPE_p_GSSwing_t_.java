/*
 * Carries an opaque native swing pointer between native calls. It never frees the pointer or reads
 * its contents.
 */
package com.bravonia.swig.golfswingkit;

public class SWIGTYPE_p_GSSwing_t_ {
  private transient long swigCPtr;

  public SWIGTYPE_p_GSSwing_t_(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_GSSwing_t_() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_GSSwing_t_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
