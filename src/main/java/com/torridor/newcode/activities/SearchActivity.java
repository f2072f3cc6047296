/*
 * Narrows a list of materials from the intent as the user types in a search box. allMaterials
 * holds the full set and is not changed after onCreate. shownMaterials is the list the
 * MaterialAdapter reads, and filter rebuilds it in place on every text change and once at start
 * with "". The no-data text is shown exactly when the filtered list is empty.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.adapters.MaterialAdapter;

import java.util.ArrayList;

/**
 * Lists the materials handed under "material_list"; typing narrows them to titles containing the
 * text, ignoring case.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Starts empty, so without a "material_list" extra every filter yields nothing and the no-data
     * text shows.
     */
    private ArrayList<MeterialUtility> allMaterials = new ArrayList<>();
    /**
     * Must remain the same object handed to the adapter: filter clears and refills it rather than
     * replacing it, then notifies the adapter.
     */
    private ArrayList<MeterialUtility> shownMaterials = new ArrayList<>();
    private MaterialAdapter adapter;
    private TextView tvNoDataFound;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getIntent().hasExtra("material_list")) {
            // The cast is unchecked; the extra must hold an ArrayList of MeterialUtility.
            allMaterials = (ArrayList<MeterialUtility>) getIntent().getSerializableExtra("material_list");
        }
        tvNoDataFound = findViewById(R.id.tv_no_data_found);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialAdapter(shownMaterials);
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, so every keystroke re-scans the whole of allMaterials.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first pass shows every material, since every title contains "".
        filter("");
    }

    private void filter(String text) {
        shownMaterials.clear();
        for (MeterialUtility material : allMaterials) {
            // Both sides are lowercased, so typing "ALG" matches the title "Linear algebra";
            // matches keep their original order.
            if (material.getTitle().toLowerCase().contains(text.toLowerCase()))
                shownMaterials.add(material);
        }
        // Visibility is set before the adapter redraws, so an empty result shows the message and
        // no rows in the same pass.
        tvNoDataFound.setVisibility(shownMaterials.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
