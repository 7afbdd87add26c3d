/*
 * Seeds the local database, once per install, with a fixed set of default golf clubs and a set of
 * demo swings read from bundled assets. Each seeding step is guarded by a persisted boolean flag
 * that is set only after that step succeeds, so later calls return early or only fill in what is
 * missing. Clubs are inserted directly through the passed ORMLite DAO. Each demo swing's asset is
 * read into memory, parsed into GolfSwing objects, relabelled and saved through the swing's own
 * saveChanges.
 */
package com.bravonia.spconsumer;

import android.content.res.AssetManager;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.bravonia.skyprokit.clubs.PPClubHelper;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.spconsumer.persistence.GolfSwing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DefaultObjects {
	/**
	 * The anonymous subclass's enclosing class yields the simple name of this class without
	 * hard-coding it, and that name is reused as the log tag.
	 */
	private final static String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
	private final static String LOG_TAG = CLASS_SIMPLE_NAME;
	private final static float GRIP_LEN = 0.29f;

	/**
	 * Keys of the persisted booleans that record whether each seeding step has already completed.
	 */
	private final static String PREFS_CLUBS_CREATED = "defaultClubsCreated";
	private final static String PREFS_SWINGS_CREATED = "demoSwingsCreated";

	/**
	 * Inserts eighteen default clubs in a fixed order and returns true on success or when they
	 * were already inserted. It returns false on the first failed insert or on any exception.
	 */
	static boolean createDefaultClubsIfNecessary (RuntimeExceptionDao<GolfClub,Integer> pClubDao) {
		// we only want to run this once, so we set a boolean in prefs
		if (Globals.I.getPersistedBoolean(PREFS_CLUBS_CREATED, false)) {
			// True is returned here so callers see "already done" the same way as "just done".
			return true;
		}

		try {
			// Every club is built the same way: type, length, two angles, loftNumber and the
			// default marker. create returns the number of rows inserted, so any result other than
			// 1 stops the whole run.
			GolfClub club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.7260000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.244);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.038);
			club.setField(GolfClub.Fields.loftNumber, 1);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.7130000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.297);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.047);
			club.setField(GolfClub.Fields.loftNumber, 2);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.7010000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.349);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.056);
			club.setField(GolfClub.Fields.loftNumber, 3);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6880000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.401);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.065);
			club.setField(GolfClub.Fields.loftNumber, 4);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6750000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.454);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.073);
			club.setField(GolfClub.Fields.loftNumber, 5);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6630000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.506);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.082);
			club.setField(GolfClub.Fields.loftNumber, 6);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6500000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.576);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.091);
			club.setField(GolfClub.Fields.loftNumber, 7);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6370000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.646);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.1);
			club.setField(GolfClub.Fields.loftNumber, 8);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6240000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.716);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.117);
			club.setField(GolfClub.Fields.loftNumber, 9);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.WOOD);
			club.setField(GolfClub.Fields.length, 0.8500000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.17453292519943295);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 0.8726646259971648);
			// loftNumber alone repeats across types (1 is used for an iron, a wood and the
			// putter), so a club is told apart by type together with loftNumber.
			club.setField(GolfClub.Fields.loftNumber, 1);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6240000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.8028514559173915);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.117010721276371);
			club.setField(GolfClub.Fields.loftNumber, 10);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6240000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 1.0122909661567112);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.117010721276371);
			club.setField(GolfClub.Fields.loftNumber, 13);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.WOOD);
			club.setField(GolfClub.Fields.length, 0.8022000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.2617993877991494);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 0.9773843811168246);
			club.setField(GolfClub.Fields.loftNumber, 3);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.WOOD);
			club.setField(GolfClub.Fields.length, 0.7768000083446502);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.3665191429188092);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 0.9948376736367678);
			club.setField(GolfClub.Fields.loftNumber, 5);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.WOOD);
			club.setField(GolfClub.Fields.length, 0.7514000083446501);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.4537856055185257);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.0122909661567112);
			club.setField(GolfClub.Fields.loftNumber, 7);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6240000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.8726646259971648);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.117010721276371);
			club.setField(GolfClub.Fields.loftNumber, 11);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.IRON);
			club.setField(GolfClub.Fields.length, 0.6240000083446503);
			club.setField(GolfClub.Fields.manufacturedLoftAngle, 0.9424777960769379);
			club.setField(GolfClub.Fields.manufacturedLieAngle, 1.117010721276371);
			club.setField(GolfClub.Fields.loftNumber, 12);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			if (pClubDao.create(club) != 1) return false;

			// The putter sets no length or angles here; it gets them from
			// PPClubHelper.PopulateDefaultClubProperties before it is inserted.
			club = new GolfClub();
			club.setField(GolfClub.Fields.type, PPClubType.PUTTER);
			club.setField(GolfClub.Fields.loftNumber, 1);
			club.setField(GolfClub.Fields.isDefaultClub, true);
			PPClubHelper.PopulateDefaultClubProperties(club);
			if (pClubDao.create(club) != 1) return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The flag is written only after all eighteen inserts succeed. After an early return the
		// flag stays unset, so a later call runs the insertions again from the start.
		Globals.I.setPersistedBoolean(PREFS_CLUBS_CREATED, true);

		Log.i(LOG_TAG, "Default clubs inserted");

		return true;
	}

	/**
	 * Re-creates any of the three named demo swings that are missing from the database and always
	 * returns true. It throws IllegalStateException if a fixed date string fails to parse.
	 */
	static boolean createDemoSwingsIfNecessary (RuntimeExceptionDao<GolfSwing,Integer> pSwingDao) {
		// On the very first run this is false, so the swings are created with isDeletedDemoSwing
		// false. On any later run, a swing that has gone missing is re-created with
		// isDeletedDemoSwing true.
		boolean bReset = Globals.I.getPersistedBoolean(PREFS_SWINGS_CREATED, false);

		// The pattern is parsed in the device's default time zone, so the resulting millisecond
		// values depend on that zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");

		try {
			long sessionTimestamp = dateFormat.parse("2010-08-24 12:31:00").getTime();

			GolfSwing existingNatGulbis = DatabaseHelper.queryDemoSwing("Natalie Gulbis' Swing");
			GolfSwing existingBobGoalby = DatabaseHelper.queryDemoSwing("Bob Goalby's Swing");
			GolfSwing existingPutt =      DatabaseHelper.queryDemoSwing("Michael Breed's Putt");

			// A surviving demo swing's section key is reused, so that re-created swings share its
			// section. The fixed date is used only when none of the three exist.
			if (existingNatGulbis != null) {
				sessionTimestamp = existingNatGulbis.getSectionKey();
			} else if (existingBobGoalby != null) {
				sessionTimestamp = existingBobGoalby.getSectionKey();
			} else if (existingPutt != null) {
				sessionTimestamp = existingPutt.getSectionKey();
			}

			// Each swing gets its own date, while all three share one section key.
			// createDemoSwing's return value is ignored, so an unreadable asset does not stop the
			// others.
			if (existingNatGulbis == null) {
				createDemoSwing("demoswings/swing_natalie_gulbis.swc", "Natalie Gulbis' Swing",  "Demo Swings", dateFormat.parse("2010-08-24 12:31:00").getTime(), sessionTimestamp, bReset);
			}
			if (existingBobGoalby == null) {
				createDemoSwing("demoswings/swing_bob_goalby.swc", "Bob Goalby's Swing",  "Demo Swings", dateFormat.parse("2010-08-24 16:30:00").getTime(), sessionTimestamp, bReset);
			}
			if (existingPutt == null) {
				createDemoSwing("demoswings/putt_michael_breed.swc", "Michael Breed's Putt",  "Demo Putts", dateFormat.parse("2010-08-24 17:30:00").getTime(), sessionTimestamp, bReset);
			}

		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalStateException("DateFormat parse exception when creating demo swings");
		}

		// This is set even when nothing was created, which marks later re-creations as deleted
		// demo swings.
		Globals.I.setPersistedBoolean(PREFS_SWINGS_CREATED, true);

		return true;
	}

	/**
	 * Reads an asset file, imports the first swing it contains, stamps it with the given name,
	 * section and dates, and saves it. It returns false only if the asset cannot be read.
	 */
	static boolean createDemoSwing (String pAssetFilePath, String pName, String pCustomUserName, long pDate, long pSessionKey, boolean pDeleted) {
		AssetManager assetManager = Globals.I.ApplicationContext.getAssets();
		final int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		int bytesRead = 0;
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		// try-with-resources closes the asset stream on both normal exit and IOException.
		try (InputStream inputStream = assetManager.open(pAssetFilePath)) {
			// read returns -1 at end of stream. For example, a 10000-byte asset arrives as 4096,
			// 4096 and 1808 bytes, and only bytesRead bytes of each chunk are copied.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				dataStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		List<GolfSwing> swingList = GolfSwing.importSwingsFromData(dataStream.toByteArray());

		// Only the first swing is used, and any further swings in the asset are ignored. An asset
		// that yields none is treated as a packaging error and throws.
		if (swingList.size() >= 1) {
			GolfSwing demoSwing = swingList.get(0);

			demoSwing.setName(pName);
			// Any comments carried in the imported data are cleared so the demo shows none.
			demoSwing.setComments(null);
			demoSwing.setIsDemo(true);
			demoSwing.setSectionCustomUserName(pCustomUserName);
			demoSwing.setDate(pDate);
			// The transfer date is set to the same value as the swing date.
			demoSwing.setTransferDate(pDate);
			demoSwing.setSectionKey(pSessionKey);
			// pDeleted comes from the caller's persisted flag and decides how a re-created demo
			// swing is marked.
			demoSwing.setIsDeletedDemoSwing(pDeleted);

			// Nothing before this call writes to storage; saveChanges is the persistence step.
			demoSwing.saveChanges();

			Log.i(LOG_TAG, "Created demo swing " + pName + "; isDeletedDemoSwing=" + pDeleted);
		} else {
			throw new IllegalStateException("Demo swing collection [" + pAssetFilePath + "] failed to return any swings");
		}

		return true;
	}
}
