/*
 * Drives the Swing screen through Robolectric with synthetic touches, dialog clicks and lifecycle
 * steps, then checks the scene controller's time, the annotation texts and the visibility of the
 * screen's images. Private fields of the fragment, such as its views, scene controller and paused
 * flag, are read by name through the shared helpers. Expected values are built with the same
 * GolfSwingKit times and ParameterFormatter the app uses, so they match exactly. The calibration
 * test sets a private result on the CalibrationController singleton through reflection and clears
 * it in a finally block, so no later test sees it.
 */
package com.bravonia.spconsumer;

import static com.bravonia.spconsumer.AnalysisTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonia.glbase.GLTextureView;
import com.bravonia.skyprokit.sp3d.ISP3DSceneController;
import com.bravonia.spconsumer.calibration.CalibrationController;
import com.bravonia.spconsumer.dialogs.CameraDialogFragment;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.skyhawke.skypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/**
 * The Swing screen: the timeline sets the scene time, the camera dialog, the checkpoint annotation
 * that opens parameter info, the help overlay, the invalid-swing and ready-to-swing images.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingViewTest {

    @Before
    public void setUp() throws Exception {
        // Frames are paused before start() builds the activity's screens.
        AppTestSupport.pauseFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the shared app state after every test, passed or failed.
        AppTestSupport.reset();
    }

    @Test
    public void timelineTapSnapAndDragSetTheSceneTime() throws Exception {
        MainActivity activity = start();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        GLTextureView timeline = get(swingView, "mTimelineView");
        ISP3DSceneController scene = get(swingView, "mSceneController");
        // The timeline gets its surface size first, because every x coordinate below is worked out
        // from its width and height.
        surfaceChanged(timeline);
        // Start, top of backswing and impact times come from the primary swing's timeline, so the
        // expected scene times match the swing shown.
        SWIGTYPE_p_GSSwing_t_ swing = swingList(swingView).getPrimarySwing().getTimeline();
        int start = GolfSwingKit.GSTimeSwingStart(swing);
        int top = GolfSwingKit.GSTimeTopOfBackswing(swing);
        int impact = GolfSwingKit.GSTimeImpact(swing);
        // The thumb is 44/56 of the view's height wide, and its centre travels from thumb/2 across
        // track = width − thumb; for example, a 56 × 500 view has a 44 px thumb and a 456 px
        // track.
        float thumb = timeline.getHeight() / 56f * 44f;
        float track = timeline.getWidth() - thumb;
        float y = timeline.getHeight() / 2f;
        // The scene opens at the swing's start time.
        assertEquals(start, scene.getPrimaryTime());

        // a tap on the thumb at the start sends it to impact
        touch(timeline, MotionEvent.ACTION_DOWN, thumb / 2, y);
        touch(timeline, MotionEvent.ACTION_UP, thumb / 2, y);
        assertEquals(impact, scene.getPrimaryTime());

        // a tap near the top of the backswing snaps to it
        float topX = thumb / 2 + track * (top - start) / (impact - start);
        // A tap 3 px off the checkpoint still snaps to it, within one time unit.
        touch(timeline, MotionEvent.ACTION_DOWN, topX + 3, y);
        touch(timeline, MotionEvent.ACTION_UP, topX + 3, y);
        assertEquals(top, scene.getPrimaryTime(), 1);
        settle();
        // Snapping to the top switches the annotation to the parameter at that checkpoint.
        assertEquals("Face Angle at Top", text(activity, R.id.swingdisplay_annotation_paramname));

        // dragging the thumb moves the time with the finger
        float quarterX = thumb / 2 + track / 4;
        // The finger goes down on the thumb at the top and moves to a quarter of the track, so the
        // fraction is 0.25 and the time lies within 1% of the span of start + span / 4.
        touch(timeline, MotionEvent.ACTION_DOWN, topX, y);
        touch(timeline, MotionEvent.ACTION_MOVE, quarterX, y);
        assertEquals(0.25f, scene.getPrimaryTimelineFraction(), 0.01f);
        assertEquals(start + (impact - start) / 4, scene.getPrimaryTime(), (impact - start) / 100);
        touch(timeline, MotionEvent.ACTION_UP, quarterX, y);
    }

    @Test
    public void checkpointAnnotationShowsTheValueAndOpensParameterInfo() throws Exception {
        MainActivity activity = start();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        GolfSwing bob = swingList(swingView).getPrimarySwing();
        View annotation = activity.findViewById(R.id.swingdisplay_annotationframe);
        // The annotation shows from the start, for the address checkpoint.
        assertEquals(View.VISIBLE, annotation.getVisibility());
        assertEquals("Shaft Angle at Address", text(activity, R.id.swingdisplay_annotation_paramname));
        // A null compare argument formats the primary value alone, exactly as the annotation shows
        // it.
        String value = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftAngleAddress)
                .formatCompareWithContext(bob.getSwingParameter(SwingParameterKey.ShaftAngleAddress), null);
        assertEquals(value, text(activity, R.id.swingdisplay_annotation_value));

        // Clicking the annotation opens the info fragment for the same parameter in the screen's
        // container; Back removes it again.
        annotation.performClick();
        settle();
        ParameterInfoFragment_Default info = (ParameterInfoFragment_Default)
                swingView.getChildFragmentManager().findFragmentById(R.id.swingdisplay_containerview);
        assertNotNull(info);
        assertEquals(SwingParameterKey.ShaftAngleAddress, info.mParameterKey);
        barButton(activity, false, "Back");
        assertNull(swingView.getChildFragmentManager().findFragmentById(R.id.swingdisplay_containerview));
    }

    @Test
    public void annotationShowsTheCompareValueWhenComparing() {
        MainActivity activity = start();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        SwingListFragment list = swingList(swingView);
        maximise(list);
        contextMenu(list, "Natalie Gulbis' Swing", "Compare");
        // With a compare swing, both values are formatted together; the compare text view shows
        // them while the single-value view is hidden.
        String both = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftAngleAddress).formatCompareWithContext(
                list.getPrimarySwing().getSwingParameter(SwingParameterKey.ShaftAngleAddress),
                list.getCompareSwing().getSwingParameter(SwingParameterKey.ShaftAngleAddress));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swingdisplay_annotation_comparevalue).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.swingdisplay_annotation_value).getVisibility());
        assertEquals(both, text(activity, R.id.swingdisplay_annotation_comparevalue));
    }

    @Test
    public void cameraDialogTurnsTheViewAndTheAnnotationFollows() {
        MainActivity activity = start();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);

        // The front view switches the annotation to shaft lean, the top view hides it, and down
        // the line brings back the shaft angle.
        chooseCamera(activity, swingView, R.id.cameradialog_frontview);
        assertEquals("Shaft Lean at Address", text(activity, R.id.swingdisplay_annotation_paramname));
        chooseCamera(activity, swingView, R.id.cameradialog_topview);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.swingdisplay_annotationframe).getVisibility());
        chooseCamera(activity, swingView, R.id.cameradialog_downtheline);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swingdisplay_annotationframe).getVisibility());
        assertEquals("Shaft Angle at Address", text(activity, R.id.swingdisplay_annotation_paramname));
    }

    @Test
    public void doubleTapZoomsAndAPuttingModeChangeZoomsOut() throws Exception {
        MainActivity activity = start();
        SwingViewFragment swingView = screen(activity, SwingViewFragment.class);
        GLTextureView scene = get(swingView, "mSceneView");

        // A single tap's frame leaves the scene paused.
        tap(scene, SystemClock.uptimeMillis());
        drawFrame(scene);
        assertTrue("a tap's frame does not animate", (Boolean) get(swingView, "mIsPaused"));

        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart make a double tap: the next frame animates the zoom, and the frame
        // after that finds the scene paused again.
        tap(scene, now);
        tap(scene, now + 100);
        drawFrame(scene);
        assertFalse("the zoom animates", (Boolean) get(swingView, "mIsPaused"));
        drawFrame(scene);
        assertTrue((Boolean) get(swingView, "mIsPaused"));

        // Changing putting mode unpauses the scene so that it can zoom back out.
        togglePuttingMode(activity);
        drawFrame(scene);
        assertFalse("a putting mode change zooms back out", (Boolean) get(swingView, "mIsPaused"));
    }

    @Test
    public void helpOverlayStepsThroughItsImages() {
        MainActivity activity = start();
        activity.findViewById(R.id.swingdisplay_helpbutton).performClick();
        // The help button starts HelpOverlayActivity, which is then built from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpOverlayActivity.class.getName(), started.getComponent().getClassName());

        HelpOverlayActivity overlay = Robolectric.buildActivity(HelpOverlayActivity.class, started).setup().get();
        ImageView image = overlay.findViewById(R.id.help_overlay_imageview);
        View next = overlay.findViewById(R.id.help_overlay_advance_button);
        int[] images = {R.drawable.overlay_01, R.drawable.overlay_02, R.drawable.overlay_03,
                R.drawable.overlay_04, R.drawable.overlay_05};
        // The five images show in order, one per advance, and the overlay finishes only after the
        // fifth advance.
        for (int shown : images) {
            assertEquals(shown, shadowOf(image.getDrawable()).getCreatedFromResId());
            assertFalse(overlay.isFinishing());
            next.performClick();
        }
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void invalidSwingImageShowsForAnInvalidSwingAndReadyToSwingAfterCalibration() throws Exception {
        // The controller is kept so the test can drive pause, stop, start and resume itself.
        ActivityController<MainActivity> controller = startController();
        MainActivity activity = controller.get();
        View invalidImage = activity.findViewById(R.id.swingdisplay_invalidimage);
        View ready = activity.findViewById(R.id.swingdisplay_readytoswing);
        // The primary demo swing is valid, so the invalid-swing image starts hidden.
        assertEquals(View.INVISIBLE, invalidImage.getVisibility());

        // The transferred invalid swing makes the image visible.
        transfer(connectSensor(), invalidSwing());
        assertEquals(View.VISIBLE, invalidImage.getVisibility());

        // The calibration screens leave their result in the controller and end with "success"; the
        // result is set here as they leave it, then the activity comes back with that outcome.
        CalibrationController calibration = CalibrationController.getInstance();
        // The result setter is private, so it is looked up and opened through reflection.
        Method setResult = CalibrationController.class.getDeclaredMethod("setCalibrationResult",
                CalibrationController.CalibrationResult.class);
        setResult.setAccessible(true);
        // The result names the first non-imported club and carries nine calibration values.
        setResult.invoke(calibration, calibration.new CalibrationResult(
                DatabaseHelper.queryForNonImportedClubs().get(0), new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}));
        try {
            // Pause and stop, the result callback, then start and resume, in that order, as when
            // the activity comes back from another screen with a success result.
            controller.pause().stop();
            settle();
            activity.onActivityResult(1, CalibrationController.CALIBRATION_RESULT_SUCCESS, null);
            controller.start().resume();
            settle();
        } finally {
            // Clearing the singleton's result in finally keeps it from leaking into later tests,
            // even when a step above throws.
            setResult.invoke(calibration, (Object) null);
        }
        assertEquals(View.VISIBLE, ready.getVisibility());

        SwingListFragment list = swingList(screen(activity, SwingViewFragment.class));
        maximise(list);
        // Choosing another swing hides both the ready-to-swing image and the invalid-swing image.
        clickItem(list.mSwingListView, rowOf(list, "Natalie Gulbis' Swing"));
        settle();
        assertEquals(View.INVISIBLE, ready.getVisibility());
        assertEquals(View.INVISIBLE, invalidImage.getVisibility());
    }

    /** A finger down and up 50 ms later in the middle of a view, the down at {@code time}. */
    private static void tap(View view, long time) {
        // Both events share the down time; the up is stamped 50 ms later, at the view's centre,
        // and each event is recycled once dispatched.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, action == MotionEvent.ACTION_DOWN ? time : time + 50, action,
                    view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the camera dialog with the orientation button and taps one of its views. */
    private static void chooseCamera(MainActivity activity, SwingViewFragment swingView, int choice) {
        // The orientation button opens the dialog tagged "cameraDialogFragment"; after a choice
        // the dialog must be gone.
        activity.findViewById(R.id.swingdisplay_orientationbutton).performClick();
        settle();
        CameraDialogFragment dialog = (CameraDialogFragment)
                swingView.getChildFragmentManager().findFragmentByTag("cameraDialogFragment");
        dialog.getDialog().findViewById(choice).performClick();
        settle();
        assertTrue(swingView.getChildFragmentManager().findFragmentByTag("cameraDialogFragment") == null);
    }
}
