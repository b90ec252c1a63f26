/*
 * Grid adapter for the children of one book group. Each cell loads the child's image from its URL
 * through the shared ImageLoader, shows a free marker only for free entries, and sets the child's
 * text; BookGroupAdapter creates one for each row's inner grid.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.StatusExpertBook;
import com.mivetro.util.AppUtils;

import java.util.List;

/**
 * Class函数：书三级组
 *
 */
public class BookChildAdapter extends BaseHolderAdapter<StatusExpertBook.DataEntity.ChildrenEntity> {

    public List<StatusExpertBook.DataEntity.ChildrenEntity> children;

    //初始化
    public BookChildAdapter(List<StatusExpertBook.DataEntity.ChildrenEntity> children, Context context, int layoutRes) {
        super(children, context, layoutRes);
        this.children = children;
        // Kept separately because setData casts it to Activity for the image options, so the
        // context passed in must be an Activity.
        context12 = context;
    }

    public Context context12;

    @Override
    public int getCount() {
        return children.size();
    }

    //设置数据
    @Override
    public void setData(ViewHolder viewHolder, int position) {
        final StatusExpertBook.DataEntity.ChildrenEntity entity = children.get(position);
        ImageView iv = (ImageView) viewHolder.findView(R.id.supplier_detail_ImageView);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(children.get(position).getUrl(), iv, AppUtils.imageLoaderItemOptions((Activity) context12));

        ImageView freeImageView = (ImageView) viewHolder.findView(R.id.supplier_free_ImageView);
        // Raised above its siblings so the free marker is drawn over the loaded image.
        freeImageView.bringToFront();

        if (entity.isFree()) {
            freeImageView.setVisibility(View.VISIBLE);
        } else {
            // Each bind sets the marker state, so a recycled cell does not keep the marker from a
            // free entry it showed before.
            freeImageView.setVisibility(View.INVISIBLE);
        }

        TextView appNameTxt = (TextView) viewHolder.findView(R.id.supplier_name_TextView);
        appNameTxt.setText(entity.getText());
    }
}
