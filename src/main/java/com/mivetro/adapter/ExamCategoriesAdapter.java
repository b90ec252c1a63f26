/*
 * Lists top-level exam categories. For a user with a token, it marks which ones are selected,
 * using the ids DBHelper returns. The id list is loaded in the constructor and reloaded on each
 * notifyDataSetChanged, so the marks follow database changes. A category without two levels, per
 * Utils.hasTwoLevels, shows a check image whose visibility tells whether its id is stored. A
 * category with a stored child gets the selected icon and a tip.
 */
package com.mivetro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db.DBHelper;
import com.mivetro.model.ExamCategoriesBean;
import com.mivetro.utils.Utils;

import java.util.List;

public class ExamCategoriesAdapter extends BaseAdapter  {
    private Context context;
    private List<ExamCategoriesBean> mList;
    private LayoutInflater inflater;
    /**
     * Stored category ids; a null list means no check or child mark is applied.
     */
    List<String> ids;

    public ExamCategoriesAdapter(
            Context context, List<ExamCategoriesBean> list) {
        this.context = context;
        mList = list;
        inflater =LayoutInflater.from(context);
        ids= DBHelper.getInstance().getAllExamCategoriesIds();

    }
    @Override
    public void notifyDataSetChanged() {
        // Reloaded before the superclass notifies, so redrawn rows see the new ids.
        ids= DBHelper.getInstance().getAllExamCategoriesIds();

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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder=new Holder();
            convertView=inflater.inflate(R.layout.exam_categories_item, null);
            holder.icon=(ImageView)convertView.findViewById(R.id.exam_category_icon);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.tip=(TextView)convertView.findViewById(R.id.tip);
            holder.arrow=(ImageView)convertView.findViewById(R.id.exam_category_arrow);
            // The layout's own arrow drawable and visibility are saved once per inflated row and
            // restored on each bind, since the branch below may replace both.
            holder.defaultArrow=holder.arrow.getDrawable();
            holder.defaultArrowVisibility=holder.arrow.getVisibility();
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        ExamCategoriesBean bean=mList.get(position);
        holder.icon.setImageResource(R.drawable.cert);
        holder.title.setText(bean.getText());
        // Reset on each bind; only the child check below sets a tip.
        holder.tip.setText("");
        holder.arrow.setImageDrawable(holder.defaultArrow);
        holder.arrow.setVisibility(holder.defaultArrowVisibility);
        // The check image replaces the arrow here, but with null ids its visibility stays at the
        // layout default.
        if(!Utils.hasTwoLevels(bean) && Utils.tokenExists(context)){
            holder.arrow.setImageResource(R.drawable.queding);
            if(ids!=null){
                if(ids.contains(bean.getId())){
                    holder.arrow.setVisibility(View.VISIBLE);
                }else{
                    holder.arrow.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Stops at the first child whose id is stored; one match is enough for the tip "已经选中部分考题"
        // and the selected icon.
        if(ids!=null && Utils.tokenExists(context)){
            for(ExamCategoriesBean sub:bean.getChildren()){
                if(ids.contains(sub.getId())){
                    holder.tip.setText("已经选中部分考题");
                    holder.icon.setImageResource(R.drawable.cert_sel);
                    break;
                }
            }
        }
        return convertView;
    }
    class Holder{
        ImageView icon;
        TextView title;
        TextView tip;
        ImageView arrow;
        Drawable defaultArrow;
        int defaultArrowVisibility;

    }
}
