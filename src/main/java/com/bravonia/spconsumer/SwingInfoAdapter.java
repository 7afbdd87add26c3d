/*
 * Builds the rows of a list screen for one golf swing, optionally compared against a second: a
 * summary row with rename and favourite buttons, an editable comments row, then section headers
 * and one row per swing parameter. Setting either swing rebuilds the row list and asks the list to
 * redraw. Each row object renders itself through getView and reads the adapter's current swings on
 * every draw. Button and focus handling goes to listeners the hosting screen installs. The comment
 * row keeps its own text buffer, which is written back to the swing only when saveText is called.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages the swing summary, comments box and list of parameters for the swing info screen.
 */
public class SwingInfoAdapter extends ResourceAdapter {
    
    // Client callbacks
    //
    public View.OnClickListener getOnRenameClickListener() {
        return mOnRenameClickListener;
    }
    public void setOnRenameClickListener(View.OnClickListener listener) {
        mOnRenameClickListener = listener;
    }
    /**
     * Handed to the summary row's rename button on each draw, so a listener set after a row is
     * drawn takes effect at the next redraw.
     */
    private View.OnClickListener mOnRenameClickListener;

    public View.OnClickListener getOnFavouriteClickListener() {
        return mOnFavouriteClickListener;
    }
    public void setOnFavouriteClickListener(View.OnClickListener listener) {
        mOnFavouriteClickListener = listener;
    }
    private View.OnClickListener mOnFavouriteClickListener;

    /**
     * Returns the listener stored by setOnCommentFocusListener; the comment row installs it on its
     * text box on every draw.
     */
    public View.OnFocusChangeListener getOnCommentActionListener() {
        return mOnCommentFocusListener;
    }
    public void setOnCommentFocusListener(View.OnFocusChangeListener listener) {
        mOnCommentFocusListener = listener;
    }
    private View.OnFocusChangeListener mOnCommentFocusListener;


    // Boilerplate initialisation
    //
    CommentItem mCommentItem;

    /**
     * With both swings still null, the key set given to the grouping is empty when the first rows
     * are built.
     */
    public SwingInfoAdapter(Context context) {
        super(context);
        computeItems();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across rebuilds of the row list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types are enum ordinals, which stay within 0 to getViewTypeCount()-1, so the list
        // recycles a convertView only into a row of the same kind.
        return mItems.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType, so adding a row kind as an enum value grows this count with
        // it.
        return ItemType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(this, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and comment rows report false, so tapping them does not reach the item click
        // handler.
        return mItems.get(position).isEnabled();
    }


    // --- Parameter keys support --------------------------------------------------------------------------------------

    private GolfSwing mPrimarySwing;
    /**
     * When both swings are set, parameter rows show compare markers and only keys valid on both
     * swings are listed.
     */
    private GolfSwing mCompareSwing;

    /**
     * Rebuilding also creates a fresh comment row whose text is reloaded from the new swing, so
     * unsaved comment edits are dropped.
     */
    public void setPrimarySwing(GolfSwing swing) {
        mPrimarySwing = swing;
        computeItems();
        notifyDataSetChanged();
    }

    public void setCompareSwing(GolfSwing swing) {
        mCompareSwing = swing;
        computeItems();
        notifyDataSetChanged();
    }

    /**
     * Only ParameterItem rows carry a key; any other row type is rethrown as a ClassCastException
     * naming the item.
     */
    public SwingParameterKey getParameterKeyForItem(int position) {
        Item item = (Item)getItem(position);
        try {
            ParameterItem pItem = (ParameterItem)item;
            return pItem.mParameterKey;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(item.toString()+" is not an instance of ParameterItem");
        }
    }



    // --- Item support ------------------------------------------------------------------------------------------------

    List<Item> mItems;

    /**
     * The summary and comment rows always sit at positions 0 and 1, followed by each section
     * header and its parameter rows in the order the grouping returns them.
     */
    private void computeItems() {
        List<Item> items = new ArrayList<>();

        items.add(new SummaryItem());

        // Kept in a field so the fragment can reset or save the comment text of the row currently
        // shown.
        mCommentItem = new CommentItem(this);
        items.add(mCommentItem);

        // Compute items for all parameters
        Set<SwingParameterKey> keys = new HashSet<>();
        // Listed keys are the primary swing's valid parameters cut down to those the compare swing
        // also has: primary {A,B,C} with compare {B,C,D} gives {B,C}. With no primary swing the
        // set stays empty even when a compare swing is set.
        if (mPrimarySwing != null) {
            keys.addAll(mPrimarySwing.getValidParameters());
            if (mCompareSwing != null) {
                keys.retainAll(mCompareSwing.getValidParameters());
            }
        }

        for (SwingParameterGrouping.Section section : SwingParameterGrouping.getSectionedKeys(keys)) {
            items.add(new HeaderItem(section.getName()));
            for (SwingParameterKey key : section.getKeys()) {
                items.add(new ParameterItem(key));
            }
        }

        // The list is swapped in whole once built, so getCount and getView never see a half-built
        // list.
        mItems = items;
    }

    private enum ItemType {
        SUMMARY,
        COMMENT,
        PARAMETER_SECTION,
        PARAMETER
    }

    /**
     * Each row kind supplies its type for view recycling, binds its view from the adapter's
     * current state and says whether it can be tapped.
     */
    private static abstract class Item {
        public abstract int getItemType();
        public abstract View getView(SwingInfoAdapter client, View convertView, ViewGroup parent);
        public abstract boolean isEnabled();
    }

    private static class SummaryItem extends Item {

        @Override
        public int getItemType() {
            return ItemType.SUMMARY.ordinal();
        }

        @Override
        public View getView(SwingInfoAdapter client, View convertView, ViewGroup parent) {
            // Every widget is set on each call because a recycled row may still show an earlier
            // swing.
            View row = client.loadView(convertView, R.layout.swinginfo_summaryrow, parent);

            // Rename button
            ImageButton img = (ImageButton)row.findViewById(R.id.swinginfo_renamebutton);
            img.setOnClickListener(client.getOnRenameClickListener());
            // Rename is disabled and dimmed to 30% opacity for demo swings or when no swing is
            // selected.
            if (client.mPrimarySwing != null && !client.mPrimarySwing.getIsDemo()) {
                img.setEnabled(true);
                img.setAlpha(1.0f);
            }
            else {
                img.setEnabled(false);
                img.setAlpha(0.3f);
            }

            // Favourite button
            img = (ImageButton)row.findViewById(R.id.swinginfo_favouritebutton);
            img.setOnClickListener(client.getOnFavouriteClickListener());
            // Favouriting needs a selected swing that reports itself valid; the icon below still
            // reflects the stored flag either way.
            if (client.mPrimarySwing != null && client.mPrimarySwing.getValid()) {
                img.setEnabled(true);
                img.setAlpha(1.0f);
            }
            else {
                img.setEnabled(false);
                img.setAlpha(0.3f);
            }
            img.setImageResource((client.mPrimarySwing != null && client.mPrimarySwing.getFavorite()) ? R.drawable.favorite_icon_filled : R.drawable.favorite_icon);

            // Labels
            TextView textView = (TextView)row.findViewById(R.id.swinginfo_alertcounttextview);
            textView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
            if (client.mPrimarySwing != null) {
                // Shows text such as "3 alerts".
                textView.setText(client.mPrimarySwing.getAlertCount()+" alerts");
            }
            else {
                textView.setText("No swing selected");
            }

            textView = (TextView)row.findViewById(R.id.swinginfo_descriptiontextview);
            if (client.mPrimarySwing != null) {
                textView.setText(client.mPrimarySwing.getShortDescription());
            }
            else {
                textView.setText("");
            }

            return row;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Package-visible because the fragment calls resetText and saveText through the adapter's
     * mCommentItem field; as a TextWatcher it mirrors the text box into mText.
     */
    static class CommentItem extends Item
                             implements TextWatcher
    {
        /**
         * Working copy of the comment, updated on each edit; the swing is untouched until
         * saveText.
         */
        String mText = "";

        public CommentItem(SwingInfoAdapter client) {
            resetText(client);
        }

        @Override
        public int getItemType() {
            return ItemType.COMMENT.ordinal();
        }

        @Override
        public View getView(SwingInfoAdapter client, View convertView, ViewGroup parent) {
            View row = client.loadView(convertView, R.layout.swinginfo_commentsrow, parent);

            EditText editText = (EditText)row.findViewById(R.id.swinginfo_comment);
            // The watcher is detached while the stored text is pushed in, so setText does not feed
            // it back through onTextChanged. A recycled box may already carry this watcher, and
            // removing it first keeps it from being added twice.
            editText.removeTextChangedListener(this);
            editText.setText(mText);
            // Editing is blocked when no swing is selected, since there is nothing to save to.
            editText.setEnabled(client.mPrimarySwing != null);
            editText.addTextChangedListener(this);
            editText.setFocusable(true);
            editText.setOnFocusChangeListener(client.getOnCommentActionListener());

            return row;
        }

        /**
         * Discards edits by reloading from the swing, or clears the text when none is selected;
         * the caller must redraw for the box to show it.
         */
        public void resetText(SwingInfoAdapter client) {
            if (client.mPrimarySwing != null) {
                mText = client.mPrimarySwing.getComments();
            }
            else {
                mText = "";
            }
        }

        /**
         * Writes the buffer to the swing, persists it and signals swingschanged so listeners
         * refresh; does nothing when no swing is selected.
         */
        public void saveText(SwingInfoAdapter client) {
            if (client.mPrimarySwing != null) {
                client.mPrimarySwing.setComments(mText);
                client.mPrimarySwing.saveChanges();
                ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", client.mPrimarySwing);
            }
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Copies the full current text, not just the changed range, so mText always matches
            // the box.
            mText = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) { }

        @Override
        public boolean isEnabled() {
            // False keeps taps on the row from reaching the item click handler, which accepts only
            // parameter rows; the text box still takes focus itself.
            return false;
        }
    }

    private static class HeaderItem extends Item {
        private String mHeaderName;

        HeaderItem(String headerName) {
            mHeaderName = headerName;
        }

        @Override
        public int getItemType() {
            return ItemType.PARAMETER_SECTION.ordinal();
        }

        @Override
        public View getView(SwingInfoAdapter client, View convertView, ViewGroup parent) {
            View row = client.loadView(convertView, R.layout.swinginfo_parametersectionrow, parent);

            TextView textView = (TextView)row.findViewById(R.id.swinginfo_headerNameTextViewResourceId);
            textView.setText(mHeaderName);
            textView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());

            return row;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }

    /**
     * Shows one parameter's title and value; in compare mode both swings' values go through the
     * key's formatter together.
     */
    private static class ParameterItem extends Item {
        private SwingParameterKey mParameterKey;

        ParameterItem(SwingParameterKey parameterKey) {
            mParameterKey = parameterKey;
        }

        @Override
        public int getItemType() {
            return ItemType.PARAMETER.ordinal();
        }

        @Override
        public View getView(SwingInfoAdapter client, View convertView, ViewGroup parent) {
            View row = client.loadView(convertView, R.layout.swinginfo_parameterrow, parent);

            TextView textView = (TextView)row.findViewById(R.id.swinginfo_parameterNameTextFieldId);
            textView.setText(ParameterInfoManager.getShortTitleForKey(mParameterKey));

            boolean isComparingSwings = false;
            // Comparison needs both swings; a compare swing alone with no primary falls back to
            // the single-swing layout.
            if (client.mPrimarySwing != null && client.mCompareSwing != null) {
                isComparingSwings = true;
            }
            boolean isAlertParameter = false;
            if (!isComparingSwings) {
                // Any exception from the lookup, including the one thrown when no primary swing is
                // set, leaves the row unmarked.
                try {
                    isAlertParameter = client.mPrimarySwing.getAlertParameters().contains(mParameterKey);
                }
                catch (Exception e) { }
            }
            if (isComparingSwings) {
                row.findViewById(R.id.swinginfo_comparemarkerleft).setVisibility(View.VISIBLE);
                row.findViewById(R.id.swinginfo_comparemarkerright).setVisibility(View.VISIBLE);
                row.findViewById(R.id.swinginfo_alertmarker).setVisibility(View.GONE);
            }

            else {
                row.findViewById(R.id.swinginfo_comparemarkerleft).setVisibility(View.GONE);
                row.findViewById(R.id.swinginfo_comparemarkerright).setVisibility(View.GONE);
                if (isAlertParameter) {
                    row.findViewById(R.id.swinginfo_alertmarker).setVisibility(View.VISIBLE);
                }
                else {
                    row.findViewById(R.id.swinginfo_alertmarker).setVisibility(View.GONE);
                }
            }

            // A missing swing passes null for its value, so the formatter receives (value, null)
            // outside compare mode and (null, null) with no swing selected.
            Float val1 = (client.mPrimarySwing != null) ? client.mPrimarySwing.getSwingParameter(mParameterKey) : null;
            Float val2 = (client.mCompareSwing != null) ? client.mCompareSwing.getSwingParameter(mParameterKey) : null;
            String valueString = ParameterFormatter.getFormatterForParamKey(mParameterKey).formatCompareWithContext(val1, val2);
            // A null result from the formatter is shown as an empty value rather than the text
            // "null".
            if (valueString == null) valueString = "";

            textView = (TextView)row.findViewById(R.id.swinginfo_parameterValueTextFieldId);
            textView.setText(valueString);

            return row;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }



}
