/*
 * Wraps a native key-access record with a key, an access mode, a reserved field, a payload size
 * and payload bytes, each moved through HyperionJNI using the stored native address. No Java copy
 * of these fields is kept, so each getter reads the native record afresh.
 */
package com.bravonia.swig.hyperion;

public class hdp_ps_key_access_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address; when cMemoryOwn is false, the record is left for its owner
   * to free.
   */
  protected hdp_ps_key_access_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_ps_key_access_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_ps_key_access_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPsKey(short value) {
    HyperionJNI.hdp_ps_key_access_t_psKey_set(swigCPtr, this, value);
  }

  public short getPsKey() {
    return HyperionJNI.hdp_ps_key_access_t_psKey_get(swigCPtr, this);
  }

  public void setAccessMode(short value) {
    HyperionJNI.hdp_ps_key_access_t_accessMode_set(swigCPtr, this, value);
  }

  public short getAccessMode() {
    return HyperionJNI.hdp_ps_key_access_t_accessMode_get(swigCPtr, this);
  }

  public void setReserved(short value) {
    HyperionJNI.hdp_ps_key_access_t_reserved_set(swigCPtr, this, value);
  }

  public short getReserved() {
    return HyperionJNI.hdp_ps_key_access_t_reserved_get(swigCPtr, this);
  }

  public void setPayloadSize(short value) {
    HyperionJNI.hdp_ps_key_access_t_payloadSize_set(swigCPtr, this, value);
  }

  public short getPayloadSize() {
    return HyperionJNI.hdp_ps_key_access_t_payloadSize_get(swigCPtr, this);
  }

  /**
   * Sends the whole byte array to the native payload field; the payload size is set separately
   * through setPayloadSize.
   */
  public void setPayload(byte[] value) {
    HyperionJNI.hdp_ps_key_access_t_payload_set(swigCPtr, this, value);
  }

  public byte[] getPayload() {
    return HyperionJNI.hdp_ps_key_access_t_payload_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and takes ownership of it.
   */
  public hdp_ps_key_access_t() {
    this(HyperionJNI.new_hdp_ps_key_access_t(), true);
  }

}
