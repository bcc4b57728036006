package com.pellezo.selfDriving;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellezo.backend.Backend;
import com.pellezo.selfDriving.utils.UrlConstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host (Robolectric). Launches the manifest's launcher activity,
 * lets its timers run, follows each activity started and prints each screen reached. The app
 * talks to the backend stand-in (stubs/server), started here on 127.0.0.1.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        UrlConstance.HOST = backend.url();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            // idleFor moves the virtual clock on, so delayed posts such as a splash timer fire
            // without real waiting.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getSimpleName() + texts);
            // A null intent means this activity started nothing within its two seconds, and the
            // loop stops.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class named in the intent's component is loaded by name; the cast is unchecked
            // because Class.forName returns Class<?>.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views are skipped together with all their children, so only text on screen is
        // collected, in depth-first order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
