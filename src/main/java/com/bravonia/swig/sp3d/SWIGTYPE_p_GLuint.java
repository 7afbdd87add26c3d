/*
 * Opaque holder for a native GLuint pointer. It never frees that memory, and getCPtr maps null to
 * 0.
 */
package com.bravonia.swig.sp3d;

public class SWIGTYPE_p_GLuint {
    private transient long swigCPtr;

    public SWIGTYPE_p_GLuint(long cPtr, boolean unused) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_GLuint() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_GLuint value) {
        if (value == null)
            return 0;
        return value.swigCPtr;
    }
}
