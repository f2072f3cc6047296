/*
 * Lists every module of the course in a vertical RecyclerView and shows their total. setData
 * copies the modules and fills the list. Tapping a capsule opens IntroductionActivity with that
 * module and its course name. onRestart calls WebServices.setProgress for the stored course id,
 * redraws the adapter and recounts through setValues. The tab callbacks route to setList, which
 * shows the full list for any type.
 */
package com.torridor.newcode.newdes.activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.adapters.VerticalModuleScreenAdapter;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.ExpandableRecyclerAdapter;

import java.util.ArrayList;

public class ModuleListActivityNew extends BaseActivity implements TabLayout.OnTabSelectedListener, ExpandableRecyclerAdapter.ItemClickListener {

    @BindView(R.id.rv_mod)
    RecyclerView rvMod;
    @BindView(R.id.tv_item_no)
    TextView tvItemNo;

    /**
     * list is filled once in setData; templist is the copy handed to each new adapter.
     */
    ArrayList<ModulesUtility> list = new ArrayList<>(), templist = new ArrayList<>();
    VerticalModuleScreenAdapter adapter;


    @Override
    int getLayoutID() {
        return R.layout.module_list_layout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses the database and course id from BaseActivity, so it depends on init having set
        // mCourseUtility.
        new WebServices().setProgress(dataBase, mCourseUtility.getCourse_id(), false);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setValues();
    }

    @Override
    void setData() {
        // With no module list, list stays empty, the total keeps whatever text the layout gives
        // it, and an empty adapter is still set below.
        if (mCourseUtility.getModulesUtilityArrayList() != null) {
            list.addAll(mCourseUtility.getModulesUtilityArrayList());
            tvItemNo.setText("Total: " + mCourseUtility.getModulesUtilityArrayList().size());
        }
        // The layout manager is set before setList attaches the adapter, so the list can lay out
        // its rows.
        rvMod.setLayoutManager(new LinearLayoutManager(this));
        setList(5);
    }

    private void setTabLayout() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setList() {
    }

    private void setList(int type) {
        if (!templist.isEmpty())
            templist.clear();
        // all modules are shown whatever the type
        templist.addAll(list);
        // Each call makes a fresh adapter over templist; onRestart only notifies the most recent
        // one.
        adapter = new VerticalModuleScreenAdapter(this, templist);
        rvMod.setAdapter(adapter);
    }

    @Override
    public void onCapsuleClicked(ModulesUtility utility) {
        // Sends the tapped module under "module" and its course name under "courseName".
        startActivity(new Intent(this, IntroductionActivity.class)
                .putExtra("module", utility)
                .putExtra("courseName", utility.getCourse_name())
        );
    }
}
