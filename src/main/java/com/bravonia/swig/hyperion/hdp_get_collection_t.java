/*
 * Holds a native collection record whose location, type, data length and collection count go
 * through HyperionJNI calls keyed by the stored address. The no-argument constructor allocates the
 * record and marks it owned. The protected constructor can wrap an address without owning it, and
 * then delete() only forgets the address.
 */
package com.bravonia.swig.hyperion;

public class hdp_get_collection_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_get_collection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address zero so callers can pass null through to native code.
   */
  protected static long getCPtr(hdp_get_collection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so two threads, or a thread and the finalizer, cannot both see the ownership
   * flag set and free the record twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_get_collection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLocation(short value) {
    HyperionJNI.hdp_get_collection_t_location_set(swigCPtr, this, value);
  }

  public short getLocation() {
    return HyperionJNI.hdp_get_collection_t_location_get(swigCPtr, this);
  }

  public void setType(short value) {
    HyperionJNI.hdp_get_collection_t_type_set(swigCPtr, this, value);
  }

  public short getType() {
    return HyperionJNI.hdp_get_collection_t_type_get(swigCPtr, this);
  }

  public void setDataLen(int value) {
    HyperionJNI.hdp_get_collection_t_dataLen_set(swigCPtr, this, value);
  }

  public int getDataLen() {
    return HyperionJNI.hdp_get_collection_t_dataLen_get(swigCPtr, this);
  }

  public void setNumCollections(short value) {
    HyperionJNI.hdp_get_collection_t_numCollections_set(swigCPtr, this, value);
  }

  public short getNumCollections() {
    return HyperionJNI.hdp_get_collection_t_numCollections_get(swigCPtr, this);
  }

  public hdp_get_collection_t() {
    this(HyperionJNI.new_hdp_get_collection_t(), true);
  }

}
