/*
 * Drives the consent gate of a first start through Robolectric. MainActivity is built, the
 * InitActivity it starts is built from the recorded intent, and buttons on it are clicked.
 * Accepting stores acceptService=1 both in PublicData and in the database, and creates a uuid.
 * After that, the next resume starts AdActivity. Refusing or pressing back stores nothing. The
 * helper next follows one started intent at a time, so each check depends on the activity that
 * started it last.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.ui.ad.AdActivity;
import com.sydeza.zhouyizidian.ui.base.InitActivity;
import com.sydeza.zhouyizidian.ui.base.ServiceActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The consent gate a new user meets on the first start. */
public class ConsentTest extends AppTestBase {
    @Test
    public void acceptOpensTheGateAndReadShowsAgreement() {
        // setup() runs create, start and resume, and with no consent in the fresh database
        // MainActivity starts InitActivity.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        InitActivity init = next(mc.get(), InitActivity.class);
        init.findViewById(R.id.btnReadService).performClick();
        ServiceActivity service = next(init, ServiceActivity.class);
        assertEquals(service.getString(R.string.service_content),
                ((TextView) service.findViewById(R.id.content)).getText().toString());
        init.findViewById(R.id.btnAccept).performClick();
        assertTrue(init.isFinishing());
        assertEquals(Long.valueOf(1), PublicData.getInstance().getValue("acceptService"));
        // The database row is checked as well as the in-memory value, so the consent is persisted
        // and not only cached.
        assertEquals(Long.valueOf(1), DBManager.getInstance().getValueDB().load().get("acceptService"));
        String uuid = DBManager.getInstance().getStringValueDB().load().get("uuid");
        assertFalse(uuid == null || uuid.isEmpty());
        assertEquals(uuid, PublicData.getInstance().getStringValue("uuid"));
        // Pausing and resuming runs the resume path again; with consent now given it starts
        // AdActivity.
        mc.pause().resume();
        Intent i = shadowOf(mc.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void backKeepsTheGateAndRefuseLeavesTheApp() {
        InitActivity init = next(Robolectric.buildActivity(MainActivity.class).setup().get(), InitActivity.class);
        // A full down and up pair is sent, so the gate must stay open whichever event the back
        // handling acts on.
        for (int a : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) init.dispatchKeyEvent(new KeyEvent(a, KeyEvent.KEYCODE_BACK));
        assertFalse(init.isFinishing());
        init.findViewById(R.id.btnRefuse).performClick();
        assertTrue(init.isFinishing());
        assertNull(PublicData.getInstance().getValue("acceptService"));
        assertNull(DBManager.getInstance().getValueDB().load().get("acceptService"));
    }

    /**
     * Takes the next intent recorded by from's shadow, checks its target class, and builds that
     * activity with the intent so its extras reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }
}
