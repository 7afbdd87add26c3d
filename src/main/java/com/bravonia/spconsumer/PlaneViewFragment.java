/*
 * Shows a 3D plane view of a primary swing and an optional compare swing, with a child swing list
 * and an overlay that shows the top-plane angle and lets the user change it. A
 * CPlaneSceneController drives the scene. Swing selections arrive through ChangeWatcher only
 * between onResume and onPause, and go through setPrimarySwing and setCompareSwing, which update
 * the scene, the action bar title and the overlay images. The top-plane angle offset is kept in
 * radians and capped by the controller on every change. It is read from shared preferences in
 * onCreateView and written back in onDestroyView.
 */
package com.bravonia.spconsumer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.sp3d.ISP3DSceneController;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.skyprokit.sp3d.SP3DSceneFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.spconsumer.CPlaneSceneController;

/**
 * Planeview Fragment, used to display planeview, swing list, etc
 */
public class PlaneViewFragment
    extends SP3DSceneFragment
    implements
        MainActivity.CalibrationCompletionListener,
        IBackButtonInterceptor,
        ChangeWatcher.ChangeListener
{
    /**
     * Evaluates to the simple name of the enclosing class, "PlaneViewFragment", without writing
     * the class name literally, and is used as the shared-preferences file name for the saved
     * offset.
     */
    private static final String CLASS_SIMPLE_NAME = new Object() {} . getClass() . getEnclosingClass() . getSimpleName();

    private SwingListFragment mSwingListFragment = null;
    private View mRootView;
    private TextView mDegreesText;
    private View mInvalidSwingImage;
    private View mReadyToSwingImage;
    protected GolfSwing mPrimarySwing;
    protected GolfSwing mCompareSwing;
    private Handler mUIThreadHandler;
    /**
     * Offset in radians that the controller adds to its top plane angle; every assignment passes
     * through capTopPlaneAngleOffset, so the stored value always lies within the controller's cap.
     */
    private float mTopPlaneAngleOffset;

    /**
     * Static factory method.
     *
     * @return An instance of PlaneViewFragment that can be shown.
     */
    public static PlaneViewFragment newInstance () {
        // The layout and frame resource ids travel as fragment arguments, which the framework
        // keeps when it recreates the fragment.
        Bundle localBundle = new Bundle();
        localBundle.putInt("layoutId", R.layout.fragment_planeview);
        localBundle.putInt("sceneFrameId", R.id.swingdisplay_swingviewframe);
        localBundle.putInt("timelineFrameId", R.id.swingdisplay_timelineframe);
        PlaneViewFragment localFragment = new PlaneViewFragment();
        localFragment.setArguments(localBundle);
        return localFragment;
    }

    /**
     * Create a new plane scene controller. Scene controllers are basically just wrappers to a C++ object and
     * knows how to configure the 3D scene
     *
     * @return The scene controller
     */
    @Override
    protected ISP3DSceneController getSceneController () {
        // init() runs before the controller is handed out; releaseSceneController later frees the
        // wrapped native object with delete().
        CPlaneSceneController localController = new CPlaneSceneController();
        localController.init();
        return localController;
    }

    /**
     * Destroy the scene controller.
     */
    @Override
    protected void releaseSceneController () {
        ((CPlaneSceneController)mSceneController).delete();
    }

    /**
     * Prepare the caller view hierarchy and initialize all references to important subviews.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A Handler built with no arguments binds to the looper of the thread calling
        // onCreateView; onPause posts a delayed hide to it, and onDestroyView clears it.
        mUIThreadHandler = new Handler();
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        FragmentManager localFragmentManager = getChildFragmentManager();
        // An existing swing list is found by its class-name tag, for example after recreation, and
        // reused so its state is kept; only when none exists is a new one created, and either way
        // it is placed in the frame under that same tag.
        mSwingListFragment = (SwingListFragment)localFragmentManager.findFragmentByTag(SwingListFragment.class.getName());
        if (mSwingListFragment == null) {
            mSwingListFragment = SwingListFragment.newInstance();
        }
        localFragmentManager.beginTransaction()
            .replace(R.id.swingdisplay_swinglistframe, mSwingListFragment, mSwingListFragment.getClass().getName())
            .commit();
        mInvalidSwingImage = mRootView.findViewById(R.id.swingdisplay_invalidimage);
        mReadyToSwingImage = mRootView.findViewById(R.id.swingdisplay_readytoswing);
        mDegreesText = (TextView)mRootView.findViewById(R.id.planeview_angleoverlay_angletext);
        TextView topPlaneText = (TextView)mRootView.findViewById(R.id.planeview_angleoverlay_aboveaddressplane);
        TextView aboutAngleText = (TextView)mRootView.findViewById(R.id.planeview_angleoverlay_topplane);
        View minusView = mRootView.findViewById(R.id.planeview_angleoverlay_minus);
        View plusView = mRootView.findViewById(R.id.planeview_angleoverlay_plus);
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                onMinusClicked();
            }
        });
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                onPlusClicked();
            }
        });
        mDegreesText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn(), Typeface.BOLD);
        topPlaneText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        aboutAngleText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
        setupActionBar();
        // Defaults to 0 radians. This runs after mDegreesText is looked up, because
        // setTopPlaneAngleOffset writes the degrees text and caps the stored value again.
        float topPlaneAngleOffset = Globals.I.ApplicationContext.getSharedPreferences(CLASS_SIMPLE_NAME, Activity.MODE_PRIVATE).getFloat("topPlaneAngleOffset", 0.0f);
        setTopPlaneAngleOffset(topPlaneAngleOffset);
        // Automatically load in preferred swings, when they exist
        setPrimarySwing(mSwingListFragment.getPrimarySwing());
        setCompareSwing(mSwingListFragment.getCompareSwing());
        return mRootView;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Drops the pending delayed hide from onPause so it cannot run against a destroyed view.
        mUIThreadHandler.removeCallbacksAndMessages(null);
        mUIThreadHandler = null;
        mRootView = null;
        mSwingListFragment = null;
        mInvalidSwingImage = null;
        mReadyToSwingImage = null;
        // commit() writes synchronously, under the same key that onCreateView reads.
        Globals.I.ApplicationContext.getSharedPreferences(CLASS_SIMPLE_NAME, Activity.MODE_PRIVATE)
            .edit()
            .putFloat("topPlaneAngleOffset", mTopPlaneAngleOffset)
            .commit();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Listens only for the two swing-selection keys that onDataChange handles; onPause
        // unregisters the same keys.
        ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.swinglistfragment.primaryswingselected", "com.bravonia.spconsumer.swinglistfragment.compareswingselected");
    }

    @Override
    public void onPause () {
        super.onPause();
        ChangeWatcher.unregisterListener(this, "com.bravonia.spconsumer.swinglistfragment.primaryswingselected", "com.bravonia.spconsumer.swinglistfragment.compareswingselected");
        // Hides the ready-to-swing image one second after pausing; the null check covers the case
        // where onDestroyView has already cleared the field.
        mUIThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run () {
                if (mReadyToSwingImage != null) {
                    mReadyToSwingImage.setVisibility(View.INVISIBLE);
                }
            }
        }, 1000);
    }

    private void onPlusClicked () {
        // One degree converted to radians (about 0.01745) is added in double precision and then
        // narrowed to float; the result is capped here and again inside setTopPlaneAngleOffset.
        float topPlaneAngleOffset = (float)((double)mTopPlaneAngleOffset + Math.toRadians(1));
        setTopPlaneAngleOffset(((CPlaneSceneController)mSceneController).capTopPlaneAngleOffset(topPlaneAngleOffset));
        setPaused(false);
    }

    private void onMinusClicked () {
        // Mirror of onPlusClicked: subtracts one degree in radians, and the cap keeps the result
        // in range.
        float topPlaneAngleOffset = (float)((double)mTopPlaneAngleOffset - Math.toRadians(1));
        setTopPlaneAngleOffset(((CPlaneSceneController)mSceneController).capTopPlaneAngleOffset(topPlaneAngleOffset));
        setPaused(false);
    }

    /**
     * Configure the action bar buttons and title.
     */
    private void setupActionBar () {
        ((MainActivity)getActivity()).showActionBarParamInfoAction(false);
        ((MainActivity)getActivity()).showNavButton(true);
        ((MainActivity)getActivity()).showDevicesButton(true);
        ((MainActivity)getActivity()).showUpNavButton(false, null, null);
        updateTitle();
    }

    /**
     * Update the title text in the action bar. Depending on the swings being shown, this will be either a
     * "no swing selected" text, or text indicating the primary and compare swing.
     */
    private void updateTitle () {
        // With both swings, only the primary and compare names are passed and the first argument
        // is null. With only a primary, its name alone is passed. Otherwise, including when there
        // is a compare swing but no primary, the no-swing text is shown.
        if (mPrimarySwing != null && mCompareSwing != null) {
            ((MainActivity)getActivity()).setActionBarTitle(null, mPrimarySwing.getName(), mCompareSwing.getName());
        } else if (mPrimarySwing != null) {
            ((MainActivity)getActivity()).setActionBarTitle(mPrimarySwing.getName(), null, null);
        } else {
            ((MainActivity)getActivity()).setActionBarTitle(getResources().getString(R.string.noswingselected), null, null);
        }
    }

    @Override
    public void showReadyToSwing () {
        mReadyToSwingImage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed () {
        boolean handled;
        // Back is consumed while the swing list is not exactly at progress 1.0f, and it minimizes
        // the list; once the list is fully minimized, false lets the host handle back.
        if (mSwingListFragment.getMinimizationProgress() != 1.0f) {
            mSwingListFragment.minimize();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onDataChange (String key, Object[] paramsArray) {
        // paramsArray[0] is taken as the selected swing for either key; any other key is ignored.
        if (key.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected")) {
            setPrimarySwing((ISP3DSwingProtocol)paramsArray[0]);
        } else if (key.equals("com.bravonia.spconsumer.swinglistfragment.compareswingselected")) {
            setCompareSwing((ISP3DSwingProtocol)paramsArray[0]);
        }
    }

    @Override
    public void setPrimarySwing (ISP3DSwingProtocol swing) {
        // The swing is stored even when it is invalid, so the title and the invalid-swing image
        // can still use it; the scene receives null for a missing or invalid swing.
        mPrimarySwing = (GolfSwing)swing;
        super.setPrimarySwing(mPrimarySwing == null || !mPrimarySwing.getValid() ? null : mPrimarySwing);

        showOrHideInvalidSwingMessage();
        updateTitle();
        mReadyToSwingImage.setVisibility(View.INVISIBLE);
        // Re-applies the current offset so the cap and plane annotations are recomputed after the
        // scene's primary swing changes.
        setTopPlaneAngleOffset(mTopPlaneAngleOffset);
        float topPlaneAngle = ((CPlaneSceneController)mSceneController).topPlaneAngleWithOffset(mTopPlaneAngleOffset);
        ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftAngleAddress);
        mDegreesText.setText(formatter.formatWithoutContext(topPlaneAngle));
    }

    @Override
    public void setCompareSwing (ISP3DSwingProtocol swing) {
        mCompareSwing = (GolfSwing)swing;
        // Same handling as setPrimarySwing: the field keeps an invalid swing, the scene gets null
        // for it, and the offset is not re-applied.
        super.setCompareSwing(mCompareSwing == null || !mCompareSwing.getValid() ? null : mCompareSwing);

        showOrHideInvalidSwingMessage();
        updateTitle();
        mReadyToSwingImage.setVisibility(View.INVISIBLE);
    }

    private void showOrHideInvalidSwingMessage () {
        // Example: an invalid primary that is still transferring shows nothing, while an invalid
        // compare swing shows the image whether or not it is transferring.
        boolean shouldShowTransferMessage = false;
        if (mPrimarySwing != null) {
            shouldShowTransferMessage = !mPrimarySwing.getValid() && !mPrimarySwing.getTransferring();
        }
        if (mCompareSwing != null) {
            shouldShowTransferMessage |= !mCompareSwing.getValid();
        }
        mInvalidSwingImage.setVisibility((shouldShowTransferMessage ? View.VISIBLE : View.INVISIBLE));
    }

    private void setTopPlaneAngleOffset (float angle) {
        // The order is cap, push the offset to the controller, rebuild the annotations, then
        // display the resulting top plane angle, formatted like the shaft-angle-at-address
        // parameter; the angle parameter is reused to hold that display value.
        mTopPlaneAngleOffset = ((CPlaneSceneController)mSceneController).capTopPlaneAngleOffset(angle);
        ((CPlaneSceneController)mSceneController).setTopPlaneAngleOffset(mTopPlaneAngleOffset);
        ((CPlaneSceneController)mSceneController).configurePlaneAnnotations();
        angle = ((CPlaneSceneController)mSceneController).topPlaneAngleWithOffset(mTopPlaneAngleOffset);
        ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(SwingParameterKey.ShaftAngleAddress);
        mDegreesText.setText(formatter.formatWithoutContext(angle));
    }
}
