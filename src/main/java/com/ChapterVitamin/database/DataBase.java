/*
 * SQLite store with six tables that share one schema. Rows are keyed by user id and material id,
 * and per-user rows use "" as the material id. Callers get the helper through getInstance, which
 * keeps one instance per application context. put inserts or replaces a whole row, while update
 * changes only the data of a row that already exists. get returns "" both for a missing row and
 * for NULL data.
 */
package com.ChapterVitamin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local store: the saved login reply, the course list reply, and per material the quiz,
 * survey and flash card data kept for offline use. Every table holds rows keyed by user id and
 * material id ("" for per-user rows).
 */
public class DataBase extends SQLiteOpenHelper {
    /**
     * Each name here gets the same schema in onCreate. onCreate runs only when the database file
     * is first created, so an existing install gains a new table only through a version bump,
     * which drops every table.
     */
    private static final String[] TABLES = {"Login", "Course", "Hospitals", "MyQuiz", "MySurvey", "MyFlashCard"};
    private static DataBase instance;
    private final Context appContext;

    /** One instance per application (the test host starts a new application for each test). */
    public static synchronized DataBase getInstance(Context context) {
        // Compares application contexts by identity. A different one closes the old helper and
        // opens a new one, and synchronized makes concurrent first calls share a single instance.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null)
                instance.close();
            instance = new DataBase(context.getApplicationContext());
        }
        return instance;
    }

    private DataBase(Context context) {
        // onUpgrade runs only when this version number is raised above the one stored on the
        // device.
        super(context, "app_data.db", null, 1);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES)
            db.execSQL("CREATE TABLE " + table + " (user_id TEXT NOT NULL, material_id TEXT NOT NULL DEFAULT '',"
                    + " password TEXT, data TEXT, PRIMARY KEY (user_id, material_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every table, so saved logins, course data and offline material data are
        // all lost.
        for (String table : TABLES)
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    private String get(String table, String userId, String materialId) {
        // The table name is concatenated while the ids are bound as arguments, so the table
        // argument must be one of TABLES.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT data FROM " + table + " WHERE user_id = ? AND material_id = ?",
                new String[]{userId, materialId})) {
            // A missing row and a NULL data column both return "", so callers cannot tell them
            // apart.
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    private void put(String table, String userId, String materialId, String password, String data) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("material_id", materialId);
        values.put("password", password);
        values.put("data", data);
        // Every column is given, so a replaced row keeps nothing from the old one; non-login rows
        // store a null password.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void update(String table, String userId, String materialId, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        // When no row matches, this changes zero rows and inserts nothing, so updateQuizData
        // before addQuizData has no effect.
        getWritableDatabase().update(table, values, "user_id = ? AND material_id = ?", new String[]{userId, materialId});
    }

    /** Whether the table has a row for this user. */
    public boolean isData(String userId, String table) {
        // This is true for any row of the user, whatever its material_id.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE user_id = ?", new String[]{userId})) {
            return c.moveToFirst();
        }
    }

    /** Saves the user's login reply (replacing an earlier one). */
    public void addLoginData(String userId, String password, String data) {
        put("Login", userId, "", password, data);
    }

    public void updateLoginData(String userId, String password, String data) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("data", data);
        // Only the per-user row (material_id '') is changed, and nothing is inserted when it is
        // absent; addLoginData creates it.
        getWritableDatabase().update("Login", values, "user_id = ? AND material_id = ''", new String[]{userId});
    }

    public String getLoginData(String userId) {
        return get("Login", userId, "");
    }

    /** Saves the user's course list reply (replacing an earlier one). */
    public void addCourseData(String userId, String data) {
        put("Course", userId, "", null, data);
    }

    public String getCourseData(String userId) {
        return get("Course", userId, "");
    }

    public void addQuizData(String userId, String materialId, String data) {
        put("MyQuiz", userId, materialId, null, data);
    }

    public String getQuizData(String userId, String materialId) {
        return get("MyQuiz", userId, materialId);
    }

    public void updateQuizData(String userId, String materialId, String data) {
        update("MyQuiz", userId, materialId, data);
    }

    public String getSurveyData(String userId, String materialId) {
        return get("MySurvey", userId, materialId);
    }

    public void deleteSurveyData(String userId, String materialId) {
        getWritableDatabase().delete("MySurvey", "user_id = ? AND material_id = ?", new String[]{userId, materialId});
    }

    public String getFlashCardData(String userId, String materialId) {
        return get("MyFlashCard", userId, materialId);
    }

    public void updateFlashcardData(String userId, String materialId, String data) {
        update("MyFlashCard", userId, materialId, data);
    }

    public String getHospitalsData(String userId) {
        return get("Hospitals", userId, "");
    }

    public void updateHospitalsData(String userId, String data) {
        // Like the other updates, this only changes an existing per-user row.
        update("Hospitals", userId, "", data);
    }

    /** Saves a material's offline data in table "MyQuiz", "MySurvey" or "MyFlashCard". */
    public void addDataToDb(String userId, String materialId, String data, String table) {
        put(table, userId, materialId, null, data);
    }

    /** Whether the table holds non-empty offline data for the material. */
    public boolean isOfflineDataAvailable(String userId, String materialId, String table) {
        // A row whose data is empty counts as unavailable.
        return !get(table, userId, materialId).isEmpty();
    }
}
