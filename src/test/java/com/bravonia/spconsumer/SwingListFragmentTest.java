/*
 * Drives the swing list through Robolectric, both inside the Swing screen and inside the groove
 * flow's model step, using the shared analysis helpers to start the activity, open the list, tap
 * rows and let pending work settle. Frames are paused before each test and the app's shared state
 * is reset after it, so no test sees another's screens or stored swings. Results are read back
 * from the list's primary and compare swings, its minimisation progress and the action-bar title,
 * and from the database for deletes.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The swing list in the analysis screens: primary and compare selection, edit and delete, maximise and
 * minimise, and the groove model list's filter (favourite from the context menu: SwingListTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SwingListFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before start() builds any screen, so every screen a test creates comes up with
        // frames paused.
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, passed or failed, so the next test starts from a reset
        // app.
        AppTestSupport.reset();
    }

    @Test
    public void tappingARowMakesItPrimaryAndBackMinimisesTheList() {
        MainActivity activity = start();
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        // A progress of 1 means fully minimised and 0 fully maximised, as the later steps show;
        // the list opens minimised with Bob's demo swing as primary.
        assertEquals(1f, list.getMinimizationProgress(), 0f);
        assertEquals("Bob Goalby's Swing", title(activity));

        maximise(list);
        assertEquals(0f, list.getMinimizationProgress(), 0f);
        // While the list is maximised, the action bar's custom view carries its Edit and Dismiss
        // buttons.
        assertTrue(AppTestSupport.texts(activity.getActionBar().getCustomView()).containsAll(
                Arrays.asList("Edit", "Dismiss")));
        // Outside edit mode, a tap on a row replaces the primary swing, retitles the screen and
        // minimises the list again.
        clickItem(list.mSwingListView, rowOf(list, "Natalie Gulbis' Swing"));
        settle();
        assertEquals("Natalie Gulbis' Swing", list.getPrimarySwing().getName());
        assertEquals("Natalie Gulbis' Swing", title(activity));
        assertEquals(1f, list.getMinimizationProgress(), 0f);

        maximise(list);
        // With the list maximised, Back only minimises it and the Swing screen stays shown.
        activity.onBackPressed();
        settle();
        assertEquals(1f, list.getMinimizationProgress(), 0f);
        assertTrue(screen(activity, SwingViewFragment.class).isVisible());
    }

    @Test
    public void compareFromTheContextMenuShowsBothSwingsAndTappingItClearsIt() {
        MainActivity activity = start();
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        // Compare keeps Bob as primary and joins both names in the title with " | ".
        contextMenu(list, "Natalie Gulbis' Swing", "Compare");
        assertEquals("Natalie Gulbis' Swing", list.getCompareSwing().getName());
        assertEquals("Bob Goalby's Swing | Natalie Gulbis' Swing", title(activity));

        maximise(list);
        // Tapping the row that already is the compare swing clears the comparison and leaves the
        // primary as it was.
        clickItem(list.mSwingListView, rowOf(list, "Natalie Gulbis' Swing"));
        settle();
        assertNull(list.getCompareSwing());
        assertEquals("Bob Goalby's Swing", list.getPrimarySwing().getName());
        assertEquals("Bob Goalby's Swing", title(activity));
    }

    @Test
    public void deleteAfterConfirmRemovesSwingsButOnlyHidesDemoSwings() throws Exception {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        // A swing recorded on the sensor gives the list one stored swing of its own beside the two
        // demo swings.
        GolfSwing recorded = transfer(sensor, swing(samples("swing_natalie_gulbis.csv"), 1));
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);

        // In edit mode, taps tick rows instead of changing the primary swing, and Delete stays
        // disabled until a row is ticked.
        barButton(activity, true, "Edit");
        assertFalse(list.mDeleteButton.isEnabled());
        clickItem(list.mSwingListView, rowOf(list, recorded.getName()));
        clickItem(list.mSwingListView, rowOf(list, "Bob Goalby's Swing"));
        assertTrue(list.mDeleteButton.isEnabled());
        list.mDeleteButton.performClick();
        settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation counts the ticked rows: one recorded swing plus one demo swing makes
        // "Delete 2 swings?".
        assertTrue(AppTestSupport.texts(confirm.getWindow().getDecorView()).contains("Delete 2 swings?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The recorded swing's row is gone from the database, while the demo swing's row stays and
        // is only flagged as deleted.
        assertNull(DatabaseHelper.getGolfSwingDao().queryForId(recorded.getId()));
        GolfSwing demo = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        assertTrue(demo.getIsDeletedDemoSwing());
        assertEquals(-1, rowOf(list, recorded.getName()));
        assertEquals(-1, rowOf(list, "Bob Goalby's Swing"));
        // Bob was primary and is now hidden, so the primary falls to the remaining demo swing.
        assertEquals("Natalie Gulbis' Swing", list.getPrimarySwing().getName());
    }

    @Test
    public void grooveModelListHoldsOnlySwingsWithTheGroovesKeyAndOffersNoCompare() {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        GolfSwing invalid = transfer(sensor, invalidSwing());
        assertFalse(invalid.getValid());
        SwingListFragment swingScreenList = swingList(screen(activity, SwingViewFragment.class));
        // The invalid swing is listed on the Swing screen, which makes its absence from the groove
        // list meaningful.
        assertTrue(rowOf(swingScreenList, invalid.getName()) >= 0);

        nav(activity, GROOVE);
        GrooveFragment groove = screen(activity, GrooveFragment.class);
        // Next moves the groove flow to its model step, whose fragment sits in the step container.
        activity.findViewById(R.id.next_button).performClick();
        settle();
        GrooveSelectModelFragment model = (GrooveSelectModelFragment)
                groove.getChildFragmentManager().findFragmentById(R.id.groove_step_container);
        SwingListFragment list = swingList(model);
        assertEquals(-1, rowOf(list, invalid.getName()));
        assertTrue(rowOf(list, "Bob Goalby's Swing") >= 0);
        assertTrue(rowOf(list, "Natalie Gulbis' Swing") >= 0);

        maximise(list);
        // The groove model list's context menu offers Favorite alone, with no Compare entry.
        assertEquals(Arrays.asList("Favorite"), titles(openContextMenu(list, "Bob Goalby's Swing")));
    }
}
