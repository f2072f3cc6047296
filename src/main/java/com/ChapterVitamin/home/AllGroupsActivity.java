package com.ChapterVitamin.home;

import android.os.Bundle;

import com.torridor.newcode.activities.BaseActivity;

import java.util.Arrays;

/**
 * Discussion course: shows the course name, its description and its end date.
 */
public class AllGroupsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(getIntent().getStringExtra("name"), Arrays.asList(getIntent().getStringExtra("desc"), getIntent().getStringExtra("date")));
    }
}
