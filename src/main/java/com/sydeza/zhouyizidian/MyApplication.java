/*
 * Runs startup work once per process: it creates a picture folder under the app's external files
 * directory, records screen sizes, opens the database for the current app version and fills or
 * refreshes it from bundled JSON assets. The order in init matters: initDirs sets the work path
 * that copyFile later uses, and initDB loads stored values before initResource reads "isInit"
 * through PublicData. On the first run, words, hexagrams and the ad are loaded inside one
 * transaction. On later runs checkMainGua compares stored version numbers with those in
 * gua/main_gua.json and rebuilds only the tables that are out of date.
 */
package com.sydeza.zhouyizidian;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.model.AdType;
import com.sydeza.zhouyizidian.model.ConstDef;
import com.sydeza.zhouyizidian.model.GuaModel;
import com.sydeza.zhouyizidian.model.MainGuasModel;
import com.sydeza.zhouyizidian.model.WordsModel;
import com.sydeza.zhouyizidian.tools.FileHelper;
import com.sydeza.zhouyizidian.tools.ScreenHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qq.e.comm.managers.GDTAdSdk;

import java.io.File;
import java.util.Objects;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        init();
        PublicData.getInstance().init();
    }

    private void init(){
        initDirs();
        initHeight();
        initDB();
        initResource();
        initAds();
    }

    private void initAds(){
    }

    private void initAdYLH(){
        Long acceptService = PublicData.getInstance().getValue("acceptService");
        int adType = PublicData.getInstance().checkAdType();
        if(acceptService != null && acceptService == 1 && adType != AdType.AD_TYPE_YLH.ordinal()){
            GDTAdSdk.initWithoutStart(this.getApplicationContext(), "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    PublicData.getInstance().setInitYLH(true);
                }

                @Override
                public void onStartFailed(Exception e) {

                }
            });
        }
    }

    private void initAdCSJ(){
        Long acceptService = PublicData.getInstance().getValue("acceptService");
        int adType = PublicData.getInstance().checkAdType();
        if(acceptService != null && acceptService == 1 && adType != AdType.AD_TYPE_CSJ.ordinal()) {
            TTAdConfig.Builder builder = new TTAdConfig.Builder();
            builder.appId("YOUR_CSJ_APP_ID");
            builder.useTextureView(true);
            builder.appName("周易字典");
            builder.titleBarTheme(1);
            builder.allowShowNotify(true);
            builder.debug(false);
            builder.directDownloadNetworkType(4);
            builder.supportMultiProcess(false);
            TTAdSdk.init(this.getApplicationContext(), builder.build());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int i, String s) {

                }
            });
        }
    }

    private void initDB(){
        try{
            Context context = this.getApplicationContext();
            // getLongVersionCode needs API level 28; the int cast keeps the low 32 bits, which
            // hold the plain versionCode.
            int versionCode = (int)context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).getLongVersionCode();

            PublicData.getInstance().setClientVersion(versionCode);
            DBManager.getInstance().init(context, versionCode);
            PublicData.getInstance().loadDB();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initResource(){
        // A null value means seeding has never completed, so the full first-run load runs.
        Long isInit = PublicData.getInstance().getValue("isInit");
        if(isInit == null){
            //init word
            try {
                DBManager.getInstance().beginTrans();
                // copyFile catches its own exceptions, so a failure there does not trigger the
                // rollback.
                initWords();
                initMainGua();
                initAd();
                copyFile();
                // Written just before commit, so it is recorded only when every earlier step
                // returned without throwing; if one throws, isInit stays unset and the next launch
                // retries the whole load.
                PublicData.getInstance().addValue("isInit", 1L);
                DBManager.getInstance().commit();
            }catch (Exception e){
                DBManager.getInstance().rollback();
            }
        }else{
            // Already seeded: only refresh tables whose bundled version is newer.
            checkMainGua();
        }
    }

    private void checkMainGua(){
        try{
            ObjectMapper mapper = new ObjectMapper();
            MainGuasModel main = mapper.readValue(
                    FileHelper.readString(this.getApplicationContext().getResources().getAssets()
                            .open("gua/main_gua.json")), MainGuasModel.class);
            Long oldVersion = PublicData.getInstance().getValue("oldGuaVersion");
            // For example, a stored version of 3 and an asset version of 4 trigger a rebuild;
            // equal versions skip it, and a missing stored value always rebuilds.
            if(oldVersion == null || oldVersion < main.getGuaVersion()){
                DBManager.getInstance().beginTrans();
                // The table is emptied first so the files listed in main_gua.json fully replace
                // the old rows.
                DBManager.getInstance().getGuaDB().del();
                for(int i = 0; i < main.getGua().size(); i++){
                    String fileName = main.getGua().get(i).getFile();
                    GuaModel guaModel = getGua(fileName);
                    DBManager.getInstance().getGuaDB().addGua(guaModel, fileName);
                }
                PublicData.getInstance().addValue("oldGuaVersion", main.getGuaVersion());
                DBManager.getInstance().commit();
            }

            Long oldWordVersion = PublicData.getInstance().getValue("oldWordsVersion");
            // Words are versioned separately, so a hexagram update does not reload the word list
            // and vice versa.
            if(oldWordVersion == null || oldWordVersion < main.getWordsVersion()){
                DBManager.getInstance().beginTrans();
                DBManager.getInstance().getWordsDB().del();
                initWords();
                PublicData.getInstance().addValue("oldWordsVersion", main.getWordsVersion());
                DBManager.getInstance().commit();
            }
        }catch (Exception e){
            // One catch covers both updates; if the hexagram update already committed, only the
            // open words transaction is rolled back.
            DBManager.getInstance().rollback();
        }
    }

    private void initAd() throws Exception{
        ObjectMapper mapper = new ObjectMapper();
        AdModel adModel = mapper.readValue(
                FileHelper.readString(this.getApplicationContext().getResources().getAssets()
                .open("Ad.json")), AdModel.class);

        // The bundled ad is stored with normal status and also kept in memory as the default ad.
        DBManager.getInstance().getAdDB().add(adModel, ConstDef.AD_NORMAL_STATUS);
        PublicData.getInstance().setDefaultAd(adModel);
    }

    private void initMainGua() throws Exception{
        ObjectMapper mapper = new ObjectMapper();
        MainGuasModel main = mapper.readValue(
                FileHelper.readString(this.getApplicationContext().getResources().getAssets()
                        .open("gua/main_gua.json")), MainGuasModel.class);
        // Each entry in main_gua.json names a file under gua/, read through getGua and stored
        // together with that file name.
        for(int i = 0; i < main.getGua().size(); i++){
            String fileName = main.getGua().get(i).getFile();
            GuaModel guaModel = getGua(fileName);
            DBManager.getInstance().getGuaDB().addGua(guaModel, fileName);
        }
        // Recording the current versions makes the next checkMainGua treat these tables as up to
        // date.
        PublicData.getInstance().addValue("oldGuaVersion", main.getGuaVersion());
        PublicData.getInstance().addValue("adVersion", main.getAdVersion());
        PublicData.getInstance().addValue("appType", main.getAppType());
        PublicData.getInstance().addValue("oldWordsVersion", main.getWordsVersion());
    }

    private GuaModel getGua(String fileName) throws Exception{
        ObjectMapper mapper = new ObjectMapper();
        // The path is relative to the assets root, so entries must be plain file names inside
        // gua/.
        String path = "gua/" + fileName;
        return mapper.readValue(FileHelper.readString(this.getApplicationContext().getResources().getAssets()
                .open(path)), GuaModel.class);
    }

    private void initWords() throws Exception {
        try{
            ObjectMapper mapper = new ObjectMapper();
            WordsModel words = mapper.readValue(
                    FileHelper.readString(this.getApplicationContext().getResources().getAssets()
                            .open("Words.json")), WordsModel.class);

            for(int i = 0; i < words.getAllWords().size(); i++){
                DBManager.getInstance().getWordsDB().add(words.getAllWords().get(i));
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
            // Rethrowing lets initResource or checkMainGua roll back the transaction.
            throw e;
        }

    }

    private void copyFile(){
        AssetManager assetManager = this.getApplicationContext().getResources().getAssets();
        try{
            byte[] buff = FileHelper.readByte(assetManager.open("ad.png"));
            // The work path already ends in a slash, so this gives something like
            // …/picture/ad.png.
            String savePath = PublicData.getInstance().getWorkPath() + "ad.png";
            FileHelper.save(savePath, buff);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    private void initDirs(){
        // getExternalFilesDir(null) can return null, and requireNonNull then throws a
        // NullPointerException during startup.
        String file = Objects.requireNonNull(this.getApplicationContext().getExternalFilesDir(null)).toString();
        File dir = new File(file, "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The trailing slash lets callers append file names directly.
        String savePath = file + "/picture/";
        PublicData.getInstance().setWorkPath(savePath);
    }

    private void initHeight(){
        DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        float density = dm.density;
        // The status bar height is taken as 25 dp rounded up to whole pixels; at density 2.75 this
        // is 68.75, stored as 69.
        PublicData.getInstance().setStatusHeight((int) Math.ceil(25 * density));

        int screenWidth = ScreenHelper.getScreenWidthInPx(this.getApplicationContext());
        PublicData.getInstance().setScreenWidth(screenWidth);
        int screenHeight = ScreenHelper.getScreenHeightInPx(this.getApplicationContext());
        PublicData.getInstance().setScreenHeight(screenHeight);
    }
}
