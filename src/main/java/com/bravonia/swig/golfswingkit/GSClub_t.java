/*
 * Wraps a native club struct the same way as GSClubMeasurements_t: the no-argument constructor
 * makes an owned native allocation, and delete frees it only when it is owned. Its accessors cover
 * the loft number, a nested measurements struct and the club type.
 */
package com.bravonia.swig.golfswingkit;

public class GSClub_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSClub_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GSClub_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSClub_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLoftNumber(int value) {
    GolfSwingKitJNI.GSClub_t_loftNumber_set(swigCPtr, this, value);
  }

  public int getLoftNumber() {
    return GolfSwingKitJNI.GSClub_t_loftNumber_get(swigCPtr, this);
  }

  public void setMeasurements(GSClubMeasurements_t value) {
    GolfSwingKitJNI.GSClub_t_measurements_set(swigCPtr, this, GSClubMeasurements_t.getCPtr(value), value);
  }

  /**
   * Returns null for a 0 address. Otherwise the wrapper does not own the struct, so its delete or
   * finalize never frees it.
   */
  public GSClubMeasurements_t getMeasurements() {
    long cPtr = GolfSwingKitJNI.GSClub_t_measurements_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSClubMeasurements_t(cPtr, false);
  }

  public void setType(GSClub_e value) {
    GolfSwingKitJNI.GSClub_t_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The native integer goes through GSClub_e.swigToEnum, so a value with no matching constant
   * throws IllegalArgumentException.
   */
  public GSClub_e getType() {
    return GSClub_e.swigToEnum(GolfSwingKitJNI.GSClub_t_type_get(swigCPtr, this));
  }

  public GSClub_t() {
    this(GolfSwingKitJNI.new_GSClub_t(), true);
  }

}
