package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Swing list: the demo swings show with their names, alert counts and teaser values computed from
 * their samples; and the stored swings stay whole across a restart after the list's favourite and
 * delete actions (queryForSwings loads whole rows).
 */
@RunWith(RobolectricTestRunner.class)
public class SwingListTest {

    private static final String NATALIE = "Natalie Gulbis' Swing";
    private static final String BOB = "Bob Goalby's Swing";

    @Before
    public void setUp() {
        // Screens of earlier tests stay registered in the static ChangeWatcher; drop them.
        ChangeWatcher.unregisterAll();
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        ChangeWatcher.unregisterAll();
        AppTestSupport.reset();
    }

    @Test
    public void demoSwingsShowTheirComputedValues() {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.swinglist_list);

        Map<String, View> rows = shownRows(list);
        assertEquals(new HashSet<String>(Arrays.asList(NATALIE, BOB)), rows.keySet());
        assertEquals("7 Iron", swingOf(list, rows.get(NATALIE)).getClub().getClubName());
        assertEquals("Driver", swingOf(list, rows.get(BOB)).getClub().getClubName());
        for (View row : rows.values()) {
            checkRow(swingOf(list, row), row, SwingParameterKey.ClubheadSpeed, "MPH", 0.44704);
        }
    }

    @Test
    public void alertCountIsPluralForEveryCountButOne() {
        ListView list = startMain().findViewById(R.id.swinglist_list);
        Map<String, View> rows = shownRows(list);
        swingOf(list, rows.get(NATALIE)).setAlertCount(1);

        assertEquals("1 alert", alertText(list, rows.get(NATALIE)));
        assertEquals("0 alerts", alertText(list, rows.get(BOB)));
    }

    @Test
    public void favouriteFromTheContextMenuKeepsTheSwingValidWithItsData() throws Exception {
        // A second start loads the list from the database, not from the import's objects.
        restartApp();
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.swinglist_list);
        // Bob's swing opens as the shown swing and is computed from a whole row; Natalie's row
        // is only listed.
        View row = shownRows(list).get(NATALIE);
        int id = swingOf(list, row).getId();

        assertTrue(list.showContextMenuForChild(row));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int favourite = indexOf(menu, "Favorite");
        menu.getListView().performItemClick(null, favourite, favourite);
        AppTestSupport.idle(500);

        restartApp();
        GolfSwing stored = DatabaseHelper.getGolfSwingDao().queryForId(id);
        assertTrue(stored.getFavorite());
        assertNotNull(stored.getRawSwingData());
        assertNotNull(stored.getTimeline());
        assertTrue(stored.getValid());
        assertNotNull(stored.getSwingParameter(SwingParameterKey.ClubheadSpeed));
    }

    @Test
    public void deletedDemoSwingStaysHiddenAfterARestart() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.swinglist_list);

        // Natalie's row ticked and the delete confirmed, the list's own path (its Edit, tick, Delete
        // and confirm steps: SwingListFragmentTest).
        ((SwingListFragment.SwingListAdapter.Row) list.getItemAtPosition(
                list.getPositionForView(shownRows(list).get(NATALIE)))).setChecked(true);
        swingListFragment(activity).onActionPositiveClicked(null);
        AppTestSupport.idle(200);
        assertFalse(shownRows(list).containsKey(NATALIE));

        restartApp();
        activity = startMain();
        list = activity.findViewById(R.id.swinglist_list);
        assertEquals(new HashSet<String>(Arrays.asList(BOB)), shownRows(list).keySet());
        GolfSwing natalie = DatabaseHelper.queryDemoSwing(NATALIE);
        assertTrue(natalie.getIsDeletedDemoSwing());
        assertNotNull(natalie.getRawSwingData());
    }

    /** Starts the launcher activity as the phone does and lets its screens settle. */
    private MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idle(2000);
        return controller.get();
    }

    /**
     * Starts the application again over the same database file, as a new process would: a fresh
     * database helper, then ApplicationSkyPro.onCreate. The start's demo swing look-ups leave whole
     * swings in the DAO's weakly held object cache; a process loses them at its next garbage
     * collection, so they are dropped here and the list loads its rows from the database.
     */
    private static void restartApp() throws Exception {
        AppTestSupport.reset();
        RuntimeEnvironment.getApplication().onCreate();
        DatabaseHelper.getGolfSwingDao().clearObjectCache();
    }

    /** The swing list fragment inside the Swing screen. */
    private static SwingListFragment swingListFragment(MainActivity activity) {
        for (androidx.fragment.app.Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            if (screen instanceof SwingViewFragment) {
                return (SwingListFragment) screen.getChildFragmentManager()
                        .findFragmentByTag(SwingListFragment.class.getName());
            }
        }
        throw new AssertionError("no Swing screen");
    }

    /** The shown swing rows of the list by their title. */
    private static Map<String, View> shownRows(ListView list) {
        Map<String, View> rows = new LinkedHashMap<String, View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof SwingListCellView) {
                TextView title = child.findViewById(R.id.swinglist_itemcell_title);
                rows.put(title.getText().toString(), child);
            }
        }
        return rows;
    }

    private static GolfSwing swingOf(ListView list, View row) {
        return ((SwingListFragment.SwingListAdapter.Row) list.getItemAtPosition(list.getPositionForView(row))).getSwing();
    }

    /**
     * The row shows the swing's alert count and, in the teaser, its speed for the key in the
     * given units (one unit = metresPerUnit m/s).
     */
    private static void checkRow(GolfSwing swing, View row, SwingParameterKey key, String units, double metresPerUnit) {
        assertTrue(swing.getValid());
        String alerts = ((TextView) row.findViewById(R.id.swinglist_itemcell_alertText)).getText().toString();
        assertTrue(alerts, alerts.startsWith(swing.getAlertCount() + " alert"));
        Float speed = swing.getSwingParameter(key);
        assertNotNull(speed);
        assertTrue(speed > 0);
        TextView teaser = row.findViewById(R.id.swinglist_itemcell_teasertoplabel);
        assertEquals(speed / metresPerUnit, Double.parseDouble(teaser.getText().toString()), 0.51);
        TextView unitLabel = row.findViewById(R.id.swinglist_itemcell_teaserunitslabel);
        assertEquals(units, unitLabel.getText().toString());
    }

    /** The alert text of the row bound anew to its swing, as the list does when it redraws. */
    private static String alertText(ListView list, View row) {
        View cell = list.getAdapter().getView(list.getPositionForView(row), row, list);
        return ((TextView) cell.findViewById(R.id.swinglist_itemcell_alertText)).getText().toString();
    }

    private static int indexOf(AlertDialog menu, String title) {
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (title.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
