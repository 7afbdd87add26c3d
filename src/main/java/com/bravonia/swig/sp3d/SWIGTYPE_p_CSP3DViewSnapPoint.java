/*
 * Opaque holder for a native CSP3DViewSnapPoint address. It never frees that memory, and getCPtr
 * maps null to 0.
 */
package com.bravonia.swig.sp3d;

public class SWIGTYPE_p_CSP3DViewSnapPoint {
    private transient long swigCPtr;

    public SWIGTYPE_p_CSP3DViewSnapPoint(long cPtr, boolean unused) {
        swigCPtr = cPtr;
    }

    public SWIGTYPE_p_CSP3DViewSnapPoint() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_CSP3DViewSnapPoint point) {
        if (point == null)
            return 0;
        return point.swigCPtr;
    }
}
