/*
 * Takes the text passed in the words extra and splits it into entries of the words database on a
 * background thread. Back on the UI thread, it fills the list and hides the loading view. Tapping
 * a row passes that entry's word, pinyin and content to WordMeanActivity. split is static and
 * package-visible, so it works without an activity instance.
 */
package com.sydeza.zhouyizidian.ui.translate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.database.WordsDB;
import com.sydeza.zhouyizidian.databinding.SplitWordsActivityBinding;
import com.sydeza.zhouyizidian.databinding.WordItemBinding;
import com.sydeza.zhouyizidian.model.WordModel;
import com.sydeza.zhouyizidian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Splits the extra "words" into dictionary words off the UI thread, lists them, and opens a
 * tapped word's meaning.
 */
public class SplitWordsActivity extends BaseActivity {

    private SplitWordsActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplitWordsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle("拆分");

        String text = getIntent().getStringExtra("words");
        binding.loading.setVisibility(View.VISIBLE);
        // The database lookups run on a new thread. runOnUiThread hands the result back, because
        // views may only be changed on the main thread.
        new Thread(() -> {
            List<WordModel> words = split(text);
            runOnUiThread(() -> showWords(words));
        }).start();
    }

    /**
     * At each position takes the longest word the words table holds; characters it does not hold
     * are skipped. With 乾坤 in the table, "乾坤x坤" gives 乾坤, 坤.
     */
    static List<WordModel> split(String text) {
        WordsDB db = DBManager.getInstance().getWordsDB();
        // The longest stored word length caps each try, so no substring longer than any entry is
        // ever queried.
        int max = db.getMaxLength();
        List<WordModel> list = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            // Near the end of the text, the try shrinks to the characters left: with max 4 and two
            // characters remaining, len starts at 2.
            int len = Math.min(max, text.length() - i);
            WordModel word = null;
            // Tries the longest candidate first and shortens it by one character until a lookup
            // hits. If nothing matches, word stays null and len ends at 0.
            while (len > 0 && (word = db.get(text.substring(i, i + len))) == null) {
                len--;
            }
            if (word != null) {
                list.add(word);
            }
            // A match moves past the whole word. A miss, where len is 0, still moves one
            // character, so the loop always ends.
            i += Math.max(len, 1);
        }
        return list;
    }

    private void showWords(List<WordModel> words) {
        binding.loading.setVisibility(View.GONE);
        // Resource id 0 is never inflated, because getView is overridden. Each row comes from
        // WordItemBinding and reuses the old row view when one is given.
        binding.wordList.setAdapter(new ArrayAdapter<WordModel>(this, 0, words) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                WordItemBinding row = view == null
                        ? WordItemBinding.inflate(getLayoutInflater(), parent, false)
                        : WordItemBinding.bind(view);
                row.word.setText(words.get(position).getWord());
                return row.getRoot();
            }
        });
        binding.wordList.setOnItemClickListener((parent, view, position, id) -> {
            WordModel word = words.get(position);
            Intent intent = new Intent(this, WordMeanActivity.class);
            intent.putExtra("word", word.getWord());
            intent.putExtra("pinyin", word.getPinyin());
            intent.putExtra("content", word.getContent());
            startActivity(intent);
        });
    }

    @Override
    protected void onBack() {
        finish();
    }
}
