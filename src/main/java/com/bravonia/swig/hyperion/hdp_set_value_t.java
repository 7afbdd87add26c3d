/*
 * Wraps a native record with an int key and a long value, read and written through HyperionJNI by
 * the stored address. The public constructor allocates the record and marks it owned, so delete()
 * or finalization frees it once.
 */
package com.bravonia.swig.hyperion;

public class hdp_set_value_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_set_value_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_set_value_t obj) {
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
        HyperionJNI.delete_hdp_set_value_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setKey(int value) {
    HyperionJNI.hdp_set_value_t_key_set(swigCPtr, this, value);
  }

  public int getKey() {
    return HyperionJNI.hdp_set_value_t_key_get(swigCPtr, this);
  }

  /**
   * The value travels as a Java long, so up to 64 bits reach the native setter.
   */
  public void setValue(long value) {
    HyperionJNI.hdp_set_value_t_value_set(swigCPtr, this, value);
  }

  public long getValue() {
    return HyperionJNI.hdp_set_value_t_value_get(swigCPtr, this);
  }

  public hdp_set_value_t() {
    this(HyperionJNI.new_hdp_set_value_t(), true);
  }

}
