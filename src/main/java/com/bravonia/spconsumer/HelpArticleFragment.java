/*
 * Displays one help article. The JSON entry is stored as a string in the fragment arguments and
 * re-parsed in onCreateView to find its title and asset file, and the file is shown in a WebView.
 * The title is looked up as a string resource by name and set on the action bar in onResume, after
 * onCreateView has filled it in.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bravonia.ppcommon.BugfixedFragment;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpArticleFragment extends BugfixedFragment
{
    private static final String JSON_KEY = "json_string";

    private String mTitle;

    public static Fragment newInstance(JSONObject section)
    {
        Fragment fragment = new HelpArticleFragment();
        Bundle args = new Bundle();
        // Bundles carry strings, not JSONObjects, so the section travels as its text form and is
        // parsed back in onCreateView.
        args.putString(JSON_KEY, section.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        String filename = "";
        String jsonStr = getArguments().getString(JSON_KEY);
        try
        {
            JSONObject json = new JSONObject(jsonStr);
            Assert.assertTrue(json.getString("type").equals("article"));
            mTitle = getStringResourceByName(json.getString("title"));
            filename = "file:///android_asset/help/" + json.getString("localFilename");
        }
        catch (JSONException ex)
        {
            throw new IllegalStateException("Failed parsing JSON: " + jsonStr);
        }

        WebView webView = new WebView(this.getActivity());
        webView.loadUrl(filename);
        return webView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(mTitle);
    }

    String getStringResourceByName(String strId)
    {
        String packageName = getActivity().getPackageName();
        // getIdentifier returns 0 when no string resource has this name, and that case is turned
        // into an exception rather than passed on as a bad id.
        int resId = getResources().getIdentifier(strId, "string", packageName);
        if (resId == 0)
        {
            throw new IllegalStateException("string resource not found: " + strId);
        }
        else
        {
            return getString(resId);
        }
    }
}
