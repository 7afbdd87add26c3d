/*
 * Records how many of a set of swings passed, and compares and formats that pass ratio. It is
 * serialized inside a groove's level data.
 */
package com.bravonia.spconsumer.persistence;

import java.io.Serializable;

import junit.framework.Assert;

public class GrooveScore implements Serializable {
    private static final long serialVersionUID = 42L;

    public int totalSwingCount;
    public int passSwingCount;

    /**
     * The assertions throw when either count is negative or passes exceed the total.
     */
    public GrooveScore(int totalSwingCount, int passSwingCount) {

        Assert.assertTrue(totalSwingCount >= 0);
        Assert.assertTrue(passSwingCount >= 0 && passSwingCount <= totalSwingCount);

        this.totalSwingCount = totalSwingCount;
        this.passSwingCount = passSwingCount;
    }

    /**
     * Compares pass ratios, so 3/4 (0.75) beats 2/3 (about 0.67), and a null score counts as
     * worse. A zero total gives NaN, which makes each comparison false.
     */
    public boolean isBetterThan(GrooveScore score) {

        return (score == null || (float) passSwingCount/totalSwingCount > (float) score.passSwingCount/score.totalSwingCount);

    }

    public boolean isEqualToScore(GrooveScore score) {

        return (score != null && (float) passSwingCount/totalSwingCount == (float) score.passSwingCount/score.totalSwingCount);

    }

    public float asFraction() {
        return (float) passSwingCount/totalSwingCount;
    }

    /**
     * For 3 passes of 4 this gives "3 out of 4", and the short form gives "3/4".
     */
    public String longStringForm() {
        String longString = passSwingCount + " out of " + totalSwingCount;
        return longString;
    }


    public String shortStringForm() {
        String shortString = passSwingCount + "/" + totalSwingCount;
        return shortString;
    }
}
