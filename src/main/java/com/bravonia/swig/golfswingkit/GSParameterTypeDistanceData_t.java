/*
 * Java handle for a native distance-data record that holds a time, start and end positions, a
 * body-to-lab array and a clip position, each reached through GolfSwingKitJNI by the stored
 * address. An object made with the no-argument constructor owns its native record and frees it on
 * delete or finalization. An object wrapping a caller-supplied address owns it only if the caller
 * says so.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterTypeDistanceData_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * An address passed with cMemoryOwn false is never freed by this object.
     */
    public GSParameterTypeDistanceData_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(GSParameterTypeDistanceData_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Drops ownership before freeing and clears the address afterwards, so a second call does
     * nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameterTypeDistanceData_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setTime(int value) {
        GolfSwingKitJNI.GSParameterTypeDistanceData_t_time_set(swigCPtr, this, value);
    }

    public int getTime() {
        return GolfSwingKitJNI.GSParameterTypeDistanceData_t_time_get(swigCPtr, this);
    }

    /**
     * Positions are handed over as double arrays with no length check here.
     */
    public void setStartPosition(double[] value) {
        GolfSwingKitJNI.GSParameterTypeDistanceData_t_startPosition_set(swigCPtr, this, value);
    }

    public double[] getStartPosition() {
        return GolfSwingKitJNI.GSParameterTypeDistanceData_t_startPosition_get(swigCPtr, this);
    }

    public void setEndPosition(double[] value) {
        GolfSwingKitJNI.GSParameterTypeDistanceData_t_endPosition_set(swigCPtr, this, value);
    }

    public double[] getEndPosition() {
        return GolfSwingKitJNI.GSParameterTypeDistanceData_t_endPosition_get(swigCPtr, this);
    }

    public void setMBodyToLab(double[] value) {
        GolfSwingKitJNI.GSParameterTypeDistanceData_t_mBodyToLab_set(swigCPtr, this, value);
    }

    public double[] getMBodyToLab() {
        return GolfSwingKitJNI.GSParameterTypeDistanceData_t_mBodyToLab_get(swigCPtr, this);
    }

    public void setVlClipPosition(double[] value) {
        GolfSwingKitJNI.GSParameterTypeDistanceData_t_vlClipPosition_set(swigCPtr, this, value);
    }

    public double[] getVlClipPosition() {
        return GolfSwingKitJNI.GSParameterTypeDistanceData_t_vlClipPosition_get(swigCPtr, this);
    }

    public GSParameterTypeDistanceData_t() {
        this(GolfSwingKitJNI.new_GSParameterTypeDistanceData_t(), true);
    }
}
