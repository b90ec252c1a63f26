/*
 * Presents one book as a single expandable group whose children are the book's child entries, each
 * with a download button. getChildView shows a child as downloaded and disables its button when
 * BookDatabase already has the child's id. Otherwise it restores the button look that was captured
 * when the row was inflated. Clicks go to the DownloadListener registered through setDownloadFile.
 * Row drawing and indentation use inherited helpers, with the group indented at level 2 and
 * children at level 3.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivetro.R;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.MyBook;

public class BookExpandableAdapter2 extends BookExpandableAdapter {

    private Context context;
    private MyBook book;

    public BookExpandableAdapter2(Context context, MyBook book) {
        this.context = context;
        this.book = book;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position is ignored because there is only one group, and children are read
        // straight from the book's list.
        return book.getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from the hash of the child's string id, so they stay the same across rebinds,
        // which matches hasStableIds returning true.
        return (book.getChildren().get(childPosition)).getId().hashCode();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // This local shadows the field: here book is the child being drawn, while this.book is the
        // parent whose children list is indexed below.
        final MyBook book = (MyBook) getChild(groupPosition, childPosition);
        // The button's inflated look is kept when the view is inflated; download state and the
        // click listener are set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group, parent, false);
            Button inflatedButton = convertView.findViewById(R.id.mybook_download_ImageView);
            // Saves the button's original background, text colors and text in its tag, once per
            // inflated view. A recycled row can then be returned to the downloadable look after it
            // has shown a downloaded child.
            inflatedButton.setTag(new Object[]{inflatedButton.getBackground(), inflatedButton.getTextColors(), inflatedButton.getText()});
        }
            final Button btn_download = convertView.findViewById(R.id.mybook_download_ImageView);
            btn_download.setVisibility(View.VISIBLE);
            BookDatabase databse2 = BookDatabase.getInstance();
            if (databse2.exists(this.book.getChildren().get(childPosition).getId())) {
                btn_download.setEnabled(false);
                btn_download.setBackground(context.getResources().getDrawable(R.drawable.button_gray));
                btn_download.setTextColor(context.getResources().getColor(R.color.gray));
                btn_download.setText("已下载");
            } else {
                // The tag holds background, text colors and text, in the order they were written
                // at inflation.
                Object[] inflatedLook = (Object[]) btn_download.getTag();
                btn_download.setEnabled(true);
                btn_download.setBackground((Drawable) inflatedLook[0]);
                btn_download.setTextColor((ColorStateList) inflatedLook[1]);
                btn_download.setText((CharSequence) inflatedLook[2]);
            }
            btn_download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener keeps the position it was bound with, and this bounds check
                    // stops an index error if the children list has since become shorter.
                    if (childPosition < BookExpandableAdapter2.this.book.getChildren().size()) {
                        // The listener is read at click time, so it can be registered after rows
                        // are bound. A child of type 1 is sent as 0 and every other type as 1.
                        downloadListener.downloadFile(BookExpandableAdapter2.this.book.getChildren().get(childPosition).getId(), BookExpandableAdapter2.this.book.getChildren().get(childPosition).getType() == 1 ? 0 : 1);
                    }
                }
            });

        bindGroupRowByType(convertView, book, false, false);
        setIndentPadding(context, convertView, 3);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.book.getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return book;
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group: the book itself.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return book.getId().hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group, parent, false);
        }

        bindGroupRow(convertView, book, isExpanded, true, R.drawable.level2);
        setIndentPadding(context, convertView, 2);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /***
     * 下载点击回调接口。
     *
     * @param downloadListener
     */
    public void setDownloadFile(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private DownloadListener downloadListener;

    /**
     * Description        下载
     */
    public interface DownloadListener {
        public void downloadFile(String id, int type);
    }
}
