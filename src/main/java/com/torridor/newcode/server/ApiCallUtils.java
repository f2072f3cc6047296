/*
 * Static helpers that send form-encoded requests through GenericApiCall to the learning server and
 * act on each reply. A reply is either parsed through WebServices into model lists, stored in the
 * DataBase, or handed to the screen that shows it. Most requests repeat the same identity fields:
 * session token and device id from APIUtility, and user, language, organization and branch from
 * the logged-in profile in WebServices.mLoginUtility. Many entry points check
 * WebServices.isNetworkAvailable, show a progress dialog, and close it in each callback, with
 * errors shown as a toast or dialog. Private helpers such as openMaterial, OpenModuleActivity,
 * OpenMaterialDeepLink and callSearchActivity are the last step of the fetch methods and choose
 * which activity to start.
 */
package com.torridor.newcode.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ChapterVitamin.Materials.SubmitData;
import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.abslitpdlearning.SplashActivity;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;
import com.ChapterVitamin.nomination.networks.apiCalls.GenericApiCall;
import com.ChapterVitamin.quiz.SpecificHistoryActivity;
import com.ChapterVitamin.quiz.ViewCertificateActivity;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.DialogUtils;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.Utility;
import com.torridor.newcode.GamificationTemplate.activities.adapters.GamificationMainActivity;
import com.torridor.newcode.activities.AppNotificationActivity;
import com.torridor.newcode.activities.EvaluationActivity;
import com.torridor.newcode.activities.LeaderboardActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.activities.SearchActivity;
import com.torridor.newcode.activities.VideoQuizHistory;
import com.torridor.newcode.adapters.HomePageCardViewPagerAdapter;
import com.torridor.newcode.adapters.HorizontalModuleAdapter;
import com.torridor.newcode.interfaces.SpecificResponseListener;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.models.VideoQuizAllResponseModel;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.ProgressDialogUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * All entry points are static and take the Context, WebServices parser and DataBase they need as
 * arguments. Calls are independent of one another apart from the static certificateList and the
 * login profile read from WebServices.
 */
public class ApiCallUtils {

    public static boolean isFragmentVisible;
    /**
     * Holds the material certificates from the latest valid GetCourseCertificate reply handled by
     * the ViewPager variant of showCertificate. That method clears and refills it, so readers see
     * only the last result; invalid replies and errors leave its contents as they were.
     */
    public static ArrayList<MeterialUtility> certificateList = new ArrayList<>();
    Fragment certificateFragment;

    /**
     * Fetches what a course contains and then opens it. The reply is parsed into modules, or in
     * the single-module path into one module's materials, and attached to a course object.
     * setProgress marks the course, and openMaterial picks the next screen. mCourseUtility must be
     * non-null because its course id is read unconditionally. mContext must be an Activity for the
     * transition override inside openMaterial. When the network check fails the method returns
     * without any message or dialog.
     */
    public static void callModuleDataFromServer(final Context mContext, final View view_trigger,
                                                final DataBase mDatabase, final WebServices mWebServices,
                                                final CourseUtility mCourseUtility, final boolean isQuickStat) {

        // The course-level module count as the server sent it, kept as a string. It is compared
        // with "1" below. It is left empty when the course or its module list is missing, which
        // sends the request down the AssignModule path.
        final String course_size;
        if (WebServices.isNetworkAvailable(mContext)) {
            final ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<ModulesUtility>();
            if (mCourseUtility != null && mCourseUtility.getModulesUtilityArrayList() != null) {
                course_size = mCourseUtility.getModule_size();
            } else {
                course_size = "";
            }
            // The dialog is shown before the request and is dismissed in every callback outcome of
            // both branches: valid reply, invalid reply, or error.
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // These pairs travel as form fields. The user id, language, organization and branch
            // are read from WebServices.mLoginUtility, so a logged-in profile must already be
            // loaded or these calls fail before any request is sent.
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("course_id", mCourseUtility.getCourse_id()));
            nameValuePair.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            // The AssignMaterial path is taken only when course_size equals "1" ignoring case and
            // the local module list holds exactly one entry. Every other case uses the
            // AssignModule path below, which asks for the course's whole module list.
            if (!TextUtils.isEmpty(course_size) && course_size.equalsIgnoreCase("1") && modulesUtilityArrayList.size() == 1) {
                // Adds the first module's id to the shared fields, so this request asks for that
                // module's materials rather than for the course's modules.
                nameValuePair.add(new BasicNameValuePair("module_id", modulesUtilityArrayList.get(0).getModule_id()));
                GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onSuccess(Object object) {
                        String resp = (String) object;
                        ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<MeterialUtility>();
                        ModulesUtility mModulesUtility = new ModulesUtility();
                        // Only a reply that isValid accepts is parsed. Otherwise the dialog is
                        // closed and this method shows no message of its own.
                        if (mWebServices.isValid(resp)) {
                            meterialUtilityArrayList.clear();
                            modulesUtilityArrayList.clear();
                            // Materials are parsed with a null module and wrapped in a fresh
                            // ModulesUtility, which becomes the only entry of the local module
                            // list.
                            meterialUtilityArrayList.addAll(mWebServices.getAssignMaterialData(resp, null));
                            mModulesUtility.setMeterialUtilityArrayList(meterialUtilityArrayList);
                            modulesUtilityArrayList.add(mModulesUtility);
                            // The course is identified by its id alone. The third argument is
                            // false on each setProgress call in this class.
                            mWebServices.setProgress(mDatabase, mCourseUtility.getCourse_id(), false);
                            // openMaterial decides from the modules already attached to
                            // mCourseUtility and uses its stored position. The dialog is dismissed
                            // only after the next screen has been started.
                            openMaterial(mContext, view_trigger, mDatabase, mCourseUtility, mCourseUtility.getCourse_pos());
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ErrorModel errorModel) {
                        Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
                genericApiCall.execute();
            } else {
                GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.AssignModule, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onSuccess(Object object) {
                        String resp = (String) object;
                        if (mWebServices.isValid(resp)) {
                            modulesUtilityArrayList.clear();
                            // The module list is parsed with the caller's course passed in. It is
                            // then attached to whichever course object is about to be opened.
                            modulesUtilityArrayList.addAll(mWebServices.getAssignModuleData(resp, mCourseUtility));
                            if (isQuickStat) { // OPEN FROM QUICK STATS
                                // From quick stats, the course object held by FlowingCourseUtils
                                // is looked up by id and given the new modules, so that shared
                                // object is opened instead of the caller's. The position still
                                // comes from the caller's course. The lookup result is used
                                // without a null check, so the course must be known to
                                // FlowingCourseUtils.
                                CourseUtility mUtility = FlowingCourseUtils.getCourseByCourseId(mCourseUtility.getCourse_id());
                                mUtility.setModulesUtilityArrayList(modulesUtilityArrayList);
                                openMaterial(mContext, view_trigger, mDatabase, mUtility, mCourseUtility.getCourse_pos());
                            } else {
                                mCourseUtility.setModulesUtilityArrayList(modulesUtilityArrayList);
                                openMaterial(mContext, view_trigger, mDatabase, mCourseUtility, mCourseUtility.getCourse_pos());
                            }
                            // Progress is marked after the next screen has been started, and uses
                            // the caller's course id in both the quick stats case and the normal
                            // case.
                            mWebServices.setProgress(mDatabase, mCourseUtility.getCourse_id(), false);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ErrorModel errorModel) {
                        Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
                genericApiCall.execute();
            }
        }
    }

    /**
     * Requests the user's material certificates, with certificate_type MATERIAL, while a progress
     * dialog is up. Both outcomes of isValid end by dismissing the dialog, and the reply is not
     * parsed here. The visible effects are the dialog and, on error, a toast with the server's
     * description. Nothing happens when offline.
     */
    public static void getCertificateFromServer(final Context mContext, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("certificate_type", "MATERIAL"));
            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GetCourseCertificate, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (mWebServices.isValid(resp)) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
            genericApiCall.execute();
        }
    }

    /**
     * Fetches one module's materials, stores them on the module object, marks the course's
     * progress, and then opens NewModuleActivity for that module. The whole flow runs inside a
     * progress dialog that every callback outcome closes.
     */
    public static void callMaterialDataFromServer(final Context mContext, final DataBase mDatabase, final WebServices mWebServices,
                                                  final ModulesUtility mModulesUtility) {

        final String material_size;

        if (WebServices.isNetworkAvailable(mContext)) {
            final ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<ModulesUtility>();
            if (mModulesUtility != null && mModulesUtility.getMeterialUtilityArrayList() != null) {
                material_size = String.valueOf(mModulesUtility.getMeterialUtilityArrayList().size());
            } else {
                material_size = "";
            }
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            // getModule_id is read here without a null check, so mModulesUtility must be non-null,
            // even though the size computation above tolerates null.
            nameValuePair.add(new BasicNameValuePair("module_id", mModulesUtility.getModule_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<MeterialUtility>();
                    if (mWebServices.isValid(resp)) {
                        meterialUtilityArrayList.clear();
                        modulesUtilityArrayList.clear();
                        // The parsed materials replace the module's material list on the same
                        // object. Any screen already holding this module object therefore sees the
                        // new materials. The course progress is marked by the module's course id
                        // before NewModuleActivity opens.
                        meterialUtilityArrayList.addAll(mWebServices.getAssignMaterialData(resp, mModulesUtility));
                        mModulesUtility.setMeterialUtilityArrayList(meterialUtilityArrayList);
                        modulesUtilityArrayList.add(mModulesUtility);
                        mWebServices.setProgress(mDatabase, mModulesUtility.getCourse_id(), false);
                        OpenModuleActivity(mContext, mModulesUtility);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
            genericApiCall.execute();
        }
    }

    /**
     * Resolves a deep link given as a module id and a material id. It asks AssignMaterial for that
     * module's materials, then opens the one whose id matches matId. The course object is passed
     * to the parser only, and the dialog is closed after the open attempt in every case.
     */
    public static void callMaterialDataforDeeplinkFromServer(final CourseUtility courseUtility,
                                                             final MixPanelManager mixPanelManager, final Context mContext,
                                                             final DataBase mDatabase, final WebServices mWebServices,
                                                             final String modId, final String matId) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("module_id", modId));
            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.AssignMaterial, nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<MeterialUtility>();
                    if (mWebServices.isValid(resp)) {
                        meterialUtilityArrayList.clear();
                        // Parsing for a deep link takes the module id and the course passed in,
                        // rather than an existing module object as in callMaterialDataFromServer.
                        meterialUtilityArrayList.addAll(mWebServices.getAssignMaterialDataForDeepLink(resp, modId, courseUtility));
                        // If no parsed material has the id matId, nothing opens, but the dialog
                        // below is still dismissed and no message is shown.
                        OpenMaterialDeepLink(mContext, mixPanelManager, mDatabase, meterialUtilityArrayList, matId);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
            genericApiCall.execute();
        }
    }

    /**
     * Opens a course whose content lives outside the app in the device's browser, with the user
     * and organization appended as query parameters. No network check or server call is made. A
     * blank link, or the literal text "null" in any case, produces a toast instead.
     */
    public static void OpenOutSideIntoApp(Context mContext, CourseUtility mCourseUtility) {
        if (TextUtils.isEmpty(mCourseUtility.getLink()) || mCourseUtility.getLink().equalsIgnoreCase("null")) {
            Toast.makeText(mContext, "Link data is blank, Please contact to Admin!!", Toast.LENGTH_LONG).show();
        } else {
            // Example: link L, user id 42 and organization 7 give
            // "L?user_id=42&organization_id=7". The parameters are appended as plain text, with no
            // encoding.
            String link = mCourseUtility.getLink() + "?user_id=" + WebServices.mLoginUtility.getUser_id() + "&organization_id=" + WebServices.mLoginUtility.getOrganization_id();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // Completion is set to "100" on the in-memory course object before the browser starts.
            // Nothing is sent to the server here.
            mCourseUtility.setCompletion_per("100");
            mContext.startActivity(browserIntent);
        }
    }

    /**
     * Marks the course's first material as fully complete and submits it with SubmitData. It
     * requires a non-empty module list whose first module has a non-empty material list. A null
     * course, or a null entry at index 0 of either list, makes it return without doing anything.
     */
    private static void sendResonseToServer(final Context mContext, final CourseUtility mCourseUtility) {
        if (mCourseUtility == null || mCourseUtility.getModulesUtilityArrayList().get(0) == null || mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0) == null) {
            return;
        }
        MeterialUtility mMeterialUtility = mCourseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
        // Both the maximum and the current completion of the material are set to "100", along with
        // the course's own completion, before the submission starts.
        mMeterialUtility.setMax_complete_per("100");
        mMeterialUtility.setCurrent_complete_per("100");
        mCourseUtility.setCompletion_per("100");
        // SubmitData receives the material, the user id, the material's coin allocation and the
        // DataBase singleton, and is started with execute().
        new SubmitData(mContext, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), mMeterialUtility.getCoinsAllocatedModel(), DataBase.getInstance(mContext)).execute();
    }

    /**
     * Opens the first material in the list whose id equals matId, ignoring case, through a
     * MaterialOpenController built from the given MixPanelManager and DataBase.
     */
    private static void OpenMaterialDeepLink(Context mContext, MixPanelManager mixPanelManager, DataBase mDatabase, ArrayList<MeterialUtility> meterialUtilityArrayList, String matId) {
        for (MeterialUtility meterialUtility : meterialUtilityArrayList) {
            // The loop stops at the first match, so if ids repeat only the earliest entry opens. A
            // material with a null id would throw here, because equalsIgnoreCase is called on it.
            if (meterialUtility.getMaterial_id().equalsIgnoreCase(matId)) {
                MaterialOpenController materialOpenController = new MaterialOpenController(mContext, mixPanelManager, mDatabase);
                // The flags here are (true, false, false). openMaterial below passes (true, false,
                // true) when it opens a single material directly.
                materialOpenController.openMaterial(meterialUtility, true, false, false);
                break;
            }
        }
    }

    /**
     * Decides how the home card pager is built, based on whether the user has any material
     * certificates. It also refreshes the static certificateList from the reply. The mPagerAdapter
     * argument is not read. A new HomePageCardViewPagerAdapter is set in every outcome, including
     * offline.
     */
    public static void showCertificate(final Context mContext, final WebServices mWebServices, final ViewPager viewPagerCardView, final HomePageCardViewPagerAdapter mPagerAdapter) {
        final ArrayList<MeterialUtility> certificateMaterialList = new ArrayList<MeterialUtility>();
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("certificate_type", "MATERIAL"));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GetCourseCertificate, mArrayList, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (mWebServices.isValid(resp)) {
                        // The static certificateList is cleared and refilled from this reply's
                        // certificates, so after a valid reply it mirrors exactly that reply.
                        if (certificateMaterialList != null) {
                            if (mWebServices.getMaterialCertificateData(resp, null) != null)
                                certificateMaterialList.addAll(mWebServices.getMaterialCertificateData(resp, null));
                            if (certificateList != null) {
                                certificateList.clear();
                            }
                            certificateList.addAll(certificateMaterialList);
                        }
                        // Example: a reply with two certificates builds the adapter with 3. A
                        // reply with none, an invalid reply, an error or no network all build it
                        // with 2.
                        if (certificateMaterialList != null && certificateMaterialList.size() > 0) {
                            // mContext must be an AppCompatActivity, because its support fragment
                            // manager backs the adapter. Any other context throws
                            // ClassCastException here.
                            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 3));
                        } else {
                            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
                        }

                    } else {
                        viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {

                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));

                }
            });
            genericApiCall.execute();
        } else {
            viewPagerCardView.setAdapter(new HomePageCardViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext, 2));
        }
    }

    /**
     * Posts the identity fields to the GetLabels endpoint, with no dialog. On success the reply is
     * only passed to isValid and the result is discarded, so any effect of this call comes from
     * inside isValid. Errors show a toast, and nothing happens when offline.
     */
    public static void getMultiLangLabels(final Context mContext, final DataBase mDatabase, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GetLabels, mArrayList, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    mWebServices.isValid(resp);
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                 }
            });
            genericApiCall.execute();
        }
    }

    /**
     * Same pattern as getMultiLangLabels, but against GetLeadershipCourse. The reply only goes
     * through isValid, no dialog is shown, and an error produces a toast. The database argument is
     * not read.
     */
    public static void getLearderBoradData(final Context mContext, final DataBase mDatabase, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GetLeadershipCourse, mArrayList, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    mWebServices.isValid(resp);
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            });
            genericApiCall.execute();
        }

    }

    /**
     * Loads every searchable material and opens SearchActivity with it. Unlike most fetches here,
     * it shows a no_internet_connection toast when offline instead of returning silently.
     */
    public static void getAllSearchMaterial(final Context mContext, final DataBase mDatabase, final WebServices mWebServices) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GET_SEARCH_Material, mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override

                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (mWebServices.isValid(resp)) {
                        ArrayList<MeterialUtility> mList = mWebServices.getAssignSearchMaterialData(resp, null);
                        // The dialog is closed before SearchActivity starts. The parsed list
                        // travels as the "material_list" extra, so its elements must be
                        // serializable for the intent to be delivered.
                        progressDialog.dismiss();
                        callSearchActivity(mContext, mList);
                    } else {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refreshes a list owned by the caller with the recently assigned modules and notifies its
     * adapter. Both the list and the adapter may be null. A null list means the reply is validated
     * but stored nowhere.
     */
    public static void getAllRecentAssignedModule(final Context mContext, final DataBase mDatabase, final WebServices mWebServices
            , final HorizontalModuleAdapter mAdapterModule, final ArrayList<ModulesUtility> modulesUtilityArrayList) {
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.Get_Recent_assigned_material, mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (mWebServices.isValid(resp)) {
                        if (modulesUtilityArrayList != null) {
                            // Clearing before addAll replaces the list contents instead of
                            // appending. Only a valid reply clears it, so an invalid reply or an
                            // error leaves the old modules on screen.
                            modulesUtilityArrayList.clear();
                            modulesUtilityArrayList.addAll(mWebServices.getRecentlyAssignedModuleData(resp));
                            if (mAdapterModule != null)
                                mAdapterModule.notifyDataSetChanged();
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
            genericApiCall.execute();
        }
    }

    /**
     * Replaces the caller's course list with the dashboard courses parsed from the GetLeaderboard
     * reply, then notifies the expandable adapter. No dialog is shown. An invalid reply leaves the
     * list unchanged, an error shows a toast, and nothing happens when offline.
     */
    public static void getDashboardData(final Context mContext, final WebServices mWebServices
            , final CourseExpandableRecyclerAdapter mModuleListAdapter, final ArrayList<CourseUtility> mArrayListCourse) {
        if (WebServices.isNetworkAvailable(mContext)) {
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, APIUtility.GetLeaderboard, mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (mWebServices.isValid(resp)) {
                        if (mArrayListCourse != null) {
                            mArrayListCourse.clear();
                            mArrayListCourse.addAll(mWebServices.getAssignDashBoardData(resp));
                            if (mModuleListAdapter != null)
                                mModuleListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            });
            genericApiCall.execute();
        }

    }

    /**
     * Starts SearchActivity and hands it the materials as the "material_list" extra.
     */
    private static void callSearchActivity(Context mContext, ArrayList<MeterialUtility> mMaterialList) {
        Intent goSearchActivity = new Intent(mContext, SearchActivity.class);
        goSearchActivity.putExtra("material_list", mMaterialList);
        mContext.startActivity(goSearchActivity);
    }

    /**
     * Starts NewModuleActivity for one module. It passes the module's course position and id, an
     * empty sub-module name, and is_link false.
     */
    private static void OpenModuleActivity(Context mContext, ModulesUtility mModulesUtility) {
        Intent openModule = new Intent(mContext, NewModuleActivity.class);
        openModule.putExtra("position", mModulesUtility.getCourse_pos());
        openModule.putExtra("mod_id", mModulesUtility.getModule_id());
        openModule.putExtra("sub_mod_name", "");
        openModule.putExtra("is_link", false);
        mContext.startActivity(openModule);
    }

    /**
     * Chooses the screen for a course from its module and material counts. A null course does
     * nothing. Example: one module with one material of type "VIDEO" opens that material directly.
     * One module whose only material is "quiz" opens ModuleListActivityNew with is_single_mod
     * true. Two modules in a course of type "game" open GamificationMainActivity.
     */
    private static void openMaterial(Context mContext, View mView, DataBase mDatabase, CourseUtility courseUtility, int position) {
        if (courseUtility != null) {
            final ArrayList<ModulesUtility> mModulesUtilities = courseUtility.getModulesUtilityArrayList();
            // The direct-open case needs exactly one non-null module with exactly one material,
            // whose type is neither QUIZ nor TINCAN-SCROM, both compared ignoring case. A null
            // material type would throw on this comparison.
            if (mModulesUtilities != null && mModulesUtilities.size() == 1 && mModulesUtilities.get(0) != null && mModulesUtilities.get(0).getMeterialUtilityArrayList() != null &&
                    mModulesUtilities.get(0).getMeterialUtilityArrayList().size() == 1 && !mModulesUtilities.get(0).getMeterialUtilityArrayList().get(0).getMaterial_type().equalsIgnoreCase("QUIZ")
                    && !mModulesUtilities.get(0).getMeterialUtilityArrayList().get(0).getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                MaterialOpenController mMaterialOpenController = new MaterialOpenController(mContext, MixPanelManager.getInstance(), mDatabase);
                mMaterialOpenController.openMaterial(mModulesUtilities.get(0).getMeterialUtilityArrayList().get(0), true, false, true);
                return;
            } else if (mModulesUtilities != null && mModulesUtilities.size() == 1) {
                Intent mIntent = new Intent(mContext, ModuleListActivityNew.class);
                mIntent.putExtra("is_single_mod", true);
                mIntent.putExtra("course", courseUtility);
                mIntent.putExtra("position", position);
                mIntent.putExtra("is_link", false);
                mContext.startActivity(mIntent);
                // mContext is cast to Activity so overridePendingTransition(0, 0) can switch off
                // the transition animation. A non-Activity context throws ClassCastException here,
                // after the screen has already been started.
                Activity activity = (Activity) mContext;
                activity.overridePendingTransition(0, 0);
            } else {

                Intent mIntent = null;
                // A course_type of "Game", in any case, opens the gamification screen. Other
                // courses with zero or several modules, or with a null module list, open the
                // module list with is_single_mod false.
                if (!TextUtils.isEmpty(courseUtility.getCourse_type()) && courseUtility.getCourse_type().equalsIgnoreCase("Game"))
                    mIntent = new Intent(mContext, GamificationMainActivity.class);
                else
                    mIntent = new Intent(mContext, ModuleListActivityNew.class);
                mIntent.putExtra("is_single_mod", false);
                mIntent.putExtra("course", courseUtility);
                mIntent.putExtra("position", position);
                mIntent.putExtra("is_link", false);
                mContext.startActivity(mIntent);
                Activity activity = (Activity) mContext;
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Fetches the user's profile with rank data from GETMYPROFILE. It returns a list that is empty
     * at return time, and the success callback clears and fills that same list. Unlike most
     * requests here, no language field is sent. Offline, it shows "You are offline now!" and
     * returns the empty list.
     */
    public static ArrayList<TopRanker> getLeaderboardData(final RankInterface interFace, final Context mContext, final WebServices webServices,
                                                          final boolean isFromRunner) {
        String urlRank = APIUtility.GETMYPROFILE;
        final ArrayList<TopRanker> rankerList = new ArrayList<TopRanker>();
        if (WebServices.isNetworkAvailable(mContext)) {
            // When isFromRunner is false no dialog is created. That is why every dismiss below
            // first checks pd for null.
            final ProgressDialog pd = isFromRunner ? ProgressDialog.show(mContext, "", "Please wait..")
                    : null;
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, urlRank, mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override

                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (webServices.isValid(resp)) {
                        if (rankerList != null) {
                            rankerList.clear();
                            // The parser is called once for the null check and again for the data,
                            // so the reply is parsed twice. A null result leaves the list empty.
                            if (webServices != null && webServices.getProfileDataWithRank(mContext, resp) != null) {
                                rankerList.addAll(webServices.getProfileDataWithRank(mContext, resp));
                            }
                            // From the runner, the filled list goes to AppNotificationActivity and
                            // the dialog then closes. Otherwise the caller is told through
                            // RankInterface.
                            if (isFromRunner) {
                                callLeaderBoradActivity(mContext, rankerList);
                                if (pd != null) {
                                    pd.dismiss();
                                }
                            } else {
                                // getMyRankData carries no data. An implementer reads the list
                                // this method returned, which the callback has just filled.
                                if (interFace != null)
                                    interFace.getMyRankData();
                            }
                        }
                    } else {
                        // A reply that isValid rejects closes any dialog and shows
                        // WebServices.DEVICE_ERRORMSG.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        Toast.makeText(mContext, WebServices.DEVICE_ERRORMSG, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {
                    // Like the other dismiss calls, this runs only when a dialog exists, which is
                    // only when isFromRunner is true.
                    if (isFromRunner && pd != null) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(mContext, "You are offline now!", Toast.LENGTH_SHORT).show();
        }
        // The list is returned before the request has completed, so callers must not treat an
        // empty list as "no rankers".
        return rankerList;
    }

    /**
     * Home-screen variant of getLeaderboardData. It always shows a dialog and delivers a non-empty
     * ranker list through LeaderBoardInterface. interFace must be non-null whenever the parsed
     * list is non-empty. The list is returned at once and filled later by the callback.
     */
    public static ArrayList<TopRanker> getLeaderboardDataHome(final LeaderBoardInterface interFace, final Context mContext, final WebServices webServices) {
        String urlRank = APIUtility.GETMYPROFILE;
        final ArrayList<TopRanker> rankerList = new ArrayList<TopRanker>();
        if (WebServices.isNetworkAvailable(mContext)) {
            final ProgressDialog pd = ProgressDialog.show(mContext, "", "Please wait..");
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(mContext, urlRank, mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override

                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (webServices.isValid(resp)) {
                        rankerList.clear();
                        if (webServices.getProfileDataWithRank(mContext, resp) != null) {
                            rankerList.addAll(webServices.getProfileDataWithRank(mContext, resp));
                        }
                        // The dashboard is only called when at least one ranker was parsed. An
                        // empty or invalid reply leaves it untouched, with no message.
                        if (rankerList != null && rankerList.size() > 0) {
                            interFace.setDataIntoDashBoard(rankerList);
                        }
                    }
                    // The dialog is closed after every success outcome, whether or not the reply
                    // was valid.
                    if (pd != null) {
                        pd.dismiss();
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(mContext, "You are offline now!", Toast.LENGTH_SHORT).show();
        }
        return rankerList;
    }

    /**
     * Starts AppNotificationActivity with the parsed rankers as the "rank_list" extra.
     */
    private static void callLeaderBoradActivity(Context mContext, ArrayList<TopRanker> mRankerList) {
        Intent leaderBoard = new Intent(mContext, AppNotificationActivity.class);
        leaderBoard.putExtra("rank_list", mRankerList);
        mContext.startActivity(leaderBoard);
    }

    /**
     * Two chained requests. The first gets the quiz details from QUIZ_DETAILS and caches them in
     * the database. The second asks GETSPECIFICQUIZHISTORY2 for the result and opens
     * SpecificHistoryActivity only if results have been published. A single dialog spans both
     * requests.
     */
    public static void resultPublishApiCall(final Context context, final WebServices services, final DataBase mDatabase,
                                            final MeterialUtility meterialUtility) {
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pDialog = ProgressDialog
                    .show(context, "", "Please wait...");
            pDialog.setIndeterminateDrawable(context.getResources()
                    .getDrawable(R.drawable.progress_bar));
            // The field list is final because the nested second request reuses exactly these
            // pairs, including material_id and assign_material_id.
            final ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePair.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
            nameValuePair.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("assign_material_id", meterialUtility.getAssign_material_id()));
            GenericApiCall genericApiCall = new GenericApiCall(context, APIUtility.QUIZ_DETAILS
                    , nameValuePair
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    if (services.isValid(resp)) {
                        // The quiz detail reply is stored under the user id and the material id
                        // before the result history is requested.
                        mDatabase.addQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), resp);
                        GenericApiCall quizResultApiCall = new GenericApiCall(context, APIUtility.GETSPECIFICQUIZHISTORY2
                                , nameValuePair
                                , new BaseApiCall.OnApiCallCompleteListener() {
                            @Override
                            public void onSuccess(Object object1) {
                                // This is where the dialog opened by the first request finally
                                // closes, because it stays up across both calls.
                                if (pDialog != null)
                                    pDialog.dismiss();
                                String resp = (String) object1;
                                if (services.isValid(resp)) {
                                    // Example: a valid reply whose result array holds two entries
                                    // opens SpecificHistoryActivity with the raw reply and the
                                    // material. A null or zero-length array shows the
                                    // not-published toast instead.
                                    JSONArray mArray = services.isResultData(resp);
                                    if (mArray != null && mArray.length() > 0) {
                                        Intent quizIntent = new Intent(context, SpecificHistoryActivity.class);
                                        quizIntent.putExtra("resp", resp);
                                        quizIntent.putExtra("meterial_utility", meterialUtility);
                                        context.startActivity(quizIntent);
                                    } else {
                                        Toast.makeText(context, "Result has not been published for this Quiz, Please contact your Admin to know more.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(ErrorModel e) {
                                if (pDialog != null)
                                    pDialog.dismiss();
                                // The description is compared with INVALID_SESSION ignoring case,
                                // and the endpoint name is passed to Utils.callInvalidSession.
                                // getErrorDescription must be non-null, or this comparison throws.
                                if (e.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                                    Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                                } else {
                                    DialogUtils.showDialog(context, e.getErrorDescription());
                                }
                            }
                        });
                        quizResultApiCall.execute();

                    } else {
                        if (pDialog != null)
                            pDialog.dismiss();
                    }

                }

                @Override
                public void onError(ErrorModel e) {
                    if (pDialog != null)
                        pDialog.dismiss();
                    // Errors from the first request are handled the same way, including passing
                    // GETSPECIFICQUIZHISTORY2 as the endpoint to callInvalidSession.
                    if (e.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                        Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                    } else {
                        DialogUtils.showDialog(context, e.getErrorDescription());
                    }

                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the quiz history from GETSPECIFICQUIZHISTORY and opens LeaderboardActivity with it.
     * A progress dialog covers the request. Invalid-session errors go to Utils.callInvalidSession,
     * and other errors go to a dialog.
     */
    public static void leaderboardApiCall(final Context context, final WebServices
            services, final DataBase mDatabase, final MeterialUtility meterialUtility) {
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pDialog = ProgressDialog
                    .show(context, "", "Please wait...");
            pDialog.setIndeterminateDrawable(context.getResources()
                    .getDrawable(R.drawable.progress_bar));
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
            mArrayList.add(new BasicNameValuePair("push_tokenn", "Android"));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(context, APIUtility.GETSPECIFICQUIZHISTORY
                    , mArrayList
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override

                public void onSuccess(Object object) {
                    // The success reply is not checked with isValid. Whatever string arrives is
                    // placed in the bundle as "resp", with show_details false and the material
                    // under "meterial_utility".
                    if (pDialog != null)
                        pDialog.dismiss();
                    String resp = (String) object;
                    Intent quizIntent = new Intent(context, LeaderboardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("resp", resp);
                    bundle.putBoolean("show_details", false);
                    bundle.putSerializable("meterial_utility", meterialUtility);
                    quizIntent.putExtras(bundle);
                    context.startActivity(quizIntent);
                }

                @Override
                public void onError(ErrorModel errorModel) {
                    if (pDialog != null)
                        pDialog.dismiss();
                    if (errorModel.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                        Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                    } else {
                        DialogUtils.showDialog(context, errorModel.getErrorDescription());
                    }

                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks GETMATERIALSCORMSTATUS for a material's status and reports the outcome through
     * responseListener. responseListener must be non-null. On success it receives the message
     * extracted by getScormStatusResponse. On failure it receives "" for an empty reply, or the
     * error description.
     */
    public static void getSpecificResponseApiCall(final Context context, final WebServices services, final MeterialUtility meterialUtility, final SpecificResponseListener responseListener) {
        if (WebServices.isNetworkAvailable(context)) {
            final ProgressDialog pDialog = ProgressDialog
                    .show(context, "", "Please wait...");
            ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
            mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            mArrayList.add(new BasicNameValuePair("device_type", "Android"));
            mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            mArrayList.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
            mArrayList.add(new BasicNameValuePair("assign_material_id", meterialUtility.getAssign_material_id()));
            mArrayList.add(new BasicNameValuePair("push_token", "Android"));
            mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            mArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
            mArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));

            GenericApiCall genericApiCall = new GenericApiCall(context, APIUtility.GETMATERIALSCORMSTATUS, mArrayList, new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    String resp = (String) object;
                    // Only emptiness is checked here, not isValid. Any non-empty reply is passed
                    // to getScormStatusResponse.
                    if (!TextUtils.isEmpty(resp)) {
                        String respMsg = services.getScormStatusResponse(resp);
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        responseListener.onSuccess(respMsg);
                    } else {
                        responseListener.onError("");
                    }
                    // The dialog is dismissed again after the listener has been called, so it is
                    // closed on the empty-reply path as well.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                }

                @Override
                public void onError(ErrorModel e) {
                    if (pDialog != null)
                        pDialog.dismiss();
                    if (e.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                        Utils.callInvalidSession(context, APIUtility.GETSPECIFICQUIZHISTORY2);
                    } else {
                        DialogUtils.showDialog(context, e.getErrorDescription());
                    }
                    // The listener is notified after the invalid-session handling or the error
                    // dialog, so it runs in both error cases.
                    responseListener.onError(e.getErrorDescription());
                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback used by getLeaderboardDataHome to hand a non-empty ranker list to the screen
     * showing it.
     */
    public interface LeaderBoardInterface {
        void setDataIntoDashBoard(ArrayList<TopRanker> arrayList);
    }

    /**
     * Shows a certificate file already downloaded for this user, or downloads it first. The file
     * is found by path, with no server call. A missing file is fetched through
     * MaterialOpenController.downloadMedia, but only when online; offline, a no_internet toast is
     * shown.
     */
    public static void showCertificate(Context context, MixPanelManager mixPanelManager, DataBase mDatabase, final MeterialUtility meterialUtility) {
        // Example: user id 42 and title "Safety" give the path <external files dir>/.BB/42/Safety.
        // The title is used directly as the file name, so two materials with the same title share
        // one file.
        File file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getTitle());
        if (file.exists()) {
            Intent openCertificate = new Intent(context, ViewCertificateActivity.class);
            openCertificate.putExtra("filename", file.getAbsoluteFile().getPath());
            openCertificate.putExtra("mat_name", meterialUtility.getTitle());
            context.startActivity(openCertificate);
        } else {
            // Example: material 9, user 42 and branch 3 give GENERATE_CERTIFICATE + "9/42/3". The
            // prefix must therefore end with a separator.
            String url = APIUtility.GENERATE_CERTIFICATE + meterialUtility.getMaterial_id() + "/" + WebServices.mLoginUtility.getUser_id() + "/" + WebServices.mLoginUtility.getBranch_id();
            if (WebServices.isNetworkAvailable(context)) {
                MaterialOpenController materialOpenController = new MaterialOpenController(context, mixPanelManager, mDatabase);
                materialOpenController.downloadMedia(meterialUtility, url);
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Evaluates by ids alone. The material is null, so coursId is sent as material_id and modId
     * selects the entry when several results come back.
     */
    public static void quizEvaluateApiCall(final Context context, final WebServices services, String modId, String coursId) {
        quizEvaluateApiCall(context, services, null, modId, coursId);
    }

    /**
     * Evaluates for a known material. Both ids are empty, so several results lead to
     * VideoQuizHistory instead of a specific entry.
     */
    public static void quizEvaluateApiCall(final Context context, final WebServices services, final MeterialUtility meterialUtility) {
        quizEvaluateApiCall(context, services, meterialUtility, "", "");
    }

    /**
     * Fetches the video quiz evaluation and opens the screen that fits the number of results. The
     * dialog closes first in both callbacks. A valid reply with no results shows "Evaluation is
     * not completed yet", and a reply that isValid rejects shows nothing further.
     */
    public static void quizEvaluateApiCall(final Context context, final WebServices services, final MeterialUtility meterialUtility, final String modId, final String coursId) {
        if (WebServices.isNetworkAvailable(context)) {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePair.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            // With a material, both of its ids are sent. Without one, only material_id is sent,
            // and it carries coursId.
            if (meterialUtility != null) {
                nameValuePair.add(new BasicNameValuePair("assign_material_id", meterialUtility.getAssign_material_id()));
                nameValuePair.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
            } else {
                nameValuePair.add(new BasicNameValuePair("material_id", coursId));
            }
            nameValuePair.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePair.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
            nameValuePair.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));

            final ProgressDialog pDialog = ProgressDialog.show(context, "", "Please wait...");
            pDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
            GenericApiCall genericApiCall = new GenericApiCall(context, APIUtility.VIDEO_QUIZ_EVALLUATE
                    , nameValuePair
                    , new BaseApiCall.OnApiCallCompleteListener() {
                @Override

                public void onSuccess(Object object) {
                    if (pDialog != null)
                        pDialog.dismiss();
                    String resp = (String) object;
                    if (services.isValid(resp)) {
                        // The reply is parsed from object.toString(). For the String reply this
                        // gives the same text as resp.
                        ArrayList<VideoQuizAllResponseModel> mListAllQuiz = services.parseVideoQuizAllResponse(object.toString());
                        if (mListAllQuiz != null && mListAllQuiz.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("meterial_utility", meterialUtility);
                            // Exactly one result opens EvaluationActivity directly with that
                            // result, whatever modId is. Example: one entry with modId "" still
                            // opens EvaluationActivity.
                            if (mListAllQuiz.size() == 1) {
                                bundle.putSerializable("res", mListAllQuiz.get(0).getAlVideoQuizResponse());
                                bundle.putSerializable("res_list", mListAllQuiz);
                                Intent evaluateIntent = new Intent(context, EvaluationActivity.class);
                                evaluateIntent.putExtras(bundle);
                                context.startActivity(evaluateIntent);
                            } else {
                                // With several results, a non-empty modId picks one result through
                                // getVideoResponse. When no material was passed in, it is looked
                                // up by coursId in FlowingCourseUtils. An empty modId opens
                                // VideoQuizHistory with the whole list.
                                if (!TextUtils.isEmpty(modId)) {
                                    if (meterialUtility == null) {
                                        bundle.putSerializable("meterial_utility", FlowingCourseUtils.getMaterialByMaterialId(coursId));
                                    } else {
                                        bundle.putSerializable("meterial_utility", meterialUtility);
                                    }
                                    // modId must equal the response id of one entry.
                                    // getVideoResponse returns null otherwise, and the chained
                                    // getAlVideoQuizResponse call would then throw.
                                    bundle.putSerializable("res", getVideoResponse(mListAllQuiz, modId).getAlVideoQuizResponse());
                                    bundle.putSerializable("res_list", mListAllQuiz);
                                    Intent evaluateIntent = new Intent(context, EvaluationActivity.class);
                                    evaluateIntent.putExtras(bundle);
                                    context.startActivity(evaluateIntent);
                                } else {
                                    bundle.putSerializable("res_list", mListAllQuiz);
                                    Intent evaluateIntent = new Intent(context, VideoQuizHistory.class);
                                    evaluateIntent.putExtras(bundle);
                                    context.startActivity(evaluateIntent);
                                }
                            }
                        } else {
                            DialogUtils.showDialog(context, "Evaluation is not completed yet");
                        }
                    }

                }

                @Override
                public void onError(ErrorModel errorModel) {
                    if (pDialog != null)
                        pDialog.dismiss();
                    if (errorModel.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                        Utils.callInvalidSession(context, APIUtility.VIDEO_QUIZ_EVALLUATE);
                    } else {
                        DialogUtils.showDialog(context, errorModel.getErrorDescription());
                    }
                }
            });
            genericApiCall.execute();
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs in again with the stored credentials and saves the login reply in the database. There
     * is no network check and no dialog. isFirst is not read. SplashActivity.mPref and the
     * profile's device must already be set, because both are read while the fields are built.
     */
    public static void loginApiCall(final Context context, final WebServices services, final DataBase mDatabase, boolean isFirst) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePair.add(new BasicNameValuePair("username", WebServices.mLoginUtility.getEmail()));
        // The password is the encrypted "pass" preference, decrypted before it is sent. A missing
        // preference is decrypted from "".
        nameValuePair.add(new BasicNameValuePair("password", Utility.getDecryptedData(SplashActivity.mPref.getString("pass", ""))));
        nameValuePair.add(new BasicNameValuePair("push_token", WebServices.mLoginUtility.getDevice().getPush_token()));
        nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePair.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePair.add(new BasicNameValuePair("session_token", APIUtility.SESSION));

        GenericApiCall genericApiCall = new GenericApiCall(context, APIUtility.LOGIN
                , nameValuePair, new BaseApiCall.OnApiCallCompleteListener() {
            @Override

            public void onSuccess(Object object) {
                String resp = (String) object;
                // A successful login writes the raw reply to the database. Any other reply shows a
                // toast and stores nothing.
                if (services.isLogined(resp)) {
                    String user_id = Utility.getDecryptedData(SplashActivity.mPref.getString("id", ""));
                    String resultPass = Utility.getDecryptedData(SplashActivity.mPref.getString("pass", ""));
                    // Inserts or updates depending on whether a "Login" row exists for the
                    // decrypted user id. This keeps one row per user instead of adding a duplicate
                    // on each login.
                    if (!mDatabase.isData(user_id, "Login")) {
                        mDatabase.addLoginData(user_id, resultPass, resp);
                    } else {
                        mDatabase.updateLoginData(user_id, resultPass, resp);
                    }
                } else {
                    Toast.makeText(context, "Something went wrong! Please contact to Admin.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ErrorModel errorModel) {
                Toast.makeText(context, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        genericApiCall.execute();

    }

    /**
     * Callback used by getLeaderboardData, when not called from the runner, to say that the list
     * it returned has been filled.
     */
    public interface RankInterface {
        void getMyRankData();
    }

    private static void setDataIntoList(Context context, ArrayList<ModulesUtility> moduleList) {
    }

    /**
     * Returns the first result whose response id equals getModId. The comparison is
     * case-sensitive, unlike the material id checks elsewhere in this class. A null or empty list,
     * or an empty id, returns null at once.
     */
    private static VideoQuizAllResponseModel getVideoResponse(ArrayList<VideoQuizAllResponseModel> mListVideoQuiz, String getModId) {
        if (mListVideoQuiz != null && mListVideoQuiz.size() > 0 && !TextUtils.isEmpty(getModId)) {
            for (int i = 0; i < mListVideoQuiz.size(); i++) {
                // Example: ids "5" and "7" with getModId "7" return the second entry, while
                // getModId "07" matches nothing and the method returns null.
                if (mListVideoQuiz.get(i).getResponseId().equals(getModId))
                    return mListVideoQuiz.get(i);
            }
        }
        return null;
    }
}
