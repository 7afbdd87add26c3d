/*
 * Wraps a native context address as a long; getCPtr returns it, or 0 when the wrapper itself is
 * null.
 */
package com.bravonia.swig.hyperion;

public class SWIGTYPE_p_htc_context_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_htc_context_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_htc_context_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_htc_context_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
