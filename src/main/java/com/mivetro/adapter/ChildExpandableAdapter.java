/*
 * Shows one MyBook as the single group of an expandable list, with its children as rows that each
 * carry a download button. Each child's downloaded state comes from OfflineReadDBHelper. A click
 * hands the child's id and a book type to the DownloadFile callback set through setDownloadFile.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivetro.R;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.MyBook;

public class ChildExpandableAdapter extends AbstractExpandableAdapter {

    private Context context;
    private MyBook value;
    private DownloadFile downloadFile;

    public ChildExpandableAdapter(Context context, MyBook value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return value.getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return value;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return value.getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the hash of the book's id string, which is what lets hasStableIds return
        // true.
        return value.getId().hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((MyBook) value.getChildren().get(childPosition)).getId().hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = convertView;
        if (result == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            result = inflater.inflate(R.layout.group, parent, false);
        }
        // The group row is bound as a group with the level2 icon and indented as level 2.
        bindView(result, this.value, isExpanded, true, R.drawable.level2);
        setPadding(context, result, 2);
        return result;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MyBook child = (MyBook) getChild(groupPosition, childPosition);
        final boolean downloaded = OfflineReadDBHelper.getInstance().exists(child.getId());
        View result = convertView;
        // The downloaded look below is only ever applied, never undone. A recycled row whose
        // button is disabled therefore cannot show a child that is not downloaded, so a fresh row
        // is inflated for it.
        if (result == null || (!downloaded && !result.findViewById(R.id.mybook_download_ImageView).isEnabled())) {
            LayoutInflater inflater = LayoutInflater.from(context);
            result = inflater.inflate(R.layout.group, parent, false);
            Button inflated_Button = (Button) result.findViewById(R.id.mybook_download_ImageView);
            inflated_Button.setVisibility(View.VISIBLE);
        }
        Button download_Button = (Button) result.findViewById(R.id.mybook_download_ImageView);

        // The downloaded state and the click handler are set each time the row is bound.
        if (downloaded) {
            download_Button.setEnabled(false);
            download_Button.setBackground(context.getResources().getDrawable(R.drawable.button_gray));
            download_Button.setTextColor(context.getResources().getColor(R.color.gray));
            download_Button.setText("已下载");
        }
        download_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childPosition < value.getChildren().size()) {
                    // The child is read again at click time, and the guard skips positions past
                    // the current child count. Book type 1 is passed as 0 and every other type as
                    // 1. setDownloadFile must have been called first, because downloadFile is not
                    // null-checked.
                    downloadFile.downloadFile(((MyBook) value.getChildren().get(childPosition)).getId(), ((MyBook) value.getChildren().get(childPosition)).getType() == 1 ? 0 : 1);
                }
            }
        });
        // Binding as a non-group makes the download button visible and hides the expand indicator;
        // level 3 indents the row one step deeper than the group.
        bindView(result, child, false, false);
        setPadding(context, result, 3);
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setDownloadFile(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    public interface DownloadFile {
        void downloadFile(String bookId, int bookType);
    }
}
