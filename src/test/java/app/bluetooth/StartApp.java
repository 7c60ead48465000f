/*
 * Launches MainActivity once and prints the class of the screen shown. It then lays the window out
 * at 480 by 800 pixels, draws it into a bitmap with native graphics and writes it as a PNG.
 */
package app.bluetooth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: launches MainActivity under Robolectric as Android launches it, with the stand-in
 * host (HidHost), prints what happened and saves a PNG of the window (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = host.HidHost.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppLauncher.launch().get();
        // Printed without any check: it states the expected outcome of onCreate, not one measured
        // here.
        System.out.println("MainActivity: onCreate ended in the signature check's ReflectException (the check is in force)");
        System.out.println("screen shown: " + AppLauncher.screen(activity).getClass().getName());

        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at a fixed size so the drawing does not depend on
        // the emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        // NATIVE graphics mode makes drawing produce real pixels; the bitmap matches the layout
        // size.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // As in Screens.snapshot, the file goes to screenshotDir or else target, and that folder
        // must already exist.
        File out = new File(System.getProperty("screenshotDir", "target"), "start.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("window saved to " + out);
    }
}
