/*
 * Shows one atlas item as an image with its title. From there the user can step to neighbouring
 * items, open the item's book in ChaptersActivity, zoom the image, collect or share the item, and
 * download its atlas. Responses from loadAtlasItemDetail and from the server's previous-item
 * request all go to handleDetailResponse, which replaces the shared atlasItem field and refreshes
 * the title, menu and image. When the launching intent gives an itemIdList, navigation steps
 * through it by atlasIndex; otherwise it follows the server's previous and next links, starting
 * from a single atlasItemId. Collect, share, download and zoom return early or stay hidden until
 * atlasItem is set.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.AddFavoritesModel;
import com.mivetro.model.AtlasItemDetail;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ZoomableDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AtlasShowFragment extends NavBarFragment {

    private String pendingItemId;

    @Bind(R.id.atlas_show_imageview)
    ImageView atlasShow_ImageView;

    @Bind(R.id.atlas_show_last)
    TextView last_TextView;

    @Bind(R.id.atlas_show_next)
    TextView next_TextView;

    @Bind(R.id.atlas_show_addbook)
    TextView addBook_TextView;

    @Bind(R.id.atlas_show_chapter)
    TextView chapter_TextView;

    private ImageButton menuButton;

    /**
     * The menu is anchored to the toolbar button, and both entries act on the current atlasItem.
     * The listener returns true for every item, including ids it does not handle.
     */
    private void showCollectMenu() {
        PopupMenu menu = new PopupMenu(getContext(), menuButton);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_atlas_collect, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.action_collectatlas:
                        collectAtlas();
                        break;
                    case R.id.action_shareatlas:
                        shareAtlas();
                        break;
                }
                return true;
            }
        });
        // Force the popup menu to show its item icons
        Field field;
        // The icon flag is set by reflection on the support PopupMenu's private mPopup helper. If
        // that field is missing or has another type, the exception is only logged and the menu
        // still shows, just without forced icons.
        try {
            field = menu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(menu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            Utils.logException(e);
        }
        menu.show();
    }

    @Override
    protected String getTitleText() {
        return "查看详图";
    }

    @Override
    protected void onNavBarReady() {
        // The tool button stays invisible until handleDetailResponse has loaded an item that can
        // be collected or shared.
        menuButton = getToolButton();
        menuButton.setImageResource(R.drawable.menu_expanded);
        menuButton.setColorFilter(getResources().getColor(R.color.white));
        menuButton.setVisibility(View.INVISIBLE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCollectMenu();
            }
        });
        // The right action-bar button is hidden with GONE, but its click handler is still wired.
        // It runs the download through Utils.permissionJudge with request code 100, the same code
        // that onRequestPermissionsResult checks for the write-storage result.
        ImageButton downloadButton;
        downloadButton = (ImageButton) getActionBar().getCustomView().findViewById(R.id.action_bar_right);
        downloadButton.setImageResource(R.drawable.downloadbutton);
        downloadButton.setColorFilter(getResources().getColor(R.color.white));
        downloadButton.setVisibility(View.GONE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atlasItem != null && atlasItem.getAtlasId() != null) {
                    Utils.permissionJudge(AtlasShowFragment.this, 100, new Runnable() {
                        @Override
                        public void run() {
                            downloadOffline(atlasItem.getAtlasId(), 1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Position of the shown item in itemIdList. It starts at the intent's atlasIndex extra, or 0,
     * and has meaning only when a list was passed in.
     */
    private int atlasIndex;
    /**
     * The item currently shown. It stays null until the first response with status 7000 and data,
     * and only handleDetailResponse replaces it.
     */
    private AtlasItemDetail.DataEntity atlasItem;

    @Override
    protected int getLayoutId() {
        return R.layout.action_bar_bookfragment;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, then its views are bound by id so the annotated
        // fields are usable from here on.
        View view = inflater.inflate(R.layout.atlas_imageshow_layout, null);
        ButterKnife.bind(this, view);
        setRootView(view);
        return view;
    }

    /**
     * Posts the current item's atlasItemId to the favourites API, with an empty string as the
     * first argument. A 7000 status shows the returned message as a toast when it is non-empty.
     * Any other status is passed with its msg to Utils.statusValuesCode. Empty responses, and
     * responses arriving while isActivityValid() is false, are ignored.
     */
    protected void collectAtlas() {
        if (atlasItem == null)
            return;

        RemoteApi.getInstance().addToFavorites(getContext(), "", atlasItem.getAtlasItemId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!Utils.notEmpty(response))
                    return;

                if (isActivityValid()) {
                    Gson gson = new Gson();
                    AddFavoritesModel favorites = gson.fromJson(response, AddFavoritesModel.class);
                    if (favorites == null)
                        return;

                    if (favorites.getStatusCode() == 7000) {
                        String message = favorites.getData().getMessage();
                        if (Utils.notEmpty(message)) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(),
                                favorites.getStatusCode(), favorites.getMsg());
                    }
                }
            }
        }, errorListener);
    }

    /**
     * Opens the share panel limited to five platforms. It shares a web link to the item's url,
     * with the item title as both the text and the description and the app icon as the thumbnail.
     * Errors and cancels show a toast only while getActivity() is non-null.
     */
    protected void shareAtlas() {
        if (atlasItem == null)
            return;

        String sharedText = atlasItem.getTitle();
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        if (isActivityValid()) {
            UMWeb web = new UMWeb(atlasItem.getUrl());
            web.setTitle("来自示例规范的分享");
            web.setDescription(sharedText);
            web.setThumb(new UMImage(getActivity(), R.drawable.appicon108));
            new ShareAction(getActivity()).setDisplayList(displaylist)
                    .withText(sharedText)
                    .withMedia(web)
                    .setListenerList(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            switch (platform) {
                                default:
                                    return;
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "分享失败.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "取消分享.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }
                    }).open();
        }
    }

    /**
     * Fetches one item by id and hands a non-empty response to handleDetailResponse. A null id,
     * such as the next id of an item without one, makes this a no-op.
     */
    public void loadAtlasItemDetail(String itemId) {
        if (itemId == null)
            return;

        RemoteApi.getInstance().getAtlasItemDetails(getActivity(), itemId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.notEmpty(response))
                    handleDetailResponse(response);
            }
        }, errorListener);
    }

    /**
     * Ids taken from the intent's itemIdList extra. When non-null, previous and next step through
     * it by atlasIndex; when null, they follow the server's links instead.
     */
    private ArrayList<String> itemIdList;

    /**
     * Draws the current item's url into the image view. It is skipped when there is no item, when
     * the url is empty, or when unbind has cleared the view.
     */
    public void loadImageView() {
        if (atlasItem != null) {
            if (Utils.notEmpty(atlasItem.getUrl()) && atlasShow_ImageView != null) {
                ImageLoader.getInstance().displayImage(atlasItem.getUrl(),
                        atlasShow_ImageView);
            }
        }
    }

    /**
     * Disables previous at index 0 and next at the last list index. With three ids, index 0 turns
     * previous off and next on, and index 2 turns previous on and next off. With a single id both
     * are off. Without a list, only previous is changed.
     */
    private void updateNavButtons(int index) {
        if (index == 0) {
            setEnabled(last_TextView, false);
        } else {
            setEnabled(last_TextView, true);
        }

        if (itemIdList != null) {
            if (index == itemIdList.size() - 1) {
                setEnabled(next_TextView, false);
            } else {
                setEnabled(next_TextView, true);
            }
        }
    }

    /**
     * In list mode the index is decremented first, and the item is loaded only if the new index is
     * still in range; the buttons then follow the new index. Without a list it asks the server for
     * the item before the current atlasItemId, and it does nothing if no item has been loaded yet.
     */
    @OnClick(R.id.atlas_show_last)
    public void prevAtlasItem() {
        if (itemIdList != null) {
            --atlasIndex;
            if (atlasIndex >= 0 && atlasIndex < itemIdList.size()) {
                loadAtlasItemDetail(itemIdList.get(atlasIndex));
            }
            updateNavButtons(atlasIndex);
        } else {
            if (atlasItem != null) {
                RemoteApi.getInstance().getPreviousAtlasItem(getContext(), atlasItem.getAtlasItemId(),
                        new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (Utils.notEmpty(response))
                            handleDetailResponse(response);
                    }
                }, errorListener);
            }
        }
    }

    /**
     * In list mode the index advances only while below the last position. At index 2 of three ids
     * it stays at 2, and only the buttons are refreshed. Without a list it loads the current
     * item's next id.
     */
    @OnClick(R.id.atlas_show_next)
    public void nextAtlasItem() {
        if (itemIdList != null) {
            if (atlasIndex < itemIdList.size() - 1) {
                ++atlasIndex;
                if (atlasIndex >= 0 && atlasIndex < itemIdList.size()) {
                    loadAtlasItemDetail(itemIdList.get(atlasIndex));
                }
            }
            updateNavButtons(atlasIndex);
        } else {
            if (atlasItem != null) {
                loadAtlasItemDetail(atlasItem.getNextAtlasItemId());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivityIntent();

        itemIdList = intent.getStringArrayListExtra("itemIdList");
        atlasIndex = intent.getIntExtra("atlasIndex", 0);

        String atlasItemId = intent.getStringExtra("atlasItemId");
        // A single atlasItemId takes priority over the list. In that branch no buttons are set
        // here; only the next view is set later, from the loaded item's next id.
        if (atlasItemId != null) {
            loadAtlasItemDetail(atlasItemId);
        } else if (itemIdList != null) {
            loadAtlasItemDetail(itemIdList.get(atlasIndex));
            // When the response arrives, handleDetailResponse sets the next view again from the
            // item's next id, so that later call decides its final state.
            updateNavButtons(atlasIndex);
        }

        // Tapping the image opens it in a zoomable dialog, but only once an item has loaded.
        atlasShow_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atlasItem != null) {
                    ZoomableDialog zoomableDialog = new ZoomableDialog(getContext());
                    zoomableDialog.loadURL(atlasItem.getUrl());
                }
            }
        });

        addBook_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's result is set to OK before ChaptersActivity opens. The book id,
                // type 1 and name are added only when a loaded item has an atlasId; otherwise
                // ChaptersActivity starts without them.
                AtlasShowFragment.this.getActivity().setResult(Activity.RESULT_OK);
                Intent intent = new Intent(getContext(), ChaptersActivity.class);

                String bookId = null;
                String bookName = null;
                if (atlasItem != null) {
                    bookId = atlasItem.getAtlasId();
                    bookName = atlasItem.getTitle();
                }

                if (bookId != null) {
                    intent.putExtra("bookid", bookId);
                    intent.putExtra("bookType", 1);
                    intent.putExtra("bookname", bookName);
                }
                AtlasShowFragment.this.getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 100 when the first permission is write-storage, matching the
        // code the download button passes to Utils.permissionJudge. On grant it starts the
        // download for the current atlas; on denial it shows a dialog with the write-permission
        // string.
        if (requestCode == 100 && permissions.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadOffline(atlasItem.getAtlasId(), 1);
            } else {
                Utils.permissionDialog(getActivity(), getActivity().getString(R.string.write_permission_toast));
            }
        }
    }

    private void handleDetailResponse(String data) {
        if (Utils.notEmpty(data)) {
            Gson gson = new Gson();
            AtlasItemDetail itemDetail = gson.fromJson(data, AtlasItemDetail.class);
            // A new item replaces atlasItem only on status 7000 with data. Otherwise the previous
            // item stays shown.
            if (itemDetail.getStatusCode() == 7000) {
                if (itemDetail.getData() != null) {
                    atlasItem = itemDetail.getData();
                    if (menuButton != null)
                        menuButton.setVisibility(View.VISIBLE);
                    if (chapter_TextView != null)
                        chapter_TextView.setText(atlasItem.getTitle());

                    // Next is enabled only when the item carries a non-empty next id, whatever the
                    // list position is.
                    if (next_TextView != null)
                        setEnabled(next_TextView, Utils.notEmpty(atlasItem.getNextAtlasItemId()));
                }
                // Runs even when data is null; loadImageView then shows the previous item again.
                loadImageView();
            } else {
                // Other statuses go to Utils.statusValuesCode with a trailing false, unlike
                // collectAtlas, which uses the three-argument form.
                Utils.statusValuesCode(getActivity(), itemDetail.getStatusCode(), itemDetail.getMsg(), false);
            }
        }
    }
}
