/*
 * Lets the user search hexagrams or reopen ones read before. The list shows one of two adapters:
 * history rows while the search box is empty and history exists, or search results from the gua
 * store while text is typed. isHistory records which adapter is showing, so clicks read the right
 * item type. Picking a row opens GuaDetailActivity through an activity-result launcher, whose
 * result triggers a history reload. Long-clicking a history row offers deletion from both the
 * store and the list.
 */
package com.sydeza.zhouyizidian.ui.gua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.databinding.FragmentGuaBinding;
import com.sydeza.zhouyizidian.model.HistoryModel;
import com.sydeza.zhouyizidian.model.SearchGuaModel;
import com.sydeza.zhouyizidian.ui.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

public class GuaFragment extends BaseFragment {

    private FragmentGuaBinding binding;
    private EditText search;
    private Button btnClose;
    private ListView guaList;
    private LinearLayout tips;
    private GuaAdapter adapter;
    private HistoryAdapter historyAdapter;

    /**
     * History rows loaded by initData. They are used for empty checks, for the history adapter and
     * for deletion by position.
     */
    private List<HistoryModel> data = new LinkedList<>();
    /**
     * True while guaList shows historyAdapter. Each adapter switch sets it, so the click handlers
     * cast items to the matching type.
     */
    private boolean isHistory = false;
    private ActivityResultLauncher<Intent> launcher;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentGuaBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        search = root.findViewById(R.id.search);
        guaList = root.findViewById(R.id.guaList);
        btnClose = root.findViewById(R.id.clear);
        tips = root.findViewById(R.id.tips);

        // Registered during view creation, before the fragment starts, as the activity-result API
        // requires.
        registerLauncher();
        // initData must come first, because initViews builds historyAdapter from data and uses its
        // size to pick the starting adapter.
        initData();
        initViews();

        return root;
    }

    private void registerLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The detail screen always ends with RESULT_CANCELED. Reloading here picks up new
                // or updated history rows and positions. With no history, or while the box holds
                // a search, the list is left as it was.
                if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    initData();
                    historyAdapter = new HistoryAdapter(getContext(), data);
                    if (data.size() > 0 && search.getText().toString().trim().length() == 0) {
                        tips.setVisibility(View.INVISIBLE);
                        guaList.setAdapter(historyAdapter);
                        isHistory = true;
                    }
                }
            }
        });
    }

    private void initData() {
        // Reassigns data. An adapter built earlier keeps the list it was given, which is why the
        // launcher callback builds a new historyAdapter.
        data = DBManager.getInstance().getHistoryDB().get();
    }

    private void initViews() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            //s为改变之后的文字，start表示输入文字的起始位置，before表示被改变的文字长度，count表示输入文字的长度。
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty.
                String name = search.getText().toString().trim();
                if (name.length() == 0) {
                    btnClose.setVisibility(View.INVISIBLE);
                    // With no history, the tip shows and the search adapter is emptied. No history
                    // adapter is attached in this case.
                    if (data.size() == 0) {
                        tips.setVisibility(View.VISIBLE);
                        adapter.changeData(new LinkedList<>());
                    } else {
                        tips.setVisibility(View.INVISIBLE);
                        guaList.setAdapter(historyAdapter);
                        isHistory = true;
                    }
                } else {
                    tips.setVisibility(View.INVISIBLE);
                    btnClose.setVisibility(View.VISIBLE);
                    // This local list shadows the history field, so the history rows stay
                    // untouched during a search.
                    List<SearchGuaModel> data = DBManager.getInstance().getGuaDB().search(name);
                    guaList.setAdapter(adapter);
                    adapter.changeData(data);
                    isHistory = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both adapters are created right after the watcher is added, before any text change can
        // reach onTextChanged.
        adapter = new GuaAdapter(getContext());
        historyAdapter = new HistoryAdapter(getContext(), data);

        // With no history, no adapter is set yet and the tip stays visible.
        if (data.size() > 0) {
            isHistory = true;
            guaList.setAdapter(historyAdapter);
            tips.setVisibility(View.INVISIBLE);
        }

        guaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isHistory) {
                    HistoryModel item = (HistoryModel) historyAdapter.getItem(i);

                    Intent intent = new Intent(getContext(), GuaDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file", item.getFile());
                    bundle.putString("name", item.getName());
                    bundle.putString("icon", item.getIcon());
                    bundle.putBoolean("isHistory", isHistory);
                    // Only history rows carry a saved offset. For search rows the detail screen
                    // looks the offset up by icon.
                    bundle.putInt("curHeight", item.getHeight());
                    intent.putExtras(bundle);
                    launcher.launch(intent);
                } else {
                    SearchGuaModel item = (SearchGuaModel) adapter.getItem(i);

                    Intent intent = new Intent(getContext(), GuaDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file", item.getFilename());
                    bundle.putString("name", item.getTitle());
                    bundle.putString("icon", item.getIcon());
                    bundle.putBoolean("isHistory", isHistory);
                    intent.putExtras(bundle);
                    launcher.launch(intent);
                }
            }
        });

        guaList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isHistory) {
                    PopupMenu popupMenu = new PopupMenu(getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.history_menu, popupMenu.getMenu());
                    popupMenu.setGravity(Gravity.END);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.del) {
                                // position comes from the long click. The row is deleted from the
                                // store by icon, then removed from data, and the adapter is
                                // reloaded with data.
                                HistoryModel history = data.get(position);
                                DBManager.getInstance().getHistoryDB().del(history.getIcon());
                                data.remove(position);
                                historyAdapter.reloadData(data);
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                    return true;
                }
                return false;
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text, which switches back to
                // history or to the tip.
                search.setText("");
                btnClose.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the fragment's view is destroyed.
        binding = null;
    }
}
