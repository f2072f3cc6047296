/*
 * Robolectric tests for the module-list, multi-module and module-tab screens. The screens are
 * built directly from intents that carry "position" and "course" extras, not reached by clicking
 * through home. Each test signs in and loads courses into the static HomeActivity.courseUtilities.
 * open then finds the named course in that list and builds the screen with its index and object.
 * text, rows and tap read a TextView's text, count a RecyclerView's items, and click a laid-out
 * row. The tests cover counts, tab filtering, navigation, fallbacks for odd input and the ending
 * of a repeating toast.
 */
package com.torridor.newcode.newdes.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.SearchActivity;
import com.torridor.newcode.capsule.activities.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import testsupport.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewdesScreensTest {
    /**
     * The application context serves only to address the intents; the screens themselves are built
     * by Robolectric.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** AppTestSupport.signIn and loadCourses for another stand-in user. */
    /** Opens a screen with "position" and "course", as ApiCallUtils.openMaterial does. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, String courseName) {
        // The index found here is sent as "position", so a screen that reads the static list by
        // position sees the same course that is sent as "course".
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
            CourseUtility c = HomeActivity.courseUtilities.get(i);
            if (c.getCourse_name().equals(courseName)) {
                ActivityController<T> controller = Robolectric.buildActivity(screen,
                        new Intent(context, screen).putExtra("position", i).putExtra("course", c)).setup();
                AppTestSupport.idle();
                return controller;
            }
        }
        // A missing course name fails the test with its name instead of building a screen without
        // data.
        throw new AssertionError("no course " + courseName);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Works only for rows already laid out; for any other position
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void tap(Activity a, int id, int row) {
        ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void moduleListTapOpensIntroduction() {
        AppTestSupport.signIn(context);
        AppTestSupport.loadCourses(context);
        ActivityController<ModuleListActivityNew> controller = open(ModuleListActivityNew.class, "Sales Basics");
        ModuleListActivityNew list = controller.get();
        assertEquals("Sales Basics", text(list, R.id.title));
        // The header total and the adapter count must agree on the course's three modules.
        assertEquals("Total: 3", text(list, R.id.tv_item_no));
        assertEquals(3, rows(list, R.id.rv_mod));
        tap(list, R.id.rv_mod, 1);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        assertEquals("Sales Basics", text(intro, R.id.tv_course_name));
        assertEquals("Deep Dive", text(intro, R.id.tv_module_name));

        // Back on the list, the module's progress is recounted from its materials (100, 0, 30, 0 -> 100, 100, 30, 0).
        list.mCourseUtility.getModulesUtilityArrayList().get(1).getMeterialUtilityArrayList().get(1).setCurrent_complete_per("100");
        // The stop and restart cycle runs the screen's restart and resume callbacks, which recount
        // progress; without it the bar keeps its first value.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.idle();
        RecyclerView rv = list.findViewById(R.id.rv_mod);
        // (100 + 100 + 30 + 0) / 4 = 57.5, and the bar reads 57, so the fractional part is dropped
        // rather than rounded up.
        assertEquals(57, ((ProgressBar) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.progressModule)).getProgress());
    }

    @Test
    public void multiModuleTabsFilterModules() {
        // The learner's "Sales Basics" modules stand at 87, 32 and 66 %; "Product Sheet"'s one module at 100 %.
        AppTestSupport.signIn(context);
        AppTestSupport.loadCourses(context);
        MultiModuleActivityNew screen = open(MultiModuleActivityNew.class, "Sales Basics").get();
        TabLayout tabs = screen.findViewById(R.id.tabModules);
        // Tab 0 lists all three modules. At 87, 32 and 66 % none is at 100, so tab 1 is empty and
        // tab 2 holds all three.
        assertEquals(3, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(1).select();
        assertEquals(0, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(2).select();
        assertEquals(3, rows(screen, R.id.recyclerModule));
        // Lets the rows rebuilt for tab 2 lay out, so that row 2 has a view holder to click.
        AppTestSupport.idle();
        tap(screen, R.id.recyclerModule, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());

        screen = open(MultiModuleActivityNew.class, "Product Sheet").get();
        tabs = screen.findViewById(R.id.tabModules);
        tabs.getTabAt(2).select();
        // Product Sheet's one module is at 100 %, so it moves from tab 2 to tab 1, which shows
        // that tab 1 means complete and tab 2 means pending.
        assertEquals(0, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(1).select();
        assertEquals(1, rows(screen, R.id.recyclerModule));
    }

    @Test
    public void moduleActivityTestCountsAndFiltersMaterials() {
        // "Onboarding" has one module: "Week 1" with one finished and one open material.
        AppTestSupport.signIn(context);
        AppTestSupport.loadCourses(context);
        ModuleActivityTest screen = open(ModuleActivityTest.class, "Onboarding").get();
        TabLayout tabs = screen.findViewById(R.id.tabModules);
        // Each tab label holds its name, a newline and the matching material count, so it must
        // agree with the row counts asserted below.
        assertEquals("All \n2", tabs.getTabAt(0).getText().toString());
        assertEquals("Completed \n1", tabs.getTabAt(1).getText().toString());
        assertEquals("Pending \n1", tabs.getTabAt(2).getText().toString());
        assertEquals(2, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(1).select();
        assertEquals(1, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(2).select();
        assertEquals(1, rows(screen, R.id.recyclerModule));
    }

    /** A position outside the course list falls back to the "course" extra; no module list or an empty completion value still opens. */
    @Test
    public void screensOpenOnOutOfRangePositionsAndSparseCourses() {
        AppTestSupport.signIn(context);
        AppTestSupport.loadCourses(context);
        CourseUtility course = null;
        for (CourseUtility c : HomeActivity.courseUtilities) if (c.getCourse_name().equals("Sales Basics")) course = c;
        // An empty completion value on one module must not stop filtering; that module lands in
        // tab 2 with the other two, which leaves tab 1 at zero.
        course.getModulesUtilityArrayList().get(0).setCompletion_per("");
        // Position 999 is beyond the list, so the title can only come from the "course" extra.
        Intent intent = new Intent(context, MultiModuleActivityNew.class).putExtra("position", 999).putExtra("course", course);
        MultiModuleActivityNew screen = Robolectric.buildActivity(MultiModuleActivityNew.class, intent).setup().get();
        assertEquals("Sales Basics", text(screen, R.id.title));
        TabLayout tabs = screen.findViewById(R.id.tabModules);
        tabs.getTabAt(1).select();
        assertEquals(0, rows(screen, R.id.recyclerModule));
        tabs.getTabAt(2).select();
        assertEquals(3, rows(screen, R.id.recyclerModule));

        CourseUtility bare = new CourseUtility();
        bare.setCourse_name("Bare");
        // A course with a null module list still builds the screen, with its title and zero rows.
        bare.setModulesUtilityArrayList(null);
        ModuleListActivityNew list = Robolectric.buildActivity(ModuleListActivityNew.class,
                new Intent(context, ModuleListActivityNew.class).putExtra("position", 999).putExtra("course", bare)).setup().get();
        assertEquals("Bare", text(list, R.id.title));
        assertEquals(0, rows(list, R.id.rv_mod));
    }

    @Test
    public void headerSearchesAndGoesBack() {
        AppTestSupport.signIn(context);
        AppTestSupport.loadCourses(context);
        ModuleListActivityNew screen = open(ModuleListActivityNew.class, "Sales Basics").get();
        // The search icon starts SearchActivity after idling, and back finishes the screen; no
        // toast appears for this user.
        screen.findViewById(R.id.search_img).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void organization21SeesPhoneToast() throws InterruptedException {
        AppTestSupport.signIn(context, "dev@example.com", "dev@123");
        AppTestSupport.loadCourses(context);
        // Counts the live "Timer-" threads first, so the check at the end measures only the timers
        // this screen started.
        long timers = AppTestSupport.threads("Timer-");
        ActivityController<ModuleListActivityNew> controller = open(ModuleListActivityNew.class, "Sales Basics");
        // The toast comes from a timer thread rather than at once, so this loop polls for up to
        // about one second (50 × 20 ms), idling the looper each time.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        // The toast has a custom view, and its tv_mob text carries the organization's phone
        // number.
        assertEquals("1800-200-300", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_mob)).getText().toString());
        controller.pause().stop().destroy();   // the repeating toast ends with the screen
        // After destroy, this loop waits up to about one second (100 × 10 ms) for the timer thread
        // to end, then expects the count back at its baseline.
        for (int i = 0; i < 100 && AppTestSupport.threads("Timer-") > timers; i++) Thread.sleep(10);
        assertEquals(timers, AppTestSupport.threads("Timer-"));
    }
}
