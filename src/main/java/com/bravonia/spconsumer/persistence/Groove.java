/*
 * Stores the practice state for one swing parameter as a row of the grooves table: the current
 * difficulty level, per-level progress kept as a serialized map, a reference swing and a custom
 * value offset. grooveForParameterKey is the entry point, returning one Groove per parameter key,
 * first from a static in-memory cache, then from the database, and otherwise by creating and
 * inserting a new one. The setters here change only the in-memory object; nothing in this class
 * writes those changes back.
 */
package com.bravonia.spconsumer.persistence;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

@DatabaseTable(tableName = "grooves")
public class Groove {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private GrooveConsistencyLevel mCurrentLevel;

    @DatabaseField(columnName = PARAMETER_FIELD_NAME, canBeNull = false)
    private SwingParameterKey mParameterKey;

    /**
     * Stored as one serialized blob, so LevelInfo and GrooveScore must stay Serializable and keep
     * their serialVersionUID for existing rows to load.
     */
    @DatabaseField(columnName = LEVELDICTIONARY_FIELD_NAME, dataType = DataType.SERIALIZABLE)
    private HashMap<GrooveConsistencyLevel ,LevelInfo> mLevelDictionary;

    /**
     * foreignAutoRefresh loads the whole referenced swing when the groove is read, not only its
     * id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GolfSwing mReferenceSwing;

    @DatabaseField
    private float mParameterValueCustomOffset;

    @ForeignCollectionField
    private ForeignCollection<GolfSwing> mSwings;

    public float getParameterValueCustomOffset() {
        return mParameterValueCustomOffset;
    }

    public void setParameterValueCustomOffset(float parameterValueCustomOffset) {
        mParameterValueCustomOffset = parameterValueCustomOffset;
    }

    public SwingParameterKey getParameterKey() {
        return mParameterKey;
    }

    public Groove() { }

    public void setReferenceSwing(GolfSwing swing) {
        mReferenceSwing = swing;
    }

    public GolfSwing getReferenceSwing() {
        return mReferenceSwing;
    }

    public int getId() {
        return id;
    }

    /**
     * Every new level starts unlocked and not completed, with no best score until one is set.
     */
    public static class LevelInfo implements Serializable {
        private static final long serialVersionUID = 42L;

        public boolean levelUnlocked = true;

        public boolean levelCompleted = false;

        public GrooveScore bestScore;

        public LevelInfo() { }

    }

    /**
     * Shared by all callers and created on first use; once a key is cached, the database is not
     * queried again for it.
     */
    private static Map<SwingParameterKey, Groove> mGrooveCache;

    public static Groove grooveForParameterKey(SwingParameterKey parameterKey) {

        // Lazy instantiation of mGrooveCache
        if (mGrooveCache == null) {
            mGrooveCache = new HashMap<>();
        }

        // Attempt to load groove from memory cache
        Groove groove = mGrooveCache.get(parameterKey);

        // If we couldn't load from cache...
        if (groove == null) {

            // Try to load from database
            List<Groove> grooves = DatabaseHelper.queryForGrooves(parameterKey);

            // If we found exactly 1 groove, great! Use it.
            if (grooves.size() == 1) {
                groove = grooves.get(0);

                // If we found more than one, that's junk. Delete them all.
            } else if (grooves.size() > 1) {
                // All duplicates are removed and groove stays null, so a fresh one is created
                // below.
                DatabaseHelper.getGrooveDao().delete(grooves);
            }

            // If we still didn't find a groove, so create a new one.
            if (groove == null) {
                groove = new Groove();
                groove.mParameterKey = parameterKey;
                // A new groove starts at EASY with an entry for each of the four levels.
                groove.mCurrentLevel = GrooveConsistencyLevel.EASY;

                HashMap<GrooveConsistencyLevel, LevelInfo> levelInfo = new HashMap<>();
                levelInfo.put(GrooveConsistencyLevel.EASY, new LevelInfo());
                levelInfo.put(GrooveConsistencyLevel.MEDIUM, new LevelInfo());
                levelInfo.put(GrooveConsistencyLevel.HARD, new LevelInfo());
                levelInfo.put(GrooveConsistencyLevel.EXPERT, new LevelInfo());
                groove.mLevelDictionary = levelInfo;

                // create inserts the row and fills in the generated id.
                DatabaseHelper.getGrooveDao().create(groove);
            }

            mGrooveCache.put(parameterKey,groove);
        }


        // Runs for cached, loaded and new grooves alike; the swing found is set on the object
        // only, not saved to the row here.
        if (groove.mReferenceSwing == null) {
            groove.mReferenceSwing = DatabaseHelper.queryForMostRecentSwingWithNonNullParameterKey(parameterKey);
        }

        // Throws an assertion error when no reference swing could be found for the key.
        Assert.assertNotNull(groove.mReferenceSwing);

        Assert.assertNotNull(groove);
        return groove;

    }

    /**
     * Returns null for a level missing from the map; grooves created here hold all four.
     */
    public LevelInfo getLevelInfo(GrooveConsistencyLevel level) {
        return mLevelDictionary.get(level);
    }

    public void setCurrentLevel(GrooveConsistencyLevel currentLevel) {
        if (mCurrentLevel != currentLevel) {
            mCurrentLevel = currentLevel;
        }
    }

    public GrooveConsistencyLevel getCurrentLevel() {
        return mCurrentLevel;
    }

    public static final String PARAMETER_FIELD_NAME = "mParameterKey";
    public static final String LEVELDICTIONARY_FIELD_NAME = "mLevelDictionary";
}
