/*
 * Runs the whole app from its launcher entry under Robolectric with native graphics. start()
 * launches the activity named by the package's launch intent, shows the privacy dialog that screen
 * opens, taps agree, then loops on next() to build each activity the app starts in turn. next()
 * runs the main looper's clock forward and takes started intents one by one; launch() builds each
 * target by reflection. show() prints the visible text tree through print() and saves a PNG of the
 * root view under target/screens.
 */
package com.welvozo.lanma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.welvozo.backend.Backend;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the manifest's launcher screen (the splash) as the launcher does, under the app's own
 * Application, follows the app's own navigation, and prints and draws each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend is started before any screen is built, so it is already running when the
        // first screen comes up.
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy dialog", privacy.getWindow().getDecorView());
        System.out.println("-- agree");
        privacy.findViewById(ViewIds.tvConfirm).performClick();
        // The loop ends only when next() returns null, after ten seconds of app clock in which no
        // new activity was started.
        while ((screen = next()) != null) {
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
    }

    /** The screen the app starts next (waiting up to 10 s, the app's clock going along), or null when none comes. */
    private static Activity next() throws Exception {
        // 100 rounds of 100 ms make the 10 s: each round runs the main looper on, takes at most
        // one started intent, and sleeps 100 ms of real time so work on other threads can post
        // back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return launch(intent);
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name one explicitly;
        // setup() takes the activity through create, start, resume and becoming visible.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // Bitmap.createBitmap rejects a zero width or height, so a root that was never laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become dashes: "privacy dialog" is saved as target/screens/privacy-dialog.png.
        File file = new File("target/screens/" + name.replace(' ', '-') + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + file + ")");
    }

    private static void print(View view) {
        // A view that is not VISIBLE stops the walk, so neither it nor any of its children is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            // Button is a TextView, so it passes the check above and is marked with brackets: a
            // button labelled OK prints as [OK].
            System.out.println("   " + (view instanceof Button ? "[" + text + "]" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
