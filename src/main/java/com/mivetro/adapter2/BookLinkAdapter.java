/*
 * Binds a list of book link items to underlined text rows. Each row is inflated once from a single
 * layout and reused through a holder kept in its tag, so later calls only replace the text.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.BookLinkItem;

import java.util.List;

/**
 * 书籍相关连接适配器
 */
public class BookLinkAdapter extends BaseAdapter {
    private Activity activity;
    private List<BookLinkItem> items;
    private LayoutInflater inflater;

    public BookLinkAdapter(Activity activity, List<BookLinkItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BookLinkHolder holder;
        if (view == null) {
            // A null parent means the layout's root layout parameters are not applied against the
            // list; the list attaches the returned row itself.
            view = inflater.inflate(R.layout.fav_section, null);
            holder = new BookLinkHolder();
            holder.nameView = (TextView) view.findViewById(R.id.simple_name);
            view.setTag(holder);
        } else {
            holder = (BookLinkHolder) view.getTag();
        }
        holder.nameView.setText(items.get(i).getText());
        //添加下划线
        holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿（加上之后线条会变平滑）
        holder.nameView.getPaint().setAntiAlias(true);
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class BookLinkHolder {
        TextView nameView;
    }
}
