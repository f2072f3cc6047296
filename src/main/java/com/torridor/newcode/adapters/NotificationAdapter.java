/*
 * Lists the signed-in user's notifications with the platform's one-line row layout. The adapter is
 * built over the shared static list itself, so it shows whatever that list holds.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.utility.NotificationUtility;

/**
 * Adapter over the signed-in user's notifications (WebServices.notificationUtilityArrayList).
 */
public class NotificationAdapter extends ArrayAdapter<NotificationUtility> {

    public NotificationAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, WebServices.notificationUtilityArrayList);
    }
}
