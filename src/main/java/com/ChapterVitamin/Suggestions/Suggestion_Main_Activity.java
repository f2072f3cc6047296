package com.ChapterVitamin.Suggestions;

import android.os.Bundle;

import com.torridor.newcode.activities.BaseActivity;

import java.util.Collections;

/**
 * Suggestion and query course: the screen for sending a suggestion or query to the admin.
 */
public class Suggestion_Main_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Suggestions and Queries", Collections.<String>emptyList());
    }
}
