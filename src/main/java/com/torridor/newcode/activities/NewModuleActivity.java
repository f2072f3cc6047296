/*
 * Shows the materials of one course module as a list with All, Completed and Pending filter
 * buttons, counts and a completion line. onCreate resolves the course from intent extras or
 * HomeActivity.courseUtilities and picks the module from "mod_id" or the first one. It copies the
 * course's modules into modulesUtilityList, chooses a submodule-grouped or flat adapter, and moves
 * the pager to the module. Both adapters are built over meterialUtilityArrayList, which
 * getSortedArraylist clears and refills from the current pager module's full list, so every filter
 * change and resume goes through it and then notifies. currentStatus keeps the last filter so
 * onResume can reapply it after reloading modules and refreshing counts.
 */
package com.torridor.newcode.activities;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ChapterVitamin.R;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.RevealAnimation;
import com.torridor.newcode.adapters.ModulePagerAdapter;
import com.torridor.newcode.adapters.MultiModuleAdapter;
import com.torridor.newcode.adapters.NewModuleMaterialAdapter;
import com.torridor.newcode.adapters.SubModuleGroupMaterialAdapter;
import com.torridor.newcode.fragments.NavigationDrawerFragment;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.Utils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * Receives app bar offsets to hide the module pager once scrolled far enough. One onClick serves
 * back, search and the three filter buttons.
 */
public class NewModuleActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView (R.id.back)
    ImageView back;
    @BindView (R.id.title)
    TextView tvTitle;
    @BindView (R.id.toolbar)
    Toolbar toolbar;
    @BindView (R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView (R.id.ll_sorting)
    LinearLayout llSorting;
    @BindView (R.id.tv_all_label)
    TextView tvAllLabel;
    @BindView (R.id.tv_all_no)
    TextView tvAllNo;
    @BindView (R.id.nested_sv)
    NestedScrollView nestedSV;

    @BindView (R.id.tv_comp_label)
    TextView tvCompLabel;
    @BindView (R.id.tv_comp_no)
    TextView tvCompNo;
    @BindView (R.id.tv_pending_label)
    TextView tvPendingLabel;
    @BindView (R.id.tv_pending_no)
    TextView tvPendingNo;
    @BindView (R.id.ll_all)
    LinearLayout llAll;
    @BindView (R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView (R.id.ll_pending)
    LinearLayout llPending;
    @BindView (R.id.tv_no_data_found)
    TextView tvNoDataFound;
    @BindView (R.id.ll_module)
    LinearLayout llModule;

    @BindView (R.id.f_list_row_ll)
    ViewPager viewPager;
    /**
     * Built once in setDataInViews and shared by all three filter buttons. changeStyleOfButtons
     * gives the selected button the enabled shape and the other two the disabled one.
     */
    GradientDrawable gradientDrawableDisabled , gradientDrawableEnabled;
    /**
     * Running tally used only inside getCompletionInfo and reset to 0 there, so repeated resumes
     * do not add to the previous count.
     */
    private int completedStatusCount;
    protected ModulesUtility modulesUtility;
    /**
     * Stays "0" unless the "mod_id" extra is present.
     */
    protected String modId = "0";
    /**
     * Index into modulesUtilityList and the pager item chosen in onCreate; getCompletionInfo reads
     * it to pick the module it counts.
     */
    private int modulePosition = 0;
    DataBase mDatabase;
    protected NewModuleMaterialAdapter materialAdapter;
    protected ArrayList<ModulesUtility> modulesUtilityList = new ArrayList<>();
    /**
     * Passed to the adapters' constructors and afterwards only cleared and refilled in place,
     * never reassigned.
     */
    protected ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList < > ();
    protected SubModuleGroupMaterialAdapter subModuleGroupMaterialAdapter;
    protected MultiModuleAdapter multiModuleAdapter;
    /**
     * One of "all", "complete" or "pending". Set in onClick and reapplied by onResume; "all"
     * matches the button highlighted in setDataInViews.
     */
    private String currentStatus = "all";
    /**
     * Set by getSortedArraylist: true only after the "complete" filter, false after "pending" or
     * "all".
     */
    protected boolean isCompletedClicked;
    protected CourseUtility mCourseUtility;
    protected ModulePagerAdapter modulePagerAdapter;
    private NavigationDrawerFragment mDrawerFragment;
    /**
     * Navigation Drawer
     */
    @BindView (R.id.drawer_layout)
    DrawerLayout mDrawer;

    @BindView (R.id.ll_master_parent)
    LinearLayout llMasterParent;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_module);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        // Must come before any use of the @BindView fields, which setToolBar, setDataInViews and
        // setListeners all touch.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setToolBar();
        setDataInViews();
        setNavigationDrawer(toolbar);
        setListeners();
        setBrandLogo(findViewById(R.id.logoBranchImgView),
                findViewById(R.id.ll_branch));
        if (getIntent().hasExtra("course")) {
            mCourseUtility = (CourseUtility) getIntent().getSerializableExtra("course");
        }

        new RevealAnimation(mDrawer, getIntent(), this);

        // Without the home screen's course list the activity closes and returns at once, even when
        // a "course" extra was read above, so nothing below runs.
        if (HomeActivity.courseUtilities == null || HomeActivity.courseUtilities.size() == 0) {
            finish();
            return;
        }

        // A "position" extra overrides the "course" extra. The size check keeps the lookup inside
        // the list, e.g. position 3 needs at least 4 courses.
        if (getIntent().hasExtra("position") && HomeActivity.courseUtilities != null && HomeActivity.courseUtilities.size() > getIntent().getIntExtra("position", 0)) {
            mCourseUtility = HomeActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }

        if (getIntent().hasExtra("mod_id")) {
            modId = getIntent().getStringExtra("mod_id");
            if (mCourseUtility != null) {
                // The module and its pager index come from "mod_id". Without the extra, the first
                // module is used and modulePosition stays 0; a course without modules has none.
                modulesUtility = FlowingCourseUtils.getModuleFromCourse(mCourseUtility, modId);
                modulePosition = FlowingCourseUtils.getModulePosition(mCourseUtility, modId);
            }
        } else {
            if (mCourseUtility != null && !mCourseUtility.getModulesUtilityArrayList().isEmpty()) {
                modulesUtility = mCourseUtility.getModulesUtilityArrayList().get(0);
            }
        }

        // Modules of a flowing course hide the filter bar, and onCreate and onResume skip
        // filtering for them.
        if(modulesUtility != null && modulesUtility.getIs_flowing_course()){
            llSorting.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("is_link", false)) {
            llModule.setVisibility(View.GONE);
        }

        // When there is no course this list stays empty, so the pager and both adapters are never
        // created below.
        if (mCourseUtility != null) {
            modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
        }

        // Needs setToolBar to have run first, since getSupportActionBar only returns a bar after
        // setSupportActionBar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (modulesUtility != null) {
            tvTitle.setText(modulesUtility.getModule_name());
        }
        setPendingCompletedData();
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            setModuleViewpager();
            // A module whose if_submodule is "YES", in any case, gets the grouped adapter keyed by
            // the "sub_mod_id" extra. Every other module gets the flat adapter.
            if (modulesUtility != null && !TextUtils.isEmpty(modulesUtility.getIf_submodule()) && modulesUtility.getIf_submodule().equalsIgnoreCase("YES")) {
                subModuleId = getIntent().getStringExtra("sub_mod_id");
                subModuleGroupMaterialAdapter = new SubModuleGroupMaterialAdapter(meterialUtilityArrayList, subModuleId, recyclerView);
                recyclerView.setAdapter(subModuleGroupMaterialAdapter);
            } else {
                materialAdapter = new NewModuleMaterialAdapter(meterialUtilityArrayList);
                recyclerView.setAdapter(materialAdapter);
            }

            // The pager is still on item 0 here, because setCurrentItem runs later. Example: with
            // modulePosition 2 this first fills module 0's materials, and the block below then
            // replaces them with module 2's.
            if(modulesUtility != null && !modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), currentStatus);
            }

        }

        // Runs after onCreate returns and the list below has been refilled. It scrolls to whatever
        // is last in the list at that moment and does nothing when the list is empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
                    recyclerView.smoothScrollToPosition(meterialUtilityArrayList.size() - 1);
                }
            }
        }, 200);

        // The only call in this class that moves the pager, since its touch listener swallows
        // swipes.
        viewPager.setCurrentItem(modulePosition);

        // Replaces the list with the chosen module's complete, unfiltered materials for both
        // flowing and non-flowing modules; for flowing modules this is the only fill. Example: 6
        // materials with 2 complete shows all 6 here.
        if (meterialUtilityArrayList != null && modulesUtilityList.size() > modulePosition) {
            meterialUtilityArrayList.clear();
            meterialUtilityArrayList.addAll(modulesUtilityList.get(modulePosition).getMeterialUtilityArrayList());
            if(materialAdapter != null){
                materialAdapter.notifyDataSetChanged();
            }

            if(subModuleGroupMaterialAdapter != null){
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
            }

        }

        if(meterialUtilityArrayList != null) {
            materialListSize = meterialUtilityArrayList.size();
        }
    }

    /**
     * Size of the list at the end of onCreate and not updated afterwards in this class.
     * getCompletionInfo uses it as the denominator.
     */
    int materialListSize;

    /**
     * Counts the selected module's materials whose completion percentage text is exactly "100",
     * whatever filter the list shows; null entries are skipped. This is not the getIsComplete flag
     * the filter uses, so the two can disagree. Example: 4 such items and materialListSize 10 give
     * "4 out of 10 completed".
     */
    private void getCompletionInfo() {
        // Uses the selected module's full list while modulePosition is in range, and falls back to
        // the displayed, possibly filtered list otherwise.
        for (MeterialUtility materialUtility : modulesUtilityList.size() > modulePosition
                ? modulesUtilityList.get(modulePosition).getMeterialUtilityArrayList() : meterialUtilityArrayList) {
            if(materialUtility != null) {
                if (materialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
                    completedStatusCount++;
                }
            }
        }
        TextView tvMaterialInfo = findViewById(R.id.tv_item_no);
        tvMaterialInfo.setText(completedStatusCount+" out of "+materialListSize + " completed ");
        completedStatusCount = 0;
    }


    /**
     * Fills the three counters and their labels from the module itself, not from the filtered
     * list. Pending is total minus completed; a count above 1 gets "MATERIALS", and 0 or 1 gets
     * "MATERIAL". Example: 5 materials and 2 completed give 5, 2 "MATERIALS" and 3 "MATERIALS".
     */
    private void setPendingCompletedData() {
        if(modulesUtility != null) {

            if (modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllLabel.setText("ALL \n MATERIALS");
            }

            if (modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials() > 1) {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIALS");
            } else {
                tvPendingLabel.setText(getString(R.string.pend_text) + "\n MATERIAL");
            }


            if (modulesUtility.getCompletedMaterials() > 1) {
                tvCompLabel.setText(getString(R.string.comp_text) + "\n MATERIALS");
            } else {
                tvCompLabel.setText(getString(R.string.comp_text) + "\nMATERIAL");
            }

            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText(modulesUtility.getMeterialUtilityArrayList().size() + "");
                tvCompNo.setText(modulesUtility.getCompletedMaterials() + "");
                tvPendingNo.setText(modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials() + "");
            }
        }
    }

    /**
     * Picks the theme color from Utils when it is non-zero and falls back to the colorPrimary
     * resource. "All" starts with the enabled shape and the other two buttons with the
     * grey-bordered white one.
     */
    private void setDataInViews() {
        mDatabase = DataBase.getInstance(this);

        if (Utils.getColorPrimary() != 0) {
            gradientDrawableEnabled = createShapeByColor(Utils.getColorPrimary(), 50f, 1, Utils.getColorPrimary());
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        } else {
            gradientDrawableEnabled = createShapeByColor(ContextCompat.getColor(this, R.color.colorPrimary), 50f, 1, ContextCompat.getColor(this, R.color.colorPrimary));
            if (gradientDrawableEnabled != null) {
                llAll.setBackground(gradientDrawableEnabled);
            }
        }

        gradientDrawableDisabled = createShapeByColor(
                Color.WHITE,
                50f, 1, Color.GRAY);

        if (gradientDrawableDisabled != null) {
            llCompleted.setBackground(gradientDrawableDisabled);
            llPending.setBackground(gradientDrawableDisabled);
        }

        TextView tvLabel = findViewById(R.id.tv_label);
        tvLabel.setText("Materials");

    }

    /**
     * Every listener is this activity, so all clicks arrive in onClick and are told apart by view
     * id.
     */
    private void setListeners() {
        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);
        llAll.setOnClickListener(this);
        ImageView ivSearch = findViewById(R.id.search_img);
        ivSearch.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Turns off the up arrow and home icon, so navigation relies on the back view and the drawer.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.light_gray));
    }




    private void setModuleViewpager() {
        modulePagerAdapter = new ModulePagerAdapter(modulesUtilityList, this);
        viewPager.setAdapter(modulePagerAdapter);
        // Swiping between modules is disabled; the pager consumes all touches
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    /**
     * Filled only for modules with submodules. It is null if the "sub_mod_id" extra is absent,
     * since getStringExtra returns null then.
     */
    private String subModuleId;

    @Override
    public void onOffsetChanged (AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Example: -350 hides the pager and turns the toolbar colorPrimary, while -200
        // shows the pager again.
        if (verticalOffset < -300) {
            viewPager.setVisibility(View.GONE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds no items yet still returns true, so the options menu is reported as present.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                supportFinishAfterTransition();
                this.onBackPressed();
                break;

            case R.id.action_menu:
                // Toggles the drawer from the left edge: it closes when open and opens otherwise.
                if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawer.openDrawer(Gravity.LEFT);
                }
                break;
            default:
                break;
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume () {
        super.onResume();

        // Reapplies the stored filter so a return from a material shows updated completion under
        // the same filter. Flowing modules only refresh. At most one adapter exists, so only one
        // of these two blocks acts.
        if(materialAdapter != null) {
            if (modulesUtility == null || !modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), currentStatus);
            } else {
                materialAdapter.notifyDataSetChanged();
            }
        }

        if(subModuleGroupMaterialAdapter != null) {
            if (modulesUtility == null || !modulesUtility.getIs_flowing_course()) {
                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), currentStatus);
            } else {
                subModuleGroupMaterialAdapter.notifyDataSetChanged();
            }
        }

        // The pager adapter exists only when the course had modules. The list is reloaded from the
        // course and the numbers rewritten, but the singular and plural labels from
        // setPendingCompletedData are not recomputed.
        if (modulePagerAdapter != null) {
            modulesUtilityList.clear();
            if (mCourseUtility != null) {
                modulesUtilityList.addAll(mCourseUtility.getModulesUtilityArrayList());
            }

            if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                tvAllNo.setText(modulesUtility.getMeterialUtilityArrayList().size() + "");
                tvCompNo.setText(modulesUtility.getCompletedMaterials() + "");
                tvPendingNo.setText(modulesUtility.getMeterialUtilityArrayList().size() - modulesUtility.getCompletedMaterials() + "");
            }
            modulePagerAdapter.notifyDataSetChanged();
        }

        // Rows are collapsed first. The completion text is computed last, over the selected
        // module's whole list rather than the filtered one.
        setIsOpenFalse();
        getCompletionInfo();

    }

    /**
     * Highlights the chosen button, greys the other two, then filters the current pager module's
     * full list. An empty or unknown status changes nothing at all.
     */
    protected void changeStyleOfButtons(String status) {

        if (!TextUtils.isEmpty(status)) {

            if (status.equalsIgnoreCase("complete")) {
                if(gradientDrawableEnabled != null) {
                    llCompleted.setBackground(gradientDrawableEnabled);
                }

                if(gradientDrawableDisabled != null) {
                    llPending.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvCompNo.setBackgroundResource(R.drawable.comp_text_circle_bg);

                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), status);
            } else if (status.equalsIgnoreCase("pending")) {
                if(gradientDrawableEnabled != null) {
                    llPending.setBackground(gradientDrawableEnabled);
                }

                if(gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llAll.setBackground(gradientDrawableDisabled);
                }
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingNo.setBackgroundResource(R.drawable.comp_text_circle_bg);

                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                tvAllNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), status);

            } else if (status.equalsIgnoreCase("all")) {

                if(gradientDrawableEnabled != null) {
                    llAll.setBackground(gradientDrawableEnabled);
                }

                if(gradientDrawableDisabled != null) {
                    llCompleted.setBackground(gradientDrawableDisabled);
                    llPending.setBackground(gradientDrawableDisabled);
                }

                tvAllLabel.setTextColor(ContextCompat.getColor(this, R.color.module_text_color));
                tvCompLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvPendingLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvAllNo.setBackgroundResource(R.drawable.comp_text_circle_bg);

                tvPendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                tvCompNo.setBackgroundResource(R.drawable.comp_text_disable_bg);

                getSortedArraylist(modulesUtilityList.get(viewPager.getCurrentItem())
                        .getMeterialUtilityArrayList(), status);
            }
        }
    }

    /**
     * Always rebuilds from the full source list, so filters never stack. A status other than the
     * three leaves the list empty and shows the no-data text.
     */
    protected void getSortedArraylist(ArrayList < MeterialUtility > updatedList, String status) {
        meterialUtilityArrayList.clear();
        if (status.equalsIgnoreCase("complete")) {
            isCompletedClicked = true;
            for (int i = 0; i < updatedList.size(); i++) {
                MeterialUtility materialUtility = updatedList.get(i);
                // Uses each material's completion flag. Example: 5 materials with 2 flagged give 2
                // under "complete", 3 under "pending" and 5 under "all".
                if (materialUtility.getIsComplete()) {
                    meterialUtilityArrayList.add(materialUtility);
                }
            }
        } else if (status.equalsIgnoreCase("pending")) {
            isCompletedClicked = false;
            for (int i = 0; i < updatedList.size(); i++) {
                MeterialUtility materialUtility = updatedList.get(i);
                if (!materialUtility.getIsComplete()) {
                    meterialUtilityArrayList.add(materialUtility);
                }
            }

        } else if (status.equalsIgnoreCase("all")) {
            isCompletedClicked = false;
            for (int i = 0; i < updatedList.size(); i++) {
                MeterialUtility materialUtility = updatedList.get(i);
                meterialUtilityArrayList.add(materialUtility);
            }
        }


        if (meterialUtilityArrayList == null || meterialUtilityArrayList.size() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            // Only "complete" gets its own empty message. "pending" and an empty "all" both show
            // the pending message.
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

        if(subModuleGroupMaterialAdapter != null){
            subModuleGroupMaterialAdapter.notifyDataSetChanged();
        }

        // The pager adapter is notified too, because its pages are built from the same modules.
        if(modulePagerAdapter != null){
            modulePagerAdapter.notifyDataSetChanged();
        }



    }

    /**
     * Each filter case stores its status before styling, so onResume reapplies the last choice.
     * Search logs an analytics event and then starts the search load through inherited fields for
     * the analytics manager and web services.
     */
    @Override
    public void onClick (View view) {
        switch (view.getId()) {

            case R.id.back:
                this.finish();
                break;
            case R.id.ll_all:
                currentStatus = "all";
                changeStyleOfButtons(currentStatus);
                break;
            case R.id.ll_completed:
                currentStatus = "complete";
                changeStyleOfButtons(currentStatus);
                break;
            case R.id.ll_pending:
                currentStatus = "pending";
                changeStyleOfButtons(currentStatus);
                break;
            case R.id.search_img:
                mixPanelManager.sendEvent(this, "Search");
                ApiCallUtils.getAllSearchMaterial(this, mDatabase, mWebServices);
                break;
        }
    }

    /**
     * Collapses only the rows in the displayed list, so materials hidden by the current filter
     * keep their open state.
     */
    protected void setIsOpenFalse() {

        for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
            meterialUtilityArrayList.get(i).setOpen(false);
        }
    }
}
