/*
 * Swing filter that removes every swing whose valid parameters lack one key, read by enum name
 * from the filter bundle under PARAMETER_KEY.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;

import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import junit.framework.Assert;

public class ParameterSwingFilter extends SwingFilter {
    public final static String PARAMETER_KEY = "com.bravonia.spconsumer.parameterswingfilter.parameterKey";
    
    private SwingParameterKey mParameterKey;
    
    public ParameterSwingFilter(Bundle filterInfo) {
        super(filterInfo);

        mParameterKey =
            SwingParameterKey.valueOf(filterInfo.getString(PARAMETER_KEY));
    }
    
    @Override
    public boolean filterOut(GolfSwing swing) {
        Assert.assertNotNull(mParameterKey);
        // Returns true to remove a swing that lacks the key, and false to keep one that has it.
        return !swing.getValidParameters().contains(mParameterKey);
    }
}
