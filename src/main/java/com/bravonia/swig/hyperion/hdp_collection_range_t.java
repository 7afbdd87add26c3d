/*
 * Java handle on a native range record with a location and a length, both exchanged as short
 * values through HyperionJNI calls keyed by the stored pointer. The no-argument constructor
 * allocates a new record that this wrapper then owns and frees.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_collection_range_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_collection_range_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  // Yields 0 for null, so a missing wrapper reaches native code as a null pointer.
  protected static long getCPtr(hdp_collection_range_t obj) {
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
        HyperionJNI.delete_hdp_collection_range_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setLocation(short value) {
    HyperionJNI.hdp_collection_range_t_location_set(swigCPtr, this, value);
  }
  
  public short getLocation() {
    return HyperionJNI.hdp_collection_range_t_location_get(swigCPtr, this);
  }
  
  public void setLength(short value) {
    HyperionJNI.hdp_collection_range_t_length_set(swigCPtr, this, value);
  }
  
  public short getLength() {
    return HyperionJNI.hdp_collection_range_t_length_get(swigCPtr, this);
  }
  
  public hdp_collection_range_t() {
    this(HyperionJNI.new_hdp_collection_range_t(), true);
  }
  
}
