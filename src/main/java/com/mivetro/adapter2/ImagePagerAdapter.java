/*
 * Feeds a ViewPager with one page per image URL, each page a large_image_item view whose ImageView
 * is filled by Universal Image Loader. The page view itself serves as the key object. That is why
 * isViewFromObject compares by identity and destroyItem removes that same object from the
 * container.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<String> imageUrls;

    public ImagePagerAdapter(List<String> images, Activity activity) {
        this.imageUrls = images;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page is inflated without attaching and then added once by addView below, so the
        // container holds it exactly once.
        View layout = inflater.inflate(R.layout.large_image_item, view, false);

        ImageView imageView = (ImageView) layout.findViewById(R.id.large_image_item_ImageView);
        ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
        view.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all pages are rebuilt from imageUrls.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class ImageHolder {
        ImageView imageView;
    }
}
