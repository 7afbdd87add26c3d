/*
 * Wraps a native impact-quality record through its pointer, with one long field, fat, read and
 * written through GolfSwingKitJNI. The no-argument constructor allocates a native record that this
 * wrapper owns and frees in delete().
 */
package com.bravonia.swig.golfswingkit;

public class GSImpactQuality_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSImpactQuality_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSImpactQuality_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this wrapper owns it, then zeroes the pointer so later calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSImpactQuality_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFat(long value) {
    GolfSwingKitJNI.GSImpactQuality_t_fat_set(swigCPtr, this, value);
  }

  public long getFat() {
    return GolfSwingKitJNI.GSImpactQuality_t_fat_get(swigCPtr, this);
  }

  public GSImpactQuality_t() {
    this(GolfSwingKitJNI.new_GSImpactQuality_t(), true);
  }

}
