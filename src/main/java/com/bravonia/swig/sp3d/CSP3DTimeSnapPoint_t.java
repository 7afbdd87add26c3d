/*
 * Native record for a named point on the swing timeline: a title, an integer time, a timeline
 * fraction and a radius of influence. It can be built empty, from values, or as a copy of another
 * point. Each accessor reads or writes the native field through SP3DJNI, and owned instances are
 * freed on delete or finalization.
 */
package com.bravonia.swig.sp3d;

public class CSP3DTimeSnapPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSP3DTimeSnapPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DTimeSnapPoint_t obj) {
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
        SP3DJNI.delete_CSP3DTimeSnapPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sets the title, time and fraction only. The radius of influence is set afterwards through its
   * setter.
   */
  public CSP3DTimeSnapPoint_t(String _title, int _time, float _timelineFraction) {
    this(SP3DJNI.new_CSP3DTimeSnapPoint_t__SWIG_0(_title, _time, _timelineFraction), true);
  }

  /**
   * Builds a new native point from the other point's address. A null other arrives as address 0.
   */
  public CSP3DTimeSnapPoint_t(CSP3DTimeSnapPoint_t other) {
    this(SP3DJNI.new_CSP3DTimeSnapPoint_t__SWIG_1(CSP3DTimeSnapPoint_t.getCPtr(other), other), true);
  }

  /**
   * Creates a point with no values given, suited as an output argument such as the one passed to
   * getTimeSnapPointForTouchLocation.
   */
  public CSP3DTimeSnapPoint_t() {
    this(SP3DJNI.new_CSP3DTimeSnapPoint_t__SWIG_2(), true);
  }

  public void setTitle(String value) {
    SP3DJNI.CSP3DTimeSnapPoint_t_title_set(swigCPtr, this, value);
  }

  public String getTitle() {
    return SP3DJNI.CSP3DTimeSnapPoint_t_title_get(swigCPtr, this);
  }

  public void setTime(int value) {
    SP3DJNI.CSP3DTimeSnapPoint_t_time_set(swigCPtr, this, value);
  }

  public int getTime() {
    return SP3DJNI.CSP3DTimeSnapPoint_t_time_get(swigCPtr, this);
  }

  public void setTimelineFraction(float value) {
    SP3DJNI.CSP3DTimeSnapPoint_t_timelineFraction_set(swigCPtr, this, value);
  }

  public float getTimelineFraction() {
    return SP3DJNI.CSP3DTimeSnapPoint_t_timelineFraction_get(swigCPtr, this);
  }

  /**
   * This field has no constructor parameter and can be set only through this setter.
   */
  public void setRadiusOfInfluence(float value) {
    SP3DJNI.CSP3DTimeSnapPoint_t_radiusOfInfluence_set(swigCPtr, this, value);
  }

  public float getRadiusOfInfluence() {
    return SP3DJNI.CSP3DTimeSnapPoint_t_radiusOfInfluence_get(swigCPtr, this);
  }

}
