/*
 * Lets the user pick a company from a server list, narrow the list with a search box, or add a new
 * company, and reports the choice to the calling activity with result code 3. onActivityCreated
 * starts getCompanyList. Its response builds the adapter and then calls userAction to attach the
 * row-click and text-change listeners, so neither works until a non-empty list has arrived. A row
 * tap saves the company on the server before the activity finishes, while the add button hands the
 * typed text to AddCompanyActivity and forwards that screen's result.
 */
package com.mivetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter.CompanyAdapter;
import com.mivetro.util.AppUtils;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.CompanyData;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends NavBarFragment {

    @Bind(R.id.company_ListView)
    ListView company_ListView;

    @Bind(R.id.company_search_EditText)
    EditText company_EditText;

    /**
     * Created only when the server returns at least one company; the search watcher checks it for
     * null.
     */
    private CompanyAdapter adapter;
    /**
     * Id of the last tapped row; set on each tap and cleared whenever the search text changes.
     */
    private String companyId;
    /**
     * Row view of the last tap, whose text becomes the returned company name.
     */
    private TextView selectedTextView;

    @Override
    protected void onNavBarReady() {
        ImageButton add = (ImageButton) getViewById(R.id.activity_nav_tool);
        add.setImageResource(R.drawable.plus);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCompanyActivity.class);
                // Seeds the add screen with whatever is in the search box; on return only the
                // result code is checked, not request code 1.
                intent.putExtra("companyName",company_EditText.getText().toString());
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_puzzle_text;
    }

    @Override
    protected String getTitle() {
        return "公司";
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.activity_company_list,null,false);
        setRootView(view);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCompanyList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 3: a company was added, pass it back to the caller
        if(resultCode == 3){
            // Forwards the added name plus an addCompany marker, reusing code 3 so the caller sees
            // the same result code as for a picked company.
            String companyName = data.getStringExtra("companyName");
            Intent intent = new Intent();
            intent.putExtra("companyName",companyName);
            intent.putExtra("addCompany","addCompany");
            getActivity().setResult(3,intent);
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getCompanyList(){
        // Asks for the company list with arguments 0, 20 and an empty string; failures go to the
        // base class's errorListener.
        RemoteApi.getInstance().getCompanyList(getActivity(), 0, 20, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(AppUtils.notEmpty(response)) {
                    List<CompanyData> companies = new Gson().fromJson(response, new TypeToken<ArrayList<CompanyData>>() {
                    }.getType());
                    // A null or empty list leaves the screen without an adapter, so taps and
                    // typing have no effect.
                    if(companies != null && companies.size() > 0) {
                        adapter = new CompanyAdapter(getContext(), R.layout.company_item, companies);
                        company_ListView.setAdapter(adapter);
                        userAction(companies);
                    }
                }
            }
        },errorListener);
    }

    /**
     * Called from each non-empty response; the click handler keeps that response's list.
     */
    public void userAction(final List<CompanyData> companies){
        company_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's text view is kept so the success callback can read the
                // displayed name later.
                selectedTextView = (TextView)view.findViewById(R.id.company_item_TextView);
                companyId = companies.get(position).getCompanyId();
                adapter.notifyDataSetInvalidated();
                if(companyId != null){
                    RemoteApi.getInstance().updateUserCompany(getActivity(), companyId, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The reply may arrive after the screen has gone, so results and
                            // toasts are skipped unless the activity is still valid.
                            if(isActivityValid()) {
                                Intent intent = new Intent();
                                intent.putExtra("companyName", selectedTextView.getText().toString());
                                intent.putExtra("companyId", companyId);
                                // Code 3 with companyName and companyId extras is the success
                                // result the caller receives.
                                getActivity().setResult(3, intent);
                                backToActivity();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(isActivityValid()) {
                                Toast.makeText(getActivity(), "设置新公司没有成功哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(),"您还没有选中公司!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        company_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the list loads there is no adapter to filter, and companyId is left as it
                // is.
                if(adapter != null) {
                    adapter.getFilter().filter(s.toString());
                    // Any earlier pick is forgotten once the search text changes.
                    companyId = null;
                }
            }
        });
    }
}
