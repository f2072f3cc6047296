/*
 * Shows a saved certificate file as text, one list row per line, titled with the material name
 * from the "mat_name" extra.
 */
package com.ChapterVitamin.quiz;

import android.os.Bundle;

import com.torridor.newcode.activities.BaseActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded certificate: the material's name ("mat_name") and the lines of the certificate file
 * ("filename").
 */
public class ViewCertificateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        try {
            // readAllLines decodes as UTF-8, so unreadable or non-UTF-8 content throws an
            // IOException and the screen shows a single message row instead.
            rows = Files.readAllLines(Paths.get(getIntent().getStringExtra("filename")));
        } catch (IOException e) {
            rows.add("Certificate could not be read");
        }
        showList(getIntent().getStringExtra("mat_name"), rows);
    }
}
