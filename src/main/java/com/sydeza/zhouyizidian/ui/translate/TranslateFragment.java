/*
 * Inflates the translate page and wires its button. Text that is not blank goes to
 * SplitWordsActivity in a words extra; blank text shows a prompt instead.
 */
package com.sydeza.zhouyizidian.ui.translate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.ui.base.BaseFragment;

/**
 * Start tab 翻译: the typed text is split into words by SplitWordsActivity.
 */
public class TranslateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_translate, container, false);
        EditText text = root.findViewById(R.id.text);

        root.findViewById(R.id.words).setOnClickListener(v -> {
            String content = text.getText().toString();
            // Trimming is only for the blank check. The text sent on keeps its surrounding spaces,
            // and split skips characters that match no word.
            if (content.trim().isEmpty()) {
                showMessage("请输入要翻译的文字");
                return;
            }
            Intent intent = new Intent(getContext(), SplitWordsActivity.class);
            // The key must match the words extra that SplitWordsActivity reads.
            Bundle bundle = new Bundle();
            bundle.putString("words", content);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        return root;
    }
}
