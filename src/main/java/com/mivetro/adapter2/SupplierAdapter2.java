/*
 * Binds each supplier node as a section with a title and a nested VideoGridView of the node's
 * children. Tapping the section opens a listing screen chosen by node type. Tapping a grid cell
 * opens the child's product, chapter or video screen, or the login screen when no token exists.
 * Some screens are launched through the fragment so their results come back to its
 * onActivityResult, with request code 100 for video screens and 1 for chapter screens; the others
 * start from the context without a result.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.AppConstants;
import com.mivetro.ChaptersActivity;
import com.mivetro.GridViewLoadMoreActivity;
import com.mivetro.LoginActivity;
import com.mivetro.ProductDetailActivity;
import com.mivetro.R;
import com.mivetro.VideoListActivity;
import com.mivetro.VideoListFragment;
import com.mivetro.model.SupplierDetail;
import com.mivetro.util.AppUtils;
import com.mivetro.video.VideoPlayerActivity;
import com.mivetro.widget.VideoGridView;

import java.util.List;

public class SupplierAdapter2 extends BaseHolderAdapter<SupplierDetail.NodeListEntity> implements AppConstants {
    /**
     * The same list handed to the superclass, read directly by setData.
     */
    private List<SupplierDetail.NodeListEntity> nodes;
    private String supplierId;
    /**
     * This must be an Activity, since setData casts it to read the display width.
     */
    private Context context;
    private Fragment fragment;

    public SupplierAdapter2(String id, Fragment fragment, List<SupplierDetail.NodeListEntity> nodes, Context context, int layout) {
        super(nodes, context, layout);
        this.nodes = nodes;
        this.supplierId = id;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        final SupplierDetail.NodeListEntity node = nodes.get(position);
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.supplier_item_Relative);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 to 3 each open GridViewLoadMoreActivity with the supplier id and the
                // node type as moreType; for example, type 2 gives moreType 2. Type 4 opens
                // VideoListActivity marked as coming from a supplier, and any other type does
                // nothing.
                if (null != node) {
                    switch (node.getType()) {
                        case 0: {
                            Intent intent = new Intent(context, GridViewLoadMoreActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("moreType", node.getType());
                            context.startActivity(intent);
                        }
                        break;
                        case 1: {
                            Intent intent = new Intent(context, GridViewLoadMoreActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("moreType", node.getType());
                            context.startActivity(intent);
                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(context, GridViewLoadMoreActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("moreType", node.getType());
                            context.startActivity(intent);
                        }
                        break;
                        case 3: {
                            Intent intent = new Intent(context, GridViewLoadMoreActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("moreType", node.getType());
                            context.startActivity(intent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(context, VideoListActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            intent.putExtra("videoListType", VideoListFragment.TYPE_FROM_SUPPLIER);
                            fragment.startActivityForResult(intent, 100);
                        }
                        break;
                    }
                }
            }
        });

        TextView textView = (TextView) holder.findView(R.id.supplier_item_TextView);
        textView.setText(node.getText());
        VideoGridView gridView = (VideoGridView) holder.findView(R.id.supplier_item_GridView);
        // The display width is in pixels. A width of 1200 or more gives three columns, while
        // narrower screens keep whatever column count the grid already has.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        if (width >= 1200) {
            gridView.setNumColumns(3);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The token is checked at tap time, so a login that happens after binding takes
                // effect without a rebind.
                if (AppUtils.tokenExists(context)) {
                    // The click's position shadows setData's own and indexes node.getChildren(),
                    // the same list given to the grid's adapter below, so a cell maps straight to
                    // its child entity.
                    SupplierDetail.NodeListEntity.ChildrenEntity entity = node.getChildren().get(position);

                    // Child type 0 opens the product page with productId, and types 1 and 2 open
                    // chapters with bookType 0 for a result. Type 3 opens chapters with bookType 2
                    // and no result, type 4 opens the video player for a result, and other types
                    // do nothing.
                    switch (entity.getType()) {
                        case 0: {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("productId", entity.getId());
                            context.startActivity(intent);
                        }
                        break;
                        case 1: {
                            Intent intent = new Intent(context, ChaptersActivity.class);
                            intent.putExtra("bookid", entity.getId());
                            intent.putExtra("bookname", entity.getText());
                            intent.putExtra("bookType", 0);
                            fragment.startActivityForResult(intent, 1);
                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(context, ChaptersActivity.class);
                            intent.putExtra("bookid", entity.getId());
                            intent.putExtra("bookname", entity.getText());
                            intent.putExtra("bookType", 0);
                            fragment.startActivityForResult(intent, 1);
                        }
                        break;
                        case 3: {
                            Intent intent = new Intent(context, ChaptersActivity.class);
                            intent.putExtra("bookid", entity.getId());
                            intent.putExtra("bookname", entity.getText());
                            intent.putExtra("bookType", 2);
                            context.startActivity(intent);
                        }
                        break;
                        case 4: {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("videoId", entity.getId());
                            intent.putExtra("videoName", entity.getText());
                            fragment.startActivityForResult(intent, 100);
                        }
                        break;
                    }
                } else {
                    // Without a token, the tap goes to LoginActivity, started through the
                    // fragment.
                    fragment.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // A new SupplierAdapter over the node's children, with supplier_gridview_item as its
        // layout, is set on the grid each time the row is bound.
        SupplierAdapter adapter = new SupplierAdapter(node.getChildren(), context, R.layout.supplier_gridview_item);
        gridView.setAdapter(adapter);
    }
}
