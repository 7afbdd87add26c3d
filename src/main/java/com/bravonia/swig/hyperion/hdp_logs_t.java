/*
 * Exposes a native log record with counters for errors, Kalimba-called errors, swings and
 * connections, plus arrays of error codes, rejected swing codes and Kalimba-called error codes.
 * Each accessor passes the stored native address and this wrapper to a HyperionJNI call. The Java
 * object holds only the address and an ownership flag, and keeps no copy of any field. Memory
 * allocated by the public constructor is released by delete() or at finalization.
 */
package com.bravonia.swig.hyperion;

public class hdp_logs_t {
  /**
   * Native address of the record; zero once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the record; transient keeps both fields out of Java
   * serialization.
   */
  protected transient boolean swigCMemOwn;

  protected hdp_logs_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_logs_t obj) {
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
        HyperionJNI.delete_hdp_logs_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNumErrors(int value) {
    HyperionJNI.hdp_logs_t_numErrors_set(swigCPtr, this, value);
  }

  public int getNumErrors() {
    return HyperionJNI.hdp_logs_t_numErrors_get(swigCPtr, this);
  }

  public void setNumKalimbaCalledErrors(int value) {
    HyperionJNI.hdp_logs_t_numKalimbaCalledErrors_set(swigCPtr, this, value);
  }

  public int getNumKalimbaCalledErrors() {
    return HyperionJNI.hdp_logs_t_numKalimbaCalledErrors_get(swigCPtr, this);
  }

  public void setErrors(int[] value) {
    HyperionJNI.hdp_logs_t_errors_set(swigCPtr, this, value);
  }

  public int[] getErrors() {
    return HyperionJNI.hdp_logs_t_errors_get(swigCPtr, this);
  }

  public void setRejectedSwingCodes(short[] value) {
    HyperionJNI.hdp_logs_t_rejectedSwingCodes_set(swigCPtr, this, value);
  }

  public short[] getRejectedSwingCodes() {
    return HyperionJNI.hdp_logs_t_rejectedSwingCodes_get(swigCPtr, this);
  }

  public void setKalimbaCalledErrors(int[] value) {
    HyperionJNI.hdp_logs_t_kalimbaCalledErrors_set(swigCPtr, this, value);
  }

  public int[] getKalimbaCalledErrors() {
    return HyperionJNI.hdp_logs_t_kalimbaCalledErrors_get(swigCPtr, this);
  }

  /**
   * The total swing count travels as a Java long, wider than the int used for the other counters.
   */
  public void setTotalSwingCount(long value) {
    HyperionJNI.hdp_logs_t_totalSwingCount_set(swigCPtr, this, value);
  }

  public long getTotalSwingCount() {
    return HyperionJNI.hdp_logs_t_totalSwingCount_get(swigCPtr, this);
  }

  public void setTotalConnectionCount(int value) {
    HyperionJNI.hdp_logs_t_totalConnectionCount_set(swigCPtr, this, value);
  }

  public int getTotalConnectionCount() {
    return HyperionJNI.hdp_logs_t_totalConnectionCount_get(swigCPtr, this);
  }

  public hdp_logs_t() {
    this(HyperionJNI.new_hdp_logs_t(), true);
  }

}
