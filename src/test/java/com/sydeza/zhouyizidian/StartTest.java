/*
 * Checks what a first launch leaves behind, and how MainActivity's bottom navigation swaps
 * fragments. The first test builds no activity, because application start alone has already seeded
 * the database, PublicData, and a copy of ad.png in the work path from the bundled assets. The
 * second test finds fragments through the child manager of the nav host. It shows that switching
 * tabs hides and reshows the same instances rather than making new ones, and that back on the main
 * screen is consumed.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.tools.FileHelper;
import com.sydeza.zhouyizidian.ui.gua.GuaFragment;
import com.sydeza.zhouyizidian.ui.translate.TranslateFragment;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** First-launch seeding from the assets, and the main screen's two tabs. */
public class StartTest extends AppTestBase {
    @Test
    public void freshStartSeedsDatabaseFromAssets() throws Exception {
        DBManager db = DBManager.getInstance();
        Map<String, Long> v = db.getValueDB().load();
        // Each flag and version listed starts at 1, both in the database and in PublicData.
        for (String k : new String[]{"isInit", "oldGuaVersion", "oldWordsVersion", "adVersion"}) {
            assertEquals(k, Long.valueOf(1), v.get(k));
            assertEquals(k, Long.valueOf(1), PublicData.getInstance().getValue(k));
        }
        assertEquals(Long.valueOf(0), v.get("appType"));
        assertTrue(db.getGuaDB().search("乾").stream().anyMatch(g -> "乾为天".equals(g.getCombine())));
        // An empty query returns every gua, 64 in all.
        assertEquals(64, db.getGuaDB().search("").size());
        assertEquals("qián", db.getWordsDB().get("乾").getPinyin());
        assertEquals("ad.png", db.getAdDB().getDefaultAd().getPicture());
        assertEquals(1L, PublicData.getInstance().getDefaultAd().getId());
        // The copy in the work path must match the asset byte for byte.
        byte[] asset = FileHelper.readByte(RuntimeEnvironment.getApplication().getAssets().open("ad.png"));
        File copy = new File(PublicData.getInstance().getWorkPath() + "ad.png");
        assertTrue(Arrays.equals(asset, FileHelper.readByte(new FileInputStream(copy))));
    }

    @Test
    public void tabsSwitchKeepingEachFragmentAndBackIsConsumed() {
        acceptedAndQuiet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        Fragment tr = frag(main, TranslateFragment.class);
        assertTrue(tr.isVisible());
        // GuaFragment is not created until its tab is first chosen.
        assertNull(frag(main, GuaFragment.class));
        nav.setSelectedItemId(R.id.navigation_gua);
        Fragment gua = frag(main, GuaFragment.class);
        assertTrue(gua.isVisible());
        assertTrue(tr.isHidden());
        nav.setSelectedItemId(R.id.navigation_translate);
        // assertSame shows each tab keeps its fragment instance across switches.
        assertSame(tr, frag(main, TranslateFragment.class));
        assertSame(gua, frag(main, GuaFragment.class));
        assertTrue(tr.isVisible());
        assertTrue(gua.isHidden());
        // onKeyDown returns true for back without finishing, so the app stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    /**
     * Returns the first child fragment of the given class, or null if none has been added yet.
     */
    private static Fragment frag(MainActivity main, Class<?> cls) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().orElse(null);
    }
}
