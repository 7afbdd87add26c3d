/*
 * Wraps a native timeline slider reached through inst(). It takes a frame size, loads resources,
 * draws primary and compare swing positions, converts between x coordinates and timeline
 * fractions, and hit-tests touches against the thumb and snap points. Each call forwards the
 * native address to SP3DJNI.
 */
package com.bravonia.swig.sp3d;

public class CSP3DTimelineSlider {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSP3DTimelineSlider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DTimelineSlider obj) {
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
        SP3DJNI.delete_CSP3DTimelineSlider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static CSP3DTimelineSlider inst() {
    // Each call makes a new wrapper that does not own the native object, so delete on it never
    // frees the slider.
    return new CSP3DTimelineSlider(SP3DJNI.CSP3DTimelineSlider_inst(), false);
  }

  public void setFrameSize(float width, float height, float scale) {
    SP3DJNI.CSP3DTimelineSlider_setFrameSize(swigCPtr, this, width, height, scale);
  }

  public void loadResources() {
    SP3DJNI.CSP3DTimelineSlider_loadResources(swigCPtr, this);
  }

  public void drawTimeline(CSP3DSwingProtocol primarySwingProtocol, float primaryTimelineFraction, CSP3DSwingProtocol compareSwingProtocol, float compareTimelineFraction) {
    // Each swing passes both its address and its wrapper. A null swing becomes address 0.
    SP3DJNI.CSP3DTimelineSlider_drawTimeline(swigCPtr, this, CSP3DSwingProtocol.getCPtr(primarySwingProtocol), primarySwingProtocol, primaryTimelineFraction, CSP3DSwingProtocol.getCPtr(compareSwingProtocol), compareSwingProtocol, compareTimelineFraction);
  }

  public boolean isTimelineThumbviewAtLocation(float x, float y, float flop) {
    return SP3DJNI.CSP3DTimelineSlider_isTimelineThumbviewAtLocation(swigCPtr, this, x, y, flop);
  }

  public float getTimelineFractionFromX(float x) {
    return SP3DJNI.CSP3DTimelineSlider_getTimelineFractionFromX(swigCPtr, this, x);
  }

  public float getXFromTimelineFraction(float fraction) {
    return SP3DJNI.CSP3DTimelineSlider_getXFromTimelineFraction(swigCPtr, this, fraction);
  }

  public boolean getTimeSnapPointForTouchLocation(CSP3DSwingProtocol swingProtocol, float x, float y, CSP3DTimeSnapPoint_t timeSnapPoint) {
    // timeSnapPoint is passed by address and acts as an output: the result is written into it, and
    // the boolean reports whether a point was found.
    return SP3DJNI.CSP3DTimelineSlider_getTimeSnapPointForTouchLocation(swigCPtr, this, CSP3DSwingProtocol.getCPtr(swingProtocol), swingProtocol, x, y, CSP3DTimeSnapPoint_t.getCPtr(timeSnapPoint), timeSnapPoint);
  }

  public void setTextureAtlas(SWIGTYPE_p_GLuint textureAtlas) {
    SP3DJNI.CSP3DTimelineSlider_setTextureAtlas(swigCPtr, this, SWIGTYPE_p_GLuint.getCPtr(textureAtlas));
  }

}
