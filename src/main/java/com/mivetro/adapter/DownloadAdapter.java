/*
 * Lists downloaded books with each name and a book or atlas icon chosen by type. An update button
 * appears only for items whose id is in needUpdateList. Pressing that button removes the book's
 * database record and its downloaded folder, then starts a new offline download of the same id.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.Overview;
import com.mivetro.utils.FileUtils;
import com.mivetro.utils.Utils;

import java.io.File;
import java.util.List;

public class DownloadAdapter extends MyBaseAdapter<Overview> {

    private List<Overview> list;
    private Context context;
    private List<Overview> needUpdateList;

    public DownloadAdapter(List<Overview> list, Context context, int layoutId, List<Overview> needUpdateList) {
        super(list, context, layoutId);
        this.list = list;
        this.context = context;
        this.needUpdateList = needUpdateList;
    }

    @Override
    public void setData(MyViewHolder holder, int position) {
        final Overview overview = list.get(position);
        TextView name_TextView = (TextView) holder.findView(R.id.download_item_TextView);
        name_TextView.setText(list.get(position).getName());
        ImageView icon_ImageView = (ImageView) holder.findView(R.id.download_item_ImageView);
        // Type 0 shows the book icon; every other type shows the atlas icon.
        if(list.get(position).getType() == 0){
            icon_ImageView.setImageResource(R.drawable.book);
        }else {
            icon_ImageView.setImageResource(R.drawable.atlas);
        }
        final Button update_Button = (Button) holder.findView(R.id.download_item_Button);
        // Hidden first so a recycled row starts clean; the loop then shows it when an id matches
        // by equals.
        update_Button.setVisibility(View.GONE);
        // A null needUpdateList means no row shows the button.
        if(needUpdateList != null){
            for (int i = 0; i < needUpdateList.size(); i++) {
                if(overview.getId().equals(needUpdateList.get(i).getId())){
                    update_Button.setVisibility(View.VISIBLE);
                }
            }
        }

        update_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once so it can't be tapped again; it returns only when the row is
                // bound again and still matches needUpdateList.
                update_Button.setVisibility(View.GONE);
                // Order: database record first, then the files, then the new download.
                OfflineReadDBHelper.getInstance().deleteBookFromDB(overview.getId());
                // The book folder is downloadPath/downloadBook/<id>.
                File downloadFile = new File(FileUtils.downloadPath,"downloadBook/"+ overview.getId());
                FileUtils.deleteFolder(downloadFile.getPath());
                // Passes 0 for type 0 and 1 for every other type.
                if(overview.getType() == 0){
                    Utils.downloadOffline(context, overview.getId(), 0);
                }else{
                    Utils.downloadOffline(context, overview.getId(), 1);
                }
            }
        });
    }

}
