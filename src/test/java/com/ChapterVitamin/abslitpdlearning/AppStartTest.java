/*
 * Runs the cold start path. After sign-in data is stored, the in-memory user and course list are
 * wiped so SplashActivity has to restore the sign-in itself, and the intent it starts is replayed
 * into HomeActivity. The home screen's view tree is then laid out again, its visible texts
 * collected and printed, and the whole window drawn into a PNG under target.
 */
package com.ChapterVitamin.abslitpdlearning;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChapterVitamin.WebServices.WebServices;
import com.torridor.newcode.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README's start command): a signed-in phone launches SplashActivity, which restores the
 * sign-in and opens the home screen with the server's courses. Prints the texts on screen and writes
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithTheServersCourses() throws Exception {
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        // Clearing the in-memory login forces SplashActivity to rebuild it from what signIn
        // stored.
        WebServices.mLoginUtility = null;
        HomeActivity.courseUtilities.clear();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("sign-in restored", WebServices.mLoginUtility);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Lets the home screen's queued loads finish before its views are read.
        AppTestSupport.idle();
        View root = home.getWindow().getDecorView();
        // Measuring again at the window's own size, then laying out, gives views filled after the
        // first pass their final size before texts are read and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Home screen texts:");
        for (String text : texts) System.out.println("  " + text);
        assertTrue(HomeActivity.courseUtilities.size() > 1);
        assertTrue("first course shown", texts.contains(HomeActivity.courseUtilities.get(0).getCourse_name()));

        // ARGB_8888 with the native graphics mode lets draw produce real pixels for the file.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home-screen.png");
        // The target directory may not exist yet when the test runs alone.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE is skipped with its whole
     * subtree, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
