/*
 * Holds a native three-component double vector, with x, y and z each read and written by a native
 * call on every access. The no-argument constructor allocates a native vector and owns it. The
 * pointer constructor can wrap a vector without ownership.
 */
package com.bravonia.swig.golfswingkit;

public class GSVector3_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSVector3_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSVector3_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only if owned, then zeroes the pointer. Later accessor calls pass pointer
   * 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSVector3_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(double value) {
    GolfSwingKitJNI.GSVector3_t_x_set(swigCPtr, this, value);
  }

  public double getX() {
    return GolfSwingKitJNI.GSVector3_t_x_get(swigCPtr, this);
  }

  public void setY(double value) {
    GolfSwingKitJNI.GSVector3_t_y_set(swigCPtr, this, value);
  }

  public double getY() {
    return GolfSwingKitJNI.GSVector3_t_y_get(swigCPtr, this);
  }

  public void setZ(double value) {
    GolfSwingKitJNI.GSVector3_t_z_set(swigCPtr, this, value);
  }

  public double getZ() {
    return GolfSwingKitJNI.GSVector3_t_z_get(swigCPtr, this);
  }

  /**
   * Ownership is true, so finalize or delete releases this allocation.
   */
  public GSVector3_t() {
    this(GolfSwingKitJNI.new_GSVector3_t(), true);
  }

}
