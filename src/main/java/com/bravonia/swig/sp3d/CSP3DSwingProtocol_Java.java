/*
 * Subclass of the swing protocol that is built around an arbitrary Java object, through the Wrap
 * factory or a constructor, or copied from another instance. It keeps its own native address next
 * to the base-class one, which is converted with the upcast call.
 */
package com.bravonia.swig.sp3d;

public class CSP3DSwingProtocol_Java extends CSP3DSwingProtocol {
  /**
   * Shadows the base field: it holds the subclass address, while the base holds the upcast address
   * of the same object.
   */
  private transient long swigCPtr;

  public CSP3DSwingProtocol_Java(long cPtr, boolean cMemoryOwn) {
    // The base must receive the upcast address, so base-class calls reach the correct part of the
    // native object.
    super(SP3DJNI.CSP3DSwingProtocol_Java_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSP3DSwingProtocol_Java obj) {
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
        SP3DJNI.delete_CSP3DSwingProtocol_Java(swigCPtr);
      }
      swigCPtr = 0;
    }
    // This block has already cleared the shared ownership flag, so super.delete only zeroes the
    // base address and frees nothing a second time.
    super.delete();
  }

  public static CSP3DSwingProtocol_Java Wrap(Object swingCtx) {
    return new CSP3DSwingProtocol_Java(SP3DJNI.CSP3DSwingProtocol_Java_Wrap(swingCtx), true);
  }

  public CSP3DSwingProtocol_Java(Object swingContext) {
    this(SP3DJNI.new_CSP3DSwingProtocol_Java__SWIG_0(swingContext), true);
  }

  public CSP3DSwingProtocol_Java(CSP3DSwingProtocol_Java wrappedSwing) {
    this(SP3DJNI.new_CSP3DSwingProtocol_Java__SWIG_1(CSP3DSwingProtocol_Java.getCPtr(wrappedSwing), wrappedSwing), true);
  }

  public SWIGTYPE_p_void getSwingHandle() {
    long cPtr = SP3DJNI.CSP3DSwingProtocol_Java_getSwingHandle(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public boolean getIsLeftHanded() {
    return SP3DJNI.CSP3DSwingProtocol_Java_getIsLeftHanded(swigCPtr, this);
  }

}
