/*
 * Persists a device as a row of the devices table. Only fields annotated with DatabaseField are
 * stored; battery, connection, last face-normal data, the current club and the accel update map
 * live only in memory and return to their defaults when a row is loaded. setField and getField
 * give name-based access keyed by the Fields enum, resolving a declared accessor by reflection and
 * falling back to the raw field. saveChanges writes the row through the shared device DAO.
 */
package com.bravonia.spconsumer.persistence;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.bravonia.satellitelibrary.SatelliteObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "devices")
public class Device implements SatelliteObject
{
    /**
     * Each name is looked up reflectively as a declared field of this class; fieldNameFor gives the
     * field of the two names that differ from it.
     */
    public enum Fields {
        /**
         * A new constant needs a declared field of the same name or a mapping in fieldNameFor;
         * otherwise setField and getField throw IllegalArgumentException.
         */
        name, firmwareRevision, hardwareId, versionMajor, versionMinor, chargerStatus,
        batteryMillivolts, batteryVeryLow, isConnected, untransferredSwingCount, errorLogDictionary,
        overriddenKeyValueConstants, queuedRegistrationInfo, registrationInfo, lastConnectionDate,
        lastCalibrationTimestamp, lastAccelCalibrationData, lastGyroCalibrationData, lastFaceNormalCalibration,
        savedFaceNormalCalibration, hasAskedForRegistration, isImported
    }

    /**
     * Zero until the first insert assigns an id.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String firmwareRevision;

    @DatabaseField
    private String hardwareId;

    @DatabaseField
    private short versionMajor;

    @DatabaseField
    private short versionMinor;

    @DatabaseField
    private short chargerStatus;

    /**
     * Not persisted.
     */
    boolean batteryBelowPowerDownLevel;

    private int batteryMillivolts;

    private boolean batteryVeryLow;

    private boolean isConnected;

    // number of swings the device has waiting for transfer
    @DatabaseField
    private int untransferredSwingCount;

    /**
     * Stored as a serialized Java object rather than as columns.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> errorLogDictionary;

    @DatabaseField
    private long lastCalibrationTimestamp;

    /**
     * Reached from the enum as lastConnectionDate.
     */
    @DatabaseField
    private long lastConnectionTimestamp;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> overriddenKeyValueConstants;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] lastGyroCalibrationData;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] lastAccelCalibrationData;

    /**
     * Not annotated, so unlike savedFaceNormalCalibration it is not stored in the row.
     */
    private byte[] lastFaceNormalCalibrationData;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] lastMagCalibrationData;

    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] savedFaceNormalCalibration;

    @DatabaseField
    private String queuedRegistrationInfo;

    /**
     * A wrapper type, so it reads as null until it is set.
     */
    @DatabaseField
    private Boolean hasAskedForRegistration;

    @DatabaseField
    private String registrationInfo;

    @DatabaseField
    private Boolean isImported;

    /**
     * The current club is held only in memory.
     */
    GolfClub club;

    Map<String, byte[]> accelCalibrationUpdateDict;

    public Device() {
        // The map starts empty on each new object, including objects that ORMLite builds from
        // rows.
        accelCalibrationUpdateDict = new HashMap<String, byte[]>();
    }

    /**
     * Example: lastConnectionDate maps to lastConnectionTimestamp; versionMajor stays
     * versionMajor.
     */
    private static String fieldNameFor(Fields field) {
        switch (field) {
            case lastConnectionDate: return "lastConnectionTimestamp";
            case lastFaceNormalCalibration: return "lastFaceNormalCalibrationData";
            default: return field.name();
        }
    }

    /**
     * Builds the setter name by upper-casing the first letter, so versionMajor becomes
     * setVersionMajor, and looks it up with the field's exact type. isImported is a Boolean field
     * while its setter takes boolean, so that lookup fails and the field is set directly.
     * savedFaceNormalCalibration has no setSavedFaceNormalCalibration, so it is also set directly.
     */
    public void setField(Fields field, Object val)
    {
        String fieldKey = fieldNameFor(field);
        try {
            Field fieldObj = this.getClass().getDeclaredField(fieldKey);
            String setterKey = "set" + fieldKey.substring(0, 1).toUpperCase() + fieldKey.substring(1);
            Class fieldType = fieldObj.getType();
            // try looking for a corresponding setter method, as that is often a better choice.
            // if there is no corresponding setter method, we should set the field object itself.
            try {
                Method setterMethod = this.getClass().getDeclaredMethod(setterKey, fieldType);
                setterMethod.setAccessible(true);
                // invoke unboxes the value, so val must be the matching wrapper: an Integer for a
                // short field fails and is caught below.
                setterMethod.invoke(this, val);
            } catch (NoSuchMethodException noSuchMethExc) {
                fieldObj.setAccessible(true);
                fieldObj.set(this, val);
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            // Every failure, such as a missing field or a wrong value type, surfaces as
            // IllegalArgumentException naming the resolved field.
            throw new IllegalArgumentException("failed setting " + fieldKey);
        }
    }

    /**
     * Looks for a no-argument getter built the same way as the setter name, for example
     * getIsConnected for isConnected, and otherwise reads the field. Primitive values come back
     * boxed.
     */
    public Object getField(Fields field)
    {
        String fieldKey = fieldNameFor(field);
        try {
            Field fieldObj = this.getClass().getDeclaredField(fieldKey);
            String getterKey = "get" + fieldKey.substring(0, 1).toUpperCase() + fieldKey.substring(1);
            try {
                Method getterMethod = this.getClass().getDeclaredMethod(getterKey);
                return getterMethod.invoke(this);
            } catch (NoSuchMethodException noSuchMethodExc) {
                fieldObj.setAccessible(true);
                return fieldObj.get(this);
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            throw new IllegalArgumentException("failed getting " + fieldKey);
        }
    }

    @Override
    public void saveChanges()
    {
        RuntimeExceptionDao<Device, Integer> deviceDao = DatabaseHelper.getDeviceDao();
        // createOrUpdate inserts when id is still zero and updates the existing row otherwise;
        // only annotated fields are written.
        deviceDao.createOrUpdate(this);
    }

    @Override
    public void setVersionMajor(short versionMajor) {
        this.versionMajor = versionMajor;
    }

    @Override
    public short getVersionMajor() {
        return versionMajor;
    }

    @Override
    public void setVersionMinor(short versionMinor) {
        this.versionMinor = versionMinor;
    }

    @Override
    public short getVersionMinor() {
        return versionMinor;
    }

    @Override
    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    @Override
    public String getHardwareId() {
        return hardwareId;
    }

    @Override
    public void setUntransferredSwingCount(int untransferredSwingCount) {
        this.untransferredSwingCount = untransferredSwingCount;
    }

    @Override
    public int getUntransferredSwingCount() {
        return untransferredSwingCount;
    }

    @Override
    public void setIsConnected(boolean connected) { this.isConnected = connected; }

    @Override
    public boolean getIsConnected() { return this.isConnected; }

    @Override
    public void setBatteryMillivolts(int batteryMillivolts) {
        this.batteryMillivolts = batteryMillivolts;
    }

    @Override
    public int getBatteryMillivolts() {
        return batteryMillivolts;
    }

    @Override
    public void setBatteryVeryLow(boolean batteryVeryLow)
    {
        this.batteryVeryLow = batteryVeryLow;
    }

    @Override
    public boolean getBatteryVeryLow()
    {
        return this.batteryVeryLow;
    }

    @Override
    public void setChargerStatus(short chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    @Override
    public short getChargerStatus() {
        return chargerStatus;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Exposed through the Fields enum as lastConnectionDate.
     */
    @Override
    public void setLastConnectionTimestamp(long lastConnectionTimestamp) {
        this.lastConnectionTimestamp = lastConnectionTimestamp;
    }

    @Override
    public long getLastConnectionTimestamp() {
        return lastConnectionTimestamp;
    }

    public void setLastCalibrationTimestamp(long lastCalibrationTimestamp) {
        this.lastCalibrationTimestamp = lastCalibrationTimestamp;
    }

    public long getLastCalibrationTimestamp() {
        return lastCalibrationTimestamp;
    }

    @Override
    public void setLastGyroCalibrationData(byte[] lastGyroCalibrationData) {
        this.lastGyroCalibrationData = lastGyroCalibrationData;
    }

    @Override
    public byte[] getLastGyroCalibrationData() {
        return lastGyroCalibrationData;
    }

    @Override
    public void setLastAccelCalibrationData(byte[] lastAccelCalibrationData) {
        this.lastAccelCalibrationData = lastAccelCalibrationData;
    }

    @Override
    public byte[] getLastAccelCalibrationData() {
        return lastAccelCalibrationData;
    }

    @Override
    public void setLastFaceNormalCalibrationData(byte[] normalCalDict)
    {
        this.lastFaceNormalCalibrationData = normalCalDict;
    }

    @Override
    public byte[] getLastFaceNormalCalibrationData()
    {
        return lastFaceNormalCalibrationData;
    }

    public void setSavedFaceNormalCalibrationData(byte[] normalCalDict)
    {
        // Stored in savedFaceNormalCalibration, which is persisted, unlike the last face-normal
        // data.
        this.savedFaceNormalCalibration = normalCalDict;
    }

    public byte[] getSavedFaceNormalCalibrationData()
    {
        return savedFaceNormalCalibration;
    }

    @Override
    public void setQueuedRegistrationInfo(String queuedRegistrationInfo)
    {
        this.queuedRegistrationInfo = queuedRegistrationInfo;
    }

    @Override
    public String getQueuedRegistrationInfo()
    {
        return queuedRegistrationInfo;
    }

    @Override
    public void setRegistrationInfo(String registrationInfo)
    {
        this.registrationInfo = registrationInfo;
    }

    @Override
    public String getRegistrationInfo()
    {
        return this.registrationInfo;
    }

    @Override
    public void setHasAskedForRegistration(Boolean hasAskedForRegistration)
    {
        this.hasAskedForRegistration = hasAskedForRegistration;
    }

    @Override
    public Boolean getHasAskedForRegistration()
    {
        return hasAskedForRegistration;
    }

    public void setIsImported(boolean isImported)
    {
        // The primitive argument is boxed, so a value set through this setter is never null.
        this.isImported = isImported;
    }

    public Boolean getIsImported()
    {
        return isImported;
    }

    @Override
    public boolean getBatteryBelowPowerDownLevel()
    {
        return batteryBelowPowerDownLevel;
    }

    @Override
    public void setBatteryBelowPowerDownLevel(boolean belowLevel)
    {
        this.batteryBelowPowerDownLevel = belowLevel;
    }

    @Override
    public Map<String, byte[]> getAccelCalibrationUpdateDict()
    {
        // Returns the live map, so callers change the device's own map in place.
        return accelCalibrationUpdateDict;
    }

    public GolfClub getCurrentClub()
    {
        // Held in memory only, so it is null on a device loaded from the database.
        return club;
    }
    public void setCurrentClub(GolfClub club)
    {
        this.club = club;
    }

}
