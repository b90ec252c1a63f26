/*
 * Binds one supplier's child items (thumbnail, free badge, name and, for type 4, a lecturer line)
 * into grid cells through the shared MyBaseAdapter holder mechanism. How many items are shown
 * depends on the display width, read from the Activity that the Context is cast to.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.SupplierDetail;
import com.mivetro.utils.Utils;

import java.util.List;

public class SupplierChildAdapter extends MyBaseAdapter<SupplierDetail.NodeListEntity.ChildrenEntity> {
    private List<SupplierDetail.NodeListEntity.ChildrenEntity> list;
    /**
     * Cast to Activity in getCount and setData, so callers must pass an Activity.
     */
    private Context context;

    public SupplierChildAdapter(List<SupplierDetail.NodeListEntity.ChildrenEntity> list, Context context, int resource) {
        super(list, context, resource);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {

        WindowManager wm = ((Activity) context).getWindowManager();
        // Displays at least 1200 pixels wide show every item; narrower ones show at most two.
        // Example: 5 items on a 1080-pixel display give 2, and 1 item gives 1.
        if (wm.getDefaultDisplay().getWidth() >= 1200) {

            return list.size();
        } else if (list.size() >= 2) {
            return 2;
        } else {

            return list.size();
        }

    }

    @Override
    public void setData(MyViewHolder myViewHolder, int i) {
        SupplierDetail.NodeListEntity.ChildrenEntity supplierVOListEntity = list.get(i);
        ImageView imageView = (ImageView) myViewHolder.findView(R.id.supplier_detail_ImageView);
        ImageLoader.getInstance().displayImage(list.get(i).getUrl(), imageView, Utils.imageLoaderVideoOptions((Activity) context));
        ImageView free_ImageView = (ImageView) myViewHolder.findView(R.id.supplier_free_ImageView);
        // Keeps the free badge drawn above the thumbnail that shares its parent.
        free_ImageView.bringToFront();
        if (supplierVOListEntity.isFree()) {
            free_ImageView.setVisibility(View.VISIBLE);
        } else {
            free_ImageView.setVisibility(View.INVISIBLE);
        }
        TextView teacher_TextView = (TextView) myViewHolder.findView(R.id.supplier_teacher_TextView);
        // The lecturer text is written only for type 4; for other types the TextView is not set by
        // this method.
        if (supplierVOListEntity.getType() == 4) {
            teacher_TextView.setText("讲师 : " + supplierVOListEntity.getSecondText());

        }
        TextView name_TextView = (TextView) myViewHolder.findView(R.id.supplier_name_TextView);
        name_TextView.setText(supplierVOListEntity.getText());
    }
}
