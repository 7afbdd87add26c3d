package com.bravonia.spconsumer;

import android.os.Bundle;

import com.bravonia.spconsumer.persistence.GolfSwing;

/*
 * This is a class to help with filtering golf swings from the list view.
 * To use it, simply write a class that extends it, then override the
 * filterOut method. Returning "true" will prevent that swing/record
 * from displaying. Returning "false" will display that swing/record.
 */
abstract public class SwingFilter {
    /**
     * The bundle is accepted but not stored here. A subclass must read any filter settings from it
     * in its own constructor.
     */
    public SwingFilter(Bundle data) {
    }

    // Override me to set the filtering properties
    abstract public boolean filterOut(GolfSwing swing);
}
