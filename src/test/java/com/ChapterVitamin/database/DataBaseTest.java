/*
 * Checks DataBase's string round trips against the shared instance getInstance returns: login and
 * course data keyed by user id, and quiz, survey and flash-card data keyed by user and material
 * id. A missing entry reads as an empty string, not null.
 */
package com.ChapterVitamin.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void loginAndCourseRoundTrips() {
        DataBase db = DataBase.getInstance(RuntimeEnvironment.getApplication());
        // Both calls return the same object, so every caller shares one database.
        assertSame(db, DataBase.getInstance(RuntimeEnvironment.getApplication()));
        assertFalse(db.isData("101", "Login"));
        assertEquals("", db.getLoginData("101"));
        db.addLoginData("101", "pw", "{\"a\":1}");
        assertTrue(db.isData("101", "Login"));
        // A second add for the same user makes reads return the newer value.
        db.addLoginData("101", "pw", "{\"a\":2}");
        assertEquals("{\"a\":2}", db.getLoginData("101"));
        db.updateLoginData("101", "pw2", "{\"a\":3}");
        assertEquals("{\"a\":3}", db.getLoginData("101"));
        assertEquals("", db.getLoginData("102"));
        assertEquals("", db.getCourseData("101"));
        db.addCourseData("101", "courses");
        assertEquals("courses", db.getCourseData("101"));
    }

    @Test
    public void offlineMaterialData() {
        DataBase db = DataBase.getInstance(RuntimeEnvironment.getApplication());
        db.addQuizData("101", "1003", "quiz");
        assertEquals("quiz", db.getQuizData("101", "1003"));
        assertTrue(db.isOfflineDataAvailable("101", "1003", "MyQuiz"));
        assertFalse(db.isOfflineDataAvailable("101", "1011", "MyQuiz"));
        db.updateQuizData("101", "1003", "");
        // Availability means stored non-empty content: clearing the quiz text makes it report
        // false again.
        assertFalse(db.isOfflineDataAvailable("101", "1003", "MyQuiz"));

        db.addDataToDb("101", "1005", "survey's answers", "MySurvey");
        // A value with an apostrophe comes back unchanged.
        assertEquals("survey's answers", db.getSurveyData("101", "1005"));
        db.deleteSurveyData("101", "1005");
        assertEquals("", db.getSurveyData("101", "1005"));

        db.addDataToDb("101", "1006", "cards", "MyFlashCard");
        assertTrue(db.isOfflineDataAvailable("101", "1006", "MyFlashCard"));
        db.updateFlashcardData("101", "1006", "");
        assertEquals("", db.getFlashCardData("101", "1006"));
        assertEquals("", db.getHospitalsData("101"));
    }
}
