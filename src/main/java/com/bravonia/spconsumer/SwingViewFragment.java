/*
 * Shows a 3D golf swing scene for a primary swing and an optional compare swing, with a swing
 * list, an invalid-swing marker, a ready-to-swing marker and a per-checkpoint value annotation.
 * Swing choices come from the list fragment when the view is created, and later from ChangeWatcher
 * events received only between onResume and onPause. setPrimarySwing and setCompareSwing keep the
 * chosen swings in fields that the title, marker and annotation code all read. The base scene is
 * only given swings that are valid. configureCheckpointAnnotation picks a parameter key from the
 * camera snap point and checkpoint, then posts the view update through the UI-thread handler.
 * Tapping the annotation or toggling swing info opens overlay fragments on the child back stack;
 * the action bar is restored once both are gone.
 */
package com.bravonia.spconsumer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.skyprokit.sp3d.ISP3DSceneController;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.skyprokit.sp3d.SP3DSceneFragment;
import com.bravonia.spconsumer.dialogs.CameraDialogFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.spconsumer.CSwingSceneController;
import com.bravonia.swig.spconsumer.snappoint_id_e;
import com.bravonia.swig.spconsumer.swing_checkpoint_e;

import junit.framework.Assert;

/**
 * Acts as the listener for back presses, data changes, camera dialog choices, clicks, child back
 * stack changes and both info overlays, so all of these callbacks share the fields below.
 */
public class SwingViewFragment extends SP3DSceneFragment implements
										 IBackButtonInterceptor,
										 ChangeWatcher.ChangeListener,
										 CameraDialogFragment.CameraDialogListener,
										 MainActivity.CalibrationCompletionListener,
								  		 View.OnClickListener,
								  		 FragmentManager.OnBackStackChangedListener,
								  		 SwingInfoFragment.Parent,
								  		 ParameterInfoFragment.Parent
{
	private View mRootView;
	private SwingListFragment mSwingListFragment = null;
	private SwingInfoFragment mSwingInfoFragment = null;
	/**
	 * Parameter info overlay currently shown, or null; onBackStackChanged clears it once the
	 * overlay is no longer resumed.
	 */
	private Fragment mParamInfoFragment = null;

	private View mAnnotationFrame;								
	private TextView mAnnotationNameText;
	private TextView mAnnotationSingleValueText;
	private TextView mAnnotationCompareValueText;
	private View mInvalidSwingImage;
	private View mReadyToSwingImage;
	private View mHelpButton;
	private View mOrientationButton;
	private GestureDetectorCompat mGestureDetector;
	/**
	 * Key behind the annotation being shown; null whenever the annotation is hidden for lack of a
	 * key. onAnnotationClicked reads it.
	 */
	private SwingParameterKey mAnnotationParameterKey;				
	/**
	 * Selected swings as received, including invalid ones; only valid ones are handed to the base
	 * scene.
	 */
	protected GolfSwing mPrimarySwing;
	protected GolfSwing mCompareSwing;

	/**
	 * Created in onCreateView on the UI thread, so its runnables run on that thread; it is nulled
	 * in onDestroyView.
	 */
	private Handler mUIThreadHandler;
	
	/**
	 * Puts the layout id and the scene and timeline frame ids in the arguments bundle, so they are
	 * restored with the fragment when it is re-created.
	 */
	public static SwingViewFragment newInstance()
	{
		Bundle args = new Bundle();
		
		args.putInt("layoutId", R.layout.fragment_swingdisplay);
		args.putInt("sceneFrameId", R.id.swingdisplay_swingviewframe);
		args.putInt("timelineFrameId", R.id.swingdisplay_timelineframe);
		
		SwingViewFragment fragment = new SwingViewFragment();
		fragment.setArguments(args);
		return (fragment);
	}
	
	@Override
	protected ISP3DSceneController getSceneController()
	{
		// The native controller must be initialised before use; every cast to
		// CSwingSceneController in this class relies on this method having created
		// mSceneController.
		CSwingSceneController controller = new CSwingSceneController();

		controller.init();
		
		return(controller);
	}

	/**
	 * Frees the native controller created in getSceneController.
	 */
	@Override
	protected void releaseSceneController()
	{
		((CSwingSceneController)mSceneController).delete();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Must exist before anything posts to it; onPause, onDataChange and
		// configureCheckpointAnnotation all use this handler.
		mUIThreadHandler = new Handler();
		
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		
		// Load sub-fragments from child fragment manager if we have them.  Create new ones if not.
		FragmentManager childFm = getChildFragmentManager();
		// After re-creation the child manager may already hold these fragments under their
		// class-name tags; reusing them avoids duplicates.
		mSwingListFragment = (SwingListFragment)childFm.findFragmentByTag(SwingListFragment.class.getName());
		if (mSwingListFragment == null)
		{
			mSwingListFragment = SwingListFragment.newInstance();
		}
		mSwingInfoFragment = (SwingInfoFragment)childFm.findFragmentByTag(SwingInfoFragment.class.getName());
		if (mSwingInfoFragment == null)
		{
			mSwingInfoFragment = SwingInfoFragment.newInstance();
		}
		
		// Place the swing list fragment.
		{
			FragmentTransaction ft = childFm.beginTransaction();
			// Tagged with the class name so the lookup above finds it next time. The swing info
			// fragment is only placed later, by toggleSwingInfo.
			ft.replace(R.id.swingdisplay_swinglistframe, mSwingListFragment, mSwingListFragment.getClass().getName());
			ft.commit();
		}
		

		mAnnotationFrame = mRootView.findViewById(R.id.swingdisplay_annotationframe);
		mAnnotationFrame.setOnClickListener(this);
		mAnnotationNameText = (TextView)mRootView.findViewById(R.id.swingdisplay_annotation_paramname);
		mAnnotationSingleValueText = (TextView)mRootView.findViewById(R.id.swingdisplay_annotation_value);
		mAnnotationCompareValueText = (TextView)mRootView.findViewById(R.id.swingdisplay_annotation_comparevalue);
		mInvalidSwingImage = mRootView.findViewById(R.id.swingdisplay_invalidimage);
		mReadyToSwingImage = mRootView.findViewById(R.id.swingdisplay_readytoswing);
		TextView tapToLearnMore = (TextView)mRootView.findViewById(R.id.swingdisplay_annotation_taptolearnmore);
		mHelpButton = mRootView.findViewById(R.id.swingdisplay_helpbutton);
		mOrientationButton = mRootView.findViewById(R.id.swingdisplay_orientationbutton);

		// Font setup.
		mAnnotationNameText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
		mAnnotationSingleValueText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn(), Typeface.BOLD);
		mAnnotationCompareValueText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn(), Typeface.BOLD);
		tapToLearnMore.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
		
		// Stays hidden until a checkpoint with a known value is configured.
		mAnnotationFrame.setVisibility(View.INVISIBLE);
		
		mHelpButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onHelpButtonClicked();
			}
		});

		mOrientationButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onOrientationButtonClicked();
			}
		});

		// Register as back stack listener.
		getChildFragmentManager().addOnBackStackChangedListener(this);
		
		// Bind scene controller to fragment.
		((CSwingSceneController)mSceneController).setSceneFragment(this);
		
		// Create gesture detector.
		mGestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener()
		{
			// Double tap toggles the scene zoom; returning true consumes the gesture.
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				((CSwingSceneController)mSceneController).toggleZoom();
				return(true);
			}
		});
		
		// Set up actionbar icon.
		setupActionBar();

		// Set swings from list.
		setPrimarySwing(mSwingListFragment.getPrimarySwing());
		// Runs after the view lookups because both setters change the invalid and ready-to-swing
		// images and the title.
		setCompareSwing(mSwingListFragment.getCompareSwing());

		return (mRootView);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// Unregister the back stack listener added in onCreateView.
		getChildFragmentManager().removeOnBackStackChangedListener(this);
		
		// Drops pending runnables, such as the delayed hide from onPause and posted annotation
		// updates, so they do not run against the views cleared below.
		mUIThreadHandler.removeCallbacksAndMessages(null);
		mUIThreadHandler = null;
		
		// View references are released so the fragment instance does not keep a destroyed view
		// hierarchy alive.
		mRootView = null;
		mSwingListFragment = null;
		mSwingInfoFragment = null;
		
		mAnnotationFrame = null;
		mAnnotationNameText = null;
		mAnnotationSingleValueText = null;
		mAnnotationCompareValueText = null;
		mInvalidSwingImage = null;
		mReadyToSwingImage = null;
		mHelpButton = null;
		mOrientationButton = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The three keys must match those removed in onPause and tested in onDataChange.
		ChangeWatcher.registerListener(this, 
				"com.bravonia.spconsumer.persistence.puttingmode", 
				"com.bravonia.spconsumer.swinglistfragment.primaryswingselected", 
				"com.bravonia.spconsumer.swinglistfragment.compareswingselected");
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		ChangeWatcher.unregisterListener(this, 
				"com.bravonia.spconsumer.persistence.puttingmode", 
				"com.bravonia.spconsumer.swinglistfragment.primaryswingselected",
				"com.bravonia.spconsumer.swinglistfragment.compareswingselected");
	
		// Leave the small "ready to swing" up for one second
		// then remove it.
		mUIThreadHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Null once onDestroyView has run.
				if (mReadyToSwingImage != null)
				{
					mReadyToSwingImage.setVisibility(View.INVISIBLE);
				}
			}}, 1000);
	}
	
	@Override
	public boolean onBackPressed()
	{
		// A progress other than 1.0 means the list is not fully minimised. For example, at 0.5
		// back minimises it and consumes the press; at 1.0 it returns false so default back
		// handling proceeds.
		if (mSwingListFragment.getMinimizationProgress() != 1.0f)
		{
			mSwingListFragment.minimize();
			return(true);
		}
		
		return(false);
	}
	
	@Override
	public void onBackStackChanged()
	{
		// Restores the action bar only when neither overlay remains: swing info is not added and
		// the parameter info fragment is absent or no longer resumed.
		if (!mSwingInfoFragment.isAdded() && (mParamInfoFragment == null || !mParamInfoFragment.isResumed()))
		{
			setupActionBar();
			mParamInfoFragment = null;
		}
	}
	
	@Override
	public boolean onSwingViewTouch(View view, MotionEvent event)
	{
		// The detector sees each event only to catch double taps; its result is ignored and the
		// base class decides the return value.
		mGestureDetector.onTouchEvent(event);
		return(super.onSwingViewTouch(view, event));
	}

	// Respond to various events from the change watcher.
	@Override
	public void onDataChange(String clarification, Object [] info)
	{
		// info[0] carries the selected swing; setPrimarySwing and setCompareSwing cast it to
		// GolfSwing, so it must be a GolfSwing or null.
		if (clarification.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected"))
		{
			setPrimarySwing((ISP3DSwingProtocol)info[0]);
		}
		else if (clarification.equals("com.bravonia.spconsumer.swinglistfragment.compareswingselected"))
		{
			setCompareSwing((ISP3DSwingProtocol)info[0]);
		}
		else if (clarification.equals("com.bravonia.spconsumer.persistence.puttingmode"))
		{
			// The zoom change is posted through the UI-thread handler rather than run inside the
			// callback.
			mUIThreadHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					((CSwingSceneController)mSceneController).zoomOut();
				}
			});
		}
	}
	
	public void onHelpButtonClicked()
	{
		Intent intent = new Intent(getActivity(), HelpOverlayActivity.class);
		startActivity(intent);
	}

	public void onOrientationButtonClicked()
	{
		DialogFragment fragment = CameraDialogFragment.newInstance();
		// Shown in the child fragment manager under a fixed tag; the three camera callbacks below
		// handle the user's choice.
		fragment.show(getChildFragmentManager(), "cameraDialogFragment");
	}

	@Override
	public void onCameraDialogDownTheLineClicked(CameraDialogFragment fragment)
	{
		((CSwingSceneController)mSceneController).animateToDownTheLine();
		// Resumes scene animation, which toggleSwingInfo or an annotation tap may have paused. The
		// same applies to the two views below.
		setPaused(false);
	}

	@Override
	public void onCameraDialogTopViewClicked(CameraDialogFragment fragment)
	{
		((CSwingSceneController)mSceneController).animateToTopView();
		setPaused(false);
	}

	@Override
	public void onCameraDialogFrontViewClicked(CameraDialogFragment fragment)
	{
		((CSwingSceneController)mSceneController).animateToFrontView();
		setPaused(false);
	}
	
	@Override
	public void dismissSwingInfoFragment()
	{
		// Inclusive pop removes the "swingInfo" entry itself along with anything added above it.
		getChildFragmentManager().popBackStack("swingInfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	@Override
	public void dismissParamInfoFragment()
	{
		getChildFragmentManager().popBackStack("paramInfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	// Show the ready-to-swing image.
	@Override
	public void showReadyToSwing()
	{
		mReadyToSwingImage.setVisibility(View.VISIBLE);
	}
	
	public void toggleSwingInfo()
	{
		// If the swing info fragment is not yet added, do that.
		FragmentManager fm = getChildFragmentManager();
		// The fragment is added with back stack name "swingInfo" so a later pop by that name
		// removes it. Hiding it does not unpause the scene.
		if (!mSwingInfoFragment.isAdded())
		{
			// Freeze scene animation.
			setPaused(true);
		
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
			ft.replace(R.id.swingdisplay_swinginfoframe, mSwingInfoFragment, SwingInfoFragment.class.getName());
			ft.addToBackStack("swingInfo");
			ft.commit();
		}
		else
		{
			fm.popBackStack("swingInfo", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		
		// The list is minimised whether the overlay was shown or hidden.
		mSwingListFragment.minimize();
	}
	
	@Override
	public void setPrimarySwing(ISP3DSwingProtocol swing)
	{
		// An invalid swing is kept here for the title and the marker, but the base scene receives
		// null, so nothing is drawn for it.
		mPrimarySwing = ((GolfSwing)swing);
		super.setPrimarySwing(mPrimarySwing != null && mPrimarySwing.getValid() ? mPrimarySwing : null);
		showOrHideInvalidSwingMessage();
		updateTitle();
		
		// Clear ready-to-swing image.
		mReadyToSwingImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setCompareSwing(ISP3DSwingProtocol swing)
	{
		// Same split as setPrimarySwing: the field keeps the swing, the scene gets null when the
		// swing is invalid.
		mCompareSwing = ((GolfSwing)swing);
		super.setCompareSwing(mCompareSwing != null && mCompareSwing.getValid() ? mCompareSwing : null);
		showOrHideInvalidSwingMessage();
		updateTitle();

		// Clear ready-to-swing image.
		mReadyToSwingImage.setVisibility(View.INVISIBLE);
	}
	
	private void showOrHideInvalidSwingMessage()
	{
		boolean visible = false;
		// An invalid primary swing is flagged only when it is not still transferring, while an
		// invalid compare swing is always flagged. For example, an invalid primary still
		// transferring with a valid compare keeps the marker hidden.
		if (mPrimarySwing != null && !mPrimarySwing.getValid() && !mPrimarySwing.getTransferring())
		{
			visible = true;
		}

		if (mCompareSwing != null)
		{
			visible = visible || !mCompareSwing.getValid();
		}
		
		mInvalidSwingImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Called at view creation and when both overlays close; it ends by refreshing the title.
	 */
	private void setupActionBar()
	{
		((MainActivity)getActivity()).showActionBarParamInfoAction(true);
		((MainActivity)getActivity()).showNavButton(true);
		((MainActivity)getActivity()).showDevicesButton(true);
		((MainActivity)getActivity()).showUpNavButton(false, null, null);
		updateTitle();
	}
	
	private void updateTitle()
	{
		// Two swings fill the second and third title slots; one primary fills the first. A compare
		// swing with no primary falls through to the "no swing selected" text.
		if (mPrimarySwing != null && mCompareSwing != null)
		{
			((MainActivity)getActivity()).setActionBarTitle(null, mPrimarySwing.getName(), mCompareSwing.getName());
		}
		else if (mPrimarySwing != null)
		{
			((MainActivity)getActivity()).setActionBarTitle(mPrimarySwing.getName(), null, null);
		}
		else
		{
			((MainActivity)getActivity()).setActionBarTitle(getResources().getString(R.string.noswingselected), null, null);
		}
	}
	
	/**
	 * Returns null without a primary swing. Otherwise the putter key is used for a PUTTER club and
	 * the regular key for any other club. A null argument is passed straight through, so a
	 * non-putter at the top-view impact checkpoint gets null.
	 */
	public SwingParameterKey chooseParameterKeyByClubType(SwingParameterKey regParameterKey, SwingParameterKey puttParameterKey)
	{
		if (mPrimarySwing == null)
		{
			return(null);
		}
		
		if (mPrimarySwing.getClub().getClubType() == PPClubType.PUTTER)
		{
			return(puttParameterKey);
		}
		
		return(regParameterKey);
	}

	public void configureCheckpointAnnotation(int snapPointId, int checkpointId)
	{
		final SwingParameterKey finalKey;

		// First we determine if an annotation for this checkpoint
		// exists. If not we leave the label empty.
		
		// Determine the framing and key.
		SwingParameterKey paramKey = null;
		// The integer ids are mapped to enums and matched against a table of snap point and
		// checkpoint pairs. Any pair not listed, or listed as omitted, leaves paramKey null, which
		// hides the annotation.
		snappoint_id_e snapEnum = snappoint_id_e.swigToEnum(snapPointId);
		swing_checkpoint_e checkpointEnum = swing_checkpoint_e.swigToEnum(checkpointId);
		
		if ((snapEnum == snappoint_id_e.SNAP_DOWNLINE) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_START))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.ShaftAngleAddress, SwingParameterKey.PuttShaftAngleAddress);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_DOWNLINE) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDBACK))
		{
			paramKey = SwingParameterKey.FaceAngleHalfBack;
		}
		else if ((snapEnum == snappoint_id_e.SNAP_DOWNLINE) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_TOP))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.FaceAngleTop, SwingParameterKey.PuttShaftDirectionTop);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_DOWNLINE) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDDOWN))
		{
			paramKey = SwingParameterKey.FaceAngleHalfDown;
		}
		else if ((snapEnum == snappoint_id_e.SNAP_DOWNLINE) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_IMPACT))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.ShaftAngleImpact, SwingParameterKey.PuttShaftAngleImpact);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_TOP) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_START))
		{
			// OMIT.
		}
		else if ((snapEnum == snappoint_id_e.SNAP_TOP) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDBACK))
		{
			paramKey = SwingParameterKey.InsidePlaneAngleHalfBack;
		}
		else if ((snapEnum == snappoint_id_e.SNAP_TOP) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_TOP))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.ShaftDirectionTop, SwingParameterKey.PuttLengthTop);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_TOP) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDDOWN))
		{
			paramKey = SwingParameterKey.InsidePlaneAngleHalfDown;
		}
		else if ((snapEnum == snappoint_id_e.SNAP_TOP) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_IMPACT))
		{
			// Putter only.
			paramKey = chooseParameterKeyByClubType(null, SwingParameterKey.PuttPathDirectionImpact);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_FACEON) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_START))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.ShaftLeanAddress, SwingParameterKey.PuttShaftLeanAddress);
		}
		else if ((snapEnum == snappoint_id_e.SNAP_FACEON) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDBACK))
		{
			paramKey = null; // OMIT.
		}
		else if ((snapEnum == snappoint_id_e.SNAP_FACEON) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_TOP))
		{
			paramKey = SwingParameterKey.BackswingLength;
		}
		else if ((snapEnum == snappoint_id_e.SNAP_FACEON) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_MIDDOWN))
		{
			paramKey = null; // OMIT.
		}
		else if ((snapEnum == snappoint_id_e.SNAP_FACEON) && (checkpointEnum == swing_checkpoint_e.CHECKPOINT_IMPACT))
		{
			paramKey = chooseParameterKeyByClubType(SwingParameterKey.ShaftLeanImpact, SwingParameterKey.PuttShaftLeanImpact);
		}
		
		// Assign the key.
		finalKey = paramKey;
		
		// Post to the UI thread.
		mUIThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// View work happens here on the UI thread, so this method can be reached from a
				// thread other than the UI thread.
				configureCheckpointAnnotationForParamKey(finalKey);
			}
		});
	}
	
	// UI thread only
	private void configureCheckpointAnnotationForParamKey(SwingParameterKey paramKey)
	{
		// A null key hides the frame and clears the stored key, so a tap cannot open parameter
		// info.
		if (paramKey == null)
		{
			mAnnotationFrame.setVisibility(View.INVISIBLE);
			mAnnotationParameterKey = null;
			return;
		}
		
		// Grab the parameter values.
		Float primaryValue, compareValue;
		// The key is stored even when no value ends up being shown below.
		mAnnotationParameterKey = paramKey;
		primaryValue = (mPrimarySwing != null && paramKey != null) ? mPrimarySwing.getSwingParameter(paramKey) : null;
		compareValue = (mCompareSwing != null && paramKey != null) ? mCompareSwing.getSwingParameter(paramKey) : null;
		
		// Get the parameter (variable) name.
		mAnnotationNameText.setText(ParameterInfoManager.getTitleForKey(paramKey));
		
		// Now have the formatter do its thing.
		ParameterFormatter compareFormatter = ParameterFormatter.getFormatterForParamKey(paramKey);
		// Either value may be null here; the formatter receives both.
		String formattedValue = compareFormatter.formatCompareWithContext(primaryValue, compareValue);
		
		// Carefully choose the correct frame to show, if any.
		if (mPrimarySwing != null && mCompareSwing != null)
		{
			if (compareValue != null)
			{
				mAnnotationFrame.setVisibility(View.VISIBLE);
				mAnnotationSingleValueText.setVisibility(View.INVISIBLE);
				mAnnotationCompareValueText.setVisibility(View.VISIBLE);
				mAnnotationCompareValueText.setText(formattedValue);
			}
			else
			{
				mAnnotationFrame.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			if (primaryValue != null)
			{
				mAnnotationFrame.setVisibility(View.VISIBLE);
				mAnnotationSingleValueText.setVisibility(View.VISIBLE);
				mAnnotationCompareValueText.setVisibility(View.INVISIBLE);
				mAnnotationSingleValueText.setText(formattedValue);
			}
			else
			{
				mAnnotationFrame.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void onAnnotationClicked()
	{
		// Freeze scene animation.
		setPaused(true);
		
		// If we have a parameter info fragment up, get rid of it.
		{
			FragmentManager fm = getChildFragmentManager();
			// Any existing parameter info fragment is removed first, so only one is on screen.
			Fragment f = fm.findFragmentByTag(ParameterInfoFragment.class.getName());
			if (f != null)
			{
				FragmentTransaction ftRem = fm.beginTransaction();
				ftRem.remove(f);
				ftRem.commit();
			}
		}

		// Generate new fragment.
		Assert.assertNotNull(mAnnotationParameterKey);
		mParamInfoFragment = ParameterInfoFragment.newInstance(mAnnotationParameterKey);
		
		// Treat it like the swing info fragment.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ftInfoAdd = fm.beginTransaction();
		ftInfoAdd.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
		// Added over the scene rather than replacing anything, under back stack name "paramInfo",
		// which dismissParamInfoFragment pops.
		ftInfoAdd.add(R.id.swingdisplay_containerview, mParamInfoFragment, ParameterInfoFragment.class.getName());
		ftInfoAdd.addToBackStack("paramInfo");
		ftInfoAdd.commit();
	}
	
	// OnClick.
	@Override
	public void onClick(View view)
	{
		// Only the annotation frame is registered with this listener; the help and orientation
		// buttons use their own listeners.
		if (view == mAnnotationFrame)
		{
			onAnnotationClicked();
		}
	}
}
