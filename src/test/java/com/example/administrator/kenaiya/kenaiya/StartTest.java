/*
 * Drives the start-up path. The launcher activity SplashActivity finishes after a pause of about
 * two seconds and starts GuideActivity or MainActivity, depending on the flags kept in the
 * "kenaiya" preferences. launch() resolves the launcher intent through the package manager, so the
 * manifest's launcher entry is checked as well. Preferences are written with commit() before an
 * activity is built, so they are in place while it is set up. The tab tests also rely on the login
 * kept through UserInfoUtil.
 */
package com.example.administrator.kenaiya.kenaiya;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.dialog.RegisterNoticeDialog;
import com.example.administrator.kenaiya.kenaiya.login.GuideActivity;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;
import com.example.administrator.kenaiya.kenaiya.login.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ShopTestCase {
    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so activities that ask for the camera or storage find these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the launcher activity as the launcher does and gives the intent it starts after its pause. */
    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advances the main looper's clock by two seconds so the splash screen's delayed work
        // runs; only after that must the splash be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Gives the intent the splash started, which is the guide on a first run and MainActivity
        // on a later run.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheGuideToMainWithTheNotice() {
        Intent guideIntent = launch();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // The jump button leaves the guide and must start MainActivity, whose intent is reused to
        // build the real activity below.
        guide.findViewById(R.id.jump).performClick();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Coming from the guide, MainActivity shows the register notice over the home tab, with
        // homeTab checked and its fragment visible.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterNoticeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((RadioButton) main.findViewById(R.id.homeTab)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment).isVisible());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // With isFirst false and isAgree true, the splash goes straight to MainActivity, and no
        // dialog is recorded at all.
        app.getSharedPreferences("kenaiya", 0).edit().putBoolean("isFirst", false).putBoolean("isAgree", true).commit();
        Intent mainIntent = launch();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTabShowsItsFragment() {
        // A login is kept first so that every tab, including one that otherwise starts
        // LoginActivity, shows its fragment.
        loginSeededUser();
        app.getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // homeTab comes last, so the loop also checks switching back to home from mineTab; each
        // tab view's tag holds the tag of its fragment.
        int[] tabs = {R.id.caseTab, R.id.newsTab, R.id.forumTab, R.id.mineTab, R.id.homeTab};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Fragment transactions run through the main looper, so it is idled before visibility
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            String tag = (String) main.findViewById(tab).getTag();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // For every fragment the manager holds, visibility must match whether its tag is
                // the clicked tab's, so only that tab's fragment may be visible.
                assertEquals(tag + " alone shows", tag.equals(fragment.getTag()), fragment.isVisible());
            }
        }
    }

    @Test
    public void cartTabOpensLoginWhenNobodyIsLoggedInAndShowsTheCartOnceLoggedIn() {
        app.getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody logged in, forumTab starts LoginActivity, and the selection stays on home:
        // home's fragment is not hidden and homeTab is still checked.
        main.findViewById(R.id.forumTab).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment).isHidden());
        assertTrue(((RadioButton) main.findViewById(R.id.homeTab)).isChecked());

        // After the login the same click switches the tab: the forum fragment shows and home's
        // fragment is hidden.
        loginSeededUser();
        main.findViewById(R.id.forumTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.forumFragment).isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment).isHidden());
    }
}
