/*
 * Shows a list of atlas items decoded from the JSON string in the host intent's "productResponse"
 * extra, and opens a detail screen for a tapped item. setupUI finds the list view before loading,
 * so loadProductList can attach the adapter to it. The same itemList backs both the adapter and
 * the click handler. Items of type 1 open the product detail with the price hidden. Any other type
 * opens the atlas viewer with the id of every item and the tapped index.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivetro.adapter2.AtlasGridAdapter;
import com.mivetro.model.AtlasItem;
import com.mivetro.model.StatusAtlasItem;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AtlasItemFragment extends NavBarFragment {

    private AtlasGridAdapter adapter = null;
    private List<AtlasItem> itemList;
    private ListView listView;

    public void loadProductList() {
        final Intent intent = getActivityIntent();
        final String productResponse = intent.getStringExtra("productResponse");
        // With an empty or missing extra, or JSON that yields null, nothing is assigned: itemList
        // stays null and the list stays empty.
        if (Utils.notEmpty(productResponse)) {
            Gson gson = new Gson();
            StatusAtlasItem statusAtlasItem = gson.fromJson(productResponse, StatusAtlasItem.class);
            if (statusAtlasItem != null) {
                itemList = statusAtlasItem.getData();
                adapter = new AtlasGridAdapter(itemList, getActivity(), R.layout.atlas_lisview_item);
                listView.setAdapter(adapter);
            }
        }
    }

    public void refresh() {
        loadProductList();
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_atlas_item, null);

        listView = (ListView) view.findViewById(R.id.atlas_item_listview);
        // refresh needs listView to be assigned already, so the lookup above must stay first.
        refresh();
        setupItemClickListener();

        return view;
    }

    protected void setupItemClickListener() {
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Negative ids are ignored before position is used to index itemList.
                    if (id < 0)
                        return;
                    int productType = itemList.get(position).getType();
                    if (productType == 1) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("productId", itemList.get(position).getSupProId());
                        intent.putExtra("showPrice", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), AtlasShowActivity.class);
                        ArrayList<String> itemIdList = new ArrayList<String>();
                        for (int i = 0; i < itemList.size(); i++)
                            itemIdList.add(itemList.get(i).getAtlasItemId());
                        // The row id, not the position, is sent as the start index. It lines up
                        // with itemIdList only when the adapter's ids equal positions; for
                        // example, id 2 for the third row selects itemIdList.get(2).
                        intent.putExtra("atlasIndex", (int) id);
                        intent.putStringArrayListExtra("itemIdList", itemIdList);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected String getTitleText() {
        return "详图列表";
    }
}
