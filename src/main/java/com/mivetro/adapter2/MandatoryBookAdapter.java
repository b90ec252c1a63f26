/*
 * Shows one image per mandatory book, loaded from each entry's avatar URL, and filters the shown
 * entries by name. The displayed list is the caller's list, held by reference. Filtering reads
 * candidates from originalList, a separate list that starts empty and is exposed through
 * getOldList for filling. performFiltering runs on a worker thread and returns either all of
 * originalList or the entries whose names contain the query; publishResults then replaces the
 * displayed list's contents and redraws.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.mivetro.R;
import com.mivetro.model.MandatoryBookModel.DataEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MandatoryBookAdapter extends BaseAdapter implements Filterable{

    private Activity activity;
    private List<DataEntity> items;
    private LayoutInflater inflater;
    public MandatoryBookAdapter(List<DataEntity> items,Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	MandatoryBookViewHolder mandatoryBookViewHolder = null;
    	if(convertView==null){
    		mandatoryBookViewHolder = new MandatoryBookViewHolder();
    		convertView = inflater.inflate(R.layout.mandatory_item,null,false);
    		mandatoryBookViewHolder .image = (ImageView)convertView.findViewById(R.id.mandatory_item_ImageView);
    		convertView.setTag(mandatoryBookViewHolder);
        }else{
        	mandatoryBookViewHolder = (MandatoryBookViewHolder)convertView.getTag();
        }
        
        // Runs for new and recycled rows so each reused ImageView loads the current entry's
        // avatar.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), mandatoryBookViewHolder.image);
        return convertView;
    }

    
    class MandatoryBookViewHolder{
    	ImageView image;
    }

    
    private MandatoryBookFilter filter;
    
    /**
     * Source for every filter pass; while it is empty, any filter result, even for an empty query,
     * clears the displayed list.
     */
    private List<DataEntity> originalList = new ArrayList<DataEntity>();
    
    public List<DataEntity> getOldList(){
    return originalList;
}
    
    @Override
    public Filter getFilter() {
       // Created lazily once and reused, so repeated getFilter calls share one filter.
       if (filter == null) {
           filter = new MandatoryBookFilter();
       }
        return filter;
     }
    
    class MandatoryBookFilter extends Filter{
        
        
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the full original list.
            if(constraint == null || constraint.length() == 0){
               filterResults.values = originalList;
               filterResults.count = originalList.size();
            }else{
                ArrayList<DataEntity> tmpList= new ArrayList<DataEntity>();
                for(DataEntity mandatoryBook: originalList){
                    // Case-sensitive substring match on the name; for example, the query "Anat"
                    // keeps "Human Anatomy" but not "anatomy notes".
                    if(mandatoryBook.getName().contains(constraint)){
                        tmpList.add(mandatoryBook);
                     }
               }
                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
            }
            return filterResults;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // For an empty query results.values is originalList itself, so items must be a
            // different list object; otherwise clear would empty both before the copy.
            items.clear();
           items.addAll((Collection<? extends DataEntity>) results.values);
            // Redraws with the filtered rows.
            MandatoryBookAdapter.this.notifyDataSetChanged();
         }
    }
}
