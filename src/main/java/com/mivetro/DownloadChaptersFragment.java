/*
 * Shows the table of contents of an offline book as an expandable tree. It reads the book id, book
 * type and book name from the host activity's intent. It then queries OfflineReadDBHelper on a
 * background thread: plain chapters when the type is 0, atlas chapters otherwise. It turns the
 * result into TreeNode objects and shows them in an AndroidTreeView placed in chapterList. Tapping
 * a leaf opens OfflineBookActivity or OfflineAtlasActivity, and tapping a group swaps its
 * indicator icon. setupUI must bind the views before onActivityCreated reads them.
 */
package com.mivetro;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.IChapter;
import com.mivetro.widget.ChapterHolder;

public class DownloadChaptersFragment extends NavBarFragment {
    /**
     * Request code used when a leaf chapter opens one of the reader activities.
     */
    private static final int REQUEST_CODE = 100;
    @Bind(R.id.activity_chapters_name)
    TextView bookName_TextView;

    @Bind(R.id.activity_chapters_list)
    LinearLayout chapterList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String bookid = getActivityIntent().getStringExtra("bookid");
        // A missing bookType extra yields 0, which selects the plain-book path in both the query
        // and the click handler.
        final int bookType = getActivityIntent().getIntExtra("bookType", 0);
        this.bookName_TextView.setText(getActivityIntent().getStringExtra("bookname"));
        // onPreExecute shows the progress dialog on the main thread. doInBackground runs the
        // database query on the pool. onPostExecute returns to the main thread to build and attach
        // the tree.
        new AsyncTask<String, Integer, IChapter>() {
            @Override
            protected void onPostExecute(IChapter chapter) {
                // Closing the dialog first means it disappears on every outcome, including the
                // early returns below.
                closeProgressBar();
                // root stays null when the query returned null, and that case is reported as a
                // failure below.
                TreeNode root = null;
                if(chapter!=null)
                    root = buildTree(chapter);
                // Stops before touching views or showing a toast whenever isActivityValid reports
                // false.
                if(!isActivityValid())
                    return;
                if(root==null){
                    Toast.makeText(getActivity(),"非常抱歉，从服务器端获取数据失败，请稍后重试",Toast.LENGTH_LONG).show();
                    return;
                }
                AndroidTreeView treeView = new AndroidTreeView(getActivity(), root);
                treeView.setDefaultViewHolder(ChapterHolder.class);
                final String finalBookId  = bookid;
                treeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
                    @Override
                    public void onClick(TreeNode node, Object value) {
                        // value is the IChapter that addChildNodes stored in this node.
                        if(value instanceof IChapter){
                            IChapter chapter = (IChapter)value;
                            // A chapter with null or empty children counts as a leaf and opens a
                            // reader; any other chapter is a group.
                            if(chapter.getChildren()==null||chapter.getChildren().size()==0) {
                                String itemId = chapter.getId();
                                String itemcontent = chapter.getName();
                                Intent intent = null;
                                if(bookType==0) {
                                    intent = new Intent(getActivity(), OfflineBookActivity.class);
                                    intent.putExtra("itemid", itemId);
                                    intent.putExtra("bookname", bookName_TextView.getText().toString());
                                    intent.putExtra("bookid", finalBookId);
                                }
                                else {
                                    intent = new Intent(getActivity(), OfflineAtlasActivity.class);
                                    // Atlas chapter ids must be decimal integer strings, because
                                    // the id is parsed as the step number; for example "12" gives
                                    // atlasStep 12.
                                    int atlasStep = Integer.valueOf(chapter.getId());
                                    intent.putExtra("bookname", bookName_TextView.getText());
                                    intent.putExtra("atlasStep", atlasStep);
                                    intent.putExtra("bookid", finalBookId);
                                    intent.putExtra("itemcontent", itemcontent);
                                }
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                            else {
                                // For group nodes only the icon changes here, and it is chosen
                                // from the node's current isExpanded state; the null check covers
                                // holder layouts that lack the indicator.
                                ImageView indicator =(ImageView)node.getViewHolder().getNodeView().findViewById(R.id.chapter_grp_indicator);
                                if(indicator!=null) {
                                    if (!node.isExpanded())
                                        indicator.setImageResource(R.drawable.chapter_collapse);
                                    else
                                        indicator.setImageResource(R.drawable.chapter_expanded);
                                }
                            }
                        }
                    }
                });
                // The tree view is attached only when the bound container field is non-null.
                LinearLayout view = chapterList;
                if(view!=null)
                    view.addView(treeView.getView());
            }

            @Override
            protected void onPreExecute() {
                showProgressDialog("离线阅读", "加载中。。。");
            }

            @Override
            protected IChapter doInBackground(String... bookids) {
                IChapter retVal = null;
                if(bookType==0)
                    retVal = OfflineReadDBHelper.getInstance().getChapters(bookids[0]);
                else
                    retVal = OfflineReadDBHelper.getInstance().getAtlasChapters(bookids[0]);
                return retVal;
            }
        }.executeOnExecutor(AppConstants.cachedThreadPool, bookid);
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // setRootView and ButterKnife.bind run here, so bookName_TextView and chapterList are set
        // before onActivityCreated uses them.
        View retVal = inflater.inflate(R.layout.activity_download_chapters, null, false);
        setRootView(retVal);
        ButterKnife.bind(this, retVal);
        return retVal;
    }
    /**
     * The returned IChapter acts only as a container: its children become the top-level nodes
     * under the synthetic TreeNode.root(), and the chapter itself gets no node.
     */
    private TreeNode buildTree(IChapter chapter){
        TreeNode root = TreeNode.root();
        addChildNodes(root, chapter);
        return root;
    }

    /**
     * Depth-first recursion mirrors the chapter hierarchy one TreeNode per IChapter, so the
     * recursion depth equals the chapter nesting depth; null children end a branch.
     */
    private void addChildNodes(TreeNode parentNode, IChapter chapter){
        if(chapter.getChildren()!=null) {
            for (IChapter _chapter : chapter.getChildren()) {
                TreeNode node = new TreeNode(_chapter);
                parentNode.addChild(node);
                addChildNodes(node, _chapter);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "目录";
    }

}
