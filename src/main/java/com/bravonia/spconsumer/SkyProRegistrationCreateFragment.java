/*
 * Provides the fragment type for the registration activity's Create state, built on the shared
 * fragment base class and obtained through its static newInstance factory.
 */
package com.bravonia.spconsumer;

import androidx.fragment.app.Fragment;

import com.bravonia.ppcommon.BugfixedFragment;

public class SkyProRegistrationCreateFragment extends BugfixedFragment
{




    //region Construction
    //--------------------------------------------------------------------------------------------------
    public static Fragment newInstance()
    {
        return null;
    }
    //--------------------------------------------------------------------------------------------------
    //endregion Construction


}
