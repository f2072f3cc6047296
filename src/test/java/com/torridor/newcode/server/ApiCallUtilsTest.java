/*
 * Tests for the static ApiCallUtils calls, each run with a Robolectric AppCompatActivity as its
 * context. setUp signs in and loads courses, so FlowingCourseUtils lookups by course, module and
 * material id resolve. The calls complete asynchronously, so the helpers idle the looper before
 * reading a result. next reads the next started activity, dialog the latest alert message and
 * toast the latest toast text. Some tests read or overwrite static state directly, such as
 * APIUtility.SESSION and WebServices.DEVICE_ERRORMSG.
 */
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

import static com.torridor.newcode.server.ApiCallUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.*;

/** Each ApiCallUtils call on the stand-in; offline, server-error and INVALID_SESSION paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallUtilsTest {
    /**
     * A plain activity that stands in as context and launcher, so each call's navigation shows up
     * as a started intent on it.
     */
    private AppCompatActivity act;
    /**
     * One WebServices instance, passed to every call in a test.
     */
    private final WebServices ws = new WebServices();
    private DataBase db;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The shared database instance, which the calls read and write.
        db = DataBase.getInstance(act);
        signIn(act);
        loadCourses(act);
    }

    private Intent next(String screen) {
        idle();
        Intent intent = shadowOf(act).getNextStartedActivity();
        // The expected name doubles as the failure message, and the leading dot forces a whole
        // simple-name match, so "ModuleActivity" does not match "…NewModuleActivity".
        assertTrue(screen, intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    private static MeterialUtility material(String id) {
        return FlowingCourseUtils.getMaterialByMaterialId(id);
    }

    private static CourseUtility course(String id) {
        return FlowingCourseUtils.getCourseFromCourseId(id);
    }

    private static String dialog() {
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String openedMaterial() {
        return ((MeterialUtility) next("Link_Activity").getSerializableExtra("meterial_utility")).getMaterial_id();
    }

    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openCourseModuleAndMaterial() {
        callModuleDataFromServer(act, null, db, ws, course("1"), false);
        // Each default is the opposite of the expected value, so the assertion fails if the extra
        // is missing: course 1 is multi-module (false) and course 3 single-module (true).
        assertFalse(next("ModuleListActivityNew").getBooleanExtra("is_single_mod", true));
        callModuleDataFromServer(act, null, db, ws, course("3"), false);
        assertTrue(next("ModuleListActivityNew").getBooleanExtra("is_single_mod", false));
        callModuleDataFromServer(act, null, db, ws, course("4"), false);
        next("GamificationMainActivity");
        callModuleDataFromServer(act, null, db, ws, course("2"), false);
        // Course 2 skips the module list and opens its only material, id 1012, in the link screen.
        assertEquals("1012", openedMaterial());
        callMaterialDataFromServer(act, db, ws, FlowingCourseUtils.getModuleFromCourse(course("1"), "103"));
        assertEquals("103", next("NewModuleActivity").getStringExtra("mod_id"));
        // The deep-link call takes module and material ids and opens that material directly.
        callMaterialDataforDeeplinkFromServer(course("1"), MixPanelManager.getInstance(), act, db, ws, "101", "1002");
        assertEquals("1002", openedMaterial());
    }

    @Test
    public void listsAndRanks() {
        ArrayList<ModulesUtility> recent = new ArrayList<>();
        getAllRecentAssignedModule(act, db, ws, null, recent);
        ArrayList<CourseUtility> dashboard = new ArrayList<>();
        getDashboardData(act, ws, null, dashboard);
        getAllSearchMaterial(act, db, ws);
        // The idle inside next also lets the two calls above finish, which fill recent and
        // dashboard in place before they are checked.
        assertTrue(((ArrayList<?>) next("SearchActivity").getSerializableExtra("material_list")).size() > 20);
        assertEquals("101", recent.get(0).getModule_id());
        assertEquals(24, dashboard.size());
        getCertificateFromServer(act, ws);
        getMultiLangLabels(act, db, ws);
        getLearderBoradData(act, db, ws);
        // These three calls must finish with no toast and leave DEVICE_ERRORMSG empty.
        assertNull(toast());
        assertEquals("", WebServices.DEVICE_ERRORMSG);
        // A one-element flag array, because the anonymous listeners can only write to an
        // effectively final local.
        boolean[] told = new boolean[2];
        ArrayList<TopRanker> mine = getLeaderboardData(new RankInterface() {
            public void getMyRankData() { told[0] = true; }
        }, act, ws, false);
        getLeaderboardDataHome(new LeaderBoardInterface() {
            public void setDataIntoDashBoard(ArrayList<TopRanker> list) { told[1] = !list.isEmpty(); }
        }, act, ws);
        // With true and a null listener, the call opens AppNotificationActivity with the rank list
        // instead of calling back.
        getLeaderboardData(null, act, ws, true);
        assertFalse(((ArrayList<?>) next("AppNotificationActivity").getSerializableExtra("rank_list")).isEmpty());
        assertTrue(told[0] && told[1] && !mine.isEmpty());
    }

    @Test
    public void quizResultsEvaluationsAndScormStatus() {
        resultPublishApiCall(act, ws, db, material("1003"));
        // Material 1003 has a published result and opens the history screen; 1011 does not, so it
        // only toasts.
        assertTrue(next("SpecificHistoryActivity").getStringExtra("resp").contains("PASS"));
        resultPublishApiCall(act, ws, db, material("1011"));
        assertTrue(toast().startsWith("Result has not been published"));
        leaderboardApiCall(act, ws, db, material("1003"));
        assertTrue(next("LeaderboardActivity").getStringExtra("resp").contains("history"));
        quizEvaluateApiCall(act, ws, material("1010"));
        assertNotNull(next("EvaluationActivity").getSerializableExtra("res"));
        quizEvaluateApiCall(act, ws, material("1018"));
        assertEquals(2, ((ArrayList<?>) next("VideoQuizHistory").getSerializableExtra("res_list")).size());
        quizEvaluateApiCall(act, ws, material("1016"));
        assertEquals("Evaluation is not completed yet", dialog());
        String[] status = new String[1];
        getSpecificResponseApiCall(act, ws, material("1009"), new SpecificResponseListener() {
            public void onSuccess(String response) { status[0] = response; }
            public void onError(String error) { status[0] = error; }
        });
        idle();
        assertEquals("completed", status[0]);

        signIn(act, "meena@example.com", "meena@123"); // has attempted no video quiz
        // Clears the recorded dialogs, so dialog() cannot return the identical message left by the
        // earlier 1016 call.
        ShadowAlertDialog.reset();
        // The two-string overload, called for a user who has attempted no video quiz, must still
        // show the evaluation message.
        quizEvaluateApiCall(act, ws, "", "");
        assertEquals("Evaluation is not completed yet", dialog());
    }

    @Test
    public void loginSubmitAndOutsideLink() {
        String before = APIUtility.SESSION;
        loginApiCall(act, ws, db, false);
        idle();
        // Logging in replaces the static session, and the stored login row must contain the new
        // value.
        assertNotEquals(before, APIUtility.SESSION);
        assertTrue(db.getLoginData(USER).contains(APIUtility.SESSION));

        MeterialUtility done = material("1001");
        ModulesUtility module = FlowingCourseUtils.getModuleFromCourse(course("1"), "101");
        // Forces the module to 0 so the asserted 87 can only come from the submission recomputing
        // it.
        module.setCompletion_per("0");
        new SubmitData(act, done, "101", done.getCoinsAllocatedModel(), db).execute();
        idle();
        assertEquals("87", module.getCompletion_per());

        // Course 15 launches its link with the ids appended; course 16 has a blank link and only
        // toasts.
        OpenOutSideIntoApp(act, course("15"));
        assertEquals("https://example.com/files?user_id=101&organization_id=5", shadowOf(act).getNextStartedActivity().getDataString());
        OpenOutSideIntoApp(act, course("16"));
        assertEquals("Link data is blank, Please contact to Admin!!", toast());
    }

    @Test
    public void errorPaths() {
        // An empty MeterialUtility gets MATERIAL_NOT_ASSIGNED as a dialog, not a toast.
        leaderboardApiCall(act, ws, db, new MeterialUtility());
        assertEquals("MATERIAL_NOT_ASSIGNED", dialog());
        String session = APIUtility.SESSION;
        // Saves the good session and sets a bad one; the first call then toasts INVALID_SESSION,
        // and a later call must put the saved value back from the stored login.
        APIUtility.SESSION = "expired";
        getMultiLangLabels(act, db, ws);
        assertEquals("INVALID_SESSION", toast());
        quizEvaluateApiCall(act, ws, material("1010"));
        idle();
        assertEquals(session, APIUtility.SESSION); // restored from the stored login

        // Setting no active network makes the call stop with the no-connection toast.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        getAllSearchMaterial(act, db, ws);
        assertEquals(act.getString(R.string.no_internet_connection), toast());
        // no connection, HTTP error
        assertTrue(((ErrorModel) BaseApiCall.post("http://127.0.0.1:1/api/Login", new ArrayList<NameValuePair>())).getErrorDescription().startsWith("Could not reach"));
        assertEquals("Server error 404 (Not Found)", ((ErrorModel) BaseApiCall.post(APIUtility.BASE_URL.replace("/api/", "/x/"), new ArrayList<NameValuePair>())).getErrorDescription());
    }
}
