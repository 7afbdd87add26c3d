/*
 * Runs one groove practice session on screen: each incoming swing gets one of ten plot markers,
 * and the marker's height shows how far the swing's chosen parameter lies from the target, while
 * text areas give feedback on the latest swing and a running count. Swing events arrive through
 * ChangeWatcher. Added swings are queued as transferring, a "changed" event handles the swings
 * that have finished (callback and sound), and once ten counted swings exist the session ends, the
 * score and level state are saved and a results panel slides into view. The parent GrooveFragment
 * supplies the groove and the layout overlap and receives back and transfer notices, so it must be
 * attached before the view is built. Marker positions depend on measured sizes, so the first full
 * refresh waits for a global layout pass.
 */
package com.bravonia.spconsumer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.persistence.GrooveConsistencyLevel;
import com.bravonia.spconsumer.persistence.GrooveConsistencyRange;
import com.bravonia.spconsumer.persistence.GrooveScore;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import junit.framework.Assert;

public class GrooveSessionFragment
    extends BugfixedFragment
    implements View.OnClickListener, ChangeWatcher.ChangeListener, ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Marker size in dp; onCreateView multiplies it by the display density, so at density 2 each
     * marker is 40 by 40 pixels.
     */
    static final float MARKER_WIDTH = 20f;
    static final float MARKER_HEIGHT = 20f;

    /**
     * Set in onAttach from the parent fragment and read by nearly every method, so onCreateView
     * and every handler rely on onAttach having run first.
     */
    private GrooveFragment mCallback;

    private ViewGroup mContainer;
    private ViewGroup mMarkerContainer;
    private ViewGroup mFeedbackContainer;
    private ViewGroup mResultsContainer;
    private TextView mFeedbackUpperSubtitle;
    private TextView mFeedbackTitle;
    private TextView mFeedbackLowerSubtitle;
    private TextView mResultsTitle;
    private TextView mResultsDescription;
    private TextView mCommentaryTextView;
    private Button mBackButton;

    private View mMarkerBackground;

    /**
     * Built with the same value on both sides of the target, so a pass band is symmetric around
     * the target.
     */
    private GrooveConsistencyRange mRange;

    private List<ImageView> mPlotMarkers;
    /**
     * Holds at most one rotation animator per marker: configureMarkers cancels any existing entry
     * before it stores a new one, and onDestroyView cancels them all.
     */
    private HashMap<ImageView, ObjectAnimator> mPlotMarkerAnimators =
        new HashMap<ImageView, ObjectAnimator>();

    /**
     * Swings shown in the session, in arrival order; a swing's index is also the index of the
     * marker that draws it.
     */
    private List<GolfSwing> mSwingsList = new ArrayList<GolfSwing>();
    /**
     * Swings added but not yet seen to finish transferring; updateSwings and removeSwing look only
     * at these.
     */
    private List<GolfSwing> mTransferringSwingsList = new ArrayList<GolfSwing>();

    public static GrooveSessionFragment newInstance()
    {
        GrooveSessionFragment fragment = new GrooveSessionFragment();
        return fragment;
    }

    public GrooveSessionFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The steps below read mCallback, so onAttach must already have run, which the fragment
        // lifecycle ensures.
        View view = inflater.inflate(R.layout.fragment_groove_session, container, false);

        // Measured sizes are still zero at this point, and marker placement needs them, so the
        // first configureView is deferred to onGlobalLayout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        SwingParameterKey param = mCallback.getGroove().getParameterKey();

        mFeedbackUpperSubtitle = (TextView)view.findViewById(R.id.feedback_upper_subtitle);
        mFeedbackTitle = (TextView)view.findViewById(R.id.feedback_title);
        mFeedbackLowerSubtitle = (TextView)view.findViewById(R.id.feedback_lower_subtitle);
        mResultsTitle = (TextView)view.findViewById(R.id.results_title);
        mResultsDescription = (TextView)view.findViewById(R.id.results_description);
        mCommentaryTextView = (TextView)view.findViewById(R.id.commentary_textview);
        mMarkerContainer = (ViewGroup)view.findViewById(R.id.groove_marker_container);
        mFeedbackContainer = (ViewGroup)view.findViewById(R.id.feedback_container);
        mResultsContainer = (ViewGroup)view.findViewById(R.id.results_container);
        mContainer = (ViewGroup)view.findViewById(R.id.session_text_container);
        mBackButton = (Button)view.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        mFeedbackUpperSubtitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        mFeedbackTitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
        mFeedbackLowerSubtitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        mResultsTitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
        mResultsDescription.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        mCommentaryTextView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());

        float overlap = mCallback.getOverlap();

        // The text box is 1.5 times the overlap, and the feedback strip is its bottom third; with
        // an overlap of 120 px the box is 180 px, the strip 60 px, and the strip is shifted down
        // by 120 px.
        float containerWidth = view.getLayoutParams().width;
        float boxHeight = overlap + (overlap / 2.0f);
        float feedbackBoxHeight = boxHeight / 3.0f;
        float feedbackHeightOffset = boxHeight - feedbackBoxHeight;

        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams((int)containerWidth, (int)boxHeight);
        mContainer.setLayoutParams(containerLayoutParams);

        FrameLayout.LayoutParams feedbackContainerLayoutParams = new FrameLayout.LayoutParams((int)containerWidth, (int)feedbackBoxHeight);
        mFeedbackContainer.setLayoutParams(feedbackContainerLayoutParams);
        mFeedbackContainer.setTranslationY(feedbackHeightOffset);

        // The results container reuses the feedback strip's layout params and offset, so it sits
        // in the same place, behind the feedback strip, until onSessionFinished slides the
        // feedback strip away.
        mResultsContainer.setLayoutParams(feedbackContainerLayoutParams);
        mResultsContainer.setTranslationY(feedbackHeightOffset);

        mMarkerBackground = view.findViewById(R.id.groove_marker_background);

        int markerBackgroundPaddingLeft = mMarkerBackground.getPaddingLeft();
        int markerBackgroundPaddingRight = mMarkerBackground.getPaddingRight();
        // Only the vertical padding varies by level; the horizontal padding from the layout is
        // kept, so harder levels leave a shorter band for plotting.
        int markerBackgroundPaddingTopBottom = paddingForConsistencyLevel(mCallback.getGroove().getCurrentLevel());
        mMarkerBackground.setPadding(
            markerBackgroundPaddingLeft,
            markerBackgroundPaddingTopBottom,
            markerBackgroundPaddingRight,
            markerBackgroundPaddingTopBottom);

        float range = ParameterInfoManager.getGrooveRangeForKeyWithLevel(param, mCallback.getGroove().getCurrentLevel());

        // Passing the same range twice gives a pass band that extends equally above and below the
        // target.
        mRange = new GrooveConsistencyRange(param, range, range);

        mPlotMarkers = new ArrayList<ImageView>();
        // Creates one marker per swing slot, ten in all, each starting with the invalid drawable
        // until configureMarkers places it.
        for(int i = 0; i < maximumSwingCount(); i++)
        {
            ImageView markerImageView = new ImageView(mCallback.getActivity());
            markerImageView.setImageDrawable(getResources().getDrawable(R.drawable.focus_plot_marker_invalid));

            int markerWidth = (int)(getResources().getDisplayMetrics().density * MARKER_WIDTH);
            int markerHeight = (int)(getResources().getDisplayMetrics().density * MARKER_HEIGHT);

            markerImageView.setLayoutParams(new ViewGroup.LayoutParams(markerWidth, markerHeight));
            mMarkerContainer.addView(markerImageView);
            mPlotMarkers.add(markerImageView);
        }

        // The same three change names are unregistered in onDestroyView; keeping the two lists in
        // step stops callbacks from reaching a view that has been torn down.
        ChangeWatcher.registerListener(this,
            "com.bravonia.spconsumer.persistence.swingsadded",
            "com.bravonia.spconsumer.persistence.swingschanged",
            "com.bravonia.spconsumer.persistence.swingsdestroyed");

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ChangeWatcher.unregisterListener(this,
            "com.bravonia.spconsumer.persistence.swingsadded",
            "com.bravonia.spconsumer.persistence.swingschanged",
            "com.bravonia.spconsumer.persistence.swingsdestroyed");
        // Also removes the layout listener in case onGlobalLayout never ran and so never removed
        // itself.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

        mFeedbackUpperSubtitle = null;
        mFeedbackTitle = null;
        mFeedbackLowerSubtitle = null;
        mResultsTitle = null;
        mResultsDescription = null;
        mCommentaryTextView = null;
        mMarkerContainer = null;
        mFeedbackContainer = null;
        mResultsContainer = null;
        mContainer = null;
        mBackButton = null;
        mMarkerBackground = null;
        mRange = null;
        // Animators with an infinite repeat keep running unless cancelled, so they are stopped
        // before the marker list is dropped.
        for(ObjectAnimator oa : mPlotMarkerAnimators.values())
            oa.cancel();
        mPlotMarkerAnimators.clear();
        mPlotMarkers = null;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // getParentFragment returns the parent; if the parent is not a GrooveFragment the cast
            // throws, and the catch rethrows with a message naming the parent.
            mCallback = (GrooveFragment)getParentFragment();
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(getParentFragment().toString()
                + " must implement GrooveFragment");
        }

        // Preloads the two sounds that updateSwings plays when a swing finishes transferring.
        Globals.I.Sounds.load(R.raw.groove_pass_sound_loud);
        Globals.I.Sounds.load(R.raw.groove_fail_sound_loud);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    public void onClick(View view)
    {
        if(view == mBackButton)
            onBackButtonClicked();
    }

    /**
     * Converts the level's padding in dp to pixels; for example MEDIUM is 30 dp, and at density 2
     * that is 60 px. Any other level gets no vertical padding.
     */
    private int paddingForConsistencyLevel(GrooveConsistencyLevel level)
    {
        float paddingDP;
        float density = getResources().getDisplayMetrics().density;

        switch (level) {
            case EASY: paddingDP = 20f; break;
            case MEDIUM: paddingDP = 30f; break;
            case HARD: paddingDP = 40f; break;
            case EXPERT: paddingDP = 50f; break;
            default: paddingDP = 0.f;
        }
        return (int)(paddingDP * density);
    }

    /**
     * Maps a swing to a y position. The band centre is paddingTop plus half the usable height, and
     * a value at the target lands there; a value one full range above the target lands at the top
     * padding, and one full range below lands at the bottom.
     */
    private float imageViewYForSwing(GolfSwing swing)
    {
        SwingParameterKey param = mCallback.getGroove().getParameterKey();
        float markerHeight = mPlotMarkers.get(0).getHeight();
        float containerBaseY = (float)mMarkerBackground.getPaddingTop();
        float containerHeight =
            (float)mMarkerBackground.getMeasuredHeight() -
            (float)mMarkerBackground.getPaddingTop() -
            (float)mMarkerBackground.getPaddingBottom() -
            markerHeight;

        // From here on containerHeight is half the usable height. With padding 60, a measured
        // height of 400 and a 40 px marker, the usable height is 240, so the half is 120.
        containerHeight /= 2.0f;

        // Empty slots, transferring swings and swings without this parameter sit at the band
        // centre.
        if(swing == null || swing.getTransferring() || !swing.getValidParameters().contains(param))
            return containerBaseY + containerHeight; /* default position for invalid swings */

        float diff = swing.getSwingParameter(param) - currentValueTarget();
        float range = (float)ParameterInfoManager.getGrooveRangeForKeyWithLevel(mCallback.getGroove().getParameterKey(), mCallback.getGroove().getCurrentLevel());

        // Continuing the example, if the value is half a range above the target the y is 60 + 120
        // × 0.5 = 120. The result is then clamped to lie between 0 and the container height less
        // one marker.
        float fractionAbove = diff / range;

        return Math.max(
            Math.min(containerBaseY + containerHeight * (1.0f - fractionAbove), mMarkerContainer.getHeight() - markerHeight),
            0.0f
        );
    }

    /**
     * The target is the reference swing's value for the parameter plus the groove's custom offset;
     * both Floats are unboxed, so neither may be null.
     */
    private float currentValueTarget()
    {
        SwingParameterKey param = mCallback.getGroove().getParameterKey();
        Float referenceValue = mCallback.getGroove().getReferenceSwing().getSwingParameter(param);
        Float offsetValue = mCallback.getGroove().getParameterValueCustomOffset();
        return referenceValue + offsetValue;
    }

    /**
     * Chooses a marker image. A null swing gets no image, a transferring swing gets the transfer
     * image, a swing that is invalid or lacks a value gets the invalid image, and any other swing
     * gets the success image only on a Pass result; High, Low and Unknown all get the fail image.
     */
    private Drawable drawableForGolfSwing(GolfSwing swing)
    {
        Float value = null;
        Drawable imageDrawable = null;

        // When the swing is null this call throws; the exception is swallowed and value stays
        // null, so the null check that follows decides the case.
        try { value = swing.getSwingParameter(mCallback.getGroove().getParameterKey()); }
        catch (Exception e) { }

        if(swing == null)
            imageDrawable = null;
        else if(swing.getTransferring())
            imageDrawable = getResources().getDrawable(R.drawable.focus_plot_marker_transfer);
        else if(!swing.getValid() || value == null)
        {
            if(!swing.getValid())
            {
                Log.i("Groove", "InalidSwing: swing is identified as invalid");
            }
            else if(value == null)
            {
                Log.i("Groove", "InalidSwing: null parameter value");
            }
            else
            {
                Log.i("Groove", "InalidSwing: unknown reason");
            }
            imageDrawable = getResources().getDrawable(R.drawable.focus_plot_marker_invalid);
        }
        else
        {
            GrooveConsistencyRange.Result result = mRange.resultForValueWithTarget(value, currentValueTarget());

            if(result == GrooveConsistencyRange.Result.Pass)
                imageDrawable = getResources().getDrawable(R.drawable.focus_plot_marker_success);
            else
                imageDrawable = getResources().getDrawable(R.drawable.focus_plot_marker_fail);
        }
        return imageDrawable;
    }

    private void onBackButtonClicked()
    {
        mCallback.grooveFragmentDidSelectBack(this);
    }

    /**
     * Lays out all ten markers, including slots that have no swing yet, which get a centred
     * position and no image.
     */
    private void configureMarkers()
    {
        for(int i = 0; i < mPlotMarkers.size(); i++)
        {
            ImageView v = mPlotMarkers.get(i);

            // The x spacing uses a width equal to the background width less its horizontal padding
            // plus 48, starting 3 px left of the left padding. With a 600 px width and 20 px
            // padding on each side, the width is 608 and the base is 17, so marker 5 of 10 sits at
            // 17 + 608 × 0.5 = 321.
            float containerWidth =
                (float)mMarkerBackground.getMeasuredWidth() -
                    (float)mMarkerBackground.getPaddingLeft() -
                    (float)mMarkerBackground.getPaddingRight() +
                    48.0f;
            float containerBaseX = (float)mMarkerBackground.getPaddingLeft() - 3.0f;

            float imageViewFractionProgress = (float)i / (float)(mPlotMarkers.size());
            float imageViewX = containerBaseX + containerWidth * imageViewFractionProgress;

            GolfSwing s = null;
            // Slots beyond the swings received so far leave s null through the caught index
            // exception.
            try { s = mSwingsList.get(i); }
            catch(IndexOutOfBoundsException e) {}

            v.setX(imageViewX);
            v.setY(imageViewYForSwing(s));
            v.setImageDrawable(drawableForGolfSwing(s));
            if(s == null)
                continue;

            // A transferring swing spins its marker indefinitely, starting from the marker's
            // current angle. Any earlier animator for the marker is cancelled first, so the marker
            // never has two animators at once.
            if(s.getTransferring())
            {
                ObjectAnimator oa = mPlotMarkerAnimators.get(v);
                if(oa != null)
                    oa.cancel();

                oa = ObjectAnimator.ofFloat(v, "rotation", v.getRotation(), v.getRotation() + 360.0f);
                oa.setRepeatCount(ObjectAnimator.INFINITE);
                oa.start();
                mPlotMarkerAnimators.put(v, oa);
            }
            else
            {
                // Once a swing is no longer transferring, its spinner is stopped, its entry
                // removed, and the marker reset upright.
                ObjectAnimator oa = mPlotMarkerAnimators.get(v);
                if(oa != null)
                {
                    oa.cancel();
                    mPlotMarkerAnimators.remove(v);
                }

                v.setRotation(0.0f);
            }
        }
    }

    /**
     * Refreshes the markers and then fills the feedback texts from the newest swing only.
     */
    private void configureView()
    {
        configureMarkers();

        SwingParameterKey param = mCallback.getGroove().getParameterKey();

        float value = 0.0f;
        GolfSwing s = null;
        GrooveConsistencyRange.Result result = GrooveConsistencyRange.Result.Unknown;

        if(mSwingsList.size() > 0)
        {
            s = mSwingsList.get(mSwingsList.size() - 1);
        }

        // With an empty list s is null and the call throws; the catch leaves value at 0 and result
        // at Unknown, which selects the "Start Swinging!" text below.
        try {
            value = s.getSwingParameter(param);
            result = mRange.resultForValueWithTarget(value, currentValueTarget());
        }
        catch (Exception e) {}

        String title = null;
        String subtitle = null;
        String feedback = null;

        float subtitleTextSize = getResources().getDimension(R.dimen.groove_subtitle_regular_textsize);

        ParameterFormatter pf = ParameterFormatter.getFormatterForParamKey(param);

        // High and Low share the fail colour and a comparison against the target. Pass uses the
        // pass colour and a fixed cheer. Unknown covers the empty, transferring and invalid cases.
        switch (result) {
            case High:
            case Low:
                title = ParameterInfoManager.getShortTitleForKey(param) + ": " + pf.formatWithContext(value);
                mFeedbackContainer.setBackgroundColor(getResources().getColor(R.color.sp_groovesession_failfeedback));
                feedback = pf.formatCompareWithContext(value, currentValueTarget()) + " target";
                subtitle = pf.getGrooveFeedbackString(value, currentValueTarget());

                break;
            case Pass:
                title = ParameterInfoManager.getShortTitleForKey(param) + ": " + pf.formatWithContext(value);
                mFeedbackContainer.setBackgroundColor(getResources().getColor(R.color.sp_groovesession_passfeedback));
                feedback = pf.formatCompareWithContext(value, currentValueTarget()) + " target";
                subtitle = "Great!";
                break;
            case Unknown:
                if(mSwingsList.size() == 0)
                    subtitle = "Start Swinging!";
                else if (s.getTransferring())
                    subtitle = "Transferring...";
                else
                {
                    // In the invalid case title briefly holds the swing's recovery suggestions;
                    // the next lines move them into feedback and then replace title with the
                    // groove heading.
                    title = s.getRecoverySuggestions();
                    subtitleTextSize = getResources().getDimension(R.dimen.groove_subtitle_small_textsize);
                    subtitle = "Invalid Swing";
                }
                // For the empty and transferring cases title is still null here, so the lower line
                // is set to no text.
                feedback = title;
                title = ParameterInfoManager.getShortTitleForKey(param) + " Groove";
                mFeedbackContainer.setBackgroundColor(getResources().getColor(R.color.sp_groovesession_otherfeedback));
                break;
            default:
                break;
        }

        // The names cross over: subtitle is shown in the large title view, and title is shown in
        // the upper subtitle. The smaller text size applies only to the lower line and only for an
        // invalid swing.
        mFeedbackTitle.setText(subtitle);
        mFeedbackUpperSubtitle.setText(title);
        mFeedbackLowerSubtitle.setText(feedback);
        mFeedbackLowerSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        mCommentaryTextView.setText(commentaryString());
    }

    /**
     * Fixes both the number of marker slots and the number of counted swings that ends a session.
     */
    private int maximumSwingCount()
    {
        return 10;
    }

    /**
     * Counts consecutive passes going back from the newest swing; swings without the parameter are
     * skipped without breaking the run. For swings from oldest to newest of Pass, Fail, Pass, (no
     * value), Pass, the result is 2.
     */
    private int currentStreak()
    {
        ArrayList<GolfSwing> swings = new ArrayList<GolfSwing>(mSwingsList);
        Collections.reverse(swings);
        SwingParameterKey param = mCallback.getGroove().getParameterKey();

        float targetValue = currentValueTarget();

        int streak = 0;
        for(GolfSwing swing : swings)
        {
            if(!swing.getValidParameters().contains(param))
                continue;

            float value = swing.getSwingParameter(param);
            GrooveConsistencyRange.Result result = mRange.resultForValueWithTarget(value, targetValue);
            if(GrooveConsistencyRange.Result.Pass == result)
                streak++;
            else
                break;
        }
        return streak;
    }

    /**
     * Picks the commentary text. With nothing counted it shows "get 10 swings in the green". With
     * every counted swing a pass, for example 4 of 4, it shows "6 swings left", and at 10 passes
     * "10 out of 10". Otherwise a streak above 3 shows "4 swings in a row!", and anything else
     * shows the pass tally, such as "7 out of 9".
     */
    private String commentaryString()
    {
        // swingsLeft subtracts passes, not counted swings, from the maximum.
        int swingsLeft = maximumSwingCount() - passSwingCount();
        int streak = currentStreak();

        if(totalSwingCount() == 0)
            return String.format("get %d swings in the green", maximumSwingCount());
        else if(passSwingCount() == totalSwingCount()) /* 100% pass rate */
            if(swingsLeft == 0)
                return String.format("%d out of %d", passSwingCount(), totalSwingCount());
            else
                return String.format("%d swings left", swingsLeft);
        else if(streak > 3)
            return String.format("%d swings in a row!", streak);
        else
            return String.format("%d out of %d", passSwingCount(), totalSwingCount());
    }

    /**
     * Counts the swings that end a session: those not transferring and having a value for this
     * parameter.
     */
    private int totalSwingCount()
    {
        int count = 0;
        for(GolfSwing s : mSwingsList)
        {
            boolean notTransferring = !s.getTransferring();
            boolean validForThisParam = s.getValidParameters().contains(mCallback.getGroove().getParameterKey());
            if(notTransferring && validForThisParam)
                count++;
        }

        return count;
    }

    /**
     * Counts swings whose value lies in the inclusive band target ± range; with target 10 and
     * range 2, the values 8 and 12 both count. Transferring swings are not filtered out here.
     */
    private int passSwingCount()
    {
        int count = 0;
        SwingParameterKey param = mCallback.getGroove().getParameterKey();
        GrooveConsistencyLevel level = mCallback.getGroove().getCurrentLevel();

        float targetValue = currentValueTarget();
        float offsetMax = ParameterInfoManager.getGrooveRangeForKeyWithLevel(param, level);

        for(GolfSwing s : mSwingsList)
        {
            if(!s.getValidParameters().contains(param))
                continue;

            float value = s.getSwingParameter(param);
            // The band is computed inline rather than through mRange; it uses the same range as
            // the value mRange was built with.
            if(targetValue - offsetMax <= value && targetValue + offsetMax >= value)
                count++;
        }

        return count;
    }

    /**
     * Before adding, drops finished swings that have no value for the parameter, so an invalid
     * swing frees its slot. The new swing is accepted only while fewer than ten counted swings
     * exist.
     */
    private void addSwing(GolfSwing s)
    {
        // Fails with an assertion error on a null swing rather than storing it.
        Assert.assertNotNull(s);
        List<GolfSwing> swingsToBeRemoved = new ArrayList<GolfSwing>();

        for(GolfSwing os : mSwingsList)
            if(!os.getTransferring() && os.getSwingParameter(mCallback.getGroove().getParameterKey()) == null)
                swingsToBeRemoved.add(os);
        mSwingsList.removeAll(swingsToBeRemoved);

        int remainingSwings = maximumSwingCount() - totalSwingCount();
        if(remainingSwings > 0)
        {
            mSwingsList.add(s);
            // The swing is also queued as transferring, so a later "changed" event can detect when
            // it finishes.
            mTransferringSwingsList.add(s);
        }

        configureView();
    }

    private void updateSwings()
    {
        /* swing has just finished transferring */
        for(GolfSwing s : new ArrayList<GolfSwing>(mTransferringSwingsList))
        {
            if(!s.getTransferring() && mSwingsList.contains(s))
            {
                mTransferringSwingsList.remove(s);
                int idx = mSwingsList.indexOf(s);
                // A swing that finished in a slot past the tenth is dropped rather than shown.
                if(idx >= maximumSwingCount())
                {
                    mSwingsList.remove(s);
                }
                else
                {
                    // The parent is told only about swings that fit into the session.
                    mCallback.grooveFragmentDidTransferSwing(this, s);

                    Float value = s.getSwingParameter(mCallback.getGroove().getParameterKey());
                    GrooveConsistencyRange.Result result = mRange.resultForValueWithTarget(value, currentValueTarget());
                    // A fail or pass sound is played depending on the finished swing's result
                    // against the current target; Unknown plays nothing.
                    switch(result)
                    {
                        case High:
                        case Low:
                            Globals.I.Sounds.play(R.raw.groove_fail_sound_loud); break;
                        case Pass:
                            Globals.I.Sounds.play(R.raw.groove_pass_sound_loud); break;
                        case Unknown: default:
                    }

                    int remainingSwings = maximumSwingCount() - totalSwingCount();
                    // The session ends as soon as ten counted swings exist, inside the same event
                    // that finished the last one.
                    if(remainingSwings <= 0)
                        onSessionFinished();
                }
            }
        }

        configureView();
    }

    /**
     * Removes a swing only if a swing with the same id is still in the transferring list; swings
     * that have finished are kept. configureView runs once for each match.
     */
    private void removeSwing(GolfSwing s)
    {
        for(GolfSwing os : new ArrayList<GolfSwing>(mTransferringSwingsList))
        {
            if(os.getId() == s.getId())
            {
                mSwingsList.remove(s);
                mTransferringSwingsList.remove(s);
                configureView();
            }
        }
    }

    /**
     * Ends the session: it scores the counted swings, updates the level's best score and
     * completion, saves the groove, and shows the results.
     */
    private void onSessionFinished()
    {
        boolean levelProgress = false;
        GrooveConsistencyLevel level = mCallback.getGroove().getCurrentLevel();
        Groove.LevelInfo levelInfo = mCallback.getGroove().getLevelInfo(level);
        GrooveScore bestScore = levelInfo.bestScore;
        GrooveScore sessionScore = new GrooveScore(totalSwingCount(), passSwingCount());

        // bestScore still holds the previous best after levelInfo is updated, so isHighScore below
        // compares against the old score.
        if(sessionScore.isBetterThan(bestScore))
            levelInfo.bestScore = sessionScore;

        // A level is marked complete the first time a session scores a full fraction of 1.0;
        // levelProgress records that this session caused it.
        if(levelInfo.levelCompleted == false && sessionScore.asFraction() == 1.0f)
        {
            levelInfo.levelCompleted = true;
            levelProgress = true;
        }

        DatabaseHelper.getGrooveDao().update(mCallback.getGroove());

        boolean isHighScore = sessionScore.isBetterThan(bestScore);

        // Slides the feedback strip down by its own height, uncovering the results container that
        // sits at the same place.
        ObjectAnimator mainToResultsAnim = ObjectAnimator.ofFloat(mFeedbackContainer, "translationY", mFeedbackContainer.getTranslationY(), (float)mFeedbackContainer.getLayoutParams().height);
        mainToResultsAnim.start();

        // Only one message is shown, in this order of priority: level completion, then a new high
        // score (worded differently when there is no previous best), then the statistics.
        if(levelProgress)
        {
            mResultsTitle.setText("Level Complete!");
            mResultsDescription.setText("Congratulations! You've compelted " + level.toString() + ".");
        }
        else if(isHighScore)
        {
            mResultsTitle.setText("High Score!");
            if(bestScore == null)
            {
                if(sessionScore.asFraction() == 1.0f)
                    mResultsDescription.setText("A perfect 10! Well done.");
                else
                    mResultsDescription.setText("Great Job. Now go for 10 out of 10!");
            }
            else
                mResultsDescription.setText("Previous best score: " + bestScore.longStringForm());
        }
        else
        {
            mResultsTitle.setText("Some Stats:");

            float swingsAverage = 0.0f;
            // closest starts at Float.MAX_VALUE so that the first swing always replaces it.
            // Farthest and closest are absolute distances from the target; with target 10 and
            // values 8, 11 and 13, the average is about 10.67, the closest 1 and the farthest 3.
            float swingsClosest = Float.MAX_VALUE;
            float swingsFarthest = 0.0f;

            float targetValue = currentValueTarget();
            for(GolfSwing s : mSwingsList)
            {
                float value = s.getSwingParameter(mCallback.getGroove().getParameterKey());
                swingsAverage += value;
                float diff = Math.abs(value - targetValue);
                if(diff > Math.abs(swingsFarthest))
                    swingsFarthest = diff;
                if(diff < Math.abs(swingsClosest))
                    swingsClosest = diff;
            }
            // The average divides by every entry in mSwingsList, not only by the counted swings.
            swingsAverage /= mSwingsList.size();

            ParameterFormatter pf = ParameterFormatter.getFormatterForParamKey(mCallback.getGroove().getParameterKey());
            String avg = pf.formatWithoutContext(swingsAverage);
            String closest = pf.formatWithoutContext(swingsClosest);
            String farthest = pf.formatWithoutContext(swingsFarthest);

            mResultsDescription.setText(String.format("Average: %s\nClosest:  %s\nFarthest: %s", avg, closest, farthest));
        }

        DatabaseHelper.getGrooveDao().update(mCallback.getGroove());
    }

    /**
     * Dispatches by change name. The added and destroyed events carry GolfSwing objects in data,
     * while the changed event ignores data and rescans the transferring list.
     */
    @Override
    public void onDataChange(String changeName, Object[] data)
    {
        if(changeName == "com.bravonia.spconsumer.persistence.swingsadded")
            for(Object o : data)
                addSwing((GolfSwing)o);
        else if(changeName == "com.bravonia.spconsumer.persistence.swingschanged")
            updateSwings();
        else if(changeName == "com.bravonia.spconsumer.persistence.swingsdestroyed")
            for(Object o : data)
                removeSwing((GolfSwing)o);
    }

    /**
     * Runs once, after the first layout pass gives the views their measured sizes, and then
     * unregisters itself; later refreshes come only from data changes.
     */
    @Override
    public void onGlobalLayout()
    {
        configureView();
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
