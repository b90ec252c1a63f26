/*
 * Shows one supplier product by reading a product id from the host activity's intent and fetching
 * the product as JSON through RemoteApi. The JSON is parsed with Gson, the bound views are filled,
 * and the description URL is loaded into the web view. Price and contact rows are only made
 * visible in code when their value is non-empty. The showPrice intent extra chooses between
 * showing price and contacts or showing a tappable supplier name. The host activity must implement
 * FragmentSelector, and both onBackPressed and the action bar button call back().
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.ProductDetail;
import com.mivetro.utils.Utils;
import com.mivetro.widget.YTYMWebView;

/**
 * 产品详情Fragment
 */
public class ProductDetailFragment extends NavBarFragment{
    /**
     * The view fields below are assigned directly by the binder during ButterKnife.bind in
     * setupUI, which is why they are package-private rather than private.
     */
    @Bind(R.id.product_detail_WebView)
    YTYMWebView product_WebView;
    @Bind(R.id.product_detail_TextView)
    TextView product_TextView;
    @Bind(R.id.product_detail_name_TextView)
    TextView product_name_TextView;
    @Bind(R.id.product_supplier_name_TextView)
    TextView supplier_name_TextView;
    @Bind(R.id.product_contact_phone)
    TextView phone_TextView;
    @Bind(R.id.product_contact_qq)
    TextView qq_TextView;
    @Bind(R.id.product_contact_wechat)
    TextView weChat_TextView;
    @Bind(R.id.product_contact_email)
    TextView email_TextView;
    @Bind(R.id.product_contact_name)
    TextView contactName_TextView;

    @Bind(R.id.product_email_Linear)
    LinearLayout email_LinearLayout;    //邮箱Linear
    @Bind(R.id.product_name_Linear)
    LinearLayout name_LinearLayout; //联系人Linear
    @Bind(R.id.product_wechat_Linear)
    LinearLayout wechat_LinearLayout;   //微信Linear
    @Bind(R.id.product_qq_Linear)
    LinearLayout qq_LinearLayout;   //QQLinear
    @Bind(R.id.product_phone_Linear)
    LinearLayout phone_LinearLayout;    //电话号码Linear
    @Bind(R.id.product_LinearLayout2)
    LinearLayout price_Linear;   //价格Linear
    @Bind(R.id.product_LinearLayout3)
    LinearLayout contact_Linear; //联系人超级linear（包含QQ、微信、电话号码、联系人、邮箱）

    /**
     * Holds the last parsed response so the supplier-name click handler can read the supplier id
     * after initializeView has run. It stays null until a response arrives.
     */
    private ProductDetail productDetail;
    protected FragmentSelector backHandler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already run, so getActivity returns the newly attached activity.
        // Registering this fragment as the selected one lets the host send back presses to it.
        if (getActivity() instanceof FragmentSelector) {
            backHandler = (FragmentSelector) getActivity();
            backHandler.setSelectedFragment(this);
        } else {
            throw new ClassCastException(
                    "Hosting activity must implement BackHandlerInterface");
        }
    }

    public void onBackPressed() {
        back();
    }

    /**
     * Example: opened with isBackCompany=true and supplierId="42", back starts
     * SupplierDetailActivity with supplierId "42" and no transition animation, then finishes the
     * current activity. Without the extra (default false), it falls through to navigateBack.
     */
    public void back() {
        if(getActivityIntent().getBooleanExtra("isBackCompany",false)){
            Intent intent = new Intent(getActivity(),
                    SupplierDetailActivity.class);
            intent.putExtra("supplierId",getActivityIntent().getStringExtra("supplierId"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            getActivity().finish();

        }else {
            navigateBack();
        }
    }

    @Override
    protected String getTitleText() {
        // Title shown in the nav bar for this screen.
        return "产品";
    }

    @Override
    protected void bindBackButton() {
        // actionbar's custom layout view
        View actionbarView = getActionBar().getCustomView();
        // Ties the custom action bar's back button to back(), so it follows the same isBackCompany
        // rule as onBackPressed.
        ImageButton backBtn = (ImageButton) actionbarView.findViewById(R.id.activity_nav_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent and attachToRoot false, registers the view as the root, and
        // binds the @Bind fields before returning. The view fields are therefore only set once
        // this method has run.
        View rootView = inflater.inflate(R.layout.activity_product_detail, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Fills the views from one parsed product and its contact entry, which may be null. Text is
     * only written where isShow passes, so an empty value leaves its row as the layout declared
     * it.
     */
    public void initializeView(ProductDetail detail, ProductDetail.SupProContactsEntity supplierContacts){
        //初始化界面
        Intent intent = getActivityIntent();
        //产品名称
        if(isShow(product_name_TextView,detail.getSupProName())){
            // append keeps any text already in the view, so a second call would add the name
            // again.
            product_name_TextView.append(detail.getSupProName());
        }

        //获取是否显示价格
        boolean isshowsupplier = intent.getBooleanExtra("showPrice",true);
        //供应商名称
        if(isShow(supplier_name_TextView,detail.getSupplierName())){
            // showPrice defaults to true when the intent lacks it. Despite the variable name, true
            // means show price and contacts; false means hide them and show the supplier name
            // instead, as an underlined, tappable link to the supplier's detail page.
            if(!isshowsupplier) {
                if (detail.getSupplierName() != null) {
                    supplier_name_TextView.setVisibility(View.VISIBLE);
                    // The underline comes from this paint flag because textViewSpannable's
                    // ClickableSpan overrides updateDrawState without calling the default version
                    // that would underline it.
                    supplier_name_TextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                    supplier_name_TextView.getPaint().setAntiAlias(true);// 抗锯齿
                    supplier_name_TextView.append(textViewSpannable(detail.getSupplierName()));
                    // LinkMovementMethod is what lets the ClickableSpan receive taps, and a
                    // transparent highlight hides the press background on the link.
                    supplier_name_TextView.setMovementMethod(LinkMovementMethod.getInstance());
                    supplier_name_TextView.setHighlightColor(Color.TRANSPARENT);
                }
            }
        }
        //价格
        if(isShow(product_TextView,detail.getSupProPrice())){
            product_TextView.setText(detail.getSupProPrice());
        }

        //联系人信息
        if(supplierContacts != null){
            // Each contact row becomes visible only when its own value is non-empty. For a contact
            // with only phone and email, the phone and email rows show while the QQ, WeChat and
            // name rows stay as laid out.
            if(isShow(email_TextView,supplierContacts.getEmail())){
                email_TextView.setText(supplierContacts.getEmail());
                email_LinearLayout.setVisibility(View.VISIBLE);
            }
            if(isShow(contactName_TextView,supplierContacts.getName())){
                contactName_TextView.setText(supplierContacts.getName());
                name_LinearLayout.setVisibility(View.VISIBLE);
            }
            if(isShow(qq_TextView,supplierContacts.getQq())){
                qq_TextView.setText(supplierContacts.getQq());
                qq_LinearLayout.setVisibility(View.VISIBLE);
            }
            if(isShow(phone_TextView,supplierContacts.getPhone())){
                phone_TextView.setText(supplierContacts.getPhone());
                phone_LinearLayout.setVisibility(View.VISIBLE);
            }
            if(isShow(weChat_TextView,supplierContacts.getWechat())){
                weChat_TextView.setText(supplierContacts.getWechat());
                wechat_LinearLayout.setVisibility(View.VISIBLE);
            }
        }

        //根据是否有价格或联系人，决定LinearLayout的显示
        if(Utils.notEmpty(detail.getSupProPrice())){
            price_Linear.setVisibility(View.VISIBLE);
        }
        // The outer containers follow the same rule: the price container needs a non-empty price,
        // and the contact container needs at least one of the five contact fields to be non-empty.
        if(supplierContacts != null && (Utils.notEmpty(supplierContacts.getEmail()) || Utils.notEmpty(supplierContacts.getName()) || Utils.notEmpty(supplierContacts.getPhone()) || Utils.notEmpty(supplierContacts.getQq())
                || Utils.notEmpty(supplierContacts.getWechat()))){
            contact_Linear.setVisibility(View.VISIBLE);
        }

        // This runs last so it overrides the two visibility decisions above. With showPrice=false,
        // both containers end up GONE even when values exist.
        if(!isshowsupplier){
            // 否则 隐藏价格 和 联系人
            price_Linear.setVisibility(View.GONE);
            contact_Linear.setVisibility(View.GONE);
        }
    }

    //判断是否显示
    public boolean isShow(TextView textView, String s){
        // Returns true only when the view is bound and the text is non-empty per Utils.notEmpty.
        // The view is only checked for null and is not otherwise used.
        if(textView == null || !Utils.notEmpty(s)){
            return false;
        }
        return true;
    }

    public void loadProductDetail(String productId) {
        // The response listener runs later, so it checks isActivityValid before touching views,
        // and failures go to the inherited errorListener. An empty JSON string is ignored and
        // leaves the views unchanged.
        RemoteApi.getInstance().getSupplierProductDetail(getActivity(), productId, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {

                if (Utils.notEmpty(json)) {
                    if(isActivityValid()) {
                        Gson gson = new Gson();
                        // Assigns the shared field so the click handler built in textViewSpannable
                        // reads the same object. A JSON literal null parses to null and skips the
                        // update.
                        productDetail = gson.fromJson(json, ProductDetail.class);
                        //产品信息
                        if(productDetail != null){
                            //联系人信息
                            ProductDetail.SupProContactsEntity supplierContacts = productDetail.getSupProContacts();
                            if(productDetail != null){
                                // The views are filled before the WebView load, and the
                                // description URL is only loaded if the WebView field was bound.
                                initializeView(productDetail,supplierContacts);

                                // load html content in WebView
                                if (product_WebView != null) {
                                    product_WebView.loadUrl(productDetail.getSupProDescURL());
                                }
                            }
                        }
                    }
                }
            }
        },errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The product id comes from the "productId" extra; if the extra is missing, null is passed
        // on to loadProductDetail.
        Intent intent = getActivityIntent();
        String productId = intent.getStringExtra("productId");
        loadProductDetail(productId);
    }

    //为字符串设置点击事件
    public SpannableString textViewSpannable(String content){
        // Both spans cover 0 to content.length(), the whole string, and with EXCLUSIVE_EXCLUSIVE,
        // text later inserted at either edge does not join them. content must be non-null, which
        // isShow ensures on the path from initializeView.
        SpannableString spannableString =  new SpannableString(content);

        //对setSpan的参数介绍：
        //会新建一个ClickableSpan实例
        // 第一个参数：内容
        // 第二第三个参数定义触发范围，这里是整个字符串
        // 第四个默认就行
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                //在Click上设置想点击后的事件，这里是跳转入公司详情页面
                Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
                // supplierId is read from productDetail at click time; that field was set before
                // initializeView built this span.
                intent.putExtra("supplierId",productDetail.getSupplierId());
                startActivity(intent);
            }
            // Replaces the default link colour with the app colour. Because the superclass method
            // is not called, the span's own underline is dropped too.
            @Override
            public void updateDrawState(TextPaint p) {
                //要改变颜色，需要在这里获取Resources
                p.setColor(getResources().getColor(R.color.appcolor));
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //这里是设置了文字颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appcolor)), 0,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
