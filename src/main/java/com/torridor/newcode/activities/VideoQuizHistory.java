/*
 * Lists each entry of the "res_list" extra as "title - date" under the material's title, or under
 * "Evaluations" when "meterial_utility" is absent.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;

import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * All video quiz evaluations of a material ("res_list"): title and date of each.
 */
public class VideoQuizHistory extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        ArrayList<String> rows = new ArrayList<>();
        // The cast is unchecked; the rows keep the order of "res_list".
        for (VideoQuizAllResponseModel model : (ArrayList<VideoQuizAllResponseModel>) getIntent().getSerializableExtra("res_list"))
            rows.add(model.getTitle() + " - " + model.getDate());
        showList(material != null ? material.getTitle() : "Evaluations", rows);
    }
}
