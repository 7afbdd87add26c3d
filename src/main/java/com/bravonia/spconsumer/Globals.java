/*
 * Holds app-wide services and settings in the single enum constant I. ApplicationContext must be
 * assigned before fonts, sounds or persisted settings are used, since each reads it. Fonts load
 * from assets on first request and are then cached; sounds load into a SoundPool on first use,
 * keyed by resource id; boolean settings live in a private SharedPreferences file named after the
 * class. Putting mode is kept in memory, written to preferences and announced through
 * ChangeWatcher, which makes the focus-mode pagers rebuild their pages.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.spconsumer.persistence.ChangeWatcher;

public enum Globals {

	/**
	 * The single enum constant is the one shared instance for the whole app.
	 */
	I;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public class FontManager {
		private Typeface helveticaNeueLight					= null;
		private Typeface helveticaNeueMedium				= null;
		private Typeface helveticaNeueBold					= null;
		private Typeface itcAvantGardeStdBk					= null;
		private Typeface helveticaNeueCondensedBold			= null;
		private Typeface itcAvantGardeStdBkCn				= null;
		private Typeface itcAvantGardeStdBoldCn				= null;
		
		/**
		 * Each getter reads its asset once on first call, then returns the cached typeface.
		 */
		public Typeface getHelveticaNeueLight() { if (helveticaNeueLight == null) helveticaNeueLight = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/HelveticaNeueLight.ttf"); return helveticaNeueLight; }
		public Typeface getHelveticaNeueMedium() { if (helveticaNeueMedium == null) helveticaNeueMedium = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/HelveticaNeueMedium.ttf"); return helveticaNeueMedium; }
		public Typeface getHelveticaNeueBold() { if (helveticaNeueBold == null) helveticaNeueBold = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/HelveticaNeueBold.ttf"); return helveticaNeueBold; }
		public Typeface getITCAvantGardeStdBk() { if (itcAvantGardeStdBk == null) itcAvantGardeStdBk = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/ITCAvantGardeStd-Bk.otf"); return itcAvantGardeStdBk; }
		public Typeface getHelveticaNeueCondensedBold() { if (helveticaNeueCondensedBold == null) helveticaNeueCondensedBold = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/HelveticaNeueCondensedBold.ttf"); return helveticaNeueCondensedBold; }
		public Typeface getITCAvantGardeStdBkCn() { if (itcAvantGardeStdBkCn == null) itcAvantGardeStdBkCn = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/ITCAvantGardeStd-BkCn.otf"); return itcAvantGardeStdBkCn; }
		public Typeface getITCAvantGardeStdBoldCn() { if (itcAvantGardeStdBoldCn == null) itcAvantGardeStdBoldCn = Typeface.createFromAsset(ApplicationContext.getAssets(), "fonts/ITCAvantGardeStd-BoldCn.otf"); return itcAvantGardeStdBoldCn; }
	}
	/**
	 * FontManager is an inner class, so its getters reach this instance's ApplicationContext.
	 */
	public final FontManager Fonts = new FontManager();

	private boolean bPuttingMode;
	public boolean getIsPuttingMode() { return bPuttingMode; }
	/**
	 * Sets the field, persists it, then signals, so listeners calling getIsPuttingMode see the new
	 * value.
	 */
	public void setIsPuttingMode(boolean bIsPuttingMode) {
		this.bPuttingMode = bIsPuttingMode;
		this.setPersistedBoolean("puttingMode", bPuttingMode);
		// The new value travels as the notification's extra info.
		ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.puttingmode", bIsPuttingMode);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
	
	public SatelliteManager		SatelliteManager			= null;
	public Context				ApplicationContext			= null;
	public long                 debugTimestamp              = 0;
	public SwingSectioner       SwingSectioner              = null;
	private boolean				mFlurryEnabled				= false;
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public class SoundPlayer {
		private SoundPool	mSoundPool;
		private SparseIntArray mSoundCache;
		public SoundPlayer() {
			// Plays at most two sounds at once on the notification stream.
			mSoundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
			mSoundCache = new SparseIntArray();
		}
		public Integer load(Integer soundResId) {
			Integer soundId = mSoundCache.get(soundResId);
			// SparseIntArray.get returns 0 for a missing key and SoundPool ids are nonzero, so 0
			// means not yet loaded.
			if (soundId == 0) {
				soundId = mSoundPool.load(Globals.I.ApplicationContext, soundResId, 1);
				mSoundCache.put(soundResId, soundId);
			}
			return soundId;
		}
		public void play(Integer soundResId) {
			Integer soundId = load(soundResId);
			AudioManager audMgr = (AudioManager)Globals.I.ApplicationContext.getSystemService(Context.AUDIO_SERVICE);
			// SoundPool takes a fraction of full volume, read from the stream the pool plays on.
			float volume = (float)audMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
					/ audMgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
			// Volume is the notification stream's current level over its maximum, e.g. 5 / 15 =
			// 0.33; priority 1, no loop, normal rate.
			mSoundPool.play(soundId, volume, volume, 1, 0, 1f);
		}
	}
	public final SoundPlayer Sounds = new SoundPlayer();
	
	public void setFlurryEnabled(boolean bFlurryEnabled) { mFlurryEnabled = bFlurryEnabled; }
	public boolean isFlurryEnabled() { return mFlurryEnabled; }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean getIsCalibrationPrefaceEnabled() { return this.getPersistedBoolean("enableCalibrationPreface", true); }
	public void setIsCalibrationPrefaceEnabled(boolean enable) { this.setPersistedBoolean("enableCalibrationPreface", enable); }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean getHasCalibrated() { return this.getPersistedBoolean("hasCalibrated", false); }
	public void setHasCalibrated(boolean hasCalibrated) { this.setPersistedBoolean("hasCalibrated", hasCalibrated); }

	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public Double getParameterVersion() { return 1.0; }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////

	private static final String SHARED_PREFS_NAME = CLASS_SIMPLE_NAME;
	public void clearPreferences() {
		Log.w("Globals", "WARNING: clearPreferences called! Take this out before submitting app!");
		// Clears every key in the shared file, including putting mode and both calibration flags.
		SharedPreferences.Editor e = this.ApplicationContext.getSharedPreferences(SHARED_PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		e.clear();
		e.commit();
	}
	
	public boolean getPersistedBoolean(String key, boolean defaultValue) {
		// Every accessor uses the same file name, so all keys share one preferences file.
		SharedPreferences settings = this.ApplicationContext.getSharedPreferences(SHARED_PREFS_NAME, android.content.Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	public void setPersistedBoolean(String key, boolean value) {
		SharedPreferences.Editor e = this.ApplicationContext.getSharedPreferences(SHARED_PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		e.putBoolean(key, value);
		// commit writes synchronously before returning.
		e.commit();
	}

}
