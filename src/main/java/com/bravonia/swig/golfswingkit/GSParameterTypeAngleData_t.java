/*
 * Java handle for a native angle-data record whose fields are read and written through
 * GolfSwingKitJNI accessors, using the stored native address. The no-argument constructor
 * allocates a record and takes ownership of it. The two-argument constructor wraps an existing
 * address with whatever ownership the caller passes. delete, called directly or from finalize,
 * frees owned memory at most once and then zeroes the address.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterTypeAngleData_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * Wraps an existing native address; pass cMemoryOwn true only when this object should free it.
     */
    public GSParameterTypeAngleData_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so a missing object reaches native code as a null address.
     */
    public static long getCPtr(GSParameterTypeAngleData_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clears the ownership flag before the native delete and zeroes the address after it, so
     * repeated calls, including the one from finalize, free the record at most once. Synchronized
     * keeps two threads from both passing the checks.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameterTypeAngleData_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setTime(int value) {
        // Each accessor passes this along with the address, which keeps the handle reachable for
        // the length of the native call.
        GolfSwingKitJNI.GSParameterTypeAngleData_t_time_set(swigCPtr, this, value);
    }

    public int getTime() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_time_get(swigCPtr, this);
    }

    /**
     * Vector and matrix fields cross the boundary as double arrays, with no length check on the
     * Java side.
     */
    public void setVlAngleOrigin(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_vlAngleOrigin_set(swigCPtr, this, value);
    }

    public double[] getVlAngleOrigin() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_vlAngleOrigin_get(swigCPtr, this);
    }

    public void setVlAngleAxis(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_vlAngleAxis_set(swigCPtr, this, value);
    }

    public double[] getVlAngleAxis() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_vlAngleAxis_get(swigCPtr, this);
    }

    public void setVlReference(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_vlReference_set(swigCPtr, this, value);
    }

    public double[] getVlReference() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_vlReference_get(swigCPtr, this);
    }

    public void setVlMeasurement(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_vlMeasurement_set(swigCPtr, this, value);
    }

    public double[] getVlMeasurement() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_vlMeasurement_get(swigCPtr, this);
    }

    public void setMBodyToLab(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_mBodyToLab_set(swigCPtr, this, value);
    }

    public double[] getMBodyToLab() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_mBodyToLab_get(swigCPtr, this);
    }

    public void setVlClipPosition(double[] value) {
        GolfSwingKitJNI.GSParameterTypeAngleData_t_vlClipPosition_set(swigCPtr, this, value);
    }

    public double[] getVlClipPosition() {
        return GolfSwingKitJNI.GSParameterTypeAngleData_t_vlClipPosition_get(swigCPtr, this);
    }

    public GSParameterTypeAngleData_t() {
        this(GolfSwingKitJNI.new_GSParameterTypeAngleData_t(), true);
    }
}
