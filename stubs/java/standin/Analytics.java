// Stand-in for the outside analytics service, which is not rebuilt here. MixPanelManager hands it
// each event it builds; the event is only written to the log, nothing is sent anywhere.
package standin;

import android.util.Log;

import org.json.JSONObject;

public class Analytics {
    public static void track(String event, JSONObject properties) {
        Log.i("Analytics", event + " " + properties);
    }
}
