package com.sydeza.zhouyizidian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.tools.Dispatcher;
import com.sydeza.zhouyizidian.tools.Tool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Each test starts the app afresh: MyApplication from the manifest, a new database, and the app's
 * singletons dropped afterwards. The server address points at a closed port of this machine unless
 * a test starts the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void closedServer() {
        System.setProperty("zhouyizidian.url", "http://127.0.0.1:9");
    }

    @After
    public void dropSingletons() {
        PublicData.pInstance = null;
        Dispatcher.pInstance = null;
    }

    /** Consent given, and the sync and the splash ad just done, so a resume does neither. */
    protected static void acceptedAndQuiet() {
        PublicData.getInstance().addValue("acceptService", 1L);
        PublicData.getInstance().addValue("lastForegroundTime", Tool.getNowTime());
        Dispatcher.getInstance().setLastShowAdTime(Tool.getNowTime());
    }

    /** Runs the main looper until the condition holds, for work done on background threads; 10 s at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
