/*
 * Robolectric tests that drive the static helpers of Utils from a signed-in HomeActivity and check
 * what they leave behind: started activities and services, toasts, dialogs, DataBase rows, files
 * and returned strings. Work runs on AppTestSupport's background pool, so each check first waits
 * through AppTestSupport.idle(), directly or through next() and runStartedDownload(). The tests
 * share static app state and change it: HomeActivity.courseUtilities, WebServices.mLoginUtility,
 * APIUtility.SESSION and the flash-card list. The sign-in in setUp rebuilds the login data for
 * every test.
 */
package com.torridor.newcode.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.quiz.SurveyDataUtil;
import com.ChapterVitamin.utility.FlashCardUtility;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.activities.EvaluationActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.adapters.NotificationAdapter;
import com.torridor.newcode.service.DownloadModuleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import testsupport.AppTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Utils' jobs from the signed-in home screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Built fresh for each test; it is the context for every Utils call and the activity whose
     * started intents the tests read.
     */
    private HomeActivity home;
    private DataBase db;

    /**
     * Sign-in must come before the activity is built, because HomeActivity reads the stored login.
     * The loop after getInstance throws away every activity the home screen started while loading,
     * so each later next() returns only intents that the test itself caused.
     */
    @Before
    public void setUp() {
        // Stores the encoded credentials and the server's LOGIN reply, then restores the session.
        // It throws IllegalStateException when no login utility results, so a failed sign-in stops
        // the test here.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until no pooled task is running and the main looper has stayed idle for six checks
        // in a row (about 30 ms), giving up after 2000 rounds.
        AppTestSupport.idle();
        db = DataBase.getInstance(home);
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    /**
     * Idles first so that activities started from background-task callbacks are recorded. Each
     * call consumes one started intent and gives null when none is left.
     */
    private Intent next() {
        AppTestSupport.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Keeps the order of the ids given, so index 0 is always the first id.
     */
    private static ArrayList<MeterialUtility> materials(String... ids) {
        ArrayList<MeterialUtility> list = new ArrayList<>();
        for (String id : ids) list.add(FlowingCourseUtils.getMaterialByMaterialId(id));
        return list;
    }

    /** Runs the download service the app started, as the system would. */
    private void runStartedDownload() {
        // The service is started from a dialog click or a callback, so its start request only
        // shows up after idling.
        AppTestSupport.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the service's work on the test thread and returns when the download
        // has finished.
        Robolectric.buildIntentService(DownloadModuleService.class, intent).create().handleIntent();
        // Lets the toasts and broadcasts that the service posted reach the main thread before the
        // test asserts on them.
        AppTestSupport.idle();
    }

    @Test
    public void deepLinkOnAColdStartOpensMaterialAndEvaluation() {
        HomeActivity.courseUtilities.clear(); // a new process: the courses are only saved
        // The link reaches HomeActivity through the sms_url extra. cid=1 with mod_id=101 and
        // mid=1002 should open that material, which is checked through its title.
        Intent link = new Intent(home, HomeActivity.class).putExtra("sms_url", "x://a?cid=1&mod_id=101&mid=1002");
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        assertEquals("Sales Handbook", ((MeterialUtility) next().getSerializableExtra("meterial_utility")).getTitle());
        // Cleared again so that the second launch also begins with no courses in memory.
        HomeActivity.courseUtilities.clear();
        // The same intent is reused with only the link replaced. cid=user with a response_id
        // should open EvaluationActivity.
        link.putExtra("sms_url", "x://a?cid=user&response_id=502");
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        assertEquals(EvaluationActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Each loadDeepLinking call is followed by exactly one next(), so every assertion reads the
     * intent of the call just before it.
     */
    @Test
    public void deepLinkBranches() {
        Utils.loadDeepLinking(home, "x://birthday");
        assertEquals("Birthday Notification", next().getStringExtra("name"));
        // A trainer link passes the whole URL on unchanged in the url extra.
        Utils.loadDeepLinking(home, "x://a?cid=trainer");
        assertEquals("x://a?cid=trainer", next().getStringExtra("url"));
        // cid=user: evaluation 502 opens and shows its answers
        Utils.loadDeepLinking(home, "x://a?cid=user&response_id=502");
        // The evaluation screen is built from the intent that was started, and its first list row
        // shows the answer text of response 502.
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, next()).setup().get();
        assertEquals("Tone: Calm (Well paced)", ((ListView) evaluation.findViewById(R.id.lv_items)).getAdapter().getItem(0));
        // no course data saved: the courses are fetched instead
        db.addCourseData("101", "");
        Utils.loadDeepLinking(home, "x://a?cid=1&mod_id=101&mid=1002");
        // With empty course data saved for 101, no screen opens. The assertion below shows that
        // the courses were fetched and saved instead, which next()'s idle waited for.
        assertNull(next());
        assertTrue(db.getCourseData("101").contains("Sales Basics"));
    }

    /**
     * Three passes over the first module of course 1: a failing download, a successful one, then a
     * repeat request that is refused with a toast.
     */
    @Test
    public void downloadModuleConfirmsDownloadsAndBroadcasts() {
        Utils.registerDownloadModReceiver(home);
        ModulesUtility module = FlowingCourseUtils.getCourseFromCourseId("1").getModulesUtilityArrayList().get(0);
        MeterialUtility video = module.getMeterialUtilityArrayList().get(0);
        // Kept so that the reachable URL can be put back after the failing pass.
        String url = video.getMaterial_media_file_url();
        video.setMaterial_media_file_url("http://127.0.0.1:1/media/welcome.mp4"); // the server unreachable
        Utils.downloadModule(home, module, db, 0);
        // downloadModule asks for confirmation first, and only the positive button starts the
        // download service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runStartedDownload();
        assertEquals("Download failed, please try again.", ShadowToast.getTextOfLatestToast());
        // After the failure the first material must not count as downloaded.
        assertFalse(Utils.checkDownloadStatus(home, video, db));

        video.setMaterial_media_file_url(url);
        Utils.downloadModule(home, module, db, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runStartedDownload();
        assertEquals("Module 1 is downloaded.", ShadowToast.getTextOfLatestToast());
        // The assertion message is the material's title, so a failure names the material that was
        // not stored.
        for (MeterialUtility m : module.getMeterialUtilityArrayList())
            assertTrue(m.getTitle(), Utils.checkDownloadStatus(home, m, db));
        // No dialog this time: an already downloaded module is answered with a toast alone.
        Utils.downloadModule(home, module, db, 0);
        assertEquals("You have already downloaded this module.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStatusAndDeletionPerMaterialType() throws Exception {
        // Ids 1001 to 1010 cover every material type the tests use, including quizzes and links.
        ArrayList<MeterialUtility> all = materials("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010");
        for (MeterialUtility m : all) {
            assertFalse(Utils.checkDownloadStatus(home, m, db));
            assertTrue(Utils.shouldDownloadMaterial(home, m, db));
        }
        DownloadModuleService.startModuleDownload(home, all, 4, "Mixed", 8);
        runStartedDownload();
        // The video's bytes are written to 1001.mp4, the file that getFileFromURL resolves for
        // that name.
        assertEquals("Stand-in media file welcome.mp4\n", new String(Files.readAllBytes(Utils.getFileFromURL(home, "1001.mp4").toPath())));
        // A quiz is stored as quiz data under module 101 and material 1003, not as a file.
        assertTrue(db.getQuizData("101", "1003").contains("What comes first in a sale?"));
        for (MeterialUtility m : all) {
            // LINK materials have nothing to keep offline, so after the download they still report
            // not downloaded and still should be downloaded, while every other type reports the
            // opposite.
            boolean link = m.getMaterial_type().equals("LINK");
            assertEquals(m.getTitle(), !link, Utils.checkDownloadStatus(home, m, db));
            assertEquals(m.getTitle(), link, Utils.shouldDownloadMaterial(home, m, db));
            // Deleting each material must clear its offline status, whatever its type.
            Utils.deleteFile(home, m, db);
            assertFalse(m.getTitle(), Utils.checkDownloadStatus(home, m, db));
        }
    }

    @Test
    public void replacedVersionsAreDeleted() throws Exception {
        MeterialUtility quiz = materials("1003").get(0), pdf = materials("1002").get(0);
        db.addQuizData("101", "1003", "{\"questions\":[]}");
        Utils.getFileFromURL(home, "1002");
        // Only the update time and media URL are set, the two fields that deleteFile compares
        // here.
        MeterialUtility older = new MeterialUtility();
        older.setLast_updated_time("2023-01-01 00:00:00");
        older.setMaterial_media_file_url(pdf.getMaterial_media_file_url());
        Utils.deleteFile(home, older, pdf, db);   // same file: kept
        assertTrue(Utils.checkDownloadStatus(home, pdf, db));
        Utils.deleteFile(home, older, quiz, db);  // new quiz version: dropped
        assertFalse(Utils.checkDownloadStatus(home, quiz, db));
        // With a different media URL the saved PDF no longer matches, so deleteFile removes it.
        older.setMaterial_media_file_url("http://old.example/handbook.pdf");
        Utils.deleteFile(home, older, pdf, db);
        assertFalse(Utils.checkDownloadStatus(home, pdf, db));
    }

    @Test
    public void clearAllNotifications() throws Exception {
        NotificationAdapter adapter = new NotificationAdapter(home);
        // A one-element array lets the anonymous observer set a flag that the test can read.
        final boolean[] refreshed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // The first row joins a notification's title and message with a newline.
        assertEquals("New course\nSales Basics is assigned to you", ((TextView) adapter.getView(0, null, new ListView(home))).getText().toString());
        String session = APIUtility.SESSION;
        // Only the session token is spoiled, so the server rejects the call and the app signs in
        // again.
        APIUtility.SESSION = "expired";   // INVALID_SESSION: sign-in restored, nothing cleared
        Utils.deleteAllNotification(home, adapter);
        // The new sign-in runs off the main thread. This polls in real time, 200 × 10 ms (about 2
        // s), until SESSION is the saved token again.
        for (int i = 0; i < 200 && !APIUtility.SESSION.equals(session); i++) Thread.sleep(10);
        AppTestSupport.idle();
        assertEquals(session, APIUtility.SESSION);
        assertFalse(refreshed[0]);
        // Both notifications are still there because the rejected call cleared nothing.
        assertEquals(2, adapter.getCount());

        Utils.deleteAllNotification(home, adapter);
        // Idles up to 200 times until the observer reports a change.
        for (int i = 0; i < 200 && !refreshed[0]; i++) AppTestSupport.idle();
        assertTrue(refreshed[0]);
        assertEquals("", WebServices.DEVICE_ERRORMSG);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void shareMaterialsAndPdf() throws Exception {
        MeterialUtility pdf = materials("1002").get(0);
        Utils.shareMaterial(home, pdf, null);
        // shareMaterial starts a chooser, and the share intent inside it carries the material's
        // URL as its text.
        Intent sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pdf.getMaterial_media_file_url(), sent.getStringExtra(Intent.EXTRA_TEXT));
        Utils.shareMaterialWithURL(home, "x://y", null);
        assertEquals("x://y", ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // A null material starts nothing and only shows a toast.
        Utils.shareMaterial(home, null, null);
        assertEquals("No share thing found!", ShadowToast.getTextOfLatestToast());

        File file = Utils.getFileFromURL(home, "1002.pdf");
        Utils.sharePdf(home, "Handbook", file.getPath(), file);
        // sharePdf hands the file's path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        // The provider URI shows that getFileFromURL placed 1002.pdf in the .BB/101 folder under
        // the external files root.
        assertEquals("content://com.torridor.badaBusiness.provider/external_files/.BB/101/1002.pdf", Utils.getFileUri(home, file).toString());
    }

    @Test
    public void callAdminAndOpenOtherApps() {
        // Without CALL_PHONE the first call only asks for the permission, with request code 1004.
        Utils.checkCallAdmin(home);
        assertEquals(1004, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE);
        Utils.checkCallAdmin(home);
        // Once permission is granted it dials the support number from the login data.
        assertEquals("tel:9876543210", next().getDataString());
        WebServices.mLoginUtility.setSupport_no("12345");
        // With support number 12345 no call is made and a toast is shown.
        Utils.checkCallAdmin(home);
        assertEquals("No contact found", ShadowToast.getTextOfLatestToast());

        // The partner app of course 22 is not installed, so its store page opens.
        Utils.openAnotherApp(home, "", FlowingCourseUtils.getCourseFromCourseId("22"));   // not installed: store page
        assertEquals("market://details?id=com.example.partner", next().getDataString());
        Utils.openAnotherApp(home, "", FlowingCourseUtils.getCourseFromCourseId("21"));   // destination WEB
        assertEquals("https://example.com/ask", next().getDataString());
    }

    @Test
    public void dateTimeAndTextHelpers() throws Exception {
        // From 09:00:00 to 10:30:05 is 1 h 30 min 5 s.
        assertEquals("01:30:05", Utils.printDifference("2024-01-01 09:00:00", "2024-01-01 10:30:05"));
        assertEquals("01:00:00", Utils.printDifference("2024-01-01 11:30:00", "2024-01-01 12:30:00"));   // the noon hour
        // 3725 s is 1 h (3600) + 2 min (120) + 5 s.
        assertEquals("01:02:05", Utils.diffDate(3725));
        // 125 s is 2 min 5 s, and with no whole hour the hours part is left out.
        assertEquals("02:05", Utils.diffDate(125));
        // Dates given as strings give the difference in seconds, 30 here.
        assertEquals("30", Utils.diffDate("2024-01-01 10:00:00", "2024-01-01 10:00:30"));
        assertEquals("08 Mar,24", Utils.getQuizStartDateNewFormat("2024-03-08 10:00:00"));
        assertEquals("08 Mar,24", Utils.getQuizEndDateNewFormat("2024-03-08 23:00:00"));
        assertEquals("08/03/2024 22:15", Utils.changeDateFormat("2024-03-08 22:15:00", "dd/MM/yyyy HH:mm"));
        java.util.Date day = Utils.getDateFormat("2024-03-08");
        // Adding an hour still gives the same Date, so getDateFormat(Date) drops the time of day.
        assertEquals(day, Utils.getDateFormat(new java.util.Date(day.getTime() + 3600000)));
        // The expected 65 matches 100 − 40 + 5.
        assertEquals("65", Utils.getTimeDifference(100, 40, "5"));
        assertEquals("5", Utils.getTimeDifferenceForReview(1000, 66000, ""));
        assertEquals("01:02:05", Utils.convertSecondsToHMmSs(3725));
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {   // a phone outside GMT still stamps GMT
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
            // Asia/Kolkata is five and a half hours ahead of GMT, so a stamp written in local time
            // would fall far outside assertGmtNow's 5 s window.
            assertGmtNow("MM-dd-yyyy HH:mm:ss", Utils.getCurrentTimeStamp());
            assertGmtNow("MM-dd-yyyy hh:mm:ss a", Utils.getCurrentTimeStampWithAMPM());
        } finally {
            // Restored in finally so that later tests keep the JVM's own default zone.
            java.util.TimeZone.setDefault(zone);
        }
        assertTrue(Utils.isValidEmaillId("learner@mail.example"));
        assertFalse(Utils.isValidEmaillId("learner@"));
        FlashCardUtility card = new FlashCardUtility();
        set(card, "userAns", "B");
        // The card is appended to the shared static flash-card list, which saveUserAns then reads.
        WebServices.flashcardMeterialUtilities.getFlashCardUtilities().add(card);
        assertEquals("B", Utils.saveUserAns(WebServices.flashcardMeterialUtilities.getFlashCardUtilities()).getJSONObject(0).get("answer"));
        SurveyDataUtil survey = new SurveyDataUtil();
        set(survey, "user_ans", "2");
        set(survey, "option2", "Yes");
        set(survey, "option2_type", "1");
        // For an option of type 1 the answer is the option number, a dot, and that option's text.
        assertEquals("2.Yes", Utils.getAnswerAccToOption(survey));
        set(survey, "option2_type", "2");   // a typed answer
        set(survey, "user_input", "Maybe");
        // For type 2 the user's typed input replaces the option text.
        assertEquals("2.Maybe", Utils.getAnswerAccToOption(survey));
        android.util.DisplayMetrics dm = home.getResources().getDisplayMetrics();
        // dp2px scales by density and adds 0.5; sp2px scales by scaledDensity and adds nothing.
        assertEquals(10 * dm.density + 0.5f, Utils.dp2px(home.getResources(), 10), 0.001);
        assertEquals(10 * dm.scaledDensity, Utils.sp2px(home.getResources(), 10), 0.001);
    }

    private static void assertGmtNow(String pattern, String stamp) throws Exception {
        // Locale.US keeps the AM/PM marker of the "a" pattern readable whatever the default locale
        // is.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        // The stamp must lie within 5000 ms of the current time when it is read as GMT.
        assertEquals(stamp, System.currentTimeMillis(), format.parse(stamp).getTime(), 5000);
    }

    /** Fills a model field that the app's data would fill. */
    private static void set(Object model, String field, String value) throws Exception {
        // getDeclaredField finds only fields declared in the model's own class, not inherited
        // ones; setAccessible opens private fields.
        java.lang.reflect.Field f = model.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(model, value);
    }

    @Test
    public void emptyOrBadDatesGiveTheDefaults() {
        assertEquals("", Utils.getQuizStartDateNewFormat(""));
        assertEquals("", Utils.getQuizEndDateNewFormat(null));
        // An empty date gives an empty string, but a date in the wrong layout gives null.
        assertEquals("", Utils.changeDateFormat("", "dd"));
        assertNull(Utils.changeDateFormat("08-03-2024", "dd"));
        // An empty, equal or time-less date each give "1", never "0".
        assertEquals("1", Utils.diffDate("", "2024-01-01 10:00:00"));
        assertEquals("1", Utils.diffDate("2024-01-01 10:00:00", "2024-01-01 10:00:00"));
        assertEquals("1", Utils.diffDate("2024-01-01", "2024-01-01 10:00:00"));
        assertNull(Utils.getDateFormat("08/03/2024"));
    }

    @Test
    public void brandColoursAndMaterialImages() {
        // Both colours come from the login data that sign-in stored.
        assertEquals(Color.parseColor("#1E88E5"), Utils.getColorPrimary());
        assertEquals("#FFC107", Utils.getColorSecondaryinString());
        WebServices.mLoginUtility.setBranch_color1("#000000");
        assertEquals(Color.BLACK, Utils.getColorPrimary());
        // The login utility is dropped from here to the end of the test; the sign-in in the next
        // setUp rebuilds it.
        WebServices.mLoginUtility = null;
        // With no login data the dark colour is transparent.
        assertEquals(Color.TRANSPARENT, Utils.getColorPrimaryDark());

        ImageView image = new ImageView(home);
        // The boolean picks the icon set: false gives the material icon for the type, true gives
        // the notification icon.
        Utils.setMaterialImage("tincan-scrom", image, false);
        assertEquals(R.drawable.scorm, shadowOf(image.getDrawable()).getCreatedFromResId());
        Utils.setMaterialImage("EVENT", image, true);
        assertEquals(R.drawable.info_notification, shadowOf(image.getDrawable()).getCreatedFromResId());
        Utils.setMaterialImage(home, materials("1006").get(0), image);   // no image: by its type
        assertEquals(R.drawable.flashcard, shadowOf(image.getDrawable()).getCreatedFromResId());
        long loaders = AppTestSupport.threads("Picasso-Dispatcher");   // favourites share one image loader
        com.ChapterVitamin.utility.Favourites_Utility favourite = new com.ChapterVitamin.utility.Favourites_Utility();
        favourite.setImage("file:///nowhere/favourite.png");
        for (int i = 0; i < 3; i++) Utils.setMaterialImage(home, favourite, new ImageView(home));
        // The one extra thread allowed covers the loader's dispatcher that the first favourite may
        // start.
        assertTrue(AppTestSupport.threads("Picasso-Dispatcher") <= loaders + 1);
    }
}
