/*
 * Shows supplier course items, each with a thumbnail, a free badge, a lecturer line for type 4 and
 * a name. On displays at least 1200 pixels wide every item is listed; narrower displays list at
 * most the first two.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.SupplierDetail;
import com.mivetro.util.AppUtils;

import java.util.List;

public class SupplierAdapter extends BaseHolderAdapter<SupplierDetail.NodeListEntity.ChildrenEntity> {


    /**
     * The same list given to BaseHolderAdapter; getCount limits how many of its items are shown.
     */
    private   List<SupplierDetail.NodeListEntity.ChildrenEntity> items5;
    private Context context5;

    public SupplierAdapter(List<SupplierDetail.NodeListEntity.ChildrenEntity> courses,
                           Context context, int resourceId) {
        super(courses, context, resourceId);
        this.items5 = courses;
        this.context5 = context;
    }

    @Override
    public int getCount() {
        // context5 has to be an Activity for this cast. On a 1080-pixel display, 5 items give a
        // count of 2 and 1 item gives 1; on a 1200-pixel display, 5 items give 5.
        if (((Activity) context5).getWindowManager().getDefaultDisplay().getWidth() >= 1200) {
            return items5.size();
        } else {
            if (items5.size() >= 2)
                return 2;
            else return items5.size();
        }
    }

    @Override
    public void setData(ViewHolder helper, int position) {

        SupplierDetail.NodeListEntity.ChildrenEntity item = items5.get(position);
        ImageView thumbImageView = (ImageView) helper.findView(R.id.supplier_detail_ImageView);
        // Loaded with the shared video image options, which also need the context to be an
        // Activity.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items5.get(position).getUrl(),
                thumbImageView, AppUtils.imageLoaderVideoOptions((Activity) context5));

        ImageView freeImageView = (ImageView) helper.findView(R.id.supplier_free_ImageView);
        // Brought to the front so the badge draws over the thumbnail.
        freeImageView.bringToFront();

        // Set on both branches so a recycled row does not keep the badge state of its previous
        // item.
        if (item.isFree()) freeImageView.setVisibility(View.VISIBLE);
        else {
            freeImageView.setVisibility(View.INVISIBLE);
        }

        TextView teacherTextView = (TextView) helper.findView(R.id.supplier_teacher_TextView);
        // Only type 4 sets the lecturer text; other types leave whatever text the view already
        // holds.
        if (item.getType() == 4) teacherTextView.setText("讲师 : " + item.getSecondText());

        TextView textView = (TextView) helper.findView(R.id.supplier_name_TextView);
        textView.setText(item.getText());


    }
}
