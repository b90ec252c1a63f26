/*
 * Shows a swipeable set of images from URLs passed in the starting intent, with a position
 * counter. onCreate binds the views and then calls initView, which hands imageUrls to a new
 * ImagePagerAdapter. loadData then fills imageUrls from the "imageList" extra and calls
 * notifyDataSetChanged, so initView must run first. The start page and the first counter value
 * come from the "imagePosition" extra.
 */
package com.mivetro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivetro.adapter2.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LargeImageActivity extends Activity implements AppConstants{

    @Bind(R.id.large_image_ViewPager)
    ViewPager mViewPager;
    @Bind(R.id.large_image_size_TextView)
    TextView size_TextView;
    @Bind(R.id.large_image_back_ImageView)
    ImageView back_ImageView;


    private List<String> imageUrls = new ArrayList<>();

    private ImagePagerAdapter imageAdapter;
    private int imagePosition2;

    @OnClick({R.id.large_image_back_ImageView})
    public void back() {
        finish();
    }


    public void initView(){
        // Raises the back image above the pager in drawing order so it stays visible and tappable.
        back_ImageView.bringToFront();
        imageAdapter = new ImagePagerAdapter(imageUrls, this);
        mViewPager.setAdapter(imageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indices start at 0, so the third of five images reads "3 / 5".
                size_TextView.setText((i + 1) + " / " + imageUrls.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void loadData(){
        imageUrls.addAll(getIntent().getStringArrayListExtra("imageList"));
        imagePosition2 = getIntent().getIntExtra("imagePosition", 0);
        size_TextView.setText((imagePosition2 + 1) + " / " + imageUrls.size());

        if(imageAdapter != null){
            imageAdapter.notifyDataSetChanged();
        }
        // Moves to the start page only when the list is non-empty and the index is below its size.
        if(imageUrls.size() > 0 && imageUrls.size() > imagePosition2){
            mViewPager.setCurrentItem(imagePosition2);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        ButterKnife.bind(this);

        initView();
        loadData();
    }
}
