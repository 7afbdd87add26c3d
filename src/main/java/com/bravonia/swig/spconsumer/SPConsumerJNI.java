/*
 * Declares the native entry points that this package's wrapper classes forward to. Each one takes
 * a raw C++ address as a Java long and, for instance calls, the wrapper object as well. Wrappers
 * such as SerializedSwingExtra and sceneFragmentMethods_t hold only that address and pass each
 * getter, setter and action through here. Functions named new_* hand back addresses that wrappers
 * adopt, and the matching delete_* functions are called from the wrappers' delete(). A static
 * initializer loads the spconsumer library the first time the class is touched, so no native
 * method can run before that load has succeeded.
 */
package com.bravonia.swig.spconsumer;

import com.bravonia.swig.skyprokit.CPPSerializedSwing;
import com.bravonia.swig.sp3d.CSP3DSwingProtocol;

public class SPConsumerJNI {
  /**
   * Instance methods take the object's address first and its Java wrapper second. Because the
   * wrapper is itself an argument, JNI keeps it reachable for the whole call, so the wrapper
   * cannot be finalized, and its memory freed, while native code is still using the address.
   */
  public final static native long SerializedSwingExtra_getSectionKeyTimestampMs(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setSectionKeyTimestampMs(long jarg1, SerializedSwingExtra jarg1_, long jarg2);
  /**
   * The writer and reader arrive as bare longs taken from SWIGTYPE_p_IWriter and
   * SWIGTYPE_p_IReader, and a null holder of either becomes 0. The boolean from deserialize is
   * returned unchanged by SerializedSwingExtra.deserialize.
   */
  public final static native void SerializedSwingExtra_serialize(long jarg1, SerializedSwingExtra jarg1_, long jarg2);
  public final static native boolean SerializedSwingExtra_deserialize(long jarg1, SerializedSwingExtra jarg1_, long jarg2);
  /**
   * String fields are set and read as java.lang.String, so any conversion to native text happens
   * on the native side of the call.
   */
  public final static native void SerializedSwingExtra_setSatelliteName(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getSatelliteName(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setTimestampMs(long jarg1, SerializedSwingExtra jarg1_, long jarg2);
  public final static native long SerializedSwingExtra_getTimestampMs(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setTransferTimestampMs(long jarg1, SerializedSwingExtra jarg1_, long jarg2);
  public final static native long SerializedSwingExtra_getTransferTimestampMs(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setShotNumber(long jarg1, SerializedSwingExtra jarg1_, int jarg2);
  public final static native int SerializedSwingExtra_getShotNumber(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setName(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getName(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setPlayerFirstName(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getPlayerFirstName(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setPlayerLastName(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getPlayerLastName(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setPlayerEmail(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getPlayerEmail(long jarg1, SerializedSwingExtra jarg1_);
  public final static native void SerializedSwingExtra_setSendingDeviceName(long jarg1, SerializedSwingExtra jarg1_, String jarg2);
  public final static native String SerializedSwingExtra_getSendingDeviceName(long jarg1, SerializedSwingExtra jarg1_);
  /**
   * The no-argument SerializedSwingExtra constructor adopts this address with ownership set. That
   * wrapper's delete() is the shown caller of delete_SerializedSwingExtra, and it calls it at most
   * once per owned address.
   */
  public final static native long new_SerializedSwingExtra();
  public final static native void delete_SerializedSwingExtra(long jarg1);
  /**
   * Struct fields appear as _set/_get pairs. The jclass and jmethodID fields cross as plain longs,
   * and SWIGTYPE_p_jclass and SWIGTYPE_p_jmethodID hold them on the Java side.
   */
  public final static native void sceneFragmentMethods_t_isInitialized_set(long jarg1, sceneFragmentMethods_t jarg1_, boolean jarg2);
  public final static native boolean sceneFragmentMethods_t_isInitialized_get(long jarg1, sceneFragmentMethods_t jarg1_);
  public final static native void sceneFragmentMethods_t_fragmentClass_set(long jarg1, sceneFragmentMethods_t jarg1_, long jarg2);
  public final static native long sceneFragmentMethods_t_fragmentClass_get(long jarg1, sceneFragmentMethods_t jarg1_);
  public final static native void sceneFragmentMethods_t_configureCheckpointAnnotationMethodId_set(long jarg1, sceneFragmentMethods_t jarg1_, long jarg2);
  public final static native long sceneFragmentMethods_t_configureCheckpointAnnotationMethodId_get(long jarg1, sceneFragmentMethods_t jarg1_);
  public final static native long new_sceneFragmentMethods_t();
  public final static native void delete_sceneFragmentMethods_t(long jarg1);
  /**
   * setSceneFragment takes a plain Object rather than an address, so a Java object itself is
   * handed to native code.
   */
  public final static native void CSwingSceneController_setSceneFragment(long jarg1, CSwingSceneController jarg1_, Object jarg2);
  public final static native long new_CSwingSceneController();
  public final static native long CSwingSceneController_SWIGUpcast(long jarg1);
  public final static native void CSwingSceneController_animateToDownTheLine(long jarg1, CSwingSceneController jarg1_);
  public final static native void CSwingSceneController_animateToFrontView(long jarg1, CSwingSceneController jarg1_);
  public final static native void CSwingSceneController_animateToTopView(long jarg1, CSwingSceneController jarg1_);
  public final static native void CSwingSceneController_toggleZoom(long jarg1, CSwingSceneController jarg1_);
  public final static native void CSwingSceneController_zoomOut(long jarg1, CSwingSceneController jarg1_);
  public final static native void delete_CSwingSceneController(long jarg1);
  /**
   * Club-type constants are fetched from the library through argument-less getters instead of
   * being fixed in Java, so each read returns the value the native side defines. setClubType and
   * setCalibrationState take plain ints.
   */
  public final static native int PPCalibrationClubTypeUnknown_get();
  public final static native int PPCalibrationClubTypeWood_get();
  public final static native int PPCalibrationClubTypeIron_get();
  public final static native int PPCalibrationClubTypePutter_get();
  public final static native long new_CMotionGuideRenderer();
  public final static native void delete_CMotionGuideRenderer(long jarg1);
  public final static native void CMotionGuideRenderer_unloadSprites(long jarg1, CMotionGuideRenderer jarg1_);
  public final static native void CMotionGuideRenderer_loadSprites(long jarg1, CMotionGuideRenderer jarg1_);
  public final static native void CMotionGuideRenderer_initFrameForES1(long jarg1, CMotionGuideRenderer jarg1_);
  public final static native void CMotionGuideRenderer_drawFrameForES1(long jarg1, CMotionGuideRenderer jarg1_);
  public final static native void CMotionGuideRenderer_setIsBallLevel(long jarg1, CMotionGuideRenderer jarg1_, boolean jarg2);
  /**
   * setAzimuth takes two doubles and setViewDimensions two ints. setBallPosition passes a whole
   * double[] across, and the array's length is not checked on the Java side.
   */
  public final static native void CMotionGuideRenderer_setAzimuth(long jarg1, CMotionGuideRenderer jarg1_, double jarg2, double jarg3);
  public final static native void CMotionGuideRenderer_setCalibrationState(long jarg1, CMotionGuideRenderer jarg1_, int jarg2);
  public final static native void CMotionGuideRenderer_setViewDimensions(long jarg1, CMotionGuideRenderer jarg1_, int jarg2, int jarg3);
  public final static native void CMotionGuideRenderer_setBallPosition(long jarg1, CMotionGuideRenderer jarg1_, double[] jarg2);
  public final static native void CMotionGuideRenderer_setClubType(long jarg1, CMotionGuideRenderer jarg1_, int jarg2);
  /**
   * The six arguments come in the fixed order float, float, boolean, float, boolean, float, so
   * swapping two of the float arguments still compiles.
   */
  public final static native void CParameterSceneController_setConsistencyParameters(long jarg1, CParameterSceneController jarg1_, float jarg2, float jarg3, boolean jarg4, float jarg5, boolean jarg6, float jarg7);
  public final static native long new_CParameterSceneController();
  public final static native long CParameterSceneController_SWIGUpcast(long jarg1);
  public final static native void CParameterSceneController_setSnapPointInfo(long jarg1, CParameterSceneController jarg1_, boolean jarg2, double jarg3, double jarg4, double jarg5, double[] jarg6);
  public final static native void CParameterSceneController_setParamKeyInfo(long jarg1, CParameterSceneController jarg1_, boolean jarg2, String jarg3, int jarg4, boolean jarg5, float jarg6, float jarg7);
  public final static native void CParameterSceneController_setAnnotationVisibility(long jarg1, CParameterSceneController jarg1_, float jarg2, boolean jarg3);
  public final static native void CParameterSceneController_setParameterValueOffset(long jarg1, CParameterSceneController jarg1_, float jarg2);
  public final static native void CParameterSceneController_setCompareSwingTransformProgress(long jarg1, CParameterSceneController jarg1_, float jarg2);
  /**
   * The swing arrives as a CSP3DSwingProtocol address plus its wrapper, which keeps that wrapper
   * reachable during the call. Both this method and getCameraIntrinsics return bare longs with no
   * ownership flag attached.
   */
  public final static native long CParameterSceneController_getParameterForSwing(long jarg1, CParameterSceneController jarg1_, long jarg2, CSP3DSwingProtocol jarg3);
  public final static native long CParameterSceneController_getCameraIntrinsics(long jarg1, CParameterSceneController jarg1_);
  public final static native void CParameterSceneController_clearConsistencyParameters(long jarg1, CParameterSceneController jarg1_);
  public final static native void CParameterSceneController_hackViewSnapPointsForPuttFaceAngleImpact(long jarg1, CParameterSceneController jarg1_);
  public final static native void CParameterSceneController_updateClubTransforms(long jarg1, CParameterSceneController jarg1_);
  public final static native void CParameterSceneController_setBackgroundElementDimmingAlpha(long jarg1, CParameterSceneController jarg1_, float jarg2);
  public final static native void delete_CParameterSceneController(long jarg1);
  /**
   * deserializeSwingsFromBytes, getDeserializedSwingCount, getDeserializedSwing and
   * deleteDeserializedSwings take no object address. The swings they share are therefore held in
   * native state between calls rather than by any Java object. getDeserializedSwing returns a bare
   * address, and getExtraFromDeserializedSwing takes such an address back together with a
   * CPPSerializedSwing wrapper.
   */
  public final static native void deleteDeserializedSwings();
  public final static native int getDeserializedSwingCount();
  public final static native long getDeserializedSwing(int jarg1);
  public final static native long getExtraFromDeserializedSwing(long jarg1, CPPSerializedSwing jarg1_);
  /**
   * The whole byte array is passed in one call, and the boolean result is the only feedback Java
   * receives.
   */
  public final static native boolean deserializeSwingsFromBytes(byte[] jarg1);
  public final static native void CPlaneSceneController_setTopPlaneAngleOffset(long jarg1, CPlaneSceneController jarg1_, float jarg2);
  /**
   * capTopPlaneAngleOffset and topPlaneAngleWithOffset each return a float computed natively from
   * the given float. setTopPlaneAngleOffset returns nothing.
   */
  public final static native float CPlaneSceneController_capTopPlaneAngleOffset(long jarg1, CPlaneSceneController jarg1_, float jarg2);
  public final static native float CPlaneSceneController_topPlaneAngleWithOffset(long jarg1, CPlaneSceneController jarg1_, float jarg2);
  public final static native void CPlaneSceneController_configurePlaneAnnotations(long jarg1, CPlaneSceneController jarg1_);
  public final static native long new_CPlaneSceneController();
  public final static native long CPlaneSceneController_SWIGUpcast(long jarg1);
  public final static native void delete_CPlaneSceneController(long jarg1);
  /**
   * Every FloorObject_t field, including the counts and offsets, is read and written as a Java
   * long.
   */
  public final static native long FloorObject_t_floorVBO_get(long jarg1, FloorObject_t jarg1_);
  public final static native void FloorObject_t_floorVBO_set(long jarg1, FloorObject_t jarg1_, long jarg2);
  public final static native long FloorObject_t_vertexNum_get(long jarg1, FloorObject_t jarg1_);
  public final static native void FloorObject_t_vertexNum_set(long jarg1, FloorObject_t jarg1_, long jarg2);
  public final static native long FloorObject_t_stride_get(long jarg1, FloorObject_t jarg1_);
  public final static native void FloorObject_t_stride_set(long jarg1, FloorObject_t jarg1_, long jarg2);
  public final static native long FloorObject_t_posOffset_get(long jarg1, FloorObject_t jarg1_);
  public final static native void FloorObject_t_posOffset_set(long jarg1, FloorObject_t jarg1_, long jarg2);
  public final static native long FloorObject_t_colOffset_get(long jarg1, FloorObject_t jarg1_);
  public final static native void FloorObject_t_colOffset_set(long jarg1, FloorObject_t jarg1_, long jarg2);
  public final static native long new_FloorObject_t();
  public final static native void delete_FloorObject_t(long jarg1);

  /**
   * Only the base name is given here; System.loadLibrary maps it to the platform's file name, for
   * example libspconsumer.so on Linux.
   */
  private static final String moduleName = "spconsumer";
  static {
        // Runs once, during class initialization, which the first call to any native method here
        // triggers. The library is therefore loaded before any wrapper reaches native code.
        try {
            System.loadLibrary(moduleName);
        } catch (UnsatisfiedLinkError e) {
            // mapLibraryName prints the file name that was actually searched for, which shows what
            // is missing from java.library.path.
            System.err.println("Native code library " + System.mapLibraryName(moduleName) + " failed to load: " + e.getMessage());
            // A failed load ends the whole JVM with status 1 instead of rethrowing, so callers
            // never receive the UnsatisfiedLinkError from this load.
            System.exit(1);
        }
  }
}
