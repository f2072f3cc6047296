package com.ChapterVitamin.nomination.networks.apiCalls;

import android.content.Context;
import android.os.AsyncTask;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Posts the form parameters to url in the background and hands the reply body (a String) to
 * onSuccess on the main thread. No connection, an HTTP error or the server's error reply (its
 * message, e.g. INVALID_SESSION) goes to onError.
 */
public class GenericApiCall extends AsyncTask<Void, Void, Object> {
    private final String url;
    private final List<NameValuePair> params;
    private final BaseApiCall.OnApiCallCompleteListener listener;

    public GenericApiCall(Context context, String url, List<NameValuePair> params, BaseApiCall.OnApiCallCompleteListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        Object reply = BaseApiCall.post(url, params);
        if (reply instanceof String) {
            String error = WebServices.getErrorMessage((String) reply);
            if (error != null) return new ErrorModel(error);
        }
        return reply;
    }

    @Override
    protected void onPostExecute(Object reply) {
        if (reply instanceof ErrorModel) {
            listener.onError((ErrorModel) reply);
        } else {
            listener.onSuccess(reply);
        }
    }
}
