/*
 * Wraps a native club measurements struct for Java. The object holds the struct's address, and
 * each getter or setter passes that address to a GolfSwingKitJNI call that reads or writes one
 * float field. The no-argument constructor allocates a new struct and owns it, while the
 * two-argument constructor wraps an existing address and owns it only when told to. delete, called
 * directly or through finalize, frees the struct only when it is owned, then zeroes the address.
 */
package com.bravonia.swig.golfswingkit;

public class GSClubMeasurements_t {
  /**
   * Native address, 0 once delete has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GSClubMeasurements_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so native setters can receive a missing measurements object.
   */
  public static long getCPtr(GSClubMeasurements_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before the free and zeroing the address afterwards make a second
   * call, or finalize after an explicit delete, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GolfSwingKitJNI.delete_GSClubMeasurements_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLength(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_length_set(swigCPtr, this, value);
  }

  public float getLength() {
    return GolfSwingKitJNI.GSClubMeasurements_t_length_get(swigCPtr, this);
  }

  public void setManufacturedLoft(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_manufacturedLoft_set(swigCPtr, this, value);
  }

  public float getManufacturedLoft() {
    return GolfSwingKitJNI.GSClubMeasurements_t_manufacturedLoft_get(swigCPtr, this);
  }

  public void setManufacturedLie(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_manufacturedLie_set(swigCPtr, this, value);
  }

  public float getManufacturedLie() {
    return GolfSwingKitJNI.GSClubMeasurements_t_manufacturedLie_get(swigCPtr, this);
  }

  public void setCenterFaceOffsetX(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_centerFaceOffsetX_set(swigCPtr, this, value);
  }

  public float getCenterFaceOffsetX() {
    return GolfSwingKitJNI.GSClubMeasurements_t_centerFaceOffsetX_get(swigCPtr, this);
  }

  public void setCenterFaceOffsetZ(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_centerFaceOffsetZ_set(swigCPtr, this, value);
  }

  public float getCenterFaceOffsetZ() {
    return GolfSwingKitJNI.GSClubMeasurements_t_centerFaceOffsetZ_get(swigCPtr, this);
  }

  public void setLeadingEdgeOffsetY(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_leadingEdgeOffsetY_set(swigCPtr, this, value);
  }

  public float getLeadingEdgeOffsetY() {
    return GolfSwingKitJNI.GSClubMeasurements_t_leadingEdgeOffsetY_get(swigCPtr, this);
  }

  public void setImpactLocationFactorCoefficient(float value) {
    GolfSwingKitJNI.GSClubMeasurements_t_impactLocationFactorCoefficient_set(swigCPtr, this, value);
  }

  public float getImpactLocationFactorCoefficient() {
    return GolfSwingKitJNI.GSClubMeasurements_t_impactLocationFactorCoefficient_get(swigCPtr, this);
  }

  public GSClubMeasurements_t() {
    this(GolfSwingKitJNI.new_GSClubMeasurements_t(), true);
  }

}
