/*
 * Wraps a native notification record whose single short ID field is read and written through
 * HyperionJNI. Only a wrapper made by the public constructor owns, and later frees, its record.
 */
package com.bravonia.swig.hyperion;

public class hdp_generic_notification_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_generic_notification_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_generic_notification_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer after the optional free makes repeat calls, such as the one from finalize,
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_generic_notification_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setID(short value) {
    HyperionJNI.hdp_generic_notification_t_ID_set(swigCPtr, this, value);
  }

  public short getID() {
    return HyperionJNI.hdp_generic_notification_t_ID_get(swigCPtr, this);
  }

  public hdp_generic_notification_t() {
    this(HyperionJNI.new_hdp_generic_notification_t(), true);
  }

}
