/*
 * Fills the drawer from the static login data in WebServices, which must be set before this view
 * is created. A tap on Home goes to Utils.callHomeActivity with the hosting activity.
 */
package com.torridor.newcode.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.torridor.newcode.utils.Utils;

/**
 * The drawer of the module screens: the signed-in user's name and email, and a way home.
 */
public class NavigationDrawerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ((TextView) view.findViewById(R.id.tv_drawer_name)).setText(WebServices.mLoginUtility.getFirstname());
        ((TextView) view.findViewById(R.id.tv_drawer_email)).setText(WebServices.mLoginUtility.getEmail());
        view.findViewById(R.id.tv_drawer_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the host activity current at tap time, not one stored at creation.
                Utils.callHomeActivity(getActivity());
            }
        });
        return view;
    }
}
