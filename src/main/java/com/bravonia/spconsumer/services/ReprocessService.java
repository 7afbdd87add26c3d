/*
 * Runs in the background to recompute stored golf swings and stamp each with a parameter version.
 * onHandleIntent picks the path from a boolean extra. When the extra is set,
 * processOutOfDateInBatches pages through swings whose version is missing or below a fixed value,
 * highest id first. Otherwise processAll walks every swing. Each selected swing has its timeline
 * refreshed, its version set and its changes saved, one swing at a time, through the static DAO
 * from DatabaseHelper.
 */
package com.bravonia.spconsumer.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.bravonia.spconsumer.Globals;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;

import java.sql.SQLException;
import java.util.List;

// An IntentService that reprocesses stored swings in the background.
public class ReprocessService extends IntentService {

    /**
     * The system creates the service through this no-argument constructor; the string passed up
     * names the worker thread.
     */
    public ReprocessService() {
        super("ReprocessService");
    }

    public ReprocessService(String name) {
        super("ReprocessService");
    }

    private static final String TAG = ReprocessService.class.getSimpleName();

    public static final String OUT_OF_DATE_ONLY_EXTRA = "OUT_OF_DATE_ONLY_EXTRA";

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as false, so an intent without it reprocesses every swing.
        boolean outOfDateOnly = intent.getBooleanExtra(OUT_OF_DATE_ONLY_EXTRA, false);

        if (outOfDateOnly) {
            processOutOfDateInBatches();

        }
        else {
            processAll();
        }
    }


    private void processAll() {
        // Streams rows through an open cursor instead of loading the whole table, so the iterator
        // must be closed once the loop ends to release it.
        CloseableIterator<GolfSwing> iterator = DatabaseHelper.getGolfSwingDao().closeableIterator();

        while (iterator.hasNext()) {

            GolfSwing swing = iterator.next();

            swing.refreshTimeline();
            // Stamps the version read through Globals rather than a constant, unlike the
            // out-of-date paths.
            swing.setParameterVersion(Globals.I.getParameterVersion());

            swing.saveChanges();

            Log.v(TAG, "process swing " + swing.getTransferDate());

        }

        try {
            iterator.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-query variant that selects swings with no version or one below 10.0, newest transfer
     * date first, and reprocesses them through one cursor. A SQLException while building or
     * preparing the query prints the trace and returns before any swing is touched.
     */
    private void processOutOfDate() {
        Double currentVersion = 10.0;

        RuntimeExceptionDao<GolfSwing, Integer> golfSwingDao = DatabaseHelper.getGolfSwingDao();
        QueryBuilder<GolfSwing, Integer> golfSwingQb = golfSwingDao.queryBuilder();

        try {
            golfSwingQb.where()
                        .isNull("parameterVersion")
                        .or()
                        .lt("parameterVersion", currentVersion);
            // Passing false gives descending order.
            golfSwingQb.orderBy("transferDate", false);

        }
        catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        CloseableIterator<GolfSwing> iterator;

        try {
            iterator = golfSwingDao.iterator(golfSwingQb.prepare());
        }
        catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        while (iterator.hasNext()) {

            GolfSwing swing = iterator.next();

            swing.refreshTimeline();
            swing.setParameterVersion(currentVersion);

            swing.saveChanges();

            Log.v(TAG, "process swing " + swing.getTransferDate());
        }

        try {
            iterator.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

    }

    // Reprocesses out-of-date swings in batches, walking down from the highest id
    private void processOutOfDateInBatches() {
        // Each query fetches at most 20 swings; a swing with no version or one below 14.0 counts
        // as out of date.
        int queryBatchSize = 20;
        Double currentVersion = 14.0;

        RuntimeExceptionDao<GolfSwing, Integer> golfSwingDao = DatabaseHelper.getGolfSwingDao();
        List<GolfSwing> swings;

        try {
            QueryBuilder<GolfSwing, Integer> outOfDateSwingQb = golfSwingDao.queryBuilder();
            Where outOfDateSwingWhere = outOfDateSwingQb.where();
            // Builds (version is null OR version < 14.0) AND id <= Integer.MAX_VALUE; the outer
            // and() combines the clauses that or() and le() produce on the same Where.
            outOfDateSwingWhere.and(
                    outOfDateSwingWhere.or(outOfDateSwingWhere.isNull("parameterVersion"),
                            outOfDateSwingWhere.lt("parameterVersion", currentVersion)),
                    outOfDateSwingWhere.le("id", Long.valueOf(Integer.MAX_VALUE)));
            // Descending id order with a limit makes each batch the highest remaining ids.
            outOfDateSwingQb.orderBy("id", false);
            outOfDateSwingQb.limit(Long.valueOf(queryBatchSize));

            swings = outOfDateSwingQb.query();

            Log.v(TAG, "fetching most recent batch with id less than: " + Integer.MAX_VALUE);

            // The loop ends only when a batch comes back empty, so it relies on the swings just
            // saved no longer matching the version filter.
            while (swings.size() > 0) {
                for (int i = 0; i < swings.size(); i++) {

                    GolfSwing swing = swings.get(i);

                    swing.refreshTimeline();
                    swing.setParameterVersion(currentVersion);

                    swing.saveChanges();

                    Log.v(TAG, "re-processed swing with id: " + swing.getId());
                }

                // Ids are descending, so the last entry has the lowest id in the batch and becomes
                // the upper bound of the next query. Example: a batch with ids 120 down to 101
                // makes the next query ask for id <= 101, and swing 101 is left out again only by
                // the version filter.
                long currentLastId = swings.get(swings.size() - 1).getId();

                // reset() clears the previous where, order and limit, so all three are rebuilt
                // below.
                outOfDateSwingQb.reset();
                outOfDateSwingWhere = outOfDateSwingQb.where();
                outOfDateSwingWhere.and(
                        outOfDateSwingWhere.or(outOfDateSwingWhere.isNull("parameterVersion"),
                                outOfDateSwingWhere.lt("parameterVersion", currentVersion)),
                        outOfDateSwingWhere.le("id", Long.valueOf(currentLastId)));
                outOfDateSwingQb.orderBy("id", false);
                outOfDateSwingQb.limit(Long.valueOf(queryBatchSize));

                swings = outOfDateSwingQb.query();

                Log.v(TAG, "fetching most recent batch with id less than: " + currentLastId);
            }

            Log.v(TAG, "Finished re-processing swings");
        }
        catch (SQLException e) {
            // Any SQLException stops the remaining batches; swings already saved keep their new
            // version.
            e.printStackTrace();
        }
    }

}
