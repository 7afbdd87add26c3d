/*
 * Java handle for a native temporal-data record with no field accessors, used only for allocation,
 * passing its address through getCPtr, and freeing it through delete when owned.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterTypeTemporalData_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public GSParameterTypeTemporalData_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(GSParameterTypeTemporalData_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameterTypeTemporalData_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public GSParameterTypeTemporalData_t() {
        this(GolfSwingKitJNI.new_GSParameterTypeTemporalData_t(), true);
    }
}
