/*
 * Supplies expert gallery rows that show an avatar, a nickname and a major from a list of
 * recommended experts. It is a plain class exposing count, item and view methods in the adapter
 * style, and nothing here attaches it to a list. Each row is inflated once and reused through a
 * holder stored in its tag. The avatar is handed to the shared Universal Image Loader instance,
 * which fills the image view asynchronously.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.RecommendExpertList;

import java.util.List;

//专家风采适配器
public class ExpertGalleryAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RecommendExpertList> experts;

    public ExpertGalleryAdapter(Context context, List<RecommendExpertList> experts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.experts = experts;
    }

    public int getCount() {
        return experts.size();
    }


    public Object getItem(int i) {
        return experts.get(i);
    }

    public View getView( int position, View convertView, ViewGroup viewGroup) {
        GalleryViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GalleryViewHolder();
            // Inflating against the parent with attachToRoot false keeps the layout's own size
            // parameters while leaving the attaching to the caller.
            convertView = inflater.inflate(R.layout.activity_index_gallery_item, viewGroup, false);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.majorView = (TextView) convertView.findViewById(R.id.item_index_gallery);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GalleryViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(experts.get(position).getAvatarFile(), viewHolder.avatarView);//显示用户头像
        viewHolder.nicknameView.setText(experts.get(position).getNickname());//显示用户昵称
        // A null major skips setText, so a reused row keeps the major text of whichever expert it
        // showed before.
        if(experts.get(position).getMajor()!=null){
            viewHolder.majorView.setText(experts.get(position).getMajor());}
        return convertView;
    }

    public long getItemId(int i) {
        return i;
    }


        private class GalleryViewHolder {
            ImageView avatarView;
            TextView nicknameView,majorView;
        }

}
