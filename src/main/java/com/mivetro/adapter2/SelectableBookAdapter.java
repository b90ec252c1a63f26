/*
 * Lists books either as search hits with check boxes or as plain scopes, depending on
 * showCheckbox, and tracks selected book ids in selectedBooks. addScope and removeScope change
 * that map and invalidate the list. bindView checks a row's box when its book id is a key in the
 * map. The filter searches allScopes, a copy of the constructor's items, by substring of the scope
 * text, and replaces the visible items with the matches. showCheckbox and showArrowRight are read
 * on each bind.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.Scope;
import com.mivetro.model.StatusSearchAuto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableBookAdapter<T> extends ArrayAdapter<T> {

    private Filter filter;
    /**
     * Decides how items are read: true treats each item as a search hit with a source entity, and
     * false treats it as a Scope. It also chooses the row layout.
     */
    private boolean showCheckbox = true;

    /**
     * Maps book id to book type for every book added through addScope. Keys are unique, so adding
     * the same id twice keeps one entry with the latest type.
     */
    Map<String, Integer> selectedBooks = new HashMap<String, Integer>();
    LayoutInflater inflater;
    List<T> allScopes = new ArrayList<T>();

    private boolean showArrowRight = false;

    public SelectableBookAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        allScopes.addAll(objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Invalidating makes every row bind again, so the check boxes reflect the updated map.
     */
    public void addScope(StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity book) {
        selectedBooks.put(book.getBookid(), book.getBooktype());
        this.notifyDataSetInvalidated();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                private Object lock = new Object();

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<Scope> list;
                    FilterResults results = new FilterResults();
                    // do your filtering here and set the values for the following fields in the filter result
                    // 如果constraint为空表示需要恢复成原始数组数据
                    if (constraint != null && constraint.length() != 0) {
                        synchronized (lock) {
                            list = new ArrayList(allScopes);
                        }

                        int listSize = list.size();
                        ArrayList<Scope> newValues = new ArrayList<Scope>();
                        for (int i = 0; i < listSize; i++) {
                            Scope book = list.get(i);
                            // Case-sensitive substring match on the scope text; a null or empty
                            // query goes to the else branch and returns all of allScopes.
                            if (book.text.contains(constraint)) {
                                newValues.add(book);
                            }
                        }
                        results.values = newValues;
                        results.count = newValues.size();
                    } else {
                        synchronized (lock) {
                            list = new ArrayList(allScopes);
                        }
                        results.values = list;
                        results.count = list.size();
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The visible list is replaced while allScopes stays unchanged, so later
                    // queries still search the full set.
                    clear();
                    addAll((Collection<? extends T>) results.values);

                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;

    }

    /**
     * Returns the map itself, not a copy, so callers see the live selection and can change it.
     */
    public Map<String, Integer> getSelectedBooks() {
        return selectedBooks;
    }

    public void removeScope(StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity book) {
        selectedBooks.remove(book.getBookid());
        this.notifyDataSetInvalidated();
    }

    public void setShowArrowRight(boolean showarrow) {
        this.showArrowRight = showarrow;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    private View bindView(int position, View view, ViewGroup parent) {
        StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity bookFilter = null;
        Scope scope = null;
        if (showCheckbox) {
            bookFilter = (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity) getItem(position);
        } else {
            scope = (Scope) getItem(position);
        }
        // The check box found below is used without a null check in both modes, so both layouts
        // need a child_cb view.
        int resId = this.showCheckbox ? R.layout.search_bookadapter_item : R.layout.child;

        if (view == null) {
            view = inflater.inflate(resId, parent, false);
        }
        if (showCheckbox) {
            ImageView img_booktype = view.findViewById(R.id.child_imageview);
            if (img_booktype != null) {
                // Book type 0 shows the chapter icon and type 1 the atlas icon; other types leave
                // the image as it is. The null check allows a layout without the image view.
                if (bookFilter.get_source().getBooktype() == 0) {
                    img_booktype.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
                } else if (bookFilter.get_source().getBooktype() == 1) {
                    img_booktype.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
                }
            }

        }
        CheckBox cb = view.findViewById(R.id.child_cb);
        if (showCheckbox) {
            cb.setVisibility(View.VISIBLE);
            cb.setFocusable(false);
            cb.setFocusableInTouchMode(false);
            // The box is checked when the hit's book id is a selected key: for example, after
            // addScope with book id "b7", every row for "b7" shows checked.
            if (bookFilter != null)
                cb.setChecked(selectedBooks.containsKey(bookFilter.get_source().getBookid()));

        } else {
            if (scope != null) {
                // In scope mode the box is still set from the map, but it is then hidden with
                // GONE.
                cb.setChecked(selectedBooks.containsKey(scope.id));
            }
            cb.setVisibility(View.GONE);
        }

        ImageView arrow = view.findViewById(R.id.indicator);
        // The arrow is optional in the layout, and when present it is shown only while
        // showArrowRight is true.
        if (arrow != null) {
            if (showArrowRight) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }
        TextView textView = (TextView) view.findViewById(R.id.name);
        // A view without the name TextView is replaced by a fresh inflation of the current layout,
        // the name view is looked up again, and this new view is the one returned.
        if (textView == null) {
            view = inflater.inflate(resId, parent, false);
            textView = (TextView) view.findViewById(R.id.name);
        }
        if (textView != null) {
            // Search hits show their source term, and scopes show their text.
            if (this.showCheckbox) {
                textView.setText(bookFilter.get_source().getTerm());
            } else {
                textView.setText(scope.text);
            }
        }
        return view;
    }
}
