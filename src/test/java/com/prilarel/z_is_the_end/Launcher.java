/*
 * Starts the app under Robolectric with native graphics, so that drawing produces real pixels. It
 * then prints the text of every shown button and saves a screenshot of the whole window. The decor
 * view is drawn into a bitmap the size of the laid-out window and written as a PNG.
 */
package com.prilarel.z_is_the_end;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app (no test: it asserts nothing); run with mvn test -Dtest=Launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        View root = AppRunner.start().getWindow().getDecorView();
        printButtons(root);
        // The size comes from the laid-out decor view. ARGB_8888 keeps full colour and alpha for
        // the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the file lands under target only when
        // run from the project root.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    private static void printButtons(View view) {
        // Hidden buttons are skipped, and a Button ends the descent; only view groups are walked
        // further.
        if (view instanceof Button && view.isShown()) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
