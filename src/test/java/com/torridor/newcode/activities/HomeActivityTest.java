/*
 * Checks HomeActivity's sections as user 101 sees them: the recent-modules list opening
 * NewModuleActivity, the card pager's count depending on the user, the rank texts, certificates
 * opened from a card, and the leaderboards screen. Each test signs in first, and startHome idles
 * after setup so the screen's server loads have finished before views are read.
 */
package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.quiz.ViewCertificateActivity;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.server.ApiCallUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void signIn() {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        return home;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idling first lets pending layout run; the holder is null if the row is still not laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void recentModuleOpensTheModuleScreen() {
        HomeActivity home = startHome();
        RecyclerView modules = home.findViewById(R.id.rv_recent_modules);
        RecyclerView.ViewHolder first = row(modules, 0);
        assertEquals("Getting Started", ((TextView) first.itemView.findViewById(R.id.tv_course_name)).getText().toString());
        first.itemView.performClick();
        AppTestSupport.idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewModuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("mod_id"));
    }

    @Test
    public void pagerHasThreeCardsWithCertificatesAndTwoWithout() {
        ViewPager pager = startHome().findViewById(R.id.view_pager_card);
        assertEquals(3, pager.getAdapter().getCount());
        // Signing in as another user replaces the shared session before the second home screen
        // loads, and that user gets one card fewer.
        AppTestSupport.signIn(RuntimeEnvironment.getApplication(), "kiran@example.com", "kiran@123");
        pager = startHome().findViewById(R.id.view_pager_card);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void cardsShowRanksAndOpenACertificate() {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.view_pager_card);
        // ViewPager only builds pages next to the current one, so moving to the third card makes
        // its views exist.
        pager.setCurrentItem(2);
        AppTestSupport.idle();
        List<String> texts = texts(pager, new ArrayList<String>());
        // The joined texts are the failure message, so a mismatch shows everything the page holds;
        // the entries use two spaces before the score.
        assertTrue(texts.toString(), texts.contains("1. Asha  160") && texts.contains("Your Rank: 1  Score: 160"));
        // The certificate title comes from ApiCallUtils.certificateList, filled while the home
        // screen loaded.
        String certificate = ApiCallUtils.certificateList.get(0).getTitle();
        for (int open = 0; open < 2; open++) {
            // The first tap downloads the certificate, the second opens the cached file.
            find(pager, certificate).performClick();
            AppTestSupport.idle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ViewCertificateActivity.class.getName(), intent.getComponent().getClassName());
            // The filename extra must name a file that exists, both after the download and on the
            // cached reopen.
            assertTrue(new File(intent.getStringExtra("filename")).isFile());
        }
    }

    /**
     * Unlike AppStartTest's collector this keeps hidden views and empty texts, walking
     * depth-first.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    /**
     * Returns the first match depth-first, or null when none exists, in which case the caller's
     * performClick throws.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void leaderboardsListOpensTheQuizLeaderboard() {
        // The leaderboards screen works from the loaded courses, so they are loaded first.
        AppTestSupport.loadCourses(RuntimeEnvironment.getApplication());
        MaterialsLeaderboardActivity screen = Robolectric.buildActivity(MaterialsLeaderboardActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_leaderboards);
        assertEquals(7, list.getAdapter().getItemCount());
        row(list, 0).itemView.performClick();
        AppTestSupport.idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", ((MeterialUtility) intent.getSerializableExtra("meterial_utility")).getMaterial_id());
    }
}
