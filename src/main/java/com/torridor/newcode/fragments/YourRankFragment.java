/*
 * Shows the user's rank in the card title. onCreateView keeps the list getLeaderboardData returns,
 * and getMyRankData later scans that list for the signed-in user's id.
 */
package com.torridor.newcode.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Second home card: the signed-in user's rank.
 */
public class YourRankFragment extends Fragment implements ApiCallUtils.RankInterface {

    private TextView tvTitle;
    private ArrayList<TopRanker> rankerList;

    public static YourRankFragment newInstance(String text) {
        return new YourRankFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_card, container, false);
        tvTitle = view.findViewById(R.id.tv_card_title);
        tvTitle.setText("Your Rank");
        // The false flag is passed straight to ApiCallUtils. The returned list is the one
        // getMyRankData scans.
        rankerList = ApiCallUtils.getLeaderboardData(this, getActivity(), new WebServices(), false);
        return view;
    }

    @Override
    public void getMyRankData() {
        // Without a matching user id the title stays "Your Rank". If several entries match, the
        // last one's text is the one left.
        for (TopRanker topRanker : rankerList) {
            if (WebServices.mLoginUtility.getUser_id().equals(topRanker.getUser_id())) {
                tvTitle.setText("Your Rank: " + topRanker.getRank() + "  Score: " + topRanker.getScore());
            }
        }
    }
}
