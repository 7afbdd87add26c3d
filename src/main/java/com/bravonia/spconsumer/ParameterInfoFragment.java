package com.bravonia.spconsumer;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * To add a new Parameter Info Fragment, Make a new class in this package using the naming convention:
 * "ParameterInfoFragment_" + ParameterKey.toString()
 */
public class ParameterInfoFragment
{
	/**
	 * Reads the enclosing class's simple name without spelling it out.
	 */
	private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
    /**
     * Putting keys that reuse a full-swing info page. Built lazily on the first newInstance.
     */
    private static Map<SwingParameterKey,SwingParameterKey> sParamSpecialCases=null;
    public static final String EXTRA_PARAMETER_KEY="EXTRA_PARAMETER_KEY";

    public static final BugfixedFragment newInstance(SwingParameterKey aParameterKey)
    {
        if (sParamSpecialCases == null)
        {
            Map<SwingParameterKey,SwingParameterKey> map = new HashMap<>();
            sParamSpecialCases = map;
            sParamSpecialCases.put(SwingParameterKey.PuttHeadSpeed, SwingParameterKey.ClubheadSpeed);
            sParamSpecialCases.put(SwingParameterKey.PuttSwingTempo, SwingParameterKey.SwingTempo);
        }

        Class<?> c = ParameterInfoFragment.class;
        // For example, a key whose toString is "SwingTempo" resolves to
        // com.bravonia.spconsumer.ParameterInfoFragment_SwingTempo.
        String fullName = c.getPackage().getName() + ".ParameterInfoFragment_";
        if (sParamSpecialCases.containsKey(aParameterKey))
        {
            fullName += sParamSpecialCases.get(aParameterKey).toString();
        }
        else
        {
            fullName += aParameterKey.toString();
        }
        
        BugfixedFragment entity;
        try
        {
        	// The class needs a public no-arg constructor and must extend BugfixedFragment. A
        	// wrong type lands in the generic catch below.
        	entity = (BugfixedFragment) Class.forName(fullName).newInstance();
        }
        catch (ClassNotFoundException notFound)
        {
        	// No dedicated class is the normal case, so the default is used without logging.
        	entity = new ParameterInfoFragment_Default();
        }
        catch (Exception e)
        {
        	entity = new ParameterInfoFragment_Default();
        	e.printStackTrace();
        	Log.e(LOG_TAG,"Unable to create an instance of "+fullName);
        }

        // Keeps any arguments the subclass constructor already set.
        Bundle args = entity.getArguments();
        if (args == null) args = new Bundle();
        // The requested key is stored, not its substitute, so a putting fragment still sees its
        // own key.
        args.putString(EXTRA_PARAMETER_KEY, aParameterKey.toString());
        entity.setArguments(args);
        
        return entity;
    }

    public static final String htmlPathForParameterKey(SwingParameterKey aKey)
    {
    	// Locale.ENGLISH keeps the first-letter lowercasing independent of the device locale. For
    	// example, "SwingTempo" gives ParameterInfoContentView_swingTempo.html under en. The key's
    	// toString must not be empty.
    	String lowercaseKeyName = aKey.toString().substring(0,1).toLowerCase(Locale.ENGLISH)+aKey.toString().substring(1);
    	String resName = "ParameterInfoContentView_"+lowercaseKeyName;
    	String htmlPath = "file:///android_asset/CopyToAndroidAssets/en/"+resName+".html";
    	return htmlPath;
    }

    public static void checkHtmlPathForAllParameters()
    {
        List<SwingParameterKey> allKeys = SwingParameterKey.AllKeys();
        for (SwingParameterKey key : allKeys)
        {
        	String path = htmlPathForParameterKey(key);
        	// The page is an asset, so it is opened through the assets rather than as a file.
        	try
        	{
        		Globals.I.ApplicationContext.getAssets().open(path.substring("file:///android_asset/".length())).close();
        	}
        	catch (IOException e)
        	{
        		Log.i("ParameterInfoFragment", "Missing html for: "+key.name());
        	}
        }
    }
    
    /**
     * Used by child fragments to obtain a reference to the "Top level" fragment
     * that is the enclosing parent.
     *
     * @param aFragment the child fragment
     * @return the parent fragment or activity implementing Parent, or null
     */
    static Parent getParent(Fragment aFragment)
    {
    	Parent p = null;
    	// An enclosing parent fragment takes precedence over the activity.
    	if (aFragment.getParentFragment() instanceof ParameterInfoFragment.Parent) 
    	{
    		p = (Parent) aFragment.getParentFragment();
    	}
    	else if (aFragment.getActivity() instanceof ParameterInfoFragment.Parent) 
    	{
    		p = (Parent) aFragment.getActivity();
    	}
    	return p;
    }
    
    /**
     * Configure the action bar with Up navigation as the only option
     *
     * Used by child fragments to configure the action bar for the correct
     * navigation.
     */
    static void setupActionBar(MainActivity a, final Parent p)
    {
	    a.showNavButton(false);
	    a.showDevicesButton(false);
	    a.showActionBarParamInfoAction(false);
	    a.showUpNavButton(true,"Back", new MainActivity.NavButtonAction()
	    {
			@Override
			public void onNavButtonClicked()
			{
				// With no Parent found, the button does nothing.
				if (p != null) p.dismissParamInfoFragment();
			}
	    });
    }

    /**
     * Parent will get called when user clicks an action bar button to dismiss 
     * the parameterInfoFragment. Classes that host a parameterInfoFragment
     * should implement Parent.  
     */
	public static interface Parent
	{
    	public void dismissParamInfoFragment();
	}
	
    public ParameterInfoFragment()
    {
        // This class only builds fragments, so construction always fails.
        throw new IllegalStateException("ParameterInfoFragment is not really a fragment. It's more of a 'fragment loader'. Use ParameterInfoFragment.newInstance(...) instead");
    }
}
