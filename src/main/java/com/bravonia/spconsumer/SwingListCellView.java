/*
 * A recycled list cell that shows one swing. It inflates its layout once, caches the child views,
 * and rewrites all of them in configureForRow, because a recycled cell still holds the previous
 * row's state. It first picks a content mode in priority order: transferring, demo, then valid or
 * invalid. It then picks colors by whether the swing is the fragment's primary or compare swing
 * and whether it is valid. The teaser formatters are static and shared by every cell, and their
 * unit suffix is changed and restored during each valid-swing bind.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.MutableParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class SwingListCellView extends FrameLayout  {


    /**
     * Chooses the background and text colors that setAppearanceType applies.
     */
    private enum AppearanceType {
        NORMAL,
        PRIMARY,
        COMPARE,
        DISABLED
    }

    static DateFormat mDateFormat = DateFormatHelper.getBestFormat("MMMMdhmma");
    /**
     * Both formatters are shared by all cells. configureViewForValidSwing clears a formatter's
     * unit suffix and then restores it, so anything else using these formatters relies on that
     * restore.
     */
    static MutableParameterFormatter mTeaserPutterFormatter =
            MutableParameterFormatter.getFormatterForParamKey(SwingParameterKey.PuttHeadSpeed);
    static MutableParameterFormatter mTeaserNonPutterForamtter =
            MutableParameterFormatter.getFormatterForParamKey(SwingParameterKey.ClubheadSpeed);


    /**
     * The owning fragment supplies the edit mode, teaser rotation, primary and compare swings, and
     * the delete button update.
     */
    private SwingListFragment mSwingList;
    private boolean mForceIncludeDemoSwings;
    /**
     * Kept so that the checkbox listener writes the checked state back to the row most recently
     * bound.
     */
    private SwingListFragment.SwingListAdapter.Row mRow;

    private View mCellFrame;
    private TextView mTitle;
    private TextView mDateText;
    private ImageView mAlertIcon;
    private TextView mAlertText;
    private View mTeaserFrame;
    private TextView mTeaserTopLabel;
    private TextView mTeaserUnits;
    private TextView mShotNumber;
    private ImageView mTeaserOverlayImage;
    private ProgressBar mTeaserActivityIndicator;
    private View mTeaserFavourite;
    private CheckBox mCheckBox;
    

    public SwingListCellView(Context context,
                             boolean forceIncludeDemoSwings,
                             SwingListFragment swingList) {
        super(context);
        mForceIncludeDemoSwings = forceIncludeDemoSwings;
        mSwingList = swingList;

        // The layout is inflated against this view for its layout params without attaching it,
        // then added explicitly as the only child.
        mCellFrame = LayoutInflater.from(context).inflate(R.layout.swinglist_itemcell, this, false);
        this.addView(mCellFrame);

        mTitle = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_title);
        mDateText = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_date);
        mAlertIcon = (ImageView) mCellFrame.findViewById(R.id.swinglist_itemcell_alerticon);
        mAlertText = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_alertText);
        mTeaserFrame = mCellFrame.findViewById(R.id.swinglist_itemcell_teaserframe);
        mTeaserTopLabel = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_teasertoplabel);
        mTeaserUnits = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_teaserunitslabel);
        mShotNumber = (TextView) mCellFrame.findViewById(R.id.swinglist_itemcell_teasershotnumber);
        mTeaserOverlayImage = (ImageView) mCellFrame.findViewById(R.id.swinglist_itemcell_teaseroverlay);
        mTeaserActivityIndicator = (ProgressBar) mCellFrame.findViewById(R.id.swinglist_itemcell_teaseractivityindicator);
        mTeaserFavourite = mCellFrame.findViewById(R.id.swinglist_itemcell_favourite);
        mCheckBox = (CheckBox)(mCellFrame.findViewById(R.id.swinglist_itemcell_checkbox));
    }

    private GolfSwing mSwing;

    /**
     * Must run on every bind. Each configure method sets the visibility of the views it uses, so
     * no state from a previously shown swing carries over.
     */
    public void configureForRow(SwingListFragment.SwingListAdapter.Row row) {
        mRow = row;
        mSwing = row.getSwing();

        // The fragment's rotation is counted in quarter turns: a value of 1 gives 90 degrees and 3
        // gives 270.
        mTeaserFrame.setRotation(mSwingList.getTeaserRotation() * 90.0f);

        mCheckBox.setChecked(mRow.getChecked());
        // Enabled and white are reset here because the demo branch may have disabled and grayed
        // the checkbox for an earlier row.
        mCheckBox.setEnabled(true);

        mCheckBox.setBackgroundColor(Color.WHITE);

        // The listener reads the mRow field when clicked, not when created, so after a rebind it
        // updates the new row.
        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRow.setChecked(((CheckBox) v).isChecked());
                mSwingList.updateDeleteButton();
            }
        });

        if(mSwingList.mIsEditMode) {
            mCheckBox.setVisibility(View.VISIBLE);
        }
        else {
            mCheckBox.setVisibility(View.GONE);
        }

        // The transferring check comes first, so a transferring demo swing shows the progress
        // layout; demo comes before the validity check, so demo swings never use the invalid
        // layout.
        if(mSwing.getTransferring()) {
            configureViewForTransferring();
        }
        else if (mSwing.getIsDemo()) {
            configureViewForDemoSwing();
        }
        else {
            if(mSwing.getValid()) {
                configureViewForValidSwing();
            }
            else {
                configureViewForInvalidSwing();
            }
        }

        // These are identity comparisons, so only the same GolfSwing instance the fragment holds
        // is highlighted, and primary wins if one swing is both.
        if(mSwing == mSwingList.getPrimarySwing()) {
            setAppearanceType(AppearanceType.PRIMARY);
        }
        else if(mSwing == mSwingList.getCompareSwing()) {
            setAppearanceType(AppearanceType.COMPARE);
        }
        else {
            // A transferring swing keeps normal colors even when it is not yet valid; only settled
            // invalid swings are grayed out.
            if(mSwing.getValid() || mSwing.getTransferring()) {
                setAppearanceType(AppearanceType.NORMAL);
            }
            else {
                setAppearanceType(AppearanceType.DISABLED);
            }
        }
    }

    /**
     * Shows only the title and the progress indicator; the checkbox is left as configureForRow set
     * it.
     */
    private void configureViewForTransferring() {
        mDateText.setVisibility(View.INVISIBLE);
        mAlertIcon.setVisibility(View.INVISIBLE);
        mAlertText.setVisibility(View.INVISIBLE);
        mTeaserTopLabel.setVisibility(View.INVISIBLE);
        mTeaserUnits.setVisibility(View.INVISIBLE);
        mShotNumber.setVisibility(View.INVISIBLE);
        mTeaserOverlayImage.setVisibility(View.INVISIBLE);
        mTeaserFavourite.setVisibility(View.INVISIBLE);
        mTitle.setText("Transferring Swing");
        mTitle.setVisibility(View.VISIBLE);
        mTeaserActivityIndicator.setVisibility(View.VISIBLE);

    }

    private void configureViewForInvalidSwing() {
        mAlertIcon.setVisibility(View.INVISIBLE);
        mAlertText.setVisibility(View.INVISIBLE);
        mTeaserTopLabel.setVisibility(View.INVISIBLE);
        mTeaserUnits.setVisibility(View.INVISIBLE);
        mShotNumber.setVisibility(View.INVISIBLE);
        mTeaserActivityIndicator.setVisibility(View.INVISIBLE);
        mTeaserFavourite.setVisibility(View.INVISIBLE);

        mTitle.setText("Invalid Swing");
        // A date of 0 is treated as missing and replaced by the transfer date; the same fallback
        // is used for valid swings.
        long date = mSwing.getDate();
        if(date == 0){
            date = mSwing.getTransferDate();
        }

        mDateText.setText(mDateFormat.format(new Date(date)));

        // The teaser area shows a prohibition image instead of the speed value and shot number.
        mTeaserOverlayImage.setImageResource(R.drawable.simple_prohibited_gray);

        mTitle.setVisibility(View.VISIBLE);
        mDateText.setVisibility(View.VISIBLE);
        mTeaserOverlayImage.setVisibility(View.VISIBLE);
    }

    private void configureViewForValidSwing() {
        mTeaserActivityIndicator.setVisibility(View.INVISIBLE);
        mTeaserOverlayImage.setVisibility(View.INVISIBLE);

        mTitle.setText(mSwing.getName());

        long date = mSwing.getDate();
        if(date == 0){
            date = mSwing.getTransferDate();
        }

        mDateText.setText(mDateFormat.format(new Date(date)));
        // The icon is dimmed to 30% opacity when there are no alerts.
        mAlertIcon.setAlpha(mSwing.getAlertCount() > 0 ? 1.0f : 0.3f);
        // Adds the plural suffix for any count other than one: 0 gives "0 alerts", 1 gives "1
        // alert" and 3 gives "3 alerts".
        mAlertText.setText(String.format("%d alert", mSwing.getAlertCount()) +
                (mSwing.getAlertCount() != 1 ? "s" : ""));

        // Clubhead speed is preferred. When it is absent, putt head speed and the putter formatter
        // are used, and the value may still be null.
        Float value = mSwing.getSwingParameter(SwingParameterKey.ClubheadSpeed);
        MutableParameterFormatter formatter = mTeaserNonPutterForamtter;
        if (value == null) {
            value = mSwing.getSwingParameter(SwingParameterKey.PuttHeadSpeed);
            formatter = mTeaserPutterFormatter;
        }

        // The suffix is shown separately in the units label and cleared so that the formatted
        // number carries no unit. It must be restored on the line below the value label, since the
        // formatter is static and every cell shares it.
        String suffix = formatter.getUnitSuffix();
        mTeaserUnits.setText(suffix.toUpperCase(Locale.getDefault()).trim());
        formatter.setUnitSuffix(null);
        String sValue = formatter.formatWithoutContext(value);
        // A null formatting result leaves the label empty rather than showing stale text from a
        // recycled cell.
        if (sValue != null) {
            mTeaserTopLabel.setText(sValue.toUpperCase(Locale.getDefault()));
        } else {
            mTeaserTopLabel.setText("");
        }

        formatter.setUnitSuffix(suffix);

        // The numeric shot number is replaced by a DEMO or IMPORT label, and demo is checked
        // first.
        String sShotNumber = String.format(Locale.getDefault(), "%d", mSwing.getShotNumber());
        if (mSwing.getIsDemo()) {
            sShotNumber = "DEMO";
        } else if (mSwing.getIsImported()) {
            sShotNumber = "IMPORT";
        }

        mShotNumber.setText(sShotNumber);

        mTeaserFavourite.setVisibility(mSwing.getFavorite() ? View.VISIBLE : View.INVISIBLE);

        mTitle.setVisibility(View.VISIBLE);
        mDateText.setVisibility(View.VISIBLE);
        mAlertIcon.setVisibility(View.VISIBLE);
        mAlertText.setVisibility(View.VISIBLE);
        mTeaserTopLabel.setVisibility(View.VISIBLE);
        mTeaserUnits.setVisibility(View.VISIBLE);
        mShotNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the full valid layout, then replaces the numeric teaser with a rounded thumbnail and
     * hides the speed, units and shot number.
     */
    private void configureViewForDemoSwing() {
        configureViewForValidSwing();

        // When demo swings are forced into the list, their checkbox cannot be toggled and is
        // grayed, overriding the reset in configureForRow.
        if(mForceIncludeDemoSwings) {
            mCheckBox.setEnabled(false);
            mCheckBox.setBackgroundColor(Color.LTGRAY);
        }

        Bitmap bitmap = null;

        // The thumbnail is picked by an exact match on the swing name, and any other name falls
        // through to the last branch.
        if (mSwing.getName().equals("Michael Breed's Putt")) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_michaelbreed);
        } else if (mSwing.getName().equals("Natalie Gulbis' Swing")) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_nataliegulbis);
        } else if (mSwing.getName().equals("Bob Goalby's Swing")) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_bobgoalby);
        } else {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_nataliegulbis);
        }

        // Converts 2 dp to pixels for the screen density, so a density of 3.0 gives 6 px, and
        // passes the result to RoundDrawable with the bitmap.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        mTeaserOverlayImage.setImageDrawable(new RoundDrawable(bitmap, px, 0));
        mTeaserOverlayImage.setVisibility(View.VISIBLE);
        mTeaserTopLabel.setVisibility(View.INVISIBLE);
        mTeaserUnits.setVisibility(View.INVISIBLE);
        mShotNumber.setVisibility(View.INVISIBLE);

    }

    /**
     * Every case sets the frame background and the same six text colors; the alert icon and
     * checkbox are not touched. NORMAL uses a selector drawable and a color state list so that
     * pressed states still show, while the other cases use flat colors.
     */
    private void setAppearanceType(AppearanceType appearanceType) {
        Resources res = getResources();
        int textColor;
        switch(appearanceType) {
            case NORMAL:
                mCellFrame.setBackground(res.getDrawable(android.R.drawable.list_selector_background));
                ColorStateList csl = res.getColorStateList(R.color.nav_listitem_text);
                mTitle.setTextColor(csl);
                mDateText.setTextColor(csl);
                mAlertText.setTextColor(csl);
                mTeaserTopLabel.setTextColor(csl);
                mTeaserUnits.setTextColor(csl);
                mShotNumber.setTextColor(csl);
                break;
            case PRIMARY:
                mCellFrame.setBackgroundColor(res.getColor(R.color.sp_darkblue));

                textColor = res.getColor(android.R.color.white);
                mTitle.setTextColor(textColor);
                mDateText.setTextColor(textColor);
                mAlertText.setTextColor(textColor);
                mTeaserTopLabel.setTextColor(textColor);
                mTeaserUnits.setTextColor(textColor);
                mShotNumber.setTextColor(textColor);
                break;
            case COMPARE:
                mCellFrame.setBackgroundColor(res.getColor(R.color.sp_darkorange));

                textColor = res.getColor(android.R.color.white);
                mTitle.setTextColor(textColor);
                mDateText.setTextColor(textColor);
                mAlertText.setTextColor(textColor);
                mTeaserTopLabel.setTextColor(textColor);
                mTeaserUnits.setTextColor(textColor);
                mShotNumber.setTextColor(textColor);
                break;
            case DISABLED:
                mCellFrame.setBackgroundColor(res.getColor(android.R.color.darker_gray));
                textColor = res.getColor(R.color.sp_darkgray);
                mTitle.setTextColor(textColor);
                mDateText.setTextColor(textColor);
                mAlertText.setTextColor(textColor);
                mTeaserTopLabel.setTextColor(textColor);
                mTeaserUnits.setTextColor(textColor);
                mShotNumber.setTextColor(textColor);
                break;
        }
    }
}
