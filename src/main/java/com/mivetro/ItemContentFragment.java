/*
 * Shows the content text of one book, whose id and optional title arrive as extras on the host
 * activity's intent. setupUI inflates the layout and binds content_TextView, then
 * onActivityCreated calls loadData, which sets the title and asks RemoteApi for the book's about
 * data. The JSON reply is parsed with Gson and its content is written into the text view. Other
 * status codes are handed to Utils.statusValuesCode, and network errors go to the shared
 * BaseFragment.errorListener.
 */
package com.mivetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.ItemAboutModel;
import com.mivetro.utils.Utils;

public class ItemContentFragment extends NavBarFragment {

    @Bind(R.id.mandatory) TextView content_TextView;
    public ItemContentFragment() {
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    /**
     * Needs the views bound first, since the response writes into content_TextView. With an empty
     * or missing bookid no request is sent and the text view keeps its inflated text.
     */
    public void loadData() {
        String title = getActivityIntent().getStringExtra("title_activity");
        if(Utils.notEmpty(title)) {
            setTitle(title);
        }
        String bookId = getActivityIntent().getStringExtra("bookid");
        if(Utils.notEmpty(bookId)) {
            RemoteApi.getInstance().getAboutBook(getContext(), bookId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(isActivityAndResponseValid(response)) {
                        ItemAboutModel itemAboutModelStatus = new Gson().fromJson(response, ItemAboutModel.class);
                        // Only status 7000 is treated as success. An empty content string leaves
                        // the existing text unchanged.
                        if (itemAboutModelStatus.getStatusCode() == 7000){
                            final String content = itemAboutModelStatus.getData().getContent();
                            if(Utils.notEmpty(content)) {
                                content_TextView.setText(content);
                            }
                        }else {
                            Utils.statusValuesCode(getActivity(),
                                    itemAboutModelStatus.getStatusCode(),
                                    itemAboutModelStatus.getMsg(),
                                    true);
                        }
                    }
                }
            }, BaseFragment.errorListener);
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_item_content);
    }

    /**
     * Runs after setupUI has bound the views, so loadData's callback can use content_TextView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_item_content, container, false);
        setRootView(rootView);

        ButterKnife.bind(this, rootView);

        return rootView;
    }
}
