/*
 * Shows a supplier's detail screen: a list of the supplier's nodes under a header with the company
 * avatar, name and a shortened description. Once the activity is created, the fragment reads
 * supplierId from the activity intent, requests the detail through RemoteApi, and inflates the
 * header into the bound list view. When the JSON reply arrives, it is parsed into a SupplierDetail
 * and handed to a new SupplierDetailAdapter. The header is then filled by supplierCompany, which
 * relies on supplierHeadView having already assigned those views. A successful result for request
 * code 100 starts a fresh load with the same id.
 */
package com.mivetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.adapter.SupplierDetailAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.SupplierDetail;
import com.mivetro.utils.Utils;

public class SupplierDetailFragment extends NavBarFragment {
    /**
     * Injected by ButterKnife in setupUI, and the header built in supplierHeadView is attached to
     * it.
     */
    @Bind(R.id.supplier_detail_ListView) ListView       supplierDetail_ListView;
    /**
     * These header views are looked up in supplierHeadView, not by ButterKnife, and stay null
     * until it runs.
     */
    private ImageButton             companyAvatarButton;
    private TextView                companyNameView;
    private TextView                supplierDescView;
    private RelativeLayout          toDetailLayout;
    /**
     * Replaced with a new adapter on every successful load.
     */
    private SupplierDetailAdapter   adapter;


    /**
     * Opens a title-less dialog with the large avatar, and tapping the image dismisses it; a null
     * URL shows the default user drawable instead.
     */
    private void showAvatarDialog(String imgUrl) {
        final Dialog dialog = new Dialog(getActivity());
        View          view   = getActivity().getLayoutInflater().inflate(R.layout.avatar_large, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        dialog.setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.avatar_large);
        // Without the image view there is nothing to show, so the dialog is never displayed.
        if ( imageView == null )
            return;
        if ( imgUrl != null )
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
        else
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.user_default));

        // 设置头像图片的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 设置Dialog的大小
        Window dialogWindow = dialog.getWindow();

        // The dialog window takes the width and height held in the shared point
        // AppConstants.scratchPoint.
        Point p = AppConstants.scratchPoint;
        dialogWindow.setLayout(p.x, p.y);

        dialog.show();
    }


    @Override
    protected String getTitleText() {
        return "企业知识岛";
    }


    @Override
    protected View setupUI(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated without a parent; the root becomes the fragment's content and the target that
        // ButterKnife binds against.
        View root = inflater.inflate(R.layout.activity_supplier_detail, null, false);
        setRootView(root);

        ButterKnife.bind(this, root);

        return root;
    }


    @Override public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no supplierId in the intent no request is made, but the header is still inflated
        // and added to the list.
        String supplierId = getActivityIntent().getStringExtra("supplierId");
        if ( supplierId != null ) {
            loadSupplierDetail(supplierId);
        }
        supplierHeadView();

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ( resultCode == Activity.RESULT_OK ) {
            // Only a successful result for request code 100 reloads, and it reads the id again
            // from the activity intent.
            if ( requestCode == 100 ) {
                this.loadSupplierDetail(this.getActivityIntent().getStringExtra("supplierId"));
            }
        }
    }


    /**
     * Asynchronous: the reply arrives in the listener, and failures go to
     * BaseFragment.errorListener.
     */
    public void loadSupplierDetail(final String supplierId) {
        RemoteApi.getInstance().getSupplierDetail(getActivity(), supplierId, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Drops empty replies and replies that arrive after the hosting activity is no
                // longer valid, so no views are touched then.
                if ( !Utils.notEmpty(response) || !SupplierDetailFragment.this.isActivityValid() )
                    return;

                SupplierDetail supplierDetail = new Gson().fromJson(response, SupplierDetail.class);
                if ( supplierDetail == null )
                    return;
                // The adapter receives the supplier id, this fragment and the parsed node list,
                // and renders rows with supplier_listview_item.
                adapter = new SupplierDetailAdapter(supplierId, SupplierDetailFragment.this, supplierDetail.getNodeList(), getActivity(), R.layout.supplier_listview_item);
                if (supplierDetail_ListView != null ) {
                    supplierDetail_ListView.setAdapter(SupplierDetailFragment.this.adapter);
                }
                if (supplierDetail != null) {
                    supplierCompany(supplierDetail);
                }
            }
        }, BaseFragment.errorListener);
    }

    /**
     * Fills the header from the parsed detail; the header views must already be assigned by
     * supplierHeadView, or these calls throw a NullPointerException.
     */
    public void supplierCompany( final SupplierDetail supplier){

        ImageLoader.getInstance().displayImage(supplier.getCompanyAvatar(),companyAvatarButton);

        companyAvatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarDialog(supplier.getCompanyAvatar());
            }
        });
        companyNameView.setText(supplier.getCompanyName());
        String desile = supplier.getSupDesc();
        // Descriptions longer than 80 characters are cut to their first 80; for example, a
        // 120-character text shows only characters 0 to 79.
        if ( desile.length() > 80 ) {
            desile = desile.substring(0, 80);
        }
        supplierDescView.setText(desile);
        toDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( supplier != null ) {
                    // Opens the company detail screen for this company's id with the invite option
                    // turned off.
                    Intent informationCompanyDetailActivivty = new Intent(getActivity(), CompanyDetailActivity.class);
                    informationCompanyDetailActivivty.putExtra("companyId", supplier.getCompanyId());
                    informationCompanyDetailActivivty.putExtra("isShowInvite", false);
                    getActivity().startActivity(informationCompanyDetailActivivty);
                }
            }
        });

    }

    /**
     * Inflates the header layout, keeps references to its views for supplierCompany, and adds it
     * to the bound list view, so setupUI must have run first.
     */
    public void supplierHeadView(){
        View headview = getActivity().getLayoutInflater().inflate(R.layout.activity_supplier_headview,null);
        toDetailLayout = (RelativeLayout)headview.findViewById(R.id.supplier_todetail);
        supplierDescView = (TextView)headview.findViewById(R.id.supplier_desc_TextView);
        companyNameView = (TextView)headview.findViewById(R.id.supplier_name_TextView);
        companyAvatarButton = (ImageButton)headview.findViewById(R.id.supplier_avatar);
        supplierDetail_ListView.addHeaderView(headview);
    }
}
