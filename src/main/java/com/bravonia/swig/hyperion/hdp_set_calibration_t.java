/*
 * Wraps a native calibration record holding a sensor selector and a short array of data, both set
 * and read through HyperionJNI with the stored native address. The public constructor allocates
 * and owns the record, and delete() frees it only when owned.
 */
package com.bravonia.swig.hyperion;

public class hdp_set_calibration_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_set_calibration_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null, so null can stand for an absent native record.
   */
  protected static long getCPtr(hdp_set_calibration_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_set_calibration_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSensor(short value) {
    HyperionJNI.hdp_set_calibration_t_sensor_set(swigCPtr, this, value);
  }

  public short getSensor() {
    return HyperionJNI.hdp_set_calibration_t_sensor_get(swigCPtr, this);
  }

  public void setData(short[] value) {
    HyperionJNI.hdp_set_calibration_t_data_set(swigCPtr, this, value);
  }

  public short[] getData() {
    return HyperionJNI.hdp_set_calibration_t_data_get(swigCPtr, this);
  }

  public hdp_set_calibration_t() {
    this(HyperionJNI.new_hdp_set_calibration_t(), true);
  }

}
