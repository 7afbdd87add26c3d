/*
 * Holds an opaque native pointer to a face-normal calibration struct with no accessors and no
 * ownership or freeing.
 */
package com.bravonia.swig.golfswingkit;

public class SWIGTYPE_p_GSFaceNormalCalibration_t_ {
  private transient long swigCPtr;

  /**
   * The boolean is ignored. Only the pointer is stored.
   */
  public SWIGTYPE_p_GSFaceNormalCalibration_t_(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_GSFaceNormalCalibration_t_() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_GSFaceNormalCalibration_t_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
