/*
 * Builds a GET request to the skypro info endpoint from the service base address, API key,
 * URL-encoded ESN and customer id. It runs the request on the AsyncTask worker thread and parses
 * the JSON body into a RegistrationResponse with a nested RegistrationData. onPostExecute routes
 * the result to the listener, which must be set with setRegisterSkyProTaskListener before the task
 * finishes or the result is dropped.
 */
package com.dravalia;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

import junit.framework.Assert;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the ESN with the customer id to register off the UI thread. The listener is called on the
 * UI thread with the parsed response, which succeeds only with code 0, or with null if any network
 * or JSON step failed.
 */
public class RegisterSkyProTask extends AsyncTask<Void, Void, RegisterSkyProTask.RegistrationResponse> {

    private RegisterSkyProTaskListener mTaskListener;
    private String mEsn;
    private Integer mCustomerId;

    public static class RegistrationData {
        public String esn;
        public String customerId;
        public boolean registered;
        public boolean whitelisted;
        public boolean blackisted;
    }

    public static class RegistrationResponse {
        public int code;
        public String status;
        public RegistrationData data;
        public String message;
    }

    public interface RegisterSkyProTaskListener {
        void onRegistrationFailed(RegisterSkyProTask asyncTask, RegistrationResponse response);
        void onRegistrationSucceeded(RegisterSkyProTask asyncTask, RegistrationResponse response);
    }

    public void setRegisterSkyProTaskListener(RegisterSkyProTaskListener listener) {
        mTaskListener = listener;
    }

    /**
     * Null arguments fail here with a JUnit assertion error rather than later, during URL
     * building.
     */
    public RegisterSkyProTask(String esn, Integer customerId) {
        Assert.assertNotNull(esn);
        Assert.assertNotNull(customerId);

        mEsn = esn;
        mCustomerId = customerId;
    }

    final static String CODE = "code";
    final static String STATUS = "status";
    final static String DATA = "data";
    final static String MESSAGE = "message";

    private String generateURL() {
        StringBuilder sb = new StringBuilder();

        sb.append(ServiceAddress.baseUrl() + "/skypro/get_skypro_info.php");
        sb.append("?dev=" + DravaLia.apiKey);
        // Only the ESN is encoded, so "A B" becomes A%20B. The customer id is an Integer and is
        // appended as plain decimal digits.
        sb.append("&esn=" + Uri.encode(mEsn));
        sb.append("&customerid=" + mCustomerId);

        return sb.toString();
    }

    @Override
    protected RegistrationResponse doInBackground(Void... Void) {
        String url = generateURL();
        HttpGet getReq = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse response = httpClient.execute(getReq);
            HttpEntity responseHttpEntity = response.getEntity();
            String responseString = EntityUtils.toString(responseHttpEntity);

            JSONObject json = new JSONObject(responseString);

            RegistrationData data = new RegistrationData();
            // The service echoes the ESN and customer id it recorded.
            JSONObject jsonData = json.getJSONObject(DATA);
            // A missing key or wrong type throws JSONException, and the whole task then yields
            // null. Because data is read before code, a reply without a data object gives null
            // even if it carries a code.
            data.registered = jsonData.getBoolean("isregistered");
            data.esn = jsonData.getString("esn");
            data.customerId = jsonData.getString("customerid");

            RegistrationResponse resp = new RegistrationResponse();
            resp.code = json.getInt(CODE);
            resp.status = json.getString(STATUS);
            resp.data = data;
            resp.message = json.getString(MESSAGE);
            return resp;

        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the successful return, so each task shuts down its own
            // client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    protected void onPostExecute(RegistrationResponse response) {
        if (mTaskListener == null) {
            return;
        }

        // The null check comes first so response.code is never read from a null result.
        if (response == null || response.code != 0) {
            mTaskListener.onRegistrationFailed(this, response);
            return;
        }

        try {
            mTaskListener.onRegistrationSucceeded(this, response);
        } catch (Exception ee) {
            mTaskListener.onRegistrationFailed(this, response);
        }
    }
}
