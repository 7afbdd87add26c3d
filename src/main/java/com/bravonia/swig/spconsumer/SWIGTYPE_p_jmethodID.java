/*
 * Opaque jmethodID address used by sceneFragmentMethods_t. The boolean constructor argument is
 * ignored, and a null holder yields 0.
 */
package com.bravonia.swig.spconsumer;

public class SWIGTYPE_p_jmethodID {
  private transient long swigCPtr;

  public SWIGTYPE_p_jmethodID(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_jmethodID() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_jmethodID obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
