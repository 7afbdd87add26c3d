/*
 * Wraps a native union of parameter data kinds: angle, speed, temporal, distance, factor and
 * accel. Each setter passes the given wrapper's native pointer to GolfSwingKitJNI, or 0 when the
 * value is null, via getCPtr. Each getter wraps the returned pointer in a new object that does not
 * own it. The accel field uses the same GSParameterTypeSpeedData_t wrapper as the speed field.
 */
package com.bravonia.swig.golfswingkit;

public class GSParameterDataUnion_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSParameterDataUnion_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSParameterDataUnion_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSParameterDataUnion_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAngleType(GSParameterTypeAngleData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_angleType_set(swigCPtr, this, GSParameterTypeAngleData_t.getCPtr(value), value);
  }

  /**
   * Returns null when the native pointer is 0. Otherwise it builds a fresh wrapper with cMemoryOwn
   * false, so calling delete() on the result frees nothing. Two calls give two distinct Java
   * objects for the same pointer, so compare results by getCPtr, not by reference.
   */
  public GSParameterTypeAngleData_t getAngleType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_angleType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeAngleData_t(cPtr, false);
  }

  public void setSpeedType(GSParameterTypeSpeedData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_speedType_set(swigCPtr, this, GSParameterTypeSpeedData_t.getCPtr(value), value);
  }

  public GSParameterTypeSpeedData_t getSpeedType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_speedType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeSpeedData_t(cPtr, false);
  }

  public void setTemporalType(GSParameterTypeTemporalData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_temporalType_set(swigCPtr, this, GSParameterTypeTemporalData_t.getCPtr(value), value);
  }

  public GSParameterTypeTemporalData_t getTemporalType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_temporalType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeTemporalData_t(cPtr, false);
  }

  public void setDistanceType(GSParameterTypeDistanceData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_distanceType_set(swigCPtr, this, GSParameterTypeDistanceData_t.getCPtr(value), value);
  }

  public GSParameterTypeDistanceData_t getDistanceType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_distanceType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeDistanceData_t(cPtr, false);
  }

  public void setFactorType(GSParameterTypeFactorData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_factorType_set(swigCPtr, this, GSParameterTypeFactorData_t.getCPtr(value), value);
  }

  public GSParameterTypeFactorData_t getFactorType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_factorType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeFactorData_t(cPtr, false);
  }

  /**
   * Takes and returns GSParameterTypeSpeedData_t, the same wrapper type as setSpeedType, so a
   * value of that type fits either field.
   */
  public void setAccelType(GSParameterTypeSpeedData_t value) {
    GolfSwingKitJNI.GSParameterDataUnion_t_accelType_set(swigCPtr, this, GSParameterTypeSpeedData_t.getCPtr(value), value);
  }

  public GSParameterTypeSpeedData_t getAccelType() {
    long cPtr = GolfSwingKitJNI.GSParameterDataUnion_t_accelType_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSParameterTypeSpeedData_t(cPtr, false);
  }

  /**
   * Allocates a new native union owned by this wrapper. delete() or the finalizer frees it once.
   */
  public GSParameterDataUnion_t() {
    this(GolfSwingKitJNI.new_GSParameterDataUnion_t(), true);
  }

}
