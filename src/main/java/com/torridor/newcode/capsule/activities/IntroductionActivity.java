/*
 * Builds the module introduction from the "module" extra, which must be present because its name
 * is read at once. The sub-module list is made of plain text rows added in code. Each row's tap
 * starts SubModuleActivity with the module's course position, the module id and that sub-module's
 * id.
 */
package com.torridor.newcode.capsule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.SubModuleActivity;
import com.torridor.newcode.models.SubModuleModel;

/**
 * Introduces a module: shows the handed "courseName", the "module"'s name and progress,
 * and its sub-modules, each opening the sub-module screen.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        final ModulesUtility module = (ModulesUtility) getIntent().getSerializableExtra("module");
        ((TextView) findViewById(R.id.tv_course_name)).setText(getIntent().getStringExtra("courseName"));
        ((TextView) findViewById(R.id.tv_module_name)).setText(module.getModule_name());
        ((TextView) findViewById(R.id.tv_comp_label)).setText(module.getCompletion_per() + " % Finished");
        LinearLayout llSubModules = findViewById(R.id.ll_sub_modules);
        // One row per sub-module, in list order. The loop variable is final so that each click
        // listener keeps its own sub-module.
        for (final SubModuleModel subModule : module.getSubModuleArraylist()) {
            TextView row = new TextView(this);
            row.setText(subModule.getSub_module_name());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(IntroductionActivity.this, SubModuleActivity.class)
                            .putExtra("position", module.getCourse_pos())
                            .putExtra("mod_id", module.getModule_id())
                            .putExtra("sub_mod_id", subModule.getSub_module_id()));
                }
            });
            llSubModules.addView(row);
        }
    }
}
