/*
 * Turns the server's reply strings into the app's model objects and keeps login state in static
 * fields. Each parser reads its data from one named key through array(), which yields an empty
 * array for a missing key or an unparsable reply, and fill() copies matching JSON values into
 * String setters by reflection. Courses nest modules, and modules nest sub-modules and materials;
 * materials are also linked to sub-modules by sub_module_id. setProgress walks
 * HomeActivity.courseUtilities, so the course list must be parsed and stored there first.
 * DEVICE_ERRORMSG is static, so every instance shares the last error.
 */
package com.ChapterVitamin.WebServices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.FlashcardMeterialUtility;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.LoginUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.NotificationUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.models.SubModuleModel;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the server's replies. Every reply is a JSON object: {"status":"success", ...} with the data
 * under keys named by each call (user, courses, modules, materials, certificates, ranks, result,
 * evaluations, scorm_status), or {"status":"error","error":"INVALID_SESSION"} (or another message).
 */
public class WebServices {
    /**
     * Set only at the end of a successful isLogined; MixPanelManager reads it to tag events with
     * the user id.
     */
    public static LoginUtility mLoginUtility;
    /**
     * Cleared and refilled by each isLogined call that gets past the user and organization
     * parsing.
     */
    public static ArrayList<NotificationUtility> notificationUtilityArrayList = new ArrayList<>();
    public static FlashcardMeterialUtility flashcardMeterialUtilities = new FlashcardMeterialUtility();
    /** The error message of the last reply checked, "" after a good one. */
    public static String DEVICE_ERRORMSG = "";

    public static boolean isNetworkAvailable(Context context) {
        // This is false when the device has no active network (getActiveNetworkInfo returns null)
        // or when the active network is not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The error message of an error reply, null for a success reply. */
    public static String getErrorMessage(String resp) {
        try {
            JSONObject obj = new JSONObject(resp);
            // The status is compared ignoring case, so "SUCCESS" also counts. A non-success reply
            // without an "error" key yields "" from optString; that is not null, so the reply
            // still counts as an error.
            return "success".equalsIgnoreCase(obj.optString("status")) ? null : obj.optString("error");
        } catch (JSONException e) {
            // An unparsable body gets a fixed message, so callers treat it as an error and not as
            // a success.
            return "Invalid reply from server";
        }
    }

    /** True for a success reply; otherwise DEVICE_ERRORMSG holds the server's error. */
    public boolean isValid(String resp) {
        String error = getErrorMessage(resp);
        // This is overwritten on every check, so it reflects only the most recent reply.
        DEVICE_ERRORMSG = error == null ? "" : error;
        return error == null;
    }

    /** Reads a login reply into mLoginUtility, the session, the organization and the notifications. */
    public boolean isLogined(String resp) {
        // The validity check comes first, so an error reply leaves mLoginUtility, the session and
        // the notifications untouched.
        if (!isValid(resp))
            return false;
        try {
            JSONObject obj = new JSONObject(resp);
            // getJSONObject throws JSONException when "user" or "organization" is missing; the
            // catch below turns that into an invalid-reply failure.
            LoginUtility user = fill(new LoginUtility(), obj.getJSONObject("user"));
            // fill sets only the String setters of the object it is given, so the nested device
            // object's push token is set by hand here.
            user.getDevice().setPush_token(obj.getJSONObject("user").optString("push_token"));
            // Fills the shared APIUtility.organizationModel in place instead of creating a new
            // object.
            fill(APIUtility.organizationModel, obj.getJSONObject("organization"));
            notificationUtilityArrayList.clear();
            JSONArray arr = array(resp, "notifications");
            for (int i = 0; i < arr.length(); i++)
                notificationUtilityArrayList.add(fill(new NotificationUtility(), arr.getJSONObject(i)));
            // The session, the organization id and mLoginUtility are assigned only after every
            // parse above has succeeded, so a malformed reply leaves the previous login state in
            // place.
            APIUtility.SESSION = obj.optString("session_token");
            Constants.ORGANIZATION_ID = user.getOrganization_id();
            mLoginUtility = user;
            return true;
        } catch (JSONException e) {
            // isValid has just set this to "", so it is filled in again to give the caller a
            // reason.
            DEVICE_ERRORMSG = "Invalid reply from server";
            return false;
        }
    }

    /** Courses of a course list reply ("courses"), each with its modules, materials and sub-courses. */
    public ArrayList<CourseUtility> getAssignCourseData(String resp) {
        ArrayList<CourseUtility> list = new ArrayList<>();
        JSONArray arr = array(resp, "courses");
        for (int i = 0; i < arr.length(); i++)
            list.add(parseCourse(arr.optJSONObject(i), i));
        return list;
    }

    public ArrayList<CourseUtility> getAssignDashBoardData(String resp) {
        return getAssignCourseData(resp);
    }

    public ArrayList<ModulesUtility> getAssignModuleData(String resp, CourseUtility course) {
        return parseModules(array(resp, "modules"), course);
    }

    public ArrayList<ModulesUtility> getRecentlyAssignedModuleData(String resp) {
        // Passing null means each module's course id and name come from the JSON itself, not from
        // a parent course.
        ArrayList<ModulesUtility> list = parseModules(array(resp, "modules"), null);
        // a recent module carries its course's position in the home course list, when that list has it
        for (ModulesUtility module : list)
            for (CourseUtility c : HomeActivity.courseUtilities)
                if (c.getCourse_id().equals(module.getCourse_id()))
                    module.setCourse_pos(c.getCourse_pos());
        return list;
    }

    public ArrayList<MeterialUtility> getAssignMaterialData(String resp, ModulesUtility module) {
        return parseMaterials(array(resp, "materials"));
    }

    public ArrayList<MeterialUtility> getAssignSearchMaterialData(String resp, ModulesUtility module) {
        return getAssignMaterialData(resp, module);
    }

    public ArrayList<MeterialUtility> getMaterialCertificateData(String resp, ModulesUtility module) {
        // Certificate entries use the same keys, so they are parsed as materials.
        return parseMaterials(array(resp, "certificates"));
    }

    /** Materials of module modId; they also become that module's materials in the given course. */
    public ArrayList<MeterialUtility> getAssignMaterialDataForDeepLink(String resp, String modId, CourseUtility course) {
        // The module is looked up before parsing. If it is not found, the materials are still
        // returned but are not attached to any module.
        ModulesUtility module = FlowingCourseUtils.getModuleFromCourse(course, modId);
        ArrayList<MeterialUtility> list = parseMaterials(array(resp, "materials"));
        if (module != null)
            module.setMeterialUtilityArrayList(new ArrayList<>(list));
        return list;
    }

    public ArrayList<TopRanker> getProfileDataWithRank(Context context, String resp) {
        ArrayList<TopRanker> list = new ArrayList<>();
        JSONArray arr = array(resp, "ranks");
        for (int i = 0; i < arr.length(); i++)
            list.add(fill(new TopRanker(), arr.optJSONObject(i)));
        return list;
    }

    /** The published result rows of a quiz result reply, empty when not published. */
    public JSONArray isResultData(String resp) {
        // A missing "result" key gives an empty array, which callers take as "not published".
        return array(resp, "result");
    }

    public String getScormStatusResponse(String resp) {
        try {
            // optString returns "" when scorm_status is absent; an unparsable reply also gives "".
            return new JSONObject(resp).optString("scorm_status");
        } catch (JSONException e) {
            return "";
        }
    }

    public ArrayList<VideoQuizAllResponseModel> parseVideoQuizAllResponse(String resp) {
        ArrayList<VideoQuizAllResponseModel> list = new ArrayList<>();
        JSONArray arr = array(resp, "evaluations");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            VideoQuizAllResponseModel m = fill(new VideoQuizAllResponseModel(), o);
            // Each evaluation's "responses" entries are parsed into VideoQuizResponse objects and
            // added to that evaluation's own list.
            JSONArray answers = o.optJSONArray("responses");
            for (int j = 0; j < answers.length(); j++)
                m.getAlVideoQuizResponse().add(fill(new VideoQuizAllResponseModel.VideoQuizResponse(), answers.optJSONObject(j)));
            list.add(m);
        }
        return list;
    }

    /**
     * Recomputes completion from materials: each module holding materials gets the mean of their
     * completion, and each course the mean of its modules. Only the course courseId, or all when all
     * is true, of HomeActivity.courseUtilities (sub-courses included).
     */
    public void setProgress(DataBase db, String courseId, boolean all) {
        // Worked example: a course has module A with materials at 100 and 50, giving (100+50)/2 =
        // 75, and module B with no materials and a stored completion of "40". The course then gets
        // (75+40)/2 = 57, because integer division truncates 57.5.
        for (CourseUtility course : HomeActivity.courseUtilities)
            setCourseProgress(course, courseId, all);
    }

    private void setCourseProgress(CourseUtility course, String courseId, boolean all) {
        // Sub-courses are handled first and whatever the id match, so a matching sub-course under
        // a non-matching parent is still updated. The parent's own figure uses only its own
        // modules.
        for (CourseUtility sub : course.getSubCourseArrayList())
            setCourseProgress(sub, courseId, all);
        if (!all && !course.getCourse_id().equals(courseId))
            return;
        ArrayList<ModulesUtility> modules = course.getModulesUtilityArrayList();
        // A course without modules keeps its stored completion; returning here also avoids a
        // division by zero.
        if (modules.isEmpty())
            return;
        int sum = 0;
        for (ModulesUtility module : modules) {
            ArrayList<MeterialUtility> materials = module.getMeterialUtilityArrayList();
            // A module with no materials keeps its existing completion_per, and that value still
            // counts in the course mean.
            if (!materials.isEmpty()) {
                int mSum = 0;
                for (MeterialUtility m : materials)
                    mSum += Integer.parseInt(m.getCurrent_complete_per());
                module.setCompletion_per(String.valueOf(mSum / materials.size()));
            }
            sum += Integer.parseInt(module.getCompletion_per());
        }
        course.setCompletion_per(String.valueOf(sum / modules.size()));
    }

    /** Posts the form in the calling thread, returns the reply and sets DEVICE_ERRORMSG from it. */
    public String getLogin(List<NameValuePair> params, String url) {
        // Blocks the calling thread until the reply arrives or the request fails.
        Object reply = BaseApiCall.post(url, params);
        if (reply instanceof ErrorModel) {
            // A connection failure or an HTTP error returns "" and leaves the reason in
            // DEVICE_ERRORMSG.
            DEVICE_ERRORMSG = ((ErrorModel) reply).getErrorDescription();
            return "";
        }
        // The reply is returned even when it is a server error reply, so callers check
        // DEVICE_ERRORMSG (set here) or call isValid.
        isValid((String) reply);
        return (String) reply;
    }

    /**
     * A missing key, a value that is not an array, or an unparsable body all give an empty array,
     * so the loops that read it simply run zero times.
     */
    private static JSONArray array(String resp, String key) {
        try {
            JSONArray arr = new JSONObject(resp).optJSONArray(key);
            return arr == null ? new JSONArray() : arr;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Sets each String property of target whose name is a key of o (course_id -> setCourse_id). */
    private static <T> T fill(T target, JSONObject o) {
        // getMethods includes public inherited setters, so properties declared in superclasses are
        // filled too.
        for (Method method : target.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == String.class) {
                // The key is the setter name without "set" and with its first letter lowered:
                // setCourse_id becomes "course_id", and setUser_id becomes "user_id".
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                // An absent key leaves its setter uncalled, so the target keeps its default for
                // that property.
                if (o.has(key)) {
                    try {
                        method.invoke(target, o.optString(key));
                    } catch (ReflectiveOperationException e) {
                        // Reflective failures are rethrown unchecked, so they are not mistaken for
                        // JSON parse errors.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return target;
    }

    private CourseUtility parseCourse(JSONObject o, int pos) {
        CourseUtility c = fill(new CourseUtility(), o);
        // Sub-courses get the parent's pos too, so a sub-course shares its top-level course's
        // position.
        c.setCourse_pos(pos);
        c.setModulesUtilityArrayList(parseModules(o.optJSONArray("modules"), c));
        // module_size is the number of parsed modules, stored as a string.
        c.setModule_size(String.valueOf(c.getModulesUtilityArrayList().size()));
        JSONArray subs = o.optJSONArray("sub_courses");
        for (int i = 0; i < subs.length(); i++)
            c.getSubCourseArrayList().add(parseCourse(subs.optJSONObject(i), pos));
        return c;
    }

    private ArrayList<ModulesUtility> parseModules(JSONArray arr, CourseUtility course) {
        ArrayList<ModulesUtility> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            ModulesUtility m = fill(new ModulesUtility(), o);
            // The boolean is read separately because fill only handles String setters.
            m.setIs_flowing_course(o.optBoolean("is_flowing_course"));
            // When the parent course is known, its id, name and position overwrite whatever the
            // module JSON held.
            if (course != null) {
                m.setCourse_id(course.getCourse_id());
                m.setCourse_name(course.getCourse_name());
                m.setCourse_pos(course.getCourse_pos());
            }
            JSONArray subs = o.optJSONArray("sub_modules");
            for (int j = 0; subs != null && j < subs.length(); j++)
                m.getSubModuleArraylist().add(fill(new SubModuleModel(), subs.optJSONObject(j)));
            m.setMeterialUtilityArrayList(parseMaterials(o.optJSONArray("materials")));
            // Materials are matched to sub-modules by id, ignoring case. A matched material stays
            // in the module's own list as well, so it appears in both lists.
            for (SubModuleModel sub : m.getSubModuleArraylist())
                for (MeterialUtility mat : m.getMeterialUtilityArrayList())
                    if (sub.getSub_module_id().equalsIgnoreCase(mat.getSub_module_id()))
                        sub.getMeterialUtilityArrayList().add(mat);
            list.add(m);
        }
        return list;
    }

    private ArrayList<MeterialUtility> parseMaterials(JSONArray arr) {
        ArrayList<MeterialUtility> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            MeterialUtility m = fill(new MeterialUtility(), o);
            // The same material JSON also fills its CoinsAllocatedModel, so coin fields sit beside
            // the material fields in one object.
            fill(m.getCoinsAllocatedModel(), o);
            list.add(m);
        }
        return list;
    }
}
