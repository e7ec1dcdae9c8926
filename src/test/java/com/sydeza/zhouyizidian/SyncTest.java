/*
 * Runs the app against a local HTTP server built from files in a temporary folder. server.json
 * gives clientVersion 99 and two ads, and each named picture file holds its own name as bytes.
 * serveAndStart points zhouyizidian.url at that server, accepts consent and starts MainActivity,
 * whose resume does the sync on background threads, so the tests poll with waitFor. The checks
 * cover registration, stored versions, uploaded ad counts, downloaded pictures, and the custom ad
 * list. That list stays empty while any picture is still missing. stop shuts the server after each
 * test.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.server.StubServer;
import com.sydeza.zhouyizidian.tools.Tool;
import com.sydeza.zhouyizidian.ui.base.InitActivity;
import com.sydeza.zhouyizidian.ui.base.UpdateActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sync with the server stand-in (versions, registration, counts, ads and pictures), then the update page. */
public class SyncTest extends AppTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private final PublicData p = PublicData.getInstance();

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private ActivityController<MainActivity> serveAndStart(String... pictures) throws Exception {
        File dir = tmp.getRoot();
        // Both ads carry version 2, which is expected back as adVersion.
        Files.write(new File(dir, "server.json").toPath(), ("{\"clientVersion\":99,\"ads\":["
                + "{\"id\":2,\"appname\":\"A\",\"packagename\":\"p.a\",\"url\":\"https://a.example\",\"picture\":\"a.png\",\"version\":2},"
                + "{\"id\":3,\"appname\":\"B\",\"packagename\":\"p.b\",\"url\":\"https://b.example\",\"picture\":\"b.png\",\"version\":2}]}").getBytes());
        // Each picture's content is its file name, which saved compares against.
        for (String f : pictures) Files.write(new File(dir, f).toPath(), f.getBytes());
        server = new StubServer(dir);
        // start returns the bound port, which replaces the closed port set by the base class.
        System.setProperty("zhouyizidian.url", "http://127.0.0.1:" + server.start());
        // Consent is given first, so the MainActivity started next does not stop at the consent
        // gate.
        Robolectric.buildActivity(InitActivity.class).setup().get().findViewById(R.id.btnAccept).performClick();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static List<Long> customAds() {
        return DBManager.getInstance().getAdDB().getCustomAds().stream().map(AdModel::getId).sorted().collect(Collectors.toList());
    }

    /**
     * True only when the work-path file exists and holds exactly its own name; any read error
     * counts as not saved, so waitFor keeps polling.
     */
    private boolean saved(String f) {
        try {
            return Arrays.equals(f.getBytes(), Files.readAllBytes(new File(p.getWorkPath(), f).toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void resumeSyncsWithServerThenReturnOpensUpdate() throws Exception {
        // A local ad-info row for this month is stored before start; after the sync the server
        // holds it under 1/month as {3, 1}, and the local table is empty.
        DBManager.getInstance().getAdInfoDB().add(3, 1, 1, Tool.getMonth());
        ActivityController<MainActivity> c = serveAndStart("a.png", "b.png");
        // Waits for all of the sync's effects, since they finish on separate threads in no fixed
        // order.
        waitFor(() -> saved("a.png") && saved("b.png") && customAds().size() == 2
                && p.getValue("isRegistered") != null && DBManager.getInstance().getAdInfoDB().get().isEmpty());
        assertEquals(Arrays.asList(2L, 3L), customAds());
        assertEquals(1L, (long) p.getValue("isRegistered"));
        assertTrue(server.users().containsKey(p.getStringValue("uuid")));
        assertEquals(99L, (long) p.getValue("clientVersion"));
        assertEquals(2L, (long) p.getValue("adVersion"));
        assertEquals(0L, (long) p.getValue("isUpdateAd"));
        assertArrayEquals(new long[]{3, 1}, server.counts().get("1/" + Tool.getMonth()));
        assertTrue(DBManager.getInstance().getAdInfoDB().get().isEmpty());
        assertNotNull(p.getValue("lastUploadAdInfo"));
        assertTrue(DBManager.getInstance().getAdDownloadListDB().get().isEmpty());
        // Reloading from the database makes the default ad reflect the synced ads, so ad 2
        // replaces the seeded ad 1.
        p.loadDB();
        assertEquals(2L, p.getDefaultAd().getId());

        // Intents from the first start are dropped, so the next one seen comes from this resume.
        shadowOf(c.get()).clearNextStartedActivities();
        // With clientVersion 99 stored, this resume opens UpdateActivity.
        c.pause().resume();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), i.getComponent().getClassName());
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, i).setup().get();
        // The update button starts an ACTION_VIEW intent for the app's store page.
        u.findViewById(R.id.update).performClick();
        Intent web = shadowOf(u).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://sj.qq.com/appdetail/com.sydeza.zhouyizidian", web.getDataString());
    }

    @Test
    public void missingPictureLeavesAdsWaitingUntilALaterTry() throws Exception {
        // b.png is not served, so its download fails.
        ActivityController<MainActivity> c = serveAndStart("a.png");
        // The failed name stays in the download list, downloading stops, and no custom ad is
        // saved.
        waitFor(() -> saved("a.png") && DBManager.getInstance().getAdDownloadListDB().get().equals(Arrays.asList("b.png"))
                && !p.isDownloadAd());
        assertEquals(Arrays.asList("b.png"), DBManager.getInstance().getAdDownloadListDB().get());
        assertFalse(p.isDownloadAd());
        assertTrue(customAds().isEmpty());

        // The missing picture is served from now on.
        Files.write(new File(tmp.getRoot(), "b.png").toPath(), "b.png".getBytes());
        // An older foreground time lets the next resume sync again and retry the waiting picture.
        p.addValue("lastForegroundTime", Tool.getNowTime() - 600);
        c.pause().resume();
        waitFor(() -> customAds().size() == 2);
        assertTrue(saved("b.png"));
        assertEquals(Arrays.asList(2L, 3L), customAds());
    }
}
