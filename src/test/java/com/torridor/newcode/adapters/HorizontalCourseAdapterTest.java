package com.torridor.newcode.adapters;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.Suggestions.Suggestion_Main_Activity;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.home.AllGroupsActivity;
import com.ChapterVitamin.home.All_Video_Audio_BucketActivity;
import com.ChapterVitamin.home.AssessmentListActivity;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;
import com.ChapterVitamin.nomination.networks.apiCalls.GenericApiCall;
import com.ChapterVitamin.play_video.Link_Activity;
import com.ChapterVitamin.utility.DialogUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.GamificationTemplate.activities.adapters.GamificationMainActivity;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HorizontalCourseAdapterTest {

    private HomeActivity home;

    /** Signs in as a user of stubs/data.json the way the start finds a signed-in phone. */
    public static void signInAs(String user, String pass) {
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.startServer();
        context.getSharedPreferences("prefdata", Context.MODE_PRIVATE).edit()
                .putString("id", Base64.encodeToString(user.getBytes(), Base64.NO_WRAP)).commit();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("username", user));
        params.add(new BasicNameValuePair("password", pass));
        final String[] reply = new String[1];
        new GenericApiCall(context, APIUtility.LOGIN, params, new BaseApiCall.OnApiCallCompleteListener() {
            public void onSuccess(Object object) { reply[0] = (String) object; }
            public void onError(ErrorModel errorModel) { }
        }).execute();
        AppTestSupport.idle();
        DataBase.getInstance(context).addLoginData(user, pass, reply[0]);
        Utils.callInvalidSession(context, true);
    }

    private void startHome() {
        DialogUtils.isDeclarationShow = false;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
    }

    private void tap(String courseName) {
        shadowOf(home).clearNextStartedActivities();
        RecyclerView rv = home.findViewById(R.id.rv_courses);
        int pos = 0;
        while (!HomeActivity.courseUtilities.get(pos).getCourse_name().equals(courseName)) pos++;
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        AppTestSupport.idle();
    }

    private Intent open(String courseName) {
        tap(courseName);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void inAppCourseTypesOpenTheirScreens() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        startHome();
        Intent intent = open("Team Talk");
        assertScreen(AllGroupsActivity.class, intent);
        TextView body = Robolectric.buildActivity(AllGroupsActivity.class, intent).setup().get().findViewById(R.id.tv_body);
        assertEquals("Ask and answer\n2030-12-31", body.getText().toString());
        intent = open("Quick Capsule");
        assertScreen(IntroductionActivity.class, intent);
        assertEquals("Quick Capsule", intent.getStringExtra("courseName"));
        assertScreen(Suggestion_Main_Activity.class, open("Ask Us"));
        assertScreen(AssessmentListActivity.class, open("Assessments"));
        assertScreen(CourseDashboardActivity.class, open("My Snapshot"));
        assertScreen(EventCalendarActivity.class, open("Events"));
        assertScreen(MaterialsLeaderboardActivity.class, open("Leaderboards"));
        assertScreen(All_Video_Audio_BucketActivity.class, open("AV Library"));
    }

    @Test
    public void serverCoursesOpenByTheirModules() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        startHome();
        Intent intent = open("Sales Basics");
        assertScreen(ModuleListActivityNew.class, intent);
        assertEquals(3, HomeActivity.courseUtilities.get(0).getModulesUtilityArrayList().size());
        intent = open("Product Sheet");
        assertScreen(Link_Activity.class, intent);
        assertEquals("1012", ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_id());
        assertScreen(GamificationMainActivity.class, open("Sales Quest"));
        intent = open("Leadership Track");
        assertScreen(SubCourseListingScreen.class, intent);
    }

    @Test
    public void mandatoryCourseIsBlockedUntilTheOnesBeforeAreDone() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        startHome();
        assertNull(open("Onboarding"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.please_complete_course), message.getText().toString());
    }

    @Test
    public void linkCoursesOpenTheLinkViewer() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        startHome();
        Intent intent = open("Useful Links");
        assertScreen(ModuleActivity.class, intent);
        assertTrue(intent.getBooleanExtra("is_link", false));
        intent = open("Policy Page");
        assertScreen(Link_Activity.class, intent);
        assertEquals("https://example.com/policy", ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_media_file_url());
        intent = open("Photo Wall");
        assertEquals("https://example.com/photos", intent.getStringExtra("url"));
        assertEquals("https://example.com/extra", open("Extra Modules").getStringExtra("url"));

        tap("Store Audit");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        intent = shadowOf(home).getNextStartedActivity();
        assertScreen(Link_Activity.class, intent);
        assertEquals("https://example.com/audit", ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_media_file_url());
    }

    @Test
    public void outsideCoursesHandTheIntentToTheSystem() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        startHome();
        assertEquals("https://example.com/files?user_id=101&organization_id=5", open("Shared Files").getDataString());
        assertEquals("https://example.com", open("Company Site").getDataString());
        Intent chooser = open("Admissions");
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("admin@northwind.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://example.com/ask", open("Ask Mobile").getDataString());
        assertEquals("market://details?id=com.example.partner", open("Partner App").getDataString());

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
        signInAs("kiran@example.com", "kiran@123");
        startHome();
        assertNull(open("Sales Basics"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please certify first.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_yes)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertScreen(ModuleListActivityNew.class, shadowOf(home).getNextStartedActivity());
        assertScreen(Link_Activity.class, open("Product Sheet"));
    }
}
