/*
 * Shows a leaderboard from the TopRanker list in the "rank_list" extra, one row per entry in list
 * order.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;

import com.torridor.newcode.models.TopRanker;

import java.util.ArrayList;

/**
 * The leaderboard ranks handed under "rank_list": rank, name and score of each user.
 */
public class AppNotificationActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        // The cast is unchecked. Each row reads like "1. Name - 500", built from the ranker's
        // rank, name and score.
        for (TopRanker ranker : (ArrayList<TopRanker>) getIntent().getSerializableExtra("rank_list"))
            rows.add(ranker.getRank() + ". " + ranker.getName() + " - " + ranker.getScore());
        showList("Leaderboard", rows);
    }
}
