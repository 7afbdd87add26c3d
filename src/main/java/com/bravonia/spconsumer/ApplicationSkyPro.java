/*
 * Sets up process-wide state when the app starts and reacts to satellite connection events.
 * onCreate runs in a fixed order: native setup first, then shared values in Globals, then the
 * database and default data, then a SatelliteManager built on the database's DAOs, and finally the
 * alert sounds. The class registers itself as a SatelliteManager listener, so connection changes
 * play sounds and pending swings trigger a transfer.
 */
package com.bravonia.spconsumer;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.skyhawke.skypro.R;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.persistence.DatabaseHelper;

public class ApplicationSkyPro extends Application implements SatelliteManager.SatelliteManagerListener {
    /**
     * Takes the enclosing class of an anonymous subclass, giving "ApplicationSkyPro" without
     * writing the class name literally.
     */
    private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    @Override
    public void onCreate() {
        super.onCreate();

        setupJNILibraries();

        Globals.I.ApplicationContext = getApplicationContext();

        Globals.I.SwingSectioner = new SwingSectioner();

        // Restores the putting mode saved under "puttingMode", defaulting to false when nothing
        // was saved.
        boolean puttingMode = Globals.I.getPersistedBoolean("puttingMode", false);
        Globals.I.setIsPuttingMode(puttingMode);
        Globals.I.setFlurryEnabled(true);

        initDB();
        // Runs after initDB because the manager and its delegates are built on the DAOs.
        initSatelliteManager();

        Globals.I.Sounds.load(R.raw.satellite_connected);
        Globals.I.Sounds.load(R.raw.satellite_disconnected);
        Globals.I.Sounds.load(R.raw.needs_calibration);
        Globals.I.Sounds.load(R.raw.new_putt);
        Globals.I.Sounds.load(R.raw.new_swing);
        Globals.I.Sounds.load(R.raw.low_battery);
    }

    private void setupJNILibraries() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 18 the native libraries are loaded here, one by one in this order; on newer
        // versions none are loaded here.
        if (sdkInt < 18) {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("jnicommon");
            System.loadLibrary("ppcommon");
            System.loadLibrary("sp3d");
            System.loadLibrary("golfswingkit");
            System.loadLibrary("hyperionjni");
            System.loadLibrary("skyprokit");
            System.loadLibrary("spconsumer");
        }

        JNICommon.SetAssetManager(getAssets());
    }


    private void initDB() {
        DatabaseHelper.getDeviceDao();
        DatabaseHelper.getGolfClubDao();
        DatabaseHelper.getGolfSwingDao();
        DatabaseHelper.getGrooveDao();

        // Runs before the default data checks below.
        DatabaseHelper.deleteOldTransferringSwingsOnStartup();

        // The || short-circuits: if creating default clubs fails, demo swings are not attempted,
        // and either failure logs the same single error.
        if (!DefaultObjects.createDefaultClubsIfNecessary(DatabaseHelper.getGolfClubDao()) ||
                !DefaultObjects.createDemoSwingsIfNecessary(DatabaseHelper.getGolfSwingDao())) {
            Log.e(LOG_TAG, "Failed to create demo clubs & swings");
        }
    }

    private void initSatelliteManager() {
        Globals.I.SatelliteManager = new SatelliteManager(
                this,
                new SatelliteDelegates.DataSource(DatabaseHelper.getDeviceDao()),
                new SatelliteDelegates.SwingTransferContextAllocator(DatabaseHelper.getGolfSwingDao()));
        Globals.I.SatelliteManager.addTransferListener(new SatelliteDelegates.SwingTransferDelegate(
                DatabaseHelper.getGolfSwingDao()));

        // Registers this object so the SatelliteManagerListener callbacks below are called.
        Globals.I.SatelliteManager.addSatelliteListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // SatelliteManagerListener methods
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onSMSessionReady(SatelliteSession satelliteSession) {
        Globals.I.Sounds.play(R.raw.satellite_connected);
    }

    @Override
    public void onSMSessionRemoved(SatelliteSession satelliteSession) {
        Globals.I.Sounds.play(R.raw.satellite_disconnected);
    }

    @Override
    public void onSMSwingCountUpdate(SatelliteSession session, int numSwingsPending) {
        // A count of zero or less does nothing; a positive one transfers every pending swing and
        // plays the putt or swing sound for the current mode.
        if (numSwingsPending > 0) {
            // new swings are pending, so transfer them to the phone
            Globals.I.SatelliteManager.transferAllSwings();
            if (Globals.I.getIsPuttingMode()) {
                Globals.I.Sounds.play(R.raw.new_putt);
            } else {
                Globals.I.Sounds.play(R.raw.new_swing);
            }
        }
    }

    @Override
    public void onSMNoClubCalibrationForNewSatellite(SatelliteSession satelliteSession) {

    }

    @Override
    public void onSMOffClubDetected(SatelliteSession satelliteSession) {

    }

    @Override
    public void onSMCurrentSessionChange(SatelliteSession satelliteSession, SatelliteSession satelliteSession1) {

    }
}
