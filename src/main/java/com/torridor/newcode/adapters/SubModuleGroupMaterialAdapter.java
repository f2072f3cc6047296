package com.torridor.newcode.adapters;

import android.support.v7.widget.RecyclerView;

import com.ChapterVitamin.utility.MeterialUtility;

import java.util.ArrayList;

/**
 * Material rows of a module made of sub-modules. Each time the list changes, the recycler view
 * scrolls to the first material of the sub-module the screen was opened for.
 */
public class SubModuleGroupMaterialAdapter extends MaterialAdapter {

    public SubModuleGroupMaterialAdapter(final ArrayList<MeterialUtility> meterialUtilityArrayList, final String subModuleId, final RecyclerView recyclerView) {
        super(meterialUtilityArrayList);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                    if (subModuleId != null && subModuleId.equalsIgnoreCase(meterialUtilityArrayList.get(i).getSub_module_id())) {
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }
}
