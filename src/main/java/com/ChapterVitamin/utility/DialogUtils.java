package com.ChapterVitamin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /** True once the user accepted the declaration (organization 72) in this run of the app. */
    public static boolean isDeclarationShow;

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Yes/No question; the matching runnable runs when it is not null. */
    public static void showDialog(Context context, String message, final Runnable yes, final Runnable no) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (yes != null) yes.run();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (no != null) no.run();
                    }
                }).show();
    }
}
