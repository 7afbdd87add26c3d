/*
 * Wraps a native swing scene controller that switches between camera views and zoom levels. Each
 * method forwards to SPConsumerJNI with the native pointer and this wrapper, and setSceneFragment
 * passes an arbitrary Java object through as given.
 */
package com.bravonia.swig.spconsumer;

import com.bravonia.swig.skyprokit.CSP3DGolfSceneController;

public class CSwingSceneController extends CSP3DGolfSceneController {
  private transient long swigCPtr;

  public CSwingSceneController(long cPtr, boolean cMemoryOwn) {
    super(SPConsumerJNI.CSwingSceneController_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSwingSceneController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native delete so repeated calls never free twice, and
   * super.delete() runs on every call so the base class's own cleanup also takes place.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SPConsumerJNI.delete_CSwingSceneController(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setSceneFragment(Object sceneFragment) {
    SPConsumerJNI.CSwingSceneController_setSceneFragment(swigCPtr, this, sceneFragment);
  }

  public void animateToDownTheLine() {
    SPConsumerJNI.CSwingSceneController_animateToDownTheLine(swigCPtr, this);
  }

  public void animateToTopView() {
    SPConsumerJNI.CSwingSceneController_animateToTopView(swigCPtr, this);
  }

  public void animateToFrontView() {
    SPConsumerJNI.CSwingSceneController_animateToFrontView(swigCPtr, this);
  }

  public void toggleZoom() {
    SPConsumerJNI.CSwingSceneController_toggleZoom(swigCPtr, this);
  }

  public void zoomOut() {
    SPConsumerJNI.CSwingSceneController_zoomOut(swigCPtr, this);
  }

    public CSwingSceneController() {
    this(SPConsumerJNI.new_CSwingSceneController(), true);
  }

}
