/*
 * Starts the HTTP server once for the class and sets the zhouyizidian.url system property before
 * any test builds MainActivity. The picture is taken from the decor view after setup, so it shows
 * the first screen after launch.
 */
package com.sydeza.zhouyizidian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.sydeza.zhouyizidian.server.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the server stand-in on stubs/data, MyApplication from the manifest, then the launcher MainActivity; saves target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void server() throws Exception {
        // start returns the port the server listens on, and the URL joins it to the loopback
        // address.
        int port = new StubServer(new File("stubs/data")).start();
        System.setProperty("zhouyizidian.url", "http://127.0.0.1:" + port);
    }

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start and resume, so the decor view is laid out
        // and has a real size for the bitmap.
        View v = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // PNG is lossless, so the quality value of 100 has no effect. The target folder must
        // already exist, or opening the stream throws.
        try (FileOutputStream o = new FileOutputStream("target/screenshot.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
