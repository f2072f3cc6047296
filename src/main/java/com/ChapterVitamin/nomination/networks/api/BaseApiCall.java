/*
 * Encodes the parameters as a UTF-8 application/x-www-form-urlencoded body and POSTs it
 * synchronously with HttpURLConnection. A status below 400 returns the body as a String, while a
 * status of 400 or more, or any IOException, returns an ErrorModel. Callers tell the two apart
 * with instanceof. The connection is disconnected in finally on every path.
 */
package com.ChapterVitamin.nomination.networks.api;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Form POST to the app's server. The reply body comes back as a String, or an ErrorModel that
 * says what failed.
 */
public class BaseApiCall {

    public interface OnApiCallCompleteListener {
        void onSuccess(Object object);

        void onError(ErrorModel errorModel);
    }

    public static Object post(String url, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                // Names and values are URL-encoded and null values are sent as empty. For example,
                // ("user_id","7") and ("q","a b") become "user_id=7&q=a+b".
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request and reads the status line.
            int code = connection.getResponseCode();
            // Error statuses are returned before reading, because getInputStream throws for 4xx
            // and 5xx responses.
            if (code >= 400) {
                return new ErrorModel("Server error " + code + " (" + connection.getResponseMessage() + ")");
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return new ErrorModel("Could not reach the server: " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
