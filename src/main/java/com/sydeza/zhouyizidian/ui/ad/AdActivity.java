/*
 * Shows a full-screen splash ad page that closes itself after a countdown, a skip tap, or an ad
 * click or dismissal. Startup goes through initAd, which shows the app's own ad. The GDTAdSdk and
 * TTAdSdk loaders each start their SDK when it is not yet running, render into thirdAdView, and
 * fall back to showDefaultAd when startup or loading fails. The own ad is built in code: a picture
 * column in selfAdPicView and an overlay of detail button, skip button and ad badge in selfAdView,
 * with show and click counts stored per month and ad id. A main-thread Handler drives the
 * countdown, and each close path runs closeView, so no tick is left pending.
 */
package com.sydeza.zhouyizidian.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.tools.FileHelper;
import com.sydeza.zhouyizidian.tools.ImageHelper;
import com.sydeza.zhouyizidian.tools.ScreenHelper;
import com.sydeza.zhouyizidian.tools.Tool;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广告页面
 */

public class AdActivity extends AppCompatActivity {

    /**
     * Overlay container from the layout; the detail button, skip button and ad badge are placed on
     * it with FrameLayout gravity and margins.
     */
    private FrameLayout selfAdView;
    /**
     * Column for the own ad: the scaled picture first, then an optional app-name view that takes
     * the space left below it.
     */
    private LinearLayout selfAdPicView;
    /**
     * Host view that the SDK splash ads are rendered into.
     */
    private LinearLayout thirdAdView;
    private Button btnDetail;
    private Button btnClose;

    /**
     * Starts at 5 to match the initial "跳过5s" label set in addCloseButton; tick lowers it once per
     * second.
     */
    private int countDown = 5; // 计时器读秒
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run lowers countDown, then either closes the page at 0 or relabels the skip button and
     * reposts itself 1 s later, so at most one post is pending.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown == 0) { // 读秒结束
                closeView();
            } else {
                btnClose.setText("跳过" + countDown + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets up the window and then builds the ad. initViews must run before initAd because the ad
     * builders add children to the containers it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent status bar lets content draw beneath it, which is why addCloseButton
        // adds the status bar height to its top margin.
        setContentView(R.layout.ad_activity);

        getSupportActionBar().hide();

        // 导航栏颜色
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.air));

        initViews();
        initAd();
    }


    /*
        初始化界面
     */
    private void initViews() {

        selfAdView = findViewById(R.id.selfAdView);
        selfAdPicView = findViewById(R.id.selfAdPicView);
        thirdAdView = findViewById(R.id.thirdAdView);
    }


    /*
        加载广告
     */
    private void initAd() {

        PublicData.getInstance().getAdType();

        showDefaultAd(); // 自有渠道广告
    }

    /*
        加载优量汇广告
     */
    private void loadYLHAd() {

        // The SDK gets this activity, the placement id, this listener and 5000 as the fetch delay.
        // Dismissal or a click ends the page, and no fill switches to the own ad.
        SplashAD splashAD = new SplashAD(AdActivity.this, "YOUR_YLH_POS_ID", new SplashADListener() {

            @Override
            public void onADDismissed() {
                closeView();
            }

            @Override
            public void onNoAD(AdError adError) {
                showDefaultAd();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                closeView();
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 5000);

        // Fetches first, then shows into thirdAdView; the listener above reports the outcome.
        splashAD.fetchFullScreenAdOnly();
        splashAD.showFullScreenAd(thirdAdView);
    }

    /*
        展示优量汇广告
     */
    private void showYLHAd() {

        // The init flag lives in the PublicData singleton, so later visits skip startup after one
        // success. A failed start leaves the flag false, so the next visit tries again.
        if (!PublicData.getInstance().isInitYLH()) { // 没有初始化
            GDTAdSdk.initWithoutStart(getApplicationContext(), "YOUR_YLH_APP_ID");
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    PublicData.getInstance().setInitYLH(true);
                    loadYLHAd();
                }

                @Override
                public void onStartFailed(Exception e) {
                    showDefaultAd(); // 广点通广告初始化失败，显示保底广告
                }
            });
        } else { // 已初始化
            loadYLHAd();
        }
    }


    /*
        展示自有渠道广告
     */
    private void showDefaultAd() {
        showCustomAd(PublicData.getInstance().getDefaultAd());
    }

    /*
        加载穿山甲广告
     */
    private void loadCSJAd() {

        // Requests a splash sized to the whole screen, in pixels for image ads and in dp for
        // express ads, with 10000 passed as the timeout.
        TTAdNative ttNative = TTAdSdk.getAdManager().createAdNative(AdActivity.this);
        ttNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setImageAcceptedSize(ScreenHelper.getScreenWidthInPx(AdActivity.this), ScreenHelper.getScreenHeightInPx(AdActivity.this)) // 根据父容器宽高的px填充
                .setExpressViewAcceptedSize(ScreenHelper.getScreenWidthDp(AdActivity.this), ScreenHelper.getScreenHeightDp(AdActivity.this)) // 根据父容器宽高的dp填充
                .setAdLoadType(TTAdLoadType.LOAD).build(), new TTAdNative.CSJSplashAdListener() {

                            @Override
                            public void onSplashLoadSuccess(CSJSplashAd ad) {

                            }

                            @Override
                            public void onSplashLoadFail(CSJAdError error) {
                                // Posted with runOnUiThread because showDefaultAd creates and adds
                                // views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultAd(); // 广告加载失败，显示保底广告
                                    }
                                });
                            }

                            @Override
                            public void onSplashRenderSuccess(CSJSplashAd ad) {
                                // A null ad is handled like a load failure, falling back to the
                                // own ad.
                                if (ad == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDefaultAd(); // 广告加载失败，显示保底广告
                                        }
                                    });
                                    return;
                                }

                                // Clears any earlier children so only this ad is shown in the host
                                // view.
                                thirdAdView.removeAllViews();
                                ad.showSplashView(thirdAdView);

                                PublicData.getInstance().addValue("lastCsjShowAdTime", Tool.getNowTime());

                                // A click or close ends the page, the same as with the other SDK.
                                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                                    @Override
                                    public void onSplashAdShow(CSJSplashAd ad) {

                                    }

                                    @Override
                                    public void onSplashAdClick(CSJSplashAd ad) {
                                        closeView();
                                    }

                                    @Override
                                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                        closeView();
                                    }
                                });
                            }

                            @Override
                            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {

                            }
                        },
                10000);
    }


    /*
         展示穿山甲广告
      */
    private void showCSJAd() {

        // If the SDK reports a finished init, the ad loads at once. Otherwise the SDK is
        // initialized with this config and then started, and the ad loads only after start
        // succeeds.
        if (TTAdSdk.isInitSuccess()) { // 已初始化
            loadCSJAd();
        } else { // 没有初始化

            TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(true)
                .appName("周易字典")
                .titleBarTheme(1) // 落地页主题
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();

            TTAdSdk.init(getApplicationContext(), config);

            TTAdSdk.start(new TTAdSdk.Callback() {

                @Override
                public void success() {
                    loadCSJAd();
                }

                @Override
                public void fail(int i, String s) {
                    // Posted with runOnUiThread because the fallback builds views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultAd(); // 穿山甲广告初始化失败，显示保底广告
                        }
                    });
                }
            });
        }
    }

    /*
        展示自有渠道广告
     */
    private void showCustomAd(final AdModel adModel) {

        ImageView imageView = new ImageView(AdActivity.this);

        int picWidth = PublicData.getInstance().getScreenWidth();
        // The height keeps the picture's aspect: on a screen 1080 px wide with a scale of 2.1,
        // picHeight is 2268.
        int picHeight = (int) (picWidth * FileHelper.getImageHeightScale(adModel.getPicture())); // 根据图片生成高度

        // Example: on a 2340 px screen, remain is 72. At density 3, 50 dp is 150 px, so the
        // picture grows to 2340 and fills the screen. A picture taller than the screen gives a
        // negative remain, and the same step shrinks it to the screen height.
        int remain = PublicData.getInstance().getScreenHeight() - picHeight; // 剩余屏幕高度
        if (remain < ScreenHelper.dp2px(AdActivity.this, 50)) {
            picHeight += remain; // 剩余高度较小时，拉长图片补足
        }
        imageView.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
        imageView.setImageBitmap(ImageHelper.getPictureBitmap(adModel.getPicture()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        selfAdPicView.addView(imageView);

        // With a picture 1620 px tall on that screen, remain is 720, so the name view is added
        // below it. When remain equals the 50 dp threshold exactly, the picture is neither
        // stretched nor followed by the name.
        if (remain > ScreenHelper.dp2px(AdActivity.this, 50)) { // 下方有大块空间时展示APP名
            // 添加文字
            addTextView(adModel.getAppName());
        }

        // The skip button and the badge both call startTimer while they are added.
        addDetailButton(adModel);
        addCloseButton();
        addAdId();

        // Keeps one stats row per month and ad id. An existing row has its show count raised;
        // otherwise a row is added with the initial values 1 and 0. The detail click handler only
        // updates, so it relies on this row being created first.
        if (DBManager.getInstance().getAdInfoDB().checkExist(Tool.getMonth(), adModel.getId())) {
            DBManager.getInstance().getAdInfoDB().updateShowAdCount(Tool.getMonth(), adModel.getId());
        } else {
            DBManager.getInstance().getAdInfoDB().add(1L, 0L, adModel.getId(), Tool.getMonth());
        }
    }

    /*
        添加“查看详情”按钮
     */
    private void addDetailButton(final AdModel adModel) {

        btnDetail = new Button(AdActivity.this);
        int height = ScreenHelper.dp2px(AdActivity.this, 60);
        // The button is 60 dp tall and spans the width less 20 dp on each side. Its bottom edge is
        // 80 dp above the bottom, above the badge, which occupies 20 to 40 dp.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        param.gravity = Gravity.BOTTOM;
        param.leftMargin = ScreenHelper.dp2px(AdActivity.this, 20);
        param.rightMargin = ScreenHelper.dp2px(AdActivity.this, 20);
        param.bottomMargin = ScreenHelper.dp2px(AdActivity.this, 80);
        btnDetail.setLayoutParams(param);
        btnDetail.setText("点击查看详情或跳转第三方App");
        btnDetail.setBackgroundResource(R.drawable.silver_air_radius_20);
        btnDetail.setTextColor(getResources().getColor(R.color.white, null));
        selfAdView.addView(btnDetail);

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click count is updated before leaving. The page stays open and the countdown
                // keeps running while the market or browser opens.
                DBManager.getInstance().getAdInfoDB().updateClickAdCount(Tool.getMonth(), adModel.getId());

                onDetailClick(adModel);
            }
        });
    }

    /*
        查看详情点击事件
     */
    private void onDetailClick(AdModel adModel) {

        // 获取安装的应用商店包名
        String appPackages = getInstallMarket();

        // With no listed market installed, the ad's default URL is opened by whatever handles
        // ACTION_VIEW for it.
        if (appPackages == null) { // 无应用商店
            Uri uri = Uri.parse(adModel.getDefaultUrl()); //指定网址
            Intent intent = new Intent(Intent.ACTION_VIEW, uri); //指定Action
            startActivity(intent); //执行动作

        } else { // 存在应用商店
            // With a market installed, the ad's app page opens inside that market.
            launchMarket(AdActivity.this, adModel.getPackageName(), appPackages);
        }
    }

    /**
     * 查询手机内安装的应用市场
     *
     * @return 第一个已安装应用市场的包名，无则返回 null
     */
    private String getInstallMarket() {

        PackageManager packageManager = getPackageManager();
        // Candidates are checked in list order, so the first installed one wins; an empty list
        // returns null.
        List<String> packageList = PublicData.getInstance().getPackages();

        for (int i = 0; i < packageList.size(); i++) {
            // A non-null launch intent is taken as proof that the package is installed.
            Intent intent = packageManager.getLaunchIntentForPackage(packageList.get(i));

            if (intent != null) {
                return packageList.get(i);
            }
        }

        return null;
    }

    /**
     * 启动到app详情界面
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，
     * @param context   上下文对象
     */
    private void launchMarket(Context context, String appPkg, String marketPkg) {
        try {
            // Without a target package nothing opens, and the click has only been counted.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) { // 如果指定了应用市场包名
                // setPackage limits resolution to that market; without it, the system may offer a
                // choice of apps.
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets this start from any Context, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
        创建“跳过”按钮
     */
    private void addCloseButton() {

        btnClose = new Button(AdActivity.this);
        int height = ScreenHelper.dp2px(AdActivity.this, 30);
        int width = ScreenHelper.dp2px(AdActivity.this, 80);
        // An 80 by 30 dp button placed at the top right.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        param.gravity = Gravity.RIGHT;
        param.rightMargin = ScreenHelper.dp2px(AdActivity.this, 20);
        // Status bar height plus 10 dp, because the window draws under the translucent status bar.
        param.topMargin = PublicData.getInstance().getStatusHeight() + ScreenHelper.dp2px(AdActivity.this, 10);
        btnClose.setLayoutParams(param);
        btnClose.setText("跳过5s");
        btnClose.setPadding(0, 0, 0, 0);
        btnClose.setBackgroundResource(R.drawable.white_radius_5);
        selfAdView.addView(btnClose);

        // Starts the five-second countdown shown on this button.
        startTimer(); // 开启读秒

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeView();
            }
        });
    }

    /*
        添加广告logo
     */
    private void addAdId() {

        TextView tvAdId = new TextView(AdActivity.this);
        int height = ScreenHelper.dp2px(AdActivity.this, 20);
        int width = ScreenHelper.dp2px(AdActivity.this, 50);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        param.rightMargin = ScreenHelper.dp2px(AdActivity.this, 20);
        param.bottomMargin = ScreenHelper.dp2px(AdActivity.this, 20);

        tvAdId.setLayoutParams(param);
        tvAdId.setBackground(getResources().getDrawable(R.mipmap.ad_id, null));
        selfAdView.addView(tvAdId);

        // Calls startTimer a second time. Because startTimer first removes the pending tick, only
        // one tick chain runs, and the first tick comes 1 s after this call with countDown still
        // at 5.
        startTimer(); // 开启读秒
    }

    /*
       添加一个全屏的文本视图 用于展示App名
    */
    private void addTextView(String appName) {

        TextView textView = new TextView(AdActivity.this);
        // MATCH_PARENT takes the space left after the picture in the column, and the name is
        // centered there at 30 sp.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(appName);
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);

        selfAdPicView.addView(textView);
    }


    /*
        开启读秒
     */
    private void startTimer() {
        // Removing any pending tick first stops repeated calls from starting parallel countdowns.
        stopTimer();
        // The first tick comes after 1 s, then one every second, on the main thread. Starting from
        // 5, the label reads 4, 3, 2, 1 and the fifth tick closes the page, 5 s after start.
        handler.postDelayed(tick, 1000);
    }

    /*
        关闭读秒
     */
    private void stopTimer() {
        handler.removeCallbacks(tick);
    }

    /*
        消失
     */
    private void closeView() {
        // Cancels the pending tick so it cannot run after finish and call closeView again.
        stopTimer();
        finish();
    }


    /*
        拦截按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //拦截返回键
        switch (keyCode) {
            // Both key codes are consumed by returning true, so super never sees them and Back
            // does not close the page.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
