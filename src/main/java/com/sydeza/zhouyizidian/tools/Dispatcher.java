package com.sydeza.zhouyizidian.tools;

import com.sydeza.zhouyizidian.MainActivity;
import com.sydeza.zhouyizidian.ui.base.BaseActivity;
import com.sydeza.zhouyizidian.ui.base.BaseFragment;

/**
 * Keeps the current screens, a count of resumed activities (the app is in the background while it
 * is 0, also at the first start) and the time of the last splash ad.
 */
public class Dispatcher {
    public static Dispatcher pInstance = null;
    private MainActivity mainActivity;
    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    private int count = 0;
    private long lastShowAdTime = 0;

    public static Dispatcher getInstance() {
        if (pInstance == null) {
            pInstance = new Dispatcher();
        }
        return pInstance;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void addCount() {
        count++;
    }

    public void decCount() {
        count--;
    }

    public boolean getIsBackground() {
        return count == 0;
    }

    public long getLastShowAdTime() {
        return lastShowAdTime;
    }

    public void setLastShowAdTime(long seconds) {
        lastShowAdTime = seconds;
    }
}
