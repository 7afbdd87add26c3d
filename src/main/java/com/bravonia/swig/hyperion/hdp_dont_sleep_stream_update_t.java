/*
 * Holds one sensor update as a native record with a sensor type, X, Y and Z readings, and a time,
 * each read and written through HyperionJNI using the stored pointer. An instance made with the
 * public constructor owns its record and frees it in delete. Instances built through the protected
 * constructor with ownership false only borrow a pointer.
 */
package com.bravonia.swig.hyperion;

public class hdp_dont_sleep_stream_update_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_dont_sleep_stream_update_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_dont_sleep_stream_update_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only when this wrapper owns the record, and zeroes the pointer either way. A second
   * delete, including the one from finalize, therefore does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_dont_sleep_stream_update_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSensorType(short value) {
    HyperionJNI.hdp_dont_sleep_stream_update_t_sensorType_set(swigCPtr, this, value);
  }

  public short getSensorType() {
    return HyperionJNI.hdp_dont_sleep_stream_update_t_sensorType_get(swigCPtr, this);
  }

  public void setSensorDataX(int value) {
    HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataX_set(swigCPtr, this, value);
  }

  public int getSensorDataX() {
    return HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataX_get(swigCPtr, this);
  }

  public void setSensorDataY(int value) {
    HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataY_set(swigCPtr, this, value);
  }

  public int getSensorDataY() {
    return HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataY_get(swigCPtr, this);
  }

  public void setSensorDataZ(int value) {
    HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataZ_set(swigCPtr, this, value);
  }

  public int getSensorDataZ() {
    return HyperionJNI.hdp_dont_sleep_stream_update_t_sensorDataZ_get(swigCPtr, this);
  }

  public void setSensorTime(int value) {
    HyperionJNI.hdp_dont_sleep_stream_update_t_sensorTime_set(swigCPtr, this, value);
  }

  public int getSensorTime() {
    return HyperionJNI.hdp_dont_sleep_stream_update_t_sensorTime_get(swigCPtr, this);
  }

  /**
   * Requests a fresh native record and takes ownership by passing true.
   */
  public hdp_dont_sleep_stream_update_t() {
    this(HyperionJNI.new_hdp_dont_sleep_stream_update_t(), true);
  }

}
