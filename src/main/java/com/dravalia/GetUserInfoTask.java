package com.dravalia;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the logged-in user's account off the UI thread from user/get_user_info.php. The
 * listener is called on the UI thread: onGetUserInfoSucceeded when the reply has code 0 and a
 * data.id, otherwise onGetUserInfoFailed with the parsed reply, or with null if any network or
 * JSON step failed.
 */
public class GetUserInfoTask extends AsyncTask<Void, Void, GetUserInfoTask.UserInfoResponse> {

    public static class UserInfoData {
        /** The customer id that the device is registered to. */
        public int id;
    }

    public static class UserInfoResponse {
        public String code;
        public String message;
        /** Null unless the reply has a data object with an id. */
        public UserInfoData data;
    }

    public interface GetUserInfoTaskListener {
        void onGetUserInfoSucceeded(GetUserInfoTask asyncTask, UserInfoResponse response);
        void onGetUserInfoFailed(GetUserInfoTask asyncTask, UserInfoResponse response);
    }

    final static String SUCCESS_CODE = "0";
    final static String CODE = "code";
    final static String DATA = "data";
    final static String MESSAGE = "message";

    private GetUserInfoTaskListener mTaskListener;
    private final String mApiKey;
    private final String mPeToken;

    public GetUserInfoTask(String apiKey, String peToken) {
        mApiKey = apiKey;
        mPeToken = peToken;
    }

    public void setGetUserInfoTaskListener(GetUserInfoTaskListener listener) {
        mTaskListener = listener;
    }

    @Override
    protected UserInfoResponse doInBackground(Void... params) {
        try {
            JSONObject json = ServiceAddress.get("/user/get_user_info.php?dev=" + Uri.encode(mApiKey)
                    + "&petoken=" + Uri.encode(mPeToken));

            UserInfoResponse resp = new UserInfoResponse();
            resp.code = json.getString(CODE);
            resp.message = json.getString(MESSAGE);
            JSONObject data = json.optJSONObject(DATA);
            if (data != null && data.has("id")) {
                resp.data = new UserInfoData();
                resp.data.id = data.getInt("id");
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
    protected void onPostExecute(UserInfoResponse response) {
        if (mTaskListener == null) {
            return;
        }
        if (response != null && SUCCESS_CODE.equals(response.code) && response.data != null) {
            mTaskListener.onGetUserInfoSucceeded(this, response);
        } else {
            mTaskListener.onGetUserInfoFailed(this, response);
        }
    }
}
