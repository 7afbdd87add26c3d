/*
 * Wraps a native record by address that holds a PPErr status, a float rate, an int length and a
 * pointer to sample data, each read and written through PPCommonJNI. It follows the same
 * owned-memory and delete rules as the other struct wrappers.
 */
package com.bravonia.swig.ppcommon;

public class PPResampledIMUTimeSeries_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PPResampledIMUTimeSeries_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PPResampledIMUTimeSeries_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPCommonJNI.delete_PPResampledIMUTimeSeries_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setResult(PPErr value) {
    // Stores the constant's int; a null value throws NullPointerException here, before any native
    // call is made.
    PPCommonJNI.PPResampledIMUTimeSeries_t_result_set(swigCPtr, this, value.swigValue());
  }

  public PPErr getResult() {
    // Throws IllegalArgumentException if the native field holds an int that no PPErr constant
    // carries.
    return PPErr.swigToEnum(PPCommonJNI.PPResampledIMUTimeSeries_t_result_get(swigCPtr, this));
  }

  public void setActualSamplingRate(float value) {
    PPCommonJNI.PPResampledIMUTimeSeries_t_actualSamplingRate_set(swigCPtr, this, value);
  }

  public float getActualSamplingRate() {
    return PPCommonJNI.PPResampledIMUTimeSeries_t_actualSamplingRate_get(swigCPtr, this);
  }

  public void setResampledLength(int value) {
    PPCommonJNI.PPResampledIMUTimeSeries_t_resampledLength_set(swigCPtr, this, value);
  }

  public int getResampledLength() {
    return PPCommonJNI.PPResampledIMUTimeSeries_t_resampledLength_get(swigCPtr, this);
  }

  public void setResampledSeries(SWIGTYPE_p_GSCalibratedIMUDataSample_t value) {
    // Only the handle's address is passed on, so a null handle writes 0.
    PPCommonJNI.PPResampledIMUTimeSeries_t_resampledSeries_set(swigCPtr, this, SWIGTYPE_p_GSCalibratedIMUDataSample_t.getCPtr(value));
  }

  public SWIGTYPE_p_GSCalibratedIMUDataSample_t getResampledSeries() {
    long cPtr = PPCommonJNI.PPResampledIMUTimeSeries_t_resampledSeries_get(swigCPtr, this);
    // A 0 address comes back as null; otherwise each call builds a new handle, so two calls return
    // distinct objects for the same memory.
    return (cPtr == 0) ? null : new SWIGTYPE_p_GSCalibratedIMUDataSample_t(cPtr, false);
  }

  public PPResampledIMUTimeSeries_t() {
    this(PPCommonJNI.new_PPResampledIMUTimeSeries_t(), true);
  }

}
