/*
 * Each test starts the app with AnalysisTestSupport's statically imported helpers, sometimes
 * records a swing from a sample file over a connected sensor, and opens Swing Info from the action
 * bar. Rows are built straight from the list's adapter. Row 0 is the summary, and parameter rows
 * are picked out from position 2 onward by their value text view. The keys of those rows are
 * compared, in order, with SwingParameterGrouping's sorted keys. settle follows every click, so
 * fragment transactions and list updates land before anything is asserted.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.spconsumer.dialogs.RenameDialogFragment;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Swing Info, opened with the action bar's info button on the Swing screen: summary with alerts,
 * comments, favourite, rename, and the parameter rows that open parameter info.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingInfoTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void swingInfoShowsTheSummaryAlertsAndAValueRowPerParameter() throws Exception {
        MainActivity activity = start();
        // The transferred swing becomes the Swing screen's primary swing, which the next lines
        // check by id.
        GolfSwing recorded = transfer(connectSensor(), swing(samples("swing_natalie_gulbis.csv"), 1.3));
        GolfSwing primary = swingList(screen(activity, SwingViewFragment.class)).getPrimarySwing();
        assertEquals(recorded.getId(), primary.getId());
        // At least one alert is needed, so that the alert marker is seen both shown and hidden
        // across the rows.
        assertTrue(primary.getAlertCount() > 0);
        ListView info = openSwingInfo(activity);

        // Row 0 is the summary, with alert count, description and the rename and favourite
        // buttons.
        View summary = row(info, 0);
        // The count is printed before the word, e.g. 4 alerts gives "4 alerts".
        assertEquals(primary.getAlertCount() + " alerts", text(summary, R.id.swinginfo_alertcounttextview));
        assertEquals(primary.getShortDescription(), text(summary, R.id.swinginfo_descriptiontextview));
        // A recorded swing can be renamed, while a demo swing cannot, as a later test checks.
        assertTrue(summary.findViewById(R.id.swinginfo_renamebutton).isEnabled());

        List<SwingParameterKey> shown = new ArrayList<SwingParameterKey>();
        // Scanning starts after the first two rows, and rows with no value text view are skipped,
        // since they hold no parameter value.
        for (int i = 2; i < info.getCount(); i++) {
            View row = row(info, i);
            if (row.findViewById(R.id.swinginfo_parameterValueTextFieldId) == null) {
                continue;
            }
            SwingParameterKey key = ((SwingInfoAdapter) info.getAdapter()).getParameterKeyForItem(i);
            shown.add(key);
            assertEquals(ParameterInfoManager.getShortTitleForKey(key), text(row, R.id.swinginfo_parameterNameTextFieldId));
            // With no compare swing, null goes in as the compare value, so the text is formatted
            // for the primary value alone.
            assertEquals(ParameterFormatter.getFormatterForParamKey(key)
                    .formatCompareWithContext(primary.getSwingParameter(key), null), text(row, R.id.swinginfo_parameterValueTextFieldId));
            // The key's name labels a failure; the marker must be visible exactly when the key is
            // among the swing's alert parameters.
            assertEquals(key.name(), primary.getAlertParameters().contains(key),
                    row.findViewById(R.id.swinginfo_alertmarker).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, row.findViewById(R.id.swinginfo_comparemarkerleft).getVisibility());
        }
        // The shown keys must equal the valid parameters in grouping order, so a missing, extra or
        // misplaced row fails.
        assertEquals(SwingParameterGrouping.getSortedKeys(new HashSet<SwingParameterKey>(primary.getValidParameters())), shown);
    }

    @Test
    public void comparingListsTheSharedParametersWithBothValuesAndCompareMarkers() throws Exception {
        MainActivity activity = start();
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        // The context menu's Compare makes Natalie Gulbis' swing the compare swing against the
        // current primary.
        contextMenu(list, "Natalie Gulbis' Swing", "Compare");
        ListView info = openSwingInfo(activity);

        Set<SwingParameterKey> shared = new HashSet<SwingParameterKey>(list.getPrimarySwing().getValidParameters());
        // Only parameters valid in both swings should get a row.
        shared.retainAll(list.getCompareSwing().getValidParameters());
        List<SwingParameterKey> shown = new ArrayList<SwingParameterKey>();
        for (int i = 2; i < info.getCount(); i++) {
            View row = row(info, i);
            if (row.findViewById(R.id.swinginfo_parameterValueTextFieldId) == null) {
                continue;
            }
            SwingParameterKey key = ((SwingInfoAdapter) info.getAdapter()).getParameterKeyForItem(i);
            shown.add(key);
            // Each value text is formatted from both swings' values for the key.
            assertEquals(ParameterFormatter.getFormatterForParamKey(key).formatCompareWithContext(
                    list.getPrimarySwing().getSwingParameter(key), list.getCompareSwing().getSwingParameter(key)),
                    text(row, R.id.swinginfo_parameterValueTextFieldId));
            // In compare mode both compare markers show and the alert marker is hidden.
            assertEquals(View.VISIBLE, row.findViewById(R.id.swinginfo_comparemarkerleft).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.swinginfo_comparemarkerright).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.swinginfo_alertmarker).getVisibility());
        }
        assertEquals(SwingParameterGrouping.getSortedKeys(shared), shown);
    }

    @Test
    public void commentsAreSavedWithDoneAndCancelKeepsTheStoredText() throws Exception {
        MainActivity activity = start();
        ListView info = openSwingInfo(activity);
        EditText comment = info.findViewById(R.id.swinginfo_comment);

        // The field gets focus first, as a tap would give it, so the action bar offers Done and
        // Cancel; after Cancel its up button reads Back again.
        focus(activity, comment);
        comment.setText("Keep the head still");
        barButton(activity, true, "Done");
        // With no swing recorded, the primary is the demo swing "Bob Goalby's Swing", so its
        // stored row holds the comment.
        GolfSwing stored = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        assertEquals("Keep the head still", stored.getComments());

        comment = info.findViewById(R.id.swinginfo_comment);
        focus(activity, comment);
        comment.setText("Not this");
        barButton(activity, false, "Cancel");
        // Cancel leaves both the stored comment and the field's text at the last saved value.
        assertEquals("Keep the head still", DatabaseHelper.queryDemoSwing("Bob Goalby's Swing").getComments());
        assertEquals("Keep the head still", ((EditText) info.findViewById(R.id.swinginfo_comment)).getText().toString());
        assertEquals("Back", ((TextView) activity.findViewById(R.id.actionbar_upnav)).getText().toString());
    }

    @Test
    public void favouriteButtonFlipsTheSavedStarShownInTheListAndDemoSwingsCannotBeRenamed() throws Exception {
        MainActivity activity = start();
        ListView info = openSwingInfo(activity);
        View summary = row(info, 0);
        // The primary here is a demo swing, so rename is disabled.
        assertFalse(summary.findViewById(R.id.swinginfo_renamebutton).isEnabled());

        summary.findViewById(R.id.swinginfo_favouritebutton).performClick();
        settle();
        assertTrue(DatabaseHelper.queryDemoSwing("Bob Goalby's Swing").getFavorite());
        // The star is read from a newly built row; its drawable must come from the filled icon
        // resource.
        ImageButton star = row(info, 0).findViewById(R.id.swinginfo_favouritebutton);
        assertEquals(R.drawable.favorite_icon_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        // The list cell for the swing is found by its row in the swing list's view.
        View cell = list.mSwingListView.getChildAt(rowOf(list, "Bob Goalby's Swing"));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.swinglist_itemcell_favourite).getVisibility());

        // A second click clears the favourite again.
        row(info, 0).findViewById(R.id.swinginfo_favouritebutton).performClick();
        settle();
        assertFalse(DatabaseHelper.queryDemoSwing("Bob Goalby's Swing").getFavorite());
    }

    @Test
    public void renameIsSavedAndTheSwingListShowsTheNewName() throws Exception {
        MainActivity activity = start();
        // The recorded swing is primary and, unlike a demo swing, can be renamed.
        GolfSwing recorded = transfer(connectSensor(), swing(samples("swing_natalie_gulbis.csv"), 1));
        ListView info = openSwingInfo(activity);

        row(info, 0).findViewById(R.id.swinginfo_renamebutton).performClick();
        settle();
        SwingInfoFragment swingInfo = fragment(screen(activity, SwingViewFragment.class).getChildFragmentManager(),
                SwingInfoFragment.class);
        // The rename dialog sits under the tag "dialog" in Swing Info's child fragment manager.
        RenameDialogFragment dialog = (RenameDialogFragment) swingInfo.getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.swinginfo_renameEditText)).setText("Practice 7 iron");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The toast and the stored name both confirm the save; the list cell then shows the new
        // title.
        assertEquals("Name saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Practice 7 iron", DatabaseHelper.getGolfSwingDao().queryForId(recorded.getId()).getName());
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        View cell = list.mSwingListView.getChildAt(rowOf(list, "Practice 7 iron"));
        assertEquals("Practice 7 iron", text(cell, R.id.swinglist_itemcell_title));
    }

    @Test
    public void aParameterRowOpensParameterInfoAndBackReturnsToTheSwing() throws Exception {
        MainActivity activity = start();
        ListView info = openSwingInfo(activity);
        SwingInfoAdapter adapter = (SwingInfoAdapter) info.getAdapter();
        int position = -1;
        // The loop stops at the first enabled row whose key is ShaftLeanImpact.
        for (int i = 2; i < info.getCount() && position < 0; i++) {
            if (adapter.isEnabled(i) && adapter.getParameterKeyForItem(i) == SwingParameterKey.ShaftLeanImpact) {
                position = i;
            }
        }
        clickItem(info, position);
        settle();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        SwingInfoFragment swingInfo = fragment(swingView.getChildFragmentManager(), SwingInfoFragment.class);
        ParameterInfoFragment_Default paramInfo = (ParameterInfoFragment_Default)
                swingInfo.getChildFragmentManager().findFragmentById(R.id.swinginfo_paraminfoframe);
        assertEquals(SwingParameterKey.ShaftLeanImpact, paramInfo.mParameterKey);

        // The first Back closes parameter info; the second leaves Swing Info and brings back the
        // action bar's info button.
        barButton(activity, false, "Back");
        assertNull(swingInfo.getChildFragmentManager().findFragmentById(R.id.swinginfo_paraminfoframe));
        barButton(activity, false, "Back");
        assertFalse(swingInfo.isAdded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionbar_paraminfobutton).getVisibility());
    }

    @Test
    public void aParameterRowOpensParameterInfoWithTheCommentRowScrolledAway() throws Exception {
        MainActivity activity = start();
        ListView info = openSwingInfo(activity);
        // Scrolling to the last row moves the comment row off screen before a parameter row is
        // clicked.
        info.setSelection(info.getCount() - 1);
        settle();
        SwingInfoAdapter adapter = (SwingInfoAdapter) info.getAdapter();
        // The search walks back from the last row, e.g. with 30 rows it starts at 29 and steps
        // down until an enabled row has a parameter key.
        int position = info.getCount() - 1;
        while (!adapter.isEnabled(position) || adapter.getParameterKeyForItem(position) == null) {
            position--;
        }
        clickItem(info, position);
        settle();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        SwingInfoFragment swingInfo = fragment(swingView.getChildFragmentManager(), SwingInfoFragment.class);
        assertNotNull(swingInfo.getChildFragmentManager().findFragmentById(R.id.swinginfo_paraminfoframe));
    }

    /** Taps the action bar's swing info button and returns Swing Info's list. */
    private static ListView openSwingInfo(MainActivity activity) {
        // The swing info list is only looked up after settle, once the fragment has been added.
        activity.findViewById(R.id.actionbar_paraminfobutton).performClick();
        settle();
        return activity.findViewById(R.id.swinginfo_swinginfolist);
    }

    /** Gives a view the focus, as a tap does (Robolectric's activity reports only a focus set on it). */
    private static void focus(MainActivity activity, View view) {
        view.requestFocus();
        shadowOf(activity).setCurrentFocus(view);
        settle();
    }

    /** The row view the list's adapter makes for a position. */
    private static View row(ListView list, int position) {
        // Each call builds a new view that is not the one on screen, so checks made after a change
        // build a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Assumes the id names a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
