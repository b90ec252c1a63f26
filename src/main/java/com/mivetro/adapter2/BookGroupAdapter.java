/*
 * List adapter for book groups, in which each row shows the group's text and an inner grid of its
 * children. The row's own header is disabled and its icon and more label are hidden. The grid gets
 * three columns on displays at least 1200 pixels wide and is filled by a new BookChildAdapter.
 * Tapping a grid cell opens the chapters screen for that child when a token exists, and otherwise
 * opens the login screen.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.AppConstants;
import com.mivetro.ChaptersActivity;
import com.mivetro.LoginActivity;
import com.mivetro.R;
import com.mivetro.model.StatusExpertBook;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.VideoGridView;

import java.util.List;

/**
 * Class函数：书二级组
 *
 */
public class BookGroupAdapter extends BaseHolderAdapter<StatusExpertBook.DataEntity> implements
        AppConstants {

    public List<StatusExpertBook.DataEntity> books;

    //初始化
    public BookGroupAdapter(List<StatusExpertBook.DataEntity> books, Context context, int layoutRes) {
        super(books, context, layoutRes);
        this.books = books;
        // Used both as an Activity to reach the window manager and as the context for starting
        // screens, so it must be an Activity.
        this.context11 = context;
    }

    //初始化context
    public Context context11;

    //设置数据
    @Override
    public void setData(final ViewHolder viewHolder, int position) {
        final StatusExpertBook.DataEntity dataEntity = books.get(position);
        ((RelativeLayout) viewHolder.findView(R.id.supplier_item_Relative)).setEnabled(false);
        ((ImageView) viewHolder.findView(R.id.supplier_item_ImageView)).setVisibility(View.INVISIBLE);
        ((TextView) viewHolder.findView(R.id.supplier_item_more_TextView)).setVisibility(View.INVISIBLE);
        ((TextView) viewHolder.findView(R.id.supplier_item_TextView)).setText(dataEntity.getText());

        VideoGridView gr = (VideoGridView) viewHolder.findView(R.id.supplier_item_GridView);

        Activity act = (Activity) context11;
        WindowManager m = act.getWindowManager();
        Display d = m.getDefaultDisplay();
        int widthPixel = d.getWidth();
        // Below 1200 pixels the column count stays at whatever the grid's layout defines.
        if (widthPixel >= 1200) {
            gr.setNumColumns(3);
        }
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils.tokenExists(context11)) {
                    // The grid position matches the index in the group's children because the same
                    // list backs the BookChildAdapter set below.
                    StatusExpertBook.DataEntity.ChildrenEntity entity = dataEntity.getChildren().get(position);
                    Intent intent = new Intent(context11, ChaptersActivity.class);
                    intent.putExtra("bookid", entity.getId());
                    intent.putExtra("bookname", entity.getText());
                    // bookType is always 0 for launches from this grid.
                    intent.putExtra("bookType", 0);
                    context11.startActivity(intent);
                } else {
                    context11.startActivity(new Intent(context11, LoginActivity.class));
                }
            }
        });
        gr.setAdapter(new BookChildAdapter(dataEntity.getChildren(), context11, R.layout.supplier_gridview_item));
    }

}
