/*
 * Shows the titles of the assessment materials returned by
 * FlowingCourseUtils.getAllAssessmentMaterials and, on a tap, asks ApiCallUtils to request the
 * published result for that material.
 */
package com.ChapterVitamin.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Lists the assessment materials of the user's courses; a tap asks for the published result.
 */
public class AssessmentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<MeterialUtility> materials = FlowingCourseUtils.getAllAssessmentMaterials();
        ArrayList<String> titles = new ArrayList<>();
        // Titles are added in list order, so a row's position indexes the same material in the
        // materials list.
        for (MeterialUtility meterialUtility : materials) {
            titles.add(meterialUtility.getTitle());
        }
        showList("Assessments", titles).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses this activity's mWebServices and the shared DataBase instance; the request
                // and its reply are handled by ApiCallUtils.
                ApiCallUtils.resultPublishApiCall(AssessmentListActivity.this, mWebServices,
                        DataBase.getInstance(AssessmentListActivity.this), materials.get(position));
            }
        });
    }
}
