/*
 * Lists club kinds; PPClubHelper assigns defaults to every kind except UNKNOWN.
 */
package com.bravonia.skyprokit.clubs;

public enum PPClubType {
    UNKNOWN,
    IRON,
    WOOD,
    PUTTER,
}
