/*
 * Builds up to two GL texture views, one for a 3D swing scene and one for a timeline, inside
 * frames named by integer arguments, and forwards their touches to a scene controller that a
 * subclass supplies. The scene animates through Choreographer callbacks: each doFrame requests one
 * scene render and posts itself again. The scene renderer then draws on its GL thread with the
 * elapsed seconds and requests a timeline render. When the controller reports that nothing
 * animated, the renderer posts a pause through a handler to the main thread. Setters and touches
 * call setPaused(false) to restart the loop. Swing wrappers are read on GL threads and replaced on
 * the caller's thread, so drawing and deleting old wrappers both lock the fragment instance.
 */
package com.bravonia.skyprokit.sp3d;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravonia.glbase.GLTextureView;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.swig.sp3d.CSP3DSwingProtocol;
import com.bravonia.swig.sp3d.CSP3DSwingProtocol_Java;
import com.bravonia.swig.sp3d.CSP3DTimeSnapPoint_t;
import com.bravonia.swig.sp3d.CSP3DTimelineSlider;
import com.bravonia.swig.sp3d.TimelineTouchFlags_t;
import com.bravonia.swig.sp3d.sp3dpointer_t;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Subclasses provide and release the scene controller; as a Choreographer.FrameCallback, doFrame
 * is the per-vsync tick that keeps the scene redrawing while unpaused.
 */
public abstract class SP3DSceneFragment extends BugfixedFragment implements Choreographer.FrameCallback {
    /**
     * These keys are read with Bundle.getInt in onCreateView. A missing key yields 0, and a frame
     * id of 0 skips creating that view.
     */
    public static final String ARG_LAYOUT_ID = "layoutId";

    public static final String ARG_SCENE_FRAME_ID = "sceneFrameId";
    public static final String ARG_TIMELINE_FRAME_ID = "timelineFrameId";

    // The views which draw our scene and timeline.
    protected GLTextureView mSceneView = null;
    /**
     * Stays null when no timeline frame id is given, so its users check for null before
     * requestRender, onPause or onResume.
     */
    protected GLTextureView mTimelineView = null;

    // The controller for our scene.
    protected ISP3DSceneController mSceneController = null;

    // The swings that we're currently showing.
    protected CSP3DSwingProtocol mPrimarySwingWrapper;
    /**
     * The fragment owns both wrappers: setters replace and delete them, and onDestroy deletes
     * them. GL renderers read them while holding the fragment's lock.
     */
    protected CSP3DSwingProtocol mCompareSwingWrapper;

    // The object used in our timeline view.
    protected CSP3DTimelineSlider mTimelineSlider = null;

    // Touch listeners for the scene and timeline views
    protected SwingViewTouchListener mSwingViewTouchListener = new SwingViewTouchListener();
    /**
     * These are plain classes rather than View.OnTouchListener; the views reach them through
     * onSwingViewTouch and onTimelineTouch, which subclasses may override.
     */
    protected TimelineTouchListener mTimelineTouchListener = new TimelineTouchListener();

    // Handler used to tell the fragment it should pause or resume its animation,
    // and is called from the renderer thread.
    protected Handler mPauseRequestHandler = new Handler() {
        // The handler is created along with the fragment, so messages arrive on that thread's
        // looper. A what of 1 means pause and 0 means resume, matching requestPauseOnMainThread.
        @Override
        public void handleMessage(Message msg) {
            setPaused(msg.what == 1);
        }
    };

    // Variables used to keep track of time for animation.
    protected Choreographer mChoreographer;
    /**
     * Tracks whether the frame callback has been removed and the views paused; setPaused compares
     * against it so repeated requests do nothing.
     */
    protected boolean mIsPaused;
    /**
     * Volatile because the scene GL thread writes it in onDrawFrame while setPaused resets it on
     * the main thread. The value 0 means no previous frame has been drawn.
     */
    protected volatile long mTimeOfLastDraw;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must have been set with these keys before the view is created.
        Bundle args = getArguments();
        int layoutId            = args.getInt(ARG_LAYOUT_ID);
        int sceneFrameId        = args.getInt(ARG_SCENE_FRAME_ID);
        int timelineFrameId     = args.getInt(ARG_TIMELINE_FRAME_ID);

        mChoreographer = Choreographer.getInstance();

        View mainLayout = inflater.inflate(layoutId, null);
        if (0 != sceneFrameId) {
            // The controller is obtained only when a scene frame exists, and it is fetched before
            // the renderer is attached because the renderer calls it on surface creation.
            mSceneController = getSceneController();

            ViewGroup sceneFrame = (ViewGroup) mainLayout.findViewById(sceneFrameId);
            mSceneView = new GLTextureView(getActivity());
            mSceneView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // Client version 1 matches the controller's ES1 init and draw calls.
            mSceneView.setEGLContextClientVersion(1);
            mSceneView.setRenderer(new SwingViewRenderer());
            mSceneView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return onSwingViewTouch(view, motionEvent);
                }
            });
            // Keeping the EGL context across pause lets resources loaded in onSurfaceCreated
            // survive a setPaused(true) and setPaused(false) cycle.
            mSceneView.setPreserveEGLContextOnPause(true);
            // Render only when requested.
            mSceneView.setRenderMode(0);
            sceneFrame.addView(mSceneView);
        }

        if (0 != timelineFrameId) {
            // The slider comes from the shared inst() accessor and is not created per fragment.
            mTimelineSlider = CSP3DTimelineSlider.inst();
            ViewGroup timelineFrame = (ViewGroup) mainLayout.findViewById(timelineFrameId);
            mTimelineView = new GLTextureView(getActivity());
            mTimelineView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            mTimelineView.setEGLContextClientVersion(1);
            mTimelineView.setRenderer(new TimelineRenderer());
            mTimelineView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return onTimelineTouch(view, motionEvent);
                }
            });
            mTimelineView.setPreserveEGLContextOnPause(true);
            // Render only when requested.
            mTimelineView.setRenderMode(0);
            timelineFrame.addView(mTimelineView);
        }

        // Tell the fragment to start its animation.
        mIsPaused = false;
        // A last-draw time of 0 makes the first rendered frame report zero elapsed time.
        mTimeOfLastDraw = 0;
        mChoreographer.postFrameCallback(this);

        return mainLayout;
    }

    /**
     * getSceneController is called once in onCreateView, and only when a scene frame id is
     * present. releaseSceneController runs from onDestroyView only when a controller exists.
     */
    protected abstract ISP3DSceneController getSceneController();
    protected abstract void releaseSceneController();
    /**
     * Hook called on the scene GL thread after each scene frame is drawn.
     */
    protected void onDrawScene() {};

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != mSceneController) {
            releaseSceneController();
        }

        // The callback is removed and the Choreographer cleared, so any later setPaused returns
        // early.
        mChoreographer.removeFrameCallback(this);
        mChoreographer = null;

        mTimelineSlider = null;
        mSceneController = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        setPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPaused(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPrimarySwingWrapper) {
            // delete frees the native-side wrapper. Nulling the field keeps a later setter from
            // deleting it a second time.
            mPrimarySwingWrapper.delete();
            mPrimarySwingWrapper = null;
        }
        if (null != mCompareSwingWrapper) {
            mCompareSwingWrapper.delete();
            mCompareSwingWrapper = null;
        }
    }

    /**
     * Both entry points are public so a subclass can intercept touches before the listeners see
     * them.
     */
    public boolean onSwingViewTouch(View view, MotionEvent motionEvent) {
        return mSwingViewTouchListener.onTouch(view, motionEvent);
    }

    public boolean onTimelineTouch(View view, MotionEvent motionEvent) {
        return mTimelineTouchListener.onTouch(view, motionEvent);
    }


    class SwingViewTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float touchScale = mSceneView.getWidth();
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // Touch coordinates are scaled so that the view width maps to 320 units.
                int index = motionEvent.getActionIndex();
                // Both axes are divided by the view width, so the aspect ratio is kept. For
                // example, on a 1080-pixel-wide view a touch at (540, 270) becomes (160, 80).
                float sx = motionEvent.getX(index)/touchScale*320;
                float sy = motionEvent.getY(index)/touchScale*320;
                // The pointer id, not the index, is passed so the controller can match later moves
                // and the up event to this finger.
                mSceneController.onTouchDown(motionEvent.getPointerId(index), sx, sy);
                // Restarts the animation loop so the scene renders its response to the touch.
                setPaused(false);
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                int index = motionEvent.getActionIndex();
                // Up events pass only the pointer id, with no coordinates.
                mSceneController.onTouchUp(motionEvent.getPointerId(index));
                return true;
            }
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int nMoveHistory = motionEvent.getHistorySize();
                int nPointerCount = motionEvent.getPointerCount();
                // One native pointer array is allocated per move event, reused for every sample,
                // and freed after the loop.
                sp3dpointer_t[] pointers = SP3DNativeHelper.CreatePointerArray(nPointerCount);

                // Each historical sample, and then the current one, is sent as its own
                // onTouchesMoved call, carrying every pointer at that sample.
                for (int iEvent = 0; iEvent <= nMoveHistory; ++iEvent) {
                    // The move event implicitly contains what happened earlier in
                    // multitouch event history.
                    for (int iPointerPtr = 0; iPointerPtr < nPointerCount; ++iPointerPtr) {
                        // The move event may be for multiple pointers at once...
                        pointers[iPointerPtr].setPointerId(motionEvent.getPointerId(iPointerPtr));
                        // With a history size of 2, iEvent 0 and 1 read the historical samples and
                        // iEvent 2 reads the current position, giving three onTouchesMoved calls
                        // in time order.
                        pointers[iPointerPtr].setX((iEvent < nMoveHistory ? motionEvent.getHistoricalX(iPointerPtr, iEvent) : motionEvent.getX(iPointerPtr)) / touchScale * 320);
                        pointers[iPointerPtr].setY((iEvent < nMoveHistory ? motionEvent.getHistoricalY(iPointerPtr, iEvent) : motionEvent.getY(iPointerPtr)) / touchScale * 320);
                    }
                    mSceneController.onTouchesMoved(SP3DNativeHelper.GetPointerArrayHandle(pointers), nPointerCount);
                }
                SP3DNativeHelper.FreePointerArray(pointers);
                return true;
            }
            return false;
        }
    }

    /**
     * Runs on the timeline view's GL thread and is driven by requestRender from the scene
     * renderer.
     */
    class TimelineRenderer implements GLTextureView.Renderer {
        private int mFrameWidth = 0;
        private int mFrameHeight = 0;

        @Override
        public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl10, int width, int height) {
            mFrameWidth     = width;
            mFrameHeight    = height;
            // The third size argument is derived from the height; a height of 112 gives 112 / 56 *
            // 44 = 88.
            mTimelineSlider.setFrameSize(width, height, ((float)height/56)*44);
        }

        @Override
        public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl10, EGLConfig eglConfig) {}

        @Override
        public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl10) {
            // The viewport and scissor are reset to the stored surface size on every frame before
            // drawing.
            gl10.glViewport(0, 0, mFrameWidth, mFrameHeight);
            gl10.glScissor(0, 0, mFrameWidth, mFrameHeight);
            // Holding the fragment lock keeps a setter from deleting a wrapper while the slider is
            // drawing it.
            synchronized (SP3DSceneFragment.this) {
                mTimelineSlider.drawTimeline(
                    mPrimarySwingWrapper,
                    mSceneController.getPrimaryTimelineFraction(),
                    mCompareSwingWrapper,
                    mSceneController.getCompareTimelineFraction());
            }
        }
    }

    class SwingViewRenderer implements GLTextureView.Renderer {
        float brightness = 0.f;

        long fpsCounterStart = System.currentTimeMillis();
        int fpsCounter = 0;
        long frameTime;

        @Override
        public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 GL10,
                                     javax.microedition.khronos.egl.EGLConfig EGLConfig) {
            Log.i("Renderer", "onSurfaceCreated");
            // Runs again whenever the surface is recreated: the frame is initialised first, then
            // the scene resources are loaded.
            mSceneController.initFrameForES1();
            mSceneController.loadSceneResources();
        }

        @Override
        public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 GL10, int width, int height) {
            Log.i("printf", "onSurfaceChanged: " + width + "x" + height);
            // Delegates to the fragment, which resizes the controller and posts a resume.
            SP3DSceneFragment.this.onSurfaceChanged(width, height);
        }

        @Override
        public void onDrawFrame(javax.microedition.khronos.opengles.GL10 GL10) {
            long timeSinceLastFrame;
            long curTime = System.currentTimeMillis();
            if (0 == mTimeOfLastDraw) {
                // If this is the first frame, mTimeOfLastDraw is uninitialized.
                // Set the timeSinceLastFrame = 0, and set mTimeOfLastDraw = curTime.
                timeSinceLastFrame = 0;
            }
            else {
                // For example, a last draw at 1000 ms and a current time of 1016 ms give 16 ms,
                // which is passed to the controller as 0.016 seconds.
                timeSinceLastFrame = curTime - mTimeOfLastDraw;
            }
            // The draw time is recorded before drawing, so a setPaused reset to 0 during this
            // frame makes the next frame start again from zero.
            mTimeOfLastDraw = curTime;

            boolean frameRenderedAnimation;
            synchronized (SP3DSceneFragment.this) {
                // The controller returns whether this frame rendered animation, which decides
                // below whether the loop pauses.
                frameRenderedAnimation = mSceneController.drawFrameForES1(timeSinceLastFrame/1000f);
            }
            SP3DSceneFragment.this.onDrawScene();
            // The timeline is redrawn after every scene frame so its thumbview follows the scene's
            // current fractions.
            if(mTimelineView != null)
                mTimelineView.requestRender();

            // Pausing is posted through the handler rather than called directly because setPaused
            // works with the main thread's Choreographer and view lifecycle.
            if (!frameRenderedAnimation) {
                // If this frame did not render any animation, we can stop the fragment from
                // trying to continue its animation.
                requestPauseOnMainThread(true);
            }
        }
    }

    /**
     * Returns false when there is no primary swing. Otherwise it hit-tests the primary thumbview
     * first and then the compare thumbview, using the controller's current fractions.
     */
    protected boolean isTimelineThumbviewAtLocation(float x, float y) {
        if (null == mPrimarySwingWrapper) {
            return false;
        }
        if (mTimelineSlider.isTimelineThumbviewAtLocation(mSceneController.getPrimaryTimelineFraction(), x, y)) {
            return true;
        }
        if (null != mCompareSwingWrapper) {
            return mTimelineSlider.isTimelineThumbviewAtLocation(mSceneController.getCompareTimelineFraction(), x, y);
        }
        return false;
    }

    /**
     * Called on the scene GL thread, so the resume goes through the handler. The draw frame is
     * passed as (0, 0, height, width) in that order.
     */
    public void onSurfaceChanged(int width, int height) {
        mSceneController.setViewSize(width, height);
        mSceneController.setSceneDrawFrame(0, 0, height, width);
        requestPauseOnMainThread(false);
    }

    @Override
    public void doFrame(long l) {
        if (null == mSceneView) {
            return;
        }
        mSceneView.requestRender();
        mChoreographer.postFrameCallback(this);
    }

    /**
     * Callable from the GL thread; the message is handled on the handler's looper thread, where
     * setPaused runs.
     */
    public void requestPauseOnMainThread(boolean shouldPause) {
        mPauseRequestHandler.sendEmptyMessage(shouldPause?1:0);
    }

    public void setPaused(boolean isPaused) {
        if (mIsPaused == isPaused) {
            // We're already in the desired state.
            return;
        }
        if (null == mChoreographer) {
            // The view has been destroyed.
            return;
        }
        mIsPaused = isPaused;

        if (isPaused) {
            Log.i("SP3DSceneFragment", "Stopping animation...");
            mChoreographer.removeFrameCallback(this);
            if (null != mSceneView) {
                mSceneView.onPause();
            }
            if(mTimelineView != null) {
                mTimelineView.onPause();
            }
            // Clearing the last draw time makes the first frame after resuming report zero elapsed
            // time rather than the whole paused interval.
            mTimeOfLastDraw = 0;
        } else {
            Log.i("SP3DSceneFragment", "Starting animation...");
            mChoreographer.postFrameCallback(this);
            if (null != mSceneView) {
                // The controller is resumed only when a scene view exists, because only then was a
                // controller obtained.
                mSceneController.onResume();
                mSceneView.onResume();
            }
            if (null != mTimelineView) {
                mTimelineView.onResume();
            }
        }
    }


    public void setPrimarySwing(ISP3DSwingProtocol swing) {
        // The new wrapper is installed and handed to the controller before the old one is deleted
        // under the lock. A GL draw already holding the lock finishes with the old wrapper first.
        // A null swing clears the primary.
        CSP3DSwingProtocol tmp = mPrimarySwingWrapper;
        mPrimarySwingWrapper = (swing != null ? CSP3DSwingProtocol_Java.Wrap(swing) : null);

        if(mSceneController != null)
            mSceneController.setPrimarySwing(mPrimarySwingWrapper);

        if(tmp != null)
            synchronized (this) { tmp.delete(); }

        // Resumes the loop so the new swing is drawn.
        setPaused(false);
    }

    public void setCompareSwing(ISP3DSwingProtocol swing) {
        CSP3DSwingProtocol tmp = mCompareSwingWrapper;
        mCompareSwingWrapper = (swing != null ? CSP3DSwingProtocol_Java.Wrap(swing) : null);

        if(mSceneController != null)
            mSceneController.setCompareSwing(mCompareSwingWrapper);

        if(tmp != null)
            synchronized (this) { tmp.delete(); }

        setPaused(false);
    }

    /**
     * Forwards to the controller when present, then resumes the loop so the change renders. The
     * touch code passes -1 as the duration for its standard animations.
     */
    public void setTimelineFraction(float fraction, boolean bAnimate, float animDuration) {
        if (null != mSceneController) {
            mSceneController.setTimelineFraction(fraction, bAnimate, animDuration);
        }
        setPaused(false);
    }

    public void setTime(int time, boolean bAnimate, float animDuration) {
        if (null != mSceneController) {
            mSceneController.setTime(time, bAnimate, animDuration);
        }
        setPaused(false);
    }

    /**
     * Fills the caller-allocated snap point, which the caller must delete. The primary swing is
     * checked before the compare swing, and the result is false when there is no primary.
     */
    public boolean getTimeSnapPointForTouchLocation(float x, float y, CSP3DTimeSnapPoint_t timeSnapPoint) {
        if (null == mPrimarySwingWrapper) {
            return false;
        }
        if (mTimelineSlider.getTimeSnapPointForTouchLocation(mPrimarySwingWrapper, x, y, timeSnapPoint)) {
            return true;
        }
        if (null != mCompareSwingWrapper) {
            return mTimelineSlider.getTimeSnapPointForTouchLocation(mCompareSwingWrapper, x, y, timeSnapPoint);
        }
        return false;
    }

    /**
     * Follows a single finger from down to up, classifies the gesture as a tap or drag on the
     * thumbview or the track, and updates the timeline fraction.
     */
    class TimelineTouchListener {
        /**
         * Null means no finger is tracked. As an Integer it is unboxed when compared with an int
         * pointer id, so the comparison is by value.
         */
        private Integer mPointerId = null;
        private float mTimelineTouchInitialX;
        private float mTimelineTouchInitialY;

        Handler mTouchLongPressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        // This struct describes the state of the currently focused pointer.
        TimelineTouchFlags_t mTouchFlags = new TimelineTouchFlags_t();

        public boolean onTouch(View view, MotionEvent motionEvent) {
            float touchScale = mTimelineView.getWidth();
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                if (null != mPointerId) {
                    // Another finger is already being tracked; ignore the new one.
                    return true;
                }

                int index = motionEvent.getActionIndex();

                mPointerId = motionEvent.getPointerId(index);
                // Dividing by the width and multiplying by it again gives back the pixel
                // coordinate, apart from float rounding, so timeline hit-tests use view pixels.
                mTimelineTouchInitialX = motionEvent.getX(index) / touchScale * touchScale;
                mTimelineTouchInitialY = motionEvent.getY(index) / touchScale * touchScale;

                // Start the long-press timer.
                mTouchLongPressHandler.sendEmptyMessageDelayed(0, 500);
                mTouchFlags.setTouchIsDragging(false);
                // The thumbview hit-test at touch-down fixes the gesture's mode until the finger
                // lifts.
                boolean nowOnThumbview = isTimelineThumbviewAtLocation(mTimelineTouchInitialX, mTimelineTouchInitialY);
                mTouchFlags.setTouchOnThumbview(nowOnThumbview);
                mTouchFlags.setTouchIsCancelled(false);
                mTouchFlags.setTouchInTimeline(true);
                // The flags struct is pushed to the controller at the start and the end of each
                // gesture.
                mSceneController.setTimelineTouchFlags(mTouchFlags);

                setPaused(false);
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                if (null == mPointerId) {
                    // No pointer is being tracked.
                    return true;
                }

                int index = motionEvent.getActionIndex();
                if (motionEvent.getPointerId(index) != mPointerId) {
                    // This isn't the pointer we're looking for!
                    return true;
                }
                // Cleared before handling the release so the next down can start a new gesture.
                mPointerId = null;

                float x = motionEvent.getX(index) / touchScale * touchScale;
                float y = motionEvent.getY(index) / touchScale * touchScale;

                if (!mTouchFlags.getTouchIsCancelled()) {
                    if (mTouchFlags.getTouchOnThumbview()) {
                        // If we're dragging along, we want to show a snapped time. That is, if we dragged up and
                        // then let go of the screen, we want the timeline to animate to the nearest snapping time.
                        if (mTouchFlags.getTouchIsDragging()) {
                            CSP3DTimeSnapPoint_t timeSnapPoint = new CSP3DTimeSnapPoint_t();
                            if (getTimeSnapPointForTouchLocation(x, y, timeSnapPoint)) {
                                // A drag that ends near a snap point animates there; if none is
                                // found the fraction stays where the drag left it.
                                setTimelineFraction(timeSnapPoint.getTimelineFraction(), true, -1);
                            }
                            timeSnapPoint.delete();
                        }
                        // Otherwise, we just want to toggle between the two snap points (0 or 1).
                        else {
                            // A tap on the thumbview toggles: a target below 1 animates to 1, and
                            // any other target jumps to 0 without animation.
                            if (mSceneController.getPrimaryTargetTimelineFraction() < 1) {
                                setTimelineFraction(1, true, -1);
                            } else {
                                setTimelineFraction(0, false, -1);
                            }
                        }
                    } else if (!mTouchFlags.getTouchIsDragging()) {
                        // The thumbview wasn't touched, but a regular part of the timeline was (and we weren't dragging while touched).
                        // Animate the thumbview to the correct location.

                        // If we're within a threshold of a snap point, snap the thumbview there.
                        CSP3DTimeSnapPoint_t timeSnapPoint = new CSP3DTimeSnapPoint_t();
                        if (getTimeSnapPointForTouchLocation(x, y, timeSnapPoint)) {
                            // Only actually animate if we're not at that time snap.
                            boolean shouldAnimate = (timeSnapPoint.getTimelineFraction() != mSceneController.getPrimaryTargetTimelineFraction());
                            setTimelineFraction(timeSnapPoint.getTimelineFraction(), shouldAnimate, -1);
                        }
                        // Otherwise, don't snap the time at all, and just keep the time.
                        else {
                            // With no snap point near the tap, its x position is mapped straight
                            // to a fraction and animated there.
                            float tapTimeFraction = mTimelineSlider.getTimelineFractionFromX(x);
                            setTimelineFraction(tapTimeFraction, true, -1);
                        }
                        timeSnapPoint.delete();
                    }
                }

                // If the target fraction is past the end, animate it back to 1.0.
                if (mSceneController.getPrimaryTargetTimelineFraction() > 1) {
                    // This runs even for cancelled touches, and it uses an explicit 0.33 duration
                    // instead of the -1 used above.
                    setTimelineFraction(1, true, 0.33f);
                }

                // Cancels any pending long-press message and clears every flag so the controller
                // sees the gesture end.
                mTouchLongPressHandler.removeMessages(0);
                mTouchFlags.setTouchIsDragging(false);
                mTouchFlags.setTouchOnThumbview(false);
                mTouchFlags.setTouchIsCancelled(false);
                mTouchFlags.setTouchInTimeline(false);
                mSceneController.setTimelineTouchFlags(mTouchFlags);

                return true;
            }
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (null == mPointerId) {
                    return true;
                }

                int nPointerCount       = motionEvent.getPointerCount();

                // Find the index of the pointer we're tracking.
                int iPointerPtr;
                // Pointer indices can change between events, so the tracked id is found by a
                // linear search on each move.
                for (iPointerPtr = 0; iPointerPtr < nPointerCount && motionEvent.getPointerId(iPointerPtr) != mPointerId; ++iPointerPtr) {}
                // When the tracked finger is not in this event, the move is ignored.
                if (iPointerPtr == nPointerCount) {
                    return true;
                }

                int nMoveHistory        = motionEvent.getHistorySize();

                for (int iEvent = 0; iEvent <= nMoveHistory; ++iEvent) {
                    // The move event implicitly contains what happened earlier in
                    // multitouch event history.
                    float oldX = (iEvent < nMoveHistory ? motionEvent.getHistoricalX(iPointerPtr, iEvent) : motionEvent.getX(iPointerPtr)) / touchScale * touchScale;
                    float oldY = (iEvent < nMoveHistory ? motionEvent.getHistoricalY(iPointerPtr, iEvent) : motionEvent.getY(iPointerPtr)) / touchScale * touchScale;

                    // Try to start a drag.
                    if (Math.abs(oldX - mTimelineTouchInitialX) > 7|| Math.abs(oldY - mTimelineTouchInitialY) > 7) {
                        mTouchFlags.setTouchIsDragging(true);
                        mTouchLongPressHandler.removeMessages(0);
                    }

                    // If we're on the thumbview and are dragging, actually do the motion we wanna do.
                    if (mTouchFlags.getTouchIsDragging() && mTouchFlags.getTouchOnThumbview()) {
                        // Dragging the thumbview scrubs directly to the finger's fraction with no
                        // animation.
                        setTimelineFraction(mTimelineSlider.getTimelineFractionFromX(oldX), false, 0);
                    }
                }
                return true;
            }
            // Other actions, such as ACTION_CANCEL, are not handled and return false, leaving the
            // tracked pointer and flags unchanged.
            return false;
        }
    }
}
