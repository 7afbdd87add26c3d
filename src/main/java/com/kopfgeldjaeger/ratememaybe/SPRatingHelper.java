package com.kopfgeldjaeger.ratememaybe;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks the user to rate the app once it has been used enough. Each run() counts one use in the
 * preferences file named after this class; when the uses and the days since counting began reach
 * the minimums, a dialog offers "Rate now", "Later" and "Never". "Later" (or cancelling) starts a
 * new count against the second pair of minimums; "Rate now" opens the app's store page and, like
 * "Never", stops all further prompts.
 */
public class SPRatingHelper {
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    /** The preferences file that holds the counts. */
    public static final String PREFS_NAME = CLASS_SIMPLE_NAME;
    /** Uses counted since counting began. */
    public static final String PREF_USES = "uses";
    /** currentTimeMillis when counting began. */
    public static final String PREF_COUNT_START = "count_start";
    /** True once the user has chosen "Later", so the second pair of minimums applies. */
    public static final String PREF_PROMPTED = "prompted";
    /** True once the user has rated or chosen "Never". */
    public static final String PREF_DONE = "done";

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private final FragmentActivity mActivity;
    private int mMinUsesInitial;
    private int mMinDaysInitial;
    private int mMinUsesNext;
    private int mMinDaysNext;
    private boolean mRunWithoutPlayStore;

    public SPRatingHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Uses and days needed before the first prompt, and again after each "Later".
     */
    public void setPromptMinimums(int minUsesInitial, int minDaysInitial, int minUsesNext, int minDaysNext) {
        mMinUsesInitial = minUsesInitial;
        mMinDaysInitial = minDaysInitial;
        mMinUsesNext = minUsesNext;
        mMinDaysNext = minDaysNext;
    }

    /**
     * False shows the prompt only when an app can open the store's market: link.
     */
    public void setRunWithoutPlayStore(boolean runWithoutPlayStore) {
        mRunWithoutPlayStore = runWithoutPlayStore;
    }

    /**
     * Counts one use and shows the prompt if the minimums are met.
     */
    public void run() {
        SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(PREF_DONE, false)) {
            return;
        }

        long now = System.currentTimeMillis();
        int uses = prefs.getInt(PREF_USES, 0) + 1;
        long countStart = prefs.getLong(PREF_COUNT_START, 0);
        if (countStart == 0) {
            countStart = now;
        }
        prefs.edit().putInt(PREF_USES, uses).putLong(PREF_COUNT_START, countStart).apply();

        if (!mRunWithoutPlayStore
                && marketIntent().resolveActivity(mActivity.getPackageManager()) == null) {
            return;
        }

        boolean prompted = prefs.getBoolean(PREF_PROMPTED, false);
        int minUses = prompted ? mMinUsesNext : mMinUsesInitial;
        int minDays = prompted ? mMinDaysNext : mMinDaysInitial;
        if (uses >= minUses && now - countStart >= minDays * MILLIS_PER_DAY && !mActivity.isFinishing()) {
            showPrompt(prefs);
        }
    }

    private void showPrompt(final SharedPreferences prefs) {
        CharSequence appName = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager());

        new AlertDialog.Builder(mActivity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(PREF_DONE, true).apply();
                        openStorePage();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartCount(prefs);
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(PREF_DONE, true).apply();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        restartCount(prefs);
                    }
                })
                .show();
    }

    /** "Later": counting starts again from now, against the second pair of minimums. */
    private void restartCount(SharedPreferences prefs) {
        prefs.edit()
                .putBoolean(PREF_PROMPTED, true)
                .putInt(PREF_USES, 0)
                .putLong(PREF_COUNT_START, System.currentTimeMillis())
                .apply();
    }

    /** Opens the store app's page for this package. */
    private void openStorePage() {
        try {
            mActivity.startActivity(marketIntent());
        } catch (ActivityNotFoundException e) {
            Log.w(LOG_TAG, "No app can open the store page");
        }
    }

    private Intent marketIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
    }
}
