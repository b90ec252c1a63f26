/*
 * Supplies a RecyclerView with one text cell per MyBook, inflated from gridviewoneitem.
 * onCreateViewHolder builds an ItemHolder that looks up the text view and its enclosing layout
 * once. onBindViewHolder sets the text and wires the layout's tap to the listener given through
 * setOnItemClick, which must be set before any cell is tapped.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetro.R;
import com.mivetro.model.MyBook;
import com.mivetro.util.AppUtils;

import java.util.List;

public class TextGridAdapter extends RecyclerView.Adapter<TextGridAdapter.ItemHolder> {
    private List<MyBook> books;
    private Activity activity;
    private OnItemClickListener listener;

    public TextGridAdapter(Activity activity, List<MyBook> myBooks) {
        this.activity = activity;
        this.books = myBooks;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.listener = onItemClick;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the holder and the position captured when this cell was
                // bound.
                listener.onItemClick(holder, position);
            }
        });
        String text = books.get(position).getText();
        // Texts of 5 or more characters get 15 sp and shorter ones 17 sp; for example, "Anatomy"
        // (7) gets 15 and "Bio" (3) gets 17. When AppUtils.notEmpty rejects the text, neither size
        // nor text is set.
        if (AppUtils.notEmpty(text)) {
            if (text.length() >= 5) {
                holder.textView.setTextSize(15.0f);
            } else {
                holder.textView.setTextSize(17.0f);
            }
            holder.textView.setText(books.get(position).getText());
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.gridviewoneitem, parent, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout layout;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.gridviewonetextview);
            layout = (RelativeLayout) itemView.findViewById(R.id.gridviewlayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, int position);
    }
}
