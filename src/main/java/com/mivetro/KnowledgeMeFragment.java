package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.KnowledgeMeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusStringModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" page of the knowledge tabs: the user's knowledge words, an audio mark on those with
 * audio. Tapping a word lists its items; a rename there reloads the words. The tab host calls
 * loadData whenever the page is shown.
 */
public class KnowledgeMeFragment extends YTYMFragment {

    private final List<StatusStringModel.DataEntity> words = new ArrayList<>();
    private KnowledgeMeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new KnowledgeMeAdapter(words, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), KnowledgeListActivity.class);
                intent.putExtra("knowledgeWord", words.get(position).getWord());
                startActivityForResult(intent, 1);
            }
        });
        setRootView(listView);
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the list screen answers RESULT_OK once the word is renamed
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    public void loadData() {
        // the tab host may call this before the page has been attached, or for a guest, whom it
        // sends to the login screen instead
        if (!isAdded() || !Utils.tokenExists(getActivity())) {
            return;
        }
        RemoteApi.getInstance().getKnowledge(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                StatusStringModel model = new Gson().fromJson(response, StatusStringModel.class);
                if (model.getStatusCode() == 7000) {
                    words.clear();
                    if (model.getData() != null) {
                        words.addAll(model.getData());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        }, errorListener);
    }
}
