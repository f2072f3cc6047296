package com.torridor.newcode.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

    @Test
    public void listsCoursesAndTappingOneSelectsAndOpensIt() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        CourseDashboardActivity screen = Robolectric.buildActivity(CourseDashboardActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView rv = screen.findViewById(R.id.rv_courses);
        CourseExpandableRecyclerAdapter adapter = (CourseExpandableRecyclerAdapter) rv.getAdapter();
        assertEquals(24, adapter.getItemCount());
        CourseUtility first = adapter.getItem(0);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Sales Basics", ((TextView) row.itemView.findViewById(R.id.tv_course_name)).getText().toString());
        assertFalse(first.isSelected());

        row.itemView.findViewById(R.id.ll_parent_course).performClick();
        AppTestSupport.idle();
        assertTrue(first.isSelected());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModuleListActivityNew.class.getName(), next.getComponent().getClassName());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent_course).performClick();
        AppTestSupport.idle();
        assertFalse(first.isSelected());
    }
}
