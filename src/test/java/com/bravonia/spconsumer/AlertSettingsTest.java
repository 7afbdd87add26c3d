/*
 * Tests AlertSettingsActivity through Robolectric. One test opens it from MainActivity's nav
 * drawer and checks the intent that was started. The other builds it directly. Each taps the shown
 * Putting or Full Swings button and reads the parameter list as strings built from each row's
 * texts. Those strings are checked for section headings, "Off" or Min/Max bounds, and parameters
 * that belong only to the other mode. Helpers walk the view tree to find shown buttons, and build
 * list rows through the adapter.
 */
package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert settings: reached from the nav drawer's "Alert Settings" row; putting or full-swing
 * parameters are listed by section, each with its min/max or "Off"; back steps out.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {

    @Before
    public void setUp() {
        // Called before any activity is built.
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void navRowOpensPuttingParametersBySectionAndBackStepsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main activity 500 ms to settle before its drawer list is read.
        AppTestSupport.idle(500);
        clickRow((ListView) main.findViewById(R.id.navdrawer_list), "Alert Settings");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the activity starts as the nav row started it.
        AlertSettingsActivity settings = Robolectric.buildActivity(AlertSettingsActivity.class, intent).setup().get();

        clickButton(settings, "Putting");
        List<String> rows = rows(settings);
        // The first row is a section heading, not a parameter.
        assertEquals("Speed Parameters", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Head Speed|Off"));
        assertTrue(rows.toString(), rows.contains("Tempo|Min: 1.5|Max: 3.0"));
        assertTrue(rows.toString(), rows.contains("Impact Parameters"));
        assertFalse("no full-swing parameter", rows.contains("Club Speed|Off"));

        settings.onBackPressed();
        // The first back returns to the Putting/Full Swings choice instead of leaving.
        SensorTestSupport.await("the choice", () -> buttonTexts(settings).contains("Putting"));
        settings.onBackPressed();
        // The second back, from the choice, finishes the activity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fullSwingListShowsOnlyTheBoundsThatAreSet() {
        AlertSettingsActivity settings = Robolectric.buildActivity(AlertSettingsActivity.class).setup().get();

        clickButton(settings, "Full Swings");
        List<String> rows = rows(settings);
        assertTrue(rows.toString(), rows.contains("Top-of-Backswing Parameters"));
        assertTrue(rows.toString(), rows.contains("Tempo|Min: 2.0|Max: 4.0"));
        // A row with only a maximum set shows just the maximum, with neither "Min" nor "Off".
        assertTrue("a max alone hides min and Off", rows.contains("Backswing|Max: 4.886922"));
        assertTrue(rows.toString(), rows.contains("Club Speed|Off"));
        assertFalse("no putting parameter", rows.contains("Head Speed|Off"));
    }

    /** Taps the shown button with this text once it shows (its onClick is set in the layout). */
    private static void clickButton(AlertSettingsActivity activity, String word) {
        // Waits until a shown button has this text, so the loop below finds one.
        SensorTestSupport.await("the button " + word, () -> buttonTexts(activity).contains(word));
        for (View v : all(activity.findViewById(android.R.id.content))) {
            // isShown skips buttons in hidden parts of the layout. Only the first match is tapped.
            if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().equals(word)) {
                v.performClick();
                return;
            }
        }
    }

    private static List<String> buttonTexts(AlertSettingsActivity activity) {
        List<String> out = new ArrayList<String>();
        for (View v : all(activity.findViewById(android.R.id.content))) {
            if (v instanceof Button && v.isShown()) {
                out.add(((Button) v).getText().toString());
            }
        }
        return out;
    }

    /** Every row of the parameter list once it shows, as its shown texts joined by "|". */
    private static List<String> rows(AlertSettingsActivity activity) {
        SensorTestSupport.await("the parameter list",
                () -> activity.findViewById(R.id.alert_settings_parameter_list_view) != null);
        ListView list = activity.findViewById(R.id.alert_settings_parameter_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows are not recycled. Its texts
            // are joined with "|", as in "Tempo|Min: 1.5|Max: 3.0".
            out.add(String.join("|", AppTestSupport.texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Taps the row with this text, as the list's item click does. */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.texts(row).contains(text)) {
                // Passes the row, its position and its adapter id, as a real item tap does, so the
                // drawer's item listener runs.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test when no row has the text, instead of going on silently.
        throw new AssertionError("no row " + text);
    }

    private static List<View> all(View v) {
        List<View> out = new ArrayList<View>();
        // The root comes first, then each child's subtree in order (depth first).
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
