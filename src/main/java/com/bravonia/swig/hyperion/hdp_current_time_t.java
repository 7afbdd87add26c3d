/*
 * Wraps a native current-time record whose single time field is read and written as a long through
 * HyperionJNI, using the stored pointer.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_current_time_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_current_time_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_current_time_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Frees the record only when owned, clearing the flag first and zeroing the pointer after, so
  // later calls to delete() or the finalizer do nothing.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_current_time_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setTime(long value) {
    HyperionJNI.hdp_current_time_t_time_set(swigCPtr, this, value);
  }
  
  public long getTime() {
    return HyperionJNI.hdp_current_time_t_time_get(swigCPtr, this);
  }
  
  public hdp_current_time_t() {
    this(HyperionJNI.new_hdp_current_time_t(), true);
  }
  
}
