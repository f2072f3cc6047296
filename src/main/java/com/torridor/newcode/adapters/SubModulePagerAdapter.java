package com.torridor.newcode.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torridor.newcode.models.SubModuleModel;

/**
 * A single page for the sub-module: its name and the share of its materials completed.
 */
public class SubModulePagerAdapter extends PagerAdapter {
    private SubModuleModel subModuleModel;
    private Context mContext;

    public SubModulePagerAdapter(SubModuleModel subModuleModel, Context context) {
        this.subModuleModel = subModuleModel;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return subModuleModel == null ? 0 : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int total = subModuleModel.getMeterialUtilityArrayList().size();
        int percent = total == 0 ? 0 : subModuleModel.getCompletedMaterials() * 100 / total;
        return ModulePagerAdapter.addPage(mContext, container, subModuleModel.getSub_module_name(), percent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
