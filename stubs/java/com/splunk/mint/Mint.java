// Stand-in for the Splunk Mint crash-report SDK, which is not served by any registry here.
// It keeps the one call the app makes; crash reports are not sent anywhere.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "crash reporting stand-in: session started for " + context.getPackageName());
    }
}
