/*
 * Lists exam categories and marks those the user has already chosen, using the id list that
 * AppDatabase.getAllExamCategoriesIds returns. The ids are loaded once in the constructor and
 * reloaded by the notifyDataSetChanged override before the list redraws, so getView compares
 * against the set read at the last refresh. Each row shows a title, a tip and an icon that
 * switches to its selected form when any child category is chosen. Chosen single-level categories
 * also get a check mark, and both the marks and the tip depend on AppUtils.tokenExists.
 */
package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.db2.AppDatabase;
import com.mivetro.model.ExamCategoriesBean;
import com.mivetro.util.AppUtils;

import java.util.List;

public class ExamCategoryAdapter2 extends BaseAdapter {
    private Context context;
    private List<ExamCategoriesBean> categories;
    private LayoutInflater inflater;
    /**
     * Selected category ids; this may be null, which getView treats as nothing to compare against.
     */
    List<String> categoryIds;

    public ExamCategoryAdapter2(Context context, List<ExamCategoriesBean> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
        categoryIds = AppDatabase.getInstance().getAllExamCategoriesIds();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            holder = new CategoryHolder();
            convertView = inflater.inflate(R.layout.exam_categories_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.exam_category_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.tipView = (TextView) convertView.findViewById(R.id.tip);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.exam_category_arrow);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        ExamCategoriesBean categoriesBean = categories.get(position);

        // The icon and tip are reset on every bind so a recycled row does not keep a highlight
        // from a previous category; the child check below may set them again.
        holder.iconView.setImageResource(R.drawable.cert);

        holder.titleView.setText(categoriesBean.getText());
        holder.tipView.setText("");
        // The check mark applies only to single-level categories while a token exists. It is
        // visible when the category's own id is selected and invisible otherwise. With null ids
        // the visibility is left as it was. For other categories the arrow is hidden.
        if (!AppUtils.hasTwoLevels(categoriesBean) && AppUtils.tokenExists(context)) {
            holder.arrowView.setImageResource(R.drawable.queding);
            if (categoryIds != null) {
                if (categoryIds.contains(categoriesBean.getId())) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        // Scans the category's direct children; the first child whose id is selected sets the tip
        // text and the cert_sel icon, and the loop stops there. Without a token or with null ids,
        // the defaults set above stay.
        if (categoryIds != null && AppUtils.tokenExists(context)) {
            for (ExamCategoriesBean child : categoriesBean.getChildren()) {
                if (categoryIds.contains(child.getId())) {
                    holder.tipView.setText("已经选中部分考题");
                    holder.iconView.setImageResource(R.drawable.cert_sel);
                    break;
                }
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The ids must be reloaded before super.notifyDataSetChanged, because that call makes the
        // list rebind its rows, which read categoryIds.
        categoryIds = AppDatabase.getInstance().getAllExamCategoriesIds();
        super.notifyDataSetChanged();
    }

    class CategoryHolder {
        ImageView iconView;
        TextView titleView, tipView;
        ImageView arrowView;
    }
}
