/*
 * Shows one level of a help menu tree described by JSON. newInstance stores a section's JSON as
 * text in the fragment arguments. onCreateView parses it back, resolves each title through string
 * resources by name, and lists the item titles. Tapping an item opens either a nested section or
 * an article for that item's JSON in R.id.container, on the back stack. onResume shows the section
 * title in the action bar, and onDestroyView drops the parsed lists so they are rebuilt from the
 * arguments.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;

import java.util.ArrayList;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSectionFragment extends BugfixedFragment
{
    /**
     * Bundle key for the section's JSON text.
     */
    private static final String JSON_KEY="json_string";

    public static Fragment newInstance(JSONObject jsonObject)
    {
        Fragment f = new HelpSectionFragment();
        Bundle b = new Bundle();
        // A JSONObject cannot go into a Bundle, so it travels as a string and is reparsed in
        // onCreateView; arguments survive fragment re-creation.
        String jsonString = jsonObject.toString();
        b.putString(JSON_KEY,jsonString);
        f.setArguments(b);
        return f;
    }

    private ArrayList<String> mMenuItems;
    private JSONArray mJsonMenuItems;
    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = this.getArguments();
        String jsonString = args.getString(JSON_KEY);
        try
        {
            JSONObject json = new JSONObject(jsonString);
            // Only objects of type "section" may be shown here; any other type fails with an
            // assertion error, which the JSONException handler below does not catch.
            Assert.assertTrue(json.getString("type").equals("section"));
            // JSON titles are resource names, not display text: a title of "x" is shown as the
            // string resource R.string.x.
            mTitle = this.getStringResourceByName(json.getString("title"));
            mJsonMenuItems = json.getJSONArray("menuItems");
            mMenuItems = new ArrayList<>();
            for (int i=0;i<mJsonMenuItems.length();i++)
            {
                if (mJsonMenuItems.get(i) != null)
                {
                    JSONObject obj = mJsonMenuItems.getJSONObject(i);
                    String title = obj.getString("title");
                    title = getStringResourceByName(title);
                    mMenuItems.add(title);
                }
            }
        }
        catch (JSONException e)
        {
            // Any missing key or wrong value type ends the view creation with an unchecked
            // exception carrying the raw JSON.
            throw new IllegalStateException("Failed parsing JSON: "+jsonString);
        }

        // ArrayAdapter given only a layout id requires that layout's root to be a TextView.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.help_section_item,mMenuItems);

        ListView listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // The position indexes the raw JSON array, so the child fragment receives the
                    // item's own object, including any nested menuItems.
                    JSONObject obj = mJsonMenuItems.getJSONObject(position);
                    Fragment f = null;
                    String type;
                    type = obj.getString("type");
                    if (type.equals("section"))
                    {
                        f = HelpSectionFragment.newInstance(obj);
                    }
                    else
                    {
                        f = HelpArticleFragment.newInstance(obj);
                    }

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Replacing the container's content and adding to the back stack lets Back
                    // return to this section.
                    ft.replace(R.id.container, f);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(e.getMessage());
                }
            }
        });
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Released with the view; mTitle is kept, and onCreateView rebuilds both lists from the
        // arguments.
        mJsonMenuItems = null;
        mMenuItems = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        // mTitle was set in onCreateView, which runs before onResume.
        getActivity().getActionBar().setTitle(mTitle);
    }

    String getStringResourceByName(String aString)
    {
        String packageName = getActivity().getPackageName();
        // getIdentifier returns 0 when no string resource has that name, hence the check below.
        int resId = getResources().getIdentifier(aString, "string", packageName);
        if (resId == 0)
        {
            throw new IllegalStateException("string resource not found: "+aString);
        }
        return getString(resId);
    }



}
