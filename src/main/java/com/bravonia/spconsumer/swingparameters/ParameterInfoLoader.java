/*
 * Parses plist-style XML into a two-level map, where the outer key is a setting-key name and the
 * inner map goes from ParameterInfoKey to a typed value (String, Integer, Float or Boolean). There
 * are two sources: an XML resource bundled with the app, and a file in the app's private files
 * storage. Each source is parsed by the shared LoadParameterInfoMap on first request and then
 * cached in a static field, so later calls return the same map instance. A missing user file
 * yields an empty map, while malformed input of either kind throws IllegalStateException.
 */
package com.bravonia.spconsumer.swingparameters;

import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.Globals;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParameterInfoLoader {
    /**
     * The anonymous subclass's enclosing class is ParameterInfoLoader, so this resolves to
     * "ParameterInfoLoader" without hard-coding the name.
     */
    private static final String CLASS_SIMPLE_NAME = new Object() { }.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    /**
     * Resolved by openFileInput relative to the app's private files directory, not as an absolute
     * path.
     */
    private static final String USER_MAP_NAME = "UserParameterContexts.xml";

    /**
     * Null means not loaded yet; it is assigned only after a parse succeeds.
     */
    private static Map<String, Map<ParameterInfoKey, Object>> defaultMap = null;
    /**
     * Set to an empty map when the file is absent, so a missing file is looked up only once.
     */
    private static Map<String, Map<ParameterInfoKey, Object>> userMap = null;

    /**
     * Loads the bundled parameter contexts once and caches them.
     *
     * @return map from setting key names to their parameter info values
     */
    public static Map<String, Map<ParameterInfoKey, Object>> GetDefaultMap(){
        if(defaultMap != null)
            return defaultMap;

        // Requires Globals.I.ApplicationContext to be set before the first call.
        XmlResourceParser xrp = Globals.I.ApplicationContext.getResources().getXml(R.xml.parametercontexts);

        try {
            defaultMap = ParameterInfoLoader.LoadParameterInfoMap(xrp);
        }
        finally {
            // The parser is closed even when parsing throws; the exception then propagates with
            // defaultMap still null, so the next call retries the load.
            xrp.close();
        }

        return defaultMap;
    }

    public static Map<String, Map<ParameterInfoKey, Object>> GetUserMap(){
        if(userMap != null)
            return userMap;

        FileInputStream inStr = null;
        try{
            inStr = Globals.I.ApplicationContext.openFileInput(USER_MAP_NAME);
            XmlPullParser pp = Xml.newPullParser();
            try {
                // Passing a null encoding lets the parser determine the encoding from the document
                // itself.
                pp.setInput(inStr, null);
            }
            catch(XmlPullParserException ex){
                ex.printStackTrace();
                // Rethrown unchecked so the method needs no throws clause; the parser's own
                // exception is only printed.
                throw new IllegalStateException("Couldn't set input on XmlPullParser for user parameterinfo map");
            }
            userMap = ParameterInfoLoader.LoadParameterInfoMap(pp);
            return userMap;
        }
        catch(FileNotFoundException ex){
            // user map not there
            userMap = new HashMap<>();
            // The empty map is cached like a loaded one, so a file created afterwards is not read
            // while this static field keeps its value.
            return userMap;
        }
        finally{
            // inStr is still null when openFileInput threw, so there is nothing to close.
            if(inStr != null) {
                try {
                    inStr.close();
                }
                catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Parsers may reject unknown or unsupported features; the failure is logged at verbose level
     * and parsing continues with that parser's default.
     */
    private static void trySetFeature(XmlPullParser pp, String featName, boolean featVal){
        try {
            pp.setFeature(featName, featVal);
        }
        catch(Exception ex){
            Log.v(LOG_TAG, "Couldn't set feature " + featName + " on xmlpullparser. This is probably OK.");
        }
    }

    /**
     * Expects plist > dict > repeated (key, dict of repeated (key, typed element)); e.g.
     * <key>A</key><dict><key>Max</key><real>2.5</real></dict> yields map["A"][Max] = 2.5f, and any
     * structural or number error becomes IllegalStateException.
     */
    private static Map<String, Map<ParameterInfoKey, Object>> LoadParameterInfoMap(XmlPullParser pp) {
        Log.i(LOG_TAG, "Loading parameter info map from parametercontexts.xml...");
        // Declared once and reassigned for every entry; no value carries over, because each branch
        // below sets them again.
        String rootKey = null, subKey = null, subValue = null, subSubKey=null;
        Map<String, Map<ParameterInfoKey, Object>> map = new HashMap<>();

        final String FEAT_DOC_PROC = "http://xmlpull.org/v1/doc/features.html#process-docdecl";
        final String FEAT_NAMESPACES = "http://xmlpull.org/v1/doc/features.html#process-namespaces";
        final String FEAT_NSPREFIX = "http://xmlpull.org/v1/doc/features.html#report-namespace-prefixes";
        final String FEAT_VALIDATION = "http://xmlpull.org/v1/doc/features.html#validation";

        // Features are switched off before the first next() call, since parsers only honour
        // feature changes before parsing begins.
        trySetFeature(pp, FEAT_DOC_PROC, false);
        trySetFeature(pp, FEAT_NAMESPACES, false);
        trySetFeature(pp, FEAT_NSPREFIX, false);
        trySetFeature(pp, FEAT_VALIDATION, false);

        try {
            int eventType = pp.getEventType();
            // Skips START_DOCUMENT and any leading non-element events; an input with no element
            // stops at END_DOCUMENT and then fails the require below.
            while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT)
                eventType = pp.next();

            pp.require(XmlPullParser.START_TAG, null, "plist");
            // Each structural step advances with a single next(), so the input must have no text
            // events, whitespace included, between tags.
            eventType = pp.next();
            pp.require(XmlPullParser.START_TAG, null, "dict");
            while (true) {
                // The loop ends at the first event that is not a start tag, which must be the
                // outer dict's END_TAG checked after the loop.
                eventType = pp.next();
                if (eventType != XmlPullParser.START_TAG)
                    break;

                pp.require(XmlPullParser.START_TAG, null, "key");
                eventType = pp.next();
                // An empty <key/> goes straight to END_TAG, giving the key "".
                if (eventType == XmlPullParser.TEXT) {
                    rootKey = pp.getText();
                    eventType = pp.next();
                } else
                    rootKey = "";

                pp.require(XmlPullParser.END_TAG, null, "key");

                // A repeated root key reuses the same inner map, so its later entries overwrite
                // earlier ones that have the same ParameterInfoKey.
                Map<ParameterInfoKey, Object> rootDict = map.get(rootKey);
                if (rootDict == null) {
                    rootDict = new HashMap<>();
                    map.put(rootKey, rootDict);
                }

                eventType = pp.next();
                pp.require(XmlPullParser.START_TAG, null, "dict");
                while (true) {
                    eventType = pp.next();
                    if (eventType != XmlPullParser.START_TAG)
                        break;

                    pp.require(XmlPullParser.START_TAG, null, "key");
                    eventType = pp.next();
                    if (eventType == XmlPullParser.TEXT) {
                        subKey = pp.getText();
                        eventType = pp.next();
                    } else
                        subKey = "";

                    pp.require(XmlPullParser.END_TAG, null, "key");

                    eventType = pp.next();
                    // The value element's own name selects the type, e.g. <integer>3</integer>
                    // gives Integer 3 and <true/> gives Boolean true with subValue "".
                    subSubKey = pp.getName();
                    eventType = pp.next();
                    if (eventType == XmlPullParser.TEXT) {
                        subValue = pp.getText();
                        eventType = pp.next();
                    } else
                        subValue = "";

                    // The closing tag must match the element just opened, whatever its name.
                    pp.require(XmlPullParser.END_TAG, null, subSubKey);

                    Object someValue = subValue; // default to string
                    // Type names match case-insensitively; a bad number (NumberFormatException) or
                    // an unlisted type name aborts the whole parse via the outer catch.
                    if (subSubKey.equalsIgnoreCase("string"))
                        someValue = subValue;
                    else if (subSubKey.equalsIgnoreCase("integer"))
                        someValue = Integer.parseInt(subValue);
                    else if (subSubKey.equalsIgnoreCase("real"))
                        someValue = Float.parseFloat(subValue);
                    else if (subSubKey.equalsIgnoreCase("true"))
                        someValue = true;
                    else if (subSubKey.equalsIgnoreCase("false"))
                        someValue = false;
                    else
                        throw new IllegalStateException("Extra type: " + subSubKey);

                    try {
                        // valueOf needs the exact, case-sensitive enum constant name; an unknown
                        // name is logged and that entry is skipped instead of failing the parse.
                        ParameterInfoKey amazingKey = ParameterInfoKey.valueOf(subKey);
                        rootDict.put(amazingKey, someValue);
                    }
                    catch(Exception ex){
                        // the pinfokey couldn't be parsed. That's not good, but this shouldn't die please.
                        Log.w(LOG_TAG, String.format("Unknown infokey {%s} parsed in parameter info input file!", subKey));
                    }
                }
                // Closes the inner dict of the current root key.
                pp.require(XmlPullParser.END_TAG, null, "dict");
            }
            pp.require(XmlPullParser.END_TAG, null, "dict");
            eventType = pp.next();
            pp.require(XmlPullParser.END_TAG, null, "plist");
            eventType = pp.next();
            // Nothing but the end of the document may follow </plist>.
            pp.require(XmlPullParser.END_DOCUMENT, null, null);
        }
        catch(Exception ex){
            ex.printStackTrace();
            throw new IllegalStateException("ParameterContexts.xml failed to be parsed correctly!");
        }

        // The count is the number of root keys, not the total number of inner entries.
        Log.i(LOG_TAG, String.format("Param info map loaded. Parameters: %d", map.size()));
        return map;
    }
}
