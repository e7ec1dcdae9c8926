/*
 * Binds a list of HistoryModel entries to history_item rows. reloadData swaps in a whole new list
 * and asks the list view to redraw. Rows are recycled, and each keeps a holder of its child views
 * in its tag, so the view lookups run once per inflated row. Positions double as item ids.
 */
package com.sydeza.zhouyizidian.ui.gua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.model.HistoryModel;
import com.sydeza.zhouyizidian.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Reading history rows: icon, name, when it was last read and how far (height against
 * totalHeight).
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryModel> data;
    /**
     * Uses the device's default locale and time zone. One instance is shared by every getView
     * call.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public HistoryAdapter(Context context, List<HistoryModel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The passed list is stored as is, so later changes to it show on the next redraw.
     */
    public void reloadData(List<HistoryModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class MyViews {
        ImageView icon;
        TextView title;
        TextView time;
        TextView readProgress;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryModel item = data.get(i);

        MyViews views;
        if (view == null) {
            // Inflated without a parent, so the root's layout params in history_item are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.history_item, null, false);
            views = new MyViews();
            views.icon = view.findViewById(R.id.icon);
            views.title = view.findViewById(R.id.title);
            views.time = view.findViewById(R.id.time);
            views.readProgress = view.findViewById(R.id.readProgress);
            view.setTag(views);
        } else {
            views = (MyViews) view.getTag();
        }

        // The icon name is resolved to a mipmap id each time a row is bound, and getResId gives 0
        // for an unknown name.
        views.icon.setImageResource(Tool.getResId(context, item.getIcon(), "mipmap"));
        views.title.setText(item.getName());
        // scrollTime is in seconds.
        views.time.setText(format.format(new Date(item.getScrollTime() * 1000)));
        // Scroll offset against content height, so 400 of 1000 reads 40%; capped at 100.
        int progress = item.getTotalHeight() == 0 ? 0 : Math.min(100, item.getHeight() * 100 / item.getTotalHeight());
        views.readProgress.setText("已读 " + progress + "%");

        return view;
    }
}
