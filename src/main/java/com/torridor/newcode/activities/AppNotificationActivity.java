package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.torridor.newcode.models.TopRanker;

import java.util.ArrayList;

/**
 * The leaderboard ranks handed under "rank_list": rank, name and score of each user.
 */
public class AppNotificationActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        ArrayList<String> rows = new ArrayList<>();
        for (TopRanker ranker : (ArrayList<TopRanker>) getIntent().getSerializableExtra("rank_list"))
            rows.add(ranker.getRank() + ". " + ranker.getName() + " - " + ranker.getScore());
        ((TextView) findViewById(R.id.screen_title)).setText("Leaderboard");
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
