/*
 * Java handle on a native collection record with a type and a position, each read and written
 * through HyperionJNI using the stored pointer.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_collection_t {
  private transient long swigCPtr;
  // True only when this wrapper allocated the record; wrappers built around a pointer with false
  // never free it.
  protected transient boolean swigCMemOwn;
  
  protected hdp_collection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_collection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_collection_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setType(short value) {
    HyperionJNI.hdp_collection_t_type_set(swigCPtr, this, value);
  }
  
  public short getType() {
    return HyperionJNI.hdp_collection_t_type_get(swigCPtr, this);
  }
  
  public void setPosition(short value) {
    HyperionJNI.hdp_collection_t_position_set(swigCPtr, this, value);
  }
  
  public short getPosition() {
    return HyperionJNI.hdp_collection_t_position_get(swigCPtr, this);
  }
  
  public hdp_collection_t() {
    this(HyperionJNI.new_hdp_collection_t(), true);
  }
  
}
