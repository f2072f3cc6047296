/*
 * Loads the signed-in user's courses in a plain activity, then checks FlowingCourseUtils lookups
 * and where Utility.selectItems sends each kind of course.
 */
package com.ChapterVitamin.utility;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ChapterVitamin.utility.FlowingCourseUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.*;

/** Course lookups and Utility.selectItems on the stand-in's courses. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void lookupsAndOpeningCourses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        signIn(activity);
        loadCourses(activity);
        CourseUtility sales = getCourseFromCourseId("1");
        assertSame(sales, getCourseByCourseId("1"));
        // getCourseFromCourseId searches only top-level courses, so sub-course 51 is found by
        // getCourseByCourseId alone.
        assertNull(getCourseFromCourseId("51"));
        assertEquals("Leading Teams", getCourseByCourseId("51").getCourse_name());
        assertEquals("Practice", getModuleFromCourse(sales, "103").getModule_name());
        assertEquals(2, getModulePosition(sales, "103"));
        // An unknown module id gives 0, the same as the first module.
        assertEquals(0, getModulePosition(sales, "999"));
        assertEquals("Video Role Play", getMaterialByMaterialId("1010").getTitle());
        assertTrue(getAllAssessmentMaterials().contains(getMaterialByMaterialId("1018")));
        CourseUtility track = getCourseFromCourseId("5");
        setModuleListIntoSubCourseList(track, "52");
        // Both courses end up holding the same list object, so a change through one shows in the
        // other.
        assertSame(track.getModulesUtilityArrayList(), getCourseByCourseId("52").getModulesUtilityArrayList());

        Utility.selectItems(activity, track, 4, false);
        // The course is passed on to the started screen as its "course" extra.
        assertEquals("5", ((CourseUtility) shadowOf(activity).getNextStartedActivity().getSerializableExtra("course")).getCourse_id());
        Utility.selectItems(activity, getCourseFromCourseId("7"), 6, false);
        // Course 7 opens an intent whose data is a web address rather than an app screen.
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        CourseUtility fromDashboard = new CourseUtility();
        fromDashboard.setCourse_id("2");
        Utility.selectItems(activity, fromDashboard, 1, true);
        // The dashboard case resolves the course by id and opens material 1012 only after queued
        // work runs.
        idle();
        assertEquals("1012", ((MeterialUtility) shadowOf(activity).getNextStartedActivity().getSerializableExtra("meterial_utility")).getMaterial_id());
    }
}
