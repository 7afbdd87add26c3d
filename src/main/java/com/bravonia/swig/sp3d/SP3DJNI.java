/*
 * Declares the static native entry points through which this package's Java wrapper classes reach
 * the native sp3d library. Instance methods take the native object's address as a long, followed
 * by the Java wrapper itself; because that wrapper is an argument, it stays reachable while the
 * call runs. The names follow a fixed pattern: new_ returns a fresh native address, delete_ frees
 * one, and Type_field_set or Type_field_get writes or reads one field of the struct at that
 * address. The static initializer loads the library before any of these methods can be called.
 */
package com.bravonia.swig.sp3d;

public class SP3DJNI {
    /**
     * Base name given to System.loadLibrary. The platform adds its own prefix and suffix, so the
     * file searched for is libsp3d.so on Linux or Android and sp3d.dll on Windows.
     */
    private static final String moduleName = "sp3d";
    static {
        // Runs once, during class initialization, which happens the first time anything calls a
        // native method declared here.
        try {
            System.loadLibrary(moduleName);
        } catch (UnsatisfiedLinkError e) {
            // mapLibraryName reports the exact platform file name that was searched for, which
            // helps tell a wrong library path apart from a wrong library name.
            System.err.println("Native code library " + System.mapLibraryName(moduleName) + " failed to load: " + e.getMessage());
            // Stops the JVM with status 1, so the failure never reaches a caller as an exception
            // and no code runs without the library.
            System.exit(1);
        }
    }

    /**
     * Two native constructors. __SWIG_0 takes any Java object, and __SWIG_1 takes an existing
     * native instance together with its wrapper. Each returns the address of the new native
     * object.
     */
    public final static native long new_CSP3DSwingProtocol_Java__SWIG_0(java.lang.Object jarg1);
    public final static native long new_CSP3DSwingProtocol_Java__SWIG_1(long jarg1, CSP3DSwingProtocol_Java jarg1_);
    public final static native void delete_CSP3DSwingProtocol_Java(long jarg1);
    public final static native long CSP3DSwingProtocol_Java_getSwingHandle(long jarg1, CSP3DSwingProtocol_Java jarg1_);
    public final static native boolean CSP3DSwingProtocol_Java_getIsLeftHanded(long jarg1, CSP3DSwingProtocol_Java jarg1_);
    /**
     * Returns the address to use when the given _Java object is passed where a CSP3DSwingProtocol
     * address is expected.
     */
    public final static native long CSP3DSwingProtocol_Java_SWIGUpcast(long jarg1);
    public final static native long CSP3DSwingProtocol_Java_Wrap(java.lang.Object jarg1);
    public final static native void delete_CSP3DSwingProtocol(long jarg1);
    public final static native long CSP3DSwingProtocol_getSwingHandle(long jarg1, CSP3DSwingProtocol jarg1_);
    public final static native boolean CSP3DSwingProtocol_getIsLeftHanded(long jarg1, CSP3DSwingProtocol jarg1_);
    /**
     * Rectangle constructors: one takes no arguments, and the other takes four floats that are
     * handed on in the caller's order.
     */
    public final static native long new_SP3DRect__SWIG_0();
    public final static native long new_SP3DRect__SWIG_1(float jarg1, float jarg2, float jarg3, float jarg4);
    public final static native void delete_SP3DRect(long jarg1);
    public final static native void SP3DRect_top_set(long jarg1, SP3DRect jarg1_, float jarg2);
    public final static native float SP3DRect_top_get(long jarg1, SP3DRect jarg1_);
    public final static native void SP3DRect_left_set(long jarg1, SP3DRect jarg1_, float jarg2);
    public final static native float SP3DRect_left_get(long jarg1, SP3DRect jarg1_);
    public final static native void SP3DRect_bottom_set(long jarg1, SP3DRect jarg1_, float jarg2);
    public final static native float SP3DRect_bottom_get(long jarg1, SP3DRect jarg1_);
    public final static native void SP3DRect_right_set(long jarg1, SP3DRect jarg1_, float jarg2);
    public final static native float SP3DRect_right_get(long jarg1, SP3DRect jarg1_);
    /**
     * Snap point constructors. __SWIG_0 takes a title string, an int time and a float fraction,
     * __SWIG_1 takes an existing snap point, and __SWIG_2 takes no arguments.
     */
    public final static native long new_CSP3DTimeSnapPoint_t__SWIG_0(java.lang.String jarg1, int jarg2, float jarg3);
    public final static native long new_CSP3DTimeSnapPoint_t__SWIG_1(long jarg1, CSP3DTimeSnapPoint_t jarg1_);
    public final static native long new_CSP3DTimeSnapPoint_t__SWIG_2();
    public final static native void delete_CSP3DTimeSnapPoint_t(long jarg1);
    public final static native void CSP3DTimeSnapPoint_t_title_set(long jarg1, CSP3DTimeSnapPoint_t jarg1_, java.lang.String jarg2);
    public final static native java.lang.String CSP3DTimeSnapPoint_t_title_get(long jarg1, CSP3DTimeSnapPoint_t jarg1_);
    public final static native void CSP3DTimeSnapPoint_t_time_set(long jarg1, CSP3DTimeSnapPoint_t jarg1_, int jarg2);
    public final static native int CSP3DTimeSnapPoint_t_time_get(long jarg1, CSP3DTimeSnapPoint_t jarg1_);
    public final static native void CSP3DTimeSnapPoint_t_timelineFraction_set(long jarg1, CSP3DTimeSnapPoint_t jarg1_, float jarg2);
    public final static native float CSP3DTimeSnapPoint_t_timelineFraction_get(long jarg1, CSP3DTimeSnapPoint_t jarg1_);
    public final static native void CSP3DTimeSnapPoint_t_radiusOfInfluence_set(long jarg1, CSP3DTimeSnapPoint_t jarg1_, float jarg2);
    public final static native float CSP3DTimeSnapPoint_t_radiusOfInfluence_get(long jarg1, CSP3DTimeSnapPoint_t jarg1_);
    /**
     * Every scene controller method takes the controller's address first. Swing arguments arrive
     * as an address plus a wrapper; with the getCPtr methods shown in this package, a null wrapper
     * becomes address 0.
     */
    public final static native void CSP3DSceneController_setPrimarySwing(long jarg1, CSP3DSceneController jarg1_, long jarg2, CSP3DSwingProtocol jarg2_);
    public final static native void CSP3DSceneController_setCompareSwing(long jarg1, CSP3DSceneController jarg1_, long jarg2, CSP3DSwingProtocol jarg2_);
    public final static native void CSP3DSceneController_init(long jarg1, CSP3DSceneController jarg1_);
    public final static native void CSP3DSceneController_loadSceneResources(long jarg1, CSP3DSceneController jarg1_);
    public final static native void CSP3DSceneController_unloadSceneResources(long jarg1, CSP3DSceneController jarg1_);
    public final static native void CSP3DSceneController_setViewSize(long jarg1, CSP3DSceneController jarg1_, float jarg2, float jarg3);
    public final static native void CSP3DSceneController_setSceneDrawFrame(long jarg1, CSP3DSceneController jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
    public final static native void CSP3DSceneController_initFrameForES1(long jarg1, CSP3DSceneController jarg1_);
    public final static native boolean CSP3DSceneController_drawFrameForES1(long jarg1, CSP3DSceneController jarg1_, float jarg2);
    public final static native void CSP3DSceneController_onResume(long jarg1, CSP3DSceneController jarg1_);
    public final static native void delete_CSP3DSceneController(long jarg1);
    /**
     * The primary and compare timelines each report an int time and a float timeline fraction. The
     * primary timeline also reports a target fraction.
     */
    public final static native int CSP3DSceneController_getCompareTime(long jarg1, CSP3DSceneController jarg1_);
    public final static native int CSP3DSceneController_getPrimaryTime(long jarg1, CSP3DSceneController jarg1_);
    public final static native float CSP3DSceneController_getCompareTimelineFraction(long jarg1, CSP3DSceneController jarg1_);
    public final static native float CSP3DSceneController_getPrimaryTimelineFraction(long jarg1, CSP3DSceneController jarg1_);
    public final static native float CSP3DSceneController_getPrimaryTargetTimelineFraction(long jarg1, CSP3DSceneController jarg1_);
    /**
     * setTimelineFraction and setTime have the same argument shape after the value: a boolean and
     * then a float, both passed through unchanged.
     */
    public final static native void CSP3DSceneController_setTimelineFraction(long jarg1, CSP3DSceneController jarg1_, float jarg2, boolean jarg3, float jarg4);
    public final static native void CSP3DSceneController_setTime(long jarg1, CSP3DSceneController jarg1_, int jarg2, boolean jarg3, float jarg4);
    /**
     * Takes a bare native address with no companion wrapper, so nothing here keeps the Java object
     * behind that address alive during the call. The int travels alongside unchanged.
     */
    public final static native void CSP3DSceneController_onTouchesMoved(long jarg1, CSP3DSceneController jarg1_, long jarg2, int jarg3);
    /**
     * Touch down takes an int first and two float coordinates; touch up takes only the int.
     */
    public final static native void CSP3DSceneController_onTouchDown(long jarg1, CSP3DSceneController jarg1_, int jarg2, float jarg3, float jarg4);
    public final static native void CSP3DSceneController_onTouchUp(long jarg1, CSP3DSceneController jarg1_, int jarg2);
    /**
     * Passes the flags struct as an address plus its TimelineTouchFlags_t wrapper, so a null
     * wrapper arrives as address 0.
     */
    public final static native void CSP3DSceneController_setTimelineTouchFlags(long jarg1, CSP3DSceneController jarg1_, long jarg2, TimelineTouchFlags_t jarg2_);
    /**
     * Like onTouchesMoved, this receives only a raw address, with no wrapper.
     */
    public final static native void CSP3DSceneController_setAnimationSnapPoint(long jarg1, CSP3DSceneController jarg1_, long jarg2);
    public final static native void delete_sp3dpointer_t(long jarg1);
    public final static native void sp3dpointer_t_x_set(long jarg1, sp3dpointer_t jarg1_, float jarg2);
    public final static native float sp3dpointer_t_x_get(long jarg1, sp3dpointer_t jarg1_);
    public final static native void sp3dpointer_t_y_set(long jarg1, sp3dpointer_t jarg1_, float jarg2);
    public final static native float sp3dpointer_t_y_get(long jarg1, sp3dpointer_t jarg1_);
    /**
     * pointerId crosses the boundary as a 64-bit signed Java long, in both directions.
     */
    public final static native void sp3dpointer_t_pointerId_set(long jarg1, sp3dpointer_t jarg1_, long jarg2);
    public final static native long sp3dpointer_t_pointerId_get(long jarg1, sp3dpointer_t jarg1_);
    public final static native long new_sp3dpointer_t();
    public final static native void CSP3DTimelineSlider_setFrameSize(long jarg1, CSP3DTimelineSlider jarg1_, float jarg2, float jarg3, float jarg4);
    public final static native float CSP3DTimelineSlider_getTimelineFractionFromX(long jarg1, CSP3DTimelineSlider jarg1_, float jarg2);
    public final static native float CSP3DTimelineSlider_getXFromTimelineFraction(long jarg1, CSP3DTimelineSlider jarg1_, float jarg2);
    public final static native boolean CSP3DTimelineSlider_isTimelineThumbviewAtLocation(long jarg1, CSP3DTimelineSlider jarg1_, float jarg2, float jarg3, float jarg4);
    public final static native void CSP3DTimelineSlider_loadResources(long jarg1, CSP3DTimelineSlider jarg1_);
    public final static native void CSP3DTimelineSlider_setTextureAtlas(long jarg1, CSP3DTimelineSlider jarg1_, long jarg2);
    /**
     * The only slider method with no instance argument: it returns a native address, which callers
     * can then use as the first argument of the other slider methods.
     */
    public final static native long CSP3DTimelineSlider_inst();
    /**
     * Takes two swing-and-float pairs after the slider, each swing given as an address plus a
     * wrapper.
     */
    public final static native void CSP3DTimelineSlider_drawTimeline(long jarg1, CSP3DTimelineSlider jarg1_, long jarg2, CSP3DSwingProtocol jarg2_, float jarg3, long jarg4, CSP3DSwingProtocol jarg4_, float jarg5);
    /**
     * Takes a swing and two floats, then a snap point address with its wrapper as the last
     * argument, and returns a boolean.
     */
    public final static native boolean CSP3DTimelineSlider_getTimeSnapPointForTouchLocation(long jarg1, CSP3DTimelineSlider jarg1_, long jarg2, CSP3DSwingProtocol jarg2_, float jarg3, float jarg4, long jarg5, CSP3DTimeSnapPoint_t jarg5_);
    public final static native void delete_CSP3DTimelineSlider(long jarg1);
    public final static native long new_CSP3DCameraIntrinsics();
    public final static native void delete_CSP3DCameraIntrinsics(long jarg1);
    public final static native void CSP3DCameraIntrinsics_setNearPlane(long jarg1, CSP3DCameraIntrinsics jarg1_, float jarg2);
    public final static native float CSP3DCameraIntrinsics_getNearPlane(long jarg1, CSP3DCameraIntrinsics jarg1_);
    public final static native void CSP3DCameraIntrinsics_setFarPlane(long jarg1, CSP3DCameraIntrinsics jarg1_, float jarg2);
    public final static native float CSP3DCameraIntrinsics_getFarPlane(long jarg1, CSP3DCameraIntrinsics jarg1_);
    public final static native void CSP3DCameraIntrinsics_setHorizontalAngle(long jarg1, CSP3DCameraIntrinsics jarg1_, float jarg2);
    public final static native float CSP3DCameraIntrinsics_getHorizontalAngle(long jarg1, CSP3DCameraIntrinsics jarg1_);
    public final static native void CSP3DCameraIntrinsics_setAspectWidth(long jarg1, CSP3DCameraIntrinsics jarg1_, float jarg2);
    public final static native float CSP3DCameraIntrinsics_getAspectWidth(long jarg1, CSP3DCameraIntrinsics jarg1_);
    public final static native void CSP3DCameraIntrinsics_setAspectHeight(long jarg1, CSP3DCameraIntrinsics jarg1_, float jarg2);
    public final static native float CSP3DCameraIntrinsics_getAspectHeight(long jarg1, CSP3DCameraIntrinsics jarg1_);
    /**
     * The padding rectangle goes in as an address plus an SP3DRect wrapper. Its getter returns
     * only an address, so this class carries no ownership information for the result.
     */
    public final static native void CSP3DCameraIntrinsics_setAspectRectProjectionPadding(long jarg1, CSP3DCameraIntrinsics jarg1_, long jarg2, SP3DRect jarg2_);
    public final static native long CSP3DCameraIntrinsics_getAspectRectProjectionPadding(long jarg1, CSP3DCameraIntrinsics jarg1_);
    public final static native float CSP3DCameraIntrinsics_getVerticalAngle(long jarg1, CSP3DCameraIntrinsics jarg1_);
    /**
     * Returns only a native address; any Java wrapper for the matrix is built by the caller.
     */
    public final static native long CSP3DCameraIntrinsics_getProjectionMatrix(long jarg1, CSP3DCameraIntrinsics jarg1_);
    /**
     * Flag struct with four boolean fields, each with its own setter and getter.
     */
    public final static native long new_TimelineTouchFlags_t();
    public final static native void delete_TimelineTouchFlags_t(long jarg1);
    public final static native void TimelineTouchFlags_t_touchIsDragging_set(long jarg1, TimelineTouchFlags_t jarg1_, boolean jarg2);
    public final static native boolean TimelineTouchFlags_t_touchIsDragging_get(long jarg1, TimelineTouchFlags_t jarg1_);
    public final static native void TimelineTouchFlags_t_touchOnThumbview_set(long jarg1, TimelineTouchFlags_t jarg1_, boolean jarg2);
    public final static native boolean TimelineTouchFlags_t_touchOnThumbview_get(long jarg1, TimelineTouchFlags_t jarg1_);
    public final static native void TimelineTouchFlags_t_touchIsCancelled_set(long jarg1, TimelineTouchFlags_t jarg1_, boolean jarg2);
    public final static native boolean TimelineTouchFlags_t_touchIsCancelled_get(long jarg1, TimelineTouchFlags_t jarg1_);
    public final static native void TimelineTouchFlags_t_touchInTimeline_set(long jarg1, TimelineTouchFlags_t jarg1_, boolean jarg2);
    public final static native boolean TimelineTouchFlags_t_touchInTimeline_get(long jarg1, TimelineTouchFlags_t jarg1_);

}
