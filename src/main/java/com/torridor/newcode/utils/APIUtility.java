/*
 * Central table of server endpoints plus the mutable session state the rest of the app shares.
 * Every endpoint is BASE_URL followed by a fixed path, computed once when the class initializes,
 * so app.base_url has to be set before anything first touches APIUtility; setting it later changes
 * nothing. SESSION, DEVICEID and organizationModel are plain static fields that sign-in writes and
 * request code reads, so they hold one user at a time.
 */
package com.torridor.newcode.utils;

import android.content.Context;

import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.utility.OrganizationModel;

/**
 * Server endpoints and the signed-in session. The base URL is the system property app.base_url
 * (the README's start command and the tests point it at the stand-in server on this machine).
 */
public class APIUtility {
    /**
     * Falls back to a local default when the property is unset; the trailing slash lets each
     * endpoint append its path with no separator.
     */
    public static final String BASE_URL = System.getProperty("app.base_url", "http://127.0.0.1:8089/api/");

    public static final String LOGIN = BASE_URL + "Login";
    public static final String AssignCourse = BASE_URL + "AssignCourse";
    public static final String AssignModule = BASE_URL + "AssignModule";
    public static final String AssignMaterial = BASE_URL + "AssignMaterial";
    public static final String SubmitMaterial = BASE_URL + "SubmitMaterial";
    public static final String GetCourseCertificate = BASE_URL + "GetCourseCertificate";
    /**
     * Unlike the other endpoints it ends with a slash, so a further path segment can follow it
     * directly.
     */
    public static final String GENERATE_CERTIFICATE = BASE_URL + "GenerateCertificate/";
    public static final String GetLabels = BASE_URL + "GetLabels";
    public static final String GetLeadershipCourse = BASE_URL + "GetLeadershipCourse";
    public static final String GET_SEARCH_Material = BASE_URL + "SearchMaterial";
    public static final String Get_Recent_assigned_material = BASE_URL + "RecentAssignedModule";
    public static final String GetLeaderboard = BASE_URL + "GetLeaderboard";
    public static final String GETMYPROFILE = BASE_URL + "GetMyProfile";
    public static final String QUIZ_DETAILS = BASE_URL + "QuizDetails";
    public static final String GETSPECIFICQUIZHISTORY = BASE_URL + "GetSpecificQuizHistory";
    public static final String GETSPECIFICQUIZHISTORY2 = BASE_URL + "GetSpecificQuizResult";
    public static final String GETMATERIALSCORMSTATUS = BASE_URL + "GetMaterialScormStatus";
    public static final String VIDEO_QUIZ_EVALLUATE = BASE_URL + "VideoQuizEvaluate";
    public static final String READ_NOTIFICATION = BASE_URL + "ReadNotification";

    /** Session token of the signed-in user, set by WebServices.isLogined. */
    public static String SESSION = "";
    public static String DEVICEID = "";
    public static OrganizationModel organizationModel = new OrganizationModel();

    /**
     * The context is not used; every caller gets the same singleton.
     */
    public static MixPanelManager getMixPanelManager(Context context) {
        return MixPanelManager.getInstance();
    }
}
