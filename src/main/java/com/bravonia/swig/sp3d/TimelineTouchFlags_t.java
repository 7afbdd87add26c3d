/*
 * Java handle for a native struct of four boolean touch flags: dragging, on-thumbview, cancelled
 * and in-timeline. Each getter and setter forwards the stored address to SP3DJNI. The no-argument
 * constructor creates and owns a new struct, while the two-argument constructor can wrap an
 * address that is owned elsewhere.
 */
package com.bravonia.swig.sp3d;

public class TimelineTouchFlags_t {
    private transient long swigCPtr;
    /**
     * When true, delete frees the native struct. It is reset to false before the free, so that
     * free happens at most once.
     */
    protected transient boolean swigCMemOwn;

    public TimelineTouchFlags_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Maps a null flags object to address 0, which is how a null wrapper is passed to the native
     * side.
     */
    public static long getCPtr(TimelineTouchFlags_t flags) {
        if (flags == null)
            return 0;
        return flags.swigCPtr;
    }

    /**
     * Frees owned native memory when the garbage collector finalizes this wrapper. That timing is
     * not guaranteed, so call delete explicitly when the struct is no longer needed.
     */
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that an explicit delete and finalization cannot both free the struct. After
     * this returns, swigCPtr is 0 whether or not this wrapper owned the memory.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SP3DJNI.delete_TimelineTouchFlags_t(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setTouchIsDragging(boolean value) {
        SP3DJNI.TimelineTouchFlags_t_touchIsDragging_set(swigCPtr, this, value);
    }

    public boolean getTouchIsDragging() {
        return SP3DJNI.TimelineTouchFlags_t_touchIsDragging_get(swigCPtr, this);
    }

    public void setTouchOnThumbview(boolean value) {
        SP3DJNI.TimelineTouchFlags_t_touchOnThumbview_set(swigCPtr, this, value);
    }

    public boolean getTouchOnThumbview() {
        return SP3DJNI.TimelineTouchFlags_t_touchOnThumbview_get(swigCPtr, this);
    }

    public void setTouchIsCancelled(boolean value) {
        SP3DJNI.TimelineTouchFlags_t_touchIsCancelled_set(swigCPtr, this, value);
    }

    public boolean getTouchIsCancelled() {
        return SP3DJNI.TimelineTouchFlags_t_touchIsCancelled_get(swigCPtr, this);
    }

    public void setTouchInTimeline(boolean value) {
        SP3DJNI.TimelineTouchFlags_t_touchInTimeline_set(swigCPtr, this, value);
    }

    public boolean getTouchInTimeline() {
        return SP3DJNI.TimelineTouchFlags_t_touchInTimeline_get(swigCPtr, this);
    }

    public TimelineTouchFlags_t() {
        this(SP3DJNI.new_TimelineTouchFlags_t(), true);
    }
}
