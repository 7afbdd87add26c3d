/*
 * Drives MainActivity to the focus screen through the AnalysisTestSupport helpers and checks its
 * three ViewPagers against values computed separately from the stored swing. Each test starts the
 * main screen and may change data first, by deleting a demo swing, switching to putting mode or
 * transferring from a FakeSensor, before it navigates to FOCUS. Expected page texts come from
 * page(), which rebuilds the title, the value and the upper-cased context with the app's own
 * formatter classes. shown() reads what the pager's current fragment displays, and the two lists
 * are compared in order.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Focus mode: the newest swing's parameters in three pagers with arrows, "No Data" without a swing,
 * and the transferring overlay while a swing comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusModeTest {

    /**
     * Ids of the three pagers; the first test checks that each lists every iron key and opens on
     * the first one.
     */
    private static final int[] PAGERS = {R.id.focusmode_pager1, R.id.focusmode_pager2, R.id.focusmode_pager3};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void focusShowsTheNewestSwingsParametersInThreePagers() {
        MainActivity activity = start();
        nav(activity, FOCUS);
        assertEquals("Bob Goalby's Swing", title(activity));
        // The demo swing is looked up by name, so the expected page comes from the same stored
        // values the screen reads.
        GolfSwing newest = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        // Expected page order: the iron keys, deduplicated through a HashSet and then sorted by
        // SwingParameterGrouping. Each pager must count exactly these keys and start at
        // keys.get(0).
        List<SwingParameterKey> keys = SwingParameterGrouping.getSortedKeys(
                new HashSet<SwingParameterKey>(SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypeIron)));
        for (int pager : PAGERS) {
            ViewPager view = activity.findViewById(pager);
            assertEquals(keys.size(), view.getAdapter().getCount());
            assertEquals(page(view, keys.get(0), newest), shown(view));
        }
    }

    @Test
    public void focusSkipsANewestDemoSwingThatWasDeleted() {
        MainActivity activity = start();
        GolfSwing newest = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
        // Marks the newest demo swing deleted and saves it before focus opens, so focus has to
        // pass over it to the next demo swing.
        newest.setIsDeletedDemoSwing(true);
        newest.saveChanges();
        nav(activity, FOCUS);
        assertEquals("Natalie Gulbis' Swing", title(activity));
    }

    @Test
    public void arrowsStepThroughThePagesAndHideAtTheEnds() {
        MainActivity activity = start();
        nav(activity, FOCUS);
        View frame = activity.findViewById(R.id.focusmode_pagerframe2);
        ViewPager pager = activity.findViewById(R.id.focusmode_pager2);
        View left = frame.findViewById(R.id.focusmode_pager_left);
        View right = frame.findViewById(R.id.focusmode_pager_right);
        // Index of the final page, where the right arrow is expected to hide.
        int last = pager.getAdapter().getCount() - 1;
        assertEquals(View.INVISIBLE, left.getVisibility());

        right.performClick();
        // Lets the click's page change finish before getCurrentItem is read.
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        // Moving pager 2 leaves pager 1 on page 0, so each pager steps on its own.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.focusmode_pager1)).getCurrentItem());
        // After the first step the loop clicks last − 1 more times; with 30 pages, last is 29 and
        // it clicks 28 times.
        while (pager.getCurrentItem() < last) {
            right.performClick();
            settle();
        }
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        settle();
        // One left click from the end lands on last − 1, and the right arrow shows again.
        assertEquals(last - 1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void noDataWithoutASwingOfTheClubSet() {
        MainActivity activity = start();
        // Switching to putting mode changes the club set, so deleting Michael Breed's Putt leaves
        // that set with no swing.
        togglePuttingMode(activity);
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        barButton(activity, true, "Edit");
        clickItem(list.mSwingListView, rowOf(list, "Michael Breed's Putt"));
        list.mDeleteButton.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        nav(activity, FOCUS);
        assertEquals("No Data", title(activity));
        ViewPager pager = activity.findViewById(R.id.focusmode_pager1);
        // With no swing, the value field on the first page also reads No Data, not only the title.
        assertEquals("No Data", ((TextView) current(pager).findViewById(R.id.focusmode_param_valuewithcontext)).getText().toString());
    }

    @Test
    public void aTransferringSwingShowsTheOverlayThenItsValues() throws Exception {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        nav(activity, FOCUS);
        View progress = activity.findViewById(R.id.focusmode_pagerframe3).findViewById(R.id.focusmode_pager_progressbar);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // transfer receives a check that the progress bar in frame 3 is visible, which is the
        // overlay state expected while the swing comes in.
        GolfSwing recorded = transfer(sensor, swing(samples("swing_natalie_gulbis.csv"), 1),
                () -> progress.getVisibility() == View.VISIBLE);
        // Once the transfer ends, the overlay is hidden again and pager 3 shows the ClubheadSpeed
        // page for the recorded swing.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(recorded.getName(), title(activity));
        assertEquals(page(activity.findViewById(R.id.focusmode_pager3), SwingParameterKey.ClubheadSpeed, recorded),
                shown(activity.findViewById(R.id.focusmode_pager3)));
    }

    /** The view of a pager's current page. */
    private static View current(ViewPager pager) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The visible texts of a pager's current page. */
    private static List<String> shown(ViewPager pager) {
        // The texts are compared with page() as an ordered List, so their order on the page
        // matters.
        return AppTestSupport.texts(current(pager));
    }

    /** What a page shows for a key of a swing: the title, then the value and its context. */
    private static List<String> page(ViewPager pager, SwingParameterKey key, GolfSwing swing) {
        // The formatter returns the value at index 0 and its context at index 1. A null or blank
        // context adds no line, so the result is either [title, value] or [title, value, CONTEXT].
        String[] value = ParameterFormatter.getFormatterForParamKey(key).formatWithSeparateContext(swing.getSwingParameter(key));
        List<String> out = new ArrayList<String>();
        out.add(ParameterInfoManager.getTitleForKey(key));
        if (value[1] == null || value[1].trim().isEmpty()) {
            out.add(value[0]);
        } else {
            out.add(value[0]);
            // The page shows the context in upper case, so "at impact" is expected as "AT IMPACT".
            out.add(value[1].toUpperCase());
        }
        return out;
    }
}
