package com.torridor.newcode.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.play_video.Link_Activity;
import com.ChapterVitamin.quiz.ViewCertificateActivity;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.service.DownloadModuleService;
import com.torridor.newcode.utils.Utils;
import com.torridor.utility.ProgressDialogUtils;

import java.io.File;
import java.io.IOException;

/**
 * Opens materials and downloads certificates into the app's files.
 */
public class MaterialOpenController {

    private Context mContext;

    public MaterialOpenController(Context context, MixPanelManager mixPanelManager, DataBase dataBase) {
        this.mContext = context;
    }

    /**
     * Opens the material in the link viewer, the one screen that shows every material type here.
     * The three flags the callers pass do not change the screen.
     */
    public void openMaterial(MeterialUtility meterialUtility, boolean isOnline, boolean isFromSearch, boolean isFromCourse) {
        Intent intent = new Intent(mContext, Link_Activity.class);
        intent.putExtra("meterial_utility", meterialUtility);
        mContext.startActivity(intent);
    }

    /**
     * Downloads url to files/.BB/<user id>/<material title> in the background, then opens the file
     * as a certificate.
     */
    public void downloadMedia(final MeterialUtility meterialUtility, final String url) {
        final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                try {
                    File file = Utils.getFileFromURL(mContext, meterialUtility.getTitle());
                    DownloadModuleService.download(url, file);
                    return file;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                progressDialog.dismiss();
                if (file != null) {
                    Intent openCertificate = new Intent(mContext, ViewCertificateActivity.class);
                    openCertificate.putExtra("filename", file.getAbsolutePath());
                    openCertificate.putExtra("mat_name", meterialUtility.getTitle());
                    mContext.startActivity(openCertificate);
                } else {
                    Toast.makeText(mContext, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * True while a course listed before the given one on the home screen is not completed yet.
     */
    public static boolean checkMandatoryCourse(CourseUtility courseUtility) {
        for (CourseUtility utility : HomeActivity.courseUtilities) {
            if (TextUtils.equals(utility.getCourse_id(), courseUtility.getCourse_id())) {
                return false;
            }
            if (!"100".equals(utility.getCompletion_per())) {
                return true;
            }
        }
        return false;
    }
}
