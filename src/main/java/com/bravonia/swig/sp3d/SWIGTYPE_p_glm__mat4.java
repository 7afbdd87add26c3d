/*
 * Opaque holder for a native glm::mat4 address. It never frees that memory, and getCPtr maps null
 * to 0.
 */
package com.bravonia.swig.sp3d;

public class SWIGTYPE_p_glm__mat4 {
    private transient long swigCPtr;

    public SWIGTYPE_p_glm__mat4(long cPtr, boolean unused) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_glm__mat4() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_glm__mat4 matrix) {
        if (matrix == null)
            return 0;
        return matrix.swigCPtr;
    }
}
