/*
 * Feeds a two-level ExpandableListView from a tree of MyBook entries, nesting a further
 * ExpandableListView for any child that has children of its own, and filters the tree by text.
 * Every data accessor reads filteredBooks while a filter is active and books otherwise, so the
 * Filter from getFilter switches what all of them see by setting filteredBooks and calling
 * notifyDataSetChanged. Leaf rows get a download button that reports clicks to the
 * ParentDownloadFile given to setParentDownloadFile. Nested adapters forward their download
 * requests to that same callback, so it has to be set before any button is pressed.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;

import com.mivetro.R;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.listener.MyBooksItemClickListener;
import com.mivetro.listener.MyBooksItemLongClickListener;
import com.mivetro.model.MyBook;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParentExpandableAdapter extends AbstractExpandableAdapter implements Filterable {

    private Activity activity;
    private List<MyBook> books = null; // Из него вытаскиваются группы и подгруппы, если filteredBooks = null
    /**
     * Null means no filter is active; when set, it holds cloned subtrees built by the filter, so
     * changing it never touches books.
     */
    private List<MyBook> filteredBooks = null;
    /**
     * Created lazily on the first getFilter call and reused after that.
     */
    private Filter filter = null;
    /**
     * Passed on to the click listener of each nested list.
     */
    private int type;

    private String searchScopeId;
    private ParentDownloadFile parentDownloadFile;

    public ParentExpandableAdapter(Activity activity, List<MyBook> books, String searchScopeId, int type) {
        this.activity = activity;
        this.books = books;
        this.searchScopeId = searchScopeId;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        if (filteredBooks == null)
            return books.size();
        else
            return filteredBooks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Any failure, such as an out-of-range position or a group whose child list is null, is
        // logged and counted as zero children.
        try {
            if (filteredBooks == null) {
                return books.get(groupPosition).getChildren().size();
            } else {
                return filteredBooks.get(groupPosition).getChildren().size();
            }
        } catch (Exception e) {
            Utils.logException(e);
        }
        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions return a placeholder book instead of throwing, so getGroupView
        // and getChildView always receive a MyBook.
        try {
            if (filteredBooks == null) {
                return books.get(groupPosition);
            } else {
                return filteredBooks.get(groupPosition);
            }
        } catch (IndexOutOfBoundsException e) {
            return MyBook.createUnknownBook();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            if (filteredBooks == null) {
                return books.get(groupPosition).getChildren().get(childPosition);
            } else {
                return filteredBooks.get(groupPosition).getChildren().get(childPosition);
            }
        } catch (IndexOutOfBoundsException e) {
            return MyBook.createUnknownBook();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the hash of the book id string, which hasStableIds relies on; after a
        // logged failure the id is 0.
        try {
            if (filteredBooks == null) {
                return books.get(groupPosition).getId().hashCode();
            } else {
                return filteredBooks.get(groupPosition).getId().hashCode();
            }
        } catch (Exception e) {
            Utils.logException(e);
        }
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        try {
            if (filteredBooks == null) {
                return books.get(groupPosition).getChildren().get(childPosition).getId().hashCode();
            } else {
                return filteredBooks.get(groupPosition).getChildren().get(childPosition).getId().hashCode();
            }
        } catch (Exception e) {
            Utils.logException(e);
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final MyBook value = (MyBook) getGroup(groupPosition);

        // Group rows can reuse convertView because they always use the group layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.group, parent, false);
        }
        bindView(convertView, value, isExpanded, true, R.drawable.mybook_level1);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final MyBook value = (MyBook) getChild(groupPosition, childPosition);
        ExpandableListView superTreeView;
        // A child with its own children becomes a whole nested list, while a childless child
        // becomes a single row with a download button.
        if (value.getChildren() != null && value.getChildren().size() > 0) {
            // A new nested list and adapter are built on every call, and convertView is replaced
            // rather than reused.
            superTreeView = getExpandableListView();

            ChildExpandableAdapter childExpandableAdapter = new ChildExpandableAdapter(activity, value);
            superTreeView.setAdapter(childExpandableAdapter);
            superTreeView.setGroupIndicator(null);
            superTreeView.setChildDivider(activity.getResources().getDrawable(android.R.color.transparent));
            // The long-click listener gets whichever list is currently shown, filtered or not, so
            // the positions it resolves match the rows on screen.
            superTreeView.setOnItemLongClickListener(new MyBooksItemLongClickListener(activity, searchScopeId, superTreeView, filteredBooks == null ? books : filteredBooks, false));
            superTreeView.setOnChildClickListener(new MyBooksItemClickListener(activity, superTreeView, type));
            convertView = superTreeView;

            // While a filter is active, the nested list opens its first group so that the matching
            // entries are visible at once.
            if (filteredBooks != null) {
                superTreeView.expandGroup(0);
            }

            childExpandableAdapter.setDownloadFile(new ChildExpandableAdapter.DownloadFile() {
                @Override
                public void downloadFile(String bookId, int type) {
                    parentDownloadFile.parentDownloadFile(bookId, type);
                }
            });

        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Leaf rows are inflated fresh each time because convertView may be a nested list left
            // over from another position.
            convertView = inflater.inflate(R.layout.group, parent, false);


            Button download_Button = (Button) convertView.findViewById(R.id.mybook_download_ImageView);// 插入下载的按钮模式
            download_Button.setVisibility(View.VISIBLE);
            // A book already stored for offline reading gets a disabled gray button with the
            // downloaded label; the gray background is set only from API 16, where
            // View.setBackground exists.
            if (OfflineReadDBHelper.getInstance().exists(value.getId())) {
                download_Button.setEnabled(false);
                if(Build.VERSION.SDK_INT>=16) {
                    download_Button.setBackground(activity.getResources().getDrawable(R.drawable.button_gray));
                }
                download_Button.setTextColor(activity.getResources().getColor(R.color.gray));
                download_Button.setText("已下载");
            }


            download_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book type is mapped before it is reported: type 1 is sent as 0, and any
                    // other type is sent as 1.
                    parentDownloadFile.parentDownloadFile(value.getId(), value.getType() == 1 ? 0 : 1);
                }
            });

            bindView(convertView, value, false, false);
            setPadding(activity, convertView, 2);
        }
        return convertView;
    }

    private ExpandableListView getExpandableListView() {
        // Measuring with AT_MOST and a very large bound lets the nested list take the height of
        // all its rows rather than the height offered by the outer list.
        ExpandableListView superTreeView = new ExpandableListView(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Вложенный список разворачивается на всю высоту
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        return superTreeView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<MyBook> filteredBooks = null;
                    // A null or empty constraint leaves the result null, which publishResults also
                    // treats as no filter.
                    if (constraint != null && constraint.length() >= 1) {
                        // The list is built locally on the filter's worker thread and handed
                        // over through FilterResults.
                        filteredBooks = new ArrayList<MyBook>();
                        // Each root is cloned with an empty child list, and its children are added
                        // back only when they match; a root with no children, or a null child
                        // list, is never removed and stays in the result whatever the constraint.
                        for (MyBook root : books) {

                            MyBook rootCopy = root.clone();    // Клонирование объекта книги, а не хранение ссылки на входящий объект
                            rootCopy.setChildren(new ArrayList<MyBook>()); // Дочерние элементы копии заполняются заново
                            filteredBooks.add(rootCopy);
                            List<MyBook> firstLevelBooks = root.getChildren();
                            if (firstLevelBooks != null && firstLevelBooks.size() > 0) {
                                boolean firstLevelMatch = false;
                                for (MyBook rootChild : firstLevelBooks) {

                                    MyBook rootChildCopy = rootChild.clone();
                                    rootChildCopy.setChildren(new ArrayList<MyBook>());

                                    List<MyBook> secondLevelBooks = rootChild.getChildren();

                                    // Only the deepest level is matched: a first-level book with
                                    // children is kept only if one of its own children matches, a
                                    // first-level book without children is matched on its own
                                    // text, and root text is never checked.
                                    if (secondLevelBooks != null && secondLevelBooks.size() > 0) {

                                        rootCopy.getChildren().add(rootChildCopy);

                                        boolean secondLevelMatch = false;
                                        for (MyBook secondSubchild : secondLevelBooks) {

                                            // The match is a case-sensitive substring test; for
                                            // example, the constraint "Ch" matches "Chapter 2" but
                                            // not "chapter 2".
                                            if (secondSubchild.getText().contains(constraint)) {
                                                firstLevelMatch = secondLevelMatch = true;

                                                MyBook secondSubchildCopy = secondSubchild.clone();
                                                rootChildCopy.getChildren().add(secondSubchildCopy);
                                            }
                                        }

                                        // The copy was added before the loop and is taken back out
                                        // when none of its children matched.
                                        if (!secondLevelMatch) {
                                            rootCopy.getChildren().remove(rootChildCopy);
                                        }
                                    } else {

                                        if (rootChild.getText().contains(constraint)) {
                                            firstLevelMatch = true;
                                            rootCopy.getChildren().add(rootChildCopy);
                                        }
                                    }
                                }

                                // A root that has children is dropped when nothing under it
                                // matched.
                                if (!firstLevelMatch) {
                                    filteredBooks.remove(rootCopy);
                                }
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = filteredBooks;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResult) {
                    // An empty constraint clears the filter, so the accessors go back to reading
                    // books.
                    if (constraint == null || constraint.length() == 0) {
                        filteredBooks = null;
                    } else {
                        filteredBooks = (List<MyBook>) filterResult.values;
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return this.filter;
    }

    /**
     * This must be called before any download click, because both the leaf button and the nested
     * adapters call the callback without a null check.
     */
    public void setParentDownloadFile(ParentDownloadFile parentDownloadFile) {
        this.parentDownloadFile = parentDownloadFile;
    }

    public interface ParentDownloadFile {
        /**
         * Receives the book id and the mapped type when a download is requested at either level.
         */
        void parentDownloadFile(String id, int type);
    }
}
