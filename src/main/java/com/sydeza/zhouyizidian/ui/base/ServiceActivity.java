/*
 * Inflates the agreement layout through view binding, sets the page title and shows the action
 * bar's home arrow, which closes the page.
 */
package com.sydeza.zhouyizidian.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.zhouyizidian.databinding.ServiceActivityBinding;

/**
 * Shows the service agreement. Opened before consent, so it is not a BaseActivity.
 */
public class ServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceActivityBinding binding = ServiceActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("服务协议");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate arrives as android.R.id.home and finishes this page,
        // going back to the one that opened it. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
