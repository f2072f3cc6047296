/*
 * Builds the home screen from three sources: a three-column grid of courses, a horizontal row of
 * recently assigned modules, and the card pager filled by ApiCallUtils.showCertificate. Courses
 * are first taken from the local database through WebServices.getAssignCourseData, then requested
 * again by a FatchDataAsyncTask run with "course". Recent modules go into a fresh list through
 * ApiCallUtils.getAllRecentAssignedModule. A non-empty "sms_url" extra is handed to
 * Utils.loadDeepLinking only after everything else is set up. Permission and activity results are
 * forwarded to the course adapter, which therefore has to exist before either callback arrives.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.adapters.HorizontalCourseAdapter;
import com.torridor.newcode.adapters.HorizontalModuleAdapter;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * Home screen: the card pager, the user's courses and the recently assigned modules.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Static, so it outlives each HomeActivity instance: a later onCreate finds it already filled
     * and skips the database read, and other classes can reach it through the class name.
     */
    public static ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
    private HorizontalCourseAdapter mCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DataBase dataBase = DataBase.getInstance(this);
        Utils.setHomeData(dataBase, mWebServices, mixPanelManager);

        RecyclerView rvCourses = findViewById(R.id.rv_courses);
        rvCourses.setLayoutManager(new GridLayoutManager(this, 3));
        // the saved courses stand (and a link finds its course in them) until the fetch answers
        if (courseUtilities.isEmpty())
            courseUtilities.addAll(mWebServices.getAssignCourseData(dataBase.getCourseData(WebServices.mLoginUtility.getUser_id())));
        // The adapter gets the static list itself, so anything later added to courseUtilities
        // shows up once the adapter is notified.
        mCourseAdapter = new HorizontalCourseAdapter(courseUtilities);
        rvCourses.setAdapter(mCourseAdapter);
        // Started only after the adapter is attached, so the grid already shows the saved courses
        // while the task runs.
        new FatchDataAsyncTask(this, false).execute("course");

        RecyclerView rvModules = findViewById(R.id.rv_recent_modules);
        rvModules.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A local list held only by the adapter and the API call, so each onCreate starts with no
        // recent modules.
        ArrayList<ModulesUtility> recentModules = new ArrayList<>();
        HorizontalModuleAdapter moduleAdapter = new HorizontalModuleAdapter(recentModules);
        rvModules.setAdapter(moduleAdapter);
        ApiCallUtils.getAllRecentAssignedModule(this, dataBase, mWebServices, moduleAdapter, recentModules);

        ApiCallUtils.showCertificate(this, mWebServices, findViewById(R.id.view_pager_card), null);

        // Read last, after courseUtilities has been seeded, which the deep-link lookup described
        // above relies on. TextUtils.isEmpty treats both a missing extra (null) and "" as no link.
        String smsUrl = getIntent().getStringExtra("sms_url");
        if (!TextUtils.isEmpty(smsUrl)) {
            Utils.loadDeepLinking(this, smsUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mCourseAdapter is set only in onCreate, so this forwarding and the one below assume
        // onCreate has run.
        mCourseAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCourseAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
