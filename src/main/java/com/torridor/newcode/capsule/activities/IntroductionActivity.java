package com.torridor.newcode.capsule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.ModulesUtility;

/**
 * Introduces a module: shows the handed "courseName" and the "module"'s name and progress.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ModulesUtility module = (ModulesUtility) getIntent().getSerializableExtra("module");
        ((TextView) findViewById(R.id.tv_course_name)).setText(getIntent().getStringExtra("courseName"));
        ((TextView) findViewById(R.id.tv_module_name)).setText(module.getModule_name());
        ((TextView) findViewById(R.id.tv_comp_label)).setText(module.getCompletion_per() + " % Finished");
    }
}
