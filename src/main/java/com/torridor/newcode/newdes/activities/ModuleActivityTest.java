/*
 * Shows the materials of the course's first module under All, Completed and Pending tabs. setData
 * copies those materials into list, shows them all, and writes the counts from
 * BaseActivity.setValues into the tab labels. Selecting a tab rebuilds templist by completion
 * value and sets a fresh MaterialAdapter on it. onTabSelected finds the filter by searching the
 * label text, so the words written by setTabLayout and the filtering stay linked.
 */
package com.torridor.newcode.newdes.activities;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.adapters.MaterialAdapter;

import java.util.ArrayList;

public class ModuleActivityTest extends BaseActivity implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.tabModules)
    TabLayout tabLayout;
    @BindView(R.id.recyclerModule)
    RecyclerView recModule;

    /**
     * list holds every material of the first module; templist is the filtered copy given to the
     * adapter, cleared and refilled on each setList.
     */
    ArrayList<MeterialUtility> list = new ArrayList<>(), templist = new ArrayList<>();
    MaterialAdapter adapter;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen redraws the current list, recounts and relabels the tabs.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setValues();
        setTabLayout();
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_module_test;
    }

    @Override
    void setData() {
        // Needs a non-empty module list whose first entry has a materials list; an empty module
        // list throws IndexOutOfBoundsException here.
        list.addAll(mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList());
        // 5 falls to the default branch, so the screen opens showing every material.
        setList(5);
        setTabLayout();
        tabLayout.addOnTabSelectedListener(this);
    }


    private void setTabLayout() {
        // Each label is word, space, newline, count, for example "Completed \n2"; getTabAt returns
        // null if the layout has fewer than three tabs.
        tabLayout.getTabAt(0).setText("All" + " \n" + all);
        tabLayout.getTabAt(1).setText("Completed" + " \n" + comp);
        tabLayout.getTabAt(2).setText("Pending" + " \n" + pend);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matching with contains lets the count after the newline change without breaking the
        // checks; Pending is tested first, then Completed, then All.
        if (tab.getText() != null) {
            if (tab.getText().toString().contains("Pending")) {
                setList(0);
            } else if (tab.getText().toString().contains("Completed")) {
                setList(100);
            } else if (tab.getText().toString().contains("All")) {
                setList(5);
            }


        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // type: 0 = pending, 100 = completed, anything else = all
    private void setList(int type) {
        if (!templist.isEmpty())
            templist.clear();

        switch (type) {

            case 0:
                for (MeterialUtility meterialUtility : list) {
                    // Pending means 0 to 99, or an empty value. A negative value shows up only under All.
                    if (TextUtils.isEmpty(meterialUtility.getCurrent_complete_per()) || Integer.parseInt(meterialUtility.getCurrent_complete_per()) >= 0 && Integer.parseInt(meterialUtility.getCurrent_complete_per()) < 100) {
                        templist.add(meterialUtility);
                    }
                }
                break;

            case 100:
                for (MeterialUtility meterialUtility : list) {
                    // Only a value of exactly 100 is kept; an empty value is skipped before
                    // parseInt is reached.
                    if (!TextUtils.isEmpty(meterialUtility.getCurrent_complete_per()) && Integer.parseInt(meterialUtility.getCurrent_complete_per()) == 100) {
                        templist.add(meterialUtility);
                    }
                }
                break;

            default:
                templist.addAll(list);
                break;

        }
        // A new adapter on every call swaps the whole list in, and the adapter field keeps the
        // latest one for onRestart to refresh.
        adapter = new MaterialAdapter(templist);
        recModule.setAdapter(adapter);

    }
}
