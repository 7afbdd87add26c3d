/*
 * Java handle for a native speed-data record whose only field reachable from Java is an int time,
 * read and written through GolfSwingKitJNI. Ownership decides whether delete or finalize frees the
 * native memory.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterTypeSpeedData_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public GSParameterTypeSpeedData_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(GSParameterTypeSpeedData_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameterTypeSpeedData_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Writes through the stored address; after delete that address is 0.
     */
    public void setTime(int value) {
        GolfSwingKitJNI.GSParameterTypeSpeedData_t_time_set(swigCPtr, this, value);
    }

    public int getTime() {
        return GolfSwingKitJNI.GSParameterTypeSpeedData_t_time_get(swigCPtr, this);
    }

    public GSParameterTypeSpeedData_t() {
        this(GolfSwingKitJNI.new_GSParameterTypeSpeedData_t(), true);
    }
}
