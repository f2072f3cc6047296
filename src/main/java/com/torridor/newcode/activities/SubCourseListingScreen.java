/*
 * Reads a CourseUtility from the "course" extra, lists its sub-course names through
 * BaseActivity.showList and attaches a RevealAnimation to the returned ListView. A tap passes the
 * tapped sub-course and its position to Utility.selectItems with false as the last argument.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.RevealAnimation;
import com.ChapterVitamin.utility.Utility;

import java.util.ArrayList;

/**
 * Lists the sub-courses of the course handed as "course"; a tap opens the sub-course.
 */
public class SubCourseListingScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CourseUtility courseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        // Final so the click listener below can read it.
        final ArrayList<CourseUtility> subCourses = courseUtility.getSubCourseArrayList();
        ArrayList<String> names = new ArrayList<>();
        // names is built in the same order as subCourses, so a tapped row's position indexes
        // straight back into subCourses.
        for (CourseUtility subCourse : subCourses) {
            names.add(subCourse.getCourse_name());
        }
        ListView listView = showList(courseUtility.getCourse_name(), names);
        // Created after showList because it needs the ListView that showList returns.
        new RevealAnimation(listView, getIntent(), this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utility.selectItems(SubCourseListingScreen.this, subCourses.get(position), position, false);
            }
        });
    }
}
