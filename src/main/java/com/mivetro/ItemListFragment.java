/*
 * Lists the mandatory items of one book and opens ItemActivity for the one tapped. onListReady
 * reads bookname and bookid from the host intent, wires the click handler and starts
 * loadMandatoryItems behind a progress dialog. The reply either fills the adapter and the parallel
 * itemIds list, or shows a dialog that finishes the activity. The host must implement
 * FragmentSelector, and results with request code 400 decide whether the list is reloaded or the
 * activity is closed.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.backhandler.FragmentSelector;
import com.mivetro.model.MandatoryItem;
import com.mivetro.model.MandatoryItems;
import com.mivetro.model.MandatoryStatusModel;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends YTYMListFragment {

    /**
     * Set in onAttach, which also registers this fragment with the host through
     * setSelectedFragment.
     */
    protected FragmentSelector hostActivity;

    private LayoutInflater inflater;
    /**
     * Passed to ItemActivity as the marker extra with every opened item.
     */
    private String marker = "ItemList";
    private String bookId;
    private String bookName;

    /**
     * Ids of the listed items in adapter order, rebuilt on each successful load and sent with
     * every click as the itemids extra.
     */
    private ArrayList<String> itemIds = new ArrayList<>();

    /**
     * Sends the request for bookId's mandatory items. Both listeners call closeProgressBar, so
     * every finished call ends the loading indicator whatever the outcome.
     */
    private void loadMandatoryItems(){
        RemoteApi.getInstance().getMandatoryItems(getContext(),
                bookId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        closeProgressBar();
                        if(isActivityAndResponseValid(response)) {
                            // The parsed model leads to one of three outcomes: the all-mandatory
                            // dialog, the empty-list dialog, or rows to show. A null data object
                            // or a null list leaves the list untouched.
                            MandatoryStatusModel mandatoryStatusModel = new Gson().fromJson(response, MandatoryStatusModel.class);
                            if (mandatoryStatusModel.getStatusCode() == 7000){
                                MandatoryItems mandatoryItems = mandatoryStatusModel.getData();
                                if(mandatoryItems != null){
                                    // When isAllMandatory is true the items are not listed, and
                                    // confirming the dialog dismisses it and finishes the host
                                    // activity.
                                    if(mandatoryItems.isAllMandatory()){
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(R.string.title_activity_item_list)
                                                .setMessage(R.string.dialog_itemlist_all_mandatory)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        ItemListFragment.this.getActivity().finish();
                                                    }
                                                })
                                                .create()
                                                .show();
                                    } else {
                                        List<MandatoryItem> mandatoryItemChapterAndContents = mandatoryItems.getMandatoryItemChapterAndContent();
                                        if(mandatoryItemChapterAndContents != null) {
                                            // An empty list gets a different message, and its
                                            // button also finishes the activity.
                                            if (mandatoryItemChapterAndContents.size() == 0) {
                                                new AlertDialog.Builder(getActivity())
                                                        .setTitle(R.string.title_activity_item_list)
                                                        .setMessage(R.string.dialog_itemlist_not_exist)
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ItemListFragment.this.getActivity().finish();
                                                            }
                                                        })
                                                        .create()
                                                        .show();
                                            } else {
                                                // Clears both collections before refilling, so a
                                                // reload triggered by request code 400 does not
                                                // duplicate rows. itemIds and the adapter are filled
                                                // from the same list, which keeps position i in both
                                                // pointing at the same item.
                                                itemIds.clear();
                                                adapter.clear();
                                                for(MandatoryItem item : mandatoryItemChapterAndContents){
                                                    itemIds.add(item.getItemId());
                                                }
                                                addItems(mandatoryItemChapterAndContents);
                                            }
                                        }
                                    }
                                }
                            }else {
                                Utils.statusValuesCode(getActivity(),
                                        mandatoryStatusModel.getStatusCode(),
                                        mandatoryStatusModel.getMsg(),
                                        true);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utils.processVolleyError(getContext(), error);
                        closeProgressBar();
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_item_list);
    }

    /**
     * Reloads only for request code 400 with RESULT_OK. Any other combination finishes the
     * activity, including a different request code; for example, 400 with RESULT_CANCELED closes
     * the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 400 && resultCode == Activity.RESULT_OK) {
            if (isActivityValid()) {
                loadMandatoryItems();
            }
        }else {
            if(isActivityValid()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (getActivity() instanceof FragmentSelector){
            hostActivity = (FragmentSelector) getActivity();
        } else{
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        }
        hostActivity.setSelectedFragment(this);
    }

    /**
     * Makes the same decision as onActivityResult but without the super call. Other request codes
     * are ignored here instead of finishing the activity.
     */
    public void selfOnActivityResult(int requestCode, int resultCode) {
        if(isActivityValid() && requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                loadMandatoryItems();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void onListReady() {
        // Reads bookname directly and bookid through the extras bundle. Without an intent both
        // stay null, and the request still goes out with a null bookId.
        Intent paraIntent = getActivityIntent();
        if(paraIntent != null){
            bookName = paraIntent.getStringExtra("bookname");
            Bundle extras = paraIntent.getExtras();
            if(extras != null){
                bookId = extras.getString("bookid");
            }
        }
        ListView listView = getListView();
        TextView emptyView = getEmptyTextView();
        // Puts the book name into the empty text view, or hides that view when no name was passed.
        if(bookName != null) {
            emptyView.setText(bookName);
        } else{
            emptyView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Negative ids are skipped; ListView reports -1 for header and footer rows.
                if(id < 0){
                    return;
                }
                MandatoryItem mandatoryItem = (MandatoryItem) getItem(position);
                Intent intent = new Intent(getActivity(), ItemActivity.class);
                intent.putExtra("bookid", bookId);
                intent.putExtra("marker", marker);
                intent.putExtra("itemid", mandatoryItem.getItemId());
                // Sends the tapped item's id together with the full id list, in the same order as
                // the rows.
                intent.putStringArrayListExtra("itemids", itemIds);
                startActivity(intent);
            }
        });
        // onPreExecute shows the progress dialog on the calling thread before loadMandatoryItems
        // runs on AppConstants.cachedThreadPool. The listeners of that request call
        // closeProgressBar when it finishes.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                loadMandatoryItems();
                // Returns null because the outcome arrives through the Volley listeners, not
                // through onPostExecute.
                return null;
            }

            @Override
            protected void onPreExecute() {
                showProgressDialog(getTitleText(), "正在读取所有强制性条文，请稍候。。。");
            }
        }.executeOnExecutor(AppConstants.cachedThreadPool);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent, int viewId) {
        // The inflater is fetched once from the activity and cached for later rows.
        if(inflater == null) {
            inflater = getActivity().getLayoutInflater();
        }
        // Recycled rows are reused as they are, and only a null convertView is inflated from
        // viewId.
        if(convertView == null) {
            convertView = inflater.inflate(viewId, parent, false);
        }
        // Both child views are looked up by id and skipped when absent, so layouts without
        // simple_name or simple_icon still work. When the icon exists it is always hidden.
        TextView textView = (TextView) convertView.findViewById(R.id.simple_name);
        if(textView != null) {
            MandatoryItem bookItem = (MandatoryItem) getItem(position);
            textView.setText(bookItem.getContent());
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.simple_icon);
        if(imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
