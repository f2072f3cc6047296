/*
 * Collects the VIDEO and AUDIO materials (type compared ignoring case) found in the modules of the
 * courses in HomeActivity.courseUtilities, shows their titles through showList, and opens the
 * tapped one with MaterialOpenController. Only the top-level courses' own modules are scanned;
 * modules of sub-courses are not visited. The list reflects HomeActivity.courseUtilities as it is
 * when the screen is created.
 */
package com.ChapterVitamin.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.MaterialOpenController;

import java.util.ArrayList;

/**
 * Lists the video and audio materials of the home screen's courses; a tap opens one.
 */
public class All_Video_Audio_BucketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The materials and titles lists are filled together, so a tapped row's position is also
        // that material's index. The list is final so the click listener can read it.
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
        showList("Videos and Audios", titles).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new controller is built for each tap, with this activity's analytics manager
                // and the shared DataBase instance.
                new MaterialOpenController(All_Video_Audio_BucketActivity.this, mixPanelManager,
                        DataBase.getInstance(All_Video_Audio_BucketActivity.this)).openMaterial(materials.get(position), true, false, false);
            }
        });
    }
}
