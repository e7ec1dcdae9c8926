/*
 * Holds app-wide state in one lazily created instance: screen metrics, work path, client version,
 * named long and string settings, and ad data. Settings sit in in-memory maps guarded by locks,
 * and each write is mirrored to the database through DBManager. init reads values that loadDB
 * brings in, so saved ad indexes survive only when loadDB runs first. getAdType and getCustomAd
 * rotate round-robin and persist the next position after every call.
 */
package com.sydeza.zhouyizidian.data;

import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.model.AdType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PublicData {
    public static PublicData pInstance = null;
    private String workPath;
    private int statusHeight = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Reads and writes go through lockValues; loadDB swaps the whole map without taking it.
     */
    private Map<String, Long> values = new TreeMap<>();
    private Lock lockValues = new ReentrantLock();
    private Map<String, String> stringValues = new TreeMap<>();
    private Lock lockStringValues = new ReentrantLock();
    private AdModel defaultAd = null;
    private List<AdModel> customAds = new LinkedList<>();
    private long clientVersion = 0;
    private final String url = "https://app.example";
    private List<String> adDownloadList = new LinkedList<>();
    private boolean isDownloadAd = false;
    /**
     * Holds AdType ordinals in the order init adds them, so a position in this list equals the
     * ordinal it stores.
     */
    private List<Integer> adTypes = new LinkedList<>();
    private int adTypeIndex = 0;
    private int customAdIndex = 0;
    private boolean isInitYLH = false;
    private List<String> packages = new LinkedList<>();

    // The system property zhouyizidian.url points the app at another server.
    public String getUrl() {
        return System.getProperty("zhouyizidian.url", this.url);
    }

    public boolean isInitYLH() {
        return this.isInitYLH;
    }

    public void setInitYLH(boolean initYLH) {
        this.isInitYLH = initYLH;
    }

    public List<String> getPackages() {
        return this.packages;
    }

    /**
     * Private, so instances come only from getInstance; the package list starts with one entry.
     */
    private PublicData() {
        this.packages.add("com.bbk.appstore");
    }

    public void init() {
        this.adTypes.add(AdType.AD_TYPE_CUSTOM.ordinal());
        this.adTypes.add(AdType.AD_TYPE_CSJ.ordinal());
        this.adTypes.add(AdType.AD_TYPE_YLH.ordinal());
        Long adIndex = getValue("adIndex");
        // A saved index is kept only if it is below the type count; otherwise 0 is stored, which
        // also creates the key on first run.
        if (adIndex != null && adIndex < this.adTypes.size()) {
            this.adTypeIndex = adIndex.intValue();
        } else {
            this.adTypeIndex = 0;
            addValue("adIndex", (long) this.adTypeIndex);
        }
        Long customAdIndex = getValue("customAdIndex");
        // With no custom ads the check 0 < 0 fails, so the index resets to 0.
        if (customAdIndex != null && customAdIndex < this.customAds.size()) {
            this.customAdIndex = customAdIndex.intValue();
            return;
        }
        this.customAdIndex = 0;
        addValue("customAdIndex", (long) this.customAdIndex);
    }

    /**
     * Returns the ad at the current index, then advances modulo the list size: with 3 ads, index 2
     * returns the third and stores 0. The list must be non-empty, which getDefaultAd checks before
     * calling.
     */
    public AdModel getCustomAd() {
        AdModel ad = this.customAds.get(this.customAdIndex);
        this.customAdIndex = (this.customAdIndex + 1) % this.customAds.size();
        addValue("customAdIndex", (long) this.customAdIndex);
        return ad;
    }

    // Rotates through the ad types, skipping the custom type when there are no custom ads.
    public int getAdType() {
        int old = this.adTypeIndex;
        this.adTypeIndex = (this.adTypeIndex + 1) % this.adTypes.size();
        // Example with no custom ads and index 0: old becomes 1, the index becomes 2, type at
        // position 1 is returned and 2 is saved. The comparison treats a list position as an
        // ordinal, which holds because init adds types in ordinal order.
        if (old == AdType.AD_TYPE_CUSTOM.ordinal() && this.customAds.size() == 0) {
            old = this.adTypeIndex;
            this.adTypeIndex = (this.adTypeIndex + 1) % this.adTypes.size();
        }
        addValue("adIndex", (long) this.adTypeIndex);
        return this.adTypes.get(old);
    }

    /**
     * Reads the saved next index without advancing it; a missing value counts as 0.
     */
    public int checkAdType() {
        Long adType = getValue("adIndex");
        int type = 0;
        if (adType != null) {
            type = adType.intValue();
        }
        if (type == AdType.AD_TYPE_CUSTOM.ordinal() && this.customAds.size() == 0) {
            // Wraps by the AD_TYPE_MAX ordinal rather than the list size.
            return (type + 1) % AdType.AD_TYPE_MAX.ordinal();
        }
        return type;
    }

    public boolean isDownloadAd() {
        return this.isDownloadAd;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.isDownloadAd = downloadAd;
    }

    public void setClientVersion(long version) {
        this.clientVersion = version;
    }

    public long getClientVersion() {
        return this.clientVersion;
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static PublicData getInstance() {
        if (pInstance == null) {
            pInstance = new PublicData();
        }
        return pInstance;
    }

    public String getWorkPath() {
        return this.workPath;
    }

    public void setWorkPath(String path) {
        this.workPath = path;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getStatusHeight() {
        return this.statusHeight;
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    public void addValue(String name, Long value) {
        this.lockValues.lock();
        // Presence is judged under the lock, so it picks add for an unseen key and update
        // otherwise; a key mapped to null also counts as new. The database call runs after
        // unlocking.
        boolean isNew = this.values.get(name) == null;
        this.values.put(name, value);
        this.lockValues.unlock();
        if (isNew) {
            DBManager.getInstance().getValueDB().add(name, value);
        } else {
            DBManager.getInstance().getValueDB().update(name, value);
        }
    }

    public Long getValue(String name) {
        this.lockValues.lock();
        Long value = this.values.get(name);
        this.lockValues.unlock();
        return value;
    }

    public String getStringValue(String name) {
        this.lockStringValues.lock();
        String value = this.stringValues.get(name);
        this.lockStringValues.unlock();
        return value;
    }

    public void addStringValue(String name, String value) {
        this.lockStringValues.lock();
        // Same add-or-update choice as addValue, for string settings.
        boolean isNew = this.stringValues.get(name) == null;
        this.stringValues.put(name, value);
        this.lockStringValues.unlock();
        if (isNew) {
            DBManager.getInstance().getStringValueDB().add(name, value);
        } else {
            DBManager.getInstance().getStringValueDB().update(name, value);
        }
    }

    /**
     * When custom ads exist, each call hands out the next one and persists the rotation; otherwise
     * returns the stored default, which may be null.
     */
    public AdModel getDefaultAd() {
        if (this.customAds.size() > 0) {
            return getCustomAd();
        }
        return this.defaultAd;
    }

    public void setDefaultAd(AdModel defaultAd) {
        this.defaultAd = defaultAd;
    }

    public void loadDB() {
        // Replaces the in-memory maps and ad lists with what the database returns.
        this.values = DBManager.getInstance().getValueDB().load();
        this.stringValues = DBManager.getInstance().getStringValueDB().load();
        this.defaultAd = DBManager.getInstance().getAdDB().getDefaultAd();
        this.customAds = DBManager.getInstance().getAdDB().getCustomAds();
        loadAdDownloadList();
    }

    public void loadAdDownloadList() {
        this.adDownloadList = DBManager.getInstance().getAdDownloadListDB().get();
    }

    /**
     * Returns the first pending download, or null when none remain.
     */
    public String getAdDownloadFile() {
        if (this.adDownloadList.size() > 0) {
            return this.adDownloadList.get(0);
        }
        return null;
    }

    public void delAdDownloadFile(String file) {
        int i = 0;
        while (true) {
            if (i < this.adDownloadList.size()) {
                // Only the first matching entry is removed; a file not in the list changes
                // nothing.
                if (this.adDownloadList.get(i).equals(file)) {
                    this.adDownloadList.remove(i);
                    // When the last entry goes, the row delete and setNormal on the ad table share
                    // one transaction, and the download flag is cleared.
                    if (this.adDownloadList.size() == 0) {
                        DBManager.getInstance().beginTrans();
                        DBManager.getInstance().getAdDownloadListDB().del(file);
                        DBManager.getInstance().getAdDB().setNormal();
                        DBManager.getInstance().commit();
                        this.isDownloadAd = false;
                    } else {
                        DBManager.getInstance().getAdDownloadListDB().del(file);
                    }
                    return;
                } else {
                    i++;
                }
            } else {
                return;
            }
        }
    }
}
