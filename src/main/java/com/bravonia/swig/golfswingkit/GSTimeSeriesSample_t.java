/*
 * Wraps a native time-stamped sample, one integer time and a double array, behind a raw pointer.
 * Getters and setters forward to native calls. delete releases native memory only when this
 * wrapper owns it.
 */
package com.bravonia.swig.golfswingkit;

public class GSTimeSeriesSample_t {
  private transient long swigCPtr;
  /**
   * This is false for samples obtained through GSTimeSeries_t.getSamples, so those wrappers never
   * free memory.
   */
  protected transient boolean swigCMemOwn;

  public GSTimeSeriesSample_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSTimeSeriesSample_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. Clearing the ownership flag before the native free, and zeroing
   * the pointer afterwards, means a second call or a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSTimeSeriesSample_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTime(int value) {
    GolfSwingKitJNI.GSTimeSeriesSample_t_time_set(swigCPtr, this, value);
  }

  public int getTime() {
    return GolfSwingKitJNI.GSTimeSeriesSample_t_time_get(swigCPtr, this);
  }

  public void setVector(double[] value) {
    GolfSwingKitJNI.GSTimeSeriesSample_t_vector_set(swigCPtr, this, value);
  }

  public double[] getVector() {
    return GolfSwingKitJNI.GSTimeSeriesSample_t_vector_get(swigCPtr, this);
  }

  public GSTimeSeriesSample_t() {
    this(GolfSwingKitJNI.new_GSTimeSeriesSample_t(), true);
  }

}
