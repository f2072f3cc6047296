/*
 * Shows the course's modules in an expandable list with All, Completed and Pending tabs. setData
 * copies the modules, wires the tab listener and the app bar colour, then shows all modules. A tab
 * selection rebuilds templist from list by each module's completion value and puts it into a fresh
 * ExpandableRecyclerAdapter. Tapping a capsule opens IntroductionActivity for that module. This
 * class sets no tab labels; onTabSelected matches whatever text the tabs carry.
 */
package com.torridor.newcode.newdes.activities;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.adapters.ExpandableRecyclerAdapter;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

public class MultiModuleActivityNew extends BaseActivity implements TabLayout.OnTabSelectedListener, ExpandableRecyclerAdapter.ItemClickListener {


    @BindView(R.id.recyclerModule)
    RecyclerView recModule;

    /**
     * list keeps every module from setData; templist is the filtered copy each setList hands to a
     * new adapter.
     */
    ArrayList<ModulesUtility> list = new ArrayList<>(), templist = new ArrayList<>();
    ExpandableRecyclerAdapter adapter;


    @Override
    int getLayoutID() {
        return R.layout.activity_multi_module_new;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setValues();
    }

    @Override
    void setData() {
        // Without a module list, list stays empty and every tab shows nothing.
        if (mCourseUtility.getModulesUtilityArrayList() != null)
            list.addAll(mCourseUtility.getModulesUtilityArrayList());
        setTabLayout();
        recModule.setLayoutManager(new LinearLayoutManager(this));
        setList(5);
    }

    private void setTabLayout() {
        // Looked up by id rather than bound, so this must run after setContentView; registering
        // this activity here is what makes onTabSelected fire.
        TabLayout tabLayout = findViewById(R.id.tabModules);
        tabLayout.addOnTabSelectedListener(this);
        // Color.parseColor needs text such as "#RRGGBB" from Utils.getColorSecondaryinString, and
        // throws IllegalArgumentException on anything it cannot read.
        findViewById(R.id.app_bar).setBackgroundColor(Color.parseColor(Utils.getColorSecondaryinString()));

        if (!TextUtils.isEmpty(Constants.ORGANIZATION_ID) && Constants.ORGANIZATION_ID.equalsIgnoreCase("72")) {
            // For ORGANIZATION_ID "72", unselected tabs use colorPrimary text and the selected tab
            // uses white.
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without text is ignored, and one whose label holds none of the three words leaves
        // the list unchanged.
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
                for (ModulesUtility modulesUtility : list) {
                    // Pending means 0 to 99, or an empty completion value.
                    if (TextUtils.isEmpty(modulesUtility.getCompletion_per()) || Integer.parseInt(modulesUtility.getCompletion_per()) >= 0 && Integer.parseInt(modulesUtility.getCompletion_per()) < 100) {
                        templist.add(modulesUtility);
                    }
                }
                break;

            case 100:
                for (ModulesUtility modulesUtility : list) {
                    // Only a value of exactly 100 is kept; an empty value is skipped before
                    // parseInt runs.
                    if (!TextUtils.isEmpty(modulesUtility.getCompletion_per()) && Integer.parseInt(modulesUtility.getCompletion_per()) == 100) {
                        templist.add(modulesUtility);
                    }
                }
                break;

            default:
                templist.addAll(list);
                break;

        }

        // Passes this activity, which implements ExpandableRecyclerAdapter.ItemClickListener,
        // together with an inflater; the adapter field keeps the latest one for onRestart.
        adapter = new ExpandableRecyclerAdapter(templist, this, getLayoutInflater());
        recModule.setAdapter(adapter);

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
