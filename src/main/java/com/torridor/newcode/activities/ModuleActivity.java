/*
 * Shows one module of a course: a non-swipeable pager of the course's modules,
 * completed/pending/all count pills, and a list of the module's materials. onCreate resolves the
 * course from intent extras or HomeActivity.courseUtilities, picks the module by "mod_id" or takes
 * the first, then builds the pager and one of two list adapters. Both adapters read the single
 * meterialUtilityArrayList field, which getSortedArraylist refills in place from the current
 * page's module by the chosen status, so each filter change is clear, copy, then notify.
 * currentStatus keeps the last pill tapped so onResume can reapply it.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.RevealAnimation;
import com.torridor.newcode.adapters.MaterialAdapter;
import com.torridor.newcode.adapters.ModulePagerAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.SubModuleGroupMaterialAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.utils.Utils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * Acts as the click listener for the three status pills, and reacts to app bar offsets through
 * onOffsetChanged.
 */
public class ModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    protected MaterialAdapter materialAdapter;
    protected ModulePagerAdapter modulePagerAdapter;
    /**
     * Module id from the "mod_id" extra; it stays "0" when the extra is absent, and the first
     * module of the course is then used instead.
     */
    protected String modId="0";

    protected ModulesUtility modulesUtility;
    /**
     * Index of the shown module in the course's module list; it selects the pager page and the
     * materials filled in at the end of onCreate, and is 0 unless "mod_id" resolves.
     */
    private int modulePosition = 0;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;
    @BindView(R.id.ll_master_parent)
    LinearLayout llMasterParent;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView(R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView(R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView(R.id.tv_all_no)
    TextView tvAllNo;
    @BindView(R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;
    /**
     * Backing list of the pager; getCurrentItem() is used as an index into it, so it must hold the
     * modules in the order the pager shows them.
     */
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<ModulesUtility>();
    private NavigationDrawerFragment mDrawerFragment;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    /**
     * The list both material adapters display. In this class it is refilled in place and never
     * reassigned, because the adapters hold this instance and a new list would leave them showing
     * old data.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    protected MultiModuleAdapter multiModuleAdapter;
    protected CourseUtility mCourseUtility;
    /**
     * Last chosen filter, one of "all", "pending" or "complete"; it starts at "all" to match the
     * All pill that setDataInViews draws as selected.
     */
    private String currentStatus = "all";
    /**
     * True only after a "complete" filter; any other status sets it back to false.
     */
    protected boolean isCompletedClicked;
    private String subModuleId;
    protected SubModuleGroupMaterialAdapter subModuleGroupMaterialAdapter;
    /**
     * Background for the selected pill; the disabled drawable is set on every unselected pill.
     */
    GradientDrawable gradientDrawableEnabled;
    GradientDrawable gradientDrawableDisabled;
    String moduleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        Mint.initAndStartSession(ModuleActivity.this, "YOUR_MINT_API_KEY");
        ButterKnife.bind(this);

        // The material list gets its layout manager before any adapter is attached below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setToolBar();

        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();

        setBrandLogo(findViewById(R.id.logoBranchImgView), findViewById(R.id.ll_branch));
        // A serialized course in the "course" extra is the fallback; a valid "position" index into
        // HomeActivity.courseUtilities, checked below, replaces it.
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        new RevealAnimation(mDrawer, getIntent(), this);

        // finish() only schedules closing, so the rest of onCreate still runs after it.
        if (HomeActivity.courseUtilities.size() == 0) {
            finish();
        }
        // The size check keeps the index in range: position 2 with three courses picks the third
        // course, while with two courses the extra is ignored.
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
            mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            if (mCourseUtility != null) {
                // Looks up the module and its index by id; both stay unset when no course was
                // resolved.
                modulesUtility = FlowingCourseUtils.getModuleFromCourse(mCourseUtility, modId);
                modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            }
        } else {
            if (mCourseUtility != null && mCourseUtility.getModulesUtilityArrayList() != null && mCourseUtility.getModulesUtilityArrayList().size() > 0) {
                modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
            }

        }


        // Flowing-course modules hide the status pills.
        if (modulesUtility != null && modulesUtility.getIs_flowing_course()) {
            llSorting.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }


        // Fills the pager's backing list from the resolved course's modules.
        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (modulesUtility != null)
            tvTitle.setText(modulesUtility.getModule_name());
        setPendingCompletedData();
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            setModuleViewpager();

            // A module whose submodule flag is "YES" in any case gets the grouped adapter, given
            // the "sub_mod_id" extra and the RecyclerView; any other module gets the flat
            // MaterialAdapter. Both receive the shared meterialUtilityArrayList.
            if (!TextUtils.isEmpty(modulesUtility.getIf_submodule()) &&
                    modulesUtility.getIf_submodule().equalsIgnoreCase("YES")) {
                subModuleId = getIntent().getStringExtra("sub_mod_id");
                subModuleGroupMaterialAdapter = new SubModuleGroupMaterialAdapter(meterialUtilityArrayList, subModuleId, recyclerView);
                recyclerView.setAdapter(subModuleGroupMaterialAdapter);
            } else {
                materialAdapter = new MaterialAdapter(meterialUtilityArrayList);
                recyclerView.setAdapter(materialAdapter);

            }
            // Non-flowing modules are filtered by currentStatus here; this runs before
            // setCurrentItem below, so it reads whichever page the pager reports at this moment.
            if (modulesUtility != null && !modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            }


        }
        // The scroll to the last material runs 200 ms later and reads the list size then, so it
        // sees the list as filled by the lines below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0)
                    recyclerView.smoothScrollToPosition(meterialUtilityArrayList.size() - 1);
            }
        }, 200);
        viewPager.setCurrentItem(modulePosition);
        // Replaces the shown list with every material of the module at modulePosition, unfiltered,
        // and notifies whichever adapter was created; e.g. with three modules and modulePosition
        // 1, all of the second module's materials are shown.
        if (meterialUtilityArrayList != null && modulesUtilityList.size() > modulePosition) {
            meterialUtilityArrayList.clear();
            meterialUtilityArrayList.addAll(modulesUtilityList.get(modulePosition).getMeterialUtilityArrayList());
            if (materialAdapter != null)
                materialAdapter.notifyDataSetChanged();
            if (subModuleGroupMaterialAdapter != null)
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the three pill labels and counts from the selected module. Pending is total minus
     * completed, and a label is plural only for a count above 1: with 5 materials and 4 completed,
     * pending is 1 and reads MATERIAL while completed reads MATERIALS. A count of 0 also takes the
     * singular.
     */
    private void setPendingCompletedData() {
        if (modulesUtility != null) {

            if (modulesUtility.getMeterialUtilityArrayList() != null)
                tvAllLabel.setText("ALL \n MATERIALS");
            if (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials() > 1)
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            else tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");
            if (modulesUtility.getCompletedMaterials() > 1)
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            else tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");

            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText(modulesUtility.getMeterialUtilityArrayList().size() + "");
                tvCompNo.setText(modulesUtility.getCompletedMaterials() + "");
                tvPendingNo.setText((modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()) + "");
            }
        }
    }

    /**
     * Builds the pill backgrounds. The selected style uses Utils.getColorPrimary() for both color
     * arguments when it returns non-zero, and otherwise the colorPrimary resource. Unselected
     * pills are white with gray, and All starts as the selected pill.
     */
    private void setDataInViews() {
        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50, 1, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null)
                llAll.setBackground(gradientDrawableEnabled);
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(this, R.color.colorPrimary), 50, 1, ContextCompat.getColor(this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null)
                llAll.setBackground(gradientDrawableEnabled);
        }
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, 1, Color.GRAY);
        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }
    }

    private void setListeners() {
        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llAll.setOnClickListener(this);
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The pager lists every module of the course; because the touch listener below consumes each
     * event, the page changes only through setCurrentItem.
     */
    private void setModuleViewpager() {
        modulePagerAdapter = new ModulePagerAdapter(modulesUtilityList, this);
        viewPager.setAdapter(modulePagerAdapter);
        // Swiping between modules is disabled
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 with the app bar fully expanded and grows negative as it collapses.
        // Beyond 300 px collapsed, the pager is hidden and the toolbar takes colorPrimary: -350
        // hides the pager and -200 shows it again.
        if (verticalOffset < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up finishes with the return transition, then also calls onBackPressed.
            case android.R.id.home:
                supportFinishAfterTransition();
                onBackPressed();
                break;
            // Toggles the navigation drawer on the left edge.
            case R.id.action_menu:
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.action_search:
                startActivity(new Intent(ModuleActivity.this, SearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both adapter blocks redo the current filter for non-flowing modules, so completion
        // changes made on other screens show on return; flowing modules are only redrawn. An
        // adapter exists only after onCreate has read modulesUtility, so it is set in these
        // branches.
        if (materialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course())
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            else materialAdapter.notifyDataSetChanged();
        }

        if (subModuleGroupMaterialAdapter != null) {
            if (!modulesUtility.getIs_flowing_course())
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), currentStatus);
            else subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }
        // Reloads the pager's modules from the course, refreshes the three counts (not their
        // labels), then redraws the pager.
        if (modulePagerAdapter != null) {
            modulesUtilityList.clear();
            if (mCourseUtility != null)
                modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText(modulesUtility.getMeterialUtilityArrayList().size() + "");
                tvCompNo.setText(modulesUtility.getCompletedMaterials() + "");
                tvPendingNo.setText((modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials()) + "");
            }
            modulePagerAdapter.notifyDataSetChanged();

        }
        // Clears the open flag on every shown material after the list is rebuilt.
        setIsOpenFalse();
    }

    /**
     * Restyles the three pills so only the one named by status, matched without regard to case,
     * has the selected background, label color and number circle. It then filters the current
     * page's materials by that status. An empty or unknown status changes nothing.
     */
    protected void changeStyleOfButtons(String status) {
        if (!TextUtils.isEmpty(status)) {
            if (status.equalsIgnoreCase("complete")) {
                if (gradientDrawableEnabled != null)
                    llCompleted.setBackground(gradientDrawableEnabled);
                if (gradientDrawableDisabled != null) {
                    llPending.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvCompNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), status);
            } else if (status.equalsIgnoreCase("pending")) {
                if (gradientDrawableEnabled != null)
                    llPending.setBackground(gradientDrawableEnabled);
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }

                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), status);
            } else if (status.equalsIgnoreCase("all")) {
                if (gradientDrawableEnabled != null)
                    llAll.setBackground(gradientDrawableEnabled);
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llPending.setBackground(gradientDrawableDisabled);
                }

                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem()).getMeterialUtilityArrayList(), status);
            }
        }
    }


    /**
     * Refills the shown list from the given source, keeping source order: "complete" keeps items
     * whose getIsComplete() is true, "pending" keeps the rest, and "all" copies every item. The
     * shown list is cleared first, so the source must be a different list. An unknown status
     * leaves the shown list empty.
     */
    protected void getSortedArraylist(ArrayList<MeterialUtility> meterialUtilityArrayList, String status) {
        this.meterialUtilityArrayList.clear();
        if (status.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (meterialUtility.getIsComplete())
                    this.meterialUtilityArrayList.add(meterialUtility);
            }
        } else if (status.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (!meterialUtility.getIsComplete())
                    this.meterialUtilityArrayList.add(meterialUtility);
            }
        } else if (status.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                this.meterialUtilityArrayList.add(meterialUtility);
            }
        }
        // An empty result hides the list and shows a message: the complete-specific text for
        // "complete", and the pending text for any other status, "all" included. E.g. three
        // pending materials filtered by "complete" give zero items and the no-complete message.
        if (this.meterialUtilityArrayList == null || this.meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("complete"))
                tvNoDataFound.setText(getString(R.string.no_complete_material_message));
            else tvNoDataFound.setText(getString(R.string.no_pending_material_message));
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Every adapter that exists is notified, since both material adapters read this list and
        // the pager is redrawn as well.
        if (materialAdapter != null)
            materialAdapter.notifyDataSetChanged();
        if (subModuleGroupMaterialAdapter != null)
            subModuleGroupMaterialAdapter.notifyDataSetChanged();
        if (modulePagerAdapter != null)
            modulePagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tapped pill's status is stored before restyling, so onResume reapplies the same
        // filter.
        switch (v.getId()) {
            case R.id.ll_completed:
                currentStatus = "complete";
                changeStyleOfButtons(currentStatus);
                break;
            case R.id.ll_pending:
                currentStatus = "pending";
                changeStyleOfButtons(currentStatus);
                break;
            case R.id.ll_all:
                currentStatus = "all";
                changeStyleOfButtons(currentStatus);
                break;
        }
    }

    /**
     * Resets the open flag only on materials in the shown list; items removed by the current
     * filter keep their flag.
     */
    protected void setIsOpenFalse() {
        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
