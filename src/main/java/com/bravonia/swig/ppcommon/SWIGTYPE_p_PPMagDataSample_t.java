/*
 * Opaque address holder: getCPtr gives the stored address, or 0 for a null handle, and the
 * no-argument constructor yields a handle holding 0.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_PPMagDataSample_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_PPMagDataSample_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_PPMagDataSample_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_PPMagDataSample_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
