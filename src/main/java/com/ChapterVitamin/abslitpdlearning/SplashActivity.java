/*
 * On launch, opens the "prefdata" preferences into the static mPref, then calls
 * Utils.callInvalidSession and Utils.callHomeActivity, in that order.
 */
package com.ChapterVitamin.abslitpdlearning;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torridor.newcode.utils.Utils;

/**
 * Launcher: restores the saved sign-in and opens the home screen.
 */
public class SplashActivity extends Activity {
    public static SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        Utils.callInvalidSession(this, true);
        Utils.callHomeActivity(this);
    }
}
