/*
 * Shows the user's courses in a vertical list and responds to taps on courses and on modules.
 * onCreate builds the adapter over the courses field before making the data request. It then
 * passes that adapter and the same list object to ApiCallUtils.getDashboardData, so the list
 * starts empty. A course tap hands the course and its position in courses to Utility.selectItems.
 * A module tap opens IntroductionActivity with the module and its course name as extras.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.Utility;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Lists the user's courses from the server's dashboard data. Tapping a course selects it.
 */
public class CourseDashboardActivity extends AppCompatActivity implements CourseExpandableRecyclerAdapter.ItemClickListener {
    /**
     * One list object shared by the adapter, the dashboard request and the course click handler,
     * so it must be changed in place rather than replaced.
     */
    ArrayList<CourseUtility> courses = new ArrayList<>();
    CourseExpandableRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_dashboard);
        RecyclerView rvCourses = findViewById(R.id.rv_courses);
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseExpandableRecyclerAdapter(courses, this, getLayoutInflater());
        rvCourses.setAdapter(adapter);
        ApiCallUtils.getDashboardData(this, new WebServices(), adapter, courses);
    }

    @Override
    public void onCapsuleClicked(CourseUtility courseUtility) {
        // indexOf compares with equals and returns the first match, so two equal courses both
        // report the first index; a course not in the list gives -1, which is passed on unchanged.
        Utility.selectItems(this, courseUtility, courses.indexOf(courseUtility), true);
    }

    @Override
    public void onCapsuleClicked(ModulesUtility modulesUtility) {
        // The course name is read from the module itself, not looked up in courses.
        startActivity(new Intent(this, IntroductionActivity.class)
                .putExtra("module", modulesUtility)
                .putExtra("courseName", modulesUtility.getCourse_name()));
    }
}
