/*
 * Declares an empty fragment that adds nothing to the base Fragment class.
 */
package com.bravonia.spconsumer;

import androidx.fragment.app.Fragment;

public class AlertSettingsEditParameterFragment extends Fragment {

}
