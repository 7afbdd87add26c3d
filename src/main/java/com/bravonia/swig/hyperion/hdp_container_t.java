/*
 * Wraps a native container holding a length and an untyped data pointer. The data pointer crosses
 * as a raw address wrapped in SWIGTYPE_p_void, and the container itself is freed through delete()
 * or finalization when owned.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_container_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_container_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_container_t obj) {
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
        HyperionJNI.delete_hdp_container_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setLen(int value) {
    HyperionJNI.hdp_container_t_len_set(swigCPtr, this, value);
  }
  
  public int getLen() {
    return HyperionJNI.hdp_container_t_len_get(swigCPtr, this);
  }
  
  public void setData(SWIGTYPE_p_void value) {
    HyperionJNI.hdp_container_t_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getData() {
    long cPtr = HyperionJNI.hdp_container_t_data_get(swigCPtr, this);
    // Zero maps to null; any other address is wrapped with ownership false, leaving its release to
    // whoever allocated it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public hdp_container_t() {
    this(HyperionJNI.new_hdp_container_t(), true);
  }
  
}
