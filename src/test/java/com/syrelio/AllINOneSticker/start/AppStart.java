/*
 * Walks the app from its launcher activity through up to ten screens under Robolectric. Each
 * screen is built from the intent that opened it. The main looper is then advanced in 100 ms
 * steps, with short sleeps for background threads, until the screen starts another activity or ten
 * seconds pass. After that, the screen's visible texts are printed and its decor view is drawn to
 * a PNG. The intent the screen started becomes the next screen, and the walk ends when a screen
 * starts nothing.
 */
package com.syrelio.AllINOneSticker.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's first start command: Robolectric hosts the app as Android would. It starts the
 * launcher activity the manifest names, lets its timers run and follows each screen it opens,
 * printing the screen's activity and visible texts and writing a PNG of it under target/screens
 * (drawn by Robolectric's native graphics; see the pom's start profile).
 * Plain {@code mvn test} does not run it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry. It is null when there is
        // none, which skips the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Capped at ten screens, so screens that open each other in a cycle cannot run forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the wait below only sees intents started by this screen.
            intent = null;
            // the screen's timers and background work run until it opens another or 10 s pass
            for (int tenths = 0; tenths < 100 && intent == null; tenths++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // The real-time sleep gives background threads time to finish work that advancing
                // the looper cannot run.
                Thread.sleep(20);
                // Consumes one intent from the queue, so only the first one started is followed.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // File names start with the screen number and the activity's simple name, for example
            // "3-DashBoardActivity.png".
            print(activity, new File(screens, screen + "-" + type.getSimpleName() + ".png"));
        }
    }

    private static void print(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        // A decor view that was never measured has zero size and is skipped, since a bitmap needs
        // a width and height of at least 1.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    -> " + png.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
