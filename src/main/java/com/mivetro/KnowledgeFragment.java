/*
 * Shows knowledge words fetched from the server in a list, and lets the user add a new name,
 * delete a word, or pick one. On activity creation, initView wires the adapter and click handlers
 * to knowledgeList, then loadData fetches words through ServiceBroker and appends them to that
 * same list, which the adapter displays. Every server reply is parsed with Gson: status 7000 takes
 * the success branch, and any other code goes to Utils.statusValuesCode with the server message.
 * The hosting activity must implement FragmentSelector, and the fragment registers itself with it
 * on attach. The knowledgeFrom intent extra decides what a tapped word does: it either opens that
 * word's list or submits the word with the intent's itemid and bookid.
 */
package com.mivetro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.KnowledgeWordAdapter;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.KnowledgeModel;
import com.mivetro.model.StatusStringModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends NavBarFragment {

    @Bind(R.id.knowledge_ListView)
    ListView knowledge_ListView;
    @Bind(R.id.knowledge_null_remind_LinearLayout)
    LinearLayout remind_Linear;

    /**
     * Shared by the adapter and all handlers. loadData only appends to it, so each refresh path
     * clears it and notifies the adapter before reloading.
     */
    private List<StatusStringModel.DataEntity> knowledgeList = new ArrayList<>();
    /**
     * Created in initView. loadData and the delete reply check it for null, so they tolerate a
     * reply arriving before it exists.
     */
    KnowledgeWordAdapter mAdapter;
    /**
     * Read once in initView from the intent extra of the same name, defaulting to FROM_ME. Any
     * value other than FROM_ME makes a tap add the word instead of opening it.
     */
    private int knowledgeFrom;
    public static int FROM_ME = 0;
    public static int FROM_OTHER = 1;


    /*
     * Method for adding a knowledge
     */
    public void addKnowledge(String word){
        // Sends the word together with the itemid and bookid extras of the hosting activity's
        // intent. On status 7000 it shows a toast and finishes the activity, so the screen closes
        // once one word is added.
        KnowledgeModel model = new KnowledgeModel();
        model.setWord(word);
        model.setItemId(getActivityIntent().getStringExtra("itemid"));
        model.setBookId(getActivityIntent().getStringExtra("bookid"));
        ServiceBroker.getInstance().addKnowledge(getActivity(), model, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns without parsing when isActivityAndResponseValid fails for this reply.
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                StatusValueModel model = gson.fromJson(response, StatusValueModel.class);
                if (model.getStatusCode() == 7000) {
                    Toast.makeText(getActivity(),"添加成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }else{
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        },errorListener);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the action-bar layout; the page content is inflated separately in setupUI.
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then registered as root and bound by ButterKnife, so
        // knowledge_ListView and remind_Linear are set before initView uses them.
        View view = inflater.inflate(R.layout.activity_knowledge, null, false);
        setRootView(view);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected String getTitleText() {
        return "知识点";
    }


    public void initView(){
        // Must run after setupUI has bound knowledge_ListView, since the adapter and listeners are
        // attached to it here.
        knowledgeFrom = getActivityIntent().getIntExtra("knowledgeFrom", FROM_ME);
        mAdapter = new KnowledgeWordAdapter(knowledgeList,getActivity());
        knowledge_ListView.setAdapter(mAdapter);
        knowledge_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes knowledgeList directly, which holds because the adapter was
                // built over this same list.
                String word = knowledgeList.get(position).getWord();
                if(knowledgeFrom == FROM_ME){
                    Intent intent = new Intent(getActivity(),KnowledgeListActivity.class);
                    intent.putExtra("knowledgeWord",word);
                    startActivity(intent);
                }else{
                    addKnowledge(word);
                }

            }
        });
        knowledge_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every item of menu_delete runs the same delete handler, because the listener
                // does not look at which item was chosen.
                KitUtils.showPopupMenu(getActivity(), view, R.menu.menu_delete, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // position was captured at the long-press. The size check skips the delete
                        // if the list has since shrunk, for example when a refresh cleared it
                        // while the menu was open.
                        if(knowledgeList != null && knowledgeList.size() > position){
                            final StatusStringModel.DataEntity entity = knowledgeList.get(position);
                            final String word = entity.getWord();
                            // Only the word is sent; the two other arguments are passed as empty
                            // strings.
                            ServiceBroker.getInstance().deleteKnowledge(getActivity(), word, "", "", new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if(isActivityAndResponseValid(response)){
                                        Gson gson = new Gson();
                                        StatusValueModel model = gson.fromJson(response, StatusValueModel.class);
                                        if(model.getStatusCode() == 7000){
                                            // Removes the captured entity rather than the index,
                                            // so the right row goes even if positions shifted
                                            // while the request was in flight.
                                            knowledgeList.remove(entity);
                                            if(mAdapter != null){
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                        }
                                    }
                                }
                            },errorListener);

                        }
                        // Marks the menu click as handled whether or not a delete was sent.
                        return true;
                    }
                });

                // Consumed, so lifting the finger does not also tap (add or open) the word.
                return true;
            }
        });
    }


    @Override
    protected void onNavBarReady() {
        // Uses the right slot of the action-bar layout from getLayoutId as the add button.
        TextView addKnowledge = (TextView) getViewById(R.id.action_bar_right);
        addKnowledge.setText("添加");
        addKnowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText inputServer = new EditText(getActivity());
                inputServer.setFocusable(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("添加新的知识点").setView(inputServer);
                builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String knowledgeName = inputServer.getText().toString();
                        // Input rejected by Utils.notEmpty shows a toast instead of sending a
                        // request; the positive button closes the dialog either way.
                        if(Utils.notEmpty(knowledgeName)){
                            ServiceBroker.getInstance().addKnowledgeName(getActivity(), knowledgeName, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if(isActivityAndResponseValid(response)){
                                        Gson gson = new Gson();
                                        StatusValueModel model = gson.fromJson(response, StatusValueModel.class);
                                        if(model.getStatusCode() == 7000){
                                            // Clears and notifies before loadData because loadData
                                            // appends. Without this, every existing word would
                                            // appear twice after the reload.
                                            knowledgeList.clear();
                                            mAdapter.notifyDataSetChanged();
                                            loadData();
                                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                                        }else{
                                            Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                        }
                                    }
                                }
                            },errorListener);
                        }else{
                            Toast.makeText(getActivity(), "名称不可为空", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Fetches the full word list and appends it to knowledgeList. It never clears, so callers that
     * want a fresh list clear first.
     */
    public void loadData(){
        ServiceBroker.getInstance().getKnowledge(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                StatusStringModel model = gson.fromJson(response, StatusStringModel.class);
                if (model.getStatusCode() == 7000) {
                    // A null or empty result switches to the reminder view, a non-empty one back
                    // to the list.
                    if( model.getData() != null && model.getData().size() >0 ){
                        remind_Linear.setVisibility(View.GONE);
                        knowledge_ListView.setVisibility(View.VISIBLE);
                        knowledgeList.addAll(model.getData());
                        if( mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        remind_Linear.setVisibility(View.VISIBLE);
                        knowledge_ListView.setVisibility(View.GONE);
                    }
                }else{
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        },errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must precede loadData so the list view has its adapter and handlers before the
        // first reply fills knowledgeList.
        initView();
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement FragmentSelector and is told this fragment is selected. Any
        // other host fails attach with ClassCastException.
        if (getActivity() instanceof FragmentSelector) {
            backHandlerHost = (FragmentSelector) getActivity();
            backHandlerHost.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    protected FragmentSelector backHandlerHost;

    public void selfOnActivityResult(int requestCode, int resultCode) {
        // Only request code 400 is handled; other codes are ignored. RESULT_OK reloads the list
        // from scratch while the activity is valid, and any other result, such as a cancel,
        // finishes the activity.
        if (requestCode == 400) {
            if(resultCode == Activity.RESULT_OK){
                if (isActivityValid()) {
                    knowledgeList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData();
                }
            }else{
                getActivity().finish();
            }
        }
    }


}
