/*
 * Shows a screen titled "Event Calendar" through BaseActivity.showList with an empty list of rows.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;

import java.util.Collections;

/**
 * Event course: the event calendar screen.
 */
public class EventCalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Event Calendar", Collections.<String>emptyList());
    }
}
