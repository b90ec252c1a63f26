/*
 * Fills grid cells for supplier content: an image loaded through Universal Image Loader, a badge
 * for free items, a name and a second line of text. getCount and setData both read the list passed
 * to the constructor, which is also handed to the base class.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.SupplierContent;
import com.mivetro.utils.Utils;

import java.util.List;

public class GridViewLoadMoreAdapter extends MyBaseAdapter<SupplierContent> {
    private List<SupplierContent> list;
    private Context context;

    public GridViewLoadMoreAdapter(List<SupplierContent> list, Context context, int resId) {
        super(list, context, resId);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int position) {

        SupplierContent supplierContent = list.get(position);
        ImageView head_ImageView = (ImageView) myViewHolder.findView(R.id.gridview_loadmore_detail_ImageView);
        // The context is cast to Activity, so this adapter must be built with an Activity; any
        // other Context throws ClassCastException here.
        ImageLoader.getInstance().displayImage(supplierContent.getUrl(), head_ImageView, Utils.imageLoaderVideoOptions((Activity)context));

        ImageView free_ImageView = (ImageView) myViewHolder.findView(R.id.gridview_loadmore_free_ImageView);
        // Brings the badge to the front so it draws over the image.
        free_ImageView.bringToFront();
        // Both branches set visibility, so a recycled cell never keeps a badge from an earlier
        // item.
        if(supplierContent.isFree()){
            free_ImageView.setVisibility(View.VISIBLE);
        }else{
            free_ImageView.setVisibility(View.INVISIBLE);
        }

        TextView name_TextView = (TextView) myViewHolder.findView(R.id.gridview_loadmore_name_TextView);
        name_TextView.setText(supplierContent.getText());

        TextView second_TextView = (TextView) myViewHolder.findView(R.id.gridview_loadmore_second_TextView);
        second_TextView.setText(supplierContent.getSecondText());
    }
}
