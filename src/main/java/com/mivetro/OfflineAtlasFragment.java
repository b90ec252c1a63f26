/*
 * Shows an offline book's atlas as swipeable image pages, one per step stored in the offline
 * database. onActivityCreated reads the book id, opening step, book name and item title from the
 * launching intent, takes pageCount from the database and installs AtlasPagerAdapter, which
 * decodes each step's base64 content into a bitmap. Steps are 1-based and pager positions 0-based,
 * so each lookup adds one. The arrow buttons, the page-change listener and updatePageButtons share
 * pageCount and the pager's current item to enable an arrow only when a neighbouring page exists.
 * The nav-bar button saves the page being viewed as a bookmark under a record for the book.
 */
package com.mivetro;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivetro.db.DBHelper;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.Detail;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ZoomableDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineAtlasFragment extends NavBarFragment {

    private String bookId;
    private String bookName;
    private String itemTitle;
    /**
     * Step count for bookId; it is both the adapter's page count and the 1-based number of the
     * last page.
     */
    private int pageCount;
    /**
     * 1-based step to open on, taken from the intent; a missing extra gives 0.
     */
    int atlasStep;

    @Bind(R.id.offline_atlas_ViewPager) ViewPager viewPager;
    @Bind(R.id.next_atlas_TextView) TextView next_TextView;
    @Bind(R.id.last_atlas_TextView) TextView last_TextView;

    /**
     * On the last page it does not move and only refreshes the arrows: with pageCount 5 and
     * current item 4, page is 5, so next is disabled.
     */
    @OnClick(R.id.next_atlas_TextView)
    public void nextAtlas(){
        if (viewPager == null) return;
        int page = viewPager.getCurrentItem() + 1;
        if (page == pageCount) {
            updatePageButtons(pageCount);
        }
        else viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * On the first page this asks for position -1, which ViewPager clamps to 0.
     */
    @OnClick(R.id.last_atlas_TextView)
    public void lastAtlas(){
        if (viewPager == null) return;
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    protected String getTitleText() {
        return "我的图集";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected void onNavBarReady() {
        // Turns the nav bar's right text into an add-bookmark button.
        TextView addButton = (TextView) getViewById(R.id.action_bar_right);
        addButton.setText("添加书签");
        addButton.setTextSize(15);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Child mark: the current item title and its 1-based step as id, so pager item 2
                // is saved with id "3".
                OfflineBookMarkModel bookMarkItem = new OfflineBookMarkModel();
                bookMarkItem.setText(itemTitle);
                bookMarkItem.setId(String.valueOf(viewPager.getCurrentItem() + 1));
                List<OfflineBookMarkModel> marks = new ArrayList<>();
                marks.add(bookMarkItem);

                // Root record for the whole book, type 1, holding the single page mark; the
                // two-level tree is what insertBookMark receives.
                OfflineBookMarkModel bookMarkRoot = new OfflineBookMarkModel();
                bookMarkRoot.setId(bookId);
                bookMarkRoot.setText(bookName);
                bookMarkRoot.setType(1);
                bookMarkRoot.setChildren(marks);
                DBHelper.getInstance().insertBookMark(bookMarkRoot);
                // The click can arrive after the fragment is detached, when getActivity() is null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bookId = getActivityIntent().getStringExtra("bookid");
        atlasStep = getActivityIntent().getIntExtra("atlasStep", 0);
        bookName = getActivityIntent().getStringExtra("bookname");
        itemTitle = getActivityIntent().getStringExtra("itemcontent");
        // Keep the default title when the intent gives no item title.
        if (Utils.notEmpty(itemTitle)) {
            setTitle(itemTitle);
        }
        // Must be read before setAdapter, since the adapter's getCount returns this value.
        pageCount = OfflineReadDBHelper.getInstance().getSteps(bookId);

        final AtlasPagerAdapter adapter = new AtlasPagerAdapter();
        viewPager.setAdapter(adapter);
        // step从1开始, page从0开始
        if (adapter.getCount() != 0) {
            // Only jump when there are pages; atlasStep 3 opens position 2.
            viewPager.setCurrentItem(atlasStep - 1);
        }

        // 左滑右滑事件监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int page) {
                // Turns the position back into a step, updates itemTitle (used by the bookmark
                // button), the title and the arrows; a missing row leaves all of them unchanged
                // and shows a toast if the activity is still valid.
                int step = page + 1;
                Detail item = OfflineReadDBHelper.getInstance().getItem(bookId, step);
                if (item != null) {
                    itemTitle = item.getTitle();
                    setTitle(item.getTitle());
                    updatePageButtons(step);
                } else if (isActivityValid()) {
                    Toast.makeText(getActivity(), "读取图集失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Sets the opening button state from the page the pager opened on, since the listener
        // missed the initial jump.
        updatePageButtons(viewPager.getCurrentItem() + 1);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind fills viewPager and the arrow fields that
        // onActivityCreated and the click handlers use.
        View rootView =  inflater.inflate(R.layout.activity_offline_atlas, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Takes a 1-based page number, not a pager position. Page 1 of 1 disables both arrows; page 3
     * of 5 enables both.
     */
    private void updatePageButtons(int page){
        // 判断左右箭头是否可用
        if(page == 1){
            setEnabled(last_TextView, false);
        }else{
            setEnabled(last_TextView, true);
        }

        if(page == pageCount){
            setEnabled(next_TextView, false);
        }else{
            setEnabled(next_TextView, true);
        }
    }


    public class MyAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public MyAdapter() {
            inflater = (LayoutInflater)getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = inflater.inflate(R.layout.image_item, container, false);

            // step从1开始, page从0开始
            Detail item = OfflineReadDBHelper.getInstance().getItem(bookId, (position + 1));
            if (item != null){
                String content = item.getContent();

                if (content != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Utils.base64ToBitmap(content);
                    } catch (Exception e1) {
                        Utils.logException(e1);
                    }

                    if (bitmap != null) {
                        final Bitmap image = bitmap;
                        ImageView imageView = (ImageView)view.findViewById(R.id.atlas_imageview);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZoomableDialog dlg = new ZoomableDialog(getContext());
                                dlg.loadBitmap(image);
                            }
                        });
                        imageView.setImageBitmap(image);
                    }
                }
            }else{
                if(isActivityValid()){
                    Toast.makeText(getContext(), "读取图集失败", Toast.LENGTH_SHORT).show();
                }
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * Builds one image page per step when the pager asks; nothing is cached here, so each call
     * re-reads the row and decodes the bitmap again.
     */
    public class AtlasPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        /**
         * Created in onActivityCreated, when getContext() returns the attached context.
         */
        public AtlasPagerAdapter() {
            inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Each page's key is its own view, the object instantiateItem returns.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds only while image_item's root view is a LinearLayout.
            container.removeView((LinearLayout)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without attaching; it is added to the container at the end whatever the row
            // holds.
            View view = inflater.inflate(R.layout.image_item, container, false);

            // step从1开始, page从0开始
            Detail item = OfflineReadDBHelper.getInstance().getItem(bookId, (position + 1));
            // A missing row leaves an empty page and toasts; a row with null content, or content
            // that fails to decode, leaves the image empty with no message.
            if (item != null){
                String content = item.getContent();

                if (content != null) {
                    Bitmap bitmap = null;
                    // Decode errors are logged and swallowed so one bad page still yields a page.
                    try {
                        bitmap = Utils.base64ToBitmap(content);
                    } catch (Exception e) {
                        Utils.logException(e);
                    }

                    if (bitmap != null) {
                        ImageView imageView = (ImageView)view.findViewById(R.id.atlas_imageview);
                        // Final copy lets the click listener capture the decoded bitmap.
                        final Bitmap image = bitmap;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping opens a zoomable dialog showing the same bitmap.
                                ZoomableDialog dlg = new ZoomableDialog(getContext());
                                dlg.loadBitmap(image);
                            }
                        });
                        imageView.setImageBitmap(image);
                    }
                }
            }else{
                if(isActivityValid()){
                    Toast.makeText(getContext(), "读取图集失败", Toast.LENGTH_SHORT).show();
                }
            }

            // ViewPager expects instantiateItem to add the page itself; the returned view is the
            // key that isViewFromObject compares.
            container.addView(view);
            return view;
        }
    }


}
