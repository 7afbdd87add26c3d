/*
 * Wraps a native battery record held behind a raw pointer. Each getter and setter forwards that
 * pointer to a HyperionJNI native call for one field. Memory is released by an explicit delete()
 * or, failing that, by the finalizer.
 */
package com.bravonia.swig.hyperion;

@SuppressWarnings({ "javadoc", "serial", "unused" })
public class hdp_battery_t {
  // Address of the native record; it becomes zero once deleted, after which accessors pass a null
  // pointer.
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected hdp_battery_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(hdp_battery_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  // Calling this again does nothing: ownership is cleared before the native free, so a second call
  // or a later finalizer cannot free twice; a non-owning wrapper only drops its pointer.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_battery_t(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public void setMilliVolts(int value) {
    HyperionJNI.hdp_battery_t_milliVolts_set(swigCPtr, this, value);
  }
  
  public int getMilliVolts() {
    return HyperionJNI.hdp_battery_t_milliVolts_get(swigCPtr, this);
  }
  
  public void setChargerStatus(short value) {
    HyperionJNI.hdp_battery_t_chargerStatus_set(swigCPtr, this, value);
  }
  
  public short getChargerStatus() {
    return HyperionJNI.hdp_battery_t_chargerStatus_get(swigCPtr, this);
  }
  
  public void setPowerDownVoltage(int value) {
    HyperionJNI.hdp_battery_t_powerDownVoltage_set(swigCPtr, this, value);
  }
  
  public int getPowerDownVoltage() {
    return HyperionJNI.hdp_battery_t_powerDownVoltage_get(swigCPtr, this);
  }
  
  public hdp_battery_t() {
    this(HyperionJNI.new_hdp_battery_t(), true);
  }
  
}
