/*
 * Lists the projects a user can switch between, one checkbox row per project, each with a rename
 * button. Until setSelectPosition is called, the checked row is the one whose id matches the
 * project id returned by Utils.getProjectId; afterwards only the row at the selected position is
 * checked. Renaming opens a dialog that sends the new name to the server and, on success, updates
 * the list entry and redraws.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.R;
import com.mivetro.model.StatusIdAndTextModel;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

import java.util.List;

/**
 * 切换项目下的项目列表
 */
public class SelectProjectAdapter extends BaseAdapter {

    /**
     * Projects in display order; a row's position is the index used both for binding and for
     * renaming.
     */
    private List<StatusIdAndTextModel.DataEntity> list;
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * -1 means no selection has been made through this adapter yet, so getView falls back to the
     * saved project id.
     */
    private int position = -1;

    public SelectProjectAdapter(Activity activity, List<StatusIdAndTextModel.DataEntity> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The checked state, text and rename listener are all reassigned on each bind, so a
            // reused row shows only its current project.
            convertView = mInflater.inflate(R.layout.select_project_item, null);
            holder = new ViewHolder();
            holder.rename_Button = (Button) convertView.findViewById(R.id.select_project_rename_item_Button);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_project_item_CheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (this.position == -1) {
            String saveProjectId = Utils.getProjectId(activity);
            // If the saved id matches none of the entries, every row is unchecked.
            if (list.get(position).getId().equals(saveProjectId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // After a selection, the selected row is checked and the other rows are unchecked.
            if (this.position != position) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        }


        holder.checkBox.setText(list.get(position).getText());
        // A focusable checkbox inside a list row takes the row's clicks, so focus is turned off to
        // let the list still receive item clicks.
        holder.checkBox.setFocusable(false);

        // A new listener on each bind captures the current position, so a recycled button renames
        // the project it now shows.
        holder.rename_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        Button rename_Button;
    }

    /**
     * 设置选择位置
     */
    public void setSelectPosition(int position) {
        // Only read in getView, so rows already drawn change only when the list next redraws them.
        this.position = position;
    }

    /**
     * 展示修改项目名称界面
     */
    public void renameDialog(final int position) {
        // The dialog is shown before its window is adjusted and given the custom layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        // Clearing these flags lets the dialog's EditText take focus and raise the soft keyboard,
        // which an AlertDialog window otherwise blocks. The soft input mode then asks for the
        // keyboard to be shown.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.search_rename_dialog);

        final EditText editText = (EditText) window.findViewById(R.id.search_rename_EditText);
        editText.findFocus();
        // The field starts with the current name, and the cursor is placed at its end.
        editText.setText(list.get(position).getText());
        editText.setSelection(editText.getText().length());
        TextView confirm_TextView = (TextView) window.findViewById(R.id.search_rename_confirm);
        TextView cancel_TextView = (TextView) window.findViewById(R.id.search_rename_cancel);
        confirm_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = editText.getText().toString();
                // An empty name shows a toast and leaves the dialog open for another try.
                if (!Utils.notEmpty(name)) {
                    Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request carries the project's id and the new name. The dialog is dismissed
                // right after sending, before any reply arrives.
                ServiceBroker.getInstance().projectRename(activity, list.get(position).getId(),
                        name, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (Utils.notEmpty(response) && (activity != null)) {
                                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                                    if (statusValueModel.getStatusCode() == 7000) {
                                        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                        // On code 7000 the local entry takes the new name and the
                                        // list redraws. Other codes show the server message, and
                                        // network failures log the error and show a failure toast.
                                        list.get(position).setText(name);
                                        notifyDataSetChanged();
                                    } else {
                                        Utils.showResponseMsg(activity, statusValueModel.getMsg());
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Utils.logException(error);
                                if (activity != null) {
                                    Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                alertDialog.dismiss();
            }
        });
        cancel_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
