package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * One video quiz evaluation ("res"): each question with the evaluator's answer and remark, under
 * the material's title ("meterial_utility", which may be absent).
 */
public class EvaluationActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        ArrayList<String> rows = new ArrayList<>();
        for (VideoQuizAllResponseModel.VideoQuizResponse response
                : (ArrayList<VideoQuizAllResponseModel.VideoQuizResponse>) getIntent().getSerializableExtra("res"))
            rows.add(response.getQuestion() + ": " + response.getAnswer() + " (" + response.getRemark() + ")");
        ((TextView) findViewById(R.id.screen_title)).setText(material != null ? material.getTitle() : "Evaluation");
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
