/*
 * Java handle for a native pointer record with float x and y and a pointerId exposed as a long.
 * Every accessor forwards the stored address to SP3DJNI. A wrapper frees the record at most once,
 * through delete or finalize, and only if it owns the record.
 */
package com.bravonia.swig.sp3d;

public class sp3dpointer_t {
    private transient long swigCPtr;
    /**
     * Ownership flag, cleared before the native delete, so that a second delete call skips the
     * free.
     */
    protected transient boolean swigCMemOwn;

    public sp3dpointer_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so native methods receive a null address instead of the Java
     * code throwing.
     */
    public static long getCPtr(sp3dpointer_t pointer) {
        if (pointer == null)
            return 0;
        return pointer.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized against finalize. Once this returns, swigCPtr is 0 and native calls through
     * this wrapper pass address 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SP3DJNI.delete_sp3dpointer_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setX(float value) {
        SP3DJNI.sp3dpointer_t_x_set(swigCPtr, this, value);
    }

    public float getX() {
        return SP3DJNI.sp3dpointer_t_x_get(swigCPtr, this);
    }

    public void setY(float value) {
        SP3DJNI.sp3dpointer_t_y_set(swigCPtr, this, value);
    }

    public float getY() {
        return SP3DJNI.sp3dpointer_t_y_get(swigCPtr, this);
    }

    public void setPointerId(long value) {
        SP3DJNI.sp3dpointer_t_pointerId_set(swigCPtr, this, value);
    }

    public long getPointerId() {
        return SP3DJNI.sp3dpointer_t_pointerId_get(swigCPtr, this);
    }

    /**
     * Allocates a new native record and takes ownership of it, so delete or finalization will free
     * it.
     */
    public sp3dpointer_t() {
        this(SP3DJNI.new_sp3dpointer_t(), true);
    }
}
