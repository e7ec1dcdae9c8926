/*
 * Exercises the gua tab of MainActivity end to end: searching by name, opening GuaDetailActivity
 * for a result, returning from it, and the reading history that return writes. The fields m, list,
 * box and started are shared state. guaTab fills the first three, and open records the intent that
 * back needs to feed the result to m, so open must come before back. The main looper is idled
 * after each UI step because list updates and scrolls are posted rather than done at once. The
 * last test empties the gua table and reruns MyApplication.onCreate to see when the table is
 * reloaded.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.database.HistoryDB;
import com.sydeza.zhouyizidian.model.GuaModel;
import com.sydeza.zhouyizidian.model.HistoryModel;
import com.sydeza.zhouyizidian.model.MainGuasModel;
import com.sydeza.zhouyizidian.tools.ScreenHelper;
import com.sydeza.zhouyizidian.tools.Tool;
import com.sydeza.zhouyizidian.ui.gua.GuaDetailActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;

/** The 卦象 tab: search, reading a gua, the reading history, and the gua reload on upgrade. */
public class GuaTest extends AppTestBase {
    private MainActivity m;
    private ListView list;
    private TextView box;
    /**
     * The intent of the detail opened last; back needs it to hand the result to m.
     */
    private Intent started;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void guaTab() {
        acceptedAndQuiet();
        m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) m.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_gua);
        idle();
        list = m.findViewById(R.id.guaList);
        box = m.findViewById(R.id.search);
    }

    private void type(String s) {
        box.setText(s);
        // Idling lets any posted search work finish before the caller checks the list.
        idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int tips() {
        return m.findViewById(R.id.tips).getVisibility();
    }

    /**
     * Asserts exactly one result and returns its view; a null combine skips that check for history
     * rows, which show a time instead.
     */
    private View row(String title, String combine) {
        assertEquals(1, list.getAdapter().getCount());
        View r = list.getChildAt(0);
        assertEquals(title, text(r, R.id.title));
        if (combine != null) assertEquals(combine, text(r, R.id.combine));
        assertNotNull(((ImageView) r.findViewById(R.id.icon)).getDrawable());
        return r;
    }

    private GuaDetailActivity open() {
        // A row click starts the detail for a result, so the intent comes from the
        // started-for-result list, not the plain one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        started = shadowOf(m).getNextStartedActivityForResult().intent;
        GuaDetailActivity d = Robolectric.buildActivity(GuaDetailActivity.class, started).setup().get();
        idle();
        return d;
    }

    private void back(GuaDetailActivity d) {
        // android.R.id.home is the up button, and it must finish the detail.
        assertTrue(d.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(d.isFinishing());
        // Robolectric does not deliver activity results itself, so the detail's result is handed
        // to m by hand; only after this does the history hold the scroll place.
        shadowOf(m).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        idle();
    }

    private static ScrollView settled(Activity d) {
        ScrollView sv = d.findViewById(R.id.scrollView);
        // Advancing the clock a second lets posted or animated scrolls run, and computeScroll
        // applies any pending scroller position so getScrollY is final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sv.computeScroll();
        return sv;
    }

    private static HistoryDB history() {
        return DBManager.getInstance().getHistoryDB();
    }

    @Test
    public void searchListsGuaByName() {
        guaTab();
        // tips show while the box is empty and are hidden once a query is typed.
        assertEquals(View.VISIBLE, tips());
        type("乾");
        row("乾", "乾为天");
        assertEquals(View.INVISIBLE, tips());
        type("坤");
        row("坤", "坤为地");
        // A name with no match empties the list.
        type("无此卦");
        assertEquals(0, list.getAdapter().getCount());
        // Blank input counts as empty, so tips show again.
        type("  ");
        assertEquals(View.VISIBLE, tips());
        type("乾");
        // clear empties the box and the list and brings tips back.
        m.findViewById(R.id.clear).performClick();
        idle();
        assertEquals("", box.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tips());
    }

    @Test
    public void readingKeepsHistoryAndReopensAtPlace() throws Exception {
        guaTab();
        type("乾");
        GuaDetailActivity d = open();
        // The first open is not from history; the default true makes a missing extra fail.
        assertFalse(started.getBooleanExtra("isHistory", true));
        // The expected content is read straight from the asset file for 乾.
        GuaModel g = new ObjectMapper().readValue(new File("src/main/assets/gua/1_qian.json"), GuaModel.class);
        View v = d.getWindow().getDecorView();
        assertNotNull(((ImageView) d.findViewById(R.id.ben_gua)).getDrawable());
        assertEquals("乾", text(v, R.id.ben_title));
        assertEquals("乾为天", text(v, R.id.ben_combine));
        assertEquals(g.getContent(), text(v, R.id.ben_content));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tips).getVisibility());
        ScrollView sv = d.findViewById(R.id.scrollView);
        // Height of the scroll content, which is expected back as totalHeight.
        int total = sv.getChildAt(0).getHeight();
        // Closing tips hides them and stores showTips=1, which keeps them hidden on the reopen
        // below.
        d.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.tips).getVisibility());
        assertEquals(Long.valueOf(1), PublicData.getInstance().getValue("showTips"));

        // Scrolling to 50 px gives back a place to save.
        sv.scrollTo(0, 50);
        back(d);
        row("乾", "乾为天");
        HistoryModel h = history().get().get(0);
        assertEquals("gua_1_qian", h.getIcon());
        assertEquals(50, h.getHeight());
        assertEquals(total, h.getTotalHeight());
        // scrollTime is in seconds, and a few seconds are allowed between the save and the check.
        assertTrue(Math.abs(Tool.getNowTime() - h.getScrollTime()) < 5);

        // With the box cleared, the list shows history rows instead of search results.
        m.findViewById(R.id.clear).performClick();
        idle();
        View r = row("乾", null);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(h.getScrollTime() * 1000)), text(r, R.id.time));
        // Progress is height*100/totalHeight in integer division, e.g. 50*100/2000 gives 2%.
        assertEquals("已读 " + 50 * 100 / h.getTotalHeight() + "%", text(r, R.id.readProgress));

        d = open();
        // Opening from history passes isHistory=true and the saved place as curHeight.
        assertTrue(started.getBooleanExtra("isHistory", false));
        assertEquals(50, started.getIntExtra("curHeight", -1));
        assertEquals(View.GONE, d.findViewById(R.id.tips).getVisibility());
        assertEquals(50, settled(d).getScrollY());
        // btnGotoTop scrolls to 0, and the next back saves 0 as the place.
        d.findViewById(R.id.btnGotoTop).performClick();
        assertEquals(0, settled(d).getScrollY());
        back(d);
        assertEquals(0, history().get().get(0).getHeight());

        r = list.getChildAt(0);
        // Only ACTION_DOWN is sent, and a second of looper time is longer than the long-press
        // timeout, so the row's long press fires and opens the popup menu.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, r.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing del through the menu's listener deletes the history entry and removes the row.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(R.id.del));
        idle();
        assertTrue(history().get().isEmpty());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void searchFindsSavedPlaceCapped() {
        guaTab();
        type("坤");
        GuaDetailActivity d = open();
        // Saves place 50 for 坤, so a later search for 坤 opens its result at that place too.
        d.<ScrollView>findViewById(R.id.scrollView).scrollTo(0, 50);
        back(d);
        type("坤");
        assertEquals(50, settled(open()).getScrollY());

        HistoryModel h = history().get().get(0);
        // A saved height far past the content is stored, so the next open must clamp the scroll.
        h.setHeight(100000);
        history().updateHeight(h);
        type("坤");
        d = open();
        // The largest reachable place, as computed here: content height less screen height, plus
        // the navigation bar and status bar heights.
        int limit = d.<ScrollView>findViewById(R.id.scrollView).getChildAt(0).getHeight()
                - PublicData.getInstance().getScreenHeight() + ScreenHelper.getNavigationBarHeight(d)
                + PublicData.getInstance().getStatusHeight();
        back(d);
        // Returning updates the same entry rather than adding one, and stores the clamped height.
        assertEquals(1, history().get().size());
        assertEquals(limit, history().get().get(0).getHeight());
    }

    @Test
    public void newerGuaVersionReloadsTableEqualDoesNot() throws Exception {
        long v = new ObjectMapper().readValue(new File("src/main/assets/gua/main_gua.json"), MainGuasModel.class).getGuaVersion();
        // A stored version one below the asset's reloads all 64 rows; an equal one leaves the
        // emptied table empty.
        assertEquals(64, relaunch(v - 1));
        assertEquals(0, relaunch(v));
    }

    private static int relaunch(long stored) {
        // The table is emptied so the count after onCreate shows whether a reload happened.
        DBManager.getInstance().getGuaDB().del();
        PublicData.getInstance().addValue("oldGuaVersion", stored);
        // Dropping the singleton makes the next getInstance start over from the stored values,
        // including the oldGuaVersion just written.
        PublicData.pInstance = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        return DBManager.getInstance().getGuaDB().search("").size();
    }
}
