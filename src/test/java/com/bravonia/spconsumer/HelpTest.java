package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Help: reached from the nav drawer's "Help" row; sections and articles come from
 * help/helpmenu.json with titles from string resources; back steps out one level at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void navRowOpensSectionsAndArticlesAndBackStepsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(500);
        clickRow((ListView) main.findViewById(R.id.navdrawer_list), "Help");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        awaitTitle(help, "Help");
        assertEquals(Arrays.asList("Getting Started", "Using the App"), rowTexts((ListView) shown(help)));

        clickRow((ListView) shown(help), "Getting Started");
        awaitTitle(help, "Getting Started");
        assertEquals(Arrays.asList("Pairing the Sensor", "Calibrating Your Club"), rowTexts((ListView) shown(help)));

        clickRow((ListView) shown(help), "Calibrating Your Club");
        awaitTitle(help, "Calibrating Your Club");
        assertEquals("file:///android_asset/help/calibration.html", shadowOf((WebView) shown(help)).getLastLoadedUrl());

        help.onBackPressed();
        awaitTitle(help, "Getting Started");
        assertTrue(shown(help) instanceof ListView);
        help.onBackPressed();
        awaitTitle(help, "Help");
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    /** The text of each row of the list, from its adapter. */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join("|", AppTestSupport.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Taps the row with this text, as the list's item click does. */
    private static void clickRow(ListView list, String text) {
        int i = rowTexts(list).indexOf(text);
        assertTrue("no row " + text, i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Waits until the screen shown sets this action-bar title (a step's fragment sets it on resume). */
    private static void awaitTitle(HelpActivity help, String title) {
        SensorTestSupport.await("the title " + title,
                () -> title.equals(String.valueOf(help.getActionBar().getTitle())));
    }

    /** The view of the fragment shown in the help container. */
    private static View shown(HelpActivity help) {
        return help.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }
}
