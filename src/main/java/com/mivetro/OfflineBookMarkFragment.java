/*
 * Shows stored offline bookmarks as a pinned-section list in which each book is a header row
 * followed by its bookmark rows, and lets the user open or delete them. onActivityCreated reads
 * the open permission, loadData merges database rows by book id into bookMarks, initAdapter
 * flattens them into the adapter and wires taps, and initBackgroundTextView picks the list or the
 * empty-state text. setupUI must run before all of this because it binds the views those steps
 * touch. The context menu deletes rows from both the database and the adapter.
 */
package com.mivetro;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivetro.adapter2.OfflineBookMarkAdapter;
import com.mivetro.db.DBHelper;
import com.mivetro.model.OfflineBookMarkModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class OfflineBookMarkFragment extends NavBarFragment {

    @Bind(R.id.activity_chapters_progress)
    ProgressBar progressBar;
    @Bind(R.id.book_mark_ListView)
    PinnedSectionListView bookMark_ListView;
    @Bind(R.id.book_mark_backgroundText)
    TextView background_TextView;


    /**
     * Holds one entry per distinct book id, each with its bookmarks as children; loadData fills it
     * and initAdapter reads it.
     */
    private List<OfflineBookMarkModel> bookMarks = new ArrayList<>();
    private OfflineBookMarkAdapter adapter;

    /**
     * Set once in onActivityCreated; when false, a tap never opens anything and prompts for
     * membership instead.
     */
    private boolean canOpenBook = false;

    /**
     * Flattens bookMarks into header-then-children order: book A with a1, a2 and book B with b1
     * give A, a1, a2, B, b1. The click handler and the delete menu both read rows from this flat
     * list.
     */
    public void initAdapter(){
        adapter = new OfflineBookMarkAdapter(getActivity());
        List<OfflineBookMarkModel> ll = new ArrayList<>();

        for (OfflineBookMarkModel item : bookMarks) {
            // A book with no children is left out completely, so it never gets a header row.
            if (item.hasChildren()) {
                for (OfflineBookMarkModel child : item.getChildren()) {
                    // Children need a back link because a tap on one reads the book's type, id and
                    // name through getParent.
                    child.setParent(item);
                }
                ll.add(item);
                ll.addAll(item.getChildren());
            }
        }

        adapter.addAll(ll);

        // listen the empty events
        adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                // Repeats the initBackgroundTextView toggle on every change the adapter reports,
                // so removing the last row shows the background text.
                if (adapter.isEmpty()) {
                    background_TextView.setVisibility(View.VISIBLE);
                    bookMark_ListView.setVisibility(View.GONE);
                } else {
                    background_TextView.setVisibility(View.GONE);
                    bookMark_ListView.setVisibility(View.VISIBLE);
                }
            }

        });


        bookMark_ListView.setShadowVisible(false);
        bookMark_ListView.setAdapter(adapter);
        bookMark_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only child rows open: a header row has children and is ignored. A parent of type
                // 0 opens the book reader, type 1 opens the atlas, and any other type does
                // nothing.
                if(canOpenBook){
                    OfflineBookMarkModel item = (OfflineBookMarkModel)parent.getAdapter().getItem(position);
                    OfflineBookMarkModel parent2 = item.getParent();
                    if(item.hasChildren() == false){
                        if(parent2.getType() == 0){
                            showBook(item);
                        }else if(parent2.getType() == 1){
                            showAtlas(item);
                        }
                    }
                }else{
                    // Online, the code 7001 goes to Utils.statusValuesCode to handle; offline, a
                    // toast says the membership has expired and asks the user to connect and buy.
                    if(Utils.isNetworkAvailable(getActivity())){
                        Utils.statusValuesCode(getActivity(),7001,"");
                    }else {
                        Toast.makeText(getActivity(), "您的会员已过期,请联网购买", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

    }

    /**
     * Counts adapter rows, not books in bookMarks, so it runs after initAdapter. A book with no
     * children counts as empty.
     */
    public void initBackgroundTextView(){
        // A null adapter, meaning initAdapter has not run, also shows the background text.
        if(adapter != null && !adapter.isEmpty()){
            background_TextView.setVisibility(View.GONE);
            bookMark_ListView.setVisibility(View.VISIBLE);
        }else{
            background_TextView.setVisibility(View.VISIBLE);
            bookMark_ListView.setVisibility(View.GONE);
        }

    }

    /**
     * bookMarks is not cleared first. A database row whose id matches an existing entry adds its
     * children to that entry instead of becoming a new one. For example, rows 5:[x], 5:[y] and
     * 7:[z] give 5:[x, y] and 7:[z].
     */
    public void loadData() {
        //fetch all book mark
        List<OfflineBookMarkModel> bookMarks2 = DBHelper.getInstance().getAllBookMark();
        for (OfflineBookMarkModel item : bookMarks2) {
            // The first row is added as it is because there is nothing yet to match against.
            if (bookMarks.size() == 0) {
                bookMarks.add(item);
            } else {
                boolean hasBook = false;
                for (int i = 0; i < bookMarks.size(); i++) {
                    OfflineBookMarkModel item2 = bookMarks.get(i);
                    if (item.getId().equals(item2.getId())) {
                        item2.getChildren().addAll(item.getChildren());
                        hasBook = true;
                    }
                }
                if (hasBook == false) {
                    bookMarks.add(item);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The steps run in this order because initAdapter builds rows from the bookMarks that
        // loadData fills, and initBackgroundTextView needs the adapter.
        canOpenBook = Utils.isCanOpenBook(getActivity());
        loadData();
        initAdapter();

        initBackgroundTextView();

    }

    @Override
    protected View setupUI(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_offline_book_mark, null, false);
        setRootView(v);
        ButterKnife.bind(this, v);

        // Enables the long-press delete menu on the list; onDestroyView removes it again.
        registerForContextMenu(bookMark_ListView);

        return v;
    }

    @Override
    protected String getTitleText() {
        return "书签";
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // One item, group 0, id 0, labelled delete; onContextItemSelected acts only on id 0.
        menu.add(0, 0, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 0){
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // The row is found by casting info.id to int and passing it to adapter.getItem, so the
            // adapter's ids must match row positions.
            final OfflineBookMarkModel bookMark = (OfflineBookMarkModel) adapter.getItem((int) info.id);

            // A book header asks for confirmation and then deletes every bookmark stored under the
            // book id. A single bookmark is deleted at once with deleteBookItem.
            if(bookMark.hasChildren()){
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle("删除本书下所有书签?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除数据库
                        DBHelper.getInstance().deleteBookMark(bookMark.getId());
                        adapter.deleteItem(bookMark);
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
                //删除数据库
                DBHelper.getInstance().deleteBookItem(bookMark.getId());
                adapter.deleteItem(bookMark);
            }
            // Returning true consumes the selection; any other item id falls through to super.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        unregisterForContextMenu(bookMark_ListView);
        super.onDestroyView();
    }

    /**
     * Sends the bookmark's own id and text plus its parent book's name and id, so data must be a
     * child row with its parent set.
     */
    public void showBook(OfflineBookMarkModel data){
        OfflineBookMarkModel parent = data.getParent();
        Intent intent = new Intent(getActivity(), OfflineBookActivity.class);
        intent.putExtra("itemid",data.getId());
        intent.putExtra("bookname",parent.getText());
        intent.putExtra("bookid",parent.getId());
        intent.putExtra("itemcontent",data.getText());
        startActivity(intent);
    }

    public void showAtlas(OfflineBookMarkModel data){
        OfflineBookMarkModel parent = data.getParent();
        Intent intent = new Intent(getActivity(), OfflineAtlasActivity.class);
        // The atlas bookmark id must be a numeric string: "3" gives atlasStep 3, while a
        // non-numeric id makes Integer.valueOf throw NumberFormatException.
        int atlasStep = Integer.valueOf(data.getId());
        intent.putExtra("bookname",parent.getText());
        intent.putExtra("atlasStep",atlasStep);
        intent.putExtra("bookid",parent.getId());
        intent.putExtra("itemcontent",data.getText());
        startActivity(intent);
    }

}
