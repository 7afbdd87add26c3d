/*
 * Gives Java access to a native record of three short settings, noSleepSeconds, streamAccel and
 * streamGyro. Every get and set passes the stored pointer to HyperionJNI.
 */
package com.bravonia.swig.hyperion;

public class hdp_dont_sleep_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_dont_sleep_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_dont_sleep_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free, so the record is released at most once even if
   * finalize later calls this again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_dont_sleep_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNoSleepSeconds(short value) {
    HyperionJNI.hdp_dont_sleep_t_noSleepSeconds_set(swigCPtr, this, value);
  }

  public short getNoSleepSeconds() {
    return HyperionJNI.hdp_dont_sleep_t_noSleepSeconds_get(swigCPtr, this);
  }

  public void setStreamAccel(short value) {
    HyperionJNI.hdp_dont_sleep_t_streamAccel_set(swigCPtr, this, value);
  }

  public short getStreamAccel() {
    return HyperionJNI.hdp_dont_sleep_t_streamAccel_get(swigCPtr, this);
  }

  public void setStreamGyro(short value) {
    HyperionJNI.hdp_dont_sleep_t_streamGyro_set(swigCPtr, this, value);
  }

  public short getStreamGyro() {
    return HyperionJNI.hdp_dont_sleep_t_streamGyro_get(swigCPtr, this);
  }

  /**
   * Allocates through HyperionJNI and marks the wrapper as owner.
   */
  public hdp_dont_sleep_t() {
    this(HyperionJNI.new_hdp_dont_sleep_t(), true);
  }

}
