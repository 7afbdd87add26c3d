/*
 * Tracks the current section as a start timestamp and an optional name. The section rolls over to
 * a new one when getCurrentSectionTimestamp is called more than an hour after its previous call,
 * or when either start method is called explicitly.
 */
package com.bravonia.spconsumer;

public class SwingSectioner {



    private String mCurrentSectionName = null;
    private long mCurrentSectionTimestamp = 0;
    private long mCurrentSectionLastAccessed = 0;

    public long getCurrentSectionTimestamp()   {
        // Lazily set on the first call if no section has been started.
        if(mCurrentSectionTimestamp == 0) {
            mCurrentSectionTimestamp = System.currentTimeMillis();
        }
        // a new section starts after an hour without access
        if(System.currentTimeMillis() -  mCurrentSectionLastAccessed > 3600000) {
            // On a first call with no section started, the last-access time is 0, so this branch
            // replaces the timestamp just set. Calls at 10:00 and 11:01 return different
            // timestamps.
            startNewCurrentSection();
        }
        mCurrentSectionLastAccessed = System.currentTimeMillis();
        return mCurrentSectionTimestamp;
    }

    public String getCurrentSectionName() {
        return mCurrentSectionName;
    }

    public void startNewCurrentSection()  {
        mCurrentSectionTimestamp = System.currentTimeMillis();
        mCurrentSectionLastAccessed = System.currentTimeMillis();
        // Sections started by timeout or without a custom name have a null name.
        mCurrentSectionName = null;
    }

    public void startNewCurrentSectionWithCustomName(String name) {
        mCurrentSectionTimestamp = System.currentTimeMillis();
        mCurrentSectionLastAccessed = System.currentTimeMillis();
        mCurrentSectionName = name;
    }

}
