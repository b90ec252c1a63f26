/*
 * Shows downloaded books in an expandable list, with each BookCategory as a group and its Overview
 * entries as children, and handles actions on those books. A child row can show an update button
 * when its id appears in needUpdateList; tapping it clears the stored copy and starts a new
 * download. Tapping a row opens the book's chapter screen when canOpenBook is true. Long-pressing
 * offers deletion of the record, bookmarks and files. Deletion edits the shared category list in
 * place and then calls notifyDataSetChanged.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.DownloadChaptersActivity;
import com.mivetro.R;
import com.mivetro.db.DBHelper;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.BookCategory;
import com.mivetro.model.Overview;
import com.mivetro.utils.FileUtils;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

import java.io.File;
import java.util.List;

public class OfflineBookAdapter extends BaseExpandableListAdapter {
    private List<BookCategory> list;
    private Activity activity;
    private List<Overview> needUpdateList;
    /**
     * Fixed at construction; when false, row taps never open a book and go to the network check
     * instead.
     */
    private boolean canOpenBook;

    public OfflineBookAdapter(List<BookCategory> list, List<Overview> needUpdateList, Activity activity, boolean canOpenBook) {
        this.list = list;
        this.needUpdateList = needUpdateList;
        this.activity = activity;
        this.canOpenBook = canOpenBook;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group's overview list must be non-null, since its size is read directly.
        return list.get(i).getOverviews().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getOverviews().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPositon, boolean b, View view, ViewGroup viewGroup) {
        // A new view is inflated on every group and child call and the recycled view argument is
        // never used, so listeners are always attached to fresh views.
        View v = LayoutInflater.from(activity).inflate(R.layout.favorite_item, null);
        TextView category_TextView = (TextView) v.findViewById(R.id.favorite_item_name);
        category_TextView.setText(list.get(groupPositon).getCategoryName());
        ImageView icon_ImageView = (ImageView) v.findViewById(R.id.favorite_item_icon);
        icon_ImageView.setImageResource(R.drawable.mybook_level1);
        return v;
    }

    @Override
    public View getChildView(final int groupPositon, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        final Overview overview = list.get(groupPositon).getOverviews().get(childPosition);
        View v = LayoutInflater.from(activity).inflate(R.layout.download_item, null);
        TextView bookName_TextView = (TextView) v.findViewById(R.id.download_item_TextView);
        bookName_TextView.setText(overview.getName());

        //判断是绘本还是图集
        final ImageView imageView = (ImageView) v.findViewById(R.id.download_item_ImageView);
        imageView.setPadding(5, 5, 5, 5);
        // Type 0 shows the chapter icon and 1 the atlas icon; any other type leaves the layout's
        // own image.
        switch (overview.getType()) {
            case 0:
                imageView.setImageResource(R.drawable.item_chapter_icon);
                break;
            case 1:
                imageView.setImageResource(R.drawable.atlas);
                break;
        }
        final Button update_Button = (Button) v.findViewById(R.id.download_item_Button);
        // The button is only ever switched to VISIBLE here, on any id match; rows with no match,
        // or a null needUpdateList, keep the visibility the layout gives. Each overview id must be
        // non-null for equals.
        if (needUpdateList != null) {
            for (int i = 0; i < needUpdateList.size(); i++) {
                if (overview.getId().equals(needUpdateList.get(i).getId())) {
                    update_Button.setVisibility(View.VISIBLE);
                }
            }
        }
        update_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新
                update_Button.setVisibility(View.GONE);
                // The stored record and the downloadBook/<id> folder are cleared first, so the new
                // download starts with nothing of the old copy left in the database or on disk.
                OfflineReadDBHelper.getInstance().deleteBookFromDB(overview.getId());
                File file = new File(FileUtils.downloadPath, "downloadBook" + "/" + overview.getId());
                FileUtils.deleteFolder(file.getPath());
                // Type 0 downloads again as 0; every other type, not only 1, downloads as 1.
                if (list.get(groupPositon).getOverviews().get(childPosition).getType() == 0) {
                    Utils.downloadOffline(activity, overview.getId(), 0);
                } else {
                    Utils.downloadOffline(activity, overview.getId(), 1);
                }
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canOpenBook) {
                    //跳转
                    final Overview overview = list.get(groupPositon).getOverviews().get(childPosition);
                    Intent intent = new Intent(activity, DownloadChaptersActivity.class);
                    intent.putExtra("bookType", overview.getType());
                    intent.putExtra("bookid", overview.getId());
                    intent.putExtra("bookname", overview.getName());
                    activity.startActivity(intent);
                } else {
                    if (Utils.isNetworkAvailable(activity)) {
                        // The numeric code is passed straight to Utils.statusValuesCode; without a
                        // connection only a toast is shown.
                        Utils.statusValuesCode(activity, 7001, "");
                    } else {
                        Toast.makeText(activity, "您的会员已过期,请联网购买", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                KitUtils.showPopupMenu(activity, view,
                        R.menu.menu_delete, new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // 删除离线
                                OfflineReadDBHelper.getInstance().deleteBookFromDB(overview.getId());
                                // Bookmark deletion is wrapped so any Throwable is only logged,
                                // and the files and list entry are still removed.
                                try {
                                    // 删除书签
                                    DBHelper.getInstance().deleteBookMark(
                                            overview.getId());
                                } catch (Throwable e) {
                                    Utils.logEMessage(e + "");
                                }

                                deleteFile(overview.getId());
                                // groupPositon was captured when the row was built; if groups were
                                // removed since, it can be out of range, and then the failure
                                // toast is shown, though the record and files are already gone.
                                if (groupPositon < list.size()) {
                                    // Removal is by object, so it works even if the child's index
                                    // has shifted; a group left empty is removed as a whole
                                    // category.
                                    list.get(groupPositon).getOverviews().remove(overview);
                                    if (list.get(groupPositon).getOverviews() == null || list.get(groupPositon).getOverviews().size() == 0) {
                                        list.remove(groupPositon);
                                    }
                                } else {
                                    if (activity != null) {
                                        Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Called on both branches so the list redraws after every deletion
                                // attempt.
                                notifyDataSetChanged();
                                return false;
                            }
                        });
                // Consumed, so releasing the long press does not also click the row.
                return true;
            }
        });
        return v;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Removes downloadPath/downloadBook/<bookId> with all its contents.
     */
    public void deleteFile(String bookId) {
        // Builds the same path as the update button's click handler, so both remove the same
        // folder.
        File file = new File(FileUtils.downloadPath, "downloadBook" + "/" + bookId);
        FileUtils.deleteFolder(file.getPath());
    }
}
