/*
 * Turns the JSON string in "resp" into one row per entry of its "history" array and shows the rows
 * under the material's title.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;

import com.ChapterVitamin.utility.MeterialUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A material's leaderboard from the quiz history reply ("resp"): rank, name and score of each user,
 * under the material's title.
 */
public class LeaderboardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        ArrayList<String> rows = new ArrayList<>();
        try {
            // A missing "history" key gives null, and the loop condition then stops at once,
            // leaving no rows.
            JSONArray history = new JSONObject(getIntent().getStringExtra("resp")).optJSONArray("history");
            for (int i = 0; history != null && i < history.length(); i++) {
                JSONObject row = history.getJSONObject(i);
                // optString gives "" for absent keys. For example, rank 1, name "A" and score 7
                // give "1. A - 7", while an entry without a rank reads ". A - 7".
                rows.add(row.optString("rank") + ". " + row.optString("name") + " - " + row.optString("score"));
            }
        } catch (JSONException e) {
            // If parsing fails partway, for example on an entry that is not an object, the rows
            // already built are kept and this placeholder is appended after them.
            rows.add("No leaderboard data");
        }
        showList(material.getTitle(), rows);
    }
}
