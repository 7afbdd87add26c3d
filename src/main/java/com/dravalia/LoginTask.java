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
 * Logs in off the UI thread by posting the e-mail and password to user/login.php with
 * DravaLia.apiKey. The listener is called on the UI thread: with the token when the reply has
 * code 0 and a data.petoken, otherwise with the parsed reply, or with null if any network or JSON
 * step failed.
 */
public class LoginTask extends AsyncTask<Void, Void, LoginTask.LoginResponse> {

    public static class LoginResponse {
        public String code;
        public String message;
        /** data.petoken, present only on success. */
        public String peToken;
    }

    public interface LoginTaskListener {
        void onLoginSucceeded(LoginTask asyncTask, String peToken);
        void onLoginFailed(LoginTask asyncTask, LoginResponse response);
    }

    final static String SUCCESS_CODE = "0";
    final static String CODE = "code";
    final static String DATA = "data";
    final static String MESSAGE = "message";
    final static String PETOKEN = "petoken";

    private LoginTaskListener mTaskListener;
    private final String mEmail;
    private final String mPassword;

    public LoginTask(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public void setLoginTaskListener(LoginTaskListener listener) {
        mTaskListener = listener;
    }

    @Override
    protected LoginResponse doInBackground(Void... params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("dev", DravaLia.apiKey));
        form.add(new BasicNameValuePair("email", mEmail));
        form.add(new BasicNameValuePair("password", mPassword));

        try {
            JSONObject json = ServiceAddress.post("/user/login.php", form);

            LoginResponse resp = new LoginResponse();
            // A number code such as 1018 is read as the string "1018".
            resp.code = json.getString(CODE);
            resp.message = json.getString(MESSAGE);
            JSONObject data = json.optJSONObject(DATA);
            if (data != null) {
                resp.peToken = data.optString(PETOKEN, null);
            }
            return resp;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so the listener receives null.
        return null;
    }

    @Override
    protected void onPostExecute(LoginResponse response) {
        if (mTaskListener == null) {
            return;
        }
        if (response != null && SUCCESS_CODE.equals(response.code) && response.peToken != null) {
            mTaskListener.onLoginSucceeded(this, response.peToken);
        } else {
            mTaskListener.onLoginFailed(this, response);
        }
    }
}
