package com.torridor.newcode.server;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import com.ChapterVitamin.Materials.SubmitData;
import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.nomination.networks.api.*;
import com.ChapterVitamin.utility.*;
import com.torridor.newcode.interfaces.SpecificResponseListener;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.AppTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each ApiCallUtils call against the stand-in, and its offline, server-error and INVALID_SESSION paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallUtilsTest {
    private AppCompatActivity activity;
    private final WebServices ws = new WebServices();
    private DataBase db;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        db = DataBase.getInstance(activity);
        AppTestSupport.signIn(activity);
        AppTestSupport.loadCourses(activity);
    }

    private Intent next(String screen) {
        AppTestSupport.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(screen + " not started: " + intent, intent != null && intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    private static MeterialUtility material(String id) {
        return FlowingCourseUtils.getMaterialByMaterialId(id);
    }

    private static CourseUtility course(String id) {
        return FlowingCourseUtils.getCourseFromCourseId(id);
    }

    private static String toast() {
        AppTestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openCourseByItsModules() {
        ApiCallUtils.callModuleDataFromServer(activity, null, db, ws, course("1"), false);
        assertFalse(next("ModuleListActivityNew").getBooleanExtra("is_single_mod", true));
        ApiCallUtils.callModuleDataFromServer(activity, null, db, ws, course("3"), false);
        assertTrue(next("ModuleListActivityNew").getBooleanExtra("is_single_mod", false));
        ApiCallUtils.callModuleDataFromServer(activity, null, db, ws, course("4"), false);
        next("GamificationMainActivity");
        ApiCallUtils.callModuleDataFromServer(activity, null, db, ws, course("2"), false);
        assertEquals("1012", ((MeterialUtility) next("Link_Activity").getSerializableExtra("meterial_utility")).getMaterial_id());
    }

    @Test
    public void openModuleAndDeepLinkedMaterial() {
        ApiCallUtils.callMaterialDataFromServer(activity, db, ws, FlowingCourseUtils.getModuleFromCourse(course("1"), "103"));
        assertEquals("103", next("NewModuleActivity").getStringExtra("mod_id"));
        ApiCallUtils.callMaterialDataforDeeplinkFromServer(course("1"), MixPanelManager.getInstance(), activity, db, ws, "101", "1002");
        assertEquals("1002", ((MeterialUtility) next("Link_Activity").getSerializableExtra("meterial_utility")).getMaterial_id());
    }

    @Test
    public void listsFromServer() {
        ArrayList<ModulesUtility> recent = new ArrayList<>();
        ApiCallUtils.getAllRecentAssignedModule(activity, db, ws, null, recent);
        ArrayList<CourseUtility> dashboard = new ArrayList<>();
        ApiCallUtils.getDashboardData(activity, ws, null, dashboard);
        ApiCallUtils.getAllSearchMaterial(activity, db, ws);
        assertTrue(((ArrayList<?>) next("SearchActivity").getSerializableExtra("material_list")).size() > 20);
        assertEquals("101", recent.get(0).getModule_id());
        assertEquals(24, dashboard.size()); // and three requests whose reply is only validated:
        ApiCallUtils.getCertificateFromServer(activity, ws);
        ApiCallUtils.getMultiLangLabels(activity, db, ws);
        ApiCallUtils.getLearderBoradData(activity, db, ws);
        assertNull(toast());
        assertEquals("", WebServices.DEVICE_ERRORMSG);
    }

    @Test
    public void ranks() {
        final boolean[] told = new boolean[2];
        ArrayList<TopRanker> mine = ApiCallUtils.getLeaderboardData(new ApiCallUtils.RankInterface() {
            public void getMyRankData() { told[0] = true; }
        }, activity, ws, false);
        ApiCallUtils.getLeaderboardDataHome(new ApiCallUtils.LeaderBoardInterface() {
            public void setDataIntoDashBoard(ArrayList<TopRanker> list) { told[1] = !list.isEmpty(); }
        }, activity, ws);
        ApiCallUtils.getLeaderboardData(null, activity, ws, true);
        assertFalse(((ArrayList<?>) next("AppNotificationActivity").getSerializableExtra("rank_list")).isEmpty());
        assertTrue(told[0] && told[1] && !mine.isEmpty());
    }

    @Test
    public void quizResultsEvaluationsAndScormStatus() {
        ApiCallUtils.resultPublishApiCall(activity, ws, db, material("1003"));
        assertTrue(next("SpecificHistoryActivity").getStringExtra("resp").contains("PASS"));
        ApiCallUtils.resultPublishApiCall(activity, ws, db, material("1011"));
        assertTrue(toast().startsWith("Result has not been published"));
        ApiCallUtils.leaderboardApiCall(activity, ws, db, material("1003"));
        assertTrue(next("LeaderboardActivity").getStringExtra("resp").contains("history"));
        ApiCallUtils.quizEvaluateApiCall(activity, ws, material("1010"));
        assertNotNull(next("EvaluationActivity").getSerializableExtra("res"));
        ApiCallUtils.quizEvaluateApiCall(activity, ws, material("1018"));
        assertEquals(2, ((ArrayList<?>) next("VideoQuizHistory").getSerializableExtra("res_list")).size());
        ApiCallUtils.quizEvaluateApiCall(activity, ws, material("1016"));
        AppTestSupport.idle();
        assertEquals("Evaluation is not completed yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        final String[] status = new String[1];
        ApiCallUtils.getSpecificResponseApiCall(activity, ws, material("1009"), new SpecificResponseListener() {
            public void onSuccess(String response) { status[0] = response; }
            public void onError(String error) { status[0] = "error " + error; }
        });
        AppTestSupport.idle();
        assertEquals("completed", status[0]);
    }

    @Test
    public void loginSubmitAndOutsideLink() {
        String before = APIUtility.SESSION;
        ApiCallUtils.loginApiCall(activity, ws, db, false);
        AppTestSupport.idle();
        assertNotEquals(before, APIUtility.SESSION);
        assertTrue(db.getLoginData(AppTestSupport.USER).contains(APIUtility.SESSION));

        MeterialUtility done = material("1001");
        ModulesUtility module = FlowingCourseUtils.getModuleFromCourse(course("1"), "101");
        module.setCompletion_per("0");
        new SubmitData(activity, done, "101", done.getCoinsAllocatedModel(), db).execute();
        AppTestSupport.idle();
        assertEquals("87", module.getCompletion_per()); // recomputed after the server took it

        ApiCallUtils.OpenOutSideIntoApp(activity, course("15"));
        assertEquals("https://example.com/files?user_id=101&organization_id=5", shadowOf(activity).getNextStartedActivity().getDataString());
        ApiCallUtils.OpenOutSideIntoApp(activity, course("16"));
        assertEquals("Link data is blank, Please contact to Admin!!", toast());
    }

    @Test
    public void errorPaths() {
        ApiCallUtils.leaderboardApiCall(activity, ws, db, new MeterialUtility());
        AppTestSupport.idle();
        assertEquals("MATERIAL_NOT_ASSIGNED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        String session = APIUtility.SESSION;
        APIUtility.SESSION = "expired";
        ApiCallUtils.getMultiLangLabels(activity, db, ws);
        assertEquals("INVALID_SESSION", toast());
        ApiCallUtils.quizEvaluateApiCall(activity, ws, material("1010"));
        AppTestSupport.idle();
        assertEquals(session, APIUtility.SESSION); // restored from the stored login

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiCallUtils.getLeaderboardData(null, activity, ws, true);
        assertEquals("You are offline now!", toast());
        ApiCallUtils.getAllSearchMaterial(activity, db, ws);
        assertEquals(activity.getString(R.string.no_internet_connection), toast());
        // no connection, HTTP error
        assertTrue(((ErrorModel) BaseApiCall.post("http://127.0.0.1:1/api/Login", new ArrayList<NameValuePair>())).getErrorDescription().startsWith("Could not reach"));
        assertEquals("Server error 404 (Not Found)", ((ErrorModel) BaseApiCall.post(APIUtility.BASE_URL.replace("/api/", "/x/"), new ArrayList<NameValuePair>())).getErrorDescription());
    }
}
