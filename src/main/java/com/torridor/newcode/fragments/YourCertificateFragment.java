/*
 * Builds the certificate card once, when the view is created, from the static
 * ApiCallUtils.certificateList, so entries added to that list later appear only after the view is
 * made again. Each row shows a material's title. A tap passes that material, with the activity,
 * the MixPanel manager and the database, to ApiCallUtils.showCertificate.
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
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;

/**
 * Third home card: the user's certificates; a tap opens one.
 */
public class YourCertificateFragment extends Fragment {

    /**
     * The text argument is unused; each call gives a new fragment.
     */
    public static YourCertificateFragment newInstance(String text) {
        return new YourCertificateFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_card, container, false);
        ((TextView) view.findViewById(R.id.tv_card_title)).setText("Your Certificates");
        LinearLayout llRows = view.findViewById(R.id.ll_card_rows);
        // An empty list leaves the card with only its title.
        for (final MeterialUtility meterialUtility : ApiCallUtils.certificateList) {
            TextView row = new TextView(getActivity());
            row.setText(meterialUtility.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiCallUtils.showCertificate(getActivity(), APIUtility.getMixPanelManager(getActivity()),
                            DataBase.getInstance(getActivity()), meterialUtility);
                }
            });
            llRows.addView(row);
        }
        return view;
    }
}
