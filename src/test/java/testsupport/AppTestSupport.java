package testsupport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import org.apache.http.message.BasicNameValuePair;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup for tests that run the app against the server stand-in. */
public final class AppTestSupport {
    /** The stand-in's test user (stubs/data.json). */
    public static final String USER = "learner@mail.example", PASS = "learner123";

    public static void startServer() {
        StandInServer.ensureStarted();
    }

    /** A signed-in phone: prefs, the stand-in's LOGIN reply stored through DataBase, session restored. */
    public static void signIn(Context context) {
        startServer();
        context.getSharedPreferences("prefdata", Context.MODE_PRIVATE).edit().putString("id", encode(USER))
                .putString("pass", encode(PASS)).commit();
        String reply = new WebServices().getLogin(Arrays.asList(new BasicNameValuePair("username", USER),
                new BasicNameValuePair("password", PASS), new BasicNameValuePair("device_type", "Android")), APIUtility.LOGIN);
        DataBase.getInstance(context).addLoginData(USER, PASS, reply);
        WebServices.mLoginUtility = null;
        Utils.callInvalidSession(context, true);
        if (WebServices.mLoginUtility == null) throw new IllegalStateException("sign-in failed: " + reply);
    }

    /** Fills HomeActivity.courseUtilities with the signed-in user's courses from the stand-in. */
    public static void loadCourses(Context context) {
        HomeActivity.courseUtilities.clear();
        new FatchDataAsyncTask(context, false).execute("course");
        idle();
        if (HomeActivity.courseUtilities.isEmpty()) throw new IllegalStateException("no courses loaded");
    }

    /** Waits (at most ~10 s) until no background task runs and the main looper has nothing due. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(quiet == 0 ? 5 : 20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
