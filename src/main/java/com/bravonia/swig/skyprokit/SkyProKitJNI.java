/*
 * Declares the native entry points for the skyprokit library: creating, freeing, serializing and
 * reading or writing the fields of a serialized swing record, plus creating and freeing a golf
 * scene controller. Every call passes native objects as raw long addresses, so wrapper classes
 * must hold those addresses and pass them in on each call. The static initializer loads the
 * library before any of these methods can be reached. If loading fails, it prints the mapped file
 * name and ends the process, so no caller ever sees an unlinked method.
 */
package com.bravonia.swig.skyprokit;

public class SkyProKitJNI {
  /**
   * Returns the address of a new native record. The caller owns it and must hand it to
   * delete_CPPSerializedSwing exactly once.
   */
  public final static native long new_CPPSerializedSwing();
  public final static native void delete_CPPSerializedSwing(long jarg1);
  /**
   * Each instance method takes the raw address and the Java wrapper together. Passing the wrapper
   * keeps it reachable for the whole native call, so its finalizer cannot free the record while
   * the call runs.
   */
  public final static native void CPPSerializedSwing_serialize(long jarg1, CPPSerializedSwing jarg1_, long jarg2);
  /**
   * Takes the same kind of raw second argument as serialize and reports its outcome as a boolean.
   */
  public final static native boolean CPPSerializedSwing_deserialize(long jarg1, CPPSerializedSwing jarg1_, long jarg2);
  public final static native boolean CPPSerializedSwing_getHasClub(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setHasClub(long jarg1, CPPSerializedSwing jarg1_, boolean jarg2);
  public final static native String CPPSerializedSwing_getVersion(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setVersion(long jarg1, CPPSerializedSwing jarg1_, String jarg2);
  public final static native int CPPSerializedSwing_getClubType(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubType(long jarg1, CPPSerializedSwing jarg1_, int jarg2);
  public final static native double CPPSerializedSwing_getClubCenterFaceOffsetZ(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubCenterFaceOffsetZ(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  public final static native double CPPSerializedSwing_getClubCenterFaceOffsetX(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubCenterFaceOffsetX(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  public final static native double CPPSerializedSwing_getClubLength(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubLength(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  public final static native int CPPSerializedSwing_getClubLoftNumber(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubLoftNumber(long jarg1, CPPSerializedSwing jarg1_, int jarg2);
  public final static native double CPPSerializedSwing_getClubManufacturedLoftAngle(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubManufacturedLoftAngle(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  public final static native double CPPSerializedSwing_getClubManufacturedLieAngle(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubManufacturedLieAngle(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  public final static native double CPPSerializedSwing_getClubLeadingEdgeOffsetY(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setClubLeadingEdgeOffsetY(long jarg1, CPPSerializedSwing jarg1_, double jarg2);
  /**
   * The raw data is exposed three ways: its length, a handle, and the data itself. All three come
   * back as long values from the native side.
   */
  public final static native long CPPSerializedSwing_getRawSwingDataLength(long jarg1, CPPSerializedSwing jarg1_);
  public final static native long CPPSerializedSwing_getRawSwingDataHandle(long jarg1, CPPSerializedSwing jarg1_);
  /**
   * Two overloads set the raw data: one takes a native address, the other a Java byte array that
   * crosses the JNI boundary.
   */
  public final static native void CPPSerializedSwing_setRawSwingData__SWIG_0(long jarg1, CPPSerializedSwing jarg1_, long jarg2);
  public final static native void CPPSerializedSwing_setRawSwingData__SWIG_1(long jarg1, CPPSerializedSwing jarg1_, byte[] jarg2);
  public final static native long CPPSerializedSwing_getRawSwingData(long jarg1, CPPSerializedSwing jarg1_);
  public final static native String CPPSerializedSwing_getSatelliteHardwareID(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setSatelliteHardwareID(long jarg1, CPPSerializedSwing jarg1_, String jarg2);
  public final static native short CPPSerializedSwing_getSatelliteVersionMajor(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setSatelliteVersionMajor(long jarg1, CPPSerializedSwing jarg1_, short jarg2);
  public final static native short CPPSerializedSwing_getSatelliteVersionMinor(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setSatelliteVersionMinor(long jarg1, CPPSerializedSwing jarg1_, short jarg2);
  public final static native long CPPSerializedSwing_getUserContext(long jarg1, CPPSerializedSwing jarg1_);
  public final static native void CPPSerializedSwing_setUserContext(long jarg1, CPPSerializedSwing jarg1_, long jarg2);
  /**
   * Converts a controller address into an address of its base type, so the same native object can
   * be passed to base-type methods.
   */
  public final static native long CSP3DGolfSceneController_SWIGUpcast(long jarg1);
  public final static native void delete_CSP3DGolfSceneController(long jarg1);
  public final static native long new_CSP3DGolfSceneController();

  static {
    // Runs once, when the class is first used and before any native method is called.
    try {
        System.loadLibrary(SkyProKitJNI.moduleName);
    } catch (UnsatisfiedLinkError e) {
      // mapLibraryName adds the platform's prefix and suffix to the module name, so the message
      // shows the actual file the loader searched for.
      System.err.println("Native code library " + System.mapLibraryName(SkyProKitJNI.moduleName) + " failed to load: " + e.getMessage());
      // Exits with status 1, so callers never meet an UnsatisfiedLinkError on a later native call.
      System.exit(1);
    }
  }

  /**
   * This is a compile-time constant, so its value is already in place when the earlier static
   * block reads it, even though the block comes first in the file.
   */
  private static final String moduleName = "skyprokit";
}
