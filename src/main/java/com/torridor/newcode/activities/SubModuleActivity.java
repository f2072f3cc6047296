/*
 * Shows the study materials of one sub-module of a course module, with a three-way filter (all,
 * pending, complete) over them. onCreate resolves the course from HomeActivity.courseUtilities or
 * the intent, then the module and sub-module from the intent ids, and closes the screen when the
 * course list is empty or the sub-module is not found. The sub-module's materials are gathered
 * from its module, stored on the sub-module, and copied into meterialUtilityArrayList, the list
 * the RecyclerView adapter is built over. Filter taps go through onClick, changeStyleOfButtons and
 * getSortedArraylist, which rebuild that list from the sub-module's own list. onResume reapplies
 * the last filter and refreshes the counts and the pager.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.SubModulePagerAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.models.SubModuleModel;
import com.torridor.newcode.utils.Utils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * Listens to its own three filter rows through onClick, and as an AppBarLayout offset listener
 * hides the pager once the bar has scrolled far enough.
 */
public class SubModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener {
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView(R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView(R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView(R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView(R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView(R.id.tv_all_no)
    TextView tvAllNo;
    @BindView(R.id.ll_pending)
    LinearLayout llPending;
    @BindView(R.id.f_list_row_ll)
    ViewPager viewPager;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_master_parent)
    LinearLayout llMasterParent;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;
    /**
     * Set to true only by the "complete" filter in getSortedArraylist; the "pending" and "all"
     * filters set it back to false.
     */
    protected boolean isCompletedClicked;
    /**
     * Module id from the "mod_id" extra; when the extra is absent it stays "0" and the first
     * module of the course is used instead.
     */
    protected String modId = "0";
    /**
     * Matched case-insensitively against sub-module ids. If nothing matches, the screen closes.
     */
    protected String subModId = "0";
    private NavigationDrawerFragment mDrawerFragment;
    protected ModulesUtility modulesUtility;
    /**
     * Index of the module within the course, from FlowingCourseUtils.getModulePosition; also used
     * as the pager's current item near the end of onCreate.
     */
    private int modulePosition = 0;

    protected SubModulePagerAdapter subModulePagerAdapter;
    protected MultiModuleAdapter multiModuleAdapter;
    protected MaterialAdapter materialAdapter;
    /**
     * Highlight and plain backgrounds for the filter rows, built once in setDataInViews and
     * swapped between rows by changeStyleOfButtons.
     */
    GradientDrawable gradientDrawableEnabled, gradientDrawableDisabled;
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();

    SubModuleModel subModuleModel;
    /**
     * What the material list shows: cleared and refilled in place, never reassigned, so the
     * adapter built over it in onCreate sees each change once notified. It has to stay a separate
     * list from the sub-module's own list, which is the filter source.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    /**
     * Last chosen filter, one of "all", "pending" or "complete"; kept so onResume can reapply it.
     */
    private String currentStatus = "all";
    protected CourseUtility mCourseUtility;
    String moduleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        // Binding has to happen right after setContentView, since every setup call below reads the
        // bound views.
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        setToolBar();
        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();
        setBrandLogo(findViewById(R.id.logoBranchImgView), findViewById(R.id.ll_branch));
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }
        new RevealAnimation(mDrawer, getIntent(), this);
        // With no loaded courses there is nothing to resolve, so the screen closes; the return
        // stops the rest of onCreate from running on a finishing activity.
        if (HomeActivity.courseUtilities == null || HomeActivity.courseUtilities.size() == 0) {
            finish();
            return;
        }
        // A "position" extra overrides a "course" extra when it indexes into
        // HomeActivity.courseUtilities: with three courses, position 2 picks the third, while
        // position 3 leaves the course from the extra in place.
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null) {
            if (HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
                mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
            }

        }
        // With "mod_id" the module is looked up by id in the course; without it, the first module
        // of the course is used.
        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(modulePosition);
        } else if (mCourseUtility != null) {
            modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
        }
        if (getIntent().hasExtra("sub_mod_id")) {
            subModId = getIntent().getStringExtra("sub_mod_id");
        }
        // Returns null when no sub-module of the module has this id; the screen then closes.
        subModuleModel = getSubModuleById(subModId, modulesUtility);
        if (subModuleModel == null) {
            finish();
            return;
        }
        // Flowing courses get no filter row, and onResume then skips filtering for them.
        if (modulesUtility != null && modulesUtility.getIs_flowing_course()) {
            llSorting.setVisibility(View.GONE);
        }
        // Opened with "is_link" set to true, the module row is hidden.
        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }
        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (subModuleModel != null) {
            tvTitle.setText(subModuleModel.getSub_module_name());
        }
        if (meterialUtilityArrayList != null) {
            // Collects the sub-module's materials and also stores them on the sub-module, which
            // all later filtering reads from.
            meterialUtilityArrayList.addAll(getAllMaterialFromSubModule(subModuleModel, modulesUtility));
        }

        // Counts and labels read the sub-module list set just above, so this call has to follow
        // the gathering step.
        setPendingCompletedData();
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            // The pager and adapter are created only when the course has modules; otherwise
            // materialAdapter stays null and onResume skips the list refresh.
            setModuleViewpager();
            materialAdapter = new MaterialAdapter(meterialUtilityArrayList);
            recyclerView.setAdapter(materialAdapter);
            if (modulesUtility != null && !modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), currentStatus);
            }
        }
        viewPager.setCurrentItem(modulePosition);
        // Scrolls the content back to the top once the views are filled.
        nestedSV.smoothScrollTo(0, 0);


        // Replaces whatever the filter above produced with every material of the sub-module and
        // refreshes the list, so the screen opens showing all materials.
        if (meterialUtilityArrayList != null) {
            meterialUtilityArrayList.clear();
            meterialUtilityArrayList.addAll(subModuleModel.getMeterialUtilityArrayList());
            materialAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Keeps, in module order, each material of the module whose sub-module id matches the
     * sub-module's, ignoring case. The new list is also set on the sub-module, replacing its
     * earlier list, and the same list is returned. Example: module materials with sub-module ids
     * A, b, B, C and a sub-module id "B" give the second and third.
     */
    private ArrayList<MeterialUtility> getAllMaterialFromSubModule(SubModuleModel subModule, ModulesUtility modulesUtility) {
        ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
        for (int i = 0; i < modulesUtility.getMeterialUtilityArrayList().size(); i++) {
            if (subModule != null && subModule.getSub_module_id().equalsIgnoreCase(modulesUtility.getMeterialUtilityArrayList().get(i).getSub_module_id())) {

                meterialUtilityArrayList.add(modulesUtility.getMeterialUtilityArrayList().get(i));
            }
        }
        subModule.setMeterialUtilityArrayList(meterialUtilityArrayList);
        return meterialUtilityArrayList;
    }

    /**
     * Linear search of the module's sub-modules by id, ignoring case; the first match wins when
     * ids repeat, and null comes back when none match. modulesUtility must not be null.
     */
    private SubModuleModel getSubModuleById(String subModuleId, ModulesUtility modulesUtility) {
        for (int i = 0; i < modulesUtility.getSubModuleArraylist().size(); i++) {
            if (subModuleId.equalsIgnoreCase(modulesUtility.getSubModuleArraylist().get(i).getSub_module_id())) {
                return modulesUtility.getSubModuleArraylist().get(i);
            }
        }
        return null;
    }

    /**
     * Labels switch to the plural only for counts above one, so zero and one both read "MATERIAL".
     * Example: 5 materials with 2 completed show 5, 2 and 3 pending, all plural; with 4 materials
     * and 3 completed, the pending label is singular for its count of 1.
     */
    private void setPendingCompletedData() {
        if (subModuleModel != null) {
            if (subModuleModel.getMeterialUtilityArrayList() != null) {

                tvAllLabel.setText("ALL \n MATERIALS");
            }
            if (subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials() > 1)
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            else
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");
            if (subModuleModel.getCompletedMaterials() > 1) {
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            } else {
                tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");
            }
            if (subModuleModel != null && subModuleModel.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText("" + subModuleModel.getMeterialUtilityArrayList().size());
                tvCompNo.setText("" + subModuleModel.getCompletedMaterials());
                // Pending is derived as total minus completed rather than counted from the
                // materials' own flags.
                tvPendingNo.setText("" + (subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials()));
            }
        }


    }


    /**
     * A 0 from Utils.getColorPrimary() falls back to the app's colorPrimary resource. "All" starts
     * highlighted and the other two rows plain, matching the default "all" filter.
     */
    private void setDataInViews() {
        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50f, 1, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(SubModuleActivity.this, R.color.colorPrimary), 50f, 1, ContextCompat.getColor(SubModuleActivity.this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        }
        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50f, 1, Color.GRAY);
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
     * The pager adapter is built from the sub-module, not from the module list.
     */
    private void setModuleViewpager() {
        subModulePagerAdapter = new SubModulePagerAdapter(subModuleModel, this);
        viewPager.setAdapter(subModulePagerAdapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume all touches so the pager can't be swiped
                return true;
            }
        });
    }


    /**
     * Offsets below -300 (for example -301) hide the pager and color the toolbar with
     * colorPrimary; the toolbar color is not reset when the pager comes back.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        } else {
            viewPager.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns true without inflating anything, so this class adds no menu items here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Every branch falls through to the superclass call, whose result is returned; the menu action
     * toggles the drawer on the left edge.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_menu:
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;
            case android.R.id.home:
                supportFinishAfterTransition();
                onBackPressed();
                break;
            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-runs the saved filter for non-flowing courses, so the list matches each material's
     * current complete flag; flowing courses only refresh the adapter. The counts are then
     * rewritten and the module list refilled from the course before the pager is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (materialAdapter != null) {

            if (!modulesUtility.getIs_flowing_course()) {
                // The filter source is the sub-module's own material list.
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), currentStatus);
            } else {
                materialAdapter.notifyDataSetChanged();
            }
        }
        if (subModulePagerAdapter != null) {
            modulesUtilityList.clear();
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            if (subModuleModel != null && subModuleModel.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText("" + subModuleModel.getMeterialUtilityArrayList().size());
                tvCompNo.setText("" + subModuleModel.getCompletedMaterials());
                tvPendingNo.setText("" + (subModuleModel.getMeterialUtilityArrayList().size() - subModuleModel.getCompletedMaterials()));
            }
            subModulePagerAdapter.notifyDataSetChanged();
        }
        // Runs after any filtering above, so only materials in the shown list are reset.
        setIsOpenFalse();
    }

    /**
     * Highlights the row for the given status, dims the other two, then filters the list. A null
     * or empty status, or any other value, leaves both the style and the list unchanged.
     */
    protected void changeStyleOfButtons(String status) {
        if (!TextUtils.isEmpty(status)) {

            if (status.equalsIgnoreCase("complete")) {

                if (gradientDrawableEnabled != null) {
                    llCompleted.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llPending.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvCompLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.module_text_color));
                tvPendingLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvCompNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), status);
            } else if (status.equalsIgnoreCase("pending")) {
                if (gradientDrawableEnabled != null) {
                    llPending.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvPendingLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), status);
            } else if (status.equalsIgnoreCase("all")) {
                if (gradientDrawableEnabled != null) {
                    llAll.setBackground(gradientDrawableEnabled);
                }
                if (gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llPending.setBackground(gradientDrawableDisabled);
                }
                tvAllLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvPendingLabel.setTextColor(ContextCompat.getColor(SubModuleActivity.this, R.color.black));
                tvAllNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
                getSortedArraylist(subModuleModel.getMeterialUtilityArrayList(), status);
            }
        }
    }

    /**
     * Refills the shown list from the given source, keeping completed materials for "complete",
     * the rest for "pending" and every one for "all"; any other status leaves the list empty. The
     * source must not be this.meterialUtilityArrayList itself, since the clear below would empty
     * it before the copy.
     */
    protected void getSortedArraylist(ArrayList<MeterialUtility> meterialUtilityArrayList, String status) {
        this.meterialUtilityArrayList.clear();
        if (status.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (meterialUtility.getIsComplete()) {
                    this.meterialUtilityArrayList.add(meterialUtility);
                }
            }
        } else if (status.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                if (!meterialUtility.getIsComplete()) {
                    this.meterialUtilityArrayList.add(meterialUtility);
                }
            }
        } else if (status.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility = meterialUtilityArrayList.get(i);
                this.meterialUtilityArrayList.add(meterialUtility);
            }
        }
        // An empty result hides the list and shows a message: the completed message for
        // "complete", and the pending message for both "pending" and "all".
        if (this.meterialUtilityArrayList == null || this.meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            if (status.equalsIgnoreCase("complete")) {
                tvNoDataFound.setText(getString(R.string.no_complete_material_message));
            } else {
                tvNoDataFound.setText(getString(R.string.no_pending_material_message));
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
        if (subModuleModel != null) {
            subModulePagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the chosen status before styling, so onResume reapplies it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
     * Clears the open flag only on materials in the shown list, not on those filtered out.
     */
    protected void setIsOpenFalse() {
        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }
}
