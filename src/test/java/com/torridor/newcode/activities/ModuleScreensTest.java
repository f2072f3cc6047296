/*
 * Opens the module screens with the extras the app itself sends, all on course 1 for user 101.
 * Set-up signs in, loads courses into HomeActivity.courseUtilities and records course 1's index
 * there, which each screen receives as its "position" extra and uses to find the course. The tests
 * check the lists, the all, completed and pending filters with their counters, the drawer, leaving
 * and returning, search, back, and that missing modules, sub-modules or courses make a screen fall
 * back or finish instead of crashing. Filters replace the contents of meterialUtilityArrayList, so
 * each assertion reads the list as the last filter left it.
 */
package com.torridor.newcode.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The module screens opened as the app opens them, on course 1 of the stand-in (user 101). */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int position;

    @Before
    public void setUp() {
        AppTestSupport.signIn(app);
        AppTestSupport.loadCourses(app);
        position = -1;
        // Keeps the last matching index; the assertion fails if course 1 is missing.
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++)
            if (HomeActivity.courseUtilities.get(i).getCourse_id().equals("1")) position = i;
        assertTrue(position >= 0);
    }

    /**
     * Every screen gets course 1's index under "position", the way the app's own callers pass it.
     */
    private Intent intent(Class<?> screen) {
        return new Intent(app, screen).putExtra("position", position);
    }

    private static List<String> titles(List<MeterialUtility> list) {
        List<String> titles = new ArrayList<>();
        for (MeterialUtility m : list) titles.add(m.getTitle());
        return titles;
    }

    private static String counters(TextView all, TextView comp, TextView pend) {
        // Reads as all/completed/pending, e.g. "4/3/1" for four materials with three done and one
        // pending.
        return all.getText() + "/" + comp.getText() + "/" + pend.getText();
    }

    /** HorizontalCourseAdapter's extras: the course's first module, header hidden as a link. */
    @Test
    public void moduleScreenListsFirstModuleAndFilters() {
        // is_link true hides the module header, as the checks below show.
        Intent intent = intent(ModuleActivity.class).putExtra("course", HomeActivity.courseUtilities.get(position)).putExtra("is_link", true);
        ModuleActivity a = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
        AppTestSupport.idle();
        assertEquals("Getting Started", a.tvTitle.getText().toString());
        assertEquals(View.GONE, a.llModule.getVisibility());
        assertEquals("[Welcome Video, Sales Handbook, Basics Quiz, Pitch Audio]", titles(a.meterialUtilityArrayList).toString());
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
        // Four materials split into three completed and one pending, so the counts add up.
        assertEquals("4/3/1", counters(a.tvAllNo, a.tvCompNo, a.tvPendingNo));

        a.llPending.performClick();
        assertEquals("[Pitch Audio]", titles(a.meterialUtilityArrayList).toString());
        // The pending label is then checked for 3:1 contrast against the primary colour, the WCAG
        // minimum for large text; the drawer e-mail check uses 4.5:1, the normal-text minimum.
        assertEquals(a.getResources().getColor(R.color.module_text_color), a.tvPendingLabel.getCurrentTextColor());
        // the selected label reads on the brand colour, the drawer's e-mail on white
        assertTrue(ColorUtils.calculateContrast(a.tvPendingLabel.getCurrentTextColor(), Utils.getColorPrimary()) >= 3);
        a.llCompleted.performClick();
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());
        // A non-empty filter result keeps the no-data message hidden.
        assertEquals(View.GONE, a.tvNoDataFound.getVisibility());

        Fragment drawer = a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        assertEquals("Asha", ((TextView) drawer.getView().findViewById(R.id.tv_drawer_name)).getText().toString());
        assertTrue(ColorUtils.calculateContrast(((TextView) drawer.getView().findViewById(R.id.tv_drawer_email)).getCurrentTextColor(), Color.WHITE) >= 4.5);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu));
        // Advancing the looper clock by a second lets the drawer's timed slide run past its
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.mDrawer.computeScroll(); // the slide's step a frame would run
        AppTestSupport.idle();
        assertTrue(a.mDrawer.isDrawerOpen(Gravity.LEFT));
    }

    /** ApiCallUtils.OpenModuleActivity's extras; "x out of y completed", search and back. */
    @Test
    public void newModuleScreenShowsCompletionSearchAndBack() {
        Intent intent = intent(NewModuleActivity.class).putExtra("mod_id", "103").putExtra("sub_mod_name", "").putExtra("is_link", false);
        ActivityController<NewModuleActivity> controller = Robolectric.buildActivity(NewModuleActivity.class, intent).setup();
        NewModuleActivity a = controller.get();
        AppTestSupport.idle();
        assertEquals("Practice", a.tvTitle.getText().toString());
        // The pager starts on index 2, module 103's place in the course's module list.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals("2 out of 3 completed", ((TextView) a.findViewById(R.id.tv_item_no)).getText().toString().trim());
        // Three materials: two completed, one pending, matching the text above.
        assertEquals("3/2/1", counters(a.tvAllNo, a.tvCompNo, a.tvPendingNo));
        a.llPending.performClick();
        assertEquals("[Final Quiz]", titles(a.meterialUtilityArrayList).toString());
        controller.pause().stop().restart().start().resume();   // leaving and coming back keeps the module's count
        // The pending filter chosen before leaving is still applied after the return.
        assertEquals("[Final Quiz]", titles(a.meterialUtilityArrayList).toString());
        assertEquals("2 out of 3 completed", ((TextView) a.findViewById(R.id.tv_item_no)).getText().toString().trim());

        a.findViewById(R.id.search_img).performClick();
        AppTestSupport.idle();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is built from the intent the module screen started.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.recyclerView);
        int all = rv.getAdapter().getItemCount();
        ((EditText) s.findViewById(R.id.et_search)).setText("quiz");
        // The count is read straight after setText with no idling, so filtering happens as the
        // text changes; "quiz" keeps some materials but not all.
        int found = rv.getAdapter().getItemCount();
        assertTrue(found > 0 && found < all);

        // Back closes the module screen itself rather than starting another.
        a.back.performClick();
        assertTrue(a.isFinishing());
    }

    /** A module id the course lacks, a course without modules, or no courses at all: the screen does not crash. */
    @Test
    public void newModuleScreenCopesWithMissingModules() {
        NewModuleActivity a = Robolectric.buildActivity(NewModuleActivity.class, intent(NewModuleActivity.class).putExtra("mod_id", "999")).setup().get();
        // An id the course lacks falls back to the first module's materials.
        assertEquals("[Welcome Video, Sales Handbook, Basics Quiz, Pitch Audio]", titles(a.meterialUtilityArrayList).toString());
        CourseUtility empty = new CourseUtility();
        // A course object with no modules, sent as the "course" extra without a position, gives an
        // empty list.
        a = Robolectric.buildActivity(NewModuleActivity.class, new Intent(app, NewModuleActivity.class).putExtra("course", empty)).setup().get();
        assertTrue(a.meterialUtilityArrayList.isEmpty());
        HomeActivity.courseUtilities.clear();
        // With no courses loaded the screen finishes instead of looking up the position.
        assertTrue(Robolectric.buildActivity(NewModuleActivity.class, intent(NewModuleActivity.class).putExtra("mod_id", "103")).setup().get().isFinishing());
    }

    /** The sub-module screen lists exactly the sub-module's materials and filters within them. */
    @Test
    public void subModuleScreenListsAndFiltersItsOwnMaterials() {
        // Opened as the app opens it: the module's introduction lists its sub-modules.
        ModulesUtility module = HomeActivity.courseUtilities.get(position).getModulesUtilityArrayList().get(1);
        // Module index 1 is the one with sub-modules; its introduction lists them as rows in
        // ll_sub_modules.
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, new Intent(app, IntroductionActivity.class)
                .putExtra("module", module).putExtra("courseName", module.getCourse_name())).setup().get();
        ((ViewGroup) intro.findViewById(R.id.ll_sub_modules)).getChildAt(0).performClick();
        Intent intent = shadowOf(intro).getNextStartedActivity();
        // Tapping the first row opens sub-module 201 of module 102.
        assertEquals("102/201", intent.getStringExtra("mod_id") + "/" + intent.getStringExtra("sub_mod_id"));
        SubModuleActivity a = Robolectric.buildActivity(SubModuleActivity.class, intent).setup().get();
        AppTestSupport.idle();
        assertEquals("Part A", a.tvTitle.getText().toString());
        assertEquals("[Customer Survey, Key Terms]", titles(a.meterialUtilityArrayList).toString());
        assertEquals("2/1/1", counters(a.tvAllNo, a.tvCompNo, a.tvPendingNo));
        // The screen lists only the sub-module's two materials, while modulesUtility still holds
        // all four of the module's.
        assertEquals(4, a.modulesUtility.getMeterialUtilityArrayList().size());

        a.llCompleted.performClick();
        // Filters work within the sub-module: one of its two materials is completed.
        assertEquals("[Customer Survey]", titles(a.meterialUtilityArrayList).toString());
        a.llAll.performClick();
        // All restores both materials.
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());

        // The same intent is reused with only the sub-module changed; sub-module 202 has no
        // completed material, so the filter empties the list and shows the no-completed message.
        intent.putExtra("sub_mod_id", "202");
        SubModuleActivity b = Robolectric.buildActivity(SubModuleActivity.class, intent).setup().get();
        b.llCompleted.performClick();
        assertTrue(b.meterialUtilityArrayList.isEmpty());
        assertEquals(View.VISIBLE, b.tvNoDataFound.getVisibility());
        assertEquals(b.getString(R.string.no_complete_material_message), b.tvNoDataFound.getText().toString());

        // an unknown sub-module, or no courses after the process came back: the screen closes
        intent.putExtra("sub_mod_id", "999");
        assertTrue(Robolectric.buildActivity(SubModuleActivity.class, intent).setup().get().isFinishing());
        HomeActivity.courseUtilities.clear();
        assertTrue(Robolectric.buildActivity(SubModuleActivity.class, intent).setup().get().isFinishing());
    }
}
