/*
 * Shows one swing parameter of the parent's groove in one of three displays stacked in the same
 * root: a speed gauge for the two head-speed keys, a tempo view for the two tempo keys, and the
 * inherited 3D scene for every other key. Every value comes from the parent GrooveFragment: the
 * Groove (reference swing, custom offset, level), the current State and the recorded swings.
 * setParameterKey calls configureView, which does nothing until onCreateView has built the views,
 * then hides all three displays and shows and fills only the one for the key. The State decides
 * which needles and range highlights are drawn, and in Session the last recorded swing is shown
 * against the groove.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.List;

public class GrooveSceneFragment extends ParameterSceneFragment {

    private GrooveFragment mParentFragment;

    private View m3DSceneView;
    private GrooveSpeedView mClubheadSpeedView;
    private GrooveTempoView mTempoView;

    /**
     * The key is stored by its toString name; a timeline frame id of 0 is passed alongside the
     * layout and scene frame ids.
     */
    public static GrooveSceneFragment newInstance(final SwingParameterKey initialKey) {
        final GrooveSceneFragment fragment = new GrooveSceneFragment();
        final Bundle args = new Bundle();
        args.putString("EXTRA_PARAMETER_KEY", initialKey.toString());
        args.putInt("layoutId", R.layout.fragment_groove_scene);
        args.putInt("sceneFrameId", R.id.groove_scene_frame);
        args.putInt("timelineFrameId", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless this fragment is hosted by a GrooveFragment;
        // configureView dereferences this reference without a null check.
        mParentFragment = (GrooveFragment) getParentFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mParentFragment = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) super.onCreateView(inflater, container,
                savedInstanceState);

        m3DSceneView = root.findViewById(R.id.groove_scene_frame);

        // Inflated without attaching so its layout params can be replaced before it is inserted at
        // a chosen child index; it starts INVISIBLE and configureView decides what is shown.
        mClubheadSpeedView = (GrooveSpeedView) inflater.inflate(R.layout.groove_speed_view, root,
                false);
        mClubheadSpeedView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mClubheadSpeedView.setPrimaryNeedleEnabled(true);
        mClubheadSpeedView.setSecondaryNeedleEnabled(true);
        mClubheadSpeedView.setConsistencyRangeEnabled(true);
        mClubheadSpeedView.setVisibility(View.INVISIBLE);
        // Placed directly after the scene frame so it draws above it; with the scene at index 0
        // the gauge goes to 1, and the tempo view inserted below at index 1 pushes the gauge to 2.
        root.addView(mClubheadSpeedView, root.indexOfChild(m3DSceneView) + 1);

        mTempoView = (GrooveTempoView) getLayoutInflater(null).inflate(R.layout.groove_tempo_view,
                root, false);
        mTempoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mTempoView.setVisibility(View.INVISIBLE);
        root.addView(mTempoView, root.indexOfChild(m3DSceneView) + 1);

        mParameterSceneController.setBackgroundElementDimmingAlpha(0.5f);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the scene view makes configureView return early between onDestroyView and the
        // next onCreateView.
        m3DSceneView = null;
        mClubheadSpeedView = null;
        mTempoView = null;
    }

    @Override
    public void setParameterKey(final SwingParameterKey key) {
        // super runs first so mParameterKey already holds the new key when configureView reads it.
        super.setParameterKey(key);
        configureView();
    }

    void configureView() {
        if (m3DSceneView == null) {
            return;
        }

        final ParameterFormatter formatter = ParameterFormatter
                .getFormatterForParamKey(mParameterKey);
        // referenceValue is the reference swing's raw value; the groove's offset is added to it
        // before conversion, e.g. reference 90 plus offset 5 gives conventionalValue(95).
        final Groove routine = mParentFragment.getGroove();
        final float referenceValue = routine.getReferenceSwing().getSwingParameter(mParameterKey);
        final GrooveFragment.State state = mParentFragment.getState();
        final float userValue = routine.getParameterValueCustomOffset();
        final float conventionalUserValue = formatter.conventionalValue(referenceValue + userValue);
        final float conventionalTolerance = ParameterInfoManager
                .getGrooveRangeForKeyWithLevel(mParameterKey, routine.getCurrentLevel());

        // All three displays are hidden first so a change of key never leaves the previous display
        // showing.
        mClubheadSpeedView.setVisibility(View.INVISIBLE);
        mTempoView.setVisibility(View.INVISIBLE);
        m3DSceneView.setVisibility(View.INVISIBLE);

        // The default label is listed first but still only catches keys not named in the other
        // cases.
        switch (mParameterKey) {
        default:
            m3DSceneView.setVisibility(View.VISIBLE);
            configure3DView(state, routine, userValue, conventionalTolerance);
            break;

        case ClubheadSpeed:
        case PuttHeadSpeed:
            mClubheadSpeedView.setVisibility(View.VISIBLE);
            configureSpeedView(state, referenceValue, conventionalUserValue, userValue,
                    conventionalTolerance);
            break;

        case SwingTempo:
        case PuttSwingTempo:
            mTempoView.setVisibility(View.VISIBLE);
            configureTempoView(state, referenceValue, conventionalUserValue, userValue,
                    conventionalTolerance);
            break;
        }
    }

    private void configureSpeedView(final GrooveFragment.State state, final float referenceValue,
            final float conventionalUserValue, final float userValue,
            final float conventionalTolerance) {
        // States enable progressively more: nothing while choosing a groove, the groove needle
        // while choosing a model, the range as well while choosing a tolerance, and the live
        // needle too in Session.
        switch (mParentFragment.getState()) {
        case SelectGroove:
            mClubheadSpeedView.setPrimaryNeedleEnabled(false);
            mClubheadSpeedView.setSecondaryNeedleEnabled(false);
            mClubheadSpeedView.setConsistencyRangeEnabled(false);
            break;

        case SelectModel:
            mClubheadSpeedView.setPrimaryNeedleEnabled(false);
            mClubheadSpeedView.setSecondaryNeedleEnabled(true);
            mClubheadSpeedView.setConsistencyRangeEnabled(false);
            break;

        case SelectTolerance:
            mClubheadSpeedView.setPrimaryNeedleEnabled(false);
            mClubheadSpeedView.setSecondaryNeedleEnabled(true);
            mClubheadSpeedView.setConsistencyRangeEnabled(true);
            break;

        case Session:
            mClubheadSpeedView.setPrimaryNeedleEnabled(true);
            mClubheadSpeedView.setSecondaryNeedleEnabled(true);
            mClubheadSpeedView.setConsistencyRangeEnabled(true);
            break;
        }

        // Only the two head-speed keys are routed here by configureView; any other key throws, and
        // it throws before the try block, so the exception reaches the caller.
        if (mParameterKey == SwingParameterKey.ClubheadSpeed) {
            mClubheadSpeedView.setUnitsText("miles per hour");
        } else if (mParameterKey == SwingParameterKey.PuttHeadSpeed) {
            mClubheadSpeedView.setUnitsText("inches per second");
        } else {
            throw new IllegalStateException("Unsupported speed parameter");
        }

        try {
            final ParameterFormatter formatter = ParameterFormatter
                    .getFormatterForParamKey(mParameterKey);

            mClubheadSpeedView.setSecondaryNeedleSpeed(conventionalUserValue);
            // The range is groove value ± tolerance, each end converted separately: reference 90,
            // offset 5, tolerance 3 gives conventionalValue(92) to conventionalValue(98).
            mClubheadSpeedView.setConsistencyRange(
                    formatter.conventionalValue(referenceValue + userValue - conventionalTolerance),
                    formatter.conventionalValue(
                            referenceValue + userValue + conventionalTolerance));

            final List<GolfSwing> swings = mParentFragment.getSwings();
            // With no swings the live needle rests at 0; otherwise it shows the last swing in the
            // parent's list, even in states where that needle is disabled.
            if (swings.isEmpty()) {
                mClubheadSpeedView.setPrimaryNeedleSpeed(0.0f);
            } else {
                final float sessionSpeed = swings.get(swings.size() - 1)
                        .getSwingParameter(mParameterKey);
                mClubheadSpeedView.setPrimaryNeedleSpeed(formatter.conventionalValue(sessionSpeed));
            }
        } catch (final Exception e) {
        }
    }

    public void configureTempoView(final GrooveFragment.State state, final float referenceValue,
            final float conventionalUserValue, final float userValue,
            final float conventionalTolerance) {
        // The consistency range is drawn only once a tolerance is being chosen and throughout
        // Session.
        switch (mParentFragment.getState()) {
        case SelectGroove:
            mTempoView.setConsistencyRangeEnabled(false);
            break;

        case SelectModel:
            mTempoView.setConsistencyRangeEnabled(false);
            break;

        case SelectTolerance:
            mTempoView.setConsistencyRangeEnabled(true);
            break;

        case Session:
            mTempoView.setConsistencyRangeEnabled(true);
            break;
        }

        try {
            final ParameterFormatter formatter = ParameterFormatter
                    .getFormatterForParamKey(mParameterKey);

            // The ratio starts at the groove value and is replaced by the last swing's tempo only
            // in Session with at least one swing.
            mTempoView.setTempoRatio(conventionalUserValue);
            mTempoView.setConsistencyRange(
                    formatter.conventionalValue(referenceValue + userValue - conventionalTolerance),
                    formatter.conventionalValue(
                            referenceValue + userValue + conventionalTolerance));

            final List<GolfSwing> swings = mParentFragment.getSwings();
            if (GrooveFragment.State.Session == mParentFragment.getState() && swings.size() > 0) {
                final float sessionTempo = swings.get(swings.size() - 1)
                        .getSwingParameter(mParameterKey);
                mTempoView.setTempoRatio(formatter.conventionalValue(sessionTempo));
            }
        } catch (final Exception e) {
        }
    }

    private void configure3DView(final GrooveFragment.State state, final Groove routine,
            final float userValue, final float conventionalTolerance) {
        // Either bound may be null; each is passed as a presence flag plus a value, with 0.0f sent
        // when the bound is absent.
        final Float lower = ParameterInfoManager.getLowerBoundForKey(mParameterKey);
        final Float upper = ParameterInfoManager.getUpperBoundForKey(mParameterKey);
        switch (mParentFragment.getState()) {
        case SelectGroove:
        case SelectModel:
            // User is only choosing a groove model, disable highlighting of
            // range in 3D learner view.
            super.clearConsistencyRange();
            break;

        case SelectTolerance:
        case Session:
            // User is choosing a tolerance, or already editing one, so
            // enable consistency tolerance range highlighting in 3D
            // learner view
            super.setParameterValueOffset(userValue);
            super.setConsistencyRange(conventionalTolerance, conventionalTolerance,
                    lower != null, lower != null ? lower : 0.0f, upper != null,
                    upper != null ? upper : 0.0f);

            break;
        }

        // These two run in every state, so the reference swing and offset are set even when no
        // range is highlighted.
        super.setPrimarySwing(routine.getReferenceSwing());

        super.setParameterValueOffset(userValue);

        final List<GolfSwing> swings = mParentFragment.getSwings();
        // A comparison swing is shown only in Session when the last swing is valid; every other
        // case passes null so an earlier comparison is cleared.
        if (GrooveFragment.State.Session == mParentFragment.getState() && swings.size() > 0) {
            if (swings.get(swings.size() - 1).getValid()) {
                super.setCompareSwing(swings.get(swings.size() - 1));
            } else {
                super.setCompareSwing(null);
            }
        } else {
            super.setCompareSwing(null);
        }
    }
}
