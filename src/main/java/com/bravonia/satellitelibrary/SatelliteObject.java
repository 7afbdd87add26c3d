package com.bravonia.satellitelibrary;

import java.util.Map;

/**
 * The {@link com.bravonia.satellitelibrary.SatelliteObject} interface stores properties of satellites.
 */
public interface SatelliteObject {
    /**
     * Check whether the user has been asked about registration.
     *
     * @return the satellite's "hasAskedForRegistration" Boolean
     */
    Boolean getHasAskedForRegistration();

    /**
     * Set whether the user has been asked about registration.
     *
     * @param hasAskedForRegistration whether the user has been asked about registration.
     */
    void setHasAskedForRegistration(Boolean hasAskedForRegistration);

    /**
     * Get the satellite's registration info.
     *
     * @return the satellite's registration info.
     */
    String getRegistrationInfo();

    /**
     * Set the satellite's registration info.
     *
     * @param regInfo the satellite's registration info
     */
    void setRegistrationInfo(String regInfo);

    /**
     * Get the satellite's <b>queued</b> registration info.
     *
     * @return the satellite's <b>queued</b> registration info.
     */
    String getQueuedRegistrationInfo();

    /**
     * Set the satellite's <b>queued</b> registration info.
     *
     * @param queuedRegInfo the satellite's <b>queued</b> registration info.
     */
    void setQueuedRegistrationInfo(String queuedRegInfo);

    /**
     * Gets the device's last accelerometer calibration data.
     *
     * @return the device's last accelerometer calibration data.
     */
    byte[] getLastAccelCalibrationData();

    /**
     * Sets the device's last accelerometer calibration data.
     *
     * @param lastAccelCalData the device's last accelerometer calibration data.
     */
    void setLastAccelCalibrationData(byte[] lastAccelCalData);

    /**
     * Gets the device's last gyroscope calibration data.
     *
     * @return the device's last gyroscope calibration data.
     */
    byte[] getLastGyroCalibrationData();

    /**
     * Sets the device's last gyroscope calibration data.
     *
     * @param lastGyroCalData the device's last gyroscope calibration data.
     */
    void setLastGyroCalibrationData(byte[] lastGyroCalData);

    /**
     * Gets an accelerometer recalibration dict, mapping names to byte[] values.
     *
     * @return the map of data
     */
    Map<String, byte[]> getAccelCalibrationUpdateDict();

    /**
     * Gets the device's last face normal calibration data.
     *
     * @return the device's last face normal calibration data.
     */
    byte[] getLastFaceNormalCalibrationData();

    /**
     * Sets the device's last face normal calibration data.
     *
     * @param pLastFaceNormalCalData the device's last face normal calibration data.
     */
    void setLastFaceNormalCalibrationData(byte[] pLastFaceNormalCalData);

    /**
     * Get the last time the device was connected.
     *
     * @return the last time the device was connected.
     */
    long getLastConnectionTimestamp();

    /**
     * Set the last time the device was connected.
     *
     * @param lcts the last time the device was connected.
     */
    void setLastConnectionTimestamp(long lcts);

    /**
     * Gets whether the battery is below its power down level
     *
     * @return whether the battery is below its power down level
     */
    boolean getBatteryBelowPowerDownLevel();

    /**
     * Set whether the battery is below its power down level
     *
     * @param batteryBelowPowerDownLevel whether the battery is below its power down level
     */
    void setBatteryBelowPowerDownLevel(boolean batteryBelowPowerDownLevel);

    /**
     * Gets whether the battery is very low
     *
     * @return whether the battery is very low
     */
    boolean getBatteryVeryLow();

    /**
     * Sets whether the battery is very low
     *
     * @param pBatteryVeryLow whether the battery is very low
     */
    void setBatteryVeryLow(boolean pBatteryVeryLow);

    /**
     * Gets the current battery voltage, in millivolts.
     *
     * @return the battery voltage in millivolts.
     */
    int getBatteryMillivolts();

    /**
     * Sets the battery voltage currently in the satellite, in millivolts.
     *
     * @param batteryMillivolts the battery voltage in millivolts.
     */
    void setBatteryMillivolts(int batteryMillivolts);

    /**
     * Gets the device's charger status.
     *
     * @return the charger status.
     */
    short getChargerStatus();

    /**
     * Sets a charger status.
     *
     * @param chargerStatus the charger status.
     */
    void setChargerStatus(short chargerStatus);

    /**
     * Gets the device's hardware ID.
     *
     * @return a hardware identifier String
     */
    String getHardwareId();

    /**
     * Sets the device's hardware ID.
     *
     * @param hardwareId a hardware identifier String
     */
    void setHardwareId(String hardwareId);

    /**
     * Gets the device's major version number.
     *
     * @return the device's major version number.
     */
    short getVersionMajor();

    /**
     * Sets the device's major version number.
     *
     * @param versionMajor the device's major version number.
     */
    void setVersionMajor(short versionMajor);

    /**
     * Gets the device's minor version number.
     *
     * @return the device's minor version number.
     */
    short getVersionMinor();

    /**
     * Sets the device's minor version number.
     *
     * @param versionMinor the device's minor version number.
     */
    void setVersionMinor(short versionMinor);

    /**
     * Gets the number of swings not yet transferred from the device.
     *
     * @return the number of untransferred swings.
     */
    int getUntransferredSwingCount();

    /**
     * Sets the number of swings not yet transferred from the device.
     *
     * @param pUntransferredSwingCount the number of untransferred swings.
     */
    void setUntransferredSwingCount(int pUntransferredSwingCount);

    /**
     * Gets the satellite's name.
     *
     * @return the satellite's name.
     */
    String getName();

    /**
     * Sets the satellite's name.
     *
     * @param name the satellite's name.
     */
    void setName(String name);

    /**
     * Returns the "isConnected" status.
     *
     * @return true if it's connected, false if not.
     */
    boolean getIsConnected();

    /**
     * Sets the "is connected" status.
     *
     * @param isConnected the new isConnected status.
     */
    void setIsConnected(boolean isConnected);

    /**
     * Call this after you make several changes, and they are all done at once or close together.
     */
    void saveChanges();
}
