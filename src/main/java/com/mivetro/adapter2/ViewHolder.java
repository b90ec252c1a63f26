package com.mivetro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 创建一个viewHolder对象。
 */
public class ViewHolder {

    /**
     * Owns one inflated row and stores itself as that view's tag, so getViewHolder can recover it
     * from a recycled convertView.
     */
    private Context context;   // 上下文

    private View view;    // view对象

    private int layoutRes;   // 视图的Id

    /**
     * 构造方法。
     *
     * @param context   当前的context
     * @param layoutRes LayoutId
     */
    public ViewHolder(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Inflating with no parent means layout parameters on the layout's root element are not
        // applied.
        this.view = layoutInflater.inflate(this.layoutRes, null);
        this.view.setTag(this);
    }

    /**
     * @param convertView 视图对象
     * @param context     应用的上下文
     * @param layoutRes   View的id
     * @return ViewHolder对象
     */
    public static ViewHolder getViewHolder(View convertView, Context context,
                                           int layoutRes) {
        if (convertView == null) {
            return new ViewHolder(context, layoutRes);
        }
        // The tag must be a ViewHolder, or the cast throws. A reused view keeps its old layout, so
        // one adapter should use one layoutRes.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 获取item中的控件
     *
     * @param viewId 控件的id
     * @return view对象
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * 获取convertView
     *
     * @return view对象
     */
    public View getmConvertView() {
        return view;
    }
}
