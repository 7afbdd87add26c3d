/*
 * Wraps a native collection-enumeration record holding a count and a collectionStart record, both
 * reached through HyperionJNI with the wrapper's pointer.
 */
package com.bravonia.swig.hyperion;

public class hdp_enum_collections_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_enum_collections_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers, such as hdp_device_info_t.setEnumCollections, pass this record's address.
   * A null wrapper becomes 0.
   */
  protected static long getCPtr(hdp_enum_collections_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees its record; afterwards the pointer is 0 whether or not a free
   * happened.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_enum_collections_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNumCollections(short value) {
    HyperionJNI.hdp_enum_collections_t_numCollections_set(swigCPtr, this, value);
  }

  public short getNumCollections() {
    return HyperionJNI.hdp_enum_collections_t_numCollections_get(swigCPtr, this);
  }

  public void setCollectionStart(hdp_collection_t value) {
    HyperionJNI.hdp_enum_collections_t_collectionStart_set(swigCPtr, this, hdp_collection_t.getCPtr(value), value);
  }

  public hdp_collection_t getCollectionStart() {
    // Returns null for a 0 pointer. A non-null result is a borrowing wrapper whose delete leaves
    // native memory alone.
    long cPtr = HyperionJNI.hdp_enum_collections_t_collectionStart_get(swigCPtr, this);
    return (cPtr == 0) ? null : new hdp_collection_t(cPtr, false);
  }

  public hdp_enum_collections_t() {
    this(HyperionJNI.new_hdp_enum_collections_t(), true);
  }

}
