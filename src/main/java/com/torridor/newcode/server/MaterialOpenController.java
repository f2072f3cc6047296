package com.torridor.newcode.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.play_video.Link_Activity;
import com.ChapterVitamin.quiz.ViewCertificateActivity;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.utility.ProgressDialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens materials in the screen for their type and downloads media files into the app's files.
 */
public class MaterialOpenController {

    private Context mContext;
    private MixPanelManager mixPanelManager;
    private DataBase mDatabase;

    public MaterialOpenController(Context context, MixPanelManager mixPanelManager, DataBase dataBase) {
        this.mContext = context;
        this.mixPanelManager = mixPanelManager;
        this.mDatabase = dataBase;
    }

    /**
     * Records the start time and opens the material in the link viewer, the one screen that shows
     * every material type here. The three flags the callers pass do not change the screen.
     */
    public void openMaterial(MeterialUtility meterialUtility, boolean isOnline, boolean isFromSearch, boolean isFromCourse) {
        meterialUtility.setMaterialStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        Intent intent = new Intent(mContext, Link_Activity.class);
        intent.putExtra("meterial_utility", meterialUtility);
        mContext.startActivity(intent);
    }

    /**
     * Downloads url to files/.BB/<user id>/<material title> in the background, then opens the file
     * as a certificate.
     */
    public void downloadMedia(final MeterialUtility meterialUtility, final String url) {
        final File file = new File(mContext.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtility.getTitle());
        final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog("Please wait", mContext);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return false;
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    return true;
                } catch (Exception e) {
                    file.delete();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean done) {
                progressDialog.dismiss();
                if (done) {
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
            if (utility == courseUtility || TextUtils.equals(utility.getCourse_id(), courseUtility.getCourse_id())) {
                return false;
            }
            if (!"100".equals(utility.getCompletion_per())) {
                return true;
            }
        }
        return false;
    }
}
