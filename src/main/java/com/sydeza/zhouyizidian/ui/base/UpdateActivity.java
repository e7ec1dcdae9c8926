package com.sydeza.zhouyizidian.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.data.PublicData;

import java.util.LinkedList;
import java.util.List;

public class UpdateActivity extends AppCompatActivity {

    /**
     * Candidate store package names, replaced in initPackages by the list from PublicData. Their
     * order decides which store is tried first.
     */
    private List<String> packages = new LinkedList<>();
    /**
     * Holds the name of every package the PackageManager reports, filled once in initPackages. The
     * click handler only tries stores found here.
     */
    private List<String> installPackages = new LinkedList<>();
    private Button btnUpdate;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置可以延伸进入状态栏
        setContentView(R.layout.update_activity);
        // Set before initPackages runs, because initPackages gets its PackageManager from this
        // field.
        context = this;

        // 隐藏标题栏
        getSupportActionBar().hide();
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initPackages();
        btnUpdate = findViewById(R.id.update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the first entry of the shared package list that is also installed, so the
                // list order sets the preference. If none is installed or opens, the web listing
                // opens instead.
                for (String pkg : packages) {
                    // An installed store whose intent throws makes launchAppDetail return false,
                    // so the loop moves on to the next listed store.
                    if (installPackages.contains(pkg) && launchAppDetail(context, "com.sydeza.zhouyizidian", pkg)) {
                        return;
                    }
                }
                // Reached when no listed store is both installed and able to take the intent,
                // which includes an empty list.
                Uri uri = Uri.parse("https://sj.qq.com/appdetail/com.sydeza.zhouyizidian");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.air));
    }

    //启动到应用商店app详情界面
    //appPkg 目标App的包名，
    //marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
    private boolean launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // A null or empty app package gives false, so the caller goes on to the next store or
            // to the web page.
            if (TextUtils.isEmpty(appPkg)) return false;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets the start work when the given context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initPackages() {
        packages = PublicData.getInstance().getPackages();

        PackageManager manager = context.getPackageManager();
        // Flag 0 asks only for basic package info, and only packageName is read from it.
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                String pkg = packageInfo.packageName;
                installPackages.add(pkg);
            }
        }
    }

    /**
     * The back key never reaches the superclass, so its default handling does not run. Every other
     * key does reach it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //此页面不允许返回
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }
}
