/*
 * Drives a native 3D scene through the ISP3DSceneController interface. It handles setup, resource
 * loading and unloading, view sizing, touch input, selection of a primary and a compare swing,
 * timeline positioning and per-frame drawing. Every method forwards this wrapper's native address
 * to SP3DJNI. Timeline state set through setTimelineFraction or setTime is read back through the
 * primary and compare getters. The native controller is freed on delete or finalization only when
 * this wrapper owns it.
 */
package com.bravonia.swig.sp3d;

import com.bravonia.skyprokit.sp3d.ISP3DSceneController;

@SuppressWarnings({ "javadoc" })
public class CSP3DSceneController implements ISP3DSceneController {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  // Adopts an existing native address. With cMemoryOwn false, delete only forgets the address and
  // never frees the object.
  public CSP3DSceneController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DSceneController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  // Safe to call repeatedly. The first call that owns the object frees it, and later calls find a
  // zero address and do nothing.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SP3DJNI.delete_CSP3DSceneController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void init() {
    SP3DJNI.CSP3DSceneController_init(swigCPtr, this);
  }

  public void onTouchDown(int touchId, float x, float y) {
    SP3DJNI.CSP3DSceneController_onTouchDown(swigCPtr, this, touchId, x, y);
  }

  public void onTouchUp(int touchId) {
    SP3DJNI.CSP3DSceneController_onTouchUp(swigCPtr, this, touchId);
  }

  // touches is a raw native address of touch records, and touchCount says how many are read from
  // it.
  public void onTouchesMoved(long touches, int touchCount) {
    SP3DJNI.CSP3DSceneController_onTouchesMoved(swigCPtr, this, touches, touchCount);
  }

  // Passes the swing's native address together with the wrapper. A null protocol arrives as
  // address 0 through getCPtr.
  public void setPrimarySwing(CSP3DSwingProtocol primarySwingProtocol) {
    SP3DJNI.CSP3DSceneController_setPrimarySwing(swigCPtr, this, CSP3DSwingProtocol.getCPtr(primarySwingProtocol), primarySwingProtocol);
  }

  public void setCompareSwing(CSP3DSwingProtocol compareSwingProtocol) {
    SP3DJNI.CSP3DSceneController_setCompareSwing(swigCPtr, this, CSP3DSwingProtocol.getCPtr(compareSwingProtocol), compareSwingProtocol);
  }

  public void setViewSize(float width, float height) {
    SP3DJNI.CSP3DSceneController_setViewSize(swigCPtr, this, width, height);
  }

  public void setSceneDrawFrame(float x, float y, float width, float height) {
    SP3DJNI.CSP3DSceneController_setSceneDrawFrame(swigCPtr, this, x, y, width, height);
  }

  // The fraction is a position along the timeline. With animated true, targetDuration sets the
  // length of the move; setTime below takes an int time instead.
  public void setTimelineFraction(float timelineFraction, boolean animated, float targetDuration) {
    SP3DJNI.CSP3DSceneController_setTimelineFraction(swigCPtr, this, timelineFraction, animated, targetDuration);
  }

  public void setTime(int time, boolean animated, float targetDuration) {
    SP3DJNI.CSP3DSceneController_setTime(swigCPtr, this, time, animated, targetDuration);
  }

  public void setTimelineTouchFlags(TimelineTouchFlags_t touchFlags) {
    SP3DJNI.CSP3DSceneController_setTimelineTouchFlags(swigCPtr, this, TimelineTouchFlags_t.getCPtr(touchFlags), touchFlags);
  }

  // Unlike the other object parameters, only the snap point's address is passed, without its
  // wrapper.
  public void setAnimationSnapPoint(SWIGTYPE_p_CSP3DViewSnapPoint snapPoint) {
    SP3DJNI.CSP3DSceneController_setAnimationSnapPoint(swigCPtr, this, SWIGTYPE_p_CSP3DViewSnapPoint.getCPtr(snapPoint));
  }

  public void initFrameForES1() {
    SP3DJNI.CSP3DSceneController_initFrameForES1(swigCPtr, this);
  }

  public void loadSceneResources() {
    SP3DJNI.CSP3DSceneController_loadSceneResources(swigCPtr, this);
  }

  public void unloadSceneResources() {
    SP3DJNI.CSP3DSceneController_unloadSceneResources(swigCPtr, this);
  }

  public void onResume() {
    SP3DJNI.CSP3DSceneController_onResume(swigCPtr, this);
  }

  // dt is passed straight to the native draw, and its boolean result is returned to the caller
  // unchanged.
  public boolean drawFrameForES1(float dt) {
    return SP3DJNI.CSP3DSceneController_drawFrameForES1(swigCPtr, this, dt);
  }

  public float getPrimaryTimelineFraction() {
    return SP3DJNI.CSP3DSceneController_getPrimaryTimelineFraction(swigCPtr, this);
  }

  public float getCompareTimelineFraction() {
    return SP3DJNI.CSP3DSceneController_getCompareTimelineFraction(swigCPtr, this);
  }

  public int getPrimaryTime() {
    return SP3DJNI.CSP3DSceneController_getPrimaryTime(swigCPtr, this);
  }

  public int getCompareTime() {
    return SP3DJNI.CSP3DSceneController_getCompareTime(swigCPtr, this);
  }

  public float getPrimaryTargetTimelineFraction() {
    return SP3DJNI.CSP3DSceneController_getPrimaryTargetTimelineFraction(swigCPtr, this);
  }

}
