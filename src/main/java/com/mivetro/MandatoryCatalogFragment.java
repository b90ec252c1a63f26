/*
 * Shows the chapter tree of one mandatory book and sends a tapped leaf chapter either back to the
 * caller or on to MandatoryHtmlActivity. onAttach registers the fragment with its host and setupUI
 * binds the views. onActivityCreated reads the book id from the Intent before loadData requests
 * the chapters, so the id is set first. The response becomes a BookChapter whose catalogue is
 * mirrored into TreeNode objects and drawn by AndroidTreeView inside chapterList.
 * selfOnActivityResult, called by the host activity, either reloads the data or closes the screen.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.BookChapter;
import com.mivetro.model.Chapter;
import com.mivetro.model.ChapterStatusModel;
import com.mivetro.model.IChapter;
import com.mivetro.utils.Utils;
import com.mivetro.widget.ChapterHolder;

public class MandatoryCatalogFragment extends NavBarFragment {

    /**
     * Holds the last loaded book. The click listener uses its catalogue as the parent of top-level
     * chapters.
     */
    private BookChapter bookData;
    private String bookId;
    protected FragmentSelector host;
    @Bind(R.id.activity_mandatory_name)
    TextView bookTv;
    @Bind(R.id.activity_mandatory_list)
    LinearLayout chapterList;

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.activity_mandatory_catalog, null, false);
        setRootView(result);
        ButterKnife.bind(this, result);
        return result;
    }

    public void initView() {
        Intent intent = getIntent();
        // Set by MandatoryBookFragment under this key. It is null if the extra is absent and goes
        // into the chapters request unchanged.
        bookId = intent.getStringExtra("mandatoryBookId");
    }

    public void loadData() {
        RemoteApi.getInstance().getMandatoryBooksChapters(getActivity(), bookId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                ChapterStatusModel model = new Gson().fromJson(response, ChapterStatusModel.class);
                if (model.getStatusCode() == 7000) {
                    bookData = model.getData();
                    Chapter cata = bookData.getCatalogue();
                    if (cata != null && bookTv != null) {
                        bookTv.setText(cata.getText());
                    }
                    // rootDir stays null when the catalogue is missing, which leads to the error
                    // toast below instead of an empty tree.
                    TreeNode rootDir = null;
                    if (cata != null) {
                        rootDir = buildTree(cata);
                    }
                    // Checked again here because the steps below need the activity for the toast
                    // and the tree view.
                    if (!isActivityValid()) {
                        return;
                    }
                    if (rootDir == null) {
                        Toast.makeText(getActivity(), "非常抱歉，从服务器端获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    AndroidTreeView tView = new AndroidTreeView(getActivity(), rootDir);
                    tView.setDefaultViewHolder(ChapterHolder.class);
                    tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            if (value instanceof IChapter) {
                                IChapter chapter = (IChapter) value;
                                // A chapter with null or empty children is a leaf and opens
                                // content. A chapter with children only updates its indicator
                                // icon.
                                if (chapter.getChildren() == null || chapter.getChildren().size() == 0) {
                                    String itemId = chapter.getId();
                                    final TreeNode parent = node.getParent();
                                    Object value1 = parent.getValue();
                                    // A top-level chapter's parent is the tree root, which holds
                                    // no IChapter value, so the book catalogue's id is used as the
                                    // parent id.
                                    IChapter parentChapter = value1 instanceof IChapter ? (IChapter) value1 : bookData.getCatalogue();
                                    String parentId = parentChapter.getId();
                                    // With needFinish set, the caller gets itemid and bookid back
                                    // as an OK result and this screen closes. Otherwise the html
                                    // screen opens with the book id, book name and both ids.
                                    if (getIntent().getBooleanExtra("needFinish", false)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("itemid", itemId);
                                        intent.putExtra("bookid", parentId);
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                    } else {
                                        Intent intent = new Intent(getActivity(), MandatoryHtmlActivity.class);
                                        intent.putExtra("mandatoryBookId", bookId);
                                        intent.putExtra("bookid", parentId);
                                        intent.putExtra("bookname", bookTv.getText());
                                        intent.putExtra("itemid", itemId);
                                        startActivity(intent);
                                    }
                                } else {
                                    View view = node.getViewHolder().getNodeView();
                                    ImageView imageView = (ImageView) view.findViewById(R.id.chapter_grp_indicator);
                                    if (imageView != null) {
                                        // A node that is not expanded when the listener runs gets
                                        // chapter_collapse, and an expanded one gets
                                        // chapter_expanded.
                                        if (!node.isExpanded()) {
                                            imageView.setImageResource(R.drawable.chapter_collapse);
                                        } else {
                                            imageView.setImageResource(R.drawable.chapter_expanded);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    if (chapterList != null) {
                        View view = tView.getView();
                        // Old views are removed first, so a reload from selfOnActivityResult
                        // replaces the tree instead of adding a second one.
                        chapterList.removeAllViews();
                        chapterList.addView(view);
                    }
                } else {
                    Utils.statusValuesCode(getActivity(), model.getStatusCode(), model.getMsg());
                }
            }
        }, errorListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }


    @Override
    protected String getTitleText() {
        return "目录";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast only when it implements FragmentSelector. It is then given this
        // fragment so it can forward activity results.
        if (getActivity() instanceof FragmentSelector) {
            host = (FragmentSelector) getActivity();
        }
        host.setSelectedFragment(this);
    }

    public void selfOnActivityResult(int requestCode, int resultCode) {
        if (!isActivityValid()){
            return;
        }
        // Only request code 400 is handled. A non-OK result closes the screen, and an OK result
        // reloads the chapters for the same bookId.
        switch (requestCode) {
            case 400:
                if (resultCode != Activity.RESULT_OK) {
                    getActivity().finish();
                } else {
                    loadData();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The returned root carries no chapter itself. rootChapter's children become its top-level
     * nodes, so the catalogue is shown only in bookTv.
     */
    private TreeNode buildTree(IChapter rootChapter) {
        TreeNode root = TreeNode.root();
        addChildNodes(root, rootChapter);
        return root;
    }

    // Recursively mirrors the chapter hierarchy into tree nodes.
    private void addChildNodes(TreeNode root, IChapter chapter) {
        // Null or empty children end the recursion. Child order is kept, and the recursion goes as
        // deep as the chapters are nested.
        if (chapter.getChildren() != null) {
            for (IChapter subChapter : chapter.getChildren()) {
                TreeNode childNode = new TreeNode(subChapter);
                root.addChild(childNode);
                addChildNodes(childNode, subChapter);
            }
        }
    }
}
