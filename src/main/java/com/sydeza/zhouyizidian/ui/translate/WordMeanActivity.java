/*
 * Shows one word's pinyin and meaning from the extras set by SplitWordsActivity; onBack simply
 * finishes the page.
 */
package com.sydeza.zhouyizidian.ui.translate;

import android.os.Bundle;

import com.sydeza.zhouyizidian.databinding.WordMeanActivityBinding;
import com.sydeza.zhouyizidian.ui.base.BaseActivity;

import java.util.Objects;

/**
 * One word's pinyin and meaning from the extras word, pinyin and content; the word is the title.
 */
public class WordMeanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WordMeanActivityBinding binding = WordMeanActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // getExtras is null when the intent carries no extras, so this page must be started with
        // word, pinyin and content filled in.
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("word"));
        binding.pinyin.setText(bundle.getString("pinyin"));
        binding.content.setText(bundle.getString("content"));
    }

    @Override
    protected void onBack() {
        finish();
    }
}
