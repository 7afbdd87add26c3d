/*
 * Double-precision counterpart of the float calibration wrapper. It holds a native struct address
 * under the same ownership and delete rules and forwards its two array fields through PPCommonJNI.
 */
package com.bravonia.swig.ppcommon;

public class GSCalibrationParameters_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSCalibrationParameters_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSCalibrationParameters_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a second delete, or a finalize after an
        // explicit delete, never frees the same struct twice; the address is zeroed even when this
        // wrapper does not own it.
        swigCMemOwn = false;
        PPCommonJNI.delete_GSCalibrationParameters_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMScale(double[] value) {
    PPCommonJNI.GSCalibrationParameters_t_mScale_set(swigCPtr, this, value);
  }

  public double[] getMScale() {
    return PPCommonJNI.GSCalibrationParameters_t_mScale_get(swigCPtr, this);
  }

  public void setVOffset(double[] value) {
    PPCommonJNI.GSCalibrationParameters_t_vOffset_set(swigCPtr, this, value);
  }

  public double[] getVOffset() {
    return PPCommonJNI.GSCalibrationParameters_t_vOffset_get(swigCPtr, this);
  }

  public GSCalibrationParameters_t() {
    this(PPCommonJNI.new_GSCalibrationParameters_t(), true);
  }

}
