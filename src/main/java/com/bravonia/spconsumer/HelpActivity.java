/*
 * Opens the help screen: reads help/helpmenu.json from the app assets, parses it, and adds a
 * HelpSectionFragment built from it to the container view. While Globals reports Flurry as
 * enabled, an analytics session is opened in onStart and closed in onStop.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.skyhawke.skypro.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends FragmentActivity
{
    private JSONObject mMenuJson;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        try
        {
            // An unreadable asset makes readFromfile return an empty or partial string, which
            // JSONObject rejects, so both a missing file and bad JSON end in the
            // IllegalStateException below.
            mMenuJson = new JSONObject(readFromfile("help/helpmenu.json", this));
        }
        catch (JSONException ex)
        {
            throw new IllegalStateException("Error parsing HelpMenu.json");
        }

        Assert.assertNotNull(mMenuJson);

        Fragment fragment = HelpSectionFragment.newInstance(mMenuJson);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mMenuJson = null;
    }

    /**
     * Lines are joined with no separator, which is harmless for JSON because newlines there are
     * only whitespace. Any read error is swallowed, and whatever text was gathered so far is
     * returned, possibly an empty string.
     */
    public String readFromfile(String fileName, Context context)
    {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try
        {
            fIn = context.getResources().getAssets().open(fileName);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line;
            while ((line = input.readLine()) != null)
            {
                returnString.append(line);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        finally
        {
            // Each stream is closed only if it was opened; errors from closing are swallowed as
            // well.
            try
            {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            }
            catch (Exception e2)
            {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    @Override
    protected void onStart()
    {
        // Session start checks the same flag as the end in onStop, so starts and ends stay paired.
        if (Globals.I.isFlurryEnabled())
        {
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        }

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        if (Globals.I.isFlurryEnabled())
        {
            FlurryAgent.onEndSession(this);
        }

        super.onStop();
    }
}
