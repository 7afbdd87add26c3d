/*
 * Holds a pointer to a native motion guide renderer and forwards each setting, and each sprite
 * load, init and draw request, to it through SPConsumerJNI, passing the pointer together with this
 * wrapper. The cMemoryOwn flag decides whether delete frees the native object, whether delete is
 * called directly or from finalize.
 */
package com.bravonia.swig.spconsumer;

public class CMotionGuideRenderer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CMotionGuideRenderer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CMotionGuideRenderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native delete and zeroes the pointer afterwards, so a
   * second call, or finalize after an explicit delete, does nothing; any later method call passes
   * a zero pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SPConsumerJNI.delete_CMotionGuideRenderer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setClubType(PPCalibrationClubType clubType) {
    // A null club type throws NullPointerException here, before any native call is made.
    SPConsumerJNI.CMotionGuideRenderer_setClubType(swigCPtr, this, clubType.swigValue());
  }

  public void setViewDimensions(int viewWidth, int viewHeight) {
    SPConsumerJNI.CMotionGuideRenderer_setViewDimensions(swigCPtr, this, viewWidth, viewHeight);
  }

  public void setCalibrationState(CCalibrationState calibrationState) {
    SPConsumerJNI.CMotionGuideRenderer_setCalibrationState(swigCPtr, this, calibrationState.swigValue());
  }

  public void setIsBallLevel(boolean isBallLevel) {
    SPConsumerJNI.CMotionGuideRenderer_setIsBallLevel(swigCPtr, this, isBallLevel);
  }

  public void setBallPosition(double[] ballXY) {
    SPConsumerJNI.CMotionGuideRenderer_setBallPosition(swigCPtr, this, ballXY);
  }

  public void setAzimuth(double azimuth, double elevation) {
    SPConsumerJNI.CMotionGuideRenderer_setAzimuth(swigCPtr, this, azimuth, elevation);
  }

  public void loadSprites() {
    SPConsumerJNI.CMotionGuideRenderer_loadSprites(swigCPtr, this);
  }

  public void unloadSprites() {
    SPConsumerJNI.CMotionGuideRenderer_unloadSprites(swigCPtr, this);
  }

  public void initFrameForES1() {
    SPConsumerJNI.CMotionGuideRenderer_initFrameForES1(swigCPtr, this);
  }

  public void drawFrameForES1() {
    SPConsumerJNI.CMotionGuideRenderer_drawFrameForES1(swigCPtr, this);
  }

  public CMotionGuideRenderer() {
    // Creates a new native renderer and marks this wrapper as its owner.
    this(SPConsumerJNI.new_CMotionGuideRenderer(), true);
  }

}
