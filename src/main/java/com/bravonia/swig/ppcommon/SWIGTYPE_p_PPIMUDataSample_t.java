/*
 * Wraps a raw native address so it can be passed back into PPCommonJNI calls; it owns nothing and
 * frees nothing.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_PPIMUDataSample_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_PPIMUDataSample_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_PPIMUDataSample_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_PPIMUDataSample_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
