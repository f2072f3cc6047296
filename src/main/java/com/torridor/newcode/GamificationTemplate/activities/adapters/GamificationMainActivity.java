package com.torridor.newcode.GamificationTemplate.activities.adapters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.ModulesUtility;

import java.util.ArrayList;

/**
 * A course of type Game: its name and its modules (levels) with their completion.
 */
public class GamificationMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        CourseUtility course = (CourseUtility) getIntent().getSerializableExtra("course");
        ArrayList<String> rows = new ArrayList<>();
        for (ModulesUtility module : course.getModulesUtilityArrayList())
            rows.add(module.getModule_name() + " - " + module.getCompletion_per() + "%");
        ((TextView) findViewById(R.id.screen_title)).setText(course.getCourse_name());
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
