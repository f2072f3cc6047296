package com.ChapterVitamin.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded certificate: the material's name ("mat_name") and the lines of the certificate file
 * ("filename").
 */
public class ViewCertificateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_screen);
        List<String> rows = new ArrayList<>();
        try {
            rows = Files.readAllLines(Paths.get(getIntent().getStringExtra("filename")));
        } catch (IOException e) {
            rows.add("Certificate could not be read");
        }
        ((TextView) findViewById(R.id.screen_title)).setText(getIntent().getStringExtra("mat_name"));
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
