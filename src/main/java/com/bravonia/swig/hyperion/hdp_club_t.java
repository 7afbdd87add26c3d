/*
 * Wraps a native club record by raw pointer and forwards each field read or write (an ID, a length
 * and an array field) to HyperionJNI with that pointer. The record is freed on delete() or
 * finalization only when this wrapper created it.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_club_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_club_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_club_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Synchronized, and repeat calls do nothing: the ownership flag is cleared before the native
  // free and the pointer is zeroed after it.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_club_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setID(int value) {
    HyperionJNI.hdp_club_t_ID_set(swigCPtr, this, value);
  }
  
  public int getID() {
    return HyperionJNI.hdp_club_t_ID_get(swigCPtr, this);
  }
  
  public void setLength(long value) {
    HyperionJNI.hdp_club_t_length_set(swigCPtr, this, value);
  }
  
  public long getLength() {
    return HyperionJNI.hdp_club_t_length_get(swigCPtr, this);
  }
  
  public void setMClipToHead(long[] value) {
    HyperionJNI.hdp_club_t_mClipToHead_set(swigCPtr, this, value);
  }
  
  public long[] getMClipToHead() {
    return HyperionJNI.hdp_club_t_mClipToHead_get(swigCPtr, this);
  }
  
  public hdp_club_t() {
    this(HyperionJNI.new_hdp_club_t(), true);
  }
  
}
