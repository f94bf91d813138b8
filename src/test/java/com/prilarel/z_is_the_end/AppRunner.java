package com.prilarel.z_is_the_end;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prilarel.z_is_the_end.view.TileLabelView;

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

    /** Fails when a shown tile label reaches below its parent, which would cut its tiles off. */
    public static void assertTileLabelsWhole(View view) {
        if (view instanceof TileLabelView && view.isShown()) {
            assertTrue(view.getBottom() + " > " + ((View) view.getParent()).getHeight(),
                    view.getBottom() <= ((View) view.getParent()).getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertTileLabelsWhole(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
