/*
 * Shows a book's pages as swipeable images and lets the user page through them, bookmark a page,
 * share it, add the book to a list, download it and save the reading position on leaving.
 * onActivityCreated reads the book id, type, image URLs and item ids from the activity intent. If
 * either list is missing, it fetches the catalogue, rebuilds both lists and then calls
 * setupViewPager. imageUrls and itemIds are parallel lists indexed by ViewPager position, so each
 * page action reads both at the current index. bookType 3 selects the textbook endpoints and hides
 * the booklist button, the second menu item and the download button. Replies are parsed with Gson
 * and checked for status 7000; any other code is passed to statusValuesCode.
 */
package com.mivetro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.AnswerItemBean;
import com.mivetro.model.BookChapter;
import com.mivetro.model.BookNameSearchScope;
import com.mivetro.model.Chapter;
import com.mivetro.model.ChapterStatusModel;
import com.mivetro.model.IChapter;
import com.mivetro.model.ShareAtlasModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.util.AppUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.FullScreenImageDialog;
import com.mivetro.widget.ZoomableDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集书籍页面
 */
public class AtlasFullLookFragment extends NavBarFragment {

    @Bind(R.id.viewPager)
    ViewPager atlas_ViewPager;
    @Bind(R.id.last)
    TextView last;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.addto_booklist)
    TextView addBook_TextView;

    /**
     * Read from the "bookid" extra and sent with the booklist, bookmark, position-save and
     * download requests.
     */
    private String bookId;
    /**
     * Holds the item id of each page, at the same index as imageUrls. It stays null until the
     * intent or the catalogue reply fills it, and the page actions send no request while it is
     * null.
     */
    private ArrayList<String> itemIds;
    /**
     * Holds the image URL of each page. Its size is the adapter's page count and the last index
     * checked by updateNavButtons, so it must be set before setupViewPager runs.
     */
    private ArrayList<String> imageUrls;
    /**
     * The toolbar button the popup menu is anchored to. onNavBarReady sets it, and showMoreMenu
     * uses it as the anchor.
     */
    private ImageButton menuButton;
    /**
     * Copied from the "bookType" extra in onActivityCreated. showMoreMenu, onNavBarReady and
     * getTitleText read the extra directly instead of this field.
     */
    private int bookType;

    /**
     * INVISIBLE, unlike GONE, keeps the button's space in the layout for bookType 3, so the layout
     * around it does not shift.
     */
    private void initView() {
        if (bookType == 3) {
            addBook_TextView.setVisibility(View.INVISIBLE);
        } else {
            addBook_TextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new popup from menu_atlas_bookmark on each call. For bookType 3 it hides the item
     * at position 1, so reordering the menu file changes which entry disappears.
     */
    void showMoreMenu() {
        PopupMenu menu = new PopupMenu(getContext(), menuButton);
        menu.getMenuInflater().inflate(R.menu.menu_atlas_bookmark, menu.getMenu());
        int bookType = getActivityIntent().getIntExtra("bookType", 0);
        if (bookType == 3) {
            MenuItem item = menu.getMenu().getItem(1);
            if (item != null) {
                item.setVisible(false);
            }
        }

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_addmarks:
                        atlasAddMarks();
                        break;
                    case R.id.action_shareatlas:
                        shareAtlas();
                        break;
                    default:
                        break;
                }
                // Returns true for every item, including ids the switch does not match, so each
                // click counts as handled.
                return true;
            }
        });

        // force to show icons
        try {
            // PopupMenu has no public option to show icons, so this reads its private mPopup field
            // by reflection and turns icons on through the helper. If the lookup or cast fails,
            // the exception is logged and the menu still opens, without icons.
            Field mFieldPopup=menu.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(menu);
            mPopup.setForceShowIcon(true);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        menu.show();
    }

    /**
     * Wraps bookId in a one-element list with type 1 and sends it through updateMyBook. Status
     * 7000 shows a short toast. Any other code goes to statusValuesCode with the reply's data
     * field, not its msg.
     */
    @OnClick(R.id.addto_booklist)
    public void addToBookList() {
        List<String> bookIds = new ArrayList<>();
        bookIds.add(bookId);
        BookNameSearchScope updateBooks = new BookNameSearchScope();
        updateBooks.setType(1);
        updateBooks.setAtlasIdList(bookIds);

        RemoteApi.getInstance().updateMyBook(getActivity(),  true, null, updateBooks,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityAndResponseValid(s)) {
                            Gson gson = new Gson();
                            StatusValueModel statusData = gson.fromJson(s,
                                    StatusValueModel.class);
                            if (statusData.getStatusCode() == 7000) {
                                Toast.makeText(getActivity(), "已添至书单",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtils.statusValuesCode(getActivity(), statusData.getStatusCode(),
                                        statusData.getData());
                            }

                        }
                    }
                }, BaseFragment.errorListener);
    }

    /**
     * 保存图集书签
     */
    public void atlasAddMarks() {
        // Uses the ViewPager position as an index into itemIds, so both must describe the same
        // pages. Nothing is sent while itemIds is null.
        int currentItem = atlas_ViewPager.getCurrentItem();
        if (currentItem != -1 && itemIds != null) {
            final String itemId = itemIds.get(currentItem);
            RemoteApi.getInstance().addBookMark(getActivity(), itemId, bookId, 1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (isActivityAndResponseValid(s)) {
                                Gson gson = new Gson();
                                StatusValueModel statusData = gson.fromJson(s,
                                        StatusValueModel.class);
                                if (statusData.getStatusCode() == 7000) {
                                    // -1 equals Activity.RESULT_OK, which tells the calling screen
                                    // that a bookmark was added. It is set before the toast is
                                    // shown.
                                    AtlasFullLookFragment.this.getActivity().setResult(-1);
                                    Toast.makeText(getActivity(), "添加书签成功",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    AppUtils.statusValuesCode(getActivity(),statusData.getStatusCode(),
                                            statusData.getMsg());
                                }
                            }
                        }
                    }, BaseFragment.errorListener);
        }
    }

    /**
     * 分享时获得图集标题
     */
    public void getAtlasTitle(String atlasId, Response.Listener<String> listener) {
        // Passes the caller's listener straight through. bookType 3 uses the textbook title
        // endpoint and every other type the atlas one, and both use the shared error listener.
        if (bookType == 3) {
            RemoteApi.getInstance().getTextBookTitle(getActivity(), atlasId, listener,
                    BaseFragment.errorListener);
        } else {
            RemoteApi.getInstance().getAtlasTitle(getActivity(), atlasId, listener,
                    BaseFragment.errorListener);
        }
    }

    /**
     * 上传书签并返回上一级界面
     */
    public void getBackCurrentItemId() {
        // Leaving the screen waits for the position save. The screen closes only on status 7000 or
        // a network error; any other status shows a message and keeps the user here. While itemIds
        // is null, no request is made and the screen is left directly.
        int currentItem = atlas_ViewPager.getCurrentItem();
        if (currentItem != -1 && itemIds != null) {
            final String itemId = itemIds.get(currentItem);
            AnswerItemBean answerItem = new AnswerItemBean();
            answerItem.setItemId(itemId);
            answerItem.setBookId(bookId);
            // Uses its own error listener instead of BaseFragment.errorListener, because after
            // reporting the error it must also call backToActivity.
            RemoteApi.getInstance().saveCurrentBookPoints(getActivity(), answerItem,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (isActivityAndResponseValid(s)) {
                                Gson gson = new Gson();
                                StatusValueModel statusData = gson.fromJson(s,
                                        StatusValueModel.class);
                                if (statusData.getStatusCode() == 7000) {
                                    backToActivity();
                                } else {
                                    AppUtils.statusValuesCode(getActivity(),
                                            statusData.getStatusCode(),
                                            statusData.getMsg());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            AppUtils.processVolleyError(getContext(), error);
                            backToActivity();
                        }
                    });
        } else {
            backToActivity();
        }
    }

    /**
     * Points the action bar's back button at getBackCurrentItemId, so going back through it first
     * tries to save the current position.
     */
    @Override
    protected void bindBackButton() {
        ImageButton back_ImageButton = (ImageButton) this.getActionBar().getCustomView()
                .findViewById(R.id.activity_nav_back);
        back_ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBackCurrentItemId();
            }
        });
    }

    /**
     * Sets up the toolbar. The tool button, when there is one, opens the popup menu, and the
     * right-hand action bar button starts the offline download.
     */
    @Override
    protected void onNavBarReady() {
        menuButton = getToolButton();
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.menu_expanded);
            menuButton.setColorFilter(getResources().getColor(R.color.white));
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }

        ImageButton downloadButton = (ImageButton)
                this.getActionBar().getCustomView().findViewById(R.id.action_bar_right);
        downloadButton.setImageResource(R.drawable.downloadbutton);
        downloadButton.setColorFilter(getResources().getColor(R.color.white));
        int bookType = getActivityIntent().getIntExtra("bookType", 0);
        if (bookType == 3) {
            // For bookType 3 the download button is only hidden with GONE; its click listener is
            // still attached below.
            downloadButton.setVisibility(View.GONE);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("all")
            @Override
            public void onClick(View v) {
                // A null bookId ignores the tap. The download runs through permissionJudge with
                // request code 100, and onRequestPermissionsResult checks the same 100 to start
                // the download after a grant, so the two values must stay equal.
                if (bookId != null) {
                    AppUtils.permissionJudge(AtlasFullLookFragment.this, 100 , new Runnable() {
                        @Override
                        public void run() {
                            downloadOffline(bookId, 1);
                        }
                    });
                }
            }
        });
    }

    /**
     * 向前一页
     */
    @OnClick(R.id.last)
    public void last() {
        // There is no bounds check here: ViewPager clamps a target below 0 to page 0, and
        // updateNavButtons disables this button on the first page.
        atlas_ViewPager.setCurrentItem(atlas_ViewPager.getCurrentItem() - 1);
    }

    @Override
    protected String getTitleText() {
        // The title depends only on the bookType extra. 3 gives "阅读教材"; any other value, including
        // a missing extra read as 0, gives "阅读图集".
        int bookType = getActivityIntent().getIntExtra("bookType", 0);
        return  bookType == 3 ? "阅读教材" : "阅读图集";
    }

    /**
     * 向后一页
     */
    @OnClick(R.id.next)
    public void next() {
        // ViewPager clamps a target past the end to the last page, and updateNavButtons disables
        // this button there.
        atlas_ViewPager.setCurrentItem(atlas_ViewPager.getCurrentItem() + 1);
    }

    /**
     * Reads all inputs from the activity intent, then fills the pager either straight away or
     * after the catalogue request returns.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent it = this.getActivityIntent();
        bookId = it.getStringExtra("bookid");
        imageUrls = it.getStringArrayListExtra("atlasUrls");
        itemIds = it.getStringArrayListExtra("itemIdList");
        bookType = it.getIntExtra("bookType", 0);

        initView();

        // Both lists must be present to skip the fetch. If only one came in, both are rebuilt from
        // the catalogue so their indexes stay aligned.
        if (imageUrls == null || itemIds == null) {
            final String selectedItemId = it.getStringExtra("atlasItemId");

            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (isActivityAndResponseValid(s)) {
                        Gson gson = new Gson();
                        ChapterStatusModel chapterData = gson.fromJson(s, ChapterStatusModel.class);
                        // A null parse result is ignored, so the pager stays empty.
                        if (chapterData != null){
                            if (chapterData.getStatusCode() == 7000) {
                                BookChapter bookChapter = chapterData.getData();
                                if (bookChapter != null) {
                                    // Only children that are Chapter instances become pages. Each
                                    // adds its URL and id at the same index, so other IChapter
                                    // types are skipped without leaving a gap in either list.
                                    Chapter c = bookChapter.getCatalogue();
                                    // New lists replace anything the intent supplied, including a
                                    // single list that came without its partner.
                                    imageUrls = new ArrayList<>();
                                    itemIds = new ArrayList<>();

                                    for (IChapter ch : c.getChildren()) {
                                        if (ch instanceof Chapter) {
                                            Chapter item = (Chapter) ch;
                                            imageUrls.add(item.getUrl());
                                            itemIds.add(item.getId());
                                        }
                                    }

                                    // indexOf returns -1 when "atlasItemId" is absent or not in
                                    // the catalogue; that case opens the first page.
                                    int selectedIndex = Math.max(itemIds.indexOf(selectedItemId), 0);
                                    setupViewPager(selectedIndex);
                                }
                            } else {
                                // A non-7000 catalogue reply only shows the status message, and
                                // the pager stays without an adapter.
                                AppUtils.statusValuesCode(getActivity(),  chapterData.getStatusCode(),
                                        chapterData.getMsg());
                            }
                        }
                    }
                }
            };

            // bookType 3 loads the textbook chapter list; every other type loads the atlas
            // catalogue. Both replies go through the same listener.
            if (bookType == 3) {
                RemoteApi.getInstance().getTextBookChapter(getActivity(), bookId, listener, errorListener);
            } else {
                RemoteApi.getInstance().getAtlasCatalog(getContext(), bookId, listener, errorListener);
            }

        } else {
            // With both lists taken from the intent, the start page comes from "atlasIndex", which
            // defaults to 0.
            setupViewPager(it.getIntExtra("atlasIndex", 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only when the first permission is
        // WRITE_EXTERNAL_STORAGE. A grant starts the same download as the button; a denial shows
        // the write-permission dialog.
        if (requestCode == 100 && permissions.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadOffline(bookId, 1);
            } else {
                AppUtils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_atlas_full_look, null);
        this.setRootView(v);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Takes the current page's item id and image URL and asks for that page's title through
     * getAtlasTitle. On status 7000 with data, it opens the share panel with a web link to the
     * image URL, the title as both text and description, and the app icon as thumbnail.
     */
    @SuppressWarnings("unchecked")
    protected void shareAtlas() {
        // The five share targets shown in the panel, in display order.
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        };

        if (isActivityValid()) {
            int currentItem = atlas_ViewPager.getCurrentItem();

            if (currentItem != -1 && itemIds != null) {
                final String itemId = itemIds.get(currentItem);
                final String url = imageUrls.get(currentItem);
                Response.Listener<String> listener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The activity is checked again when the title reply arrives, separately
                        // from the check made before the request was sent.
                        if (isActivityValid()) {
                            if (AppUtils.notEmpty(s)){
                                Gson gson = new Gson();
                                ShareAtlasModel shareAtlasModel = gson.fromJson(s, ShareAtlasModel.class);

                                if (shareAtlasModel != null) {
                                    if (shareAtlasModel.getStatusCode() == 7000) {
                                        if (shareAtlasModel.getData() != null) {
                                            String title = shareAtlasModel.getData().getTitle();

                                            UMWeb web = new UMWeb(url);
                                            web.setTitle("来自示例应用的分享");
                                            web.setDescription(title);
                                            web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));

                                            new ShareAction(getActivity()).setDisplayList(displaylist).withText(
                                                    title).withMedia(web).setListenerList(
                                                    new  UMShareListener(){
                                                        @Override
                                                        public void onResult(SHARE_MEDIA platform) {
                                                            // The switch has no cases, so a finished share does
                                                            // nothing.
                                                            switch (platform) {

                                                            }
                                                        }
                                                        @Override
                                                        public void onCancel(SHARE_MEDIA arg0) {
                                                            // getActivity returns null once the fragment is
                                                            // detached, so the toast is skipped in that case.
                                                            if (getActivity()!=null) {
                                                                Toast.makeText(getActivity(), "取消分享.",
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(SHARE_MEDIA arg0,
                                                                            Throwable arg1) {
                                                            if (getActivity()!=null) {
                                                                Toast.makeText(getActivity(), "分享失败.",
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onStart(SHARE_MEDIA arg0) {

                                                        }
                                                    }).open();
                                        }
                                    } else {
                                        AppUtils.statusValuesCode(getActivity(), shareAtlasModel.getStatusCode(),
                                                shareAtlasModel.getMsg());
                                    }
                                }
                            }
                        }
                    }
                };
                getAtlasTitle(itemId, listener);
            }
        }
    }

    /**
     * Disables last at position 0 and next at the final index. For example, with 5 pages, position
     * 4 disables next and enables last; with 1 page, the final index is 0, so both buttons are
     * disabled. imageUrls must be non-null here.
     */
    private void updateNavButtons(int position) {
        if (position == 0) {
            setEnabled(last, false);
        } else {
            setEnabled(last, true);
        }

        if (position == imageUrls.size() - 1) {
            setEnabled(next, false);
        } else {
            setEnabled(next, true);
        }
    }

    /**
     * Installs a new AtlasImageAdapter and a page listener that keeps the buttons in step, then
     * jumps to selectedIndex. updateNavButtons is also called directly, so the buttons match the
     * start page even when no page-change callback fires for it.
     */
    private void setupViewPager(int selectedIndex) {
        atlas_ViewPager.setAdapter(new AtlasImageAdapter());
        atlas_ViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }
        });

        atlas_ViewPager.setCurrentItem(selectedIndex);
        updateNavButtons(selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_bar_bookfragment;
    }

    /**
     * Creates one page per imageUrls entry. Each page inflates image_item, loads its URL through
     * ImageLoader and opens that URL in a FullScreenImageDialog when tapped.
     */
    public class AtlasImageAdapter extends PagerAdapter {

        /**
         * Taken from the fragment's context when the adapter is created, so the fragment must be
         * attached at that point.
         */
        private LayoutInflater inflater = (LayoutInflater) AtlasFullLookFragment.this.
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.image_item, container, false);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.atlas_imageview);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullScreenImageDialog fsd = new FullScreenImageDialog(getContext());
                    // position is captured for each page, so a tap always opens that page's own
                    // URL.
                    fsd.loadURL(imageUrls.get(position));
                }
            });

            // If ImageLoader is not initialised, the image stays empty but the page is still
            // added, so positions stay aligned with imageUrls.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(imageUrls.get(position), mImageView);
            }

            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * Pages like AtlasImageAdapter, but a tap opens the image in a ZoomableDialog. setupViewPager
     * installs AtlasImageAdapter, not this class.
     */
    public class MyAdapter extends PagerAdapter {

        private LayoutInflater inflater = (LayoutInflater) AtlasFullLookFragment.this.
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.image_item, container, false);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.atlas_imageview);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZoomableDialog dlg = new ZoomableDialog(getContext());
                    dlg.loadURL(imageUrls.get(position));
                }
            });

            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(imageUrls.get(position), mImageView);
            }

            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * Opens the popup menu of the fragment it holds when clicked.
     */
    static class MoreMenuClick implements View.OnClickListener {
        final AtlasFullLookFragment fragment;

        MoreMenuClick(AtlasFullLookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            this.fragment.showMoreMenu();
        }
    }

    /**
     * Handles a position-save reply. It returns early when the fragment's check fails, calls
     * backToActivity on 7000 and otherwise reports the code through Utils rather than AppUtils.
     */
    static class SavePositionListener implements Response.Listener<String> {
        final AtlasFullLookFragment fragment;

        SavePositionListener(AtlasFullLookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String response) {
            if (!this.fragment.isActivityAndResponseValid(response)) {
                return;

            }

            StatusValueModel statusModel = (StatusValueModel)new Gson().fromJson(response, StatusValueModel.class);
            if (statusModel.getStatusCode() == 7000) {
                this.fragment.backToActivity();
            } else {
                Utils.statusValuesCode(this.fragment.getActivity(), statusModel.getStatusCode(), statusModel.getMsg());
            }
        }
    }

    /**
     * Reports the Volley error through Utils and then calls backToActivity, so a failed request
     * still leaves the screen.
     */
    static class SavePositionErrorListener implements Response.ErrorListener {
        final AtlasFullLookFragment fragment;

        SavePositionErrorListener(AtlasFullLookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.processVolleyError(this.fragment.getContext(), error);
            this.fragment.backToActivity();
        }
    }
}
