/*
 * Runs the guided motion step of club calibration: a state machine walks the user from setup
 * instructions through levelling the device on the club face and rotating it, then through a
 * calibrating phase, and finally hands off to a confirm screen. CalibrationController pushes
 * attitude, gyroscope and calibration updates into the callbacks. Those callbacks smooth the
 * readings, move the level ball and azimuth in the native renderer, and decide when the state
 * changes. setCalibrationState is the single place that changes mState: it cancels the old state's
 * timeouts, schedules new ones on mDelayedInvokeHandler and refreshes the views. A Choreographer
 * callback redraws the GL scene and the progress bar each frame, while throttled toasts give
 * feedback during rotation.
 */
package com.bravonia.spconsumer.calibration;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.skyhawke.skypro.R;
import com.bravonia.glbase.GLTextureView;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.Globals;
import com.bravonia.swig.spconsumer.CCalibrationState;
import com.bravonia.swig.spconsumer.CMotionGuideRenderer;
import com.bravonia.swig.spconsumer.PPCalibrationClubType;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CalibrationMotionGuideActivity extends FragmentActivity implements CalibrationController.CalibrationControllerChild, Choreographer.FrameCallback, CalibrationTroublesDialog.CalibrationTroublesDialogListener, SatelliteManager.SatelliteManagerListener {

	/**
	 * Intent extra holding the PPClubType; onCreate switches on it, so launching without this
	 * extra fails there with a switch on a null enum.
	 */
	public static final String EXTRA_CLUBTYPE = "com.bravonia.spconsumer.calibration.club_type";
	private PPClubType mClubType;

	/**
	 * Message codes for mDelayedInvokeHandler; how each one is handled is set up in onCreate.
	 */
	static private final int MSG_ROTATEINSTRUCTIONS_TIMEOUT = 1;
	static private final int MSG_CORRELATING_TIMEOUT = 2;
	static private final int MSG_STILLCORRELATING_TIMEOUT = 3;
	static private final int MSG_CALIBRATION_DONE = 4;
	static private final int MSG_HAVINGTROUBLE_TIMEOUT = 5;

	/**
	 * Delays in milliseconds: Correlating and StillCorrelating each last 5000 ms before flipping
	 * to the other, and the troubles dialog appears 20000 ms after levelling begins unless the
	 * messages are cleared first.
	 */
	static private final int kRotateInstructionsTimeout = 8000;
	static private final int kCorrelatingTimeout = 5000;
	static private final int kStillCorrelatingTimeout = 5000;
	static private final int kHavingTroubleTimeout = 20000;

	/**
	 * A new toast may show only when more than 3000 + 3500 = 6500 ms have passed since the last
	 * one, and toasts are enabled only 3000 ms after entering a rotating state.
	 */
	static private final int FEEDBACK_TOAST_INTERVAL = 3000;
	static private final int FEEDBACK_TOAST_LEN = 3500;

	private CalibrationState mState;

	/**
	 * Set on every state change; the dwell-time checks in the update callbacks measure from here.
	 */
	private long mCalibrationStateEntryTimestamp = 0;

	/**
	 * Smoothed device angles in radians that drive the level ball; a zero timestamp means no
	 * sample has arrived yet.
	 */
	private long mLastAttitudeSampleTimestamp;
	private double mRoll;
	private double mPitch;
	/**
	 * mAzimuth integrates the gyroscope's z rate, and mAzimuthLowPass trails it with a 4-second
	 * smoothing constant.
	 */
	private long mLastGyroSampleTimestamp;
	private double mAzimuth;
	private double mAzimuthLowPass;
	/**
	 * Azimuth captured on each state change, so the turn needed to reach Calibrating is measured
	 * from the latest state entry.
	 */
	private double mCalibrationStateEntryAzimuth;
	private boolean mBallLevel;
	protected CMotionGuideRenderer mRenderer;
	/**
	 * Smoothed progress from 0 to 1; reaching 1 moves the state to Done.
	 */
	private float mCalibrationProgress = 0;
	/**
	 * Last values read from the controller in calibrationUpdateAvailable, passed on to the confirm
	 * screen.
	 */
	private double[] mVImuFaceNormal;
	private float mLieft;

	private boolean mShouldDisplayToasts = false;
	private long mLastFeedbackToastTimestamp = 0;
	private Toast mFeedbackToast;
	private boolean mCorrelated = false;

	/**
	 * Start times of an ongoing slipping or off-level run; zero means no run is in progress.
	 */
	private long mSlippingStartTimestamp = 0;
	private long mNotLevelTimestamp = 0;

	private SatelliteSession mSatelliteSession;

	private long mLastCalibrationUpdateTimestamp = 0;
	/**
	 * Time the ball first became level in the current unbroken run; zero when it is not level.
	 */
	private long mBallWithinTargetTimeMillis;

	private Handler mDelayedInvokeHandler;
	protected Choreographer mChoreographer;

	protected ProgressBar mProgressBar;
	protected GLTextureView mSceneView;
	protected View mLeftThumbButton;
	protected View mRightThumbButton;
	protected View mContinueButton;
	protected MenuItem mCancelItem;

	private boolean mLeftThumbButtonPressed;
	private boolean mRightThumbButtonPressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calibration_motion_guide);

		mLeftThumbButton = findViewById( R.id.motion_guide_left_thumb_button );
		mRightThumbButton = findViewById( R.id.motion_guide_right_thumb_button );
		mProgressBar = (ProgressBar) findViewById( R.id.motion_guide_progress_view );
		mContinueButton = findViewById( R.id.motion_guide_continue_button );

		TextView instruction1 = (TextView)findViewById( R.id.motion_guide_instruction_1 );
		TextView instruction2 = (TextView)findViewById( R.id.motion_guide_instruction_2 );
		instruction1.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );
		instruction2.setTypeface( Globals.I.Fonts.getHelveticaNeueMedium(), Typeface.ITALIC );

		mChoreographer = Choreographer.getInstance();

		mRenderer = new CMotionGuideRenderer();

		ViewGroup sceneContainer = (ViewGroup) findViewById( R.id.motion_guide_scene );
		mSceneView = new GLTextureView( this );
		mSceneView.setEGLConfigChooser(8, 8, 8, 8, 24, 8);
		// An ES 1 context is requested to match the ES1 calls made in GuideSceneRenderer.
		mSceneView.setEGLContextClientVersion(1);
		mSceneView.setRenderer( new GuideSceneRenderer() );
		mSceneView.setPreserveEGLContextOnPause(true);
		mSceneView.setRenderMode( 0 );
		sceneContainer.addView( mSceneView );

		Intent intent = getIntent();
		mClubType = (PPClubType)intent.getSerializableExtra( EXTRA_CLUBTYPE );

		// A switch on a null enum throws, so the club type extra is required; any type other than
		// iron, wood or putter maps to the unknown renderer type.
		switch( mClubType )
		{
			case IRON:
				mRenderer.setClubType( PPCalibrationClubType.PPCalibrationClubTypeIron );
				break;
			case WOOD:
				mRenderer.setClubType( PPCalibrationClubType.PPCalibrationClubTypeWood );
				break;
			case PUTTER:
				mRenderer.setClubType( PPCalibrationClubType.PPCalibrationClubTypePutter );
				break;
			default:
				mRenderer.setClubType( PPCalibrationClubType.PPCalibrationClubTypeUnknown );
				break;
		}

		// Delayed messages land here on the thread that ran onCreate; the two correlating timeouts
		// make Correlating and StillCorrelating alternate every 5 s until calibration data moves
		// the state on.
		mDelayedInvokeHandler = new Handler() {
			@Override
			public void handleMessage( final Message message ) {
				switch( message.what ) {
					case MSG_ROTATEINSTRUCTIONS_TIMEOUT:
						setCalibrationState( CalibrationState.CalibrationStateCorrelating );
						break;
					case MSG_CORRELATING_TIMEOUT:
						CalibrationMotionGuideActivity.this.setCalibrationState(CalibrationState.CalibrationStateStillCorrelating);
						break;
					case MSG_STILLCORRELATING_TIMEOUT:
						CalibrationMotionGuideActivity.this.setCalibrationState(CalibrationState.CalibrationStateCorrelating);
						break;
					case MSG_CALIBRATION_DONE:
						launchConfirmActivity();
						break;
					case MSG_HAVINGTROUBLE_TIMEOUT:
						CalibrationTroublesDialog havingTroubleDialog = CalibrationTroublesDialog.newInstance();
						havingTroubleDialog.show( getSupportFragmentManager(), "havingTroublesDialog" );
						break;
				}
			}
		};

		// Invalid is set first so that the switch in setCalibrationState sees a non-null state and
		// the change to UnderArmInstructions is not skipped as a repeat.
		mState = CalibrationState.CalibrationStateInvalid;
		setCalibrationState( CalibrationState.CalibrationStateUnderArmInstructions );
		mCalibrationProgress = 0;

		mChoreographer.postFrameCallback(this);

		// The session captured here is the one whose removal cancels this screen in
		// onSMSessionRemoved.
		Globals.I.SatelliteManager.addSatelliteListener(this);
		mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending timeouts are dropped here so that no handler message reaches setCalibrationState
		// after the native renderer is deleted below.
		mDelayedInvokeHandler.removeCallbacksAndMessages(null);

		// Frees the native renderer; mRenderer is null afterwards, so nothing that uses it may run
		// after this point.
		mRenderer.delete();
		mRenderer = null;

		Globals.I.SatelliteManager.removeSatelliteListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Setup the action bar
		this.getActionBar().setDisplayShowHomeEnabled( false );
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setDisplayShowTitleEnabled(true);
		this.getActionBar().setDisplayUseLogoEnabled(false);
		this.getActionBar().setDisplayShowCustomEnabled(true);
		this.setTitle("Club Type");

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER );
		TextView titleView = new TextView( this );
		titleView.setLayoutParams(lp);
		titleView.setText("Calibration");
		titleView.setGravity( Gravity.CENTER );
		titleView.setTextColor( 0xFFFFFFFF );
		titleView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
		titleView.setTypeface( Globals.I.Fonts.getITCAvantGardeStdBkCn() );

		this.getActionBar().setCustomView( titleView );

		// The cancel item is kept so that onOptionsItemSelected can match it by identity; choosing
		// it closes the screen through cancel.
		mCancelItem = menu.add( "cancel" );
		mCancelItem.setShowAsActionFlags( MenuItem.SHOW_AS_ACTION_IF_ROOM );

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( final MenuItem item ) {
		if( item == mCancelItem ) {
			cancel();
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	/**
	 * Advances from placement to levelling only when both thumb pads are down at the same time
	 * while in the placement state, so the second press is the one that triggers it; this also
	 * arms the 20-second troubles dialog.
	 */
	void thumbButtonsPressed()
	{
		if( mLeftThumbButtonPressed && mRightThumbButtonPressed &&
			getCalibrationState() == CalibrationState.CalibrationStatePlacementInstructions )
		{
			mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_HAVINGTROUBLE_TIMEOUT, kHavingTroubleTimeout);
			setCalibrationState(CalibrationState.CalibrationStateLevellingInstructions);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		mChoreographer.postFrameCallback(this);

		if( mSceneView != null )
		{
			mSceneView.onResume();
		}

		// Every resume, including a return from the confirm or manual screen with a canceled
		// result, restarts the guide from the under-arm step.
		setCalibrationState( CalibrationState.CalibrationStateUnderArmInstructions );

		// Each pad tracks its pressed state on DOWN and UP only; any other action returns false
		// and leaves the flag unchanged.
		mLeftThumbButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if( motionEvent.getAction() == MotionEvent.ACTION_DOWN )
				{
					mLeftThumbButtonPressed = true;
					mLeftThumbButton.setBackgroundResource( R.drawable.motionguide_thumbpad_left_pressed );
					CalibrationMotionGuideActivity.this.thumbButtonsPressed();
					return true;
				}
				else if( motionEvent.getAction() == MotionEvent.ACTION_UP )
				{
					mLeftThumbButtonPressed = false;
					mLeftThumbButton.setBackgroundResource( R.drawable.motionguide_thumbpad_left );
					return true;
				}

				return false;
			}
		} );

		mRightThumbButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if( motionEvent.getAction() == MotionEvent.ACTION_DOWN )
				{
					mRightThumbButtonPressed = true;
					mRightThumbButton.setBackgroundResource( R.drawable.motionguide_thumbpad_right_pressed );
					CalibrationMotionGuideActivity.this.thumbButtonsPressed();
					return true;
				}
				else if( motionEvent.getAction() == MotionEvent.ACTION_UP )
				{
					mRightThumbButtonPressed = false;
					mRightThumbButton.setBackgroundResource( R.drawable.motionguide_thumbpad_right );
					return true;
				}

				return false;
			}
		} );

		configureView();

		// This child registration and the started calibration are both undone in onPause.
		CalibrationController cc = CalibrationController.getInstance();
		cc.addChild( this );
		cc.startCalibration( this.getApplicationContext() );
	}

	@Override
	protected void onPause() {
		super.onPause();

		mChoreographer.removeFrameCallback(this);

		if( mSceneView != null )
		{
			mSceneView.onPause();
		}

		CalibrationController cc = CalibrationController.getInstance();
		cc.removeChild(this);
		cc.stopCalibration();
		mDelayedInvokeHandler.removeMessages(MSG_HAVINGTROUBLE_TIMEOUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-canceled result from the confirm or manual screen is passed up and this screen
		// closes; a canceled result keeps it open, and onResume then restarts the guide.
		if( resultCode != RESULT_CANCELED )
		{
			setResult(resultCode);
			finish();
		}
	}

	public void onContinueButtonPressed( View view )
	{
		// Valid only in the under-arm step, which is the only state where configureView shows the
		// continue button; in any other state it throws.
		if( CalibrationState.CalibrationStateUnderArmInstructions != getCalibrationState() ) {
			throw new IllegalStateException("continue button pressed in unexpected state");
		}

		setCalibrationState( CalibrationState.CalibrationStatePlacementInstructions );
	}

	@Override
	public void onCalibrationTroublesPositiveClicked( CalibrationTroublesDialog dialog )
	{
		launchManualActivity();
	}

	@Override
	public void onCalibrationTroublesNegativeClicked( CalibrationTroublesDialog dialog )
	{
		// Declining help re-arms the dialog for another 20 seconds.
		mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_HAVINGTROUBLE_TIMEOUT, kHavingTroubleTimeout);
	}

	@Override
	public void onSMNoClubCalibrationForNewSatellite( SatelliteSession satelliteSession ) {

	}

	@Override
	public void onSMSwingCountUpdate( SatelliteSession satelliteSession, int i ) {

	}

	@Override
	public void onSMOffClubDetected( SatelliteSession satelliteSession ) {

	}

	@Override
	public void onSMCurrentSessionChange( SatelliteSession satelliteSession, SatelliteSession satelliteSession2 ) {

	}

	@Override
	public void onSMSessionReady( SatelliteSession satelliteSession ) {

	}

	@Override
	public void onSMSessionRemoved( SatelliteSession satelliteSession ) {
		// Compares by reference, so only removal of the session captured in onCreate cancels
		// calibration.
		if( satelliteSession == mSatelliteSession )
		{
			cancel();
		}
	}

	private void cancel()
	{
		// Reports result code 4 to the calling activity before closing.
		setResult( 4 );
		finish();
	}

	private class GuideSceneRenderer implements GLTextureView.Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
		{
			// Sets up ES1 state and loads sprites when the surface is created, before any
			// drawFrameForES1 call.
			mRenderer.initFrameForES1();
			mRenderer.loadSprites();
		}

		@Override
		public void onSurfaceChanged( GL10 gl, int i, int i2 )
		{
			mRenderer.setViewDimensions( i, i2 );
		}

		@Override
		public void onDrawFrame( GL10 gl )
		{
			mRenderer.drawFrameForES1();
		}
	}

	/**
	 * Toasts switch on only after a 3000 ms delay, so no feedback toast can appear right after a
	 * state change.
	 */
	private void beginToasts()
	{
		mDelayedInvokeHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShouldDisplayToasts = true;
			}
		}, FEEDBACK_TOAST_INTERVAL);
	}

	/**
	 * Switches toasts off immediately, then again after 3000 ms.
	 */
	private void endToasts()
	{
		mShouldDisplayToasts = false;

		mDelayedInvokeHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mShouldDisplayToasts = false;
			}
		}, FEEDBACK_TOAST_INTERVAL);
	}

	CalibrationState getCalibrationState()
	{
		return mState;
	}

	void setCalibrationState( CalibrationState state )
	{
		// A request for the current state returns early, so timers and entry timestamps are not
		// reset by repeated requests.
		if( state == mState )
		{
			return;
		}

		// Exit actions for the old state: a correlating state cancels its own timeout, and
		// RotateInstructions also falls into the default branch, which hides any visible toast and
		// turns toasts off; the three rotating states keep their toasts running.
		switch( mState )
		{
			case CalibrationStateCorrelating:
				mDelayedInvokeHandler.removeMessages(MSG_CORRELATING_TIMEOUT);
				break;
			case CalibrationStateStillCorrelating:
				mDelayedInvokeHandler.removeMessages(MSG_STILLCORRELATING_TIMEOUT);
				break;
			case CalibrationStateCalibrating:
			case CalibrationStateSlipping:
			case CalibrationStateOffLevel:
				break;
			case CalibrationStateRotateInstructions:
				mDelayedInvokeHandler.removeMessages(MSG_ROTATEINSTRUCTIONS_TIMEOUT);
				// falls through
			default:
				if( mFeedbackToast != null )
				{
					mFeedbackToast.cancel();
					mFeedbackToast = null;
					endToasts();
				}
				break;
		}

		mState = state;

		// The entry time and azimuth become the baseline for dwell times and for the rotation
		// check.
		mCalibrationStateEntryTimestamp = System.currentTimeMillis();
		mCalibrationStateEntryAzimuth = mAzimuth;

		// The Java enum's ordinal is passed as the native enum value, so both enums must list
		// their states in the same order.
		CCalibrationState ccs = CCalibrationState.swigToEnum( mState.ordinal() );

		mRenderer.setCalibrationState(ccs);

		switch( mState )
		{
			case CalibrationStateRotateInstructions:
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_ROTATEINSTRUCTIONS_TIMEOUT, kRotateInstructionsTimeout);
				break;
			case CalibrationStateCorrelating:
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_CORRELATING_TIMEOUT, kCorrelatingTimeout);
				beginToasts();
				break;
			case CalibrationStateStillCorrelating:
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_STILLCORRELATING_TIMEOUT, kStillCorrelatingTimeout);
				beginToasts();
				break;
			case CalibrationStateDone:
				endToasts();
				// Done clears every pending message and runnable, including the troubles dialog
				// and the toast runnables, then shows the confirm screen 1000 ms later.
				mDelayedInvokeHandler.removeCallbacksAndMessages(null);
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_CALIBRATION_DONE, 1000);
				break;
			case CalibrationStateCalibrating:
			case CalibrationStateOffLevel:
			case CalibrationStateSlipping:
				beginToasts();
				break;
		}

		// Views are refreshed last so that they reflect the new mState.
		configureView();
	}

	/**
	 * Passes mLieft and mVImuFaceNormal from the latest calibration update; the result comes back
	 * in onActivityResult.
	 */
	private void launchConfirmActivity()
	{
		Intent intent = new Intent( this, CalibrationConfirmClubActivity.class );
		intent.putExtra( CalibrationConfirmClubActivity.EXTRA_LIEFT, mLieft );
		intent.putExtra( CalibrationConfirmClubActivity.EXTRA_CLUBTYPE, mClubType );
		intent.putExtra( CalibrationConfirmClubActivity.EXTRA_VIMUFACENORMAL, mVImuFaceNormal );
		intent.putExtra( CalibrationConfirmClubActivity.EXTRA_ISMANUAL, false );
		startActivityForResult( intent, 0 );
	}

	private void launchManualActivity()
	{
		Intent switchActivityIntent = new Intent( this, CalibrationManualActivity.class );
		switchActivityIntent.putExtra( CalibrationManualActivity.EXTRA_CLUBTYPE, mClubType );
		startActivityForResult( switchActivityIntent, 0 );
	}

	/**
	 * Shows the progress bar while calibrating, the thumb pads during the placement, levelling and
	 * rotating prompts, and the continue button only in the under-arm step; Invalid matches no
	 * case and changes nothing.
	 */
	void configureView()
	{
		switch( getCalibrationState() )
		{
			case CalibrationStateCorrelating:
			case CalibrationStateStillCorrelating:
			case CalibrationStateRotateInstructions:
			case CalibrationStatePlacementInstructions:
			case CalibrationStateLevellingInstructions:
				mProgressBar.setVisibility( View.INVISIBLE );
				mLeftThumbButton.setVisibility( View.VISIBLE );
				mRightThumbButton.setVisibility( View.VISIBLE );
				mContinueButton.setVisibility( View.INVISIBLE );
				break;
			case CalibrationStateCalibrating:
			case CalibrationStateOffLevel:
			case CalibrationStateSlipping:
			case CalibrationStateDone:
				mProgressBar.setVisibility( View.VISIBLE );
				mLeftThumbButton.setVisibility( View.INVISIBLE );
				mRightThumbButton.setVisibility( View.INVISIBLE );
				mContinueButton.setVisibility( View.INVISIBLE );
				break;
			case CalibrationStateUnderArmInstructions:
				mProgressBar.setVisibility( View.INVISIBLE );
				mLeftThumbButton.setVisibility( View.INVISIBLE );
				mRightThumbButton.setVisibility( View.INVISIBLE );
				mContinueButton.setVisibility( View.VISIBLE );
				break;
		}

		TextView instruction1 = (TextView)findViewById( R.id.motion_guide_instruction_1 );
		TextView instruction2 = (TextView)findViewById( R.id.motion_guide_instruction_2 );

		// Sets the text for each state; a state not listed here, such as Invalid, keeps the
		// previous text.
		switch( getCalibrationState() )
		{
			case CalibrationStateCorrelating:
				instruction1.setText( "Smoothly rotate your club and iPhone around your body like the golfer above." );
				instruction2.setText( "Keep your iPhone on the club face.  Don't let it slip!" );
				break;
			case CalibrationStateStillCorrelating:
				instruction1.setText( "Smoothly rotate your club and iPhone around your body like the golfer above." );
				instruction2.setText( "SkyPro not detected. Is it attached securely to the club?" );
				break;
			case CalibrationStateCalibrating:
				instruction1.setText( "Smoothly rotate your club and iPhone around your body." );
				instruction2.setText( "Try to keep your iPhone screen level and don't let it slip." );
				break;
			case CalibrationStateOffLevel:
				instruction1.setText( "" );
				instruction2.setText( "Try to keep the screen of your iPhone a little more level" );
				break;
			case CalibrationStateSlipping:
				instruction1.setText( "Is your phone held firmly on the face? Make sure it doesn't slip" );
				instruction2.setText( "Smoothly rotate your club and iPhone around your body." );
				break;
			case CalibrationStateRotateInstructions:
				instruction1.setText( "Rotate your club and iPhone around your body." );
				instruction2.setText( "Try to keep your iPhone level." );
				break;
			case CalibrationStateUnderArmInstructions:
				instruction1.setText( "1. Put your club under your left arm \n(or right arm if you're left handed)." );
				instruction2.setText( "");
				break;
			case CalibrationStatePlacementInstructions:
				instruction1.setText( "2. Place your device flat on the club face. Hold it firmly with both hands." );
				instruction2.setText( "To continue, press and hold the two blue pads with your thumbs.");
				break;
			case CalibrationStateLevellingInstructions:
				instruction1.setText( "3. Is your device level?" );
				instruction2.setText( "To continue, tilt your device to position the circle inside the square.");
				break;
			case CalibrationStateDone:
				instruction1.setText( "Calibration complete!" );
				instruction2.setText( "");
				break;
		}
	}

	@Override
	public void smartphoneAttitudeUpdateAvailable( CalibrationController cc )
	{
		// Elements 1 and 2 of the orientation event are read as degrees and converted to radians
		// below.
		float[] orientationEvent = cc.getLastOrientationEvent();

		long now = System.currentTimeMillis();

		if( mLastAttitudeSampleTimestamp != 0 )
		{
			// The first sample only stores its timestamp. The smoothing weight is lp =
			// dt/(0.2+dt): at dt = 0.2 s, lp = 0.5, so each angle moves halfway toward the new
			// reading. The roll reading feeds mPitch and the pitch reading feeds mRoll.
			double dt = ( now - mLastAttitudeSampleTimestamp ) / 1000.f;

			double lp = dt / ( 0.2 + dt );

			double roll = Math.toRadians( orientationEvent[1] );
			double pitch = Math.toRadians( orientationEvent[2] );

			mRoll = lp * pitch + ( 1.0 - lp ) * mRoll;
			mPitch = lp * roll + ( 1.0 - lp ) * mPitch;
		}

		mLastAttitudeSampleTimestamp = now;

		// The angles become a ball offset through tangent scaling, and the offset is clamped to
		// length 0.032 with its direction kept: for example, (0.06, 0.08) has length 0.1, so d =
		// 0.32 and the result is (0.0192, 0.0256).
		double zForAnglePlaneOfInterest = Math.atan( 0.18390804597701152 );
		double ballX = zForAnglePlaneOfInterest * Math.tan( mPitch );
		double ballY = zForAnglePlaneOfInterest * Math.tan( mRoll );
		double ballLength = Math.sqrt( ballX * ballX + ballY * ballY );

		if( ballLength > 0.032 )
		{
			double d = 0.032 / ballLength;
			ballX *= d;
			ballY *= d;
		}

		double[] ballPos = { ballX, ballY };
		mRenderer.setBallPosition( ballPos );

		// The level test uses ballLength as computed before clamping.
		mBallLevel = ( ballLength < ( zForAnglePlaneOfInterest * Math.tan( 0.05061454830783556 ) ) );
		mRenderer.setIsBallLevel( mBallLevel );

		// using the ball to time the next step
		if( getCalibrationState() == CalibrationState.CalibrationStateLevellingInstructions )
		{
			// Advances to Correlating only when the ball stays level without a break for at least
			// 2000 ms and the levelling step began more than 3000 ms ago. For example, if the step
			// was entered at 0 and the ball is level from 500, the 2000 ms is met at 2500, but the
			// move waits for a sample after 3000.
			if( mBallLevel )
			{
				if( mBallWithinTargetTimeMillis != 0 )
				{
					if( ( now - mBallWithinTargetTimeMillis ) >= 2000 )
					{
						if( ( now - mCalibrationStateEntryTimestamp ) > 3000 )
						{
							setCalibrationState(CalibrationState.CalibrationStateCorrelating);
							mBallWithinTargetTimeMillis = 0;
						}
					}
				}
				else
				{
					mBallWithinTargetTimeMillis = now;
				}
			}
			else
			{
				mBallWithinTargetTimeMillis = 0;
			}
		}

		updateFeedbackToast( cc, false );
	}

	@Override
	public void smartphoneGyroUpdateAvailable( CalibrationController cc )
	{
		SensorEvent gyroEvent = cc.getLastGyroscopeEvent();

		long now = System.currentTimeMillis();

		if( mLastGyroSampleTimestamp != 0 )
		{
			// The z rate is integrated over dt, so a reading in rad/s adds radians. The weight lp
			// = dt/(4+dt) is about 0.005 at dt = 0.02, so the low-pass azimuth lags the raw value
			// by seconds.
			double dt = ( now - mLastGyroSampleTimestamp ) / 1000.f;

			double deltaAzimuth = dt * gyroEvent.values[2];

			mAzimuth += deltaAzimuth;

			double lp = dt / ( 4.0 + dt );

			mAzimuthLowPass += lp * ( mAzimuth - mAzimuthLowPass );

			mRenderer.setAzimuth( mAzimuth, mAzimuthLowPass );
		}

		mLastGyroSampleTimestamp = now;
	}

	@Override
	public void correlationUpdateAvailable( CalibrationController cc )
	{
	}

	@Override
	public void calibrationUpdateAvailable( CalibrationController cc ) {

		// Once the state is Done, updates are ignored, so mLieft and mVImuFaceNormal stay fixed
		// for the confirm screen.
		if( mState == CalibrationState.CalibrationStateDone )
		{
			return;
		}

		float p = 0;
		long now = System.currentTimeMillis();

		// The first update only records its time; progress starts moving on the second.
		if( mLastCalibrationUpdateTimestamp != 0 )
		{
			// Every club type except wood uses the iron progress; the off-level checks below split
			// the same way.
			switch( mClubType )
			{
				case WOOD:
					p = cc.getWoodCalibrationProgress();
					break;
				default:
					p = cc.getIronCalibrationProgress();
					break;
			}

			// Below 1, progress eases toward p with lp = dt/(0.1+dt): at dt = 0.1 s, lp = 0.5, so
			// 0.4 heading toward 0.8 becomes 0.6. At 1 or more it snaps to 1.
			if( p < 1.0f )
			{
				double dt = ( now - mLastCalibrationUpdateTimestamp ) / 1000.f;

				double lp = dt / ( 0.10 + dt );

				mCalibrationProgress = (float)(mCalibrationProgress + lp * ( p - mCalibrationProgress ) );
			}
			else
			{
				mCalibrationProgress = 1.0f;
			}
		}

		mLastCalibrationUpdateTimestamp = now;

		mLieft = cc.getLieft();
		mVImuFaceNormal = cc.getVImuFaceNormal();

		mCorrelated = true;

		switch( mState )
		{
			case CalibrationStateCorrelating:
			case CalibrationStateStillCorrelating:
			case CalibrationStateRotateInstructions:
				// Leaving a rotate or correlating state needs a dot product sum above 0.5 and an
				// azimuth change of more than 0.262 rad since the state was entered. The
				// correlating states flip every 5 s and reset that baseline each time, so the turn
				// must build up since the last flip.
				if( cc.getDotProductSum() > 0.5 )
				{
					double deltaAzimuth = Math.abs( mAzimuth - mCalibrationStateEntryAzimuth );

					if( deltaAzimuth > 0.262 )
					{
						setCalibrationState( CalibrationState.CalibrationStateCalibrating );
					}
				}
				break;
			case CalibrationStateCalibrating:
				boolean isSlipping = cc.getIsSlipping();
				// Slipping must last more than 200 ms, and the calibrating state must be more than
				// 2000 ms old, before the Slipping state is entered.
				if( isSlipping && ( mSlippingStartTimestamp != 0 ) )
				{
					if( ( now - mSlippingStartTimestamp ) > 200 )
					{

						if( ( now - mCalibrationStateEntryTimestamp ) > 2000 )
						{
							setCalibrationState(CalibrationState.CalibrationStateSlipping);
						}
					}
				}
				else if( isSlipping )
				{
					mSlippingStartTimestamp = now;
				}
				else
				{
					mSlippingStartTimestamp = 0;
				}

				boolean isOffLevel = false;
				switch( mClubType )
				{
					case WOOD:
						isOffLevel = cc.getIsLimitedByAmbiguousRotationWoods();
						break;
					default:
						isOffLevel = cc.getIsLimitedByAmbiguousRotationIrons();
						break;
				}

				// Ambiguous rotation lasting more than 500 ms, with the state more than 2500 ms
				// old, sends the user back to the levelling instructions rather than to OffLevel.
				if( isOffLevel )
				{
					if( mNotLevelTimestamp != 0 )
					{
						if( ( now - mNotLevelTimestamp ) > 500 )
						{
							if( ( now - mCalibrationStateEntryTimestamp ) > 2500 )
							{
								setCalibrationState(CalibrationState.CalibrationStateLevellingInstructions);
								mNotLevelTimestamp = 0;
							}
						}
					}
					else
					{
						mNotLevelTimestamp = now;
					}
				}
				else
				{
					mNotLevelTimestamp = 0;
				}
				break;
			case CalibrationStateSlipping:
				// Slipping ends after more than 2000 ms without slip. Otherwise the code falls
				// through, so a Slipping state also returns to Calibrating after 750 ms whenever
				// the ambiguous-rotation flag is clear.
				if( !cc.getIsSlipping() )
				{
					if( ( now - mCalibrationStateEntryTimestamp ) > 2000 )
					{
						setCalibrationState(CalibrationState.CalibrationStateCalibrating);
						mSlippingStartTimestamp = 0;
						break;
					}
				}
				// falls through
			case CalibrationStateOffLevel:
				// Milliseconds spent in the current state.
				long adt = ( now - mCalibrationStateEntryTimestamp );

				boolean stillOffLevel = false;
				switch( mClubType )
				{
					case WOOD:
						stillOffLevel = cc.getIsLimitedByAmbiguousRotationWoods();
						break;
					default:
						stillOffLevel = cc.getIsLimitedByAmbiguousRotationIrons();
						break;
				}

				if( stillOffLevel )
				{
					if( adt > 4000 )
					{
					}
				}
				else if( adt / 1000.0 > 0.75 )
				{
					setCalibrationState( CalibrationState.CalibrationStateCalibrating );
				}
				break;
		}

		// Checked after the state switch, so Done overrides any change made above in the same
		// update.
		if( this.mCalibrationProgress >= 1.0 )
		{
			setCalibrationState( CalibrationState.CalibrationStateDone );
		}

		updateFeedbackToast( cc, false );
	}

	/**
	 * Needs both the 6500 ms gap and the flag set by beginToasts.
	 */
	private boolean readyForNewToast()
	{
		long now = System.currentTimeMillis();
		return ( now - mLastFeedbackToastTimestamp ) > ( FEEDBACK_TOAST_INTERVAL + FEEDBACK_TOAST_LEN ) && mShouldDisplayToasts;
	}

	private void updateFeedbackToast( CalibrationController cc, boolean force )
	{
		// With force, any toast is cancelled and the timestamp cleared, so only the enable flag
		// gates the next toast; slipping takes priority over movement that is too slow.
		if( force )
		{
			if( mFeedbackToast != null )
			{
				mFeedbackToast.cancel();
			}
			mLastFeedbackToastTimestamp = 0;
		}

		if( readyForNewToast() )
		{
			if( cc.getIsSlipping() )
			{
				mFeedbackToast = Toast.makeText( getApplicationContext(), "Hold Tighter!", Toast.LENGTH_LONG );
				mFeedbackToast.show();
				mLastFeedbackToastTimestamp = System.currentTimeMillis();
			}
			else if( cc.getIsMovementTooSlow() )
			{
				mFeedbackToast = Toast.makeText( getApplicationContext(), "Move Faster!", Toast.LENGTH_LONG );
				mFeedbackToast.show();
				mLastFeedbackToastTimestamp = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void doFrame(long l) {

		// Runs each vsync: it requests a GL redraw and re-posts itself while the scene view
		// exists, and the bar gets progress times 100, so 0.427 shows 42.
		if( mSceneView != null )
		{
			mSceneView.requestRender();
			mChoreographer.postFrameCallback(this);
		}

		mProgressBar.setProgress( (int)(this.mCalibrationProgress * 100 ) );
	}
}
