/*
 * Wraps a native self-test record with a test version, AccelTest values on X, Y and Z as ints, and
 * gyroID and flashID as shorts. Every accessor forwards the stored native address and this wrapper
 * to a HyperionJNI getter or setter, so reads reflect the native record rather than a Java copy.
 * The public constructor allocates and owns the record, and delete() or finalize() releases it.
 */
package com.bravonia.swig.hyperion;

public class hdp_self_test_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Used to wrap an address obtained elsewhere; the flag decides whether delete() frees it.
   */
  protected hdp_self_test_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(hdp_self_test_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Once the address is zero the whole body is skipped, so calling delete() a second time or after
   * finalization has no effect.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HyperionJNI.delete_hdp_self_test_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTestVersion(short value) {
    HyperionJNI.hdp_self_test_t_testVersion_set(swigCPtr, this, value);
  }

  public short getTestVersion() {
    return HyperionJNI.hdp_self_test_t_testVersion_get(swigCPtr, this);
  }

  public void setAccelTestX(int value) {
    HyperionJNI.hdp_self_test_t_accelTestX_set(swigCPtr, this, value);
  }

  public int getAccelTestX() {
    return HyperionJNI.hdp_self_test_t_accelTestX_get(swigCPtr, this);
  }

  public void setAccelTestY(int value) {
    HyperionJNI.hdp_self_test_t_accelTestY_set(swigCPtr, this, value);
  }

  public int getAccelTestY() {
    return HyperionJNI.hdp_self_test_t_accelTestY_get(swigCPtr, this);
  }

  public void setAccelTestZ(int value) {
    HyperionJNI.hdp_self_test_t_accelTestZ_set(swigCPtr, this, value);
  }

  public int getAccelTestZ() {
    return HyperionJNI.hdp_self_test_t_accelTestZ_get(swigCPtr, this);
  }

  public void setGyroID(short value) {
    HyperionJNI.hdp_self_test_t_gyroID_set(swigCPtr, this, value);
  }

  public short getGyroID() {
    return HyperionJNI.hdp_self_test_t_gyroID_get(swigCPtr, this);
  }

  public void setFlashID(short value) {
    HyperionJNI.hdp_self_test_t_flashID_set(swigCPtr, this, value);
  }

  public short getFlashID() {
    return HyperionJNI.hdp_self_test_t_flashID_get(swigCPtr, this);
  }

  public hdp_self_test_t() {
    this(HyperionJNI.new_hdp_self_test_t(), true);
  }

}
