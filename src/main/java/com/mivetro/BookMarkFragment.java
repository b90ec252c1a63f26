/*
 * Shows the user's bookmarks as a list of section headers, each followed by its child entries,
 * fetched from RemoteApi and parsed with Gson. setupUI inflates the layout, binds the views and
 * registers the list for a context menu, and onActivityCreated starts loadData and then builds the
 * adapter. Taps on child entries open BookActivity or AtlasFullLookActivity with request 300. When
 * one of those returns RESULT_OK, onActivityResult clears the adapter and reloads, and
 * selfOnActivityResult does the same for request 400. Deleting an entry goes through the context
 * menu.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.FavoriteAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.BookMarkList;
import com.mivetro.model.StatusBookMarkList;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragment extends NavBarFragment {

    @Bind(R.id.activity_chapters_progress)
    ProgressBar progressBar;
    @Bind(R.id.book_mark_ListView)
    PinnedSectionListView bookMark_ListView;
    @Bind(R.id.book_mark_backgroundText)
    TextView background_TextView;

    /**
     * Holds the flattened header-and-child rows; created in onActivityCreated and filled by
     * loadData's response.
     */
    private FavoriteAdapter adapter;
    /**
     * Set in onAttach; the fragment registers itself with it as the selected fragment.
     */
    protected FragmentSelector hostActivity;

    @Override
    protected void navigateBack() {
        // Sets RESULT_OK on the host activity before the base class navigates back.
        getActivity().setResult(Activity.RESULT_OK);
        super.navigateBack();
    }

    @Override
    protected String getTitleText() {
        return "我的书签";
    }

    /**
     * Shows the progress bar and requests the bookmark list; the listener parses the reply and
     * fills the adapter, and the progress bar is hidden at the end of the listener whatever the
     * outcome.
     */
    public void loadData() {
        final Response.ErrorListener errorListener = createErrorListener(progressBar);
        progressBar.setVisibility(View.VISIBLE);

        RemoteApi.getInstance().getBookMarkList(getActivity(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseText) {
                        // Parsing only happens when the reply text is non-empty and
                        // isActivityValid() holds; otherwise the listener only hides the progress
                        // bar.
                        if (Utils.notEmpty(responseText) && isActivityValid()) {
                            StatusBookMarkList result = new Gson().fromJson(responseText, StatusBookMarkList.class);
                            // Any status code other than 7000 is passed, with the reply's message,
                            // to Utils.statusValuesCode instead of being shown.
                            if (result.getStatusCode() == 7000) {
                                final List<BookMarkList> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    if (null != background_TextView) {
                                        background_TextView.setVisibility(View.GONE);
                                    }

                                    // If the adapter has not been created yet, the parsed data is
                                    // not added to it.
                                    if (adapter != null) {
                                        List<Object> mData = new ArrayList<>();
                                        // Flattens the tree into rows: only entries that have
                                        // children are kept, each followed by its children, so
                                        // [A(a1, a2), B(no children)] becomes [A, a1, a2] and B is
                                        // dropped.
                                        for (BookMarkList aBookMark : data) {
                                            if (aBookMark.hasChildren()) {
                                                for (BookMarkList aChild : aBookMark.getChildren()) {
                                                    // The parent link is what showBook and showAtlas
                                                    // read to get the book id.
                                                    aChild.setParent(aBookMark);
                                                }
                                                mData.add(aBookMark);
                                                mData.addAll(aBookMark.getChildren());
                                            }
                                        }

                                        adapter.addAll(mData);
                                    }
                                } else {
                                    // An empty or missing data list shows the background text
                                    // instead.
                                    if (null != background_TextView) {
                                        background_TextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Utils.statusValuesCode(getActivity(), result.getStatusCode(), result.getMsg());
                            }
                        }

                        // The null check covers views that have already been cleared when the
                        // reply arrives.
                        if (null != progressBar) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loadData runs before the adapter below is assigned; the adapter null check in its
        // listener covers that order.
        loadData();

        adapter = new FavoriteAdapter(getActivity());
        // After each data change, the background text shows when the adapter is empty and the list
        // shows otherwise.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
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
                // Only rows without children open anything: type 0 opens the book, type 1 opens
                // the atlas, and any other type is ignored.
                BookMarkList oneItem = (BookMarkList) parent.getAdapter().getItem(position);
                if (!oneItem.hasChildren()) {
                    if (oneItem.getType() == 0) {
                        showBook(oneItem);
                    } else if (oneItem.getType() == 1) {
                        showAtlas(oneItem);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Request 300 is the code showBook and showAtlas use; only RESULT_OK triggers the
        // clear-and-reload.
        if (request == 300) {
            if (result == Activity.RESULT_OK) {
                adapter.clearData();
                loadData();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement FragmentSelector.
        if (getActivity() instanceof FragmentSelector) {
            hostActivity = (FragmentSelector) getActivity();
            hostActivity.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item id 0 is the single entry added in onCreateContextMenu.
        if (item.getItemId() == 0) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            // The clicked row's id is cast to int and used as the adapter position.
            final BookMarkList bookMark = (BookMarkList) adapter.getItem((int) menuInfo.id);
            // Header rows, which have children, ask for confirmation before deletion; a child row
            // is deleted at once.
            if (bookMark.hasChildren()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("确定删除书签?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
            } else {
                adapter.deleteItem(bookMark);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds one item in group 0 with item id 0 and order 0; onContextItemSelected handles it.
        menu.add(0, 0, 0, "删除");
    }

    @Override
    public void onDestroyView() {
        // Undoes the registerForContextMenu call made in setupUI.
        unregisterForContextMenu(bookMark_ListView);
        super.onDestroyView();
    }

    public void selfOnActivityResult(int request, int result) {
        // Acts only while isActivityValid() holds; request 400 reloads on RESULT_OK and otherwise
        // finishes the host activity, and other request codes are ignored.
        if (isActivityValid()) {
            switch (request) {
                case 400:
                    if (result == Activity.RESULT_OK) {
                        adapter.clearData();
                        loadData();
                    } else {
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before registerForContextMenu, since bookMark_ListView is null
        // until it is bound.
        View rootView = inflater.inflate(R.layout.activity_book_mark, null, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);

        registerForContextMenu(bookMark_ListView);

        return rootView;
    }

    public void showAtlas(BookMarkList item) {
        // The parent header's id goes out as "bookid" and the entry's own id and text go out as
        // the atlas extras.
        BookMarkList parentItem = item.getParent();
        Intent intent = new Intent(getActivity(), AtlasFullLookActivity.class);
        intent.putExtra("bookid", parentItem.getId());
        intent.putExtra("atlasItemId", item.getId());
        intent.putExtra("atlasName", item.getText());
        startActivityForResult(intent, 300);
    }

    public void showBook(BookMarkList item) {
        BookMarkList parentItem = item.getParent();
        // A child without a parent link opens nothing.
        if (null != parentItem) {
            Intent intent = new Intent(getActivity(), BookActivity.class);
            intent.putExtra("bookid", parentItem.getId());
            intent.putExtra("itemid", item.getId());
            intent.putExtra("bookname", item.getText());
            startActivityForResult(intent, 300);
        }
    }
}
