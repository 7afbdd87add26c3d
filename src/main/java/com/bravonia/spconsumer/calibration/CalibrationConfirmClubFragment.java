/*
 * Lets the user confirm or pick the club that was just calibrated, then runs the calibration maths
 * and finishes the hosting activity with a result code. onCreateView loads the clubs of the
 * requested type and estimates the most likely one from the passed-in lieft value using per-club
 * Gaussian statistics. It centres that club in a horizontal carousel backed by ClubPagerAdapter,
 * which pads the list with two invisible FakeClub spacers on each side so that any real club can
 * sit in the middle of five visible cells. Scroll and arrow callbacks keep mSelectedClub in step
 * with the centred cell, and configureView refreshes the texts. Confirming either updates the
 * club's learned statistics or builds a face normal from lie, loft and handedness, and then
 * requests the calibration matrix.
 */
package com.bravonia.spconsumer.calibration;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.skyprokit.clubs.PPClubForCalibration;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.ppcommon.PPCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalibrationConfirmClubFragment extends BugfixedFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, ViewTreeObserver.OnGlobalLayoutListener, SatelliteManager.SatelliteManagerListener {

    /**
     * Adapter for the five-cells-wide club carousel. Adapter positions index the padded mClubs
     * list, while the public position helpers work in unpadded club indices shifted by the two
     * leading spacers.
     */
    protected static class ClubPagerAdapter extends PagerAdapter {

        /**
         * Used to inflate cells, convert dip values and resolve display metrics.
         */
        protected Context mCtx;

        /**
         * Padded list: two FakeClub spacers, then the real clubs, then two more spacers.
         */
        protected List<PPClubForCalibration> mClubs;

        /**
         * Cell view per adapter position, or null when the pager has not instantiated that
         * position or has destroyed it. Always the same length as mClubs.
         */
        protected List<View> mClubViews;

        /**
         * Reverse map used by getItemPosition to find which club a cell view shows.
         */
        protected Map<View, PPClubForCalibration> mViewToClubLookup = new HashMap<View, PPClubForCalibration>();

        /**
         * One fifth of the pager width, matching getPageWidth. Stays 0 until setPagerDimensions
         * runs.
         */
        protected int mCellWidth;

        protected int mCellHeight;

        /**
         * The context is stored before setClubs runs, although setClubs does not use it.
         */
        public ClubPagerAdapter(Context ctx, List<PPClubForCalibration> clubs) {
            mCtx = ctx;

            setClubs(clubs);
        }

        /**
         * Called once the pager has been measured. For a 1000 px wide pager, each cell is 200 px
         * wide. Cells created before this call were transformed with zero sizes, so every existing
         * cell is transformed again here.
         */
        public void setPagerDimensions(int width, int height) {
            mCellWidth = width / 5;
            mCellHeight = height;

            for (View clubView : mClubViews) {
                if (clubView != null) {
                    setLabelTransforms(clubView);
                }
            }
        }

        /**
         * Replaces the data and resets every cached cell slot. A list of three clubs A, B, C
         * becomes F, F, A, B, C, F, F, with a count of 7.
         */
        public void setClubs(List<PPClubForCalibration> clubs) {
            // Add spacers to the beginning / end for good position in the pager
            mClubs = new ArrayList<PPClubForCalibration>(clubs.size() + 4);
            mClubs.add(new FakeClub());
            mClubs.add(new FakeClub());
            mClubs.addAll(clubs);
            mClubs.add(new FakeClub());
            mClubs.add(new FakeClub());

            // Filled with nulls so that instantiateItem can set any position by index.
            mClubViews = new ArrayList<View>(mClubs.size());
            for (int i = 0; i < mClubs.size(); ++i) {
                mClubViews.add(null);
            }

            notifyDataSetChanged();
        }

        /**
         * Converts a club to the pager item that centres it. In F, F, A, B, C, F, F, club B is at
         * index 3 and yields item 1, which shows cells 1 to 5 with B in the middle. A club not in
         * the list gives -3.
         */
        public int findClubPosition(PPClubForCalibration club) {
            // Drop 2 off since two fake clubs are always at front
            return mClubs.indexOf(club) - 2;
        }

        /**
         * pos is the leftmost visible cell, so pos+2 is the centred cell and pos+3 the one moving
         * in. The centred cell shrinks from 1.18x to 1x and fades from alpha 1 to 0.25 as the
         * offset goes from 0 to 1, and the incoming cell does the reverse. At an offset of 0.5,
         * both are at 1.09x scale and 0.625 alpha.
         */
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            View laggingClub = mClubViews.get(pos + 1);
            View frontClub = mClubViews.get(pos + 2);
            View leadingClub = mClubViews.get(pos + 3);
            View anticipatingClub = mClubViews.get(pos + 4);

            // The neighbours just outside the pair are reset to the resting state so that cells
            // leaving the centre band keep no stale scale or alpha.
            if (laggingClub != null) {
                laggingClub.setScaleX(1.f);
                laggingClub.setScaleY(1.f);

                hackSetViewGroupAlpha(laggingClub, 0.25f);
            }

            if (frontClub != null) {
                frontClub.setScaleX(1.f + 0.18f * (1.f - positionOffset));
                frontClub.setScaleY(1.f + 0.18f * (1.f - positionOffset));

                hackSetViewGroupAlpha(frontClub, 0.25f + 0.75f * (1.f - positionOffset));
            }

            if (leadingClub != null) {
                leadingClub.setScaleX(1.f + 0.18f * positionOffset);
                leadingClub.setScaleY(1.f + 0.18f * positionOffset);

                hackSetViewGroupAlpha(leadingClub ,0.25f + 0.75f * positionOffset);
            }

            if (anticipatingClub != null) {
                anticipatingClub.setScaleX(1.f);
                anticipatingClub.setScaleY(1.f);

                hackSetViewGroupAlpha(anticipatingClub, 0.25f);
            }
        }

        /**
         * Returns the club centred when pos is the current item, skipping the two leading spacers.
         */
        public PPClubForCalibration clubForPos(int pos) {
            return mClubs.get(pos + 2);
        }

        @Override
        public int getCount() {
            return mClubs.size();
        }

        protected float dipToPx(float px) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    px, mCtx.getResources().getDisplayMetrics());
        }

        /**
         * Each page takes a fifth of the pager, so five cells are visible at once.
         */
        @Override
        public float getPageWidth(int position) {
            return 0.20f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        /**
         * The cast assumes the cell root is a ViewGroup, which holds for the inflated club cell.
         * The group's own alpha is left unchanged.
         */
        private void hackSetViewGroupAlpha(View view, float alpha) {
            // Set alpha on each child of the view group instead of the group itself

            ViewGroup viewGroup = (ViewGroup)view;

            int childCount = viewGroup.getChildCount();
            for (int i=0;i<childCount;++i) {
                View child = viewGroup.getChildAt(i);
                child.setAlpha(alpha);
            }
        }

        /**
         * Loft numbers 10 to 13 are shown as single letters, so 11 becomes "G". Any other number
         * is printed as is, so 7 becomes "7".
         */
        protected String getLabelForIronLoftNumber(int loftNumber) {
            switch (loftNumber) {
                case 10:
                    return "P";
                case 11:
                    return "G";
                case 12:
                    return "S";
                case 13:
                    return "L";
                default:
                    return String.valueOf(loftNumber);
            }
        }

        /**
         * A loft number of 1 is shown as "D", and any other number is printed as is, so 3 becomes
         * "3".
         */
        protected String getLabelForWoodLoftNumber(int loftNumber) {
            switch (loftNumber) {
                case 1:
                    return "D";
                default:
                    return String.valueOf(loftNumber);
            }
        }

        /**
         * Pivots at the bottom centre of the cell, so the scaling in onPageScrolled grows the club
         * upward from its base instead of around its middle.
         */
        private void setLabelTransforms(View view) {
            view.setPivotX(mCellWidth / 2);
            view.setPivotY(mCellHeight);

            TextView ironNumberView = (TextView) view.findViewById(R.id.confirmclub_clubview_ironnumber);
            TextView ironTextView = (TextView) view.findViewById(R.id.confirmclub_clubview_irontext);
            TextView woodNumberView = (TextView) view.findViewById(R.id.confirmclub_clubview_woodnumber);

            // Rotate and offset each label individually
            ironNumberView.setPivotX(mCellWidth / 2);
            // Each label rotates about its top edge and is then shifted in dip, so the offsets
            // keep the same physical size across screen densities.
            ironNumberView.setPivotY(0);
            ironNumberView.setRotation(-33);
            ironNumberView.setTranslationX(dipToPx(-2));
            ironNumberView.setTranslationY(dipToPx(54));

            ironTextView.setPivotX(mCellWidth / 2);
            ironTextView.setPivotY(0);
            ironTextView.setRotation(62.6f);
            ironTextView.setTranslationX(dipToPx(14));
            ironTextView.setTranslationY(dipToPx(71));

            woodNumberView.setTranslationX(dipToPx(-4));
            woodNumberView.setTranslationY(dipToPx(58));
        }

        /**
         * Every cell gets fonts and label transforms before the club type decides which image and
         * labels are visible.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.confirmclub_clubview, container, false);
            ImageView clubImageView = (ImageView) view.findViewById(R.id.confirmclub_clubview_image);
            TextView ironNumberView = (TextView) view.findViewById(R.id.confirmclub_clubview_ironnumber);
            TextView ironTextView = (TextView) view.findViewById(R.id.confirmclub_clubview_irontext);
            TextView woodNumberView = (TextView) view.findViewById(R.id.confirmclub_clubview_woodnumber);

            ironNumberView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
            ironTextView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
            woodNumberView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());

            setLabelTransforms(view);

            PPClubForCalibration club = mClubs.get(position);
            // FakeClub returns a null type, so it must be caught here before the switch, which
            // would throw on null. Its cell stays INVISIBLE so it still occupies a slot.
            if (club instanceof FakeClub) {
                view.setVisibility(View.INVISIBLE);
            } else {
                switch (club.getClubType()) {
                    case IRON:
                        clubImageView.setImageResource(R.drawable.blank_iron);
                        woodNumberView.setVisibility(View.INVISIBLE);

                        ironNumberView.setVisibility(View.VISIBLE);
                        ironTextView.setVisibility(View.VISIBLE);

                        ironNumberView.setText(getLabelForIronLoftNumber(club.getLoftNumber()));
                        break;
                    case PUTTER:
                        clubImageView.setImageResource(R.drawable.blank_putter);

                        woodNumberView.setVisibility(View.INVISIBLE);

                        ironNumberView.setVisibility(View.INVISIBLE);
                        ironTextView.setVisibility(View.INVISIBLE);
                        break;
                    case WOOD:
                        clubImageView.setImageResource(R.drawable.blank_wood);

                        woodNumberView.setVisibility(View.VISIBLE);

                        ironNumberView.setVisibility(View.INVISIBLE);
                        ironTextView.setVisibility(View.INVISIBLE);

                        woodNumberView.setText(getLabelForWoodLoftNumber(club.getLoftNumber()));
                        break;
                    // Any other club type leaves an empty cell but keeps its slot in the pager.
                    default:
                        Log.w(LOG_TAG, "Invalid club type");

                        clubImageView.setVisibility(View.INVISIBLE);
                        ironNumberView.setVisibility(View.INVISIBLE);
                        woodNumberView.setVisibility(View.INVISIBLE);
                        ironTextView.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            container.addView(view);

            // Both caches are indexed or keyed by this cell so that scrolling and getItemPosition
            // can find it again.
            mViewToClubLookup.put(view, mClubs.get(position));
            mClubViews.set(position, view);

            return view;
        }

        /**
         * Clearing the slot to null makes onPageScrolled skip cells that are no longer attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View)object;

            container.removeView(view);
            mViewToClubLookup.remove(view);

            if (mClubViews.indexOf(object) != -1)
                mClubViews.set(position, null);
        }

        /**
         * Looks the view's club up in the current padded list. After setClubs builds new FakeClub
         * instances, which match only by identity, and drops clubs, stale cells get POSITION_NONE
         * and the pager destroys them.
         */
        @Override
        public int getItemPosition(Object object) {
            PPClubForCalibration club = mViewToClubLookup.get(object);
            if (club == null)
                return POSITION_NONE;

            int index = mClubs.indexOf(club);
            if (index == -1)
                return POSITION_NONE;

            return index;
        }

    }

    /**
     * Placeholder club for the spacer cells. Its getters return 0 or null, and its setters and
     * saveChanges do nothing.
     */
    protected static class FakeClub implements PPClubForCalibration {

        @Override
        public void saveChanges() {
        }

        @Override
        public double getLength() {
            return 0;
        }

        @Override
        public void setLength(double length) {

        }

        @Override
        public double getManufacturedLieAngle() {
            return 0;
        }

        @Override
        public void setManufacturedLieAngle(double lieAngle) {

        }

        @Override
        public double getManufacturedLoftAngle() {
            return 0;
        }

        @Override
        public void setManufacturedLoftAngle(double loftAngle) {

        }

        @Override
        public double getLeadingEdgeOffsetY() {
            return 0;
        }

        @Override
        public void setLeadingEdgeOffsetY(double leadingEdgeOffsetY) {

        }

        @Override
        public double getCenterFaceOffsetX() {
            return 0;
        }

        @Override
        public void setCenterFaceOffsetX(double centerFaceOffsetX) {

        }

        @Override
        public double getCenterFaceOffsetZ() {
            return 0;
        }

        @Override
        public void setCenterFaceOffsetZ(double centerFaceOffsetZ) {

        }

        @Override
        public PPClubType getClubType() {
            return null;
        }

        @Override
        public Double getCalibrationMean() {
            return null;
        }

        @Override
        public void setCalibrationMean(Double calibrationMean) {

        }

        @Override
        public Double getCalibrationVariance() {
            return null;
        }

        @Override
        public void setCalibrationVariance(Double calibrationVariance) {

        }

        @Override
        public int getCalibrationCount() {
            return 0;
        }

        @Override
        public void setCalibrationCount(int calibrationCount) {

        }

        @Override
        public String getLocalizedName() {
            return null;
        }

        @Override
        public int getLoftNumber() {
            return 0;
        }
    }

    private static final String LOG_TAG = CalibrationConfirmClubFragment.class.getSimpleName();

    protected TextView mClubName;

    protected View mConfirmButton;

    protected ViewPager mClubPager;

    protected ClubPagerAdapter mPagerAdapter;

    protected View mPagerLeft;

    protected View mPagerRight;

    protected TextView mExplanationText;

    protected TextView mExplanationWrongClubText;

    protected TextView mLearnMoreButton;

    protected View mHandednessRadioGroup;

    protected RadioButton mLeftHanded;

    protected RadioButton mRightHanded;

    protected TextView mExplanationHandednessText;

    /**
     * Lieft value passed in through the arguments. In manual mode it starts at 0 and is recomputed
     * in onConfirmClicked.
     */
    protected float mLieft;

    protected PPClubType mClubType;

    /**
     * Face normal passed to the calibration call. In manual mode onConfirmClicked writes into it,
     * so it must have three elements.
     */
    protected double[] mVImuFaceNormal;

    protected boolean mIsManual;

    /**
     * Set by the arrow buttons so that the next onPageSelected call is ignored and clears it.
     */
    protected boolean mIsScrollingByArrow;

    /**
     * Club chosen by getOptimalClubForLieft. configureView compares it by identity with
     * mSelectedClub.
     */
    protected PPClubForCalibration mEstimatedClub;

    /**
     * Unpadded club list read from the database. The adapter holds its own padded copy.
     */
    protected List<PPClubForCalibration> mClubs;

    protected PPClubForCalibration mSelectedClub;

    /**
     * Session that was current in onCreate. Only its removal cancels this screen.
     */
    protected SatelliteSession mSatelliteSession;

    /**
     * Packs the inputs under the activity's extra keys, and onCreate reads them back under the
     * same keys.
     */
    public static CalibrationConfirmClubFragment newInstance(float lieft, PPClubType clubType, double[] vImuFaceNormal, boolean isManual) {
        Bundle args = new Bundle();
        args.putFloat(CalibrationConfirmClubActivity.EXTRA_LIEFT, lieft);
        args.putSerializable(CalibrationConfirmClubActivity.EXTRA_CLUBTYPE, clubType);
        args.putDoubleArray(CalibrationConfirmClubActivity.EXTRA_VIMUFACENORMAL, vImuFaceNormal);
        args.putBoolean(CalibrationConfirmClubActivity.EXTRA_ISMANUAL, isManual);

        CalibrationConfirmClubFragment fragment = new CalibrationConfirmClubFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mLieft = args.getFloat(CalibrationConfirmClubActivity.EXTRA_LIEFT);
        mClubType = (PPClubType) args.getSerializable(CalibrationConfirmClubActivity.EXTRA_CLUBTYPE);
        mVImuFaceNormal = args.getDoubleArray(CalibrationConfirmClubActivity.EXTRA_VIMUFACENORMAL);
        mIsManual = args.getBoolean(CalibrationConfirmClubActivity.EXTRA_ISMANUAL);

        // Manual mode ignores the passed lieft and normal, and uses a fresh zero vector as the
        // destination that onConfirmClicked fills.
        if (mIsManual) {
            mLieft = 0.f;
            mVImuFaceNormal = new double[]{0., 0., 0.};
        }

        setHasOptionsMenu(true);

        // Register as satellite listener
        Globals.I.SatelliteManager.addSatelliteListener(this);

        mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Globals.I.SatelliteManager.removeSatelliteListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Calibration");

        View rootView = inflater.inflate(R.layout.fragment_calibration_confirm_club, container, false);

        mClubName = (TextView) rootView.findViewById(R.id.confirmclub_clubname);
        mConfirmButton = rootView.findViewById(R.id.confirmclub_confirm);
        mClubPager = (ViewPager) rootView.findViewById(R.id.confirmclub_clubpager);
        mPagerLeft = rootView.findViewById(R.id.confirmclub_pager_left);
        mPagerRight = rootView.findViewById(R.id.confirmclub_pager_right);
        mExplanationText = (TextView) rootView.findViewById(R.id.confirmclub_explanation);
        mExplanationWrongClubText = (TextView) rootView.findViewById(R.id.confirmclub_explanation_wrongclub);
        mLearnMoreButton = (TextView) rootView.findViewById(R.id.confirmclub_wrongclub_learnmore);
        TextView clubTitle = (TextView) rootView.findViewById(R.id.confirmclub_clubtitle);
        mExplanationHandednessText = (TextView) rootView.findViewById(R.id.confirmclub_explanation_handedness);
        mHandednessRadioGroup = rootView.findViewById(R.id.confirmclub_handedness);
        mLeftHanded = (RadioButton)rootView.findViewById(R.id.confirmclub_lefthanded);
        mRightHanded = (RadioButton)rootView.findViewById(R.id.confirmclub_righthanded);

        mConfirmButton.setOnClickListener(this);
        mPagerLeft.setOnClickListener(this);
        mPagerRight.setOnClickListener(this);
        mLearnMoreButton.setOnClickListener(this);

        clubTitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
        mClubName.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
        mExplanationText.setTypeface(Globals.I.Fonts.getHelveticaNeueLight());
        mExplanationWrongClubText.setTypeface(Globals.I.Fonts.getHelveticaNeueLight());
        mLearnMoreButton.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
        mExplanationHandednessText.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());

        // Register observer to discover when pager has been laid out so that we can update the transforms to be correct
        mClubPager.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Order matters here. reloadClubs fills mClubs and mEstimatedClub, and the selection,
        // adapter and configureView all depend on them. If no clubs of this type exist,
        // getOptimalClubForLieft throws and the view is not created.
        reloadClubs();

        mSelectedClub = mEstimatedClub;

        mPagerAdapter = new ClubPagerAdapter(getActivity(), mClubs);
        mClubPager.setAdapter(mPagerAdapter);
        mClubPager.setOnPageChangeListener(this);
        // Centres the estimated club. For example, the second real club gives item 1.
        mClubPager.setCurrentItem(mPagerAdapter.findClubPosition(mSelectedClub));

        configureView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the listener again in case the view is destroyed before the first layout
        // callback fires.
        mClubPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Remove layout observer since we only care about one of the callbacks
        mClubPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Give the adapter the known measured dimensions of the pager so it can pre-calculate transforms and position properly
        int width = mClubPager.getMeasuredWidth();
        int height = mClubPager.getMeasuredHeight();

        mPagerAdapter.setPagerDimensions(width, height);
    }

    /**
     * Replaces the action bar title with a centred custom text label.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        getActivity().getActionBar().setDisplayUseLogoEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView textLabel = new TextView(getActivity());
        textLabel.setLayoutParams(layoutParams);
        textLabel.setText("Calibration Successful");
        textLabel.setGravity(Gravity.CENTER);
        textLabel.setTextColor(Color.WHITE);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textLabel.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());

        getActivity().getActionBar().setCustomView(textLabel);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // The selection switches to the next page once the scroll is at least halfway, so the
        // title and texts update mid-swipe. This runs on every scroll frame.
        int selectedPage = (v >= 0.5f) ? i+1 : i;

        mPagerAdapter.onPageScrolled(i, v, i2);
        onPageSelected(selectedPage);
    }

    @Override
    public void onPageSelected(int i) {
        if (mIsScrollingByArrow) {
            mIsScrollingByArrow = false;
            return;
        }

        // Clamps the selection so it never lands on the trailing spacers. With a count of 7, any i
        // of 3 or more becomes 2, which gives the last real club at padded index 4.
        if (i >= mPagerAdapter.getCount() - 4)
            i = mPagerAdapter.getCount() - 5;

        mSelectedClub = mPagerAdapter.clubForPos(i);
        configureView();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmButton) {
            onConfirmClicked();
        } else if (v == mPagerLeft) {
            onPagerLeftClicked();
        } else if (v == mPagerRight) {
            onPagerRightClicked();
        } else if (v == mLearnMoreButton) {
            onLearnMoreClicked();
        }
    }

    /**
     * Angles are passed to Math.cos and Math.sin directly, so they are treated as radians.
     */
    protected void onConfirmClicked() {
        float lieAngle = (float)mSelectedClub.getManufacturedLieAngle();
        float loftAngle = (float)mSelectedClub.getManufacturedLoftAngle();

        // Manual mode builds a face normal from the chosen club's specifications. It tilts the Y
        // axis by the lie angle toward minus Z, crosses the result with X, and mixes X and that
        // cross product by the loft angle. The X term is negated for left-handed players.
        if (mIsManual) {
            double[] vIntermediate1D = new double[3];
            double[] vIntermediate2D = new double[3];
            double[] vIntermediate3D = new double[3];
            double[] vIntermediate4D = new double[3];
            double[] vIntermediate5D = new double[3];

            double[] gsyAxis = GolfSwingKit.getGSYAxis();
            double[] gszAxis = GolfSwingKit.getGSZAxis();
            double[] gsxAxis = GolfSwingKit.getGSXAxis();
            PPCommon.GSVectorScalarMultiplyD(vIntermediate1D, gsyAxis, Math.cos(lieAngle), 3);
            PPCommon.GSVectorScalarMultiplyD(vIntermediate2D, gszAxis, -Math.sin(lieAngle), 3);
            PPCommon.GSVectorAddD(vIntermediate3D, vIntermediate1D, vIntermediate2D, 3);
            PPCommon.GSVectorCopyD(vIntermediate4D, gsxAxis, 3);
            PPCommon.GSVectorCrossProductD(vIntermediate5D, vIntermediate3D, vIntermediate4D);

            double[] vScaled1D = new double[3];
            double[] vScaled2D = new double[3];
            float handednessMultiplier = mRightHanded.isChecked() ? 1.f : -1.f;
            PPCommon.GSVectorScalarMultiplyD(vScaled1D, vIntermediate4D, handednessMultiplier * Math.cos(loftAngle), 3);
            PPCommon.GSVectorScalarMultiplyD(vScaled2D, vIntermediate5D, Math.sin(loftAngle), 3);
            PPCommon.GSVectorAddD(mVImuFaceNormal, vScaled1D, vScaled2D, 3);

            // mLieft becomes pi/2 minus the angle to the negative Y axis. A normal at right angles
            // to that axis gives 0, and smaller angles give larger values.
            double[] gsYAxisNeg = GolfSwingKit.getGSYAxisNeg();
            double angleBetweenFacenormalAndAimline = PPCommon.GSVectorAngleToVectorD(mVImuFaceNormal, gsYAxisNeg);
            mLieft = (float) (Math.PI / 2 - angleBetweenFacenormalAndAimline);
        } else {
            // Automatic mode feeds the passed lieft into the chosen club's statistics. The
            // selected club is updated even when the user changed away from the estimate.
            updateClubLearningForClub(mSelectedClub, mLieft);
        }

        // The result is a 3x3 matrix in nine doubles, narrowed to floats before it is handed to
        // CalibrationController.
        double[] clipToBodyMatrixDouble = new double[9];
        GSErr err = GolfSwingKit.GSCalibrateMostProbableClipToBodyMatrix(clipToBodyMatrixDouble, mVImuFaceNormal, loftAngle, lieAngle, 2.f, 1);

        // 2 = calibration finished, 3 = calibration failed
        int resultCode = 3;

        if (err == GSErr.GSSuccess) {
            float[] clipToBodyMatrix = new float[9];
            for (int i=0;i<9;++i)
                clipToBodyMatrix[i] = (float)clipToBodyMatrixDouble[i];

            CalibrationController.getInstance().finishCalibration(mSelectedClub, clipToBodyMatrix);
            resultCode = 2;
        } else {
            Log.w(LOG_TAG, "Calibration failed: " + err.toString());

            CalibrationController.getInstance().stopCalibration();
        }

        // The activity always finishes, with code 2 on success and 3 on failure.
        getActivity().setResult(resultCode);
        getActivity().finish();
    }

    /**
     * Moves one item without going below 0. The flag makes the first selection callback after the
     * tap do nothing.
     */
    protected void onPagerLeftClicked() {
        int cur = mClubPager.getCurrentItem();

        if (cur > 0) {
            mIsScrollingByArrow = true;
            mClubPager.setCurrentItem(cur - 1, true);
        }
    }

    /**
     * The upper bound is the unpadded club count minus one.
     */
    protected void onPagerRightClicked() {
        int cur = mClubPager.getCurrentItem();

        if (cur < mClubs.size() - 1) {
            mIsScrollingByArrow = true;
            mClubPager.setCurrentItem(cur + 1, true);
        }
    }

    /**
     * Opens the explanation screen with request code 0.
     */
    protected void onLearnMoreClicked() {
        Intent intent = new Intent(getActivity(), CalibrationLearnMoreActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Reads the clubs of mClubType from the database. The ArrayList copy only compiles because
     * GolfClub is a PPClubForCalibration.
     */
    protected void reloadClubs() {
        List<GolfClub> clubsFromDb = DatabaseHelper.queryForClubs(mClubType, false);

        mClubs = new ArrayList<PPClubForCalibration>(clubsFromDb);

        mEstimatedClub = getOptimalClubForLieft(mLieft, mClubs);
    }

    /**
     * Manual mode shows the handedness choice. Otherwise either the confirmation text or the
     * wrong-club text and learn-more button appear, depending on whether the selection still
     * equals the estimate by identity. mSelectedClub must be non-null.
     */
    protected void configureView() {
        if (mIsManual) {
            getActivity().setTitle("SELECT YOUR CURRENT CLUB");
            mExplanationText.setVisibility(View.INVISIBLE);
            mExplanationWrongClubText.setVisibility(View.INVISIBLE);
            mLearnMoreButton.setVisibility(View.INVISIBLE);
            mExplanationHandednessText.setVisibility(View.VISIBLE);
            mHandednessRadioGroup.setVisibility(View.VISIBLE);
        } else {
            getActivity().setTitle("Calibration Successful!");
            if (mEstimatedClub == mSelectedClub) {
                mExplanationText.setVisibility(View.VISIBLE);
                mExplanationWrongClubText.setVisibility(View.INVISIBLE);
                mLearnMoreButton.setVisibility(View.INVISIBLE);
            } else {
                mExplanationText.setVisibility(View.INVISIBLE);
                mExplanationWrongClubText.setVisibility(View.VISIBLE);
                mLearnMoreButton.setVisibility(View.VISIBLE);
            }

            mExplanationHandednessText.setVisibility(View.INVISIBLE);
            mHandednessRadioGroup.setVisibility(View.INVISIBLE);
        }

        mClubName.setText(mSelectedClub.getLocalizedName());
    }

    /**
     * Normal density with variance sigmaSq. At x equal to mu with a variance of 0.00005, it gives
     * about 56.4.
     */
    float gaussianPDF(double x, double mu, double sigmaSq)
    {
        return (float)(1/Math.sqrt(2*Math.PI*sigmaSq)*Math.exp(-Math.pow(x-mu,2)/(2*sigmaSq)));
    }

    /**
     * Gives a club a mean derived from its manufactured loft and lie, and a variance of 0.00005,
     * only where these are missing. It does not call saveChanges.
     */
    void initializeClubLearningForClub(PPClubForCalibration club) {
        if (club.getCalibrationMean() == null) {
            club.setCalibrationMean((double)GolfSwingKit.GSLieftFromLoftAndLie((float)club.getManufacturedLoftAngle(), (float)club.getManufacturedLieAngle()));
        }

        if (club.getCalibrationVariance() == null) {
            club.setCalibrationVariance(0.00005);
        }
    }

    /**
     * Blends the old mean with the new lieft. The weights are the prior variance over the sum for
     * the old mean and the club variance over the sum for lieft. On a fresh club with both
     * variances at 0.00005, the new mean is halfway between them and the variance becomes
     * 1/(1/0.00008 + 1/0.00005), about 0.0000308. The count is incremented and the club saved.
     */
    void updateClubLearningForClub(PPClubForCalibration club, float lieft)
    {
        initializeClubLearningForClub(club);

        float oldCalibrationVariance = club.getCalibrationVariance() != null ? (float)(double) club.getCalibrationVariance() : 0.f;
        float oldCalibrationMean = club.getCalibrationMean() != null ? (float)(double) club.getCalibrationMean() : 0.f;

        float initialSigm0Squared = 0.00005f;
        float laserSigmaSquared = 0.00003f;

        float weightedSigmaSquared = initialSigm0Squared + oldCalibrationVariance;
        float weightedMean = (initialSigm0Squared) / (weightedSigmaSquared) * oldCalibrationMean
                + oldCalibrationVariance / weightedSigmaSquared * lieft;
        float newSigmaSquared = 1.f / (1.f / (oldCalibrationVariance + laserSigmaSquared) + (1.f / initialSigm0Squared));

        club.setCalibrationMean((double)weightedMean);
        club.setCalibrationVariance((double)newSigmaSquared);
        club.setCalibrationCount(club.getCalibrationCount() + 1);
        club.saveChanges();
    }

    /**
     * Scores each club by the density of lieft under its learned mean and variance, and returns
     * the highest. Dividing by the sum does not change which club wins. Ties keep the earlier
     * club, and if every density underflows to 0 the normalised values are NaN and the first club
     * is returned.
     */
    protected PPClubForCalibration getOptimalClubForLieft(float lieft, List<PPClubForCalibration> possibleClubs) {
        // An empty list is rejected, since there would be no club to return.
        if (possibleClubs.isEmpty())
            throw new IllegalStateException("possibleClubs is empty");

        float normalizationConstant = 0.0f;

        List<Float> likelihoods = new ArrayList<Float>();

        for (PPClubForCalibration club : possibleClubs)
        {
            // Clubs without statistics receive default ones in memory before they are scored.
            initializeClubLearningForClub(club);

            float likelihood = gaussianPDF(lieft, (double)club.getCalibrationMean(), (double)club.getCalibrationVariance());
            normalizationConstant += likelihood;

            likelihoods.add(likelihood);
        }

        List<Float> normalizedLikelihoods = new ArrayList<Float>();

        float maxNormalizedLikelihood = 0.0f;
        int maxNormalizedLikelyhoodIndex = 0;

        for (int i=0;i<likelihoods.size();++i)
        {
            float likelihood = likelihoods.get(i);
            float normalizedLikelihood = likelihood / normalizationConstant;

            normalizedLikelihoods.add(normalizedLikelihood);

            if (normalizedLikelihood > maxNormalizedLikelihood)
            {
                maxNormalizedLikelyhoodIndex = i;
                maxNormalizedLikelihood = normalizedLikelihood;
            }
        }

        PPClubForCalibration mostLikely = possibleClubs.get(maxNormalizedLikelyhoodIndex);

        return mostLikely;
    }

    /**
     * Only session removal is acted on. The other listener callbacks leave this screen unchanged.
     */
    @Override
    public void onSMCurrentSessionChange(SatelliteSession oldSession, SatelliteSession newSession) {

    }

    @Override
    public void onSMSessionReady(SatelliteSession session) {

    }

    @Override
    public void onSMSwingCountUpdate(SatelliteSession session, int newSwingCount) {

    }

    @Override
    public void onSMSessionRemoved(SatelliteSession session) {
        // Identity check against the session captured in onCreate, so removal of other sessions is
        // ignored.
        if (session == mSatelliteSession) {
            cancel();
        }
    }

    /**
     * Finishes the activity with result code 4 and skips calibration entirely.
     */
    private void cancel() {
        // 4 = satellite disconnected
        getActivity().setResult(4);
        getActivity().finish();
    }

    @Override
    public void onSMNoClubCalibrationForNewSatellite(SatelliteSession session) {

    }

    @Override
    public void onSMOffClubDetected(SatelliteSession session) {

    }
}
