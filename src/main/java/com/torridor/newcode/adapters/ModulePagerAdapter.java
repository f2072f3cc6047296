/*
 * PagerAdapter with one page per ModulesUtility, each showing the name and the completion
 * percentage. instantiateItem parses the percentage and builds the page through addPage, which
 * inflates the page and also adds it to the container. The page view itself is the key object:
 * isViewFromObject compares it by identity, and destroyItem removes it. getItemPosition makes
 * every page be rebuilt on notifyDataSetChanged.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.ModulesUtility;

import java.util.ArrayList;

/**
 * One page per module of the course: its name and progress.
 */
public class ModulePagerAdapter extends PagerAdapter {
    private ArrayList<ModulesUtility> modulesUtilityList;

    public ModulePagerAdapter(ArrayList<ModulesUtility> modulesUtilityList, Context context) {
        this.modulesUtilityList = modulesUtilityList;
    }

    @Override
    public int getCount() {
        return modulesUtilityList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ModulesUtility module = modulesUtilityList.get(position);
        // getCompletion_per must be a plain integer string: "75" gives progress 75 and "75%
        // completed", while "75.5", "" or null make Integer.parseInt throw.
        return addPage(container, module.getModule_name(), Integer.parseInt(module.getCompletion_per()));
    }

    /**
     * Inflates a page showing the name and percentage and adds it to the pager.
     */
    protected View addPage(ViewGroup container, String name, int percent) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_module_page, container, false);
        ((TextView) page.findViewById(R.id.tv_module_name)).setText(name);
        ((ProgressBar) page.findViewById(R.id.pb_module)).setProgress(percent);
        ((TextView) page.findViewById(R.id.tv_module_progress)).setText(percent + "% completed");
        // ViewPager expects instantiateItem to add the page to the container itself; returning the
        // view without adding it would leave the page blank.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned the page view as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object is the page view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on notifyDataSetChanged so they show the current progress.
        return POSITION_NONE;
    }
}
