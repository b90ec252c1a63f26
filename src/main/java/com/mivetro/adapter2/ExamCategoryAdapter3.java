/*
 * List adapter for exam categories, in which each row shows a category's text and a delete button.
 * Rows reuse a recycled view through the CategoryHolder tagged on it. A delete tap is passed with
 * the row position to the listener set by setDeleteCategoryListener, and the adapter itself
 * removes nothing.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyExamCategory;

import java.util.List;

public class ExamCategoryAdapter3 extends BaseAdapter {

    private Activity activity;

    private List<MyExamCategory.DataEntity> categories;

    private LayoutInflater inflater;

    private DeleteCategoryListener listener;

    public ExamCategoryAdapter3(Activity activity, List<MyExamCategory.DataEntity> categories) {
        this.activity = activity;
        this.categories = categories;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return categories.get(pos);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        View view;
        MyExamCategory.DataEntity category;
        if (convertView == null) {
            holder = new CategoryHolder();
            view = inflater.inflate(R.layout.exam_update_categoryies_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.deleteButton = (Button) view.findViewById(R.id.exam_category_delete_Button);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
            view = convertView;
        }
        category = categories.get(position);
        holder.titleView.setText(category.getText());
        // A new click listener is set on every bind, so the button reports the position of the
        // category shown now and not the one the recycled view held before.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setDeleteCategoryListener(position);
            }
        });
        return view;
    }

    public void setDeleteCategoryListener(DeleteCategoryListener listener) {
        this.listener = listener;
    }

    class CategoryHolder {
        TextView titleView;
        Button deleteButton;
    }

    /**
     * Callback for delete taps; the argument is the row's position in categories at bind time.
     */
    public interface DeleteCategoryListener {
        void setDeleteCategoryListener(int position);
    }
}
