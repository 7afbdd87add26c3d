/*
 * Wraps a native datagram header with a type, a sequence number and a length, each reached through
 * HyperionJNI by the stored pointer. Header wrappers are also handed out without ownership by
 * hdp_datagram_t.getHeader, so delete() on those drops only the pointer.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_datagram_header_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_datagram_header_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_datagram_header_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Zeroing the pointer after the optional free means any accessor called later passes a null
  // pointer to native code rather than a freed address.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_datagram_header_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setType(short value) {
    HyperionJNI.hdp_datagram_header_t_type_set(swigCPtr, this, value);
  }
  
  public short getType() {
    return HyperionJNI.hdp_datagram_header_t_type_get(swigCPtr, this);
  }
  
  public void setSeq_no(short value) {
    HyperionJNI.hdp_datagram_header_t_seq_no_set(swigCPtr, this, value);
  }
  
  public short getSeq_no() {
    return HyperionJNI.hdp_datagram_header_t_seq_no_get(swigCPtr, this);
  }
  
  public void setLength(int value) {
    HyperionJNI.hdp_datagram_header_t_length_set(swigCPtr, this, value);
  }
  
  public int getLength() {
    return HyperionJNI.hdp_datagram_header_t_length_get(swigCPtr, this);
  }
  
  public hdp_datagram_header_t() {
    this(HyperionJNI.new_hdp_datagram_header_t(), true);
  }
  
}
