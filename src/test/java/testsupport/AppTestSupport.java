package testsupport;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import org.apache.http.message.BasicNameValuePair;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup for tests that run the app against the server stand-in. */
public final class AppTestSupport {
    /** The stand-in's test user (stubs/data.json). */
    public static final String USER = "learner@mail.example", PASS = "learner123";

    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Starts the stand-in; AsyncTasks then run on a pool whose running count idle() reads. */
    public static void startServer() {
        StandInServer.ensureStarted();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                task.run();
                running.decrementAndGet();
            });
        });
    }

    /** A signed-in phone: prefs, the stand-in's LOGIN reply stored through DataBase, session restored. */
    public static void signIn(Context context) {
        signIn(context, USER, PASS);
    }

    /** The same for another user of stubs/data.json. */
    public static void signIn(Context context, String user, String pass) {
        startServer();
        context.getSharedPreferences("prefdata", Context.MODE_PRIVATE).edit().putString("id", encode(user))
                .putString("pass", encode(pass)).commit();
        String reply = new WebServices().getLogin(Arrays.asList(new BasicNameValuePair("username", user),
                new BasicNameValuePair("password", pass)), APIUtility.LOGIN);
        DataBase.getInstance(context).addLoginData(user, pass, reply);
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

    /** Waits (up to ~10 s) until tasks are done and the main looper stays idle for 30 ms. */
    public static void idle() {
        for (int i = 0, quiet = 0; i < 2000 && quiet < 6; i++) { // real time: the sandbox clock is fake
            shadowOf(Looper.getMainLooper()).idle();
            quiet = running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            LockSupport.parkNanos(5000000);
        }
    }

    /** Live threads of that name, such as an image loader's or a timer's. */
    public static long threads(String namePrefix) {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith(namePrefix)).count();
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
