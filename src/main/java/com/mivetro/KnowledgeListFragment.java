/*
 * Shows the catalogue of one knowledge point, named by the "knowledgeWord" intent extra, as a
 * flattened list of section headers and their children. onActivityCreated runs initView before
 * loadData, so the adapter exists when the server response arrives. The intent extra acts as
 * shared state: loadData, knowledgeRead and the rename dialog all read it, and a successful rename
 * writes the new name back. List taps open a child item, long-presses delete an entry, the nav-bar
 * button renames the knowledge point, and the read button opens a comparison view once data has
 * loaded.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.FavoriteAdapter2;
import com.mivetro.model.Favorite;
import com.mivetro.model.KnowledgeMeDetailModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeListFragment extends NavBarFragment{

    @Bind(R.id.knowledge_list)
    public PinnedSectionListView mListView;
    /**
     * Set only by a successful loadData response; until then knowledgeRead does nothing.
     */
    KnowledgeMeDetailModel statusNoteListModel;

    private FavoriteAdapter2 adapter;

    public void initView(){
        String word = getIntent().getStringExtra("knowledgeWord");
        setTitle(word);
        adapter = new FavoriteAdapter2(getActivity());
        adapter.setWord(word);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
            }
        });

        // The adapter is built before loadData runs, so the response can fill it.
        mListView.setShadowVisible(false);
        mListView.setAdapter(adapter);
        // Each long-press logs a statistic and shows a delete menu anchored on the pressed row.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,final View view,final int position, long id) {
                Utils.addStatistics("zsd-rename", null);
                KitUtils.showPopupMenu(getActivity(), view, R.menu.menu_delete, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final Favorite fav = (Favorite) adapter.getItem(position);
                        // An entry with children asks for confirmation before deletion; a
                        // childless entry is deleted at once.
                        if (fav.hasChildren()){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("确定删除知识点下的所有条文?");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    adapter.deleteItem(fav);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        }else{
                            adapter.deleteItem(fav);
                        }
                        return true;
                    }
                });
                // Returning true consumes the long-press so onItemClick does not also fire.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Favorite item = (Favorite) parent.getAdapter().getItem(position);
                // Headers and children both reach showKnowledge, which ignores entries without a
                // parent.
                showKnowledge(item);
            }
        });
    }


    @Override
    protected void onNavBarReady() {
        // The nav bar's right-hand text view becomes the rename button.
        TextView btn = (TextView)getViewById(R.id.action_bar_right);
        btn.setText("改名");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText editText = new EditText(getActivity());
                editText.setFocusable(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("修改名称").setView(editText);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String newName = editText.getText().toString();
                        // Read at confirm time, so after an earlier rename this is the latest name
                        // rather than the one the screen opened with.
                        final String fromName = getIntent().getStringExtra("knowledgeWord");
                        // An empty name only shows a toast and sends no request.
                        if (Utils.notEmpty(newName)){
                            ServiceBroker.getInstance().changeKnowledgeName(getActivity(), newName, fromName, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (isActivityAndResponseValid(response)){

                                        StatusValueModel model = new Gson().fromJson(response, StatusValueModel.class);
                                        // Only status 7000 takes the success branch; any other
                                        // code goes with its message to Utils.statusValuesCode.
                                        if (model.getStatusCode() == 7000){
                                            setTitle(newName);
                                            // Writing the new name back keeps later renames,
                                            // loadData and knowledgeRead in step with the server.
                                            getIntent().putExtra("knowledgeWord", newName);
                                            adapter.setWord(newName);
                                            // RESULT_OK lets the launching activity see that the
                                            // name changed.
                                            getActivity().setResult(Activity.RESULT_OK);
                                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();

                                        }else {
                                            Utils.statusValuesCode(getActivity(),model.getStatusCode(),model.getMsg());
                                        }
                                    }
                                }
                            }, errorListener);
                        }else{
                            Toast.makeText(getActivity(), "名称不可为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @OnClick(R.id.knowledge_read_Button)
    public void knowledgeRead(){

        // Before a successful load, or after a failed one, the button does nothing.
        if (statusNoteListModel != null){
            Utils.addStatistics("zsd-expand", null);
            Intent intent = new Intent(getActivity(),ContrastItemActivity.class);
            intent.putExtra("query",getIntent().getStringExtra("knowledgeWord"));
            // The id comes from the loaded data, so it always matches the last successful loadData
            // response.
            intent.putExtra("knowledgeId",statusNoteListModel.getData().getKnowledgeId());
            intent.putExtra("showAddKnowledge",true);
            startActivity(intent);
        }
    }


    /**
     * Requests the knowledge point's catalogue and feeds the adapter a flat list in which each
     * header is followed by its children.
     */
    public void loadData(){

        String word = getIntent().getStringExtra("knowledgeWord");
        // With a null or empty word, no request is made and the list stays empty.
        if (Utils.notEmpty(word)){
            ServiceBroker.getInstance().getKnowledgeWord(getActivity(), word,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Responses that arrive after the activity is no longer valid are
                            // dropped without touching the UI.
                            if (isActivityValid()){
                                if (Utils.notEmpty(response)){
                                    KnowledgeMeDetailModel model = new Gson().fromJson(response,KnowledgeMeDetailModel.class);
                                    if (model.getStatusCode() == 7000){
                                        statusNoteListModel = model;
                                        List<Favorite> catalog = statusNoteListModel.getData().getCatalogue();
                                        // A null or empty catalogue keeps the model but adds
                                        // nothing to the list.
                                        if (catalog != null && catalog.size()>0){
                                            // If the adapter were null the model would still be
                                            // kept, and the read button would work while the list
                                            // stayed empty.
                                            if (adapter !=null){
                                                List<Favorite> items = new ArrayList<Favorite>();

                                                // Only entries with children are kept. For example,
                                                // catalogue [A(a1, a2), B(no children)] becomes [A,
                                                // a1, a2].
                                                for (Favorite item:catalog){

                                                    if (item.hasChildren()){
                                                        List<Favorite> hasChildren = item.getChildren();
                                                        for (Favorite foo:hasChildren){
                                                            // The parent link is what showKnowledge uses to
                                                            // supply the book id.
                                                            foo.setParent(item);
                                                        }
                                                        items.add(item);
                                                        items.addAll(item.getChildren());
                                                    }
                                                }
                                                adapter.addAll(items);
                                            }
                                        }
                                    }else{
                                        Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                                    }
                                }
                            }
                        }
                    },errorListener
            );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // initView must run before loadData: it creates the adapter that the load callback fills.
        initView();
        loadData();
    }

    /**
     * Only children carry a parent (set in loadData), so tapping a header starts nothing. A child
     * opens ItemActivity with its parent's id as bookid and its own id as itemid.
     */
    protected void showKnowledge(Favorite articleItem){
        Favorite parent = articleItem.getParent();
        if (parent != null){
            Intent intent = new Intent(getActivity(), ItemActivity.class);
            intent.putExtra("bookid",parent.getId());
            intent.putExtra("itemid",articleItem.getId());
            startActivity(intent);
        }
    }


    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind follows setRootView and fills mListView and the read-button click from
        // this layout.
        View view = inflater.inflate(R.layout.activity_knowledge_list,null,false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        // The action bar uses a text-button layout; onNavBarReady looks up action_bar_right in it.
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected String getTitleText() {
        // initView replaces this title with the knowledge word.
        return "知识点列表";
    }


}
