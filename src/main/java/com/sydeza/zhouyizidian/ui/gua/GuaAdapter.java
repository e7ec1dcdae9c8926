/*
 * Backs a list view with SearchGuaModel rows and shows each row's icon, title and combine text.
 * changeData swaps the whole list and asks the view to redraw. getView reuses recycled row views
 * through a holder kept in each view's tag.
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
import com.sydeza.zhouyizidian.model.SearchGuaModel;
import com.sydeza.zhouyizidian.tools.Tool;

import java.util.LinkedList;
import java.util.List;

public class GuaAdapter extends BaseAdapter {

    private Context context;
    private List<SearchGuaModel> data = new LinkedList<>();

    public GuaAdapter(Context context) {
        this.context = context;
    }

    public void changeData(List<SearchGuaModel> data) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next redraw.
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
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // row's content.
        return i;
    }

    /**
     * Holder for a row's child views. It is stored in the row's tag so that recycled rows skip the
     * findViewById lookups.
     */
    class MyViews {
        ImageView icon;
        TextView title;
        TextView combine;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchGuaModel item = data.get(i);

        MyViews views;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gua_item, null, false);
            views = new MyViews();
            views.icon = view.findViewById(R.id.icon);
            views.title = view.findViewById(R.id.title);
            views.combine = view.findViewById(R.id.combine);
            view.setTag(views);
        } else {
            views = (MyViews) view.getTag();
        }

        // The icon string is resolved by name to a mipmap resource id before it is set on the
        // image.
        int id = Tool.getResId(context, item.getIcon(), "mipmap");
        views.icon.setImageResource(id);
        views.title.setText(item.getTitle());
        views.combine.setText(item.getCombine());

        return view;
    }
}
