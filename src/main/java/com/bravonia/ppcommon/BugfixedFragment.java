/*
 * A Fragment subclass that, when the class loads, looks up Fragment's private
 * mChildFragmentManager field by reflection and makes it accessible. If the field is absent, it
 * logs the error and stores null. onDetach only defers to the superclass.
 */
package com.bravonia.ppcommon;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

public class BugfixedFragment extends Fragment {
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;
    private static final Field sChildFragmentManagerField;
    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(LOG_TAG, "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
