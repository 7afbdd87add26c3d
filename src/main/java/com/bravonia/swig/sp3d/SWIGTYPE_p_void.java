/*
 * Opaque holder for an untyped native pointer. It never frees that memory, and getCPtr maps null
 * to 0.
 */
package com.bravonia.swig.sp3d;

public class SWIGTYPE_p_void {
    private transient long swigCPtr;

    public SWIGTYPE_p_void(long cPtr, boolean unused) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_void() {
        swigCPtr = 0L;
    }

    public static long getCPtr(SWIGTYPE_p_void pointer) {
        if (pointer == null)
            return 0L;
        return pointer.swigCPtr;
    }
}
