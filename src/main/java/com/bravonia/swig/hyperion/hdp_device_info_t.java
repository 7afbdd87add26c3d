/*
 * Wraps a native device-info record behind a raw pointer held as a long, exposing each field
 * through get/set pairs that forward to HyperionJNI. The public constructor allocates a native
 * record and owns it. delete, or finalize as a fallback, frees that record at most once. The
 * nested enumCollections and battery fields come back as wrappers that never own their pointers.
 */
package com.bravonia.swig.hyperion;

public class hdp_device_info_t {
  /**
   * Native address of the record. It becomes 0 once deleted, and 0 is also what getCPtr reports
   * for a null wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_device_info_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_device_info_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded so that repeated or concurrent calls free the native record only
   * once. swigCMemOwn is cleared before the free and the pointer is zeroed afterwards, so later
   * calls do nothing. A non-owning wrapper just forgets its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_device_info_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDeviceID(short[] value) {
    HyperionJNI.hdp_device_info_t_deviceID_set(swigCPtr, this, value);
  }

  public short[] getDeviceID() {
    return HyperionJNI.hdp_device_info_t_deviceID_get(swigCPtr, this);
  }

  public void setVersionMajor(short value) {
    HyperionJNI.hdp_device_info_t_versionMajor_set(swigCPtr, this, value);
  }

  public short getVersionMajor() {
    return HyperionJNI.hdp_device_info_t_versionMajor_get(swigCPtr, this);
  }

  public void setVersionMinor(short value) {
    HyperionJNI.hdp_device_info_t_versionMinor_set(swigCPtr, this, value);
  }

  public short getVersionMinor() {
    return HyperionJNI.hdp_device_info_t_versionMinor_get(swigCPtr, this);
  }

  public void setName(String value) {
    HyperionJNI.hdp_device_info_t_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return HyperionJNI.hdp_device_info_t_name_get(swigCPtr, this);
  }

  public void setEnumCollections(hdp_enum_collections_t value) {
    HyperionJNI.hdp_device_info_t_enumCollections_set(swigCPtr, this, hdp_enum_collections_t.getCPtr(value), value);
  }

  public hdp_enum_collections_t getEnumCollections() {
    // A 0 pointer maps to null. Otherwise the wrapper is built with ownership false, so calling
    // delete on it never frees native memory.
    long cPtr = HyperionJNI.hdp_device_info_t_enumCollections_get(swigCPtr, this);
    return (cPtr == 0) ? null : new hdp_enum_collections_t(cPtr, false);
  }

  public void setBattery(hdp_battery_t value) {
    HyperionJNI.hdp_device_info_t_battery_set(swigCPtr, this, hdp_battery_t.getCPtr(value), value);
  }

  public hdp_battery_t getBattery() {
    long cPtr = HyperionJNI.hdp_device_info_t_battery_get(swigCPtr, this);
    return (cPtr == 0) ? null : new hdp_battery_t(cPtr, false);
  }

  public void setRegistrationInfo(String value) {
    HyperionJNI.hdp_device_info_t_registrationInfo_set(swigCPtr, this, value);
  }

  public String getRegistrationInfo() {
    return HyperionJNI.hdp_device_info_t_registrationInfo_get(swigCPtr, this);
  }

  public hdp_device_info_t() {
    this(HyperionJNI.new_hdp_device_info_t(), true);
  }

}
