/*
 * Wraps a native record that carries one collection count, read and written through HyperionJNI
 * with the stored address. The public constructor allocates and owns the record, and delete()
 * frees it at most once.
 */
package com.bravonia.swig.hyperion;

public class hdp_new_collection_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_new_collection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_new_collection_t obj) {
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
        HyperionJNI.delete_hdp_new_collection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNumCollections(short value) {
    HyperionJNI.hdp_new_collection_t_numCollections_set(swigCPtr, this, value);
  }

  public short getNumCollections() {
    return HyperionJNI.hdp_new_collection_t_numCollections_get(swigCPtr, this);
  }

  /**
   * Passes true so this wrapper, not the caller, is responsible for freeing the new record.
   */
  public hdp_new_collection_t() {
    this(HyperionJNI.new_hdp_new_collection_t(), true);
  }

}
