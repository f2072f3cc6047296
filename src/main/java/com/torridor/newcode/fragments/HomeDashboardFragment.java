/*
 * Shows a leaderboard card. The view is inflated with the shared home card layout, a leaderboard
 * request is started with this fragment as the callback, and the rows are built when
 * setDataIntoDashBoard receives the rankers.
 */
package com.torridor.newcode.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * First home card: the leaderboard's top ranks.
 */
public class HomeDashboardFragment extends Fragment implements ApiCallUtils.LeaderBoardInterface {

    private LinearLayout llRows;

    /**
     * The text argument is not used; each call gives a new fragment.
     */
    public static HomeDashboardFragment newInstance(String text) {
        return new HomeDashboardFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_card, container, false);
        ((TextView) view.findViewById(R.id.tv_card_title)).setText("Leaderboard");
        llRows = view.findViewById(R.id.ll_card_rows);
        ApiCallUtils.getLeaderboardDataHome(this, getActivity(), new WebServices());
        return view;
    }

    @Override
    public void setDataIntoDashBoard(ArrayList<TopRanker> arrayList) {
        // Rows from an earlier delivery are dropped first, so a repeated callback does not double
        // the list.
        llRows.removeAllViews();
        for (TopRanker topRanker : arrayList) {
            TextView row = new TextView(llRows.getContext());
            // Rank 2 with score 340 reads "2. " then the name, two spaces and "340". The fields
            // are shown as the strings they arrive as.
            row.setText(topRanker.getRank() + ". " + topRanker.getName() + "  " + topRanker.getScore());
            llRows.addView(row);
        }
    }
}
