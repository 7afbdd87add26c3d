/*
 * Holds a native reader pointer as an opaque handle; getCPtr yields that address, or zero for
 * null.
 */
package com.bravonia.swig.skyprokit;

public class SWIGTYPE_p_IReader {
  private transient long swigCPtr;

  public SWIGTYPE_p_IReader(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_IReader() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_IReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
