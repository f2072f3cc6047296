/*
 * Lists a game course's modules from the "course" extra under the course name, one row per module
 * showing its name and completion.
 */
package com.torridor.newcode.GamificationTemplate.activities.adapters;

import android.os.Bundle;

import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;

import java.util.ArrayList;

/**
 * A course of type Game: its name and its modules (levels) with their completion.
 */
public class GamificationMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CourseUtility course = (CourseUtility) getIntent().getSerializableExtra("course");
        ArrayList<String> rows = new ArrayList<>();
        // Each row reads like "Level 1 - 50%"; a course with no modules shows only the title.
        for (ModulesUtility module : course.getModulesUtilityArrayList())
            rows.add(module.getModule_name() + " - " + module.getCompletion_per() + "%");
        showList(course.getCourse_name(), rows);
    }
}
