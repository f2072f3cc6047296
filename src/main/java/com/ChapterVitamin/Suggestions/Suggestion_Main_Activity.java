package com.ChapterVitamin.Suggestions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ChapterVitamin.R;

/**
 * Suggestion and query course: the screen for sending a suggestion or query to the admin.
 */
public class Suggestion_Main_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        ((TextView) findViewById(R.id.tv_title)).setText("Suggestions and Queries");
    }
}
