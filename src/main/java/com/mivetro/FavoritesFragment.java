/*
 * Shows the user's favorites in a pinned-section list where each book with favorites is followed
 * by its favorited items, and shows an empty-state layout when there are none. setupUI inflates
 * and binds the views. onActivityCreated builds the FavoriteAdapter3, attaches the visibility
 * observer and the click handlers, then calls refresh to load data from RemoteApi. Tapping a book
 * opens its chapters, tapping an item opens it according to its type, and a long press offers
 * deletion through the adapter. The host activity must implement FragmentSelector, and a result
 * for request code 400 either reloads the list or finishes the host.
 */
package com.mivetro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.FavoriteAdapter3;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.Favorite;
import com.mivetro.model.StatusNoteListModel;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends NavBarFragment {

    /**
     * ButterKnife.bind in setupUI fills both views, and they must exist before onActivityCreated
     * uses them.
     */
    @Bind(R.id.favorites_LinearLayout)
    public LinearLayout favorites_LinearLayout;

    @Bind(R.id.favorite_list)
    public PinnedSectionListView mListView = null;

    private FavoriteAdapter3 favoritesAdapter;


    /**
     * Opens a single favorited item inside its book. The parent, which refresh sets, supplies
     * bookid and the item itself supplies itemid. A favorite without a parent opens nothing.
     */
    protected void openItem(Favorite favorite) {

        Favorite favoriteParent = favorite.getParent();

        if (favoriteParent != null) {

            final Intent intent = new Intent(this.getActivity(), ItemActivity.class);
            intent.putExtra("bookid", favoriteParent.getId());
            intent.putExtra("itemid", favorite.getId());

            startActivity(intent);
        }
    }

    /**
     * Set in onAttach to the host activity, which must implement FragmentSelector.
     */
    protected FragmentSelector backHandler;

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_favorites);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        favoritesAdapter = new FavoriteAdapter3(getActivity());

        // This observer switches to the empty view when the adapter is empty, and back to the
        // list once entries return.
        favoritesAdapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                if (favoritesAdapter.isEmpty()) {
                    favorites_LinearLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    favorites_LinearLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });

        mListView.setShadowVisible(false);
        // The observer is registered before the adapter is attached and filled, so the first data
        // change from refresh already sets the right visibility.
        mListView.setAdapter(favoritesAdapter);


        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Choosing any item from the delete menu removes the favorite at the position
                // captured when the long press began.
                KitUtils.showPopupMenu(getActivity(), view, R.menu.menu_delete, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final Favorite favorite = (Favorite) favoritesAdapter.getItem(position);
                        // A book entry with children reaches deleteItem only after the user
                        // confirms the dialog. A single item is deleted at once.
                        if (favorite.hasChildren()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("确定删除整本书下的所有收藏?");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            favoritesAdapter.deleteItem(favorite);
                                        }
                                    }
                            );
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            favoritesAdapter.deleteItem(favorite);
                        }

                        return true;
                    }
                });
                // Returning true marks the long press as handled, so the ordinary item click does
                // not also fire.
                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                final Favorite favorite = (Favorite) parent.getAdapter().getItem(position);
                // Entries without children are items: type 0 opens through openItem, type 1
                // through openAtlas, and any other type does nothing. Entries with children are
                // books and open ChaptersActivity with their id, name and type.
                if (!favorite.hasChildren()) {
                    if (favorite.getType() == 0) {
                        openItem(favorite);
                    } else if(favorite.getType() == 1) {
                        openAtlas(favorite);
                    }
                } else {
                    final Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("bookid", favorite.getId());
                    intent.putExtra("bookname", favorite.getText());
                    intent.putExtra("bookType", favorite.getType());

                    startActivity(intent);
                }
            }
        });

        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is checked here and this fragment is registered with it through
        // setSelectedFragment. A host that does not implement FragmentSelector fails right away
        // with ClassCastException.
        if (getActivity() instanceof FragmentSelector) {
            backHandler = (FragmentSelector) getActivity();

            backHandler.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    public void onDestroyView() {
        unregisterForContextMenu(mListView);
        super.onDestroyView();
    }

    /**
     * Fetches the favorites and flattens them into the adapter's list. For example, a response
     * with book A holding items a1 and a2, plus book B with no children, yields [A, a1, a2]. B is
     * dropped because only entries with children are added.
     */
    protected void refresh() {
        RemoteApi.getInstance().getFavorites(getContext(), new Response.Listener<String>() {
            @Override
            public void onResponse(String bookList) {
                // Responses that arrive after the fragment has lost its activity are ignored, so
                // no detached view is touched.
                if (!isActivityValid()) return;
                if(Utils.notEmpty(bookList)) {
                    StatusNoteListModel recentString = new Gson().fromJson(bookList, StatusNoteListModel.class);
                    if (recentString.getStatusCode() == 7000) {
                        List<Favorite> recents = recentString.getData();
                        if(null != recents &&  recents.size() > 0) {
                            if(null != favoritesAdapter) {
                                List<Favorite> allF = new ArrayList<Favorite>();
                                for(Favorite f : recents) {
                                    if (f.hasChildren()) {
                                        List<Favorite> children = f.getChildren();
                                        for (Favorite c : children) {
                                            // Each child gets its parent here so openItem can
                                            // later read the book id.
                                            c.setParent(f);
                                        }

                                        allF.add(f);
                                        allF.addAll(children);
                                    }
                                }

                                favoritesAdapter.addAll(allF);
                            }
                        }else {
                            // An empty or missing data list shows the empty layout directly,
                            // because the adapter is not touched here and its observer would not
                            // run. Each view is null-checked because the response arrives
                            // asynchronously.
                            LinearLayout linearLayout = favorites_LinearLayout;
                            if(null != linearLayout) {
                                linearLayout.setVisibility(View.VISIBLE);
                            }

                            ListView listView = mListView;
                            if(null != listView) {
                                listView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // Any status other than 7000 is passed to Utils.statusValuesCode together
                        // with the server message.
                        Utils.statusValuesCode(getActivity(),recentString.getStatusCode(), recentString.getMsg());
                    }
                }
            }
        }, BaseFragment.errorListener);
    }

    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (!isActivityValid())
            return;

        // Only request code 400 is handled: RESULT_OK reloads the list, and any other result
        // finishes the host activity.
        if(requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
            } else {
                getActivity().finish();
            }
        }
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_favorites, container, false);
        // Binding here fills mListView and favorites_LinearLayout before onActivityCreated uses
        // them.
        ButterKnife.bind(this, contentView);

        setRootView(contentView);

        return contentView;
    }

    /**
     * Opens the favorited atlas entry by passing its id to AtlasShowActivity as atlasItemId.
     */
    protected void openAtlas(Favorite favorite) {
        final Intent intent = new Intent(this.getActivity(), AtlasShowActivity.class);
        intent.putExtra("atlasItemId", favorite.getId());
        startActivity(intent);


    }

}
