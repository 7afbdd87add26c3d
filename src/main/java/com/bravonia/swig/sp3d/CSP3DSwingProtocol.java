/*
 * Wraps a native swing source that reports a swing handle and whether the swing is left-handed. It
 * uses the same address-plus-ownership pattern as the other wrappers, and the scene controller and
 * timeline slider accept it as an argument.
 */
package com.bravonia.swig.sp3d;

public class CSP3DSwingProtocol {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSP3DSwingProtocol(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DSwingProtocol obj) {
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
        SP3DJNI.delete_CSP3DSwingProtocol(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_void getSwingHandle() {
    long cPtr = SP3DJNI.CSP3DSwingProtocol_getSwingHandle(swigCPtr, this);
    // A zero handle becomes null. A nonzero one is wrapped without ownership, so deleting the
    // wrapper never frees it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public boolean getIsLeftHanded() {
    return SP3DJNI.CSP3DSwingProtocol_getIsLeftHanded(swigCPtr, this);
  }

}
