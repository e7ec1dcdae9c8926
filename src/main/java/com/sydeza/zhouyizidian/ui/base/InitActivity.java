package com.sydeza.zhouyizidian.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.data.PublicData;

import java.util.UUID;

/**
 * Service agreement gate, opened by BaseActivity.onResume until acceptService is 1. Not a
 * BaseActivity, or its onResume would open this page again.
 */
public class InitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_activity);

        findViewById(R.id.btnAccept).setOnClickListener(v -> {
            PublicData.getInstance().addValue("acceptService", 1L);
            // The uuid identifies the phone when it registers, so an existing one is kept.
            if (PublicData.getInstance().getStringValue("uuid") == null) {
                PublicData.getInstance().addStringValue("uuid", UUID.randomUUID().toString());
            }
            finish();
        });
        findViewById(R.id.btnRefuse).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btnReadService).setOnClickListener(
                v -> startActivity(new Intent(this, ServiceActivity.class)));
    }

    /**
     * Back is consumed: only accept or refuse leaves the gate.
     */
    @Override
    public void onBackPressed() {
    }
}
