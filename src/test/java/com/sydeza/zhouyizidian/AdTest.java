/*
 * Drives MainActivity and AdActivity under Robolectric and checks the show and click counters
 * stored in the ad info database. Time moves in two ways: through the main looper's idleFor, and
 * by setting the dispatcher's last ad time back. consentAndStart gives consent before MainActivity
 * starts, so the first start opens the ad page.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.model.ConstDef;
import com.sydeza.zhouyizidian.model.UploadAdInfoModel;
import com.sydeza.zhouyizidian.tools.Dispatcher;
import com.sydeza.zhouyizidian.tools.Tool;
import com.sydeza.zhouyizidian.ui.ad.AdActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;

/** The splash ad, its show/click counts, countdown, 15-minute gap and ad rotation. */
public class AdTest extends AppTestBase {
    /**
     * Matches on text contained in the label because the skip label changes as the countdown runs.
     * Only direct children of selfAdView are searched.
     */
    private static Button button(Activity a, String text) {
        ViewGroup g = a.findViewById(R.id.selfAdView);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof Button && ((Button) g.getChildAt(i)).getText().toString().contains(text))
                return (Button) g.getChildAt(i);
        throw new AssertionError("no button " + text);
    }

    /**
     * Picks the counter row for the ad in the current month, so counts are checked per ad and per
     * month.
     */
    private static UploadAdInfoModel info(long adId) {
        for (UploadAdInfoModel m : DBManager.getInstance().getAdInfoDB().get())
            if (m.getAdId() == adId && m.getMonth().equals(Tool.getMonth())) return m;
        throw new AssertionError("no count for ad " + adId);
    }

    /**
     * Sets acceptService to 1 and lastForegroundTime to now before setup moves the activity
     * through create, start and resume.
     */
    private static ActivityController<MainActivity> consentAndStart() {
        PublicData.getInstance().addValue("acceptService", 1L);
        PublicData.getInstance().addValue("lastForegroundTime", Tool.getNowTime());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startShowsAdCountsShowsAndClicks() {
        Intent i = shadowOf(consentAndStart().get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), i.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, i).setup().get();
        ImageView pic = (ImageView) ((ViewGroup) ad.findViewById(R.id.selfAdPicView)).getChildAt(0);
        assertNotNull(pic.getDrawable());
        Button skip = button(ad, "跳过"), detail = button(ad, "详情");
        AdModel def = PublicData.getInstance().getDefaultAd();
        assertEquals(1, info(def.getId()).getShowCount());
        // A second AdActivity, started without the intent, shows the default ad too, so the same
        // counter reaches 2.
        Robolectric.buildActivity(AdActivity.class).setup();
        assertEquals(2, info(def.getId()).getShowCount());
        detail.performClick();
        assertEquals(1, info(def.getId()).getClickCount());
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(def.getDefaultUrl(), web.getDataString());
        skip.performClick();
        assertTrue(ad.isFinishing());
        // Two seconds of looper time after skip leave the label at 5s, so the countdown no longer
        // ticks once the page is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过5s", skip.getText().toString());
    }

    @Test
    public void countdownClosesPageAfterFiveSeconds() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        Button skip = button(ad, "跳过");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Four seconds in, the label reads 1s and the page is still open. The fifth second closes
        // it.
        main.idleFor(Duration.ofSeconds(4));
        assertEquals("跳过1s", skip.getText().toString());
        assertFalse(ad.isFinishing());
        main.idleFor(Duration.ofSeconds(1));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void resumeWithinFifteenMinutesOpensNoAd() {
        ActivityController<MainActivity> c = consentAndStart();
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        // Pausing and resuming at once opens no ad, because one was just shown.
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Setting the last ad time back exactly 900 s makes the next resume open the ad, so a gap
        // of exactly 15 minutes is enough.
        Dispatcher.getInstance().setLastShowAdTime(Tool.getNowTime() - 15 * 60);
        c.pause().resume();
        assertEquals(AdActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultAdRotatesCustomAdsWhenThereAreAny() {
        PublicData p = PublicData.getInstance();
        assertEquals(1, p.getDefaultAd().getId());
        // Ads 2 and 3 get normal status and ad 4 gets waiting status, so only 2 and 3 appear in
        // the rotation.
        for (long id = 2; id <= 4; id++) {
            AdModel m = new AdModel();
            m.setId(id);
            m.setPicture(id + ".png");
            m.setType(ConstDef.AD_TYPE_CUSTOM);
            DBManager.getInstance().getAdDB().add(m, id == 4 ? ConstDef.AD_WAIT_STATUS : ConstDef.AD_NORMAL_STATUS);
        }
        p.loadDB();
        // Each call returns the ad at customAdIndex and moves the index on, wrapping over the two
        // normal ads. Ad 2 leaves index 1, ad 3 leaves 0, and ad 2 again leaves 1.
        for (long id : new long[]{2, 3, 2}) {
            assertEquals(id, p.getDefaultAd().getId());
            assertEquals(Long.valueOf(id == 2 ? 1 : 0), p.getValue("customAdIndex"));
        }
        // Reloading keeps the stored index at 1 rather than resetting it.
        p.loadDB();
        assertEquals(1L, (long) p.getValue("customAdIndex"));
    }
}
