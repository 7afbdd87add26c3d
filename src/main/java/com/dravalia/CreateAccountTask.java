/*
 * Collects the form fields in the constructor, sends them to the service from doInBackground
 * through ServiceAddress.post, and turns the JSON reply into a CreateResponse. onPostExecute then
 * decides success or failure from that object alone. The listener can be set at any point before
 * onPostExecute runs.
 */
package com.dravalia;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an account off the UI thread by posting the form to user/create_account.php. The
 * listener is called on the UI thread: with the new account's token when the reply has code 0 and
 * a data.petoken, otherwise with the parsed reply, or with null if any network or JSON step failed.
 */
public class CreateAccountTask extends AsyncTask<Void, Void, CreateAccountTask.CreateResponse> {

    public enum Gender {
        Male,
        Female
    }

    public static class CreateResponse {
        public String code;
        public String message;
        /** data.petoken, present only on success. */
        public String peToken;
    }

    public interface CreateAccountTaskListener {
        void onCreateSucceeded(CreateAccountTask asyncTask, String peToken);
        void onCreateFailed(CreateAccountTask asyncTask, CreateResponse response);
    }

    /**
     * The code is read with getString, so a numeric 0 in the reply also compares equal to this
     * string.
     */
    final static String SUCCESS_CODE = "0";
    final static String CODE = "code";
    final static String DATA = "data";
    final static String MESSAGE = "message";
    final static String PETOKEN = "petoken";

    /**
     * Not final and may stay null, in which case the result is dropped without a callback.
     */
    private CreateAccountTaskListener mTaskListener;
    private final String mApiKey;
    private final String mEmail;
    private final String mPassword;
    private final String mUsername;
    private final Gender mGender;
    private final String mFirstName;
    private final String mLastName;

    public CreateAccountTask(String apiKey, String email, String password, String username, Gender gender,
                             String firstName, String lastName) {
        mApiKey = apiKey;
        mEmail = email;
        mPassword = password;
        mUsername = username;
        mGender = gender;
        mFirstName = firstName;
        mLastName = lastName;
    }

    public void setCreateAccountTaskListener(CreateAccountTaskListener listener) {
        mTaskListener = listener;
    }

    @Override
    protected CreateResponse doInBackground(Void... params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("dev", mApiKey));
        form.add(new BasicNameValuePair("email", mEmail));
        form.add(new BasicNameValuePair("password", mPassword));
        form.add(new BasicNameValuePair("username", mUsername));
        // Any gender other than Male, including null, is sent as "female".
        form.add(new BasicNameValuePair("gender", mGender == Gender.Male ? "male" : "female"));
        form.add(new BasicNameValuePair("firstname", mFirstName));
        form.add(new BasicNameValuePair("lastname", mLastName));

        try {
            // Prefixes baseUrl() and sends the form as UTF-8; a reply that is not a JSON object
            // throws JSONException, caught below.
            JSONObject json = ServiceAddress.post("/user/create_account.php", form);

            CreateResponse resp = new CreateResponse();
            // A number code such as 1001 is read as the string "1001".
            resp.code = json.getString(CODE);
            // getString throws if code or message is missing, so such a reply ends as a null
            // response even when code is 0.
            resp.message = json.getString(MESSAGE);
            JSONObject data = json.optJSONObject(DATA);
            if (data != null) {
                // A missing petoken stays null, which onPostExecute treats as a failure.
                resp.peToken = data.optString(PETOKEN, null);
            }
            return resp;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reaches onPostExecute, so onCreateFailed receives null.
        return null;
    }

    @Override
    protected void onPostExecute(CreateResponse response) {
        if (mTaskListener == null) {
            return;
        }
        // For example, {"code":0,"message":"ok","data":{}} gives code "0" with a null peToken, so
        // onCreateFailed is called.
        if (response != null && SUCCESS_CODE.equals(response.code) && response.peToken != null) {
            mTaskListener.onCreateSucceeded(this, response.peToken);
        } else {
            mTaskListener.onCreateFailed(this, response);
        }
    }
}
