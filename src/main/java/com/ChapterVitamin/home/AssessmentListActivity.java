package com.ChapterVitamin.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Lists the assessment materials of the user's courses; a tap asks for the published result.
 */
public class AssessmentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        ((TextView) findViewById(R.id.tv_title)).setText("Assessments");
        final ArrayList<MeterialUtility> materials = FlowingCourseUtils.getAllAssessmentMaterials();
        ArrayList<String> titles = new ArrayList<>();
        for (MeterialUtility meterialUtility : materials) {
            titles.add(meterialUtility.getTitle());
        }
        ListView listView = (ListView) findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApiCallUtils.resultPublishApiCall(AssessmentListActivity.this, new WebServices(),
                        DataBase.getInstance(AssessmentListActivity.this), materials.get(position));
            }
        });
    }
}
