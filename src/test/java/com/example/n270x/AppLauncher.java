/*
 * Uses AppDriver.launch alone, with no UDP sampler bound. It then polls the main looper every 100
 * ms for the set number of seconds, printing five views whenever any of them changes. Afterwards
 * it lays out and draws the decor view into a 480 by 800 bitmap and saves it as a PNG.
 */
package com.example.n270x;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, in its host Robolectric: the user grants the permissions,
 * WelcomeActivity is launched and starts MainActivity, which then runs for n270x.seconds
 * seconds while its main screen is printed; a screenshot goes to n270x.screenshot. Run by the
 * README's start command, not by the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = AppDriver.launch();
        MainActivity main = controller.get();
        // The default is 8 seconds; for example, -Dn270x.seconds=30 runs for 30000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("n270x.seconds", 8);
        int[] shown = {R.id.title270x, R.id.txtVersion, R.id.tv2_linkIc, R.id.txt_flow_press, R.id.txtMessage};
        String last = "";
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Idling on each pass lets the app's posted updates reach the views before they are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder screen = new StringBuilder();
            for (int id : shown) {
                screen.append(main.getResources().getResourceEntryName(id)).append(": ")
                        .append(((TextView) main.findViewById(id)).getText()).append('\n');
            }
            // Printing only on change means a screen that does not change appears just once.
            if (!screen.toString().equals(last)) {
                System.out.println("---- main screen ----\n" + screen);
                last = screen.toString();
            }
        }
        View root = main.getWindow().getDecorView();
        // Measured and laid out by hand, because no real window sizes the view in this host.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw produce real pixels in the bitmap.
        root.draw(new android.graphics.Canvas(bitmap));
        String path = System.getProperty("n270x.screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
        controller.destroy();
    }
}
