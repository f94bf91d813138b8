package com.prilarel.z_is_the_end;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from the manifest's launcher entry, and waits for the menu. */
public final class AppRunner {

    private AppRunner() {
    }

    public static ZisTheEndActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ZisTheEndActivity activity = (ZisTheEndActivity) Robolectric.buildActivity(launcher, intent)
                .setup().get();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("MENU") != null
                && activity.getFragmentManager().findFragmentByTag("MENU").isResumed());
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background work go on. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
