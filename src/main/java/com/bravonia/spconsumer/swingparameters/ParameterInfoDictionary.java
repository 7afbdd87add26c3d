/*
 * Wraps a map from ParameterInfoKey to loosely typed values and reads them back as Float, Integer,
 * String or Boolean. It converts compatible stored types and returns null for a missing key or a
 * type it cannot convert. The constructors copy the given map, so the dictionary owns its entries.
 */
package com.bravonia.spconsumer.swingparameters;

import java.util.HashMap;
import java.util.Map;

class ParameterInfoDictionary {
    private Map<ParameterInfoKey, Object> mInfoMap;

    /**
     * A null map gives an empty dictionary.
     */
    public ParameterInfoDictionary(Map<ParameterInfoKey, Object> initialValues) {
        if (initialValues != null) {
            mInfoMap = new HashMap<ParameterInfoKey, Object>(initialValues);
        }
        else {
            mInfoMap = new HashMap<ParameterInfoKey,Object>();
        }
    }

    /**
     * Copies the entries but shares the value objects; ParameterFormatter.copyTo relies on this to
     * separate a copy's settings.
     */
    public ParameterInfoDictionary(ParameterInfoDictionary initialValues) {
        mInfoMap = new HashMap<ParameterInfoKey, Object>(initialValues.mInfoMap);
    }

    /**
     * Incoming entries overwrite existing ones with the same key; null is ignored.
     */
    public void mergeKeyValues(Map<ParameterInfoKey, Object> moreValues) {
        if (moreValues != null) {
            mInfoMap.putAll(moreValues);
        }
    }

    public void put(ParameterInfoKey key, Object value) {
        mInfoMap.put(key, value);
    }

    public void remove(ParameterInfoKey key) {
        mInfoMap.remove(key);
    }

    public Float getFloat(ParameterInfoKey key) {
        Float retFloat;

        Object value = mInfoMap.get(key);

        if (value == null) {
            retFloat = null;
        }
        else if (value instanceof Float) {
            retFloat = (Float)value;
        }
        else if (value instanceof String) {
            // The text must parse as a float, e.g. "1.5"; text that cannot be parsed throws
            // NumberFormatException.
            retFloat = Float.parseFloat((String)value);
        }
        else if (value instanceof Integer) {
            retFloat = (float)(Integer)value;
        }
        else {
            // The object type is not coercible to a Float
            retFloat = null;
        }

        return retFloat;
    }

    public Integer getInt(ParameterInfoKey key) {
        Integer retInt;

        Object value = mInfoMap.get(key);

        if (value == null) {
            retInt = null;
        }
        else if (value instanceof Integer) {
            retInt = (Integer)value;
        }
        else if (value instanceof String)
            retInt = Integer.parseInt((String)value);
        else if (value instanceof Float) {
            // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            retInt = (int) (float) (Float) value;
        }
        else {
            retInt = null;
        }

        return retInt;
    }

    public String getString(ParameterInfoKey key) {
        String retString;

        Object value = mInfoMap.get(key);

        // Any non-null value is rendered with toString, for example an Integer 3 as "3".
        if (value == null) {
            retString = null;
        }
        else {
            // toString() returns the same reference if passed a string, so we can return that
            retString = value.toString();
        }

        return retString;
    }

    public Boolean getBoolean(ParameterInfoKey key) {
        Boolean retBoolean;

        Object value = mInfoMap.get(key);

        if (value == null) {
            retBoolean = null;
        }
        else if (value instanceof Boolean) {
            retBoolean = (Boolean)value;
        }
        else if (value instanceof Integer) {
            // Any non-zero Integer reads as true; text such as "true" is not converted and gives
            // null.
            retBoolean = (Integer)value == 0 ? false : true;
        }
        else {
            retBoolean = null;
        }

        return retBoolean;
    }

}
