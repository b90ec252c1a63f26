/*
 * Backs an expandable list of downloaded books, binding one header per category and one row per
 * book. Each row gets three handlers. Its button deletes the local copy and starts an offline
 * download again. A tap opens DownloadChaptersActivity when chapters may be opened, or else takes
 * a status-call or toast path. A long press hands off to ItemLongClickListener, whose menu then
 * calls deleteFile and edits the categories list through DeleteMenuItemListener. Those edits show
 * only after notifyDataSetChanged.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetro.DownloadChaptersActivity;
import com.mivetro.R;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.BookCategory;
import com.mivetro.model.Overview;
import com.mivetro.util.AppUtils;
import com.mivetro.util.FileUtils2;

import java.io.File;
import java.util.List;

/**
 * Expandable list of downloaded books. Groups are BookCategory entries and children are their
 * Overview entries. Group ids hash the category name and child ids hash the overview id.
 */
public class DownloadAdapter extends BaseExpandableListAdapter {
    /**
     * Package-private so that DeleteMenuItemListener can remove overviews and whole categories
     * from it before refreshing.
     */
    List<BookCategory> categories;
    /**
     * Used to inflate rows, start activities and show toasts; DeleteMenuItemListener checks it for
     * null before showing its toast.
     */
    Activity activity;
    /**
     * When false, a row tap never opens chapters and goes to the status-call or toast path
     * instead.
     */
    private boolean canOpenChapters;
    /**
     * Overviews whose id appears here get their row button shown; when null, every button keeps
     * the visibility the layout gives it.
     */
    private List<Overview> downloadedOverviews;

    public DownloadAdapter(List<BookCategory> categories, List<Overview> downloadedOverviews, Activity activity, boolean canOpenChapters) {
        this.categories = categories;
        this.downloadedOverviews = downloadedOverviews;
        this.activity = activity;
        this.canOpenChapters = canOpenChapters;
    }

    /**
     * Deletes downloadPath/downloadBook/<argument>, the same folder the row button clears, so
     * callers pass an overview id here.
     */
    public void deleteFile(String bookFolderName) {
        // Delete the folder
        File folder = new File(FileUtils2.downloadPath, "downloadBook/" + bookFolderName);
        FileUtils2.deleteFolder(folder.getPath());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.categories.get(groupPosition).getOverviews().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return this.categories.get(groupPosition).getOverviews().get(childPosition).getId().hashCode();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Overview overview = (Overview) this.categories.get(groupPosition).getOverviews().get(childPosition);
        // A new row is inflated on every call and convertView is ignored, so no earlier row's
        // button state or listeners carry over.
        convertView = LayoutInflater.from(activity).inflate(R.layout.download_item, null);
        TextView download_item_TextView = (TextView) convertView.findViewById(R.id.download_item_TextView);
        download_item_TextView.setText(overview.getName());

        ImageView level_icon = (ImageView) convertView.findViewById(R.id.download_item_ImageView);
        level_icon.setPadding(5, 5, 5, 5);
        // Type 0 gets the chapter icon and type 1 the atlas icon; any other type keeps the
        // layout's image.
        switch (overview.getType()) {
            case 0:
                level_icon.setImageResource(R.drawable.item_chapter_icon);
                break;
            case 1:
                level_icon.setImageResource(R.drawable.atlas);
                break;
        }

        final Button download_item_Button = (Button) convertView.findViewById(R.id.download_item_Button);
        // The loop doesn't stop at the first match; a repeated id only sets the button visible
        // again.
        if (downloadedOverviews != null) {
            for (int i = 0; i < downloadedOverviews.size(); i++) {
                if (overview.getId().equals(downloadedOverviews.get(i).getId())) {
                    download_item_Button.setVisibility(View.VISIBLE);
                }
            }
        }
        download_item_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the button, deletes the book's database record and folder, then starts an
                // offline download again. Type 0 is passed as 0 and every other type as 1, so a
                // type 2 book downloads with 1.
                download_item_Button.setVisibility(View.GONE);
                BookDatabase.getInstance().deleteBookFromDB(overview.getId());
                FileUtils2.deleteFolder(new File(FileUtils2.downloadPath, "downloadBook/" + overview.getId()).getPath());


                // The type is read again by position at click time rather than taken from the
                // captured overview.
                if (((Overview) categories.get(groupPosition).getOverviews().get(childPosition)).getType() == 0)
                    AppUtils.downloadOffline(activity, overview.getId(), 0);
                else
                    AppUtils.downloadOffline(activity, overview.getId(), 1);

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canOpenChapters) {
                    Overview overview = (Overview) categories.get(groupPosition).getOverviews().get(childPosition);
                    Intent downloadItem = new Intent(activity, DownloadChaptersActivity.class);
                    downloadItem.putExtra("bookType", overview.getType());
                    downloadItem.putExtra("bookid", overview.getId());
                    downloadItem.putExtra("bookname", overview.getName());
                    activity.startActivity(downloadItem);
                } else {
                    // With a network, AppUtils.statusValuesCode is called with 7001; without one,
                    // a short toast is shown.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        AppUtils.statusValuesCode(activity, 7001, "");
                    } else {
                        Toast.makeText(activity, "您的会员已过期,请联网购买", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The group position is captured now, and DeleteMenuItemListener later uses it to find the
        // category to edit.
        convertView.setOnLongClickListener(new ItemLongClickListener(this, overview, groupPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.categories.get(groupPosition).getOverviews().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Groups with the same category name get the same id.
        return this.categories.get(groupPosition).getCategoryName().hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(activity).inflate(R.layout.favorite_item, null);
        TextView item_name = (TextView) convertView.findViewById(R.id.favorite_item_name);
        item_name.setText(categories.get(groupPosition).getCategoryName());

        ImageView item_icon = (ImageView) convertView.findViewById(R.id.favorite_item_icon);
        item_icon.setImageResource(R.drawable.mybook_level1);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are reported as not stable, so the list view does not rely on these hashed ids to
        // match items across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
