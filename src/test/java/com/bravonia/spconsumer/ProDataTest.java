/*
 * Checks the Pro Data table against the swing list and the parameter metadata. Header titles must
 * equal the club type's keys in grouping order, the table must hold one column per list row, and
 * each column's texts must equal that swing's formatted values for the same keys. Putting mode
 * switches the rows to putter keys and leaves two columns. The last test transfers three swings
 * from a connected sensor, makes the newest the compare swing, scrolls its column away and checks
 * the pinned frame that replaces it.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.swig.golfswingkit.GSClub_e;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The Pro Data table: a row per parameter of the putting mode's club set, a column per swing in step
 * with the swing list, and the compare swing's column pinned while it is off screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProDataTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test so shared app state set up by one test does not reach the next.
        AppTestSupport.reset();
    }

    @Test
    public void proDataShowsAColumnOfValuesPerSwingOfTheList() throws Exception {
        MainActivity activity = start();
        nav(activity, PRODATA);
        ProDataFragment proData = screen(activity, ProDataFragment.class);
        TwoWayView columns = get(proData, "mTWV");
        SwingListFragment list = swingList(proData);
        assertEquals("Bob Goalby's Swing", title(activity));

        // Without putting mode the rows are the iron keys.
        List<SwingParameterKey> keys = rows(GSClub_e.GSClubTypeIron);
        assertEquals(titles(keys), AppTestSupport.texts(activity.findViewById(R.id.prodata_sectionHeader_container)));
        // The table keeps exactly one column per swing list row.
        assertEquals(list.mSwingListView.getCount(), columns.getCount());
        for (String name : new String[] {"Bob Goalby's Swing", "Natalie Gulbis' Swing"}) {
            // The list row's position is reused as the table's child index, which matches only
            // while the table sits unscrolled at its start.
            int position = rowOf(list, name);
            GolfSwing swing = ((SwingListFragment.SwingListAdapter.Row) list.mSwingListView.getItemAtPosition(position)).getSwing();
            // Each column's texts, top to bottom, must equal the swing's values in row order.
            assertEquals(values(keys, swing), AppTestSupport.texts(columns.getChildAt(position)));
        }
    }

    @Test
    public void puttingModeShowsThePutterRowsAndThePuttColumn() throws Exception {
        MainActivity activity = start();
        nav(activity, PRODATA);
        togglePuttingMode(activity);
        ProDataFragment proData = screen(activity, ProDataFragment.class);
        TwoWayView columns = get(proData, "mTWV");
        SwingListFragment list = swingList(proData);

        // After toggling putting mode the rows switch to the putter keys.
        List<SwingParameterKey> keys = rows(GSClub_e.GSClubTypePutter);
        assertEquals(titles(keys), AppTestSupport.texts(activity.findViewById(R.id.prodata_sectionHeader_container)));
        // Putting mode leaves two columns, one per row of the putt list.
        assertEquals(2, columns.getCount());
        int position = rowOf(list, "Michael Breed's Putt");
        GolfSwing putt = ((SwingListFragment.SwingListAdapter.Row) list.mSwingListView.getItemAtPosition(position)).getSwing();
        assertEquals(values(keys, putt), AppTestSupport.texts(columns.getChildAt(position)));
    }

    @Test
    public void theCompareColumnIsPinnedWhileItIsOffScreen() throws Exception {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        List<double[]> samples = samples("swing_natalie_gulbis.csv");
        GolfSwing transferred = null;
        // Three transfers with the samples scaled by 1, 1.05 and 1.10 give three different swings;
        // transferred ends holding the last one.
        for (int i = 0; i < 3; i++) {
            transferred = transfer(sensor, swing(samples, 1 + i * 0.05));
        }
        nav(activity, PRODATA);
        ProDataFragment proData = screen(activity, ProDataFragment.class);
        TwoWayView columns = get(proData, "mTWV");
        View pinned = get(proData, "mStickyColumnFrame");
        SwingListFragment list = swingList(proData);
        GolfSwing newest = transferred;
        maximise(list);
        // A swing is selected from the list first, and the newest swing is only then marked for
        // comparison through its context menu.
        clickItem(list.mSwingListView, rowOf(list, "Natalie Gulbis' Swing"));
        settle();
        maximise(list);
        contextMenu(list, newest.getName(), "Compare");
        assertEquals(newest.getId(), list.getCompareSwing().getId());
        // The compare swing sits at row 1, so its column is on screen at the start and the pinned
        // frame stays invisible.
        assertEquals(1, rowOf(list, newest.getName()));
        assertEquals("its column is on screen", View.INVISIBLE, pinned.getVisibility());

        // Scrolling the table by 80 pixels must move its first visible position to at least 1, at
        // which point the compare column counts as off screen and the pinned frame shows,
        // undisplaced, with the compare swing's iron values.
        columns.scrollBy(80);
        settle();
        assertTrue(columns.getFirstVisiblePosition() >= 1);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals(0f, pinned.getTranslationX(), 0f);
        assertEquals(values(rows(GSClub_e.GSClubTypeIron), list.getCompareSwing()), AppTestSupport.texts(pinned));
        // The swing list's first visible position follows the table's scroll.
        assertEquals("the list scrolls with the table", columns.getFirstVisiblePosition(),
                list.mSwingListView.getFirstVisiblePosition());
    }

    /** The table's parameter rows for a club type, in the app's grouping order. */
    private static List<SwingParameterKey> rows(GSClub_e club) {
        // The HashSet drops any duplicate keys and throws away their order, so the row order comes
        // from getSortedKeys alone.
        return SwingParameterGrouping.getSortedKeys(new HashSet<SwingParameterKey>(SwingParameterKey.AllKeysForClubType(club)));
    }

    private static List<String> titles(List<SwingParameterKey> keys) {
        // Titles keep the keys' order, so they can be compared one to one with the section header
        // texts.
        List<String> out = new ArrayList<String>();
        for (SwingParameterKey key : keys) {
            out.add(ParameterInfoManager.getTitleForKey(key));
        }
        return out;
    }

    private static List<String> values(List<SwingParameterKey> keys, GolfSwing swing) {
        List<String> out = new ArrayList<String>();
        for (SwingParameterKey key : keys) {
            // Each value is formatted by its key's own formatter without context, matching one
            // table cell per key.
            out.add(ParameterFormatter.getFormatterForParamKey(key).formatWithoutContext(swing.getSwingParameter(key)));
        }
        return out;
    }
}
