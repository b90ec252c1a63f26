/*
 * Shows the user's notes grouped by book in a pinned-section list, or a fallback layout when there
 * are none. setupUI inflates and binds the views, and onActivityCreated then builds the adapter
 * and requests all notes from RemoteApi. The response is flattened into book headers, each
 * followed by its notes. Tapping a note opens ItemActivity with its book and item ids. onAttach
 * requires the host to be a FragmentSelector and registers this fragment with it.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mivetro.adapter2.NoteListAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.NoteListModel;
import com.mivetro.model.StatusNoteModel;
import com.mivetro.utils.Utils;
import com.mivetro.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NoteListFragment extends NavBarFragment {
    @Bind(R.id.note_ListView)
    PinnedSectionListView mListView;

    @Bind(R.id.note_LinearLayout)
    LinearLayout default_Linear;

    private NoteListAdapter adapter;

    protected FragmentSelector backHandler;

    public void initView(){
        adapter = new NoteListAdapter(getActivity());

        // Whenever the adapter reports a change and holds no rows, the fallback layout is shown in
        // place of the list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if(adapter.isEmpty()){
                    default_Linear.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        mListView.setShadowVisible(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                // Book header rows are NoteListModel objects and are ignored; only note rows open
                // an item.
                if(obj instanceof  NoteListModel.NotesEntity){
                    NoteListModel.NotesEntity model = (NoteListModel.NotesEntity) parent.getAdapter().getItem(position);
                    if(model!=null)
                        openItem(model);
                }
            }
        });
    }
    public void loadData(){
        RemoteApi.getInstance().getAllNote(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (isActivityAndResponseValid(result)) {
                    StatusNoteModel model = new Gson().fromJson(result, StatusNoteModel.class);
                    if (model != null) {
                        // The notes are rendered only when the status code equals 7000; any other
                        // code goes with its message to Utils.statusValuesCode.
                        if (model.getStatusCode() == 7000) {
                            List<NoteListModel> lists = model.getData();
                            if (lists != null && lists.size() > 0) {
                                if (adapter != null) {
                                    // section headers followed by their notes
                                    List<Object> items = new ArrayList<Object>();
                                    // Example: book A with notes a1 and a2 and book B with b1 give
                                    // A, a1, a2, B, b1. A book whose notes are null is left out,
                                    // header included.
                                    for(NoteListModel item:lists){
                                        if(item.getNotes()!=null)
                                        {
                                            for (NoteListModel.NotesEntity notes : item.getNotes()) {
                                                // This parent link is how openItem later finds the
                                                // book id of a tapped note.
                                                notes.setParent(item);
                                            }
                                            items.add(item);
                                            items.addAll(item.getNotes());
                                        }
                                    }
                                    adapter.addAll(items);
                                }
                            }else{
                                // A null or empty list shows the fallback; the null checks cover
                                // views already released by unbind.
                                if(default_Linear!=null)
                                    default_Linear.setVisibility(View.VISIBLE);
                                if(mListView!=null)
                                    mListView.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg(),false);
                        }
                    }
                }
            }

        }, BaseFragment.errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so that the adapter exists before the response arrives.
        initView();

        loadData();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentSelector makes attaching throw a
        // ClassCastException.
        if (getActivity() instanceof FragmentSelector) {
            backHandler = (FragmentSelector) getActivity();
            backHandler.setSelectedFragment(this);
        } else {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
    }

    public void openItem(NoteListModel.NotesEntity notes) {
        NoteListModel book = notes.getParent();
        // A note without a parent book opens nothing.
        if (book != null) {
            Intent intent = new Intent(getActivity(), ItemActivity.class);
            intent.putExtra("bookid", book.getBookId());
            intent.putExtra("itemid", notes.getItemId());
            startActivity(intent);
        }
    }
    /**
     * Not a framework override. For request code 400, RESULT_OK reloads the notes and any other
     * result finishes the host; other request codes are ignored.
     */
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if(isActivityValid()) {
            switch (requestCode) {
                case 400:
                    if (resultCode == Activity.RESULT_OK)
                        loadData();
                    else
                        getActivity().finish();
                    break;
            }
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_note, null, false);
        setRootView(view);
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    protected String getTitleText() {
        // Fixed title string for the navigation bar.
        return "\u7b14\u8bb0\u5217\u8868";
    }

}
