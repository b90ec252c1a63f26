/*
 * Shows exam subcategories that the user toggles by tapping their titles. flags holds one boolean
 * per item, seeded in the constructor from the ids DBHelper returns. Each tap flips the item's
 * flag and redraws. getIds returns the ids of the items flagged now, and newSelect gathers the
 * beans tapped from unselected to selected. flags is sized once, so the item list must not change
 * length afterwards.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db.DBHelper;
import com.mivetro.model.ExamCategoriesBean;

import java.util.ArrayList;
import java.util.List;

public class ExamSubCategoriesAdapter extends BaseAdapter  {
    private Context context;
    private List<ExamCategoriesBean> mList;
    private LayoutInflater inflater;
    List<String> ids;
    /**
     * Beans selected by taps in this adapter; a bean selected and then deselected is taken out
     * again, matched by equals.
     */
    List<ExamCategoriesBean> newSelect =new ArrayList<ExamCategoriesBean>();
    /**
     * Parallel to mList by index.
     */
    private List<Boolean> flags ;
    public ExamSubCategoriesAdapter(
            Context context, List<ExamCategoriesBean> list) {
        this.context = context;
        mList = list;
        inflater =LayoutInflater.from(context);
        flags=new ArrayList<Boolean>();

        ids= DBHelper.getInstance().getAllExamCategoriesIds();
        for(int i=0;i<list.size();i++){
            // With null ids every flag starts false.
            if(ids!=null&&ids.contains(list.get(i).getId())){
                flags.add(true);
            }else{
                flags.add(false);
            }
        }
    }
    /**
     * Example: flags [true, false, true] give the ids of items 0 and 2.
     */
    public ArrayList<String> getIds(){
        ArrayList<String> selected=new ArrayList<String>();
        for(int i=0;i<flags.size();i++){
            if(flags.get(i)){
                selected.add(mList.get(i).getId());
            }
        }
        return selected;
    }
    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder=new Holder();
            convertView=inflater.inflate(R.layout.exam_sub_categories_item, null);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.queding =(ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        final ExamCategoriesBean bean=mList.get(position);
        holder.title.setText(bean.getText());
        if(flags.get(position)){
            holder.queding .setVisibility(View.VISIBLE);
        }else{
            holder.queding .setVisibility(View.INVISIBLE);
        }

        // setOnClickListener replaces the previous listener, so a recycled row acts on the
        // position it now shows.
        holder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean b=flags.get(position);
                if(b){
                    // Deselecting also calls DBHelper.deleteExamCategories at once; selecting only
                    // adds to newSelect and writes nothing here.
                    newSelect.remove(bean);
                    DBHelper.getInstance().deleteExamCategories(bean);
                }else{
                    newSelect.add(bean);
                }
                // Flip, then redraw so the check mark follows the new state.
                flags.set(position, !b);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
    public List<ExamCategoriesBean> getNewSelectExamCategories(){
        return newSelect;
    }
    class Holder{
        ImageView queding;
        TextView title;

    }

}
