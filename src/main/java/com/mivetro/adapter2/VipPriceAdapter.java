/*
 * Lists VIP price options, each with a selection icon. Until setPosition is called,
 * selectedPosition is -1 and every option flagged as recommended shows the selected icon; after
 * that, only the row at selectedPosition does. setPosition does not redraw, so callers must call
 * notifyDataSetChanged after it.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.VipPriceModel;

import java.util.List;

public class VipPriceAdapter extends BaseAdapter {

    private Activity activity;
    private List<VipPriceModel> prices;
    private LayoutInflater inflater;
    /**
     * -1 means no explicit choice yet, which defers to each price's recommend flag.
     */
    private int selectedPosition = -1;

    public VipPriceAdapter(Activity activity, List<VipPriceModel> prices) {
        this.activity = activity;
        this.prices = prices;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VipPriceViewHolder priceViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vip_price_item,null);
            priceViewHolder = new VipPriceViewHolder();
            priceViewHolder.priceText = (TextView)convertView.findViewById(R.id.vip_price_content_TextView);
            priceViewHolder.selectIcon = (ImageView)convertView.findViewById(R.id.pay_vip_price_select_ImageView);
            convertView.setTag(priceViewHolder);
        }else{
            priceViewHolder = (VipPriceViewHolder)convertView.getTag();
        }
        VipPriceModel priceModel = prices.get(position);
        // A null entry leaves the recycled row's old text and icon in place.
        if (priceModel != null) {
        	priceViewHolder.priceText.setText(priceModel.getText());
        	// Example: with three prices where only the second is recommended, -1 ticks row 1;
        	// after setPosition(2), only row 2 is ticked and row 1 shows the unselected icon.
        	if (selectedPosition == -1) {
        		if (priceModel.isRecommend()) {
            		priceViewHolder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_vip_price_true));
            	}else {
            		priceViewHolder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_vip_price_false));
            	}
			}else if(selectedPosition == position){
				// Any stored value outside the list range other than -1 leaves every row
				// unselected.
				priceViewHolder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_vip_price_true));
        	}else{
        		priceViewHolder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_vip_price_false));
        	}
		}
        return convertView;
    }

    class VipPriceViewHolder{
        TextView priceText;
        ImageView selectIcon;
        
    }
    
    public void setPosition(int position){
    	// No range check is made: any value is stored as given.
    	selectedPosition = position;
    }

}
