/*
 * Hosts the swing info list for the selected primary swing and an optional compare swing, and
 * opens a parameter detail panel as a child fragment when a parameter row is tapped. Selections
 * arrive as ChangeWatcher signals, heard only between onResume and onPause, and the last signalled
 * selections are replayed on resume. Each selection is stored here and forwarded to the adapter.
 * The adapter's listeners call back into this fragment to rename, toggle favourite and switch the
 * activity's action bar into a Cancel/Done comment-editing mode and back. Closing the screen is
 * delegated to a Parent found on the parent fragment or the activity.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.dialogs.RenameDialogFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

public class SwingInfoFragment extends BugfixedFragment
                               implements
                                    AdapterView.OnItemClickListener,
                                    ChangeWatcher.ChangeListener,
                                    RenameDialogFragment.RenameDialogListener,
                                    ParameterInfoFragment.Parent,
                                    FragmentManager.OnBackStackChangedListener
{
    public static SwingInfoFragment newInstance() {
        return new SwingInfoFragment();
    }

    // Initialisation
    //
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The enclosing fragment is preferred over the activity; if neither implements Parent,
        // mParent stays null and the Back button does nothing.
        if (getParentFragment() instanceof Parent) {
            mParent = (Parent)getParentFragment();
        }
        else if (getActivity() instanceof Parent) {
            mParent = (Parent)getActivity();
        }
        
        // Lets onBackStackChanged restore the default action bar once the detail panel is popped.
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the parent turns the Back action installed by setupDefaultActionBar into a
        // no-op after destruction.
        mParent = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swinginfo, container, false);

        mSwingInfoList =(ListView)view.findViewById(R.id.swinginfo_swinginfolist);

        // Set up adapter
        mSwingInfoAdapter = new SwingInfoAdapter(getActivity());
        // The rename dialog's result comes back through onRenameDialogPositiveClick.
        mSwingInfoAdapter.setOnRenameClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showRenameDialog();
            }
        });
        mSwingInfoAdapter.setOnFavouriteClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleFavourite();
            }
        });
        mSwingInfoAdapter.setOnCommentFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the keyboard and restores the saved action bar; gaining focus
                // shows the keyboard and swaps in Cancel/Done.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    setupActionBarForEditComments(false);
                }
                else {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, 0);

                    setupActionBarForEditComments(true);
                }
            }
        });
        mSwingInfoList.setAdapter(mSwingInfoAdapter);

        mSwingInfoList.setOnItemClickListener(this);
        
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSwingInfoList = null;
        mSwingInfoAdapter = null;
        // With the detail fragment reference cleared, the next back-stack change treats the panel
        // as dismissed.
        mParamInfoFragment = null;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Signals sent while the screen is paused are missed; the replay below catches up on the
        // two selections.
        ChangeWatcher.registerListener(this,
                "com.bravonia.spconsumer.swinglistfragment.primaryswingselected",
                "com.bravonia.spconsumer.swinglistfragment.compareswingselected",
                "com.bravonia.spconsumer.persistence.swingschanged"
                );

        // Check if there is a swing selected in the last-signalled state
        Object [] state = ChangeWatcher.getLastSignal("com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
        if (state != null) {
            // Stored selections go through onDataChange, the same path as a live signal.
            onDataChange("com.bravonia.spconsumer.swinglistfragment.primaryswingselected", state);
        }
        state = ChangeWatcher.getLastSignal("com.bravonia.spconsumer.swinglistfragment.compareswingselected");
        if (state != null) {
            onDataChange("com.bravonia.spconsumer.swinglistfragment.compareswingselected", state);
        }

        // Reset on every resume, which also replaces a comment-editing bar left over from before a
        // pause.
        setupDefaultActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChangeWatcher.unregisterListener(this,
            "com.bravonia.spconsumer.swinglistfragment.primaryswingselected",
            "com.bravonia.spconsumer.swinglistfragment.compareswingselected",
            "com.bravonia.spconsumer.persistence.swingschanged");
    }

    @Override
    public void onBackStackChanged() {
        // Check if the param info fragment has just been dismissed, in which case we need to reset
        // the actionbar
        if (mParamInfoFragment == null || !mParamInfoFragment.isResumed()) {
            setupDefaultActionBar();
            mParamInfoFragment = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mSwingInfoAdapter == null) return;

        // Only parameter rows carry a key; getParameterKeyForItem throws ClassCastException for
        // other rows, and header and comment rows report themselves disabled.
        SwingParameterKey paramKey = mSwingInfoAdapter.getParameterKeyForItem(position);

        // Ends comment editing first. Clearing focus on the comment box lets its focus listener
        // hide the keyboard, and when the box is not on screen the keyboard is hidden directly.
        setupActionBarForEditComments(false);
        View v = mSwingInfoList.findViewById(R.id.swinginfo_comment);
        if (v != null) {
            v.clearFocus();
        }
        else {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSwingInfoList.getWindowToken(), 0);
        }

        // A panel already showing is removed before the new one replaces it, leaving a single
        // detail fragment under the tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ParameterInfoFragment.class.getName());
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }

        mParamInfoFragment = ParameterInfoFragment.newInstance(paramKey);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_right,
                R.anim.slide_in_right,
                R.anim.slide_out_right
        );
        transaction.replace(R.id.swinginfo_paraminfoframe, mParamInfoFragment, ParameterInfoFragment.class.getName());
        // The named entry lets dismissParamInfoFragment pop it inclusively; the back button pops
        // it too.
        transaction.addToBackStack("paramInfo");
        transaction.commit();
    }

    @Override
    public void onRenameDialogPositiveClick(RenameDialogFragment sender, String newName) {
        // With no primary swing the new name is dropped.
        if (mPrimarySwing != null) {
            mPrimarySwing.setName(newName);
            mPrimarySwing.saveChanges();
            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", mPrimarySwing);
            Toast.makeText(getActivity(), "Name saved", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onDataChange(String dataUUID, Object[] data) {
        if (dataUUID.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected")) {
            // The first data element is cast to a swing; a null element clears that selection in
            // the adapter.
            setPrimarySwing(  (GolfSwing)data[0] );
        }
        else if (dataUUID.equals("com.bravonia.spconsumer.swinglistfragment.compareswingselected")) {
            setCompareSwing( (GolfSwing)data[0] );
        }
        else if (dataUUID.equals("com.bravonia.spconsumer.persistence.swingschanged")) {
            // Swing edits made elsewhere need only a redraw, since rows read the swing objects on
            // each draw; the adapter exists while the listener is registered.
            mSwingInfoAdapter.notifyDataSetChanged();
        }
    }



    // Private methods
    //

    private void setupDefaultActionBar() {
        // The host activity must be a MainActivity, or this cast fails.
        MainActivity activity = (MainActivity)getActivity();
        activity.showNavButton(false);
        activity.showDevicesButton(false);
        activity.showActionBarParamInfoAction(false);
        activity.showUpNavButton(true, "Back", new MainActivity.NavButtonAction() {
            @Override
            public void onNavButtonClicked() {
                if (mParent != null) {
                    mParent.dismissSwingInfoFragment();
                }
            }
        });
    }

    private void setupActionBarForEditComments(boolean enabled) {
        MainActivity activity = (MainActivity)getActivity();

        if (enabled) {
            // Snapshot taken before Cancel/Done go in, so ending the edit restores the bar as it
            // was.
            mSavedActionBarBeforeEditComments = activity.saveActionBarState(false);
            activity.showUpNavButton(true, "Cancel", new MainActivity.NavButtonAction() {
                public void onNavButtonClicked() {
                    // Cancel discards edits by reloading the swing's comment, then clears focus so
                    // the focus listener hides the keyboard and restores the bar.
                    mSwingInfoAdapter.mCommentItem.resetText(mSwingInfoAdapter);
                    getActivity().getCurrentFocus().clearFocus();

                    // Redraw so the comment box shows the restored text
                    mSwingInfoAdapter.notifyDataSetChanged();
                }
            });
            activity.showRightNavButton(true, "Done", new MainActivity.NavButtonAction() {
                public void onNavButtonClicked() {
                    // Done writes the comment to the swing and persists it before clearing focus.
                    mSwingInfoAdapter.mCommentItem.saveText(mSwingInfoAdapter);
                    getActivity().getCurrentFocus().clearFocus();
                }
            });
        }
        else {
            // Restoring only from a saved snapshot and then clearing it makes repeated calls with
            // false harmless, as when onItemClick and the focus listener both call it.
            if (mSavedActionBarBeforeEditComments != null) {
                activity.restoreActionBarState(mSavedActionBarBeforeEditComments);
                mSavedActionBarBeforeEditComments = null;
            }
        }
    }



    public void showRenameDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // An existing rename dialog is removed in the same transaction so only one is shown;
        // show() adds the new dialog under the tag "dialog" and commits.
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        RenameDialogFragment dialog = RenameDialogFragment.newInstance(
                "Rename swing to...",
                "New name for this swing");
        dialog.show(transaction, "dialog");
    }

    public void toggleFavourite() {
        if (getPrimarySwing() != null) {
            // Flips the stored flag and writes it through the DAO right away, then redraws the
            // star and signals other listeners.
            boolean state = ! getPrimarySwing().getFavorite();
            getPrimarySwing().setFavorite(state);

            // Save the change immediately
            DatabaseHelper.getGolfSwingDao().update(getPrimarySwing());

            mSwingInfoAdapter.notifyDataSetChanged();
            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", getPrimarySwing());
        }
    }

    @Override
    public void dismissParamInfoFragment() {
        // Pops the "paramInfo" entry and everything above it; onBackStackChanged then restores the
        // default bar.
        getChildFragmentManager().popBackStack("paramInfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // Property getters/setters
    //

    GolfSwing getPrimarySwing() {
        return mPrimarySwing;
    }

    GolfSwing getCompareSwing() {
        return mCompareSwing;
    }


    void setPrimarySwing(GolfSwing swing) {
        // Kept here as well as in the adapter because rename and favourite act on this copy; the
        // adapter call rebuilds the rows and reloads the comment.
        mPrimarySwing = swing;
        mSwingInfoAdapter.setPrimarySwing(swing);
    }

    void setCompareSwing(GolfSwing swing) {
        mCompareSwing = swing;
        mSwingInfoAdapter.setCompareSwing(swing);
    }

    public interface Parent {
        void dismissSwingInfoFragment();
    }


    // Private properties
    //
    private ListView mSwingInfoList;
    private SwingInfoAdapter mSwingInfoAdapter;

    private GolfSwing mPrimarySwing;
    private GolfSwing mCompareSwing;

    private Parent mParent;

    private Fragment mParamInfoFragment;

    /**
     * Action-bar snapshot from MainActivity, non-null only while comment editing is active.
     */
    private Object mSavedActionBarBeforeEditComments;
}
