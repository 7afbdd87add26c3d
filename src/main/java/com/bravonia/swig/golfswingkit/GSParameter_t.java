/*
 * Java handle for a native parameter record holding a float value, a status, a key, a type and a
 * data union. Enum fields cross JNI as ints: setters send swigValue, and getters map the int back
 * through swigToEnum, which throws if native memory holds a value with no Java constant. getData
 * returns a non-owning handle to the union, or null when the native address is zero.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameter_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public GSParameter_t(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(GSParameter_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                GolfSwingKitJNI.delete_GSParameter_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setValue(float value) {
        GolfSwingKitJNI.GSParameter_t_value_set(swigCPtr, this, value);
    }

    public float getValue() {
        return GolfSwingKitJNI.GSParameter_t_value_get(swigCPtr, this);
    }

    /**
     * A null argument throws NullPointerException at value.swigValue() before any native call.
     */
    public void setStatus(GSErr value) {
        GolfSwingKitJNI.GSParameter_t_status_set(swigCPtr, this, value.swigValue());
    }

    public GSErr getStatus() {
        return GSErr.swigToEnum(GolfSwingKitJNI.GSParameter_t_status_get(swigCPtr, this));
    }

    public void setKey(GSParameterKey_t value) {
        GolfSwingKitJNI.GSParameter_t_key_set(swigCPtr, this, value.swigValue());
    }

    public GSParameterKey_t getKey() {
        return GSParameterKey_t.swigToEnum(GolfSwingKitJNI.GSParameter_t_key_get(swigCPtr, this));
    }

    public void setType(GSParameterType_t value) {
        GolfSwingKitJNI.GSParameter_t_type_set(swigCPtr, this, value.swigValue());
    }

    public GSParameterType_t getType() {
        return GSParameterType_t.swigToEnum(GolfSwingKitJNI.GSParameter_t_type_get(swigCPtr, this));
    }

    public void setData(GSParameterDataUnion_t value) {
        // The union goes over by address together with its Java object; getCPtr turns a null
        // argument into address 0.
        GolfSwingKitJNI.GSParameter_t_data_set(swigCPtr, this, GSParameterDataUnion_t.getCPtr(value), value);
    }

    public GSParameterDataUnion_t getData() {
        long cPtr = GolfSwingKitJNI.GSParameter_t_data_get(swigCPtr, this);
        // Wrapped with ownership false, so deleting the returned handle never frees the union
        // itself.
        return (cPtr == 0) ? null : new GSParameterDataUnion_t(cPtr, false);
    }

    public GSParameter_t() {
        this(GolfSwingKitJNI.new_GSParameter_t(), true);
    }
}
