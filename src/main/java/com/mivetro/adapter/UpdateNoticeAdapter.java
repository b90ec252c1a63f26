/*
 * Binds update-notice rows: the notice text plus an icon chosen by resource type through the
 * shared MyBaseAdapter holder mechanism.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.UpdateNotice;

import java.util.List;

public class UpdateNoticeAdapter extends MyBaseAdapter<UpdateNotice.DataEntity> {
    private List<UpdateNotice.DataEntity> list;
    private Context context;

    public UpdateNoticeAdapter(List<UpdateNotice.DataEntity> list, Context context, int resource) {
        super(list, context, resource);
        this.list = list;
        this.context = context;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int i) {
        TextView content_TextView = (TextView) myViewHolder.findView(R.id.update_item_TextView);
        content_TextView.setText(list.get(i).getText());
        ImageView icon_ImageView = (ImageView) myViewHolder.findView(R.id.update_item_icon_ImageView);
        // Resource type 0 shows the chapter icon and 1 the atlas icon; any other value leaves the
        // ImageView's current drawable unchanged.
        if(list.get(i).getResourceType() == 0) {
            icon_ImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.item_chapter_icon));
        }
        else if(list.get(i).getResourceType() == 1) {
            icon_ImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.atlas));
        }
    }
}
