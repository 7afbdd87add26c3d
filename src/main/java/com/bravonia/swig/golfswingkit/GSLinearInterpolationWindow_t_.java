/*
 * Wraps a native interpolation window: a lower index, an upper index and a float fraction, each
 * read and written through GolfSwingKitJNI using the held pointer. Objects made with the
 * no-argument constructor own their native memory. Objects built from an existing pointer with
 * cMemoryOwn false never free it.
 */
package com.bravonia.swig.golfswingkit;

public class GSLinearInterpolationWindow_t_ {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSLinearInterpolationWindow_t_(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSLinearInterpolationWindow_t_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer and an explicit caller cannot both free the same memory.
   * Clearing swigCMemOwn before the free means a second call skips it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSLinearInterpolationWindow_t_(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLowerIndex(int value) {
    GolfSwingKitJNI.GSLinearInterpolationWindow_t__lowerIndex_set(swigCPtr, this, value);
  }

  public int getLowerIndex() {
    return GolfSwingKitJNI.GSLinearInterpolationWindow_t__lowerIndex_get(swigCPtr, this);
  }

  public void setUpperIndex(int value) {
    GolfSwingKitJNI.GSLinearInterpolationWindow_t__upperIndex_set(swigCPtr, this, value);
  }

  public int getUpperIndex() {
    return GolfSwingKitJNI.GSLinearInterpolationWindow_t__upperIndex_get(swigCPtr, this);
  }

  public void setIndexFraction(float value) {
    GolfSwingKitJNI.GSLinearInterpolationWindow_t__indexFraction_set(swigCPtr, this, value);
  }

  public float getIndexFraction() {
    return GolfSwingKitJNI.GSLinearInterpolationWindow_t__indexFraction_get(swigCPtr, this);
  }

  public GSLinearInterpolationWindow_t_() {
    this(GolfSwingKitJNI.new_GSLinearInterpolationWindow_t_(), true);
  }

}
