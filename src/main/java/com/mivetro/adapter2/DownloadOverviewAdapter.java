/*
 * Lists Overview items as rows with a name, a type icon and a button that becomes visible when the
 * item's id appears in downloadedItems. Rows are filled through setData, an override of
 * BaseHolderAdapter's hook, using the same list passed to the superclass. Pressing the button
 * clears the item's stored copy and then asks AppUtils.downloadOffline to fetch it again.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db2.BookDatabase;
import com.mivetro.model.Overview;
import com.mivetro.util.AppUtils;
import com.mivetro.util.FileUtils2;

import java.io.File;
import java.util.List;

public class DownloadOverviewAdapter extends BaseHolderAdapter<Overview> {
    private List<Overview> overviews, downloadedItems;
    private Context context;

    public DownloadOverviewAdapter(List<Overview> overviews, Context context, int layout, List<Overview> downloadedItems) {
        super(overviews, context, layout);
        this.overviews = overviews;
        this.context = context;
        this.downloadedItems = downloadedItems;
    }

    @Override
    public void setData(ViewHolder holder, int position) {
        final Overview overview = overviews.get(position);
        TextView textView = (TextView) holder.findView(R.id.download_item_TextView);
        textView.setText(overviews.get(position).getName());
        ImageView imageView = (ImageView) holder.findView(R.id.download_item_ImageView);

        // Type 0 gets the book icon; every other type value gets the atlas icon.
        if (overviews.get(position).getType() == 0) {
            imageView.setImageResource(R.drawable.book);
        } else {
            imageView.setImageResource(R.drawable.atlas);
        }
        final Button button = (Button) holder.findView(R.id.download_item_Button);
        // A null downloadedItems skips the check and leaves the button's visibility unchanged. The
        // loop compares ids with equals and does not stop at a match, so a duplicate id just sets
        // VISIBLE again.
        if (downloadedItems != null) {
            for (int i = 0; i < downloadedItems.size(); i++) {
                if (overview.getId().equals(downloadedItems.get(i).getId())) {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden, then the book's database record and its folder
                // downloadPath/downloadBook/<id> are removed before the download restarts; for
                // example, id 42 removes downloadBook/42.
                button.setVisibility(View.GONE);
                BookDatabase.getInstance().deleteBookFromDB(overview.getId());
                // 删除本地文件
                FileUtils2.deleteFolder(new File(FileUtils2.downloadPath, "downloadBook/" + overview.getId()).getPath());
                // Type 0 passes 0 and any other type passes 1, the same split as the icon choice.
                if (overview.getType() == 0) {
                    AppUtils.downloadOffline(context, overview.getId(), 0);
                } else {
                    AppUtils.downloadOffline(context, overview.getId(), 1);
                }
            }
        });
    }
}
