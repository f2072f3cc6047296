package com.ChapterVitamin.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;

import java.nio.charset.StandardCharsets;

public class Utility {

    /**
     * Opens a course as the course list's default path does: a link opened outside the app, the
     * sub-course list, or the course's modules fetched from the server. isQuickStat is passed to
     * callModuleDataFromServer (the course is then looked up in HomeActivity.courseUtilities).
     */
    public static void selectItems(Context context, CourseUtility courseUtility, int position, boolean isQuickStat) {
        APIUtility.getMixPanelManager(context).selectCourse((Activity) context, WebServices.mLoginUtility.getEmail(), courseUtility.getCourse_name());
        if (!TextUtils.isEmpty(courseUtility.getOpen_link_location()) && courseUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getLink())));
        } else if (!TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")) {
            Intent intent = new Intent(context, SubCourseListingScreen.class);
            intent.putExtra("is_single_mod", false);
            intent.putExtra("course", courseUtility);
            intent.putExtra("position", position);
            intent.putExtra("is_link", false);
            context.startActivity(intent);
        } else {
            ApiCallUtils.callModuleDataFromServer(context, null, DataBase.getInstance(context), new WebServices(), courseUtility, isQuickStat);
        }
    }

    /** X of the view's centre on screen, where a circular reveal starts. */
    public static int getRevealX(View view) {
        return centre(view, 0, view.getWidth());
    }

    public static int getRevealY(View view) {
        return centre(view, 1, view.getHeight());
    }

    private static int centre(View view, int axis, int size) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[axis] + size / 2;
    }

    /** Reverses the encoding of the stored sign-in preferences (Base64, NO_WRAP, UTF-8). */
    public static String getDecryptedData(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
