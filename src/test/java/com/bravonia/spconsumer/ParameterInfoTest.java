/*
 * Opens parameter info pages through the Swing Info list and checks each page against values
 * derived from the swing's timeline with GolfSwingKit or formatted with ParameterFormatter.
 * openParameterInfo taps the action-bar button, clicks the enabled row for a key and returns the
 * fragment placed in swinginfo_paraminfoframe. Later checks read that page's views, or its chart
 * fields through get. Chart tests drive the GL views by hand with drawFrame, surfaceChanged and
 * touch, and read the cursor series after a drawn frame. Invalid-swing tests keep a page open and
 * transfer an invalid swing from a FakeSensor, then read the key's invalid text.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravonia.glbase.GLTextureView;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.stubs.device.FakeSensor;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.skyhawke.skypro.R;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.Locale;

/**
 * Parameter info pages opened from Swing Info: the help page for the key, the clubhead speed and putt
 * face angle charts with compare curve and cursor, the tempo pie, the invalid-swing text.
 */
@RunWith(RobolectricTestRunner.class)
public class ParameterInfoTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void parameterInfoShowsTheHelpPageOfItsKeyAndTheValue() throws Exception {
        MainActivity activity = start();
        // After start, the primary swing is Bob Goalby's, and its ShaftLeanImpact value is the one
        // the page must show.
        GolfSwing bob = swingList(screen(activity, SwingViewFragment.class)).getPrimarySwing();
        Fragment info = openParameterInfo(activity, SwingParameterKey.ShaftLeanImpact);
        assertTrue(info instanceof ParameterInfoFragment_Default);

        WebView page = info.getView().findViewById(R.id.parameterinfo_webview);
        // Besides checking the loaded url, the test opens the asset and reads one byte, which
        // proves the html file exists.
        String url = "file:///android_asset/CopyToAndroidAssets/en/ParameterInfoContentView_shaftLeanImpact.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        try (InputStream html = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(html.read() >= 0);
        }
        // Runs the html check over every key, then confirms it logged no missing-html message for
        // ShaftLeanImpact.
        ParameterInfoFragment.checkHtmlPathForAllParameters();
        assertFalse(ShadowLog.getLogsForTag("ParameterInfoFragment").stream()
                .anyMatch(item -> item.msg.equals("Missing html for: ShaftLeanImpact")));
        assertEquals("Bob Goalby's Swing", text(info, R.id.parameterinfo_swingname));
        // The value is formatted with formatCompareWithContext, passing null as the compare value.
        assertEquals(ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftLeanImpact)
                .formatCompareWithContext(bob.getSwingParameter(SwingParameterKey.ShaftLeanImpact), null),
                text(info, R.id.parameterinfo_parameterValue));
        // For a valid swing the invalid frame stays hidden.
        assertEquals(View.INVISIBLE, info.getView().findViewById(R.id.parameterinfo_invalidswingframe).getVisibility());
    }

    @Test
    public void eachKeyGetsItsPageKindAndPuttKeysShareTheFullSwingPages() {
        // newInstance picks the fragment class from the key, and putt keys map onto the full-swing
        // classes. The key's name goes into the arguments under EXTRA_PARAMETER_KEY.
        assertEquals(ParameterInfoFragment_ClubheadSpeed.class, ParameterInfoFragment.newInstance(SwingParameterKey.ClubheadSpeed).getClass());
        assertEquals(ParameterInfoFragment_ClubheadSpeed.class, ParameterInfoFragment.newInstance(SwingParameterKey.PuttHeadSpeed).getClass());
        assertEquals("PuttHeadSpeed", ParameterInfoFragment.newInstance(SwingParameterKey.PuttHeadSpeed)
                .getArguments().getString(ParameterInfoFragment.EXTRA_PARAMETER_KEY));
        assertEquals(ParameterInfoFragment_SwingTempo.class, ParameterInfoFragment.newInstance(SwingParameterKey.PuttSwingTempo).getClass());
        assertEquals(ParameterInfoFragment_PuttFaceAngleImpact.class, ParameterInfoFragment.newInstance(SwingParameterKey.PuttFaceAngleImpact).getClass());
        // A key with no chart of its own, such as BackswingLength, gets the Default page.
        assertEquals(ParameterInfoFragment_Default.class, ParameterInfoFragment.newInstance(SwingParameterKey.BackswingLength).getClass());
    }

    @Test
    public void clubheadSpeedChartDrawsBothSwingsAndItsCursorFollowsTheSceneTime() throws Exception {
        MainActivity activity = start();
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        // Choosing Compare on Natalie's row makes her the compare swing, which gives the chart its
        // second series.
        contextMenu(list, "Natalie Gulbis' Swing", "Compare");
        Fragment info = openParameterInfo(activity, SwingParameterKey.ClubheadSpeed);
        assertTrue(info instanceof ParameterInfoFragment_ClubheadSpeed);

        XYSeries primary = get(info, "mPrimarySeries");
        XYSeries compare = get(info, "mCompareSeries");
        SWIGTYPE_p_GSSwing_t_ bob = list.getPrimarySwing().getTimeline();
        // Impact time relative to swing start, divided by 1e6. For example, a start of 1,000,000
        // and an impact of 2,250,000 give 1.25.
        double impactX = (GolfSwingKit.GSTimeImpact(bob) - GolfSwingKit.GSTimeSwingStart(bob)) / 1e6;
        // Both curves hold 100 points, and the primary runs from 0 to its impact time.
        assertEquals(100, primary.getItemCount());
        assertEquals(100, compare.getItemCount());
        assertEquals(0, primary.getX(0), 1e-9);
        assertEquals(impactX, primary.getX(99), 1e-6);
        // the compare curve is shifted to end at the primary's impact (within a sample: the stand-in's
        // swing start times differ by a sample, the app aligns absolute impact times)
        assertEquals("compare impact lines up with primary impact", impactX, compare.getX(99), 0.01);
        // Each curve must reach a positive y somewhere.
        assertTrue(primary.getMaxY() > 0 && compare.getMaxY() > 0);

        GLTextureView scene = get(info, "mSceneView");
        GLTextureView timeline = get(info, "mTimelineView");
        XYSeries cursor = get(info, "mPrimaryCursorSeries");
        XYSeries cursorLine = get(info, "mCursorLineSeries");
        // One drawn scene frame puts the cursor at time 0 and gives the cursor line an annotation
        // that starts with a sign.
        drawFrame(scene);
        assertEquals(0, cursor.getX(0), 1e-9);
        assertTrue(cursorLine.getAnnotationAt(0).matches("[+-].*"));

        surfaceChanged(timeline);
        // The thumb is taken as 44/56 of the timeline's height. With a height of 56 it is 44 wide,
        // so the touch lands at x 22 and y 28.
        float thumb = timeline.getHeight() / 56f * 44f;
        touch(timeline, MotionEvent.ACTION_DOWN, thumb / 2, timeline.getHeight() / 2f);
        touch(timeline, MotionEvent.ACTION_UP, thumb / 2, timeline.getHeight() / 2f);
        drawFrame(scene);
        // After the tap and the next frame, the cursor sits on the primary curve's last point, at
        // impact.
        assertEquals(impactX, cursor.getX(0), 1e-6);
        assertEquals(primary.getY(99), cursor.getY(0), 1e-6);
    }

    @Test
    public void puttFaceAngleChartShowsThePuttInPuttingMode() throws Exception {
        MainActivity activity = start();
        // Putting mode makes Michael Breed's Putt the primary swing.
        togglePuttingMode(activity);
        GolfSwing putt = swingList(screen(activity, SwingViewFragment.class)).getPrimarySwing();
        assertEquals("Michael Breed's Putt", putt.getName());
        Fragment info = openParameterInfo(activity, SwingParameterKey.PuttFaceAngleImpact);
        assertTrue(info instanceof ParameterInfoFragment_PuttFaceAngleImpact);

        XYSeries primary = get(info, "mPrimarySeries");
        XYSeries compare = get(info, "mCompareSeries");
        assertEquals(100, primary.getItemCount());
        // No swing is compared, so the compare series stays empty while the primary still has 100
        // points.
        assertEquals(0, compare.getItemCount());
        XYSeries cursor = get(info, "mPrimaryCursorSeries");
        drawFrame(get(info, "mSceneView"));
        // After one frame the cursor is a single point at the first primary sample's y.
        assertEquals(1, cursor.getItemCount());
        assertEquals(primary.getY(0), cursor.getY(0), 1e-6);
    }

    @Test
    public void tempoPieSplitsBackswingAndDownswingWithRatioAndTotal() throws Exception {
        MainActivity activity = start();
        GolfSwing bob = swingList(screen(activity, SwingViewFragment.class)).getPrimarySwing();
        Fragment info = openParameterInfo(activity, SwingParameterKey.SwingTempo);
        assertTrue(info instanceof ParameterInfoFragment_SwingTempo);

        SWIGTYPE_p_GSSwing_t_ swing = bob.getTimeline();
        // The downswing is impact minus top of backswing, divided by 1e6, and the backswing is the
        // downswing times the tempo ratio. A downswing of 0.30 with a ratio of 3.0 gives a
        // backswing of 0.90 and a total of 1.20, each shown to two decimals in the default locale.
        double down = (GolfSwingKit.GSTimeImpact(swing) - GolfSwingKit.GSTimeTopOfBackswing(swing)) / 1e6;
        float ratio = bob.getSwingParameter(SwingParameterKey.SwingTempo);
        double back = down * ratio;
        assertEquals(String.format(Locale.getDefault(), "%.2f", back), text(info, R.id.parameterinfo_swingtempo_backswingvalue));
        assertEquals(String.format(Locale.getDefault(), "%.2f", down), text(info, R.id.parameterinfo_swingtempo_downswingvalue));
        assertEquals(String.format(Locale.getDefault(), "%.2f", back + down), text(info, R.id.parameterinfo_swingtempo_totaltimevalue));
        assertEquals(ParameterFormatter.getFormatterForParamKey(SwingParameterKey.SwingTempo).formatWithoutContext(ratio),
                text(info, R.id.parameterinfo_swingtempo_ratiovalue));
        // The pie holds two slices, backswing first, then downswing.
        CategorySeries pie = get(info, "mCategorySeries");
        assertEquals(2, pie.getItemCount());
        assertEquals(back, pie.getValue(0), 1e-6);
        assertEquals(down, pie.getValue(1), 1e-6);
    }

    @Test
    public void anInvalidSwingShowsTheInvalidTextOfItsKey() throws Exception {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        // The page is opened first, so the invalid swing arrives while it is shown.
        Fragment info = openParameterInfo(activity, SwingParameterKey.FaceAngleTop);
        transfer(sensor, invalidSwing());
        assertEquals(View.VISIBLE, info.getView().findViewById(R.id.parameterinfo_invalidswingframe).getVisibility());
        assertEquals("Face Angle at Top could not be measured: the backswing was too short.",
                text(info, R.id.parameterinfo_invalidswingtext));

        // Backs out twice and picks Bob Goalby's Swing again before opening ShaftLeanImpact.
        barButton(activity, false, "Back");
        barButton(activity, false, "Back");
        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        clickItem(list.mSwingListView, rowOf(list, "Bob Goalby's Swing"));
        settle();
        info = openParameterInfo(activity, SwingParameterKey.ShaftLeanImpact);
        transfer(sensor, invalidSwing());
        // ShaftLeanImpact's invalid text differs from FaceAngleTop's, so each key supplies its
        // own.
        assertEquals("Shaft Lean at Impact could not be measured for this swing.",
                text(info, R.id.parameterinfo_invalidswingtext));
    }

    /** Opens Swing Info with the action bar button and taps the row of a key; returns the page. */
    private static Fragment openParameterInfo(MainActivity activity, SwingParameterKey key) {
        activity.findViewById(R.id.actionbar_paraminfobutton).performClick();
        settle();
        ListView rows = activity.findViewById(R.id.swinginfo_swinginfolist);
        SwingInfoAdapter adapter = (SwingInfoAdapter) rows.getAdapter();
        // The loop starts at row 2, so the first two rows are never matched. Only an enabled row
        // whose key matches is clicked.
        for (int i = 2; i < adapter.getCount(); i++) {
            if (adapter.isEnabled(i) && adapter.getParameterKeyForItem(i) == key) {
                clickItem(rows, i);
                settle();
                // The page sits in SwingInfoFragment's child manager, which itself sits in
                // SwingViewFragment's child manager, so the lookup goes two levels down.
                SwingInfoFragment swingInfo = fragment(screen(activity, SwingViewFragment.class)
                        .getChildFragmentManager(), SwingInfoFragment.class);
                Fragment page = swingInfo.getChildFragmentManager().findFragmentById(R.id.swinginfo_paraminfoframe);
                assertNotNull(page);
                return page;
            }
        }
        // Reached only when no enabled row from index 2 on carries the key.
        throw new AssertionError("no row for " + key);
    }

    private static String text(Fragment page, int id) {
        // Reads a TextView on the page as a plain String for assertEquals.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
