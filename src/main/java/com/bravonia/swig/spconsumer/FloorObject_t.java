/*
 * Gives field-by-field access to a native floor record with vertexNum, stride, floorVBO, posOffset
 * and colOffset, each reached through an opaque pointer wrapper type. Setters pass the wrapper's
 * pointer to native code, and getters return the native result in a fresh wrapper.
 */
package com.bravonia.swig.spconsumer;

public class FloorObject_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FloorObject_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FloorObject_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SPConsumerJNI.delete_FloorObject_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setVertexNum(SWIGTYPE_p_GLuint value) {
    // SWIGTYPE_p_GLuint.getCPtr is asked for the raw pointer, so a null argument reaches native
    // code as whatever that method yields for null.
    SPConsumerJNI.FloorObject_t_vertexNum_set(swigCPtr, this, SWIGTYPE_p_GLuint.getCPtr(value));
  }

  public SWIGTYPE_p_GLuint getVertexNum() {
    // Each call builds a new wrapper marked as owning the returned pointer, so two calls give two
    // distinct wrapper objects.
    return new SWIGTYPE_p_GLuint(SPConsumerJNI.FloorObject_t_vertexNum_get(swigCPtr, this), true);
  }

  public void setStride(SWIGTYPE_p_std__size_t value) {
    SPConsumerJNI.FloorObject_t_stride_set(swigCPtr, this, SWIGTYPE_p_std__size_t.getCPtr(value));
  }

  public SWIGTYPE_p_std__size_t getStride() {
    return new SWIGTYPE_p_std__size_t(SPConsumerJNI.FloorObject_t_stride_get(swigCPtr, this), true);
  }

  public void setFloorVBO(SWIGTYPE_p_GLuint value) {
    SPConsumerJNI.FloorObject_t_floorVBO_set(swigCPtr, this, SWIGTYPE_p_GLuint.getCPtr(value));
  }

  public SWIGTYPE_p_GLuint getFloorVBO() {
    return new SWIGTYPE_p_GLuint(SPConsumerJNI.FloorObject_t_floorVBO_get(swigCPtr, this), true);
  }

  public void setPosOffset(SWIGTYPE_p_GLuint value) {
    SPConsumerJNI.FloorObject_t_posOffset_set(swigCPtr, this, SWIGTYPE_p_GLuint.getCPtr(value));
  }

  public SWIGTYPE_p_GLuint getPosOffset() {
    return new SWIGTYPE_p_GLuint(SPConsumerJNI.FloorObject_t_posOffset_get(swigCPtr, this), true);
  }

  public void setColOffset(SWIGTYPE_p_GLuint value) {
    SPConsumerJNI.FloorObject_t_colOffset_set(swigCPtr, this, SWIGTYPE_p_GLuint.getCPtr(value));
  }

  public SWIGTYPE_p_GLuint getColOffset() {
    return new SWIGTYPE_p_GLuint(SPConsumerJNI.FloorObject_t_colOffset_get(swigCPtr, this), true);
  }

  public FloorObject_t() {
    // Allocates a new native record owned by this wrapper.
    this(SPConsumerJNI.new_FloorObject_t(), true);
  }

}
