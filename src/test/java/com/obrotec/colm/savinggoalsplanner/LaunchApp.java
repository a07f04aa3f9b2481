/*
 * Runs the app's real startup under Robolectric and reports it for a person to read; nothing is
 * asserted. It first records what the Application itself started, then builds the launcher
 * activity named in the manifest. Finally it prints that activity's visible texts and draws its
 * decor view to a PNG.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as the host: the manifest's Application
 * (AppStart), then the launcher activity. Prints what the first screen shows and saves a
 * screenshot to target/screenshots/launch.png. Not a test: run it with
 * mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppStart.onCreate has run already; what it opened (the intro, the PIN screen) comes first
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The launcher activity comes from the package manager's launch intent, so the manifest
        // decides which screen is built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Idling the main looper runs any work the activity posted during setup, so the printed
        // texts and the drawing show the settled screen.
        shadowOf(activity.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + app.getClass().getName());
        if (opened != null) {
            System.out.println("AppStart opened on top: " + opened.getComponent().getClassName());
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);

        // The bitmap takes the decor view's laid-out size, which follows the screen set in
        // @Config. NATIVE graphics mode is what lets draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launch.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each non-empty TextView, including subclasses
     * such as buttons and edit fields. A view that is not VISIBLE is skipped together with all of
     * its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
