/*
 * Starts MainActivity under Robolectric with native graphics so that views really draw, and prints
 * the action bar title. It then waits for the banner image and the popup image and renders both
 * windows to PNG files in target/screenshots. It asserts nothing, and it reads the latest dialog,
 * so it needs promotions on.
 */
package com.telvonor.bacarat.sad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does, prints the title and writes pictures of the window and of the
 * promo popup to target/screenshots. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Dialog popup = ShadowDialog.getLatestDialog();
        ImageView banner = activity.findViewById(R.id.banner);
        ImageView image = (ImageView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the banner has a drawable and the popup image has a width, or until 5 s
        // pass. A timeout still goes on to write the pictures.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (banner.getDrawable() == null || image.getWidth() == 0); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        new File("target/screenshots").mkdirs();
        save(activity.getWindow().getDecorView(), "main.png");
        save(popup.getWindow().getDecorView(), "popup.png");
    }

    private static void save(View window, String name) throws Exception {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
