package com.torridor.newcode.activities;

import android.os.Bundle;

import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * One video quiz evaluation ("res"): each question with the evaluator's answer and remark, under
 * the material's title ("meterial_utility", which may be absent).
 */
public class EvaluationActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        ArrayList<String> rows = new ArrayList<>();
        for (VideoQuizAllResponseModel.VideoQuizResponse response
                : (ArrayList<VideoQuizAllResponseModel.VideoQuizResponse>) getIntent().getSerializableExtra("res"))
            rows.add(response.getQuestion() + ": " + response.getAnswer() + " (" + response.getRemark() + ")");
        showList(material != null ? material.getTitle() : "Evaluation", rows);
    }
}
