/*
 * Lists the item links attached to one question and lets the user open or delete them.
 * onCreateView reads the question and category ids from the activity's intent, finds the
 * pull-to-refresh list and the empty-state views, attaches an ItemLinkAdapter built with those ids
 * and starts loadItemLinks. The response is parsed as a JSON array of ItemLink. Links go into the
 * adapter; if there are none, the list is hidden and the empty layout shown. Tapping a row opens
 * ItemActivity for that link, and a long press offers a single delete entry handled by the
 * adapter.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetro.adapter2.BaseListAdapter;
import com.mivetro.adapter2.ItemLinkAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ItemLink;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoteYouFragment extends BaseFragment {


    private PullToRefreshListView listView;
    private BaseListAdapter adapter;
    private TextView emptyText;
    private LinearLayout emptyLayout;

    private String questionId;
    private String categoryId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_you_fragment, null);
        questionId = getActivity().getIntent().getStringExtra("questionId");
        categoryId = getActivity().getIntent().getStringExtra("categoryId");
        emptyText = (TextView) view.findViewById(R.id.note_you_textview);
        emptyLayout = (LinearLayout) view.findViewById(R.id.note_you_linear);
        listView = (PullToRefreshListView) view.findViewById(R.id.favorite_list);
        // Registered on the inner ListView, so a long press on a row builds the menu in
        // onCreateContextMenu.
        registerForContextMenu(listView.getRefreshableView());

        adapter = new ItemLinkAdapter(getActivity(), categoryId, questionId);
        listView.getRefreshableView().setAdapter(adapter);

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemLink itemLink = (ItemLink) parent.getAdapter().getItem(position);
                openItemLink(itemLink);
            }
        });

        loadItemLinks();

        return view;
    }

    protected void loadItemLinks() {
        RemoteApi.getInstance().getItemLinksForQuestion(getContext(), categoryId, questionId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // ItemLink objects rather than generic maps.
                        Type listType = new TypeToken<ArrayList<ItemLink>>() {
                        }.getType();

                        List<ItemLink> list = gson.fromJson(response, listType);

                        // A null or empty list counts as having no links and switches to the empty
                        // view.
                        if (list != null && list.size() > 0) {
                            adapter.addAll(list);
                        } else {
                            showEmptyView();
                        }
                        // Called in both branches to end any pull-to-refresh indicator.
                        listView.onRefreshComplete();
                    }
                }, errorListener);

    }

    private void showEmptyView() {
        if (emptyText != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    protected void openItemLink(ItemLink itemLink) {
        Intent intent = new Intent(getActivity(), ItemActivity.class);
        // ItemActivity receives the link's book and item ids under the bookid and itemid keys.
        intent.putExtra("bookid", itemLink.getBookId());
        intent.putExtra("itemid", itemLink.getItemId());
        startActivity(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu.NONE is 0, so this single entry has item id 0, which onContextItemSelected matches.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case 0:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // The row is looked up in the adapter by the id from the menu info, then removed
                // through the adapter.
                ItemLink itemLink = (ItemLink) adapter.getItem((int) info.id);
                adapter.deleteItem(itemLink);
                handled = true;
                break;
            default:
                // Ids other than 0 are passed to the base class instead of being claimed here.
                return super.onContextItemSelected(item);
        }
        return handled;
    }

}
