/*
 * Binds one supplier section per row: a header that opens a "more" list, and a nested
 * VideoGridView filled by SupplierChildAdapter with that section's children. Clicks route by the
 * entity's type value to different activities, and some are started through the hosting Fragment
 * so results arrive in its onActivityResult. Grid item clicks first check Utils.tokenExists and
 * send the user to login when no token is stored.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.ChaptersActivity;
import com.mivetro.Constants;
import com.mivetro.GridViewLoadMoreActivity;
import com.mivetro.LoginActivity;
import com.mivetro.ProductDetailActivity;
import com.mivetro.R;
import com.mivetro.VideoListActivity;
import com.mivetro.VideoListFragment;
import com.mivetro.model.SupplierDetail;
import com.mivetro.utils.Utils;
import com.mivetro.video.VideoPlayerActivity;
import com.mivetro.widget.VideoGridView;

import java.util.List;

public class SupplierDetailAdapter extends MyBaseAdapter<SupplierDetail.NodeListEntity> implements Constants {
    private List<SupplierDetail.NodeListEntity> list;
    /**
     * Cast to Activity when reading the display width, so it must be an Activity.
     */
    private Context context;
    /**
     * Used for startActivityForResult so that request codes 1 and 100 are delivered to this
     * fragment rather than the Activity.
     */
    private Fragment fragment;
    private String supplierId;

    public SupplierDetailAdapter(String supplierId, Fragment fragment, List<SupplierDetail.NodeListEntity> list, Context context, int resource) {
        super(list, context, resource);
        this.list = list;
        this.supplierId = supplierId;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void setData(MyViewHolder myViewHolder, int i) {
        // Final so the click listeners created below can capture the row's entity.
        final SupplierDetail.NodeListEntity supplierList = list.get(i);
        RelativeLayout relative = (RelativeLayout) myViewHolder.findView(R.id.supplier_item_Relative);
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplierList != null) {
                    int type = supplierList.getType();
                    // Types 0 to 3 all open GridViewLoadMoreActivity with the same supplierId and
                    // the type passed as moreType; type 4 opens VideoListActivity marked as coming
                    // from a supplier. Any other type does nothing.
                    switch (type) {
                        case 0:
                            //商品
                            Intent intent = new Intent(context, GridViewLoadMoreActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("moreType", supplierList.getType());
                            context.startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(context, GridViewLoadMoreActivity.class);
                            intent2.putExtra("supplierId", supplierId);
                            intent2.putExtra("moreType", supplierList.getType());
                            context.startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(context, GridViewLoadMoreActivity.class);
                            intent3.putExtra("supplierId", supplierId);
                            intent3.putExtra("moreType", supplierList.getType());
                            context.startActivity(intent3);
                            break;
                        case 3:
                            Intent intent4 = new Intent(context, GridViewLoadMoreActivity.class);
                            intent4.putExtra("supplierId", supplierId);
                            intent4.putExtra("moreType", supplierList.getType());
                            context.startActivity(intent4);
                            break;
                        case 4:
                            Intent intent5 = new Intent(context, VideoListActivity.class);
                            intent5.putExtra("supplierId", supplierId);
                            intent5.putExtra("videoListType", VideoListFragment.TYPE_FROM_SUPPLIER);
                            // Started from the fragment with request code 100 so the fragment
                            // receives the result.
                            fragment.startActivityForResult(intent5, 100);
                            break;
                    }
                }
            }
        });
        TextView supplierName_TextView = (TextView) myViewHolder.findView(R.id.supplier_item_TextView);
        supplierName_TextView.setText(supplierList.getText());
        VideoGridView gridView = (VideoGridView) myViewHolder.findView(R.id.supplier_item_GridView);
        WindowManager wm = ((Activity) context).getWindowManager();
        // On displays at least 1200 pixels wide the grid gets 3 columns, matching
        // SupplierChildAdapter, which shows every child at that width and at most two otherwise.
        if (wm.getDefaultDisplay().getWidth() >= 1200) {
            gridView.setNumColumns(3);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.tokenExists(context)) {
                    // The clicked position is used as an index into the same children list handed
                    // to SupplierChildAdapter below, so grid cells and entities line up by order.
                    SupplierDetail.NodeListEntity.ChildrenEntity childrenEntity = supplierList.getChildren().get(position);
                    int type = childrenEntity.getType();
                    // Type 0 opens the product page, types 1 and 2 open chapters with bookType 0
                    // for a result (request code 1), type 3 opens chapters with bookType 2 without
                    // a result, and type 4 opens the video player for a result (request code 100).
                    switch (type) {
                        case 0:
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", childrenEntity.getId());
                            context.startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(context, ChaptersActivity.class);
                            intent2.putExtra("bookid", childrenEntity.getId());
                            intent2.putExtra("bookname", childrenEntity.getText());
                            intent2.putExtra("bookType", 0);
                            fragment.startActivityForResult(intent2, 1);
                            break;
                        case 2:
                            Intent intent3 = new Intent(context, ChaptersActivity.class);
                            intent3.putExtra("bookid", childrenEntity.getId());
                            intent3.putExtra("bookname", childrenEntity.getText());
                            intent3.putExtra("bookType", 0);
                            fragment.startActivityForResult(intent3, 1);
                            break;
                        case 3:
                            Intent intent4 = new Intent(context, ChaptersActivity.class);
                            intent4.putExtra("bookid", childrenEntity.getId());
                            intent4.putExtra("bookname", childrenEntity.getText());
                            intent4.putExtra("bookType", 2);
                            context.startActivity(intent4);
                            break;
                        case 4:
                            Intent intent5 = new Intent(context, VideoPlayerActivity.class);
                            intent5.putExtra("videoId", childrenEntity.getId());
                            intent5.putExtra("videoName", childrenEntity.getText());
                            fragment.startActivityForResult(intent5, 100);
                            break;
                    }

                } else {
                    // Without a stored token no item is opened; the login screen is shown instead.
                    fragment.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // A new child adapter is built on every bind, so the grid always shows the current row's
        // children even when the row view is recycled.
        SupplierChildAdapter videoDetailAdapter = new SupplierChildAdapter(supplierList.getChildren(), context, R.layout.supplier_gridview_item);
        gridView.setAdapter(videoDetailAdapter);
    }
}
