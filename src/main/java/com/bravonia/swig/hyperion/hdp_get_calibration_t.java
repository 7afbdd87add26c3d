/*
 * Wraps a native calibration record whose sensor and data fields are read and written through
 * HyperionJNI using the stored native address. The public constructor allocates the record and
 * owns it, and delete() or finalization frees it once, and only when owned.
 */
package com.bravonia.swig.hyperion;

public class hdp_get_calibration_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_get_calibration_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_get_calibration_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, and the address is zeroed afterwards, so a repeat
   * call, including the one from finalize(), does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_get_calibration_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSensor(short value) {
    HyperionJNI.hdp_get_calibration_t_sensor_set(swigCPtr, this, value);
  }

  public short getSensor() {
    return HyperionJNI.hdp_get_calibration_t_sensor_get(swigCPtr, this);
  }

  public void setData(short[] value) {
    HyperionJNI.hdp_get_calibration_t_data_set(swigCPtr, this, value);
  }

  public short[] getData() {
    return HyperionJNI.hdp_get_calibration_t_data_get(swigCPtr, this);
  }

  public hdp_get_calibration_t() {
    this(HyperionJNI.new_hdp_get_calibration_t(), true);
  }

}
