package com.ChapterVitamin.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ChapterVitamin.R;

/**
 * Discussion course: shows the course name, its description and its end date.
 */
public class AllGroupsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_body)).setText(getIntent().getStringExtra("desc") + "\n" + getIntent().getStringExtra("date"));
    }
}
