/*
 * Binds update notices, taking each row's text from the entry and its icon from resourceType,
 * through setData on BaseHolderAdapter.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.UpdateNotice;

import java.util.List;

public class UpdateNoticeAdapter2 extends BaseHolderAdapter<UpdateNotice.DataEntity> {
    private List<UpdateNotice.DataEntity> items;
    private Context context;

    public UpdateNoticeAdapter2(List<UpdateNotice.DataEntity> items, Context context, int layout) {
        super(items, context, layout);
        this.items = items;
        this.context = context;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        TextView textView = (TextView) holder.findView(R.id.update_item_TextView);
        textView.setText(items.get(position).getText());
        ImageView imageView = (ImageView) holder.findView(R.id.update_item_icon_ImageView);
        // resourceType 0 shows the chapter icon and 1 the atlas icon; any other value sets no
        // image, so the view keeps what it showed before.
        if (items.get(position).getResourceType() == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.item_chapter_icon));
        } else if (items.get(position).getResourceType() == 1) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.atlas));
        }
    }
}
