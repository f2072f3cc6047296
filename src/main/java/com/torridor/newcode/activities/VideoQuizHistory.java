package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.models.VideoQuizAllResponseModel;

import java.util.ArrayList;

/**
 * All video quiz evaluations of a material ("res_list"): title and date of each.
 */
public class VideoQuizHistory extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        MeterialUtility material = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        ArrayList<String> rows = new ArrayList<>();
        for (VideoQuizAllResponseModel model : (ArrayList<VideoQuizAllResponseModel>) getIntent().getSerializableExtra("res_list"))
            rows.add(model.getTitle() + " - " + model.getDate());
        ((TextView) findViewById(R.id.screen_title)).setText(material != null ? material.getTitle() : "Evaluations");
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
