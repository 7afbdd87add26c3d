/*
 * Java handle for a native factor-data record that offers no field accessors. It can only allocate
 * the record, expose its address through getCPtr, and free it through delete when this object owns
 * it.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterTypeFactorData_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public GSParameterTypeFactorData_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(GSParameterTypeFactorData_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameterTypeFactorData_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Allocates a new native record and takes ownership of it.
     */
    public GSParameterTypeFactorData_t() {
        this(GolfSwingKitJNI.new_GSParameterTypeFactorData_t(), true);
    }
}
