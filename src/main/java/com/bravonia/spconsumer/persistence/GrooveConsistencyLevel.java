/*
 * Orders the four difficulty tiers of a groove, from EASY up.
 */
package com.bravonia.spconsumer.persistence;

public enum GrooveConsistencyLevel {
    EASY,
    MEDIUM,
    HARD,
    EXPERT,
}
