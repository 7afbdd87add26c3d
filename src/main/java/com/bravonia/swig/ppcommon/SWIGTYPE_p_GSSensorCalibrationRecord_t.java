/*
 * Opaque handle for a native address; getCPtr returns the stored address, or 0 for a null handle.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_GSSensorCalibrationRecord_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_GSSensorCalibrationRecord_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_GSSensorCalibrationRecord_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_GSSensorCalibrationRecord_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
