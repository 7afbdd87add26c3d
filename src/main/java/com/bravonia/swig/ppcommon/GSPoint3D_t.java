/*
 * Wraps a native three-coordinate point by address, and each getter and setter forwards one double
 * field to PPCommonJNI. The no-argument constructor allocates an owned point that delete or
 * finalize frees.
 */
package com.bravonia.swig.ppcommon;

public class GSPoint3D_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSPoint3D_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSPoint3D_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PPCommonJNI.delete_GSPoint3D_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(double value) {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so finalize cannot free the struct while the call is using it.
    PPCommonJNI.GSPoint3D_t_x_set(swigCPtr, this, value);
  }

  public double getX() {
    return PPCommonJNI.GSPoint3D_t_x_get(swigCPtr, this);
  }

  public void setY(double value) {
    PPCommonJNI.GSPoint3D_t_y_set(swigCPtr, this, value);
  }

  public double getY() {
    return PPCommonJNI.GSPoint3D_t_y_get(swigCPtr, this);
  }

  public void setZ(double value) {
    PPCommonJNI.GSPoint3D_t_z_set(swigCPtr, this, value);
  }

  public double getZ() {
    return PPCommonJNI.GSPoint3D_t_z_get(swigCPtr, this);
  }

  public GSPoint3D_t() {
    this(PPCommonJNI.new_GSPoint3D_t(), true);
  }

}
