/*
 * Wraps a native time series holding a status, a start and end time, a sample count and a samples
 * pointer. Each accessor forwards to native code using this object's pointer. The status crosses
 * the boundary as the integer from GSErr.swigValue and comes back through GSErr.swigToEnum. An
 * owning wrapper frees its native struct on delete or finalization.
 */
package com.bravonia.swig.golfswingkit;

public class GSTimeSeries_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSTimeSeries_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSTimeSeries_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free so the struct is released at most once.
   * The pointer is zeroed even when not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSTimeSeries_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStatus(GSErr value) {
    // A null value throws NullPointerException here before any native call.
    GolfSwingKitJNI.GSTimeSeries_t_status_set(swigCPtr, this, value.swigValue());
  }

  public GSErr getStatus() {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSTimeSeries_t_status_get(swigCPtr, this));
  }

  public void setSeriesStartTime(int value) {
    GolfSwingKitJNI.GSTimeSeries_t_seriesStartTime_set(swigCPtr, this, value);
  }

  public int getSeriesStartTime() {
    return GolfSwingKitJNI.GSTimeSeries_t_seriesStartTime_get(swigCPtr, this);
  }

  public void setSeriesEndTime(int value) {
    GolfSwingKitJNI.GSTimeSeries_t_seriesEndTime_set(swigCPtr, this, value);
  }

  public int getSeriesEndTime() {
    return GolfSwingKitJNI.GSTimeSeries_t_seriesEndTime_get(swigCPtr, this);
  }

  public void setSampleCount(int value) {
    GolfSwingKitJNI.GSTimeSeries_t_sampleCount_set(swigCPtr, this, value);
  }

  public int getSampleCount() {
    return GolfSwingKitJNI.GSTimeSeries_t_sampleCount_get(swigCPtr, this);
  }

  public void setSamples(GSTimeSeriesSample_t value) {
    // A null argument passes pointer 0. The Java object is passed alongside its pointer.
    GolfSwingKitJNI.GSTimeSeries_t_samples_set(swigCPtr, this, GSTimeSeriesSample_t.getCPtr(value), value);
  }

  public GSTimeSeriesSample_t getSamples() {
    long cPtr = GolfSwingKitJNI.GSTimeSeries_t_samples_get(swigCPtr, this);
    // The returned wrapper does not own the samples. It may outlive this series' native memory and
    // never frees it.
    return (cPtr == 0) ? null : new GSTimeSeriesSample_t(cPtr, false);
  }

  public GSTimeSeries_t() {
    this(GolfSwingKitJNI.new_GSTimeSeries_t(), true);
  }

}
