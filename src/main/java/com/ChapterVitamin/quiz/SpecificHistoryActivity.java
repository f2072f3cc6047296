/*
 * Turns the quiz history response in "resp" into a flat list under the material's title. Each
 * attempt adds one score-and-result row, then one "question - answer" row per question.
 */
package com.ChapterVitamin.quiz;

import android.os.Bundle;

import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The published result of a quiz ("resp" of GETSPECIFICQUIZHISTORY2): score and result of each
 * attempt, then its questions with their answers.
 */
public class SpecificHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first because BaseActivity.onCreate creates mWebServices, which is used two lines
        // below.
        super.onCreate(savedInstanceState);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        JSONArray result = mWebServices.isResultData(getIntent().getStringExtra("resp"));
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject attempt = result.optJSONObject(i);
            rows.add("Score: " + attempt.optString("score") + "  Result: " + attempt.optString("result"));
            JSONArray questions = attempt.optJSONArray("questions");
            // An attempt without a "questions" array adds only its score row; an attempt with two
            // questions adds three rows in all.
            for (int j = 0; questions != null && j < questions.length(); j++)
                rows.add(questions.optJSONObject(j).optString("question") + " - " + questions.optJSONObject(j).optString("answer"));
        }
        showList(material.getTitle(), rows);
    }
}
