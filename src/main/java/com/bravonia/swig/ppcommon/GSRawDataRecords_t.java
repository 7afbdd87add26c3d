/*
 * Java handles over native record structs: one outer record and twelve nested record types, each
 * wrapper holding a native address and a flag for whether it owns that memory. Every getter and
 * setter forwards the stored address, and usually the wrapper itself, to a static native method in
 * PPCommonJNI, so no field value is kept on the Java side. A wrapper made by a no-argument
 * constructor allocates and owns its struct; a wrapper returned by a record getter is built with
 * ownership false. delete, called directly or from finalize, frees owned memory once and then
 * zeroes the address.
 */
package com.bravonia.swig.ppcommon;

/**
 * Outer record that groups one slot for each nested record type, with three slots sharing the
 * calibration type; each slot is read and written through its own pair of native accessors.
 */
public class GSRawDataRecords_t {
  /**
   * True only when this wrapper must free the native struct; delete clears it before freeing, so
   * the struct is released at most once.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the struct, or 0 after delete; every accessor passes this value as its first
   * argument.
   */
  private transient long swigCPtr;
  
  /**
   * Wraps an existing address without allocating; cMemoryOwn true hands freeing duty to this
   * object, so the same owned address must not be wrapped twice with true.
   */
  public GSRawDataRecords_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Lets a caller pass a possibly null wrapper to native code: null maps to address 0, otherwise
   * the stored address is returned unchanged.
   */
  public static long getCPtr(GSRawDataRecords_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete when the collector reclaims the wrapper, so an owned struct that was never deleted
   * by hand is still freed; after an explicit delete this call does nothing, because the address
   * is already 0.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and repeatable: the first call frees owned memory and zeroes the address, and
   * later calls or the finalizer see 0 and skip; a non-owning wrapper only has its address
   * cleared, and its native memory is left alone.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free so that no path through delete can reach the
        // free a second time for this wrapper.
        swigCMemOwn = false;
        PPCommonJNI.delete_GSRawDataRecords_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Passes the argument's address (0 when value is null) together with both wrapper objects, so
   * those objects stay reachable until the native call returns and their finalizers cannot free
   * memory in the middle of it.
   */
  public void setIMUSamples(GSIMUDataRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_IMUSamples_set(swigCPtr, this, GSIMUDataRecord_t.getCPtr(value), value);
  }
  
  /**
   * A native result of 0 becomes null; any other address is wrapped with ownership false, so
   * deleting or collecting the returned object never frees memory. Each call builds a new wrapper,
   * so two calls give distinct Java objects; compare them by getCPtr, not by ==.
   */
  public GSIMUDataRecord_t getIMUSamples() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_IMUSamples_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSIMUDataRecord_t(cPtr, false);
  }
  
  /**
   * Same pattern as the IMU setter: address plus wrapper objects, 0 for null.
   */
  public void setVSRSamples(GSVSRDataRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_VSRSamples_set(swigCPtr, this, GSVSRDataRecord_t.getCPtr(value), value);
  }
  
  /**
   * Returns a non-owning wrapper, or null when the native address is 0.
   */
  public GSVSRDataRecord_t getVSRSamples() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_VSRSamples_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSVSRDataRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the magnetometer record's address, or 0 for null, to its own native setter.
   */
  public void setMagSamples(GSMagDataRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_magSamples_set(swigCPtr, this, GSMagDataRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view; null when the native accessor returns 0.
   */
  public GSMagDataRecord_t getMagSamples() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_magSamples_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSMagDataRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the device ID record's address, or 0 when value is null.
   */
  public void setDeviceID(GSDeviceIDRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_deviceID_set(swigCPtr, this, GSDeviceIDRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the device ID slot; null on a 0 address.
   */
  public GSDeviceIDRecord_t getDeviceID() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_deviceID_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSDeviceIDRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the UTC record's address, or 0 when value is null.
   */
  public void setUTC(GSUTCDataRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_UTC_set(swigCPtr, this, GSUTCDataRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the UTC slot; null on a 0 address.
   */
  public GSUTCDataRecord_t getUTC() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_UTC_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSUTCDataRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the impact timestamp record's address, or 0 when value is null.
   */
  public void setImpactTimestamp(GSImpactTimestampDataRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_impactTimestamp_set(swigCPtr, this, GSImpactTimestampDataRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the impact timestamp slot; null on a 0 address.
   */
  public GSImpactTimestampDataRecord_t getImpactTimestamp() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_impactTimestamp_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSImpactTimestampDataRecord_t(cPtr, false);
  }
  
  /**
   * The accelerometer, gyro and magnetometer calibration slots share one record type but each has
   * its own native setter and getter, so setting one slot leaves the other two unchanged on the
   * Java side.
   */
  public void setAccelCalibration(GSSensorCalibrationRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_accelCalibration_set(swigCPtr, this, GSSensorCalibrationRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the accelerometer calibration slot; null on a 0 address.
   */
  public GSSensorCalibrationRecord_t getAccelCalibration() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_accelCalibration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSSensorCalibrationRecord_t(cPtr, false);
  }
  
  /**
   * Writes the gyro calibration slot through its own native setter.
   */
  public void setGyroCalibration(GSSensorCalibrationRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_gyroCalibration_set(swigCPtr, this, GSSensorCalibrationRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the gyro calibration slot; null on a 0 address.
   */
  public GSSensorCalibrationRecord_t getGyroCalibration() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_gyroCalibration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSSensorCalibrationRecord_t(cPtr, false);
  }
  
  /**
   * Writes the magnetometer calibration slot through its own native setter.
   */
  public void setMagCalibration(GSSensorCalibrationRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_magCalibration_set(swigCPtr, this, GSSensorCalibrationRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the magnetometer calibration slot; null on a 0 address.
   */
  public GSSensorCalibrationRecord_t getMagCalibration() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_magCalibration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSSensorCalibrationRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the temperatures record's address, or 0 when value is null.
   */
  public void setSensorTemperatures(GSSensorTemperaturesRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_sensorTemperatures_set(swigCPtr, this, GSSensorTemperaturesRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the temperatures slot; null on a 0 address.
   */
  public GSSensorTemperaturesRecord_t getSensorTemperatures() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_sensorTemperatures_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSSensorTemperaturesRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the target line aim record's address, or 0 when value is null.
   */
  public void setTargetLineAim(GSTargetLineAimRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_targetLineAim_set(swigCPtr, this, GSTargetLineAimRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the target line aim slot; null on a 0 address.
   */
  public GSTargetLineAimRecord_t getTargetLineAim() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_targetLineAim_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSTargetLineAimRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the swing setup record's address, or 0 when value is null.
   */
  public void setSwingSetup(GSSwingSetupRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_swingSetup_set(swigCPtr, this, GSSwingSetupRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the swing setup slot; null on a 0 address.
   */
  public GSSwingSetupRecord_t getSwingSetup() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_swingSetup_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSSwingSetupRecord_t(cPtr, false);
  }
  
  /**
   * Forwards the club settings record's address, or 0 when value is null.
   */
  public void setClubSettings(GSClubSettingsRecord_t value) {
    PPCommonJNI.GSRawDataRecords_t_clubSettings_set(swigCPtr, this, GSClubSettingsRecord_t.getCPtr(value), value);
  }
  
  /**
   * Non-owning view of the club settings slot; null on a 0 address.
   */
  public GSClubSettingsRecord_t getClubSettings() {
    long cPtr = PPCommonJNI.GSRawDataRecords_t_clubSettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GSClubSettingsRecord_t(cPtr, false);
  }
  
  /**
   * Allocates a fresh native struct and takes ownership of it, so this object's delete or
   * finalizer frees it.
   */
  public GSRawDataRecords_t() {
    this(PPCommonJNI.new_GSRawDataRecords_t(), true);
  }
  
  
  /**
   * Club settings record: a size, a short ID, an int length and an int array, each reached through
   * its own native accessor pair.
   */
  public static class GSClubSettingsRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSClubSettingsRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSClubSettingsRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSClubSettingsRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    /**
     * size is a field with its own native accessors; nothing on the Java side ties it to the
     * lengths of this record's array fields, so a caller that changes an array must set size
     * separately if the two must agree.
     */
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_size_get(swigCPtr, this);
    }
    
    public void setID(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_ID_set(swigCPtr, this, value);
    }
    
    public short getID() {
      return PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_ID_get(swigCPtr, this);
    }
    
    public void setLength(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_length_set(swigCPtr, this, value);
    }
    
    public int getLength() {
      return PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_length_get(swigCPtr, this);
    }
    
    /**
     * The whole Java array is passed to the native setter in one call; how many elements are read
     * from it is decided on the native side.
     */
    public void setMClipToHead(int[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_mClipToHead_set(swigCPtr, this, value);
    }
    
    /**
     * Returns the array produced by the native getter; its length comes from the native side as
     * well.
     */
    public int[] getMClipToHead() {
      return PPCommonJNI.GSRawDataRecords_t_GSClubSettingsRecord_t_mClipToHead_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native club settings struct.
     */
    public GSClubSettingsRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSClubSettingsRecord_t(), true);
    }
    
  }
  
  
  /**
   * Swing setup record: a seconds array, two padding shorts, IMU and magnetometer sample counts,
   * and per-axis mean and varp values for the accelerometer, gyro and magnetometer, each a
   * separate native field.
   */
  public static class GSSwingSetupRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSSwingSetupRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSSwingSetupRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSSwingSetupRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * The short array is forwarded to the native setter as a whole.
     */
    public void setSecondsAgo(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_secondsAgo_set(swigCPtr, this, value);
    }
    
    public short[] getSecondsAgo() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_secondsAgo_get(swigCPtr, this);
    }
    
    /**
     * padding and padding1 are ordinary fields with their own native accessors and can be set and
     * read like any other.
     */
    public void setPadding(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_padding_set(swigCPtr, this, value);
    }
    
    public short getPadding() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_padding_get(swigCPtr, this);
    }
    
    /**
     * numIMUSamples is stored as its own field; no Java code compares it with the sample count of
     * any IMU record.
     */
    public void setNumIMUSamples(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_numIMUSamples_set(swigCPtr, this, value);
    }
    
    public int getNumIMUSamples() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_numIMUSamples_get(swigCPtr, this);
    }
    
    /**
     * Accelerometer mean, x axis; the y and z setters below follow the same one-call pattern, each
     * with its own native function.
     */
    public void setAccel_mean_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_x_set(swigCPtr, this, value);
    }
    
    public short getAccel_mean_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_x_get(swigCPtr, this);
    }
    
    public void setAccel_mean_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_y_set(swigCPtr, this, value);
    }
    
    public short getAccel_mean_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_y_get(swigCPtr, this);
    }
    
    public void setAccel_mean_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_z_set(swigCPtr, this, value);
    }
    
    public short getAccel_mean_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_z_get(swigCPtr, this);
    }
    
    /**
     * Gyro mean per axis, each a separate short field.
     */
    public void setGyro_mean_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_x_set(swigCPtr, this, value);
    }
    
    public short getGyro_mean_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_x_get(swigCPtr, this);
    }
    
    public void setGyro_mean_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_y_set(swigCPtr, this, value);
    }
    
    public short getGyro_mean_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_y_get(swigCPtr, this);
    }
    
    public void setGyro_mean_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_z_set(swigCPtr, this, value);
    }
    
    public short getGyro_mean_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_z_get(swigCPtr, this);
    }
    
    public void setPadding1(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_padding1_set(swigCPtr, this, value);
    }
    
    public short getPadding1() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_padding1_get(swigCPtr, this);
    }
    
    /**
     * Magnetometer sample count, an int field independent of the magnetometer record's own size.
     */
    public void setNumMagSamples(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_numMagSamples_set(swigCPtr, this, value);
    }
    
    public int getNumMagSamples() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_numMagSamples_get(swigCPtr, this);
    }
    
    /**
     * Magnetometer mean per axis; its accessors appear in x, z, y order, and each one calls the
     * native function named for its own axis, so that order does not change which field is
     * touched.
     */
    public void setMag_mean_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_x_set(swigCPtr, this, value);
    }
    
    public short getMag_mean_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_x_get(swigCPtr, this);
    }
    
    public void setMag_mean_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_z_set(swigCPtr, this, value);
    }
    
    public short getMag_mean_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_z_get(swigCPtr, this);
    }
    
    public void setMag_mean_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_y_set(swigCPtr, this, value);
    }
    
    public short getMag_mean_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_y_get(swigCPtr, this);
    }
    
    /**
     * Accelerometer varp per axis, each a separate short field written by its own native setter.
     */
    public void setAccel_varp_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_x_set(swigCPtr, this, value);
    }
    
    public short getAccel_varp_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_x_get(swigCPtr, this);
    }
    
    public void setAccel_varp_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_y_set(swigCPtr, this, value);
    }
    
    public short getAccel_varp_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_y_get(swigCPtr, this);
    }
    
    public void setAccel_varp_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_z_set(swigCPtr, this, value);
    }
    
    public short getAccel_varp_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_z_get(swigCPtr, this);
    }
    
    /**
     * Gyro varp per axis, each a separate short field.
     */
    public void setGyro_varp_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_x_set(swigCPtr, this, value);
    }
    
    public short getGyro_varp_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_x_get(swigCPtr, this);
    }
    
    public void setGyro_varp_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_y_set(swigCPtr, this, value);
    }
    
    public short getGyro_varp_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_y_get(swigCPtr, this);
    }
    
    public void setGyro_varp_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_z_set(swigCPtr, this, value);
    }
    
    public short getGyro_varp_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_z_get(swigCPtr, this);
    }
    
    /**
     * Magnetometer varp per axis, again declared in x, z, y order with one native accessor each.
     */
    public void setMag_varp_x(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_x_set(swigCPtr, this, value);
    }
    
    public short getMag_varp_x() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_x_get(swigCPtr, this);
    }
    
    public void setMag_varp_z(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_z_set(swigCPtr, this, value);
    }
    
    public short getMag_varp_z() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_z_get(swigCPtr, this);
    }
    
    public void setMag_varp_y(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_y_set(swigCPtr, this, value);
    }
    
    public short getMag_varp_y() {
      return PPCommonJNI.GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_y_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native swing setup struct.
     */
    public GSSwingSetupRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSSwingSetupRecord_t(), true);
    }
    
  }
  
  
  /**
   * Target line aim record: a size, a seconds array, and single IMU and magnetometer sample values
   * reached through opaque pointer wrappers.
   */
  public static class GSTargetLineAimRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSTargetLineAimRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSTargetLineAimRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSTargetLineAimRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Forwards the short array to the native setter in one call.
     */
    public void setSecondsBeforeSwing(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_secondsBeforeSwing_set(swigCPtr, this, value);
    }
    
    public short[] getSecondsBeforeSwing() {
      return PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_secondsBeforeSwing_get(swigCPtr, this);
    }
    
    /**
     * Unlike the record setters, only the address is passed, not the wrapper objects; a null value
     * gives address 0.
     */
    public void setIMUSample(SWIGTYPE_p_PPIMUDataSample_t value) {
      PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_IMUSample_set(swigCPtr, this, SWIGTYPE_p_PPIMUDataSample_t.getCPtr(value));
    }
    
    /**
     * Always returns a wrapper, with no check for a 0 address, and passes true as the second
     * constructor argument, unlike the null-checked getters that pass false.
     */
    public SWIGTYPE_p_PPIMUDataSample_t getIMUSample() {
      return new SWIGTYPE_p_PPIMUDataSample_t(PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_IMUSample_get(swigCPtr, this), true);
    }
    
    /**
     * Forwards the magnetometer sample's address only, 0 for null.
     */
    public void setMagSample(SWIGTYPE_p_PPMagDataSample_t value) {
      PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_magSample_set(swigCPtr, this, SWIGTYPE_p_PPMagDataSample_t.getCPtr(value));
    }
    
    /**
     * Same shape as getIMUSample: no zero check, and true as the second argument.
     */
    public SWIGTYPE_p_PPMagDataSample_t getMagSample() {
      return new SWIGTYPE_p_PPMagDataSample_t(PPCommonJNI.GSRawDataRecords_t_GSTargetLineAimRecord_t_magSample_get(swigCPtr, this), true);
    }
    
    /**
     * Allocates and owns a new native target line aim struct.
     */
    public GSTargetLineAimRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSTargetLineAimRecord_t(), true);
    }
    
  }
  
  
  /**
   * Sensor temperatures record: a size and one short value each for the accelerometer, gyro and
   * magnetometer.
   */
  public static class GSSensorTemperaturesRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSSensorTemperaturesRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSSensorTemperaturesRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSSensorTemperaturesRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Each temperature is a separate short field with its own native setter and getter.
     */
    public void setAccel(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_accel_set(swigCPtr, this, value);
    }
    
    public short getAccel() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_accel_get(swigCPtr, this);
    }
    
    public void setGyro(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_gyro_set(swigCPtr, this, value);
    }
    
    public short getGyro() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_gyro_get(swigCPtr, this);
    }
    
    public void setMag(short value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_mag_set(swigCPtr, this, value);
    }
    
    public short getMag() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorTemperaturesRecord_t_mag_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native temperatures struct.
     */
    public GSSensorTemperaturesRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSSensorTemperaturesRecord_t(), true);
    }
    
  }
  
  
  /**
   * Calibration record shared by the three calibration slots of the outer record: a size plus two
   * int arrays.
   */
  public static class GSSensorCalibrationRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSSensorCalibrationRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSSensorCalibrationRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSSensorCalibrationRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * mScale and vOffset are separate arrays, each forwarded whole to its own native setter.
     */
    public void setMScale(int[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_mScale_set(swigCPtr, this, value);
    }
    
    public int[] getMScale() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_mScale_get(swigCPtr, this);
    }
    
    public void setVOffset(int[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_vOffset_set(swigCPtr, this, value);
    }
    
    public int[] getVOffset() {
      return PPCommonJNI.GSRawDataRecords_t_GSSensorCalibrationRecord_t_vOffset_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native calibration struct; attaching it to the outer record goes
     * through that record's calibration setters.
     */
    public GSSensorCalibrationRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSSensorCalibrationRecord_t(), true);
    }
    
  }
  
  
  /**
   * Impact timestamp record: a size and a short array of timestamp fields.
   */
  public static class GSImpactTimestampDataRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSImpactTimestampDataRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSImpactTimestampDataRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSImpactTimestampDataRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSImpactTimestampDataRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSImpactTimestampDataRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * The short array is passed whole to the native setter; its expected length is decided on the
     * native side.
     */
    public void setTimeStampFields(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSImpactTimestampDataRecord_t_timeStampFields_set(swigCPtr, this, value);
    }
    
    public short[] getTimeStampFields() {
      return PPCommonJNI.GSRawDataRecords_t_GSImpactTimestampDataRecord_t_timeStampFields_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native impact timestamp struct.
     */
    public GSImpactTimestampDataRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSImpactTimestampDataRecord_t(), true);
    }
    
  }
  
  
  /**
   * UTC record: a size, a seconds value and a short padding array.
   */
  public static class GSUTCDataRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSUTCDataRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSUTCDataRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSUTCDataRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * seconds crosses the boundary as a Java long in both directions.
     */
    public void setSeconds(long value) {
      PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_seconds_set(swigCPtr, this, value);
    }
    
    public long getSeconds() {
      return PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_seconds_get(swigCPtr, this);
    }
    
    /**
     * The padding array has its own native accessors like any other field.
     */
    public void setPadding(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_padding_set(swigCPtr, this, value);
    }
    
    public short[] getPadding() {
      return PPCommonJNI.GSRawDataRecords_t_GSUTCDataRecord_t_padding_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native UTC struct.
     */
    public GSUTCDataRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSUTCDataRecord_t(), true);
    }
    
  }
  
  
  /**
   * Device ID record: a size and a short array of ID data.
   */
  public static class GSDeviceIDRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSDeviceIDRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSDeviceIDRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSDeviceIDRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSDeviceIDRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSDeviceIDRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Forwards the whole ID array to the native setter.
     */
    public void setDeviceIdData(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSDeviceIDRecord_t_deviceIdData_set(swigCPtr, this, value);
    }
    
    public short[] getDeviceIdData() {
      return PPCommonJNI.GSRawDataRecords_t_GSDeviceIDRecord_t_deviceIdData_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native device ID struct.
     */
    public GSDeviceIDRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSDeviceIDRecord_t(), true);
    }
    
  }
  
  
  /**
   * Magnetometer data record: a size and a pointer to sample data held in an opaque wrapper.
   */
  public static class GSMagDataRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSMagDataRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSMagDataRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSMagDataRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSMagDataRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSMagDataRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Only the sample pointer's address is forwarded; a null wrapper stores address 0.
     */
    public void setSamples(SWIGTYPE_p_PPMagDataSample_t value) {
      PPCommonJNI.GSRawDataRecords_t_GSMagDataRecord_t_samples_set(swigCPtr, this, SWIGTYPE_p_PPMagDataSample_t.getCPtr(value));
    }
    
    /**
     * Returns null when the stored pointer is 0; otherwise a new wrapper built with false as the
     * second argument.
     */
    public SWIGTYPE_p_PPMagDataSample_t getSamples() {
      long cPtr = PPCommonJNI.GSRawDataRecords_t_GSMagDataRecord_t_samples_get(swigCPtr, this);
      return (cPtr == 0) ? null : new SWIGTYPE_p_PPMagDataSample_t(cPtr, false);
    }
    
    /**
     * Allocates and owns a new native magnetometer data struct.
     */
    public GSMagDataRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSMagDataRecord_t(), true);
    }
    
  }
  
  
  /**
   * VSR data record: a size and a short data array.
   */
  public static class GSVSRDataRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSVSRDataRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSVSRDataRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSVSRDataRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSVSRDataRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSVSRDataRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Forwards the whole data array to the native setter in one call.
     */
    public void setData(short[] value) {
      PPCommonJNI.GSRawDataRecords_t_GSVSRDataRecord_t_data_set(swigCPtr, this, value);
    }
    
    public short[] getData() {
      return PPCommonJNI.GSRawDataRecords_t_GSVSRDataRecord_t_data_get(swigCPtr, this);
    }
    
    /**
     * Allocates and owns a new native VSR data struct.
     */
    public GSVSRDataRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSVSRDataRecord_t(), true);
    }
    
  }
  
  
  /**
   * IMU data record: a size and a pointer to sample data held in an opaque wrapper.
   */
  public static class GSIMUDataRecord_t {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    
    public GSIMUDataRecord_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(GSIMUDataRecord_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          PPCommonJNI.delete_GSRawDataRecords_t_GSIMUDataRecord_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void setSize(int value) {
      PPCommonJNI.GSRawDataRecords_t_GSIMUDataRecord_t_size_set(swigCPtr, this, value);
    }
    
    public int getSize() {
      return PPCommonJNI.GSRawDataRecords_t_GSIMUDataRecord_t_size_get(swigCPtr, this);
    }
    
    /**
     * Only the sample pointer's address is forwarded; a null wrapper stores address 0.
     */
    public void setSamples(SWIGTYPE_p_PPIMUDataSample_t value) {
      PPCommonJNI.GSRawDataRecords_t_GSIMUDataRecord_t_samples_set(swigCPtr, this, SWIGTYPE_p_PPIMUDataSample_t.getCPtr(value));
    }
    
    /**
     * Returns null when the stored pointer is 0; otherwise a new wrapper built with false as the
     * second argument.
     */
    public SWIGTYPE_p_PPIMUDataSample_t getSamples() {
      long cPtr = PPCommonJNI.GSRawDataRecords_t_GSIMUDataRecord_t_samples_get(swigCPtr, this);
      return (cPtr == 0) ? null : new SWIGTYPE_p_PPIMUDataSample_t(cPtr, false);
    }
    
    /**
     * Allocates and owns a new native IMU data struct; passing it to the outer record's
     * setIMUSamples leaves ownership of this struct with this wrapper on the Java side.
     */
    public GSIMUDataRecord_t() {
      this(PPCommonJNI.new_GSRawDataRecords_t_GSIMUDataRecord_t(), true);
    }
    
  }
  
}
