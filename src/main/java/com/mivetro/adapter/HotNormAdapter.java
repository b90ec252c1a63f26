/*
 * Lists entries as rows of text plus an icon chosen by type. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.StatusIdAndTextModel;

import java.util.List;

public class HotNormAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<StatusIdAndTextModel.DataEntity> list;
    private Activity activity;
    public HotNormAdapter(List<StatusIdAndTextModel.DataEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The entry is fetched before the view is set up, and is checked for null only when
        // binding.
        final StatusIdAndTextModel.DataEntity myBook = list.get(i);

        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.update_item, null, false);
            viewHolder.textView = (TextView)view.findViewById(R.id.update_item_TextView);
            viewHolder.icon_ImageView = (ImageView)view.findViewById(R.id.update_item_icon_ImageView);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null entry binds nothing, so the view keeps whatever it showed before.
        if(myBook!=null){
            viewHolder.textView.setText(myBook.getText());
            // Type 0 gets the chapter icon and type 1 the atlas icon; for any other type the
            // ImageView keeps its current drawable.
            if(myBook.getType()==0){
                viewHolder.icon_ImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.item_chapter_icon));
            }else if(myBook.getType()==1){
                viewHolder.icon_ImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.atlas));
            }
        }
        return view;
    }

    class ViewHolder {
        TextView textView;
        ImageView icon_ImageView;
    }
}
