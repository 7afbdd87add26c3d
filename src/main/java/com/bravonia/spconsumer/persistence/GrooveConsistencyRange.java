/*
 * Decides whether a measured value for one swing parameter lies within a tolerance window around a
 * target. The window runs from target minus the lower delta to target plus the upper delta, each
 * end clamped to the parameter's own limits from ParameterInfoManager, and
 * resultForValueWithTarget compares a value against both ends.
 */
package com.bravonia.spconsumer.persistence;

import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

public class GrooveConsistencyRange {

    private SwingParameterKey mParameterKey;
    private Float mLowerDelta;
    private Float mUpperDelta;

    public GrooveConsistencyRange(SwingParameterKey key, float lowerDelta, float upperDelta) {
        mParameterKey = key;
        mLowerDelta = lowerDelta;
        mUpperDelta = upperDelta;
    }

    /**
     * Example: target 10 and lower delta 3 give 7, and a parameter lower limit of 8 raises it to
     * 8. A null delta means no lower bound; target must not be null, as it is unboxed.
     */
    public Float lowerBoundValueWithTarget(Float target) {
        Float bound;

        if (mLowerDelta != null) {
            bound = target - mLowerDelta;

        } else {
            return null;
        }

        Float lowerKeyBound = ParameterInfoManager.getLowerBoundForKey(mParameterKey);

            if (lowerKeyBound != null) {
                bound = Math.max(bound, lowerKeyBound);
            }

        Float upperKeyBound = ParameterInfoManager.getUpperBoundForKey(mParameterKey);

            if (upperKeyBound != null) {
                bound = Math.min(bound, upperKeyBound);
            }

        return bound;
    }

    /**
     * Mirrors the lower bound: target 10 and upper delta 3 give 13, then clamped between the
     * parameter's limits.
     */
    public Float upperBoundValueWithTarget(Float target) {

        Float bound;

        if (mUpperDelta != null) {
            bound = target + mUpperDelta;

        } else {
            return null;
        }

        Float upperKeyBound = ParameterInfoManager.getUpperBoundForKey(mParameterKey);

        if (upperKeyBound != null) {
            bound = Math.min(bound, upperKeyBound);
        }

        Float lowerKeyBound = ParameterInfoManager.getLowerBoundForKey(mParameterKey);

        if (lowerKeyBound != null) {
            bound = Math.max(bound, lowerKeyBound);
        }

        return bound;
    }

    /**
     * Bounds are inclusive: with target 10 and deltas 2 and 3, a value of 13 passes, 13.5 is High
     * and 7.9 is Low.
     */
    public Result resultForValueWithTarget(Float value, Float target) {

        if (value == null || target == null) {
            return Result.Unknown;
        }

        Float lowerBound = lowerBoundValueWithTarget(target);

        if (lowerBound != null) {
            if (value < lowerBound) {
                return Result.Low;
            }
        }

        Float upperBound = upperBoundValueWithTarget(target);

        if (upperBound != null) {
            if (value > upperBound) {
                return Result.High;
            }
        }

        return Result.Pass;

    }

    public enum Result {
        Unknown,
        Pass,
        High,
        Low
    }

}
