/*
 * Java handle for a native SerializedSwingExtra object. It keeps the object's address and an
 * ownership flag, and each accessor forwards that address plus the wrapper itself to
 * SPConsumerJNI. Objects built by the no-argument constructor own their native memory; objects
 * built from an existing address free it only if told they own it. After delete() the address is
 * zero for the rest of the wrapper's life.
 */
package com.bravonia.swig.spconsumer;

public class SerializedSwingExtra {
  /**
   * Native address of the wrapped object, zero after delete(). It is transient, so default Java
   * serialization skips it.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the native object. It is cleared before the free, so
   * the free runs at most once.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Pass cMemoryOwn true only if nothing else frees this address; otherwise it would be freed
   * twice.
   */
  public SerializedSwingExtra(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields address 0.
   */
  public static long getCPtr(SerializedSwingExtra obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * If the owner never called delete(), this frees the native object when the wrapper is garbage
   * collected.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit call and the finalizer cannot both free the address. A non-owning
   * wrapper only drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SPConsumerJNI.delete_SerializedSwingExtra(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSectionKeyTimestampMs(long value) {
    SPConsumerJNI.SerializedSwingExtra_setSectionKeyTimestampMs(swigCPtr, this, value);
  }

  public long getSectionKeyTimestampMs() {
    return SPConsumerJNI.SerializedSwingExtra_getSectionKeyTimestampMs(swigCPtr, this);
  }

  /**
   * A null writer is passed to native code as address 0.
   */
  public void serialize(SWIGTYPE_p_IWriter writer) {
    SPConsumerJNI.SerializedSwingExtra_serialize(swigCPtr, this, SWIGTYPE_p_IWriter.getCPtr(writer));
  }

  public boolean deserialize(SWIGTYPE_p_IReader reader) {
    return SPConsumerJNI.SerializedSwingExtra_deserialize(swigCPtr, this, SWIGTYPE_p_IReader.getCPtr(reader));
  }

  public void setSatelliteName(String value) {
    SPConsumerJNI.SerializedSwingExtra_setSatelliteName(swigCPtr, this, value);
  }

  public String getSatelliteName() {
    return SPConsumerJNI.SerializedSwingExtra_getSatelliteName(swigCPtr, this);
  }

  public void setTimestampMs(long value) {
    SPConsumerJNI.SerializedSwingExtra_setTimestampMs(swigCPtr, this, value);
  }

  public long getTimestampMs() {
    return SPConsumerJNI.SerializedSwingExtra_getTimestampMs(swigCPtr, this);
  }

  public void setTransferTimestampMs(long value) {
    SPConsumerJNI.SerializedSwingExtra_setTransferTimestampMs(swigCPtr, this, value);
  }

  public long getTransferTimestampMs() {
    return SPConsumerJNI.SerializedSwingExtra_getTransferTimestampMs(swigCPtr, this);
  }

  public void setShotNumber(int value) {
    SPConsumerJNI.SerializedSwingExtra_setShotNumber(swigCPtr, this, value);
  }

  public int getShotNumber() {
    return SPConsumerJNI.SerializedSwingExtra_getShotNumber(swigCPtr, this);
  }

  public void setName(String value) {
    SPConsumerJNI.SerializedSwingExtra_setName(swigCPtr, this, value);
  }

  public String getName() {
    return SPConsumerJNI.SerializedSwingExtra_getName(swigCPtr, this);
  }

  public void setPlayerFirstName(String value) {
    SPConsumerJNI.SerializedSwingExtra_setPlayerFirstName(swigCPtr, this, value);
  }

  public String getPlayerFirstName() {
    return SPConsumerJNI.SerializedSwingExtra_getPlayerFirstName(swigCPtr, this);
  }

  public void setPlayerLastName(String value) {
    SPConsumerJNI.SerializedSwingExtra_setPlayerLastName(swigCPtr, this, value);
  }

  public String getPlayerLastName() {
    return SPConsumerJNI.SerializedSwingExtra_getPlayerLastName(swigCPtr, this);
  }

  public void setPlayerEmail(String value) {
    SPConsumerJNI.SerializedSwingExtra_setPlayerEmail(swigCPtr, this, value);
  }

  public String getPlayerEmail() {
    return SPConsumerJNI.SerializedSwingExtra_getPlayerEmail(swigCPtr, this);
  }

  public void setSendingDeviceName(String value) {
    SPConsumerJNI.SerializedSwingExtra_setSendingDeviceName(swigCPtr, this, value);
  }

  public String getSendingDeviceName() {
    return SPConsumerJNI.SerializedSwingExtra_getSendingDeviceName(swigCPtr, this);
  }

  /**
   * Allocates a fresh native object and takes ownership of it.
   */
  public SerializedSwingExtra() {
    this(SPConsumerJNI.new_SerializedSwingExtra(), true);
  }

}
