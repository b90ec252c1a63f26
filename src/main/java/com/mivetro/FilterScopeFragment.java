/*
 * Lets the user pick a scope and hands the choice back to the calling activity as a result. Once
 * the host activity exists, loadData fetches the list from RemoteApi and fills the list view with
 * a FilterScopeAdapter. The all-scope button returns an empty calculateId. A result that arrives
 * from a child screen under request code 111 is forwarded with its calculateId. Both of these
 * paths set RESULT_OK and finish the host.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter.FilterScopeAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.MyBook;
import com.mivetro.model.StatusMyBooks;
import com.mivetro.utils.Utils;

import java.util.List;

public class FilterScopeFragment extends NavBarFragment {

    @Bind(R.id.filter_scope_ListView)
    ListView mListView;

    @OnClick(R.id.filter_scope_all_Button)
    public void allScope() {
        Intent intent = new Intent();
        intent.putExtra("calculateId", "");
        intent.putExtra("bookname", "专业");

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void loadData() {
        RemoteApi.getInstance().getIndustry(getContext(), 3, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // The activity check drops responses that arrive after the fragment has detached,
                // because building the adapter needs the activity.
                if(Utils.notEmpty(json) && getActivity() != null) {
                    StatusMyBooks statusMyBooks = new Gson().fromJson(json, StatusMyBooks.class);
                    // Only status code 7000 fills the list; any other code goes to
                    // Utils.statusValuesCode with the server's message.
                    if (statusMyBooks.getStatusCode() == 7000) {
                        if(statusMyBooks != null) {
                            List<MyBook> myBooks = statusMyBooks.getData();
                            FilterScopeAdapter adapter = new FilterScopeAdapter(myBooks, getActivity());
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(),statusMyBooks.getStatusCode(), statusMyBooks.getMsg());
                    }
                }

            }
        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only calculateId is copied into the new result; other extras in data are not passed on.
        if(requestCode == 111 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("calculateId", data.getStringExtra("calculateId"));

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_filter_scope, null);
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    protected String getTitleText() {
        return "选择专业";
    }
}
