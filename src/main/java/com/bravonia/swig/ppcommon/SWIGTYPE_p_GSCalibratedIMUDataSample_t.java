/*
 * Holds a native address as an opaque handle with no accessors and no delete or finalize, so it
 * never frees what it points to.
 */
package com.bravonia.swig.ppcommon;

public class SWIGTYPE_p_GSCalibratedIMUDataSample_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_GSCalibratedIMUDataSample_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_GSCalibratedIMUDataSample_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_GSCalibratedIMUDataSample_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
