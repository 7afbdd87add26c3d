/*
 * Connects the satellite manager to the ORMLite store through three nested adapters. DataSource
 * resolves a device ID to one Device row and creates that row the first time the ID is seen.
 * SwingTransferContextAllocator owns a swing record's lifecycle: SMNewAppSwingObject inserts a
 * placeholder marked as transferring, and the manager later passes that same object to
 * SMFinalizeSwing, which fills in data, date, club and name and saves it, or to
 * SMDiscardAppSwingObject, which deletes it. SwingTransferDelegate saves each finished swing again
 * when a batch ends. Each insert, delete and save is announced through ChangeWatcher, and shared
 * context comes from the Globals.I singleton.
 */
package com.bravonia.spconsumer;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_int;
import com.bravonia.swig.ppcommon.PPCommon;
import com.bravonia.swig.ppcommon.SWIGTYPE_p_unsigned_int;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;

public class SatelliteDelegates {


    /**
     * Derives the enclosing class's simple name from an anonymous subclass, giving
     * "SatelliteDelegates" without writing the name out, so the tag follows the class if it is
     * renamed.
     */
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;




    /**
     * Resolves device IDs to persisted Device rows for the satellite manager, using the DAO passed
     * at construction.
     */
    public static class DataSource implements SatelliteManager.DataSource
    {

        private RuntimeExceptionDao<Device, Integer> mDeviceDao = null;


        //region Construction
        //--------------------------------------------------------------------------------------------------

        public DataSource(RuntimeExceptionDao<Device, Integer> deviceDao)
        {
            mDeviceDao = deviceDao;
        }

        //--------------------------------------------------------------------------------------------------
        //endregion Construction



        //region SatelliteManager.DataSource interface
        //--------------------------------------------------------------------------------------------------


        @Override
        public SatelliteObject satelliteForDeviceID(String deviceID)
        {
            SatelliteObject retVal = null;

            // queryForEq takes a column name as a string, so "hardwareId" must match the Device
            // field's column exactly; the result has zero, one or several rows, and each case is
            // handled below.
            List<Device> devices = mDeviceDao.queryForEq("hardwareId", deviceID);

            // First contact with this ID: a Device holding only the hardware ID is returned and
            // inserted, so the next call for the same ID finds exactly one row.
            if(devices.isEmpty())
            {
                Log.i(LOG_TAG, String.format("No known SkyPro device found in DB for {%s}, creating new entry.", deviceID));
                Device newDevice = new Device();
                newDevice.setHardwareId(deviceID);
                retVal = newDevice;
                mDeviceDao.create(newDevice);
            }
            else
            {
                Log.i(LOG_TAG, String.format("Existing SkyPro device found in DB for {%s}, retrieving.", deviceID));
                // Hardware IDs are treated as unique; two or more rows abort with
                // IllegalStateException instead of picking one.
                if(devices.size() > 1)
                {
                    throw new IllegalStateException("Multiple SkyPro devices found in DB with same hardware ID!");
                }

                retVal = devices.get(0);
            }

            return retVal;
        }


        //--------------------------------------------------------------------------------------------------
        //endregion SatelliteManager.DataSource interface


    }


    /**
     * Creates, discards and completes GolfSwing rows that stand for swings while the satellite
     * manager transfers them; the manager holds each returned object only as an opaque context.
     */
    public static class SwingTransferContextAllocator implements SatelliteManager.SwingTransferContextAllocator
    {

        private RuntimeExceptionDao<GolfSwing, Integer> mGolfSwingDao;




        public SwingTransferContextAllocator(RuntimeExceptionDao<GolfSwing, Integer> golfSwingDao)
        {
            mGolfSwingDao = golfSwingDao;
        }




        /**
         * Inserts the row before any swing data arrives, so the swing is visible at once with
         * transferring set; the transfer date, in milliseconds, is the fallback date that
         * SMFinalizeSwing uses later.
         */
        @Override
        public Object SMNewAppSwingObject()
        {
            // Allocate a database object and fill in the metadata of a swing that is still being transferred.

            GolfSwing newSwing = new GolfSwing();
            newSwing.setTransferring(true);
            newSwing.setTransferDate(System.currentTimeMillis());
            // The current satellite object must be a Device, as DataSource supplies; any other
            // type throws ClassCastException.
            com.bravonia.spconsumer.persistence.Device currentDevice = (Device)Globals.I.SatelliteManager.getCurrentSatelliteObject();
            GolfClub defaultClub = currentDevice.getCurrentClub();
            // When the device has no current club, the first non-imported club is used; an empty
            // result throws IndexOutOfBoundsException.
            if(defaultClub == null) {
                defaultClub = DatabaseHelper.queryForNonImportedClubs().get(0);
            }
            newSwing.setField(GolfSwing.Fields.club, defaultClub);
            newSwing.setField(GolfSwing.Fields.device, currentDevice);
            HashMap<String, Object> nameMap = new HashMap<String, Object>();
            nameMap.put("isImported", false);
            nameMap.put("isDemo", false);
            // The shot number counts swings that are neither imported nor demo, plus one: with 12
            // such rows the new swing becomes shot 13. The count runs before create, so the new
            // row is not included.
            int shotNumber = mGolfSwingDao.queryForFieldValues(nameMap).size() + 1;

            newSwing.setName("New swing");
            newSwing.setShotNumber(shotNumber);

            // Tags the swing with the current section key and its user-given name, both read from
            // the shared sectioner.
            newSwing.setSectionKey(Globals.I.SwingSectioner.getCurrentSectionTimestamp());
            newSwing.setSectionCustomUserName(Globals.I.SwingSectioner.getCurrentSectionName());

            mGolfSwingDao.create(newSwing);
            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingsadded", newSwing);

            return newSwing;
        }

        @Override
        public void SMDiscardAppSwingObject(Object swing)
        {
            // The argument must be the GolfSwing made by SMNewAppSwingObject; deleting it removes
            // the placeholder row inserted there.
            mGolfSwingDao.delete((GolfSwing)swing);
            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingsdestroyed", swing);
        }

        /**
         * Completes a transferred swing by storing raw data, clearing the transferring flag,
         * deriving the date, checking the club, naming the swing and saving, in that order; the
         * name must come after the club check because it depends on the final club's type.
         */
        @Override
        public void SMFinalizeSwing(Object swingContext, byte[] swingData)
        {
            GolfSwing swing = (GolfSwing)swingContext;
            swing.setField(GolfSwing.Fields.rawSwingData, swingData);
            swing.setField(GolfSwing.Fields.transferring, false);

            // Update date with the encoded swing date
            long timePtr = JNICommon.AllocMem(4);
            // The native call writes a 4-byte unsigned value into the scratch buffer; ReadMem
            // copies it out before FreeMem, because the pointer is invalid after it is freed.
            PPCommon.GSGetSwingTimestampInSecondsFromSwingIMUData(JNICommon.typeFromCPtr(SWIGTYPE_p_unsigned_int.class, timePtr), swingData);
            long returnedSeconds = 0;
            byte[] timeAsBytes = JNICommon.ReadMem(timePtr, 4L);
            JNICommon.FreeMem(timePtr);
            ByteBuffer buf = ByteBuffer.wrap(timeAsBytes).order(ByteOrder.LITTLE_ENDIAN);
            // Reads the value little-endian and masks it to 64 bits so it stays unsigned: bytes 00
            // 00 00 80 give getInt -2147483648, which masks to 2147483648.
            returnedSeconds = buf.getInt() & 0xffffffffL;
            if(returnedSeconds < 1312947367L) // Timestamps below this can't be real absolute values
            {
                // The fallback is already in milliseconds, because transferDate came from
                // currentTimeMillis, so it is not scaled.
                returnedSeconds = (Long)swing.getField(GolfSwing.Fields.transferDate); // Fall back to the transfer date
                Log.v("MainActivity", "Swing time returned with relative-only value");
            }
            else
            {
                // Absolute seconds become milliseconds to match the fallback: 1500000000 s becomes
                // 1500000000000 ms.
                returnedSeconds *= 1000;
            }
            swing.setDate(returnedSeconds);

            // Verify club data.  If it doesn't match, pick the club that matches the swing's hash.
            GolfClub targetClub = (GolfClub)swing.getField(GolfSwing.Fields.club);
            boolean clubDetailsMatch = doesClubMatchSwingData(targetClub, swingData);
            // A mismatch triggers a search of the non-imported clubs, and the first club whose
            // hash matches replaces the assigned one; if none matches, a non-null assigned club is
            // kept even though it did not match.
            if(!clubDetailsMatch)
            {
                List<GolfClub> nonImportedClubs = DatabaseHelper.queryForNonImportedClubs();
                for(GolfClub c : nonImportedClubs)
                {
                    if(doesClubMatchSwingData(c, swingData))
                    {
                        targetClub = c;
                        swing.setField(GolfSwing.Fields.club, targetClub);
                        break;
                    }
                }

                // Attach default club if nothing matched
                if(targetClub == null) {
                    // Reached only when the swing had no club and no club matched; an empty club
                    // list throws IndexOutOfBoundsException here.
                    targetClub = nonImportedClubs.get(0);
                    swing.setField(GolfSwing.Fields.club, targetClub);
                }
            }

            final String PUTT_FORMAT = "Putt %d";
            final String SWING_FORMAT = "Swing %d";

            // Putter swings become "Putt N" and all other club types "Swing N", where N is the
            // shot number fixed at allocation: shot 7 with a putter gives "Putt 7".
            String defaultName = (targetClub.getClubType() == PPClubType.PUTTER) ? String.format(PUTT_FORMAT, (Integer)swing.getField(GolfSwing.Fields.shotNumber)) :
                    String.format(SWING_FORMAT, (Integer)swing.getField(GolfSwing.Fields.shotNumber));
            swing.setField(GolfSwing.Fields.name, defaultName);

            // Only whether the timeline is null gets logged; neither outcome stops the save.
            if (swing.getTimeline() != null) {
                Log.i(LOG_TAG, "Timeline recreated!");
            }
            else {
                Log.i(LOG_TAG, "Timeline failed to be created.");
            }

            // The parameter version is set before saveChanges so it is persisted with the other
            // updates.
            swing.setParameterVersion(Globals.I.getParameterVersion());
            swing.saveChanges();
            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", swing);
        }


        /**
         * Returns false when club or data is null, true when the swing's hash can't be read, and
         * otherwise whether the hash of the club's six geometry values, cast to float, equals the
         * hash carried in the swing data.
         */
        private boolean doesClubMatchSwingData(GolfClub club, byte[] swingData)
        {
            boolean retVal = false;

            if(club != null && swingData != null)
            {
                // Always return true if the hash can't be read from the swing data
                retVal = true;

                long hashPtr = JNICommon.AllocMem(4);
                GSErr err = GolfSwingKit.GSHashFromSwingIMUData(JNICommon.typeFromCPtr(SWIGTYPE_p_int.class, hashPtr), swingData);

                // The buffer is read and freed whatever err reports; the hash is only used on
                // GSSuccess.
                byte[] swingHashBytes = JNICommon.ReadMem(hashPtr, 4L);
                ByteBuffer buf = ByteBuffer.wrap(swingHashBytes).order(ByteOrder.LITTLE_ENDIAN);
                int swingHash = buf.getInt();
                JNICommon.FreeMem(hashPtr);

                if(err == GSErr.GSSuccess)
                {
                    int clubHash = GolfSwingKit.GSHashClubParameters(
                            (float)club.getLength(),
                            (float)club.getManufacturedLoftAngle(),
                            (float)club.getManufacturedLieAngle(),
                            (float)club.getCenterFaceOffsetX(),
                            (float)club.getCenterFaceOffsetZ(),
                            (float)club.getLeadingEdgeOffsetY());
                    retVal = (clubHash == swingHash);
                }
            }

            return retVal;
        }
    }


    /**
     * Listens to batch transfer events; only completion does work, saving each swing and
     * signalling a change.
     */
    public static class SwingTransferDelegate implements SatelliteManager.SwingTransferListener
    {
        RuntimeExceptionDao<GolfSwing, Integer> mGolfSwingDao;




        public SwingTransferDelegate(RuntimeExceptionDao<GolfSwing, Integer> golfSwingDao)
        {
            mGolfSwingDao = golfSwingDao;
        }




        /* interface SatelliteManager.SwingTransferListener */
        @Override
        public void onSMSwingTransferBegin(int totalSwingsToTransfer)
        {
            Log.i(LOG_TAG, String.format("Beginning transfer of %d swings...", totalSwingsToTransfer));
        }

        @Override
        public void onSMSwingTransferProgress(float percentComplete)
        {
        }

        @Override
        public void onSMSwingTransferComplete(List<Object> completedTransfers)
        {
            // Each element must be a GolfSwing made by the allocator; it is saved and announced as
            // changed, repeating the save and signal that SMFinalizeSwing performs.
            for(Object transfer : completedTransfers)
            {
                GolfSwing completedSwing = (GolfSwing)transfer;
                completedSwing.saveChanges();
                ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", completedSwing);
            }

            Log.i(LOG_TAG, "Swing transfer completed");

        }

        /* end interface SatelliteManager.SwingTransferListener */
    }



}
