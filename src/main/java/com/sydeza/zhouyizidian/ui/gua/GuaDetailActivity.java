/*
 * Shows one hexagram entry read from a JSON asset and remembers how far the reader scrolled.
 * onCreate takes file, name, icon and an optional start offset from the extras and fills the views
 * from the asset. After layout it restores an offset, either the one passed in or one looked up by
 * icon, capped at the last reachable offset. Scrolling updates curHeight and saves it now and
 * then, and leaving saves it again, updating the stored row or adding one. Selected text can be
 * copied or sent to a split-words screen.
 */
package com.sydeza.zhouyizidian.ui.gua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.model.GuaModel;
import com.sydeza.zhouyizidian.model.HistoryModel;
import com.sydeza.zhouyizidian.tools.FileHelper;
import com.sydeza.zhouyizidian.tools.ScreenHelper;
import com.sydeza.zhouyizidian.tools.Tool;
import com.sydeza.zhouyizidian.ui.base.BaseActivity;
import com.sydeza.zhouyizidian.ui.base.OnSelectListener;
import com.sydeza.zhouyizidian.ui.base.SelectableTextHelper;
import com.sydeza.zhouyizidian.ui.translate.SplitWordsActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.util.Objects;

public class GuaDetailActivity extends BaseActivity {

    private Context context;

    //bengua
    private ImageView ben_gua_img;
    private TextView ben_gua_title;
    private TextView ben_gua_combine;
    private TextView ben_gua_content;

    private LinearLayout tips;
    private Button btnClose;
    private Button btnGotoTop;
    private ScrollView scrollView;
    private SelectableTextHelper selectableTextHelper;
    private String name;
    private String file;
    private String icon;
    /**
     * Current vertical scroll offset in pixels. It comes from the intent for history launches,
     * otherwise from the store or 0, and it is capped in handleScroll.
     */
    protected int curHeight;
    /**
     * Height of the scroll view's content, measured after layout in handleScroll and saved with
     * each history write.
     */
    protected int totalHeight;
    protected boolean isHistory;
    /**
     * Time of the last scroll-triggered save. It is seeded at creation, so the first such save
     * waits a full interval.
     */
    private long lastWriteTime = 0;
    private int navHeight;
    /**
     * Decides between update and insert in writeHeight. Only handleScroll sets it, once a stored
     * row is known, so a save made before that posted task runs adds a row.
     */
    private boolean isHistoryExist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gua_detail_activity);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //左上角添加返回
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white, null));
        setTitle("卦象");
        context = this;
        lastWriteTime = Tool.getNowTime();
        navHeight = ScreenHelper.getNavigationBarHeight(this);

        // The extras are used without a null check. GuaFragment always supplies file, name, icon
        // and isHistory, and adds curHeight only for history rows.
        Bundle bundle = getIntent().getExtras();
        file = bundle.getString("file");
        name = bundle.getString("name");
        icon = bundle.getString("icon");
        isHistory = bundle.getBoolean("isHistory");
        // curHeight is read only for history launches. Otherwise it stays 0 until handleScroll
        // finds a saved value.
        if (isHistory) {
            curHeight = bundle.getInt("curHeight");
        }

        // initViews must run first, because initSelectItem attaches selection handling to
        // ben_gua_content, which initViews looks up.
        initViews();
        initSelectItem();
    }

    /**
     * Builds a history record from the current entry and scroll state, with the current time as
     * its scroll time.
     */
    private void writeHeight() {
        long now = Tool.getNowTime();
        HistoryModel model = new HistoryModel();
        model.setIcon(icon);
        model.setName(name);
        model.setFile(file);
        model.setScrollTime(now);
        model.setHeight(curHeight);
        model.setTotalHeight(totalHeight);
        if (isHistoryExist) {
            DBManager.getInstance().getHistoryDB().updateHeight(model);
        } else {
            DBManager.getInstance().getHistoryDB().add(model);
        }
    }

    private void initViews() {
        ben_gua_img = findViewById(R.id.ben_gua);
        ben_gua_title = findViewById(R.id.ben_title);
        ben_gua_combine = findViewById(R.id.ben_combine);
        ben_gua_content = findViewById(R.id.ben_content);

        tips = findViewById(R.id.tips);
        btnClose = findViewById(R.id.btnClose);

        scrollView = findViewById(R.id.scrollView);
        btnGotoTop = findViewById(R.id.btnGotoTop);
        btnGotoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting defers the smooth scroll to the view's message queue.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        });

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                curHeight = scrollY;
                long now = Tool.getNowTime();
                // At most one write per 30 seconds. With lastWriteTime 100, scrolls at 110 and
                // 125 only update curHeight; a scroll at 130 writes.
                if (now - lastWriteTime >= 30) {
                    lastWriteTime = now;
                    writeHeight();
                }
            }
        });


        // A stored value of 1 means the tip was dismissed earlier. A missing value leaves the tip
        // shown.
        Long showTips = PublicData.getInstance().getValue("showTips");
        if (showTips != null && showTips == 1) {
            tips.setVisibility(View.GONE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tips.setVisibility(View.GONE);
                // Saves the dismissal so that later openings hide the tip at once.
                PublicData.getInstance().addValue("showTips", 1L);
            }
        });

        showBenGua(file);
        // Called after the text is set, so the deferred height measurement includes the content.
        handleScroll();
    }

    private void handleScroll() {
        scrollView.post(new Runnable() {
            public void run() {
                // The first child's height is the full scrollable content height.
                totalHeight = scrollView.getChildAt(0).getHeight();//总高度
                if (isHistory) {
                    isHistoryExist = true;
                    // limitHeight is the largest offset to restore: content height minus screen
                    // height, plus the navigation and status bar heights. For example, content
                    // 5000, screen 2000, nav 100 and status 80 give 3180, so a saved 4000 becomes
                    // 3180.
                    int limitHeight = totalHeight - PublicData.getInstance().getScreenHeight() + navHeight + PublicData.getInstance().getStatusHeight();
                    if (limitHeight < curHeight) {
                        curHeight = limitHeight;
                    }
                    scrollView.smoothScrollTo(0, curHeight);
                } else {
                    // Looked up by icon. A null result means no stored row, so the view stays at
                    // the top and the first save inserts a row.
                    Integer savedHeight = DBManager.getInstance().getHistoryDB().getHeight(icon);
                    if (savedHeight != null) {
                        curHeight = savedHeight;
                        isHistoryExist = true;
                        int limitHeight = totalHeight - PublicData.getInstance().getScreenHeight() + navHeight + PublicData.getInstance().getStatusHeight();
                        if (limitHeight < curHeight) {
                            curHeight = limitHeight;
                        }
                        scrollView.smoothScrollTo(0, curHeight);
                    }
                }
            }
        });
    }

    private void showBenGua(String filename) {
        GuaModel bengua = getGua(filename);
        // A null model, from a missing or unparsable asset, leaves the views as they were laid
        // out.
        if (bengua != null) {
            int benIcon = Tool.getResId(context, bengua.getIcon(), "mipmap");
            ben_gua_img.setImageResource(benIcon);
            ben_gua_title.setText(bengua.getTitle());
            ben_gua_combine.setText(bengua.getCombine());
            ben_gua_content.setText(bengua.getContent());
        }
    }

    private void initSelectItem() {
        String brand = Build.BRAND;
        brand = brand.toLowerCase();
        // Xiaomi and Redmi brands, matched after lowercasing, get the custom selection helper. All
        // other brands get a system action mode with the app's own menu.
        if (brand.equals("redmi") || brand.equals("xiaomi")) {
            selectableTextHelper =
                    new SelectableTextHelper.Builder(ben_gua_content)
                            .setSelectedColor(getResources().getColor(R.color.light_gray_air, null))
                            .setCursorHandleSizeInDp(12)
                            .setCursorHandleColor(getResources().getColor(R.color.blue, null))
                            .build();
            selectableTextHelper.setSelectListener(new OnSelectListener() {
                @Override
                public void onTextSelected(CharSequence content) {
                    System.out.println(content);
                }

                @Override
                public void onSplitWord(String word) {
                    splitWords(word);
                }

                @Override
                public void onCopy(CharSequence content) {
                }
            });
        } else {
            ben_gua_content.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    MenuInflater menuInflater = actionMode.getMenuInflater();
                    // Clearing the menu first replaces the system's default items with only those
                    // from select_menu.
                    menu.clear();
                    menuInflater.inflate(R.menu.select_menu, menu);
                    return false;
                }


                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    int start = ben_gua_content.getSelectionStart();
                    int end = ben_gua_content.getSelectionEnd();
                    // An empty selection, where start equals end, does nothing. Reversed bounds
                    // are ignored too.
                    if (start < end) {
                        String selectContent = ben_gua_content.getText().subSequence(start, end).toString();
                        if (menuItem.getItemId() == R.id.copy) {
                            copy(selectContent);
                            actionMode.finish();
                        } else if (menuItem.getItemId() == R.id.splitWord) {
                            splitWords(selectContent);
                            actionMode.finish();
                        }
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                }
            });
        }
    }

    private void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", content);
        clipboardManager.setPrimaryClip(clipData);
        setMessage("复制成功");
    }

    private void splitWords(String content) {
        Intent intent = new Intent(this, SplitWordsActivity.class);
        Bundle bundle = new Bundle();
        // The selected text is passed under the key "words".
        bundle.putString("words", content);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private GuaModel getGua(String gua) {
        try {
            AssetManager am = context.getApplicationContext().getResources().getAssets();
            // Entries live under the gua/ asset folder, named by the intent's file extra.
            InputStream is = am.open("gua/" + gua);
            String data = FileHelper.readString(is);
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson maps the JSON fields onto GuaModel.
            return objectMapper.readValue(data, GuaModel.class);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves the position before the key is handled, then sets RESULT_CANCELED, which
        // GuaFragment's launcher uses as its cue to reload history.
        writeHeight();

        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Saves the position and sets the same result as the key path, then closes the screen.
        writeHeight();

        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
