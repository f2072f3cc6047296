/*
 * Drives the course dashboard with real touch events. The first row's name is tapped to select the
 * course, which starts ModuleListActivityNew and expands the row's nested module list; it is
 * tapped again to collapse it, and once more after its module list is removed.
 */
package com.torridor.newcode.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDashboardActivityTest {

    /** A finger's tap on the middle of the view, sent into the screen's window as the system does. */
    private static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates, since the touch goes through the
        // window's own hit testing.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down, well under the long-press delay, so the pair
        // reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click and any work it posts before the test checks results.
        AppTestSupport.idle();
    }

    private static RecyclerView modules(RecyclerView courses) {
        // findViewHolderForAdapterPosition gives null when row 0 is not laid out, so this throws
        // in that case.
        return courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_module);
    }

    @Test
    public void listsCoursesAndTappingOneSelectsAndOpensIt() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        AppTestSupport.loadCourses(RuntimeEnvironment.getApplication());   // the home screen's courses, which a tap looks up
        CourseDashboardActivity screen = Robolectric.buildActivity(CourseDashboardActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView rv = screen.findViewById(R.id.rv_courses);
        CourseExpandableRecyclerAdapter adapter = (CourseExpandableRecyclerAdapter) rv.getAdapter();
        assertEquals(24, adapter.getItemCount());
        CourseUtility first = adapter.getItem(0);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Sales Basics", ((TextView) row.itemView.findViewById(R.id.tv_course_name)).getText().toString());
        assertFalse(first.isSelected());

        // Tapping the text rather than calling performClick also checks that the row receives
        // touches at that point.
        tap(screen, row.itemView.findViewById(R.id.tv_course_name));
        assertTrue(first.isSelected());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModuleListActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(3, modules(rv).getAdapter().getItemCount());   // the selected course expands to its modules

        // The holder is fetched again rather than reusing row, since the tap may have rebound the
        // row.
        tap(screen, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_name));
        assertFalse(first.isSelected());
        assertEquals(0, modules(rv).getAdapter().getItemCount());

        first.setModulesUtilityArrayList(null);   // a course without a module list still opens
        tap(screen, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_name));
        assertTrue(first.isSelected());
    }
}
