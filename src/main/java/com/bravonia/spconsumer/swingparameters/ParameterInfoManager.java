/*
 * Builds a merged ParameterInfoDictionary for a SwingParameterKey from the loader's default and
 * user maps, then reads typed fields from it. Values are layered in a fixed order: type-level
 * default, type-level user, key-level default, scaling, key-level user, then scaling again, so
 * later layers override earlier ones. The dictionary is rebuilt on every getter call, and only the
 * loader's parsed maps are cached.
 */
package com.bravonia.spconsumer.swingparameters;

import com.bravonia.spconsumer.persistence.GrooveConsistencyLevel;

import java.util.Map;

public class ParameterInfoManager {
    public static String getTitleForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getString(ParameterInfoKey.Title);
    }

    public static String getShortTitleForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getString(ParameterInfoKey.ShortTitle);
    }

    public static String getDescriptionForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getString(ParameterInfoKey.Description);
    }

    public static Float getUpperBoundForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.UpperBound);
    }

    public static Float getLowerBoundForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.LowerBound);
    }

    public static Float getMaxForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.Max);
    }

    public static Float getMinForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.Min);
    }

    /**
     * Easy is the fallback for any level other than MEDIUM, HARD or EXPERT, including null, since
     * == comparison does not dereference level; the easy lookup runs even when it is then
     * replaced.
     */
    public static Float getGrooveRangeForKeyWithLevel(SwingParameterKey key, GrooveConsistencyLevel level){
        Float grooveRange = getEasyGrooveRangeForKey(key); // default
        if(level == GrooveConsistencyLevel.MEDIUM)
            grooveRange = getMediumGrooveRangeForKey(key);
        else if(level == GrooveConsistencyLevel.HARD)
            grooveRange = getHardGrooveRangeForKey(key);
        else if(level == GrooveConsistencyLevel.EXPERT)
            grooveRange = getExpertGrooveRangeForKey(key);
        return grooveRange;
    }

    public static Float getEasyGrooveRangeForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.GrooveEasyRange);
    }

    public static Float getMediumGrooveRangeForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.GrooveMediumRange);
    }

    public static Float getHardGrooveRangeForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.GrooveHardRange);
    }

    public static Float getExpertGrooveRangeForKey(SwingParameterKey spk){
        return getInfoForParameterKey(spk).getFloat(ParameterInfoKey.GrooveExpertRange);
    }

    static ParameterInfoDictionary getInfoForParameterType(SwingParameterType spt){
        // Type-level and key-level entries share one outer map namespace and are told apart only
        // by the names the two getNameForSettingKey methods return.
        Map<ParameterInfoKey, Object> defaultMap = ParameterInfoLoader.GetDefaultMap().get(spt.getNameForSettingKey());
        Map<ParameterInfoKey, Object> userMap = ParameterInfoLoader.GetUserMap().get(spt.getNameForSettingKey());

        ParameterInfoDictionary piDict = new ParameterInfoDictionary(defaultMap);
        piDict.mergeKeyValues(userMap);
        return piDict;
    }

    static ParameterInfoDictionary getInfoForParameterKey(SwingParameterKey spk){
        ParameterInfoDictionary piDict = getInfoForParameterType(spk.getParameterType());

        // A name missing from a map yields null here, which is passed on to mergeKeyValues
        // unchanged.
        Map<ParameterInfoKey, Object> pKeyDefaultMap = ParameterInfoLoader.GetDefaultMap().get(spk.getNameForSettingKey());
        Map<ParameterInfoKey, Object> pKeyUserMap = ParameterInfoLoader.GetUserMap().get(spk.getNameForSettingKey());

        piDict.mergeKeyValues(pKeyDefaultMap);

        // this function will scale the min,max,upperbound,lowerbound
        // and groove range values based on the context multiplier.
        ParameterInfoManager.scaleUnitsInInfoDict(piDict);

        // User values are merged after the first scaling has removed ContextMultiplier; e.g. a
        // default Max of 10 with multiplier 2 becomes 20, a user Min of 1 stays 1, and a
        // user-supplied ContextMultiplier of 3 makes the second pass turn Max into 60.
        piDict.mergeKeyValues(pKeyUserMap);

        // scales again in case some value overwrites min / max / etc.
        ParameterInfoManager.scaleUnitsInInfoDict(piDict);

        return piDict;
    }

    /**
     * Multiplies each of the eight range keys that has a Float value by ContextMultiplier (e.g.
     * multiplier 0.5 turns an UpperBound of 40 into 20); keys whose getFloat is null are skipped,
     * and the dict is untouched when there is no multiplier.
     */
    private static void scaleUnitsInInfoDict(ParameterInfoDictionary dict){
        ParameterInfoKey[] keysToScale = new ParameterInfoKey[] { ParameterInfoKey.Max, ParameterInfoKey.Min, ParameterInfoKey.LowerBound, ParameterInfoKey.UpperBound, ParameterInfoKey.GrooveEasyRange, ParameterInfoKey.GrooveMediumRange, ParameterInfoKey.GrooveHardRange, ParameterInfoKey.GrooveExpertRange };
        Float contextMultiplier = dict.getFloat(ParameterInfoKey.ContextMultiplier);
        if(contextMultiplier != null) {
            for(ParameterInfoKey currKey : keysToScale){
                Float keyValue = dict.getFloat(currKey);
                if(keyValue != null){
                    dict.put(currKey, keyValue * contextMultiplier);
                }
            }
            // Removing the multiplier makes a later call a no-op unless a new ContextMultiplier
            // has been merged in since.
            dict.remove(ParameterInfoKey.ContextMultiplier);
        }
    }
}
