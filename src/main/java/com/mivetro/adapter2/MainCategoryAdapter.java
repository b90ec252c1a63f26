/*
 * Shows the text of each main category in a single-TextView row, recycling rows through a holder
 * kept in the view tag. Though the class is generic, getView casts every item to
 * MainCategoryModel.DataEntity, so the list must contain only that type or binding throws
 * ClassCastException.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MainCategoryModel;

import java.util.List;

public class MainCategoryAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Held by reference; the caller owns the list and must notify the adapter after changing it.
     */
    private List<T> items;

    public MainCategoryAdapter(List<T> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MainCategoryViewHolder mainCategoryViewHolder = null;
    	if(convertView==null){
    	    mainCategoryViewHolder = new MainCategoryViewHolder();
    	    convertView = inflater.inflate(R.layout.main_category_item, null, false);
    	    mainCategoryViewHolder.label = (TextView)convertView.findViewById(R.id.main_category_item_TextView);
    	    // Stored so that a recycled row skips findViewById in the else branch.
    	    convertView.setTag(mainCategoryViewHolder);
        }else{
            mainCategoryViewHolder = (MainCategoryViewHolder)convertView.getTag();
        }
        // This cast is unchecked against T, so a list of any other element type fails here at bind
        // time rather than at construction.
        MainCategoryModel.DataEntity dataEntity = (MainCategoryModel.DataEntity) items.get(position);
        String text = dataEntity.getText();
        mainCategoryViewHolder.label.setText(text);
        return convertView;
    }
    
    class MainCategoryViewHolder{
        TextView label;
    }

}
