package com.ChapterVitamin.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.utility.MeterialUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The published result of a quiz ("resp" of GETSPECIFICQUIZHISTORY2): score and result of each
 * attempt, then its questions with their answers.
 */
public class SpecificHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        JSONArray result = new WebServices().isResultData(getIntent().getStringExtra("resp"));
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject attempt = result.optJSONObject(i);
            rows.add("Score: " + attempt.optString("score") + "  Result: " + attempt.optString("result"));
            JSONArray questions = attempt.optJSONArray("questions");
            for (int j = 0; questions != null && j < questions.length(); j++)
                rows.add(questions.optJSONObject(j).optString("question") + " - " + questions.optJSONObject(j).optString("answer"));
        }
        ((TextView) findViewById(R.id.screen_title)).setText(material.getTitle());
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
