/*
 * Lists projects as check-box rows with a rename button, checking either the currently saved
 * project or the row picked through setSelectPosition. The rename button opens a dialog whose
 * confirm action sends the new name through RemoteApi. On a success response the item's text is
 * updated in place and the list is redrawn. The project objects are shared with the caller, so a
 * rename is visible there too.
 */
package com.mivetro.adapter2;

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
import com.mivetro.api.RemoteApi;
import com.mivetro.util.AppUtils;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private List<StatusIdAndTextModel.DataEntity> projects;
    /**
     * -1 means nothing has been picked yet, and the checked row then comes from the saved project
     * id. Any other value makes that position the only checked row.
     */
    private int selectedPosition = -1;
    private Activity activity;
    LayoutInflater inflater;

    public ProjectAdapter(Activity activity, List<StatusIdAndTextModel.DataEntity> projects) {
        this.activity = activity;
        this.projects = projects;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ProjectItemHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.select_project_item, null);
            holder = new ProjectItemHolder();
            holder.renameButton = (Button) view.findViewById(R.id.select_project_rename_item_Button);
            holder.checkBox = (CheckBox) view.findViewById(R.id.select_project_item_CheckBox);
            view.setTag(holder);
        } else {
            holder = (ProjectItemHolder) view.getTag();
        }

        // For example, with selectedPosition -1 and a saved id "p2", only the row whose item id
        // equals "p2" is checked. After setSelectPosition(0), only row 0 is checked, whatever the
        // saved id.
        if (selectedPosition == -1) {
            String projectId = AppUtils.getProjectId(activity);
            if (projects.get(position).getId().equals(projectId)) {
                holder.checkBox.setChecked(true);
            } else
                holder.checkBox.setChecked(false);
        } else {
            // With a selection set, only the selected row is checked.
            holder.checkBox.setChecked(selectedPosition == position);
        }

        holder.checkBox.setText(projects.get(position).getText());
        // Keeping the check box unfocusable lets the list row itself receive item clicks.
        holder.checkBox.setFocusable(false);

        // A new listener is set on every bind, so a recycled button renames the row it now shows
        // rather than the one it was first created for.
        holder.renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog(position);
            }
        });

        return view;
    }

    public void renameDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before its window is configured. Clearing the not-focusable and
        // alt-focusable-IM flags and asking for visible soft input lets the EditText in the custom
        // content bring up the keyboard.
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final Window window = dialog.getWindow();
        // Setting the content view on the window after show replaces the default alert layout.
        window.setContentView(R.layout.search_rename_dialog);
        final EditText editText = (EditText) window.findViewById(R.id.search_rename_EditText);
        editText.findFocus();
        editText.setText(projects.get(position).getText());

        // 让光标位于文字后
        editText.setSelection(editText.getText().length());

        final TextView confirm = (TextView) window.findViewById(R.id.search_rename_confirm);
        TextView cancel = (TextView) window.findViewById(R.id.search_rename_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String text = editText.getText().toString();
                // An empty name shows a toast and returns without dismissing, so the user can
                // correct it in the same dialog.
                if (!AppUtils.notEmpty(text)) {
                    Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The request is asynchronous, and the position captured here is used again
                    // when the response arrives.
                    RemoteApi.getInstance().projectRename(activity, projects.get(position).getId(), text, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            if (AppUtils.notEmpty(result) && activity != null) {
                                Gson gson = new Gson();
                                StatusValueModel statusValueModel = gson.fromJson(result, StatusValueModel.class);
                                // Only status code 7000 is treated as success; any other code
                                // shows the server's message through AppUtils.
                                if (statusValueModel.getStatusCode() == 7000) {
                                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                    // The new name is written to the item in memory instead of
                                    // reloading the list, and then the rows are redrawn.
                                    projects.get(position).setText(text);
                                    notifyDataSetChanged();
                                } else {
                                    AppUtils.showResponseMsg(activity, statusValueModel.getMsg());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are logged and the user is told the rename failed.
                            AppUtils.logException(error);
                            if (activity != null) {
                                Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // The dialog is dismissed right after the request is sent, before any response
                // arrives, so the outcome is reported only by toasts.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only stores the position; rows show the new check state the next time they are bound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
    }

    class ProjectItemHolder {
        CheckBox checkBox;
        Button renameButton;
    }
}
