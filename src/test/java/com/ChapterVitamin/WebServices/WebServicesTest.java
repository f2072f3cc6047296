/*
 * Checks how WebServices reads replies from the server StandInServer runs. Each test starts signed
 * in as user 101, and call() posts form fields plus the user id and session token that sign-in
 * left in static state. Covered are login side effects, error detection through isValid and
 * DEVICE_ERRORMSG, course, module and material parsing, completion recomputed by setProgress, and
 * the certificate, rank, result, video-quiz and SCORM parsers. Because sign-in results live in
 * static fields, signing in again mid-test switches every later call() to the new user.
 */
package com.ChapterVitamin.WebServices;

import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.*;

/** Replies of the stand-in server read through WebServices, and the completion rules. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private final WebServices ws = new WebServices();

    @Before
    public void signIn() {
        StandInServer.ensureStarted();
        signIn("learner@mail.example", "learner123");
    }

    private void signIn(String email, String password) {
        // isLogined both checks the reply and stores the user, session and organization, so a
        // failed sign-in stops the test here.
        assertTrue(ws.isLogined(ws.getLogin(form("username", email, "password", password), APIUtility.LOGIN)));
    }

    private static List<NameValuePair> form(String... kv) {
        List<NameValuePair> list = new ArrayList<>();
        // Pairs alternate arguments as key then value, e.g. form("a", "1", "b", "2") gives a=1 and
        // b=2; an odd count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return list;
    }

    private String call(String url, String... kv) {
        List<NameValuePair> params = form(kv);
        // user_id and session_token are read at call time, so they follow whoever signed in last
        // and any value a test writes into SESSION.
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        return ws.getLogin(params, url);
    }

    @Test
    public void loginFillsUserSessionOrganizationAndNotifications() {
        assertEquals("101", WebServices.mLoginUtility.getUser_id());
        assertEquals("5", Constants.ORGANIZATION_ID);
        assertEquals("admin@northwind.example", APIUtility.organizationModel.getAdminEmail());
        assertFalse(APIUtility.SESSION.isEmpty());
        assertEquals(2, WebServices.notificationUtilityArrayList.size());
        assertEquals("9001", WebServices.notificationUtilityArrayList.get(0).getNotification_user_id());
    }

    @Test
    public void errorRepliesAreNotValid() {
        assertFalse(ws.isLogined(ws.getLogin(form("username", "learner@mail.example", "password", "wrong"), APIUtility.LOGIN)));
        // A rejected sign-in leaves the server's error code in DEVICE_ERRORMSG.
        assertEquals("INVALID_SESSION", WebServices.DEVICE_ERRORMSG);
        // A session the server does not know makes an otherwise valid request fail the same way.
        APIUtility.SESSION = "not-a-session";
        assertFalse(ws.isValid(call(APIUtility.AssignCourse)));
        assertEquals("INVALID_SESSION", WebServices.DEVICE_ERRORMSG);
        assertFalse(ws.isValid("<html>oops</html>"));
        assertTrue(ws.isValid("{\"status\":\"success\"}"));
        // A successful check clears DEVICE_ERRORMSG, so it reflects the latest reply checked
        // rather than an earlier failure.
        assertEquals("", WebServices.DEVICE_ERRORMSG);
        assertNull(WebServices.getErrorMessage("{\"status\":\"success\"}"));
    }

    @Test
    public void courseListHoldsModulesMaterialsAndSubCourses() {
        String resp = call(APIUtility.AssignCourse);
        assertTrue(ws.isValid(resp));
        ArrayList<CourseUtility> courses = ws.getAssignCourseData(resp);
        assertEquals(24, courses.size());
        CourseUtility sales = courses.get(0);
        assertEquals("COURSE", sales.getCourse_type());
        assertEquals("3", sales.getModule_size());
        // The second module holds sub-modules; its first sub-module has two materials, one of them
        // completed.
        ModulesUtility deepDive = sales.getModulesUtilityArrayList().get(1);
        assertEquals("YES", deepDive.getIf_submodule());
        assertEquals(2, deepDive.getSubModuleArraylist().get(0).getMeterialUtilityArrayList().size());
        assertEquals(1, deepDive.getSubModuleArraylist().get(0).getCompletedMaterials());
        assertEquals("Yes", courses.get(4).getHas_sub_courses());
        assertEquals("51", courses.get(4).getSubCourseArrayList().get(0).getCourse_id());
        // The sub-course's course_pos is 4, the same as its parent's index 4 in the list.
        assertEquals(4, courses.get(4).getSubCourseArrayList().get(0).getCourse_pos());
        assertEquals("Game", courses.get(3).getCourse_type());
        MeterialUtility video = sales.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
        assertTrue(video.getMaterial_media_file_url().endsWith("/media/welcome.mp4"));
        assertEquals("101-1001", video.getAssign_material_id());
    }

    @Test
    public void modulesMaterialsAndCompletion() {
        // Switching user changes the user id and session that later call()s send.
        signIn("meena@example.com", "meena@123"); // only 1003 of her materials is complete
        CourseUtility course = ws.getAssignCourseData(call(APIUtility.AssignCourse)).get(0);
        ArrayList<ModulesUtility> modules = ws.getAssignModuleData(call(APIUtility.AssignModule, "course_id", "1"), course);
        assertEquals(3, modules.size());
        ModulesUtility first = modules.get(0);
        assertEquals(1, first.getCompletedMaterials());
        // One completed material out of four gives 1 * 100 / 4 = 25.
        assertEquals("25", first.getCompletion_per());
        assertTrue(first.getMeterialUtilityArrayList().get(2).getIsComplete());
        assertFalse(first.getMeterialUtilityArrayList().get(0).getIsComplete());

        course.setModulesUtilityArrayList(modules);
        HomeActivity.courseUtilities.clear();
        // setProgress finds courses through HomeActivity.courseUtilities, so the list is reset to
        // hold just this course.
        HomeActivity.courseUtilities.add(course);
        first.getMeterialUtilityArrayList().get(3).setCurrent_complete_per("100");
        ws.setProgress(null, "other", false);
        // An id matching no course leaves the percentage as it was, even though material 3 is now
        // at 100.
        assertEquals("25", first.getCompletion_per());
        ws.setProgress(null, "1", false);
        // With this course's id, material 3 now counts as complete: two of four gives 50.
        assertEquals("50", first.getCompletion_per());
        assertEquals(2, first.getCompletedMaterials());
        // The exact mean is 16.67; it is truncated to 16, not rounded to 17.
        assertEquals("16", course.getCompletion_per()); // (50 + 0 + 0) / 3

        ArrayList<MeterialUtility> materials = ws.getAssignMaterialData(call(APIUtility.AssignMaterial, "module_id", "103"), first);
        assertEquals("TINCAN-SCROM", materials.get(0).getMaterial_type());
        // The deep-link variant also stores the three materials into module 103, the course's
        // third module, as the next line checks.
        assertEquals(3, ws.getAssignMaterialDataForDeepLink(call(APIUtility.AssignMaterial, "module_id", "103"), "103", course).size());
        assertEquals(3, course.getModulesUtilityArrayList().get(2).getMeterialUtilityArrayList().size());
        assertFalse(ws.isValid(call(APIUtility.AssignMaterial, "module_id", "999")));
    }

    @Test
    public void certificatesRanksResultsEvaluationsAndScorm() {
        // Two certificates come back; the context argument is null here.
        assertEquals(2, ws.getMaterialCertificateData(call(APIUtility.GetCourseCertificate), null).size());
        ArrayList<TopRanker> ranks = ws.getProfileDataWithRank(null, call(APIUtility.GETMYPROFILE));
        assertEquals("Asha", ranks.get(0).getName());
        assertEquals("1", ranks.get(0).getRank());
        assertEquals(1, ws.isResultData(call(APIUtility.GETSPECIFICQUIZHISTORY2, "material_id", "1003")).length());
        // isResultData yields an empty array for a material without a stored result rather than
        // failing.
        assertEquals(0, ws.isResultData(call(APIUtility.GETSPECIFICQUIZHISTORY2, "material_id", "1011")).length());
        // Video-quiz evaluations parse to zero, one or several responses depending on the
        // material.
        assertEquals(0, ws.parseVideoQuizAllResponse(call(APIUtility.VIDEO_QUIZ_EVALLUATE, "material_id", "1016")).size());
        assertEquals(1, ws.parseVideoQuizAllResponse(call(APIUtility.VIDEO_QUIZ_EVALLUATE, "material_id", "1010")).size());
        ArrayList<VideoQuizAllResponseModel> several = ws.parseVideoQuizAllResponse(call(APIUtility.VIDEO_QUIZ_EVALLUATE, "material_id", "1018"));
        assertEquals("503", several.get(1).getResponseId());
        assertEquals("Firm", several.get(1).getAlVideoQuizResponse().get(0).getAnswer());
        assertEquals("completed", ws.getScormStatusResponse(call(APIUtility.GETMATERIALSCORMSTATUS, "material_id", "1009")));
        assertEquals("not attempted", ws.getScormStatusResponse(call(APIUtility.GETMATERIALSCORMSTATUS, "material_id", "1015")));
        assertTrue(ws.getAssignSearchMaterialData(call(APIUtility.GET_SEARCH_Material), null).size() >= 25);
    }
}
