package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.RevealAnimation;
import com.ChapterVitamin.utility.Utility;

import java.util.ArrayList;

/**
 * Lists the sub-courses of the course handed as "course"; a tap opens the sub-course.
 */
public class SubCourseListingScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        new RevealAnimation(findViewById(R.id.lv_items), getIntent(), this);
        CourseUtility courseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        ((TextView) findViewById(R.id.tv_title)).setText(courseUtility.getCourse_name());
        final ArrayList<CourseUtility> subCourses = courseUtility.getSubCourseArrayList();
        ArrayList<String> names = new ArrayList<>();
        for (CourseUtility subCourse : subCourses) {
            names.add(subCourse.getCourse_name());
        }
        ListView listView = (ListView) findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utility.selectItems(SubCourseListingScreen.this, subCourses.get(position), position, false);
            }
        });
    }
}
