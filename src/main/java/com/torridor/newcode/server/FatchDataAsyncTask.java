/*
 * Runs one course request through GenericApiCall with the session, device and login fields, and on
 * reply replaces the shared course list. The order in onSuccess matters. First the raw reply is
 * stored under the user id. Then the list is cleared and refilled rather than replaced, so any
 * adapter holding HomeActivity.courseUtilities sees the new data. Last, the home screen's adapter
 * is notified. The progress dialog exists only when showProgress was set, which is why each
 * dismiss checks for null.
 */
package com.torridor.newcode.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;
import com.ChapterVitamin.nomination.networks.apiCalls.GenericApiCall;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.ProgressDialogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Fetches the signed-in user's courses ("course"), saves the reply in DataBase and fills
 * HomeActivity.courseUtilities in place (its adapters hold that same list).
 */
public class FatchDataAsyncTask {
    private final Context context;
    private final boolean showProgress;

    public FatchDataAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    /**
     * The arguments are not read; each call sends the same course request for the signed-in user.
     */
    public void execute(String... what) {
        // Shown before the request starts and dismissed on both success and error.
        final ProgressDialog progressDialog = showProgress ? ProgressDialogUtils.showProgressDialog("Please wait", context) : null;
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        // User, language, organization and branch come from the static login data, which must be
        // set before execute.
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("language", WebServices.mLoginUtility.getSecond_language_preference()));
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        new GenericApiCall(context, APIUtility.AssignCourse, params, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object object) {
                String resp = (String) object;
                DataBase.getInstance(context).addCourseData(WebServices.mLoginUtility.getUser_id(), resp);
                // Clearing before addAll leaves the list holding only the new reply's courses.
                HomeActivity.courseUtilities.clear();
                HomeActivity.courseUtilities.addAll(new WebServices().getAssignCourseData(resp));
                // the home screen's course list shows the new courses
                if (context instanceof HomeActivity) {
                    // Looked up only when the context is HomeActivity; on other screens the list
                    // changes without a refresh.
                    RecyclerView courseList = ((HomeActivity) context).findViewById(R.id.rv_courses);
                    // Skips the refresh when the view or its adapter is not there yet.
                    if (courseList != null && courseList.getAdapter() != null) courseList.getAdapter().notifyDataSetChanged();
                }
                if (progressDialog != null) progressDialog.dismiss();
            }

            @Override
            public void onError(ErrorModel errorModel) {
                // Dismissed before any further handling, so no error path leaves it open.
                if (progressDialog != null) progressDialog.dismiss();
                // Matched ignoring case. An expired session goes to Utils.callInvalidSession with
                // the course API named, and any other error is shown as its description.
                if (errorModel.getErrorDescription().equalsIgnoreCase("INVALID_SESSION")) {
                    Utils.callInvalidSession(context, APIUtility.AssignCourse);
                } else {
                    Toast.makeText(context, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                }
            }
        }).execute();
    }
}
