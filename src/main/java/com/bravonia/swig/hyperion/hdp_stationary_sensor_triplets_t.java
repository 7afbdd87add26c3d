/*
 * Wraps a native record holding a triplet count and an int array of triplet values, both moved
 * through HyperionJNI by the stored native address. The public constructor allocates and owns the
 * record, and delete() releases it once.
 */
package com.bravonia.swig.hyperion;

public class hdp_stationary_sensor_triplets_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected hdp_stationary_sensor_triplets_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_stationary_sensor_triplets_t obj) {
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
        HyperionJNI.delete_hdp_stationary_sensor_triplets_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The count and the array are set through separate native calls, and this setter changes only
   * the count.
   */
  public void setTripletCount(short value) {
    HyperionJNI.hdp_stationary_sensor_triplets_t_tripletCount_set(swigCPtr, this, value);
  }

  public short getTripletCount() {
    return HyperionJNI.hdp_stationary_sensor_triplets_t_tripletCount_get(swigCPtr, this);
  }

  public void setTriplets(int[] value) {
    HyperionJNI.hdp_stationary_sensor_triplets_t_triplets_set(swigCPtr, this, value);
  }

  public int[] getTriplets() {
    return HyperionJNI.hdp_stationary_sensor_triplets_t_triplets_get(swigCPtr, this);
  }

  public hdp_stationary_sensor_triplets_t() {
    this(HyperionJNI.new_hdp_stationary_sensor_triplets_t(), true);
  }

}
