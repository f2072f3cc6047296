package com.ChapterVitamin.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

/**
 * Lists the video and audio materials of the home screen's courses; a tap opens one.
 */
public class All_Video_Audio_BucketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        ((TextView) findViewById(R.id.tv_title)).setText("Videos and Audios");
        final ArrayList<MeterialUtility> materials = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (CourseUtility courseUtility : HomeActivity.courseUtilities) {
            for (ModulesUtility modulesUtility : courseUtility.getModulesUtilityArrayList()) {
                for (MeterialUtility meterialUtility : modulesUtility.getMeterialUtilityArrayList()) {
                    if ("VIDEO".equalsIgnoreCase(meterialUtility.getMaterial_type()) || "AUDIO".equalsIgnoreCase(meterialUtility.getMaterial_type())) {
                        materials.add(meterialUtility);
                        titles.add(meterialUtility.getTitle());
                    }
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new MaterialOpenController(All_Video_Audio_BucketActivity.this, APIUtility.getMixPanelManager(All_Video_Audio_BucketActivity.this),
                        DataBase.getInstance(All_Video_Audio_BucketActivity.this)).openMaterial(materials.get(position), true, false, false);
            }
        });
    }
}
