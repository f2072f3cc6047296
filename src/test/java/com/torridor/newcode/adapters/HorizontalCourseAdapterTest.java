/*
 * Robolectric tests that drive the home screen's course list and check where each course row
 * leads. Each test signs in through AppTestSupport and builds HomeActivity. It then clicks a row
 * by course name and inspects what the click produced: the next started intent, a dialog or a
 * toast. tap finds the row, open returns the intent it started, and name and screen shorten that
 * intent to a simple class name. url reads the link from the serialized MeterialUtility extra. The
 * row lookup reads the static HomeActivity.courseUtilities, which the activity fills during setup.
 */
package com.torridor.newcode.adapters;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.home.AllGroupsActivity;
import com.ChapterVitamin.utility.DialogUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import testsupport.AppTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HorizontalCourseAdapterTest {

    /**
     * The activity every helper clicks and reads through; startHome builds it before each test,
     * and the organization 72 test replaces it after signing in as another user.
     */
    private HomeActivity home;

    @Before
    public void startHome() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        // A static flag outlives a single test in the same JVM, so it is set to false before each
        // HomeActivity build to give every test the same starting state.
        DialogUtils.isDeclarationShow = false;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets pending main-looper and loading work finish, so the static course list and the
        // RecyclerView rows exist before any test taps.
        AppTestSupport.idle();
    }

    private void tap(String courseName) {
        // Clears intents started earlier, so the getNextStartedActivity call in open reports only
        // what this click launched, or null when it launched nothing.
        shadowOf(home).clearNextStartedActivities();
        RecyclerView rv = home.findViewById(R.id.rv_courses);
        int pos = 0;
        while (!HomeActivity.courseUtilities.get(pos).getCourse_name().equals(courseName)) pos++;
        rv.scrollToPosition(pos);
        // scrollToPosition only requests a layout; idling the main looper performs it, so the next
        // line gets a bound holder instead of null for rows that were off screen.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        AppTestSupport.idle();
    }

    private Intent open(String courseName) {
        tap(courseName);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        // The greedy pattern removes everything up to the last dot, e.g.
        // "com.torridor.newcode.activities.HomeActivity" becomes "HomeActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private String screen(String courseName) {
        return name(open(courseName));
    }

    private static String url(Intent intent) {
        return ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_media_file_url();
    }

    /** Course images load through one shared loader, not a new one (with its own threads) per row. */
    @Test
    public void courseImagesShareOneLoader() {
        // Counts the loader's dispatcher threads before rebinding; the assertion below allows at
        // most one more, so six rows that each created their own loader would fail it.
        long loaders = AppTestSupport.threads("Picasso-Dispatcher");
        // Gives the first six courses local file image paths, so each rebound row issues an image
        // load.
        for (int i = 0; i < 6; i++) HomeActivity.courseUtilities.get(i).setImage("file:///nowhere/course" + i + ".png");
        RecyclerView rv = home.findViewById(R.id.rv_courses);
        rv.getAdapter().notifyDataSetChanged();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.threads("Picasso-Dispatcher") <= loaders + 1);
    }

    @Test
    public void inAppCourseTypesOpenTheirScreens() {
        Intent intent = open("Team Talk");
        // Replays the started intent into AllGroupsActivity and checks the first two list items it
        // builds from the extras.
        ListView rows = Robolectric.buildActivity(AllGroupsActivity.class, intent).setup().get().findViewById(R.id.lv_items);
        assertEquals("Ask and answer", rows.getAdapter().getItem(0));
        assertEquals("2030-12-31", rows.getAdapter().getItem(1));
        intent = open("Quick Capsule");
        assertEquals("IntroductionActivity", name(intent));
        assertEquals("Quick Capsule", intent.getStringExtra("courseName"));
        assertEquals("Suggestion_Main_Activity", screen("Ask Us"));
        assertEquals("AssessmentListActivity", screen("Assessments"));
        assertEquals("CourseDashboardActivity", screen("My Snapshot"));
        assertEquals("EventCalendarActivity", screen("Events"));
        assertEquals("MaterialsLeaderboardActivity", screen("Leaderboards"));
        assertEquals("All_Video_Audio_BucketActivity", screen("AV Library"));
    }

    @Test
    public void serverCoursesOpenByTheirModulesUnlessBlocked() {
        // Server courses go to different screens: a multi-module course to the module list, a
        // one-material course straight to its material (id 1012), others to the game or sub-course
        // screens.
        assertEquals("ModuleListActivityNew", screen("Sales Basics"));
        Intent intent = open("Product Sheet");
        assertEquals("1012", ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_id());
        assertEquals("GamificationMainActivity", screen("Sales Quest"));
        assertEquals("SubCourseListingScreen", screen("Leadership Track"));
        assertNull(open("Onboarding")); // mandatory: Sales Basics before it is not completed
        // A blocked mandatory course starts nothing; the reason shows as the message view of the
        // latest dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.please_complete_course), message.getText().toString());
    }

    @Test
    public void linkCoursesOpenTheLinkViewer() {
        Intent intent = open("Useful Links");
        assertEquals("ModuleActivity", name(intent));
        assertTrue(intent.getBooleanExtra("is_link", false));
        assertEquals("https://example.com/policy", url(open("Policy Page")));
        assertEquals("https://example.com/photos", open("Photo Wall").getStringExtra("url"));
        assertEquals("https://example.com/extra", open("Extra Modules").getStringExtra("url"));

        // Store Audit does not open directly at first; it requests fine location, and the test
        // then grants it, enables the network provider and feeds the result back with request code
        // 1001.
        tap("Store Audit");
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        assertEquals(fine, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared again so the following assertion sees only the intent that the permission result
        // launched.
        shadowOf(home).clearNextStartedActivities();
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(home.getApplication()).grantPermissions(fine);
        home.onRequestPermissionsResult(1001, new String[]{fine}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("https://example.com/audit", url(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void outsideCoursesHandTheIntentToTheSystem() {
        // External courses start system intents; this one expects the user and organization ids
        // appended as query parameters.
        assertEquals("https://example.com/files?user_id=101&organization_id=5", open("Shared Files").getDataString());
        assertEquals("https://example.com", open("Company Site").getDataString());
        // The outer intent carries the send intent under EXTRA_INTENT, and the test checks that
        // inner action and the first recipient.
        Intent mail = open("Admissions").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("admin@northwind.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://example.com/ask", open("Ask Mobile").getDataString());
        assertEquals("market://details?id=com.example.partner", open("Partner App").getDataString());

        // With no app registered for that package, the click starts nothing and toasts;
        // registering a MAIN/LAUNCHER activity for it makes the same click start that component.
        assertNull(open("Live Class"));
        assertEquals("Sorry! You cannot use this feature", ShadowToast.getTextOfLatestToast());
        ComponentName zoom = new ComponentName("us.zoom.diyaayaad.zoom1", "us.zoom.diyaayaad.zoom1.Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(zoom);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(zoom, filter);
        assertEquals(zoom, open("Live Class").getComponent());
    }

    @Test
    public void organization72MustCertifyBeforeACourseOpens() {
        // Signs in as a user of the organization in the test name and rebuilds home, because the
        // course list belongs to the signed-in user.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "kiran@example.com", "kiran@123");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        assertNull(open("Sales Basics"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with cb_yes unchecked only toasts and leaves the dialog open; after checking
        // it, submit closes the dialog and the blocked course opens.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please certify first.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_yes)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("ModuleListActivityNew", name(shadowOf(home).getNextStartedActivity()));
        // Once certified, Product Sheet opens its material screen without the dialog appearing
        // again.
        assertEquals("Link_Activity", screen("Product Sheet"));
    }
}
