/*
 * Wraps a native struct of float arrays through its address. The no-argument constructor allocates
 * a struct that this wrapper owns, and the getters and setters read and write its two fields
 * through PPCommonJNI. delete, which finalize also runs, frees the struct once and zeroes the
 * address.
 */
package com.bravonia.swig.ppcommon;

public class GSCalibrationParametersSinglePrecision_t {
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native struct; the (long, boolean) constructor lets
   * a caller wrap memory that is owned elsewhere.
   */
  protected transient boolean swigCMemOwn;

  public GSCalibrationParametersSinglePrecision_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSCalibrationParametersSinglePrecision_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPCommonJNI.delete_GSCalibrationParametersSinglePrecision_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMScale(float[] value) {
    PPCommonJNI.GSCalibrationParametersSinglePrecision_t_mScale_set(swigCPtr, this, value);
  }

  public float[] getMScale() {
    return PPCommonJNI.GSCalibrationParametersSinglePrecision_t_mScale_get(swigCPtr, this);
  }

  public void setVOffset(float[] value) {
    PPCommonJNI.GSCalibrationParametersSinglePrecision_t_vOffset_set(swigCPtr, this, value);
  }

  public float[] getVOffset() {
    return PPCommonJNI.GSCalibrationParametersSinglePrecision_t_vOffset_get(swigCPtr, this);
  }

  public GSCalibrationParametersSinglePrecision_t() {
    this(PPCommonJNI.new_GSCalibrationParametersSinglePrecision_t(), true);
  }

}
