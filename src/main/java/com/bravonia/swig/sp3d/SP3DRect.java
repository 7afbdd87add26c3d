/*
 * Java handle for a native struct of four floats named top, left, bottom and right. Every accessor
 * forwards the stored address to SP3DJNI. A wrapper either owns the native memory and frees it
 * once, through delete or finalize, or only borrows an address that is freed elsewhere.
 */
package com.bravonia.swig.sp3d;

public class SP3DRect {
    /**
     * Native address of the struct; it becomes 0 after delete.
     */
    private transient long swigCPtr;
    /**
     * True only while this wrapper must free the native struct. It is cleared before the native
     * delete runs, so a repeated delete cannot free the same memory twice.
     */
    protected transient boolean swigCMemOwn;

    public SP3DRect(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Maps a null rect to address 0 instead of throwing a NullPointerException.
     */
    public static long getCPtr(SP3DRect rect) {
        if (rect == null)
            return 0;
        return rect.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that an explicit delete and finalize cannot both see a nonzero pointer and
     * both free it.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SP3DJNI.delete_SP3DRect(swigCPtr);
            }
            // The pointer is reset even when this wrapper does not own the memory, so a borrowing
            // wrapper also stops referring to the native object.
            swigCPtr = 0;
        }
    }

    public void setTop(float value) {
        SP3DJNI.SP3DRect_top_set(swigCPtr, this, value);
    }

    public float getTop() {
        return SP3DJNI.SP3DRect_top_get(swigCPtr, this);
    }

    public void setLeft(float value) {
        SP3DJNI.SP3DRect_left_set(swigCPtr, this, value);
    }

    public float getLeft() {
        return SP3DJNI.SP3DRect_left_get(swigCPtr, this);
    }

    public void setBottom(float value) {
        SP3DJNI.SP3DRect_bottom_set(swigCPtr, this, value);
    }

    public float getBottom() {
        return SP3DJNI.SP3DRect_bottom_get(swigCPtr, this);
    }

    public void setRight(float value) {
        SP3DJNI.SP3DRect_right_set(swigCPtr, this, value);
    }

    public float getRight() {
        return SP3DJNI.SP3DRect_right_get(swigCPtr, this);
    }

    public SP3DRect() {
        this(SP3DJNI.new_SP3DRect__SWIG_0(), true);
    }

    public SP3DRect(float first, float second, float third, float fourth) {
        this(SP3DJNI.new_SP3DRect__SWIG_1(first, second, third, fourth), true);
    }
}
