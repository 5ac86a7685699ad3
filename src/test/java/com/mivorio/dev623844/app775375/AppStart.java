/*
 * Launches the app, waits until every visible thumbnail has its photo, then draws the decor view
 * into an ARGB bitmap and writes it out as a PNG. NATIVE graphics mode makes the drawing produce
 * real pixels. The qualifiers set the screen size and density, so the picture's size stays the
 * same from run to run.
 */
package com.mivorio.dev623844.app775375;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. It starts the app from the manifest's launcher entry
 * under Robolectric, waits for the thumbnails, and saves the window as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.launch().get();
        AppDriver.awaitThumbnails(activity.findViewById(R.id.recycler));
        View window = activity.getWindow().getDecorView();
        // The window already has its size because launch's setup() laid it out; a zero size would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the directory the test runs in, and it is printed in absolute
        // form so it can be found.
        File png = new File("target/app-start.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("App window saved to " + png);
    }
}
