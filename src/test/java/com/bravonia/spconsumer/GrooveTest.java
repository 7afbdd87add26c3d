/*
 * Walks the groove screen by clicking views inside whichever fragment sits in
 * groove_step_container, and checks the Groove model after each click. step() reads the current
 * step, click() taps one of its views and then settles, and text() reads its labels, so every
 * check applies to the step shown at that moment. Expected strings are rebuilt with
 * ParameterFormatter and ParameterInfoManager. The only literals are the titles and the session's
 * feedback, commentary and results texts. The session test first transfers a swing from a
 * FakeSensor, which the model step must pick as the reference. It then sends ten more swings and
 * checks the sounds, the markers, the commentary and the stored best score.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.persistence.GrooveConsistencyLevel;
import com.bravonia.spconsumer.persistence.GrooveScore;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.stubs.device.FakeSensor;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

/**
 * Groove training: choose a parameter, a model (a reference swing or a custom target) and a tolerance,
 * then a session of ten swings from the stand-in sensor, each scored against the target.
 */
@RunWith(RobolectricTestRunner.class)
public class GrooveTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void choosingTheParameterTheModelAndTheTolerance() throws Exception {
        MainActivity activity = start();
        nav(activity, GROOVE);
        GrooveFragment groove = screen(activity, GrooveFragment.class);
        assertEquals("Groove", title(activity));
        // Before any tile is tapped, the groove's key is ClubheadSpeed.
        assertEquals(SwingParameterKey.ClubheadSpeed, groove.getGroove().getParameterKey());

        // Finds the SwingTempo tile among the parameter step's child fragments and taps its view;
        // the groove's key then follows the tile.
        tile(step(groove), SwingParameterKey.SwingTempo).getView().performClick();
        settle();
        assertEquals(SwingParameterKey.SwingTempo, groove.getGroove().getParameterKey());

        click(groove, R.id.next_button);
        Fragment model = step(groove);
        assertTrue(model instanceof GrooveSelectModelFragment);
        assertEquals("Select a target for " + ParameterInfoManager.getShortTitleForKey(SwingParameterKey.SwingTempo),
                text(model, R.id.title));
        SwingListFragment list = swingList(model);
        maximise(list);
        // Tapping a swing row on the model step makes that swing the reference, and the subtitle
        // shows its tempo formatted without context.
        clickItem(list.mSwingListView, rowOf(list, "Natalie Gulbis' Swing"));
        settle();
        GolfSwing natalie = groove.getGroove().getReferenceSwing();
        assertEquals("Natalie Gulbis' Swing", natalie.getName());
        float target = natalie.getSwingParameter(SwingParameterKey.SwingTempo);
        assertEquals(tempo(target), text(model, R.id.subtitle));

        // Tapping the model selection view reveals the custom target controls.
        click(groove, R.id.model_selection_view);
        assertEquals(View.VISIBLE, model.getView().findViewById(R.id.custom_target_view).getVisibility());
        float delta = SwingParameterKey.SwingTempo.getOffsetDelta();
        // Up, up, down nets one offset delta. With a target of 3.0 and a delta of 0.1, the
        // subtitle reads the formatted 3.1 and the stored custom offset is 0.1.
        click(groove, R.id.up_button);
        click(groove, R.id.up_button);
        click(groove, R.id.down_button);
        assertEquals(tempo(target + delta), text(model, R.id.subtitle));
        assertEquals(delta, groove.getGroove().getParameterValueCustomOffset(), 1e-6f);

        click(groove, R.id.next_button);
        Fragment tolerance = step(groove);
        // The tolerance step uses the full title, where the model step uses the short one. It
        // opens on EASY with that level's ± range.
        assertEquals("Select a range for " + ParameterInfoManager.getTitleForKey(SwingParameterKey.SwingTempo), text(tolerance, R.id.title));
        assertEquals(range(SwingParameterKey.SwingTempo, GrooveConsistencyLevel.EASY), text(tolerance, R.id.subtitle));
        // EASY's best-score label, bronze_best, stays hidden while no score is stored.
        assertEquals(View.INVISIBLE, tolerance.getView().findViewById(R.id.bronze_best).getVisibility());
        // gold_button selects HARD, switches the subtitle to HARD's range and marks the button
        // activated.
        click(groove, R.id.gold_button);
        assertEquals(GrooveConsistencyLevel.HARD, groove.getGroove().getCurrentLevel());
        assertEquals(range(SwingParameterKey.SwingTempo, GrooveConsistencyLevel.HARD), text(tolerance, R.id.subtitle));
        assertTrue(tolerance.getView().findViewById(R.id.gold_button).isActivated());

        // Back returns one step, to the model selection.
        click(groove, R.id.back_button);
        assertTrue(step(groove) instanceof GrooveSelectModelFragment);
    }

    @Test
    public void aSessionScoresTenSwingsWithSoundAndMarkersAndSavesTheBestScore() throws Exception {
        MainActivity activity = start();
        FakeSensor sensor = connectSensor();
        List<double[]> samples = samples("swing_natalie_gulbis.csv");
        GolfSwing reference = transfer(sensor, swing(samples, 1));
        nav(activity, GROOVE);
        GrooveFragment groove = screen(activity, GrooveFragment.class);
        // The three next clicks pass the parameter, model and tolerance steps with their defaults,
        // ClubheadSpeed and EASY, and reach the session.
        click(groove, R.id.next_button);
        assertEquals(reference.getId(), groove.getGroove().getReferenceSwing().getId());
        click(groove, R.id.next_button);
        click(groove, R.id.next_button);
        Fragment session = step(groove);
        assertTrue(session instanceof GrooveSessionFragment);
        assertEquals("Start Swinging!", text(session, R.id.feedback_title));
        assertEquals("get 10 swings in the green", text(session, R.id.commentary_textview));

        // Takes the mSoundPool field of Globals.I.Sounds to reach Robolectric's shadow. Clearing
        // it first drops sounds played before the session.
        ShadowSoundPool sounds = shadowOf((SoundPool) get(Globals.I.Sounds, "mSoundPool"));
        sounds.clearPlayed();
        ViewGroup markers = session.getView().findViewById(R.id.groove_marker_container);
        // Expected commentary after each swing: a countdown for the first two, then passes out of
        // total after the miss at index 2. From the seventh swing on it shows the streak, which
        // reaches 4 because swings 3 to 6 pass.
        String[] commentary = {"9 swings left", "8 swings left", "2 out of 3", "3 out of 4", "4 out of 5",
                "5 out of 6", "4 swings in a row!", "5 swings in a row!", "6 swings in a row!", "7 swings in a row!"};
        for (int i = 0; i < 10; i++) {
            // Only swing index 2 is built with 0.5 instead of 1, and it is expected to fail with
            // Too slow.
            boolean pass = i != 2;
            transfer(sensor, swing(samples, pass ? 1 : 0.5));
            assertEquals(pass ? "Great!" : "Too slow", text(session, R.id.feedback_title));
            assertEquals(pass ? R.drawable.focus_plot_marker_success : R.drawable.focus_plot_marker_fail,
                    shadowOf(((ImageView) markers.getChildAt(i)).getDrawable()).getCreatedFromResId());
            assertEquals(commentary[i], text(session, R.id.commentary_textview));
        }
        // Nine pass plays and one fail play add up to one sound per swing.
        assertEquals(9, sounds.getResourcePlaybacks(R.raw.groove_pass_sound_loud).size());
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.groove_fail_sound_loud).size());
        assertEquals("High Score!", text(session, R.id.results_title));
        assertEquals("Great Job. Now go for 10 out of 10!", text(session, R.id.results_description));

        // Clears the DAO cache so the groove is read back from the database, not taken from the
        // in-memory object.
        DatabaseHelper.getGrooveDao().clearObjectCache();
        // The session ran on ClubheadSpeed, so the groove is looked up by that key. Nine passes
        // out of ten store 9/10 as EASY's best.
        Groove stored = DatabaseHelper.queryForGrooves(SwingParameterKey.ClubheadSpeed).get(0);
        GrooveScore best = stored.getLevelInfo(GrooveConsistencyLevel.EASY).bestScore;
        assertNotNull(best);
        assertEquals("9/10", best.shortStringForm());

        // Back from the session shows the tolerance step, where EASY's label now shows the stored
        // best.
        click(groove, R.id.back_button);
        assertEquals("Best: 9/10", text(step(groove), R.id.bronze_best));
    }

    /** The fragment of the groove's current step. */
    private static Fragment step(GrooveFragment groove) {
        // Returns the child fragment currently in groove_step_container. It changes on every next
        // or back, so call this again after each click.
        return groove.getChildFragmentManager().findFragmentById(R.id.groove_step_container);
    }

    /** The parameter tile of a key on the parameter step. */
    private static Fragment tile(Fragment select, SwingParameterKey key) throws Exception {
        // Tiles are matched by their mParameterKey field using ==, which compares identity; no
        // match fails the test.
        for (Fragment f : select.getChildFragmentManager().getFragments()) {
            if (f instanceof GrooveParameterFragment && key == get(f, "mParameterKey")) {
                return f;
            }
        }
        throw new AssertionError("no tile for " + key);
    }

    /** Clicks a view of the current step. */
    private static void click(GrooveFragment groove, int id) {
        // The settle after each click puts the next step or the changed labels in place before
        // anything is read.
        step(groove).getView().findViewById(id).performClick();
        settle();
    }

    private static String text(Fragment step, int id) {
        return ((TextView) step.getView().findViewById(id)).getText().toString();
    }

    private static String tempo(float value) {
        // Formats without context, to match the model step's subtitle.
        return ParameterFormatter.getFormatterForParamKey(SwingParameterKey.SwingTempo).formatWithoutContext(value);
    }

    private static String range(SwingParameterKey key, GrooveConsistencyLevel level) {
        // Range label: "± " followed by the level's groove range for the key, formatted without
        // context.
        return "± " + ParameterFormatter.getFormatterForParamKey(key)
                .formatWithoutContext(ParameterInfoManager.getGrooveRangeForKeyWithLevel(key, level));
    }
}
