/*
 * Wraps a native datagram made of a header record and an untyped data pointer. The header crosses
 * as an hdp_datagram_header_t wrapper and the data as a SWIGTYPE_p_void, both by raw address
 * through HyperionJNI.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_datagram_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_datagram_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_datagram_t obj) {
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
        HyperionJNI.delete_hdp_datagram_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setHeader(hdp_datagram_header_t value) {
    // Both the header pointer and its wrapper go to native code, which keeps the wrapper reachable
    // during the call; a null header becomes pointer 0 via getCPtr.
    HyperionJNI.hdp_datagram_t_header_set(swigCPtr, this, hdp_datagram_header_t.getCPtr(value), value);
  }
  
  public hdp_datagram_header_t getHeader() {
    long cPtr = HyperionJNI.hdp_datagram_t_header_get(swigCPtr, this);
    // The returned wrapper does not own its record, so its pointer is usable only while the memory
    // it points at is alive.
    return (cPtr == 0) ? null : new hdp_datagram_header_t(cPtr, false);
  }
  
  public void setData(SWIGTYPE_p_void value) {
    HyperionJNI.hdp_datagram_t_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getData() {
    long cPtr = HyperionJNI.hdp_datagram_t_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public hdp_datagram_t() {
    this(HyperionJNI.new_hdp_datagram_t(), true);
  }
  
}
