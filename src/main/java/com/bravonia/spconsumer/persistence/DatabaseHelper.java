/*
 * Opens the swing database through ORMLite, creates its four tables, and upgrades the schema one
 * version step at a time. All callers share one helper instance and its DAOs through static
 * methods. getHelper obtains the instance lazily from OpenHelperManager using
 * Globals.I.ApplicationContext, so that context must be set before any static query runs. Each DAO
 * is built on first use with ORMLite's object cache turned on, so rows already loaded by id come
 * back as the same Java objects. The swing queries join swings to the club table and keep either
 * putters or non-putters, depending on putting mode or on the parameter key.
 */
package com.bravonia.spconsumer.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    // name of the database file
    private static final String DATABASE_NAME = "skypro.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 2;

    // cached access to logging
    private static final String CLASS_SIMPLE_NAME = new Object() {
    }.getClass().getEnclosingClass().getSimpleName();
    /**
     * The anonymous object's enclosing class is DatabaseHelper, so the log tag is the string
     * DatabaseHelper.
     */
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    /**
     * Set once by getHelper; nothing in this class clears it.
     */
    private static DatabaseHelper databaseHelperInst = null;

    /**
     * Makes the transferring-swing purge run at most once per process; it is set only after a
     * delete succeeds.
     */
    static boolean hasDeletedTransferringSwings = false;

    // common Dao variables
    private RuntimeExceptionDao<GolfSwing, Integer> mGolfSwingRuntimeDao = null;
    private RuntimeExceptionDao<GolfClub, Integer> mGolfClubRuntimeDao = null;
    private RuntimeExceptionDao<Device, Integer> mDeviceRuntimeDao = null;
    private RuntimeExceptionDao<Groove, Integer> mGrooveRuntimeDao = null;

    public static void destroyDatabase(Context context)
    {
        // Only the database file is removed; the cached helper and its DAOs are not reset here.
        context.deleteDatabase(DATABASE_NAME);
    }

    public DatabaseHelper(Context context)
    {
        // SQLiteOpenHelper compares DATABASE_VERSION with the stored version and calls onUpgrade
        // when the stored one is lower.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, GolfSwing.class);
            TableUtils.createTable(connectionSource, GolfClub.class);
            TableUtils.createTable(connectionSource, Device.class);
            TableUtils.createTable(connectionSource, Groove.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrowing as unchecked makes opening the database fail instead of continuing with
            // missing tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource,
                          int oldVersion,
                          int newVersion)
    {
        // Each step upgrades by one version and calls back with oldVersion + 1. Example: 1 to 2
        // runs updateFromVersion1, which calls onUpgrade with old version 2; there is no case 2,
        // so the chain ends.
        switch (oldVersion) {
            case 1:
                updateFromVersion1(sqLiteDatabase, connectionSource, oldVersion, newVersion);
                break;
        }
    }

    private void updateFromVersion1(SQLiteDatabase sqLiteDatabase,
                                    ConnectionSource connectionSource,
                                    int oldVersion,
                                    int newVersion)
    {
        Log.i(LOG_TAG, "Upgrading database schema from version 1 to version 2");
        // The return value is unused; the call only makes sure the static instance is set.
        getHelper();
        // DEFAULT 0 makes every existing row read as a swing that is not a deleted demo swing.
        String sql = "ALTER TABLE `golfswings` ADD COLUMN isDeletedDemoSwing SMALLINT DEFAULT 0;";
        getGolfSwingDao().executeRaw(sql);

        // Continues the chain so that a later case can apply the next step.
        this.onUpgrade(sqLiteDatabase, connectionSource, oldVersion + 1, newVersion);
    }

    public static DatabaseHelper getHelper()
    {
        if (databaseHelperInst == null) {
            databaseHelperInst = OpenHelperManager.getHelper(Globals.I.ApplicationContext, DatabaseHelper.class);
        }
        return databaseHelperInst;
    }

    public static RuntimeExceptionDao<GolfSwing, Integer> getGolfSwingDao()
    {
        return getHelper().getGolfSwingDaoInternal();
    }

    public static RuntimeExceptionDao<GolfClub, Integer> getGolfClubDao()
    {
        return getHelper().getGolfClubDaoInternal();
    }

    public static RuntimeExceptionDao<Device, Integer> getDeviceDao()
    {
        return getHelper().getDeviceDaoInternal();
    }

    public static RuntimeExceptionDao<Groove, Integer> getGrooveDao()
    {
        return getHelper().getGrooveDaoInternal();
    }

    /**
     * Each of the four DAO getters builds its DAO once per helper; with the object cache on, a
     * swing edited through one reference is visible through any other reference to the same id.
     */
    private RuntimeExceptionDao<GolfSwing, Integer> getGolfSwingDaoInternal()
    {
        if (mGolfSwingRuntimeDao == null) {
            mGolfSwingRuntimeDao = getRuntimeExceptionDao(GolfSwing.class);
            mGolfSwingRuntimeDao.setObjectCache(true);
        }
        return mGolfSwingRuntimeDao;
    }

    private RuntimeExceptionDao<GolfClub, Integer> getGolfClubDaoInternal()
    {
        if (mGolfClubRuntimeDao == null) {
            mGolfClubRuntimeDao = getRuntimeExceptionDao(GolfClub.class);
            mGolfClubRuntimeDao.setObjectCache(true);
        }
        return mGolfClubRuntimeDao;
    }

    private RuntimeExceptionDao<Device, Integer> getDeviceDaoInternal()
    {
        if (mDeviceRuntimeDao == null) {
            mDeviceRuntimeDao = getRuntimeExceptionDao(Device.class);
            mDeviceRuntimeDao.setObjectCache(true);
        }
        return mDeviceRuntimeDao;
    }

    private RuntimeExceptionDao<Groove, Integer> getGrooveDaoInternal()
    {
        if (mGrooveRuntimeDao == null) {
            mGrooveRuntimeDao = getRuntimeExceptionDao(Groove.class);
            mGrooveRuntimeDao.setObjectCache(true);
        }
        return mGrooveRuntimeDao;
    }

    public static GolfSwing queryForLastSwing(boolean excludeOldUserNodes)
    {
        // Orders by transferDate with false meaning descending, so the newest swing comes first.
        // Only one swing is returned, and deleted demo swings are filtered out.
        List<GolfSwing> lastSwings = queryForSwings(
                excludeOldUserNodes, true, false, new String[] {"transferDate"}, new boolean[] {false});
        // Null when no swing matches.
        if (lastSwings.size() == 0) {
            return null;
        }
        return lastSwings.get(0);
    }

    public static GolfSwing queryDemoSwing(String name)
    {
        final RuntimeExceptionDao<GolfSwing, Integer> swingDao = getGolfSwingDao();

        Map<String, Object> fields = new HashMap<String, Object>();
        // SelectArg passes the name as a bound argument instead of placing it in the SQL text.
        fields.put("name", new SelectArg(name));
        fields.put("isDemo", true);

        // If several demo swings share the name, the first one returned wins; null when none
        // exist.
        List<GolfSwing> demoSwings = swingDao.queryForFieldValues(fields);
        if (demoSwings == null || demoSwings.isEmpty()) {
            return null;
        }
        return demoSwings.get(0);
    }

    /**
     * Filters on valid when excludeOldUserNodes is true, otherwise on transferring. The club
     * filter is joined with AND through leftJoin in the first case and with OR through leftJoinOr
     * in the second. Ordering follows the parallel arrays, and deleted demo swings are dropped
     * unless includeDeletedSwings is set.
     */
    public static List<GolfSwing> queryForSwings(boolean excludeOldUserNodes,
                                                 boolean limitToOne,
                                                 boolean includeDeletedSwings,
                                                 String[] orderByFields,
                                                 boolean[] orderByIncreasing)
    {
        final RuntimeExceptionDao<GolfSwing, Integer> swingDao = getGolfSwingDao();
        final RuntimeExceptionDao<GolfClub, Integer> clubDao = getGolfClubDao();

        try {
            QueryBuilder<GolfSwing, Integer> queryBuilder = swingDao.queryBuilder();
            QueryBuilder<GolfClub, Integer> userNodeKeyQueryBuilder = clubDao.queryBuilder();

            if (excludeOldUserNodes) {
                queryBuilder.where().eq("valid", true);
            } else {
                queryBuilder.where().eq("transferring", true);
            }

            // Putting mode keeps swings whose club is a putter; otherwise it keeps every other
            // club type.
            if (Globals.I.getIsPuttingMode()) {
                userNodeKeyQueryBuilder.where().eq("type", PPClubType.PUTTER);
            } else {
                userNodeKeyQueryBuilder.where().ne("type", PPClubType.PUTTER);
            }

            if (orderByFields != null) {
                if (orderByIncreasing == null || orderByFields.length != orderByIncreasing.length) {
                    // This is thrown inside the try, so callers actually see the
                    // IllegalStateException from the catch below.
                    throw new IllegalArgumentException("orderByAscending and orderByFields arrays have different lengths");
                }
                for (int i = 0; i < orderByFields.length; ++i) {
                    // Example: fields {"transferDate"} with {false} sorts by transferDate, newest
                    // first.
                    queryBuilder.orderBy(orderByFields[i], orderByIncreasing[i]);
                }
            }

            if (limitToOne && includeDeletedSwings) {
                // SQL LIMIT is used only when nothing is filtered afterwards, because a limited
                // first row could be a deleted demo swing and leave an empty result.
                queryBuilder.limit((long)1);
            }

            List<GolfSwing> swings =
                    (excludeOldUserNodes ?
                            queryBuilder.leftJoin(userNodeKeyQueryBuilder)
                          : queryBuilder.leftJoinOr(userNodeKeyQueryBuilder))
                            .query();

            // When deleted swings are excluded, the row limit is applied after this filter, so
            // with limitToOne the first undeleted swing is returned.
            if (includeDeletedSwings) {
                return swings;
            }
            List<GolfSwing> undeletedSwings = new ArrayList<GolfSwing>(swings.size());
            for (GolfSwing swing : swings) {
                if (!swing.getIsDeletedDemoSwing()) {
                    undeletedSwings.add(swing);
                    if (limitToOne) {
                        break;
                    }
                }
            }
            return undeletedSwings;
        } catch (Exception exc) {
            exc.printStackTrace();
            // Any failure, including the length check, is printed and rethrown as
            // IllegalStateException without the cause attached.
            throw new IllegalStateException("queryForSwings failed");
        }
    }

    /**
     * Walks valid swings from newest to oldest and returns the first one whose value for
     * parameterKey is not null. Putter keys restrict the search to putter swings, and other keys
     * to non-putter swings. If no swing qualifies, it throws IllegalStateException instead of
     * returning null.
     */
    public static GolfSwing queryForMostRecentSwingWithNonNullParameterKey(SwingParameterKey parameterKey)
    {
        final RuntimeExceptionDao<GolfSwing, Integer> swingDao = getGolfSwingDao();
        final RuntimeExceptionDao<GolfClub, Integer> clubDao = getGolfClubDao();
        QueryBuilder<GolfSwing, Integer> queryBuilder = swingDao.queryBuilder();
        QueryBuilder<GolfClub, Integer> userNodeKeyQueryBuilder = clubDao.queryBuilder();

        try {
            queryBuilder.where().eq("valid", true);
            queryBuilder.orderBy("transferDate", false /* newTimestampsAtStart */);

            // Checks whether the key belongs to the putter key set to decide which club types are
            // relevant.
            if (SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypePutter).contains(parameterKey)) {
                userNodeKeyQueryBuilder.where().eq("type", PPClubType.PUTTER);
            } else {
                userNodeKeyQueryBuilder.where().ne("type", PPClubType.PUTTER);
            }
            List<GolfSwing> reverseTimestampedSwings =
                    queryBuilder.leftJoin(userNodeKeyQueryBuilder).query();
            GolfSwing mostRecentSwingWithNonNullKey = null;
            for (GolfSwing reverseTimestampedSwing : reverseTimestampedSwings) {
                Object keyVal = reverseTimestampedSwing.getSwingParameter(parameterKey);
                if (keyVal != null) {
                    mostRecentSwingWithNonNullKey = reverseTimestampedSwing;
                    break;
                }
            }
            if (mostRecentSwingWithNonNullKey == null) {
                // Caught below and turned into the IllegalStateException that callers receive.
                throw new Exception("unable to find a swing for a " + parameterKey.toString() + " Groove.");
            }
            return mostRecentSwingWithNonNullKey;
        } catch (Exception exc) {
            exc.printStackTrace();
            throw new IllegalStateException("queryForMostRecentSwingWithNonNullParameterKey failed");
        }
    }

    /**
     * A null key applies no filter and returns every groove; a failure raises
     * IllegalStateException.
     */
    public static List<Groove> queryForGrooves(SwingParameterKey parameterKey)
    {
        final RuntimeExceptionDao<Groove, Integer> grooveDao = getGrooveDao();
        QueryBuilder<Groove, Integer> queryBuilder = grooveDao.queryBuilder();

        try {
            if (parameterKey != null) {
                // Matches the column named mParameterKey.
                queryBuilder.where().eq("mParameterKey", parameterKey);
            }
            return queryBuilder.query();
        } catch (Exception exc) {
            exc.printStackTrace();
            throw new IllegalStateException("queryForGrooves failed");
        }
    }

    /**
     * Deletes swings still flagged as transferring. After an SQLException the flag stays false, so
     * the next call tries again.
     */
    public static void deleteOldTransferringSwingsOnStartup()
    {
        if (hasDeletedTransferringSwings) {
            return;
        }

        try {
            RuntimeExceptionDao<GolfSwing, Integer> dao = getGolfSwingDao();
            DeleteBuilder<GolfSwing, Integer> queryBuilder = dao.deleteBuilder();
            queryBuilder.where().eq("transferring", true);
            queryBuilder.delete();
            hasDeletedTransferringSwings = true;
        } catch (SQLException sqlExc) {
            sqlExc.printStackTrace();
        }
    }

    /**
     * Each non-null argument adds an equality filter: type alone, import flag alone, or both
     * joined with and(). With both null the query has no WHERE clause and returns every club.
     * Results are sorted by type, then by loft number. An SQLException yields an empty list.
     */
    public static List<GolfClub> queryForClubs(PPClubType type, Boolean isFromImportedSwing)
    {
        RuntimeExceptionDao<GolfClub, Integer> dao = getGolfClubDao();
        QueryBuilder<GolfClub, Integer> queryBuilder = dao.queryBuilder();
        Where<GolfClub, Integer> where =
                (type != null || isFromImportedSwing != null) ? queryBuilder.where() : null;
        try {
            boolean usedTypeClause = false;
            if (type != null) {
                where.eq("type", type);
                usedTypeClause = true;
            }
            if (isFromImportedSwing != null) {
                // and() is needed only when the type clause came first; with the import filter
                // alone, a single clause stands.
                if (usedTypeClause) {
                    where.and();
                }
                where.eq("isFromImportedSwing", isFromImportedSwing);
            }
            queryBuilder.orderBy("type", true);
            queryBuilder.orderBy("loftNumber", true);
            return queryBuilder.query();
        } catch (SQLException sqlExc) {
            sqlExc.printStackTrace();
            return new ArrayList<GolfClub>();
        }
    }

    public static List<GolfClub> queryForNonImportedClubs()
    {
        RuntimeExceptionDao<GolfClub, Integer> dao = getGolfClubDao();
        // Clubs whose isFromImportedSwing is stored as false.
        List<GolfClub> nonImportedClubs = dao.queryForEq("isFromImportedSwing", false);
        return nonImportedClubs;
    }

    public static Device queryForDevice(short versionMajor, short versionMinor, String hardwareId)
    {
        final RuntimeExceptionDao<Device, Integer> deviceDao = getDeviceDao();

        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("versionMajor", versionMajor);
        fields.put("versionMinor", versionMinor);
        // A null hardwareId leaves that column unfiltered, so any device with the two version
        // numbers matches.
        if (hardwareId != null) {
            fields.put("hardwareId", hardwareId);
        }

        List<Device> devices = deviceDao.queryForFieldValues(fields);
        if (devices == null || devices.size() == 0) {
            return null;
        }
        // The first match wins; null when none.
        return devices.get(0);
    }

    public static GolfClub queryForSpecificClub(double length, double manufacturedLoftAngle, double manufacturedLieAngle, double centerFaceOffsetX, double centerFaceOffsetZ, double leadingEdgeOffsetY, int clubTypeInt, int loftNumber)
    {
        // The int is read as an enum ordinal; a value at or past the number of constants becomes
        // UNKNOWN.
        final PPClubType clubType =
            (clubTypeInt < PPClubType.values().length ? PPClubType.values()[clubTypeInt] : PPClubType.UNKNOWN);

        // All eight fields must be equal to the stored values; the doubles are compared exactly,
        // with no tolerance.
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("length", length);
        fields.put("manufacturedLoftAngle", manufacturedLoftAngle);
        fields.put("manufacturedLieAngle", manufacturedLieAngle);
        fields.put("centerFaceOffsetX", centerFaceOffsetX);
        fields.put("centerFaceOffsetZ", centerFaceOffsetZ);
        fields.put("leadingEdgeOffsetY", leadingEdgeOffsetY);
        fields.put("type", clubType);
        fields.put("loftNumber", loftNumber);

        RuntimeExceptionDao<GolfClub, Integer> clubDao = getGolfClubDao();
        List<GolfClub> clubs = clubDao.queryForFieldValues(fields);
        if (clubs == null || clubs.size() == 0) {
            return null;
        }

        return clubs.get(0);
    }

}
