/*
 * Shows a list of image paths, one image per row, loading each one through the shared ImageLoader
 * instance. getView inflates a row once, caches its ImageView in a holder stored as the view's
 * tag, and on recycled rows only rebinds the image.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;

import java.util.List;

/**
 * Description        知识列表音频图片适配器
 */
public class AudioImageAdapter extends BaseAdapter {

    /**
     * Paths are passed straight to ImageLoader.displayImage. The list is kept by reference, so
     * outside changes appear after the adapter is notified of a data-set change.
     */
    private List<String> paths;
    private LayoutInflater inflater;
    private Activity activity;

    public AudioImageAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String path = paths.get(position);
        View view = null;
        AudioItemHolder holder;
        if (null == convertView) {
            holder = new AudioItemHolder();
            view = inflater.inflate(R.layout.knowledge_audio_image_item, null, false);

            holder.imageView = (ImageView) view.findViewById(R.id.knowledge_audio_item_ImageView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AudioItemHolder) view.getTag();
        }

        // Runs on every bind, whether the row is new or recycled, so the image always follows the
        // path at the current position.
        ImageLoader.getInstance().displayImage(path, holder.imageView);

        return view;
    }

    class AudioItemHolder {
        ImageView imageView;
    }
}
