/*
 * Wraps a native record with one mode field exchanged as a short via HyperionJNI; the no-argument
 * constructor allocates the record and marks this wrapper as its owner.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_data_single_mode_byte_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_data_single_mode_byte_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_data_single_mode_byte_t obj) {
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
        HyperionJNI.delete_hdp_data_single_mode_byte_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  // Each accessor also passes this, so the wrapper stays reachable, and the finalizer cannot free
  // the record, while the native call runs.
  public void setMode(short value) {
    HyperionJNI.hdp_data_single_mode_byte_t_mode_set(swigCPtr, this, value);
  }
  
  public short getMode() {
    return HyperionJNI.hdp_data_single_mode_byte_t_mode_get(swigCPtr, this);
  }
  
  public hdp_data_single_mode_byte_t() {
    this(HyperionJNI.new_hdp_data_single_mode_byte_t(), true);
  }
  
}
