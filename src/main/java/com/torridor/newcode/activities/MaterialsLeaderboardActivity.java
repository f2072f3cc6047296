/*
 * Lists every assessment material from FlowingCourseUtils in a vertical RecyclerView through
 * MaterialsLeaderboardAdapter, under the title "Leaderboards". findViews must run before initData,
 * because initData writes to the title view and the recycler that findViews looks up and gives a
 * layout manager. The back view closes the activity.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.adapters.MaterialsLeaderboardAdapter;

import java.util.ArrayList;

public class MaterialsLeaderboardActivity extends BaseActivity {

    private TextView mTvTitle;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private RecyclerView mRvLeaderboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_materials_leaderboard);

        findViews();

        initData();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {

        mTvTitle.setText("Leaderboards");
        // The list comes from a static helper, so the screen shows whatever that helper returns at
        // creation and is not refreshed later.
        meterialUtilityArrayList = FlowingCourseUtils.getAllAssessmentMaterials();
        MaterialsLeaderboardAdapter adapter = new MaterialsLeaderboardAdapter(meterialUtilityArrayList);
        mRvLeaderboard.setAdapter(adapter);
    }

    private void findViews() {

        mTvTitle = findViewById(R.id.title);
        mRvLeaderboard = findViewById(R.id.rv_leaderboards);
        mRvLeaderboard.setLayoutManager(new LinearLayoutManager(this));
        // The shared header's search icon is removed from the layout on this screen.
        findViewById(R.id.search_img).setVisibility(View.GONE);
    }
}
