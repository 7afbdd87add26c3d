/*
 * Stores one recorded golf swing as an ORMLite row in the golfswings table and rebuilds its
 * analysis through the native swing kit. getTimeline feeds the stored raw sensor bytes, the linked
 * club's measurements and the device version into a native swing object. It then writes validity,
 * error info, per-parameter values and the alert count back onto this object, and caches the
 * native handle until refreshTimeline or finalize frees it. The error and description methods turn
 * that stored state into display text. importSwingsFromData builds new swings from a shared byte
 * buffer, reusing or creating matching devices and clubs and grouping the swings into sections.
 */
package com.bravonia.spconsumer.persistence;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.spconsumer.DateFormatHelper;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClubMeasurements_t;
import com.bravonia.swig.golfswingkit.GSClub_e;
import com.bravonia.swig.golfswingkit.GSClub_t;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GSParameterKey_t;
import com.bravonia.swig.golfswingkit.GSParameter_t;
import com.bravonia.swig.golfswingkit.GSSwingErrorDomains_t;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.bravonia.swig.ppcommon.PPCommon;
import com.bravonia.swig.skyprokit.CPPSerializedSwing;
import com.bravonia.swig.spconsumer.SPConsumer;
import com.bravonia.swig.spconsumer.SerializedSwingExtra;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName="golfswings")
public class GolfSwing implements ISP3DSwingProtocol
{
    /**
     * Column names used by queries elsewhere. Each value must equal the columnName given on the
     * matching field, or the name of the field itself when no columnName is set.
     */
    public static final String
            ID_FIELD_NAME = "id",
            IS_DELETED_DEMO_FIELD_NAME = "isDeletedDemoSwing",
            NAME_FIELD_NAME = "name",
            VALID_FIELD_NAME = "valid",
            TRANSFERRING_FIELD_NAME = "transferring",
            TRANSFER_DATE_FIELD_NAME = "transferDate",
            PARAMETER_VERSION_FIELD_NAME = "parameterVersion",
            ISDEMO_FIELD_NAME = "isDemo";

    /**
     * Column names keyed by field. The foreign fields use the "_id" suffix because ORMLite stores
     * a foreign object as a column holding its id, under the field name plus "_id" by default.
     */
    public static final String
            FIELD_id = "id",
            FIELD_date = "date",
            FIELD_transferDate = "transferDate",
            FIELD_transferring = "transferring",
            FIELD_locationLongitude = "locationLongitude",
            FIELD_locationLatitude = "locationLatitude",
            FIELD_locationHorizontalAccuracy = "locationHorizontalAccuracy",
            FIELD_mSwingParameters = "mSwingParameters",
            FIELD_name = "name",
            FIELD_shotNumber = "shotNumber",
            FIELD_rightHanded = "rightHanded",
            FIELD_invalidInfo = "invalidInfo",
            FIELD_remoteId = "remoteId",
            FIELD_comments = "comments",
            FIELD_sectionKey = "sectionKey",
            FIELD_sectionCustomUserName = "sectionCustomUserName",
            FIELD_valid = "valid",
            FIELD_alertCount = "alertCount",
            FIELD_alertParameters = "alertParameters",
            FIELD_favorite = "favorite",
            FIELD_isDemo = "isDemo",
            FIELD_isImported = "isImported",
            FIELD_isSavedRemotely = "isSavedRemotely",
            FIELD_parameterVersion = "parameterVersion",
            FIELD_mGroove = "mGroove_id",
            FIELD_club = "club_id",
            FIELD_device = "device_id";

    /**
     * The anonymous subclass's enclosing class is this class, so the value is "GolfSwing" without
     * writing the name out as a literal.
     */
    private static final String
            CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();


    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    /**
     * Each constant must spell a declared field of this class exactly, because setField and
     * getField resolve it with getDeclaredField. Renaming a field without renaming its constant
     * makes those calls throw IllegalArgumentException. mSwingParameters and mGroove have no
     * constant.
     */
    public enum Fields {
        id, date, transferDate, transferring, locationLongitude, locationLatitude, locationHorizontalAccuracy, name, shotNumber, rightHanded, invalidInfo, remoteId, comments, sectionKey, sectionCustomUserName, valid, alertCount, alertParameters, favorite, isDemo, isImported, isSavedRemotely, parameterVersion, accelCalibrationData, gyroCalibrationData, magCalibrationData, rawSwingData, club, device
    }

    /**
     * Records why a swing calculation failed. It is saved as a Java-serialized blob in the
     * invalidInfo column, so it keeps plain int codes instead of the native enum wrappers, which
     * are not Serializable.
     */
    public static class InvalidSwingInfo implements Serializable
    {
        /**
         * Changing this id makes blobs already stored fail to deserialize when the row is loaded.
         */
        private static final long serialVersionUID = -4808666549730591177L;

        /**
         * The three ints hold swigValue codes and are converted back with swigToEnum in the
         * getters below.
         */
        private int mErrDomain;
        private int mErr;
        private int mValidationErr;

        /**
         * None of the three arguments may be null, because swigValue is called on each one.
         * getTimeline passes the result of its own error selection as domain and err.
         */
        public InvalidSwingInfo(GSSwingErrorDomains_t domain, GSErr err, GSErr validationErr) {
            super();
            mErrDomain = domain.swigValue();
            mErr = err.swigValue();
            mValidationErr = validationErr.swigValue();
        }

        public GSSwingErrorDomains_t getDomain() {
            return GSSwingErrorDomains_t.swigToEnum(mErrDomain);
        }

        public GSErr getErr() {
            return GSErr.swigToEnum(mErr);
        }

        public GSErr getValidationErr() {
            return GSErr.swigToEnum(mValidationErr);
        }
    }


    /**
     * Releases the cached native swing when the garbage collector reclaims this object. Native
     * memory is not managed by the JVM, so without this step each discarded swing that built a
     * timeline would leave that memory allocated.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (mCachedTimeline != null)
                GolfSwingKit.GSFreeSwing2(mCachedTimeline);
            mCachedTimeline = null;
        } finally {
            super.finalize();
        }
    }

    /**
     * Assigned by the database on insert. saveChanges relies on it to decide between insert and
     * update.
     */
    @DatabaseField(generatedId=true)
    private int id;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }


    /**
     * Recorded time in milliseconds, as shown by importSwingsFromData setting it from a
     * millisecond timestamp and getShortDescription formatting it as a date.
     */
    @DatabaseField
    private long date;
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }


    @DatabaseField(columnName = TRANSFER_DATE_FIELD_NAME)
    private long transferDate;
    public long getTransferDate() { return transferDate; }
    public void setTransferDate(long transferDate) { this.transferDate = transferDate; }

    /**
     * While true, getTimeline returns null, and the error text and recovery methods return null as
     * well.
     */
    @DatabaseField(columnName = TRANSFERRING_FIELD_NAME)
    private boolean transferring;
    public boolean getTransferring() { return transferring; }
    public void setTransferring(boolean transferring) { this.transferring = transferring; }


    /**
     * The location columns are boxed Doubles, so a swing with no location keeps null here instead
     * of zero.
     */
    @DatabaseField
    private Double locationLongitude;
    public Double getLocationLongitude() { return locationLongitude; }
    public void setLocationLongitude(Double longitude) { locationLongitude = longitude; }

    @DatabaseField
    private Double locationLatitude;
    public Double getLocationLatitude() { return locationLatitude; }
    public void setLocationLatitude(Double latitude) { locationLatitude = latitude; }

    @DatabaseField
    private Double locationHorizontalAccuracy;
    public Double getLocationHorizontalAccuracy() { return locationHorizontalAccuracy; }
    public void setLocationHorizontalAccuracy(Double horizontalAccuracy) { locationHorizontalAccuracy = horizontalAccuracy; }


    @DatabaseField(columnName = NAME_FIELD_NAME)
    private String name;
    public String getName() { return name; }
    public void setName(String value) { name = value; }

    @DatabaseField
    private int shotNumber;
    public int getShotNumber() { return shotNumber; }
    public void setShotNumber(int shotNumber) { this.shotNumber = shotNumber; }

    @DatabaseField
    private boolean rightHanded;
    public boolean getRightHanded() { return rightHanded; }
    public void setRightHanded(boolean rightHanded) { this.rightHanded = rightHanded; }


    /**
     * Set by getTimeline on a failed calculation and cleared on success. The error text methods
     * read it whenever valid is false.
     */
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private InvalidSwingInfo invalidInfo;
    public InvalidSwingInfo getInvalidInfo() { return invalidInfo; }
    public void setInvalidInfo(InvalidSwingInfo invalidInfo) { this.invalidInfo = invalidInfo; }

    @DatabaseField
    private String remoteId;
    public String getRemoteId() { return remoteId; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }

    @DatabaseField(dataType=DataType.LONG_STRING)
    private String comments;
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }

    /**
     * Timestamp of the section this swing belongs to, taken from the sectioner's current section
     * when a swing is imported.
     */
    @DatabaseField
    private long sectionKey;
    public long getSectionKey() { return sectionKey; }
    public void setSectionKey(long sectionKey) { this.sectionKey = sectionKey; }

    @DatabaseField
    private String sectionCustomUserName;
    public String getSectionCustomUserName() { return sectionCustomUserName; }
    public void setSectionCustomUserName(String sectionCustomUserName) { this.sectionCustomUserName = sectionCustomUserName; }

    @DatabaseField(columnName = VALID_FIELD_NAME)
    private boolean valid;
    public boolean getValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }

    /**
     * Recomputed by updateAlertCount each time getTimeline runs. It is 0 when the swing is
     * invalid.
     */
    @DatabaseField
    private Integer alertCount;
    public Integer getAlertCount() { return alertCount; }
    public void setAlertCount(Integer alertCount) { this.alertCount = alertCount; }

    /**
     * Parameter names that triggered an alert, stored as strings so the list can be
     * Java-serialized. Set to null when the swing is invalid.
     */
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private ArrayList<String> alertParameters;

    /**
     * Values of computed swing parameters keyed by SwingParameterKey name, serialized into one
     * column. A key that is absent means the parameter has no value for this swing.
     */
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private HashMap<String, Float> mSwingParameters = new HashMap<String, Float>();

    @DatabaseField
    private boolean favorite;
    public boolean getFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    /**
     * Demo swings make getTimeline override the native club hash with a hash of the club
     * measurements.
     */
    @DatabaseField(columnName = ISDEMO_FIELD_NAME)
    private boolean isDemo;
    public boolean getIsDemo() { return isDemo; }
    public void setIsDemo(boolean isDemo) { this.isDemo = isDemo; }

    @DatabaseField
    private boolean isDeletedDemoSwing = false;
    public boolean getIsDeletedDemoSwing() { return isDeletedDemoSwing; }
    public void setIsDeletedDemoSwing(boolean isDeletedDemoSwing) { this.isDeletedDemoSwing = isDeletedDemoSwing; }


    @DatabaseField
    private boolean isImported;
    public boolean getIsImported() { return isImported; }
    public void setIsImported(boolean isImported) { this.isImported = isImported; }

    @DatabaseField
    private boolean isSavedRemotely;
    public boolean getIsSavedRemotely() { return isSavedRemotely; }
    public void setIsSavedRemotely(boolean isSavedRemotely) { this.isSavedRemotely = isSavedRemotely; }


    /**
     * Boxed so that a missing version is stored as null.
     */
    @DatabaseField
    private Double parameterVersion;
    public Double getParameterVersion() { return parameterVersion; }
    public void setParameterVersion(Double parameterVersion) { this.parameterVersion = parameterVersion; }


    /**
     * The three calibration blobs have no accessors and are reachable only through getField and
     * setField with the Fields names.
     */
    @DatabaseField(dataType=DataType.BYTE_ARRAY)
    private byte[] accelCalibrationData;

    @DatabaseField(dataType=DataType.BYTE_ARRAY)
    private byte[] gyroCalibrationData;

    @DatabaseField(dataType=DataType.BYTE_ARRAY)
    private byte[] magCalibrationData;



    /**
     * Sensor samples passed as-is to GSCalculateSwingFromIMUData. getTimeline reloads the row when
     * this is null.
     */
    @DatabaseField(dataType=DataType.BYTE_ARRAY)
    private byte[] rawSwingData;
    public byte[] getRawSwingData() {
        return rawSwingData;
    }

    public void setRawSwingData(byte[] rawSwingData) {
        this.rawSwingData = rawSwingData;
    }





    /**
     * foreignAutoRefresh makes ORMLite load the full club row whenever this swing is loaded, so
     * the club's measurements are available to getTimeline without a separate query.
     */
    @DatabaseField(foreign=true, foreignAutoRefresh=true)
    private GolfClub club;
    public GolfClub getClub() { return club; }
    public void setClub(GolfClub club) { this.club = club; }


    @DatabaseField(foreign=true, foreignAutoRefresh=true)
    private Groove mGroove;

    /**
     * Read directly by getTimeline for its version numbers, so it must be set before a timeline is
     * built.
     */
    @DatabaseField(foreign=true, foreignAutoRefresh=true)
    private Device device;
    public void setDevice(Device device) { this.device = device; }



    /**
     * Converts the stored names back to keys. A name that no longer matches a SwingParameterKey
     * constant makes valueOf throw, and that entry is dropped silently, so the result can be
     * shorter than the stored list.
     */
    public List<SwingParameterKey> getAlertParameters() {
        List<SwingParameterKey> output = new ArrayList<SwingParameterKey>(alertParameters.size());
        for (String p : alertParameters) {
            try {
                output.add(SwingParameterKey.valueOf(p));
            } catch (Exception e) { /* ignore */ }
        }
        return output;
    }

    /**
     * Stores the keys by enum name so they can be matched with valueOf later. The list passed in
     * is not kept.
     */
    public void setAlertParameters(ArrayList<SwingParameterKey> alertParameters) {
        ArrayList<String> outputParams = new ArrayList<String>(alertParameters.size());
        for (SwingParameterKey key : alertParameters) {
            outputParams.add(key.name());
        }
        this.alertParameters = outputParams;
    }


    /**
     * Reflective write addressed by enum name. For example, Fields.isDemo resolves to the field
     * isDemo and the setter setIsDemo(boolean), which is invoked with the given value.
     */
    public void setField(Fields field, Object value) {
        setField(field.name(), value);
    }

    /**
     * Turns any reflection failure from trySetField into an IllegalArgumentException after
     * printing the cause.
     */
    private void setField(String fieldName, Object value)
    {
        Exception e = trySetField(fieldName, value);
        if (e != null) {
            e.printStackTrace();
            throw new IllegalArgumentException("failed setting " + fieldName);
        }
        return;
    }

    /**
     * Returns the exception instead of throwing it, so callers such as setSwingParameter can treat
     * a failure as "not a field of this class" and fall back. Returns null on success.
     */
    private Exception trySetField(String fieldName, Object value)
    {
        try {
            // get the Field object from the current object's class with the specified field name
            Field field = getClass().getDeclaredField(fieldName);

            // Builds the JavaBean setter name by upper-casing the first letter, using Locale.US so
            // the result does not depend on the device language. For example, shotNumber becomes
            // setShotNumber.
            String setter = "set" + fieldName.substring(0, 1).toUpperCase(Locale.US) + fieldName.substring(1);
            Class<?> fieldType = field.getType();
            Method setterMethod = null;
            try {
                // The setter must take exactly the field's declared type. A setter with a
                // different parameter type is not found, and the field is written directly
                // instead.
                setterMethod = getClass().getDeclaredMethod(setter, fieldType);
            } catch (NoSuchMethodException e) {
                setterMethod = null;
            }

            // Writing the field directly skips any logic a setter would run. A null value for a
            // primitive field, or a value of the wrong type, throws here or from invoke, and the
            // exception is returned.
            if (setterMethod == null) {
                // if there is no setter defined, just access the underlying field itself
                field.setAccessible(true);
                field.set(this, value);
            } else {
                // if setter exists, use it
                setterMethod.setAccessible(true);
                setterMethod.invoke(this, value);
            }
        } catch (Exception e) {
            return e;
        }
        return null;
    }


    /**
     * Wraps the reflective read so that callers using the enum get an unchecked
     * IllegalArgumentException instead of a checked exception.
     */
    public Object getField(Fields field)  {
        String fieldName = field.name();
        try {
            return getField(fieldName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("failed getting " + fieldName);
        }
    }

    /**
     * Reads by field name, preferring a no-argument getter named get plus the capitalized field
     * name. The field must be declared on this class, or NoSuchFieldException is thrown before any
     * getter lookup.
     */
    public Object getField(String fieldName) throws NoSuchFieldException {
        // get the Field object from the current object's class with the specified field name
        Field field = getClass().getDeclaredField(fieldName);

        // try to find the get method first
        String getter = "get" + fieldName.substring(0, 1).toUpperCase(Locale.US) + fieldName.substring(1);
        Method getterMethod = null;
        try {
            getterMethod = getClass().getDeclaredMethod(getter);
        } catch (Exception e) {
            getterMethod = null;
        }

        // If the getter throws when invoked, the value is read from the field instead, so a
        // failing getter does not fail the read.
        if (getterMethod != null) {
            // if getter exists, use it
            try {
                getterMethod.setAccessible(true);
                return getterMethod.invoke(this);
            } catch (Exception e) {
                // fall back to the underlying field below
            }
        }

        // if there is no usable getter, just access the underlying field itself
        field.setAccessible(true);
        // The field value is returned boxed, for example an Integer for the int shotNumber.
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            // should never happen after setAccessible(true)
            e.printStackTrace();
            throw new IllegalStateException("IllegalAccessException received even after setAccessible(true)???");
        }
    }


    /**
     * A key whose name matches a declared field is written to that field through trySetField. Any
     * other key, or a write that fails, for example because of a type mismatch, goes into
     * mSwingParameters. The map is only persisted when saveChanges runs.
     */
    public void setSwingParameter(SwingParameterKey key, Float value) {
        Exception e = trySetField(key.name(), value);
        if (e == null) {
            // successfully set one of the core fields of Swing, so we're done
        } else {
            // vanilla swing parameter, just add it to the map and save that map
            mSwingParameters.put(key.name(), value);
        }
    }

    /**
     * Reads only from mSwingParameters. A value stored in a same-named field by setSwingParameter
     * is not returned here.
     */
    public Float getSwingParameter(SwingParameterKey key) {
        return mSwingParameters.get(key.name());
    }

    /**
     * Clearing through the field fails silently for primitive fields, because null cannot be
     * assigned to them. The map entry is removed in every case.
     */
    public void clearSwingParameter(SwingParameterKey key) {
        trySetField(key.name(), null);
        // no-op unless the key names a field of this class
        mSwingParameters.remove(key.name());
    }

    /**
     * Lists, in AllKeys order, every key that currently has a value in mSwingParameters.
     */
    public List<SwingParameterKey> getValidParameters() {
        List<SwingParameterKey> output = new ArrayList<SwingParameterKey>();
        for (SwingParameterKey key : SwingParameterKey.AllKeys()) {
            Float value = getSwingParameter(key);
            if (value != null) {
                output.add(key);
            }
        }
        return output;
    }

    /**
     * createOrUpdate inserts the row when the id is not in the table and updates it otherwise. A
     * new swing therefore receives its generated id here.
     */
    public void saveChanges() {
        DatabaseHelper.getGolfSwingDao().createOrUpdate(this);
    }

    /**
     * Reloads every column of this object from its row by id, overwriting any unsaved changes held
     * in memory.
     */
    private void hydrate() {
        DatabaseHelper.getGolfSwingDao().refresh(this);
    }


    /**
     * Native swing handle shared by getTimeline, refreshTimeline, getSwingHandle and finalize. It
     * is non-null only after a successful calculation.
     */
    private SWIGTYPE_p_GSSwing_t_ mCachedTimeline = null;
    /**
     * Builds the native swing once and caches it until refreshTimeline or finalize frees it. On a
     * failed calculation the native swing is freed and null is returned, with nothing cached, so
     * the next call tries again. Both paths rewrite valid, invalidInfo, the parameters and the
     * alert count, but nothing is saved. Without a club, null is returned and nothing is changed.
     * The device must be set before this is called.
     */
    public SWIGTYPE_p_GSSwing_t_ getTimeline() {
        // A cached handle is returned even if the club, device or raw data have changed since it
        // was built. refreshTimeline is the way to rebuild it.
        if (mCachedTimeline != null)
            return mCachedTimeline;

        if (getTransferring())
            // no timeline can be built while the swing is still being transferred
            return null;

        // Loads the raw data from the database when this object does not hold it. The reload also
        // overwrites every other column in memory.
        if (getRawSwingData() == null) {
            hydrate();
        }

        if (getClub() == null)
            // no timeline can be built without a club
            return null;

        SWIGTYPE_p_GSSwing_t_ timeline = null;
        timeline = GolfSwingKit.GSCreateSwing();

        if (timeline == null) {
            Log.e(LOG_TAG, "Couldn't create swing");
            throw new IllegalStateException("Couldn't create swing");
        }

        GSClub_t gsClubKitObj = new GSClub_t();
        // The club type's ordinal is used as the native enum value, so the order of PPClubType
        // constants must stay aligned with the GSClub_e values.
        gsClubKitObj.setType(GSClub_e.swigToEnum(getClub().getClubType().ordinal()));
        gsClubKitObj.setLoftNumber(getClub().getLoftNumber());

        GSClubMeasurements_t gsClubMeasurementsKitObj = new GSClubMeasurements_t();
        gsClubMeasurementsKitObj.setLength((float)getClub().getLength());
        gsClubMeasurementsKitObj.setManufacturedLie((float)getClub().getManufacturedLieAngle());
        gsClubMeasurementsKitObj.setManufacturedLoft((float)getClub().getManufacturedLoftAngle());
        gsClubMeasurementsKitObj.setCenterFaceOffsetX((float)getClub().getCenterFaceOffsetX());
        gsClubMeasurementsKitObj.setCenterFaceOffsetZ((float)getClub().getCenterFaceOffsetZ());
        gsClubMeasurementsKitObj.setLeadingEdgeOffsetY((float)getClub().getLeadingEdgeOffsetY());

        gsClubKitObj.setMeasurements(gsClubMeasurementsKitObj);

        // A club error does not stop the calculation here. It is remembered and decides the error
        // domain below if the device call succeeded.
        GSErr clubErr = GolfSwingKit.GSSetClub(timeline, gsClubKitObj);
        if (clubErr != GSErr.GSSuccess) {
            Log.w(LOG_TAG, "WARNING: GSSetClub returned an error:");
            GolfSwingKit.GSPrintErrorCode(clubErr);
        }

        // For demo swings the club hash is taken from the measurements just set, so the native kit
        // sees the club as matching its own data.
        if (isDemo)
        {
            GolfSwingKit.GSOverrideClubHash(timeline, GolfSwingKit.GSHashClubMeasurements(gsClubMeasurementsKitObj));
        }

        // The two remaining arguments are passed as null. A failure here is recorded and, after
        // the calculation, takes priority over every other error when choosing the domain.
        GSErr deviceErr = GolfSwingKit.GSSetDeviceParameters(timeline,
                device.getVersionMajor(),
                device.getVersionMinor(),
                null,
                null);
        if (deviceErr != GSErr.GSSuccess) {
            Log.w(LOG_TAG, "ERROR: GSSetDeviceParameters returned error:");
            GolfSwingKit.GSPrintErrorCode(deviceErr);
        }

        // Runs even when the club or device step failed, so that the validation error read further
        // down comes from this calculation.
        GSErr swingErr = GolfSwingKit.GSCalculateSwingFromIMUData(timeline, getRawSwingData());


        // Any one failing step marks the swing invalid, even when the calculation itself returned
        // success.
        if (swingErr != GSErr.GSSuccess
                || clubErr != GSErr.GSSuccess
                || deviceErr != GSErr.GSSuccess) {
            Log.w(LOG_TAG, "ERROR: Swing calculation failed with error:");
            GolfSwingKit.GSPrintErrorCode(swingErr);

            setValid(false);

            GSSwingErrorDomains_t errDomain = null;
            GSErr errCode = null;

            // Domain priority is device, then club, then calculation. For example, with deviceErr
            // success, clubErr GSInvalidClubLength and swingErr failing, the domain is
            // GSInvalidClubDomain and the code is GSInvalidClubLength.
            if (deviceErr != GSErr.GSSuccess) {
                errDomain = GSSwingErrorDomains_t.GSInvalidDeviceDomain;
                errCode = deviceErr;
            } else if (clubErr != GSErr.GSSuccess) {
                errDomain = GSSwingErrorDomains_t.GSInvalidClubDomain;
                errCode = clubErr;
            } else if (swingErr != GSErr.GSSuccess) {
                errDomain = GSSwingErrorDomains_t.GSFailedCalculationDomain;
                errCode = swingErr;
            }

            // The validation error is read before the native swing is freed, because it comes from
            // that swing.
            GSErr buitin = GolfSwingKit.GSSwingValidationError(timeline);

            setInvalidInfo(new InvalidSwingInfo(errDomain, errCode, buitin));

            // After freeing, timeline is set to null, so the null stored into mCachedTimeline
            // below makes the next call try the whole build again.
            GolfSwingKit.GSFreeSwing2(timeline);

            timeline = null;

            // Removes every stored parameter so that values from an earlier successful calculation
            // do not survive on an invalid swing.
            for (SwingParameterKey key : SwingParameterKey.AllKeys()) {
                clearSwingParameter(key);
            }

        } else {
            // Only the keys that apply to this club type are read from the native swing. A key
            // without a native counterpart, or one whose status is not success, is cleared instead
            // of keeping an older value.
            List<SwingParameterKey> validKeys = SwingParameterKey.AllKeysForClubType(gsClubKitObj.getType());
            for (SwingParameterKey key : validKeys) {
                GSParameterKey_t kitKey = key.toGSKitKey();
                if (kitKey != GSParameterKey_t.GSParameterKeyUnknown) {
                    GSParameter_t gsSwingParameterKitObj = GolfSwingKit.GSGetParameterForKey(timeline, kitKey);
                    if (gsSwingParameterKitObj.getStatus() == GSErr.GSSuccess) {
                        setSwingParameter(key, gsSwingParameterKitObj.getValue());
                    } else {
                        clearSwingParameter(key);
                    }
                    // Each parameter object wraps native memory and is released straight after its
                    // value is copied.
                    gsSwingParameterKitObj.delete();
                } else {
                    clearSwingParameter(key);
                }
            }
            // Clears keys that do not apply to this club type, for example values left over after
            // the swing's club was changed to another type.
            for (SwingParameterKey tryClearKey : SwingParameterKey.AllKeys()) {
                if (!validKeys.contains(tryClearKey)) {
                    clearSwingParameter(tryClearKey);
                }
            }

            // The native kit reports handedness as an int, compared against the shared true
            // constant.
            int iRightHanded = GolfSwingKit.GSIsRightHanded(timeline);
            setRightHanded(iRightHanded == PPCommon.GSTrue);

            setValid(true);
            setInvalidInfo(null);
        }

        // Runs on both paths, caching the handle on success and storing null on failure.
        mCachedTimeline = timeline;

        // The club structs are released only after the calculation, since the native swing
        // received them through GSSetClub and the demo hash step.
        gsClubKitObj.delete();
        gsClubMeasurementsKitObj.delete();

        // Depends on valid and the parameters written above, so it must stay after both branches.
        updateAlertCount();
        return timeline;
    }

    /**
     * Forces a rebuild after the club, device or raw data change. The cached native swing is freed
     * first so that getTimeline does not return it.
     */
    public void refreshTimeline() {
        if (mCachedTimeline != null) {
            GolfSwingKit.GSFreeSwing2(mCachedTimeline);
            mCachedTimeline = null;

        }
        getTimeline();
    }


    /**
     * Resolves a string resource by its name at runtime. A name with no matching resource gives
     * identifier 0, and getString then throws Resources.NotFoundException.
     */
    private static String localizedString(String key) {
        Context applicationContext = Globals.I.ApplicationContext;
        return applicationContext.getString(applicationContext.getResources().
                getIdentifier(key, "string", applicationContext.getPackageName()));
    }



    /**
     * When the swing is invalid and not transferring, invalidInfo must be set. getTimeline sets it
     * on every failure except a missing club.
     */
    public String getErrorTitleString()
    {
        if (getValid()) {
            return null;
        }
        if (getTransferring()) {
            return null;
        }

        String unlocalized;
        // Only the device domain has its own title. Every other domain is chosen by error code
        // alone.
        GSSwingErrorDomains_t errDomain = getInvalidInfo().getDomain();
        GSErr errCode = getInvalidInfo().getErr();

        // For example, a club error such as GSInvalidClubLie gives the generic club title, while
        // an unlisted code such as GSSwingNotDetected gives the default title.
        if (errDomain == GSSwingErrorDomains_t.GSInvalidDeviceDomain) {
            unlocalized = "golfswing.error_title.domain_device";
        } else if (
                errCode == GSErr.GSInvalidClubLength
                        || errCode == GSErr.GSInvalidClubLoft
                        || errCode == GSErr.GSInvalidClubLie
                        || errCode == GSErr.GSInvalidClubCenterFaceOffsetX
                        || errCode == GSErr.GSInvalidClubCenterFaceOffsetZ
                        || errCode == GSErr.GSInvalidClubLeadingEdgeOffsetY
                        || errCode == GSErr.GSInvalidMClipToBodyMatrix
                        || errCode == GSErr.GSNoMClipToBodyMatrix
                        || errCode == GSErr.GSClubParametersMismatch
                ) {

            unlocalized = "golfswing.error_title.domain_calculation.generic_club_error";
        } else {
            unlocalized = "golfswing.error_title.domain_calculation.default_error";

        }

        return localizedString(unlocalized);
    }

    /**
     * Like getErrorTitleString, this returns null for valid or transferring swings and needs
     * invalidInfo set otherwise.
     */
    public String getErrorSubtitleString()
    {
        if (getValid()) {
            return null;
        }
        if (getTransferring()) {
            return null;
        }

        String unlocalized;

        GSErr errCode = getInvalidInfo().getErr();
        GSErr builtinCode = getInvalidInfo().getValidationErr();

        // For a swing that was not detected, the validation error picks the subtitle. For example,
        // GSNoImpactDetectedInSwing gives "golfswing.error_subtitle.no_impact".
        if (errCode == GSErr.GSSwingNotDetected) {
            if (builtinCode == GSErr.GSNotStillEnoughAfterInitialWaggle) {
                unlocalized = "golfswing.error_subtitle.waggle";
            } else if (builtinCode == GSErr.GSInitialRotationRateUnacceptable) {
                unlocalized = "golfswing.error_subtitle.rotation";
            } else if (builtinCode == GSErr.GSNoImpactDetectedInSwing) {
                unlocalized = "golfswing.error_subtitle.no_impact";
            } else {
                unlocalized = "golfswing.error_subtitle.no_swing";
            }
        } else if (errCode == GSErr.GSInvalidClubLength
                || errCode == GSErr.GSInvalidClubLoft
                || errCode == GSErr.GSInvalidClubLie
                || errCode == GSErr.GSInvalidClubCenterFaceOffsetX
                || errCode == GSErr.GSInvalidClubCenterFaceOffsetZ
                || errCode == GSErr.GSInvalidClubLeadingEdgeOffsetY
                || errCode == GSErr.GSInvalidMClipToBodyMatrix
                || errCode == GSErr.GSNoMClipToBodyMatrix
                || errCode == GSErr.GSClubParametersMismatch) {

            unlocalized = "golfswing.error_subtitle.generic_club_error";
        } else {
            // Other codes are shown by number through the format resource. This branch returns
            // directly because its string is already localized and formatted.
            return String.format(localizedString("golfswing.error_subtitle.internal_num"), errCode.swigValue());
        }

        return localizedString(unlocalized);
    }


    /**
     * Counts the parameters whose formatter reports an alert for their value and records their
     * names. The field valid is read directly, so this must run after getTimeline has set
     * validity.
     */
    private void updateAlertCount()
    {
        if (valid) {
            int alertCount_ = 0;
            List<SwingParameterKey> allParamKeys = SwingParameterKey.AllKeys();
            ArrayList<String> alertParams = new ArrayList<String>();
            for (SwingParameterKey swingParameterKey : allParamKeys) {
                Float value = getSwingParameter(swingParameterKey);
                if (value != null) {
                    ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(swingParameterKey);
                    if (formatter.showAlertForValue(value)) {
                        alertCount_++;
                        alertParams.add(swingParameterKey.name());
                    }
                }
            }

            // Both fields are changed in memory only and are persisted on the next saveChanges.
            alertCount = alertCount_;
            alertParameters = alertParams;

        } else {
            alertCount = 0;
            alertParameters = null;
        }
    }


    ///////////////////////////////
    /// ISP3DSwingProtocol impl ///
    ///////////////////////////////

    @Override
    public long getSwingHandle() {
        // Builds the native swing on first use, so asking for the handle can trigger the full
        // calculation and rewrite this swing's state.
        return JNICommon.getCPtr(getTimeline());
    }

    @Override
    public boolean getIsLeftHanded() {
        return !getRightHanded();
    }



    public String getShortDescription()
    {
        // Invalid swings are described by their error title and subtitle, separated by a blank
        // line.
        if (!getValid()) {
            return getErrorTitleString() + "\n\n" + getErrorSubtitleString();
        }

        // Putts are described by face angle and roll distance. Every other swing, or a putt
        // without a face angle, gets the date and alerts description below.
        if (getClub().getClubType() == PPClubType.PUTTER
                && getSwingParameter(SwingParameterKey.PuttFaceAngleImpact) != null) {
            // The face angle is in radians. Without it, the general description below is used.
            // The distance is 2.125 / tan(|angle|) inches, capped at 2400. For example, 0.01 rad
            // gives about 212.5 in, or 17.7 ft. An angle of 0 gives infinity, which the cap turns
            // into 2400 in, or 200 ft.
            float puttFaceAngleRad = getSwingParameter(SwingParameterKey.PuttFaceAngleImpact);
            String faceAngleStr = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.PuttFaceAngleImpact).formatWithContext(puttFaceAngleRad);
            // estimated roll distance in inches from the face angle, capped at 2400 inches
            double PUTTER_APPROX_DISTANCE_INCHES = Math.min(2.125 / Math.tan(Math.abs(puttFaceAngleRad)), 2400.0);
            float PUTTER_APPROX_DISTANCE_FEET = (float) (PUTTER_APPROX_DISTANCE_INCHES / 12.0);
            Context applicationContext = Globals.I.ApplicationContext;
            String unlocalized = "golfswing.putt_short_description.face_angle_str_putt_distance_num";
            return String.format(applicationContext.getString(applicationContext.getResources().
                    getIdentifier(unlocalized, "string", applicationContext.getPackageName()))
                    , faceAngleStr
                    , PUTTER_APPROX_DISTANCE_FEET);
        } else {

            // Both formats follow the device's locale and its 12 or 24 hour setting, and are
            // applied to the same millisecond timestamp.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(Globals.I.ApplicationContext);
            DateFormat tf = android.text.format.DateFormat.getTimeFormat(Globals.I.ApplicationContext);
            String formattedDate = dateFormat.format(getDate());
            String formattedTime = tf.format(getDate());

            List<SwingParameterKey> alertParams = getAlertParameters();
            // With no alerts, the description is the club name, date and time.
            if (alertParams.size() == 0) {
                Context applicationContext = Globals.I.ApplicationContext;
                String unlocalized = "golfswing.swing_short_description.club_str_date_str_time_str";
                return String.format(applicationContext.getString(applicationContext.getResources().
                        getIdentifier(unlocalized, "string", applicationContext.getPackageName()))
                        , getClub().getLocalizedName()
                        , formattedDate
                        , formattedTime);
            } else {
                // Picks the alert parameter lying furthest outside its range, measured in that
                // parameter's own units. For example, with min 10 and value 7 the error is 3, and
                // with max 5 and value 9 it is 4, so the second parameter wins. Only an error
                // above the best so far, starting at 0, replaces the choice.
                float maxError = 0;
                SwingParameterKey worstKey = null;
                for (SwingParameterKey key : alertParams) {
                    Float min = ParameterInfoManager.getMinForKey(key);
                    Float max = ParameterInfoManager.getMaxForKey(key);

                    // Alert keys come from the stored alert list, so each one is expected to have
                    // a value in mSwingParameters.
                    float value = getSwingParameter(key);
                    if (min != null) {
                        float thisError = min - value;
                        if (thisError > maxError) {
                            worstKey = key;
                            maxError = thisError;
                        }
                    }

                    if (max != null) {
                        float thisError = value - max;
                        if (thisError > maxError) {
                            worstKey = key;
                            maxError = thisError;
                        }
                    }
                }

                Context applicationContext = Globals.I.ApplicationContext;
                // The plural resource is looked up by name. The count is passed twice, once to
                // choose the plural form and once as the format argument.
                int identifier = applicationContext.getResources().getIdentifier("num_alerts", "plurals", applicationContext.getPackageName());
                String alertsText = String.format(applicationContext.getResources().getQuantityString(identifier, getAlertCount(), getAlertCount()));
                String unlocalized = "golfswing.swing_short_description.club_str_alerts_str_parameter_str_context_str";
                return String.format(applicationContext.getString(applicationContext.getResources().
                        getIdentifier(unlocalized, "string", applicationContext.getPackageName()))
                        , getClub().getLocalizedName()
                        , alertsText
                        , ParameterInfoManager.getTitleForKey(worstKey)
                        , ParameterFormatter.getFormatterForParamKey(worstKey).formatWithContext(getSwingParameter(worstKey)));
            }
        }
    }


    /**
     * Gives English advice keyed by the stored error code. The checks run in order and the first
     * match wins, so the device version check comes before the club checks.
     */
    public String getRecoverySuggestions()
    {
        if (getValid()) {
            return null;
        }
        if (getTransferring()) {
            return null;
        }

        GSErr errCode = getInvalidInfo().getErr();

        // Unlike the title and subtitle, these texts are literals and are not looked up in
        // resources.
        if (errCode == GSErr.GSInvalidDeviceVersion) {
            return "Please update your SkyPro app.";
        }
        if (errCode == GSErr.GSInvalidClubLength
                || errCode == GSErr.GSInvalidClubLoft
                || errCode == GSErr.GSInvalidClubLie
                || errCode == GSErr.GSInvalidClubCenterFaceOffsetX
                || errCode == GSErr.GSInvalidClubCenterFaceOffsetZ
                || errCode == GSErr.GSInvalidClubLeadingEdgeOffsetY) {
            return "Please calibrate your club and then edit its measurements.";
        }
        if (errCode == GSErr.GSClubParametersMismatch
                || errCode == GSErr.GSInvalidMClipToBodyMatrix
                || errCode == GSErr.GSNoMClipToBodyMatrix) {
            return "Please calibrate your club before taking any more swings.";
        }
        // For an undetected swing, the advice depends on the validation error, in the same way as
        // getErrorSubtitleString.
        if (errCode == GSErr.GSSwingNotDetected) {
            GSErr builtinCode = getInvalidInfo().getValidationErr();
            if (builtinCode == GSErr.GSNotStillEnoughAfterInitialWaggle) {
                return "Please hold your club still for an instant just before swinging. We detected too much waggle before this shot.";
            } else if (builtinCode == GSErr.GSInitialRotationRateUnacceptable) {
                return "Please hold your club still for an instant just before swinging.";
            } else if (builtinCode == GSErr.GSNoImpactDetectedInSwing) {
                return "We didn't detect a ball impact. If you're indoors, please hit a limited-distance ball or brush a hitting surface (mat, ground, etc.) If you're putting, please make sure a putter is calibrated.";
            } else {
                return "No swing detected. Please try again.";
            }
        }

        // Fallback for any code not handled above, shown by its numeric value.
        return "There was an unexpected error (" + errCode.swigValue() + ").  Please try again.";
    }

    /**
     * Turns a shared byte buffer into new saved swings and returns them in buffer order. Each
     * swing is given a device, possibly a club, a section and comments, then has its timeline
     * built and is saved.
     */
    public static List<GolfSwing> importSwingsFromData(byte[] data)
    {
        // A failed parse only shows a toast. The loop below still runs with whatever count the
        // native layer reports.
        boolean imported = SPConsumer.deserializeSwingsFromBytes(data);
        if (!imported) {
            Toast.makeText(Globals.I.ApplicationContext, "Sorry! This swing was shared from an old, unsupported version of the SkyPro app!", Toast.LENGTH_LONG).show();
        }

        int count = SPConsumer.getDeserializedSwingCount();
        // Every imported batch starts in a section named "Imported", so imported swings are not
        // mixed into the section that was current before the import.
        Globals.I.SwingSectioner.startNewCurrentSectionWithCustomName("Imported");

        // Club state of the previous swing, used to open a new section when the club changes. The
        // initial values stand for a previous swing without a club.
        boolean lastWasClubEnabled = false;
        PPClubType lastClubTypeEnabled = PPClubType.UNKNOWN;
        int lastClubLoftNumberEnabled = -1;
        List<GolfSwing> output = new ArrayList<GolfSwing>();
        for (int i = 0; i < count; i++) {
            CPPSerializedSwing swing = SPConsumer.getDeserializedSwing(i);
            SerializedSwingExtra extra = SPConsumer.getExtraFromDeserializedSwing(swing);

            GolfSwing myswing = new GolfSwing();
            output.add(myswing);

            myswing.setDate(extra.getTimestampMs());
            myswing.setIsImported(true);
            myswing.setTransferDate(extra.getTransferTimestampMs());
            myswing.setShotNumber(extra.getShotNumber());
            myswing.setName(extra.getName());
            // Copies the swing's raw bytes out of native memory into a Java array, because the
            // native buffers are freed after the loop.
            myswing.setRawSwingData(JNICommon.ReadMem(swing.getRawSwingDataHandle(), swing.getRawSwingDataLength()));

            // device
            {
                DatabaseHelper.getDeviceDao();
                String hwid = swing.getSatelliteHardwareID();
                // An empty hardware id is treated as unknown. It is then left out of the device
                // lookup, and a newly created device gets the id "Generated".
                if (hwid.length() <= 0)
                    hwid = null;
                Device d = DatabaseHelper.queryForDevice(swing.getSatelliteVersionMajor(), swing.getSatelliteVersionMinor(), hwid);
                // A device is reused when one matches the versions and hardware id. Otherwise a
                // new imported device is saved, so repeated imports share a single device row.
                if (d == null) {
                    d = new Device();
                    if (hwid != null) {
                        d.setHardwareId(hwid);
                    } else {
                        d.setHardwareId("Generated");
                    }
                    d.setVersionMajor(swing.getSatelliteVersionMajor());
                    d.setVersionMinor(swing.getSatelliteVersionMinor());
                    d.setName(extra.getSatelliteName());

                    d.setIsImported(true);
                    d.saveChanges();
                }
                myswing.setDevice(d);
            }

            // club
            if (swing.getHasClub()) {
                // Reuses a stored club only when the measurements, type and loft number all match.
                // Otherwise an imported club is created and saved before being linked.
                GolfClub club = DatabaseHelper.
                        queryForSpecificClub(
                                swing.getClubLength(),
                                swing.getClubManufacturedLoftAngle(),
                                swing.getClubManufacturedLieAngle(),
                                swing.getClubCenterFaceOffsetX(),
                                swing.getClubCenterFaceOffsetZ(),
                                swing.getClubLeadingEdgeOffsetY(),
                                swing.getClubType(),
                                swing.getClubLoftNumber());

                if (club == null) {
                    club = new GolfClub();
                    club.setLength(swing.getClubLength());
                    club.setManufacturedLieAngle(swing.getClubManufacturedLieAngle());
                    club.setManufacturedLoftAngle(swing.getClubManufacturedLoftAngle());
                    club.setCenterFaceOffsetX(swing.getClubCenterFaceOffsetX());
                    club.setCenterFaceOffsetZ(swing.getClubCenterFaceOffsetZ());
                    club.setLeadingEdgeOffsetY(swing.getClubLeadingEdgeOffsetY());
                    club.setIsFromImportedSwing(true);
                    club.setClubType(swing.getClubType());
                    club.setLoftNumber(swing.getClubLoftNumber());
                    club.saveChanges();
                }

                myswing.setClub(club);
            }

            // The comment records the import date, and the sending device's name when the buffer
            // supplies one.
            String fromDeviceName = extra.getSendingDeviceName();
            if (fromDeviceName.length() > 0) {
                myswing.setComments(String.format("Imported from %s on %s", fromDeviceName, DateFormatHelper.formatBest(new Date(), "MMMddyyyy")));
            } else {
                myswing.setComments(String.format("Imported on %s", DateFormatHelper.formatBest(new Date(), "MMMddyyyy")));
            }






            // A new section starts whenever a swing with a club follows one without a club, or the
            // other way round. Because the initial state is "no club", a first swing with a club
            // opens a further section straight away.
            boolean shouldBeginNewSectionBecauseHasClubChanged = swing.getHasClub() != lastWasClubEnabled;

            // Between two swings that both have a club, a change of club type or loft number also
            // starts a new section. For example, driver, driver, 7-iron, no club gives sections at
            // the first, third and fourth swings.
            boolean shouldBeginNewSectionBecauseClubChanged = !shouldBeginNewSectionBecauseHasClubChanged
                    && swing.getHasClub()
                    && lastWasClubEnabled
                    && (
                          myswing.getClub().getClubType() != lastClubTypeEnabled
                       || myswing.getClub().getLoftNumber() != lastClubLoftNumberEnabled
                       );

            if (shouldBeginNewSectionBecauseHasClubChanged
                || shouldBeginNewSectionBecauseClubChanged
               ) {
                Globals.I.SwingSectioner.startNewCurrentSectionWithCustomName("Imported");
            }

            // Records this swing's club state for the comparison on the next iteration.
            lastWasClubEnabled = swing.getHasClub();
            lastClubTypeEnabled = myswing.getClub() != null ? myswing.getClub().getClubType() : PPClubType.UNKNOWN;
            lastClubLoftNumberEnabled = myswing.getClub() != null ? myswing.getClub().getLoftNumber() : -1;


            // Takes the sectioner's current section after any switch above, so every swing is
            // filed into the section opened for its club.
            myswing.setSectionKey(Globals.I.SwingSectioner.getCurrentSectionTimestamp());
            myswing.setSectionCustomUserName(Globals.I.SwingSectioner.getCurrentSectionName());


            // Building the timeline fills valid, invalidInfo, the parameters and the alert count,
            // so the saveChanges that follows stores them. A null result only logs a warning, and
            // the swing is still saved.
            if (myswing.getTimeline() == null) {
                Log.w(LOG_TAG, "Timeline could not be reconstructed during import");
            }


            myswing.saveChanges();
        }

        // Frees the deserialized native swings once every raw buffer has been copied into Java
        // arrays.
        SPConsumer.deleteDeserializedSwings();
        // Opens a new section without the "Imported" name, so the import's sections end with this
        // batch.
        Globals.I.SwingSectioner.startNewCurrentSection();

        return output;
    }
}
