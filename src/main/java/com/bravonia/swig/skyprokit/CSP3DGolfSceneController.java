/*
 * Wrapper for a native golf scene controller that extends the base controller wrapper, keeping
 * both its own pointer and an upcast base pointer.
 */
package com.bravonia.swig.skyprokit;

import com.bravonia.swig.sp3d.CSP3DSceneController;

public class CSP3DGolfSceneController extends CSP3DSceneController {
  private transient long swigCPtr;

  public CSP3DGolfSceneController(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted to its own type by native code, while this
    // class keeps the original.
    super(SkyProKitJNI.CSP3DGolfSceneController_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DGolfSceneController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SkyProKitJNI.delete_CSP3DGolfSceneController(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CSP3DGolfSceneController() {
    this(SkyProKitJNI.new_CSP3DGolfSceneController(), true);
  }

}
