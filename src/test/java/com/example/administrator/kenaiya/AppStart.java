/*
 * Walks the app's startup chain in a Robolectric test. Starting from the package's launch intent,
 * each loop builds the named activity, lets the main looper settle, saves the window as a numbered
 * PNG, and then follows the next activity that screen started. The walk stops at MainActivity,
 * where it also captures the latest dialog if there is one, or earlier when a screen starts
 * nothing.
 */
package com.example.administrator.kenaiya;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.login.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, under Robolectric: launches what the launcher intent names and follows the screens to
 * MainActivity, writing a screenshot of each to target/screens. Run by the README's start command, against the shop
 * server that kenaiya.server names (http://127.0.0.1:8002/ when unset).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        if (System.getProperty("kenaiya.server") == null) {
            // A kenaiya.server property given on the command line is kept; this default applies
            // only when none is set.
            System.setProperty("kenaiya.server", "http://127.0.0.1:8002/");
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets permission requests made during startup succeed without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // n numbers the screenshots in the order the screens are visited, so the first is saved as
        // 1-<ClassName>.png. The loop ends when getNextStartedActivity returns null.
        for (int n = 1; intent != null; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            shot(activity.getWindow().getDecorView(), n + "-" + screen.getSimpleName());
            if (activity instanceof MainActivity) {
                if (ShadowDialog.getLatestDialog() != null) {
                    shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), n + "-notice");
                }
                break;
            }
            // Advances the main looper's clock by 2 seconds so that delayed posts due within that
            // time run before the test checks which activity was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            if (activity instanceof GuideActivity) {
                // On GuideActivity the jump view is clicked so that any activity the click starts
                // is picked up as the next screen.
                activity.findViewById(R.id.jump).performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the answers of the screen's requests arrive. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idle plus a 100 ms sleep give about 3 seconds in which work posted back
        // to the main looper, such as request replies, can run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private void shot(View view, String name) throws Exception {
        // createBitmap rejects a width or height of zero, so the view must already be laid out,
        // which setup and settle provide.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
