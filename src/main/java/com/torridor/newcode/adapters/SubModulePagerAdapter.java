/*
 * Shows one page for a single sub-module by reusing the parent pager's page building, with no
 * module list of its own.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.torridor.newcode.models.SubModuleModel;

/**
 * A single page for the sub-module: its name and the share of its materials completed.
 */
public class SubModulePagerAdapter extends ModulePagerAdapter {
    private SubModuleModel subModuleModel;

    public SubModulePagerAdapter(SubModuleModel subModuleModel, Context context) {
        super(null, context);
        this.subModuleModel = subModuleModel;
    }

    @Override
    public int getCount() {
        // No sub-module means no pages, so the model is only read when it is set.
        return subModuleModel == null ? 0 : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int total = subModuleModel.getMeterialUtilityArrayList().size();
        // Whole-number percent: 3 of 8 materials done gives 300 / 8 = 37, and an empty list gives
        // 0 instead of dividing by zero.
        int percent = total == 0 ? 0 : subModuleModel.getCompletedMaterials() * 100 / total;
        return addPage(container, subModuleModel.getSub_module_name(), percent);
    }
}
