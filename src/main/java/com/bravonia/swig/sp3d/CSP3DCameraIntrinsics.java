/*
 * Wraps a native camera description: far and near planes, horizontal angle, aspect sides and
 * projection padding. It also reads back a vertical angle and a projection matrix. The Java object
 * holds only a native address and an ownership flag. Each accessor forwards that address to
 * SP3DJNI, and delete or finalization frees the native object only when this wrapper owns it.
 */
package com.bravonia.swig.sp3d;

public class CSP3DCameraIntrinsics {
  /**
   * Native address of the wrapped object. Zero means already deleted, and native calls made after
   * that get a zero address.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object. Wrappers built from a borrowed
   * address pass false.
   */
  protected transient boolean swigCMemOwn;

  public CSP3DCameraIntrinsics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps null to the zero address, so a null argument reaches native code as a null pointer.
   */
  public static long getCPtr(CSP3DCameraIntrinsics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. The ownership flag is cleared before the native free, and the
   * address is zeroed afterwards, so a second call or a later finalize frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SP3DJNI.delete_CSP3DCameraIntrinsics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CSP3DCameraIntrinsics() {
    this(SP3DJNI.new_CSP3DCameraIntrinsics(), true);
  }

  public void setFarPlane(float farPlane) {
    SP3DJNI.CSP3DCameraIntrinsics_setFarPlane(swigCPtr, this, farPlane);
  }

  public float getFarPlane() {
    return SP3DJNI.CSP3DCameraIntrinsics_getFarPlane(swigCPtr, this);
  }

  public void setNearPlane(float nearPlane) {
    SP3DJNI.CSP3DCameraIntrinsics_setNearPlane(swigCPtr, this, nearPlane);
  }

  public float getNearPlane() {
    return SP3DJNI.CSP3DCameraIntrinsics_getNearPlane(swigCPtr, this);
  }

  public void setHorizontalAngle(float horizontalAngle) {
    SP3DJNI.CSP3DCameraIntrinsics_setHorizontalAngle(swigCPtr, this, horizontalAngle);
  }

  public float getHorizontalAngle() {
    return SP3DJNI.CSP3DCameraIntrinsics_getHorizontalAngle(swigCPtr, this);
  }

  public void setAspectWidth(float aspectWidth) {
    SP3DJNI.CSP3DCameraIntrinsics_setAspectWidth(swigCPtr, this, aspectWidth);
  }

  public float getAspectWidth() {
    return SP3DJNI.CSP3DCameraIntrinsics_getAspectWidth(swigCPtr, this);
  }

  public void setAspectHeight(float aspectHeight) {
    SP3DJNI.CSP3DCameraIntrinsics_setAspectHeight(swigCPtr, this, aspectHeight);
  }

  public float getAspectHeight() {
    return SP3DJNI.CSP3DCameraIntrinsics_getAspectHeight(swigCPtr, this);
  }

  /**
   * There is no matching setter. The value is read from the native side only.
   */
  public float getVerticalAngle() {
    return SP3DJNI.CSP3DCameraIntrinsics_getVerticalAngle(swigCPtr, this);
  }

  public void setAspectRectProjectionPadding(SP3DRect aspectRectProjectionPadding) {
    SP3DJNI.CSP3DCameraIntrinsics_setAspectRectProjectionPadding(swigCPtr, this, SP3DRect.getCPtr(aspectRectProjectionPadding), aspectRectProjectionPadding);
  }

  public SP3DRect getAspectRectProjectionPadding() {
    // The returned SP3DRect is marked as owner of the native result, so its own delete or
    // finalization frees that memory.
    return new SP3DRect(SP3DJNI.CSP3DCameraIntrinsics_getAspectRectProjectionPadding(swigCPtr, this), true);
  }

  public SWIGTYPE_p_glm__mat4 getProjectionMatrix() {
    // The matrix wrapper owns the returned native object in the same way. It exposes no fields,
    // only an address for passing back to native calls.
    return new SWIGTYPE_p_glm__mat4(SP3DJNI.CSP3DCameraIntrinsics_getProjectionMatrix(swigCPtr, this), true);
  }

}
