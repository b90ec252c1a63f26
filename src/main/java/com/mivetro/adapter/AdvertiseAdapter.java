/*
 * Supplies advertisement cells, each a name and a thumbnail, to a horizontal scroll view from a
 * list of AdvertiseModel entries, reusing cell views through a ViewHolder kept in each view's tag.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.R;
import com.mivetro.model.AdvertiseModel;

import java.util.List;

/**
 * 广告数据适配器
 *
 */
public class AdvertiseAdapter extends HorizontalScrollViewAdapter {


	private LayoutInflater mInflater;
	private List<AdvertiseModel.DataEntity> mDatas;
	private Context mContext;

	public AdvertiseAdapter(Context context, List<AdvertiseModel.DataEntity> mDatas) {
		// This class keeps its own list in mDatas and answers getCount and getItem from it.
		super(context, null);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new cell is inflated and its child views are looked up once; a reused cell gets them
		// back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.advertise_item, parent, false);
			viewHolder.name_TextView = (TextView) 
					convertView.findViewById(R.id.advertise_name_TextView);
			viewHolder.picture_ImageView = (ImageView) convertView.findViewById(R.id.advertise_picture_ImageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 因页面复用，加此判断，防止数组下标越界
		if (position < mDatas.size()) {
			viewHolder.name_TextView.setText(mDatas.get(position).getText());
			// ImageLoader fetches the image named by getThumbnail asynchronously and sets it on
			// the image view when it is ready.
			ImageLoader.getInstance().displayImage(mDatas.get(position).getThumbnail(), viewHolder.picture_ImageView);
		}
		return convertView;
	}
	private class ViewHolder {
		TextView name_TextView;
		ImageView picture_ImageView;
	}

}
