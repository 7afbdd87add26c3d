/*
 * Java wrapper over a native serialized-swing object: setters and getters forward each field to
 * the native object through SkyProKitJNI using the stored pointer, and serialize and deserialize
 * stream the whole object through a native writer or reader. The no-argument constructor creates a
 * native object this wrapper owns; delete, or finalize when the wrapper is collected, frees it
 * once and zeroes the pointer.
 */
package com.bravonia.swig.skyprokit;

public class CPPSerializedSwing {
  /**
   * Address of the native object; zero after delete, and every method passes it unchanged to
   * native code.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object; delete clears it before freeing so
   * the free happens at most once.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer; pass cMemoryOwn true only if this wrapper should free it.
   */
  public CPPSerializedSwing(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CPPSerializedSwing obj) {
    // Null maps to a zero pointer, which is what native calls receive for an absent argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees owned native memory when the garbage collector reclaims the wrapper, if delete was not
   * already called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so concurrent calls cannot both see the owner flag set and free the native object
   * twice; a later call after the pointer is zero does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SkyProKitJNI.delete_CPPSerializedSwing(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void serialize(SWIGTYPE_p_IWriter writer) {
    // A null writer is passed to native code as a zero pointer.
    SkyProKitJNI.CPPSerializedSwing_serialize(swigCPtr, this, SWIGTYPE_p_IWriter.getCPtr(writer));
  }

  /**
   * Returns whatever boolean native code reports for reading from the reader; a null reader is
   * passed as zero.
   */
  public boolean deserialize(SWIGTYPE_p_IReader reader) {
    return SkyProKitJNI.CPPSerializedSwing_deserialize(swigCPtr, this, SWIGTYPE_p_IReader.getCPtr(reader));
  }

  public void setVersion(String value) {
    SkyProKitJNI.CPPSerializedSwing_setVersion(swigCPtr, this, value);
  }

  public void setRawSwingData(SWIGTYPE_p_std__vectorT_char_t value) {
    SkyProKitJNI.CPPSerializedSwing_setRawSwingData__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__vectorT_char_t.getCPtr(value));
  }

  public void setRawSwingData(byte[] value) {
    SkyProKitJNI.CPPSerializedSwing_setRawSwingData__SWIG_1(swigCPtr, this, value);
  }

  public void setSatelliteVersionMajor(short value) {
    SkyProKitJNI.CPPSerializedSwing_setSatelliteVersionMajor(swigCPtr, this, value);
  }

  public void setSatelliteVersionMinor(short value) {
    SkyProKitJNI.CPPSerializedSwing_setSatelliteVersionMinor(swigCPtr, this, value);
  }

  public void setSatelliteHardwareID(String value) {
    SkyProKitJNI.CPPSerializedSwing_setSatelliteHardwareID(swigCPtr, this, value);
  }

  public void setHasClub(boolean value) {
    SkyProKitJNI.CPPSerializedSwing_setHasClub(swigCPtr, this, value);
  }

  public void setClubType(int value) {
    SkyProKitJNI.CPPSerializedSwing_setClubType(swigCPtr, this, value);
  }

  public void setClubLoftNumber(int value) {
    SkyProKitJNI.CPPSerializedSwing_setClubLoftNumber(swigCPtr, this, value);
  }

  public void setClubLength(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubLength(swigCPtr, this, value);
  }

  public void setClubManufacturedLoftAngle(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubManufacturedLoftAngle(swigCPtr, this, value);
  }

  public void setClubManufacturedLieAngle(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubManufacturedLieAngle(swigCPtr, this, value);
  }

  public void setClubCenterFaceOffsetX(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubCenterFaceOffsetX(swigCPtr, this, value);
  }

  public void setClubLeadingEdgeOffsetY(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubLeadingEdgeOffsetY(swigCPtr, this, value);
  }

  public void setClubCenterFaceOffsetZ(double value) {
    SkyProKitJNI.CPPSerializedSwing_setClubCenterFaceOffsetZ(swigCPtr, this, value);
  }

  public void setUserContext(SWIGTYPE_p_ISerializable value) {
    SkyProKitJNI.CPPSerializedSwing_setUserContext(swigCPtr, this, SWIGTYPE_p_ISerializable.getCPtr(value));
  }

  public String getVersion() {
    return SkyProKitJNI.CPPSerializedSwing_getVersion(swigCPtr, this);
  }

  public SWIGTYPE_p_std__vectorT_char_t getRawSwingData() {
    // The returned handle only wraps the native vector's address and has no delete of its own.
    return new SWIGTYPE_p_std__vectorT_char_t(SkyProKitJNI.CPPSerializedSwing_getRawSwingData(swigCPtr, this), false);
  }

  public long getRawSwingDataHandle() {
    return SkyProKitJNI.CPPSerializedSwing_getRawSwingDataHandle(swigCPtr, this);
  }
  public long getRawSwingDataLength() {
    return SkyProKitJNI.CPPSerializedSwing_getRawSwingDataLength(swigCPtr, this);
  }

  public short getSatelliteVersionMajor() {
    return SkyProKitJNI.CPPSerializedSwing_getSatelliteVersionMajor(swigCPtr, this);
  }

  public short getSatelliteVersionMinor() {
    return SkyProKitJNI.CPPSerializedSwing_getSatelliteVersionMinor(swigCPtr, this);
  }

  public String getSatelliteHardwareID() {
    return SkyProKitJNI.CPPSerializedSwing_getSatelliteHardwareID(swigCPtr, this);
  }

  public boolean getHasClub() {
    return SkyProKitJNI.CPPSerializedSwing_getHasClub(swigCPtr, this);
  }

  public int getClubType() {
    return SkyProKitJNI.CPPSerializedSwing_getClubType(swigCPtr, this);
  }

  public int getClubLoftNumber() {
    return SkyProKitJNI.CPPSerializedSwing_getClubLoftNumber(swigCPtr, this);
  }

  public double getClubLength() {
    return SkyProKitJNI.CPPSerializedSwing_getClubLength(swigCPtr, this);
  }

  public double getClubManufacturedLoftAngle() {
    return SkyProKitJNI.CPPSerializedSwing_getClubManufacturedLoftAngle(swigCPtr, this);
  }

  public double getClubManufacturedLieAngle() {
    return SkyProKitJNI.CPPSerializedSwing_getClubManufacturedLieAngle(swigCPtr, this);
  }

  public double getClubCenterFaceOffsetX() {
    return SkyProKitJNI.CPPSerializedSwing_getClubCenterFaceOffsetX(swigCPtr, this);
  }

  public double getClubLeadingEdgeOffsetY() {
    return SkyProKitJNI.CPPSerializedSwing_getClubLeadingEdgeOffsetY(swigCPtr, this);
  }

  public double getClubCenterFaceOffsetZ() {
    return SkyProKitJNI.CPPSerializedSwing_getClubCenterFaceOffsetZ(swigCPtr, this);
  }

  public SWIGTYPE_p_ISerializable getUserContext() {
    // Zero from native code becomes null rather than a wrapper around a zero pointer.
    long cPtr = SkyProKitJNI.CPPSerializedSwing_getUserContext(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_ISerializable(cPtr, false);
  }

  public CPPSerializedSwing() {
    // Creates a fresh native object and takes ownership, so delete or finalize will free it.
    this(SkyProKitJNI.new_CPPSerializedSwing(), true);
  }

}
