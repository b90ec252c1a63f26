/*
 * Shows a two-level bookmark tree in a pinned-section list. Entries with children are drawn as
 * book headers and entries without children are drawn as bookmark rows. getItemViewType decides
 * the kind, and getView inflates the matching layout and fills it. deleteItem sends a remote
 * delete whose success callback prunes the local list. The item list and context come from
 * BaseListAdapter, whose removeItem and removeAllItems this class calls.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.BookMarkList;
import com.mivetro.util.AppUtils;
import com.mivetro.widget.PinnedSectionListView;

/**
 * 书签列表的adapter，继承了BaseListAdapter并实现PinnedSectionAdapter（提供设置悬浮头view接口）
 */
public class FavoriteAdapter extends BaseListAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    /**
     * View type codes returned by getItemViewType; they are the two values 0 and 1 that fit the
     * count of two reported by getViewTypeCount.
     */
    private final static int TYPE_SECTION = 0;
    private final static int TYPE_ITEM = 1;

    public FavoriteAdapter(Context context) {
        super(context);
    }

    /**
     * Picks the endpoint by shape. A bookmark with children is a book entry and is deleted as a
     * whole book; otherwise the single bookmark is deleted. Both requests share the same two
     * listeners.
     */
    private void deleteBookMark(final BookMarkList bookMark) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BookMarkList parent = bookMark.getParent();
                // With no context there is nothing to update or toast against, so the reply is
                // dropped.
                if (getContext() != null) {
                    removeItem(bookMark);
                    // A child bookmark is also taken out of its parent's children. If it was the
                    // last child, the parent header row is removed too. For example, a book
                    // holding one bookmark loses both rows when that bookmark is deleted. Deleting
                    // a book entry instead removes all of its child rows along with it.
                    if (parent != null) {
                        parent.getChildren().remove(bookMark);
                        if (!parent.hasChildren()) {
                            removeItem(parent);
                        }
                    } else {
                        removeAllItems(bookMark.getChildren());
                    }
                    notifyDataSetChanged();
                    //在底部弹出toast信息框
                    Toast.makeText(getContext(), "成功删除我的书签", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.processVolleyError(getContext(), error);
            }
        };
        //有子书签时删除整本书的书签
        if (bookMark.hasChildren()) {
            RemoteApi.getInstance().deleteBookMarksBook(getContext(), bookMark.getId(), listener, errorListener);
        } else {
            //RemoteApi远程请求
            RemoteApi.getInstance().deleteBookMarks(getContext(), bookMark.getId(), listener, errorListener);
        }

    }

    //书签列表条目删除
    @Override
    public void deleteItem(Object item) {
        if (item instanceof BookMarkList) {
            deleteBookMark((BookMarkList) item);
        }
    }

    //为书签列表条目添加相应属性（第position个选项的view）
    public void fillItemValues(int position, View view) {
        final BookMarkList item = (BookMarkList) getItem(position);

        final TextView abstractView = (TextView) view.findViewById(R.id.favorite_child_abstract);
        abstractView.setVisibility(View.VISIBLE);
        abstractView.setText(item.getText());
    }

    //为书签列表分组添加相应属性（第position个选项的view）
    public void fillSectionValues(int position, View view) {
        final BookMarkList item = (BookMarkList) getItem(position);
        final TextView nameView = (TextView) view.findViewById(R.id.favorite_item_name);
        //根据type区分是条文还是图集，显示item_chapter_icon或atlas
        final ImageView iconView= (ImageView) view.findViewById(R.id.favorite_item_icon);
        nameView.setText(item.getText());
        // Type 0 gets the chapter icon; any other value gets the atlas icon.
        if (item.getType() == 0) {
            iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.item_chapter_icon));
        } else {
            iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.atlas));
        }

    }

    @Override
    public int getItemViewType(int position) {
        //获得第position条书签树目录
        final BookMarkList item = (BookMarkList) getItem(position);
        //判断这条目录是否有孩子
        if (item.hasChildren()) {
            return TYPE_SECTION;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the view argument is replaced, so a row never
        // carries over a layout of the other type.
        if (getItemViewType(position) == TYPE_SECTION) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_item, null);
            fillSectionValues(position, view);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.favorite_child_item, null);
            fillItemValues(position, view);
        }
        return view;
    }

    /**
     * Left empty because getView fills rows itself through fillSectionValues and fillItemValues.
     */
    @Override
    public void fillValues(int position, View view) {

    }

    //重写getViewTypeCount，getItemViewType这两个方法，明确getView()中两种布局的使用
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 值为0时悬浮显示
    @Override
    public boolean isItemViewTypePinned(int position) {
        // Returns true only when given 0, the value of TYPE_SECTION.
        return position == 0;
    }
}
