package com.dravalia;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one base address of the account and device-registration service that every task here calls,
 * and the requests the account tasks send to it.
 * The system property "dravalia.baseUrl" overrides it, so tests and local runs can point the tasks
 * at a server on this machine, e.g. -Ddravalia.baseUrl=http://127.0.0.1:8080/api4 (no trailing
 * slash).
 */
public final class ServiceAddress {
    public static final String PROPERTY = "dravalia.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://api.example/api4";

    private ServiceAddress() {
    }

    /** The base address, read on each call so a changed property takes effect at once. */
    public static String baseUrl() {
        return System.getProperty(PROPERTY, DEFAULT_BASE_URL);
    }

    /** Posts the form, sent as UTF-8 so names with accents arrive intact, and parses the JSON reply. */
    static JSONObject post(String path, List<NameValuePair> form) throws IOException, JSONException {
        HttpPost postReq = new HttpPost(baseUrl() + path);
        postReq.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        return execute(postReq);
    }

    /** GETs the path with its query and parses the JSON reply. */
    static JSONObject get(String pathAndQuery) throws IOException, JSONException {
        return execute(new HttpGet(baseUrl() + pathAndQuery));
    }

    private static JSONObject execute(HttpUriRequest request) throws IOException, JSONException {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            return new JSONObject(EntityUtils.toString(client.execute(request).getEntity()));
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
