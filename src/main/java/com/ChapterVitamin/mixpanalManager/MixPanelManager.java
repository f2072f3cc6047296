/*
 * Builds analytics events as JSON property objects and passes them to Analytics.track. Every event
 * gets a user_id property when WebServices.mLoginUtility is set, that is, after a successful
 * login. A single lazily created instance is shared through getInstance.
 */
package com.ChapterVitamin.mixpanalManager;

import android.app.Activity;
import android.content.Context;

import com.ChapterVitamin.WebServices.WebServices;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Analytics;

/**
 * The app's analytics events. Each call builds its event from its arguments and the signed-in
 * user, and hands it to the analytics stand-in.
 */
public class MixPanelManager {
    private static MixPanelManager instance;

    public static MixPanelManager getInstance() {
        // Created on first use; the check is not synchronized.
        if (instance == null) instance = new MixPanelManager();
        return instance;
    }

    public void sendEvent(Context context, String eventName) {
        track(eventName, new JSONObject());
    }

    public void selectCourse(Activity activity, String email, String courseName) {
        JSONObject properties = new JSONObject();
        put(properties, "email", email);
        put(properties, "course_name", courseName);
        track("Select Course", properties);
    }

    public void mixPanelDeclarationFormEventCall(Context context) {
        JSONObject properties = new JSONObject();
        put(properties, "declaration", "accepted");
        track("Declaration Form", properties);
    }

    public void AutoLogout(Context context, String reason) {
        JSONObject properties = new JSONObject();
        put(properties, "reason", reason);
        track("Auto Logout", properties);
    }

    private void track(String event, JSONObject properties) {
        // The user id is added when the event is sent, so events before login or without a parsed
        // user carry no user_id.
        if (WebServices.mLoginUtility != null) put(properties, "user_id", WebServices.mLoginUtility.getUser_id());
        Analytics.track(event, properties);
    }

    private static void put(JSONObject object, String key, String value) {
        try {
            // In org.json, putting a null value removes the key, so a null email or course name is
            // simply left out of the event.
            object.put(key, value);
        } catch (JSONException e) {
            // never thrown for a String key and value
        }
    }
}
