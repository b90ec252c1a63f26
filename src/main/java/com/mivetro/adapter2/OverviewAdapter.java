/*
 * Binds Overview items into rows that BaseHolderAdapter builds from a layout id, setting each
 * row's name and choosing one of two icons by the item's type.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.Overview;

import java.util.List;

public class OverviewAdapter extends BaseHolderAdapter<Overview> {

    public List<Overview> overviews;
    public OverviewAdapter(List<Overview> items, Context context, int viewResID) {
        super(items, context, viewResID);
        // Kept as a public reference to the caller's list so setData can read items by position.
        this.overviews = items;
    }

    @Override
    public void setData(ViewHolder vh, int position) {
        Overview overview = overviews.get(position);
        TextView titleTextView = (TextView)vh.findView(R.id.download_item_TextView);
        titleTextView.setText(overview.getName());
        ImageView flagImageView = (ImageView)vh.findView(R.id.download_item_ImageView);
        // Type 0 gets the chapter icon; any other type value, not only 1, gets the atlas icon.
        if(overview.getType()==0){
            flagImageView.setImageResource(R.drawable.item_chapter_icon);
        }else{
            flagImageView.setImageResource(R.drawable.atlas);
        }
    }

}
