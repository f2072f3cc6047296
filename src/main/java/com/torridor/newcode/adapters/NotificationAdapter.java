package com.torridor.newcode.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.utility.NotificationUtility;

/**
 * Rows of the signed-in user's notifications (WebServices.notificationUtilityArrayList): title and
 * message of each.
 */
public class NotificationAdapter extends ArrayAdapter<NotificationUtility> {

    public NotificationAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, WebServices.notificationUtilityArrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle() + ": " + getItem(position).getMessage());
        return row;
    }
}
