/*
 * Java handle for a native sceneFragmentMethods_t record holding an initialized flag, a jclass and
 * a jmethodID. It uses the same address-plus-ownership handling and delete() rules as
 * SerializedSwingExtra.
 */
package com.bravonia.swig.spconsumer;

public class sceneFragmentMethods_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public sceneFragmentMethods_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(sceneFragmentMethods_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SPConsumerJNI.delete_sceneFragmentMethods_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIsInitialized(boolean value) {
    SPConsumerJNI.sceneFragmentMethods_t_isInitialized_set(swigCPtr, this, value);
  }

  public boolean getIsInitialized() {
    return SPConsumerJNI.sceneFragmentMethods_t_isInitialized_get(swigCPtr, this);
  }

  public void setFragmentClass(SWIGTYPE_p_jclass value) {
    // A null value is stored as address 0.
    SPConsumerJNI.sceneFragmentMethods_t_fragmentClass_set(swigCPtr, this, SWIGTYPE_p_jclass.getCPtr(value));
  }

  /**
   * Each call wraps the stored value in a new SWIGTYPE_p_jclass. Because that constructor ignores
   * its boolean, the returned holder owns and frees nothing, and two calls give two distinct
   * holders for the same address.
   */
  public SWIGTYPE_p_jclass getFragmentClass() {
    return new SWIGTYPE_p_jclass(SPConsumerJNI.sceneFragmentMethods_t_fragmentClass_get(swigCPtr, this), true);
  }

  public void setConfigureCheckpointAnnotationMethodId(SWIGTYPE_p_jmethodID value) {
    SPConsumerJNI.sceneFragmentMethods_t_configureCheckpointAnnotationMethodId_set(swigCPtr, this, SWIGTYPE_p_jmethodID.getCPtr(value));
  }

  /**
   * Same as getFragmentClass: each call returns a fresh, non-owning SWIGTYPE_p_jmethodID.
   */
  public SWIGTYPE_p_jmethodID getConfigureCheckpointAnnotationMethodId() {
    return new SWIGTYPE_p_jmethodID(SPConsumerJNI.sceneFragmentMethods_t_configureCheckpointAnnotationMethodId_get(swigCPtr, this), true);
  }

  public sceneFragmentMethods_t() {
    this(SPConsumerJNI.new_sceneFragmentMethods_t(), true);
  }

}
