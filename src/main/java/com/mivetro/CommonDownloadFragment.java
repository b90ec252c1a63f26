/*
 * Shows the books saved for offline reading in an expandable list grouped by category. loadData
 * runs from onActivityCreated, and again after a result with request code 100. It reads the stored
 * books on a background thread, groups them using a book-id-to-category map read from a bundled
 * JSON asset, and hands the groups to loadServer. With network, loadServer asks the server for the
 * user's VIP level and for the ids of offline books; the offline-version reply or its error then
 * calls initListView, which builds the adapter from the groups, the matched offline books and the
 * isCanOpenBook flag. The fields list, offlineBooks and isCanOpenBook carry state between these
 * steps, and the callbacks check isActivityValid before using the activity.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetro.adapter2.DownloadAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.db.OfflineReadDBHelper;
import com.mivetro.model.BookCategory;
import com.mivetro.model.DownloadOfflineVersion;
import com.mivetro.model.Overview;
import com.mivetro.model.StatusUserVipModel;
import com.mivetro.model.UserVip;
import com.mivetro.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDownloadFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView; initListView needs it set before it runs.
     */
    @Bind(R.id.commont_download_ListView)
    ExpandableListView download_ListView;
    /**
     * Filled from OfflineReadDBHelper in loadData's background task; the offline-version callback
     * later matches server ids against it.
     */
    List<Overview> list;
    /**
     * Books from list whose ids appear in the server's offline-version data; cleared and refilled
     * on each such reply that carries data, and handed to every adapter initListView builds.
     */
    private List<Overview> offlineBooks = new ArrayList<Overview>();

    /**
     * Reads the whole json/bookCategory.json asset into one string, joining lines with no
     * separator, and returns it trimmed. The result is an empty string when the activity is not
     * valid or the read fails.
     */
    public String getBookCategory() {
        StringBuilder builder = new StringBuilder();
        if (isActivityValid()) {
            AssetManager assetManager = getActivity().getAssets(); // 获取assets资源管理器
            InputStream in = null; // 通过管理器打开文件并读取
            try {
                in = assetManager.open("json/bookCategory.json");
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        in));
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException ex) {
                Utils.logException(ex);
                // Drops any partly read text, so a failed read gives an empty string rather than
                // truncated JSON.
                builder.delete(0, builder.length());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        Utils.logException(ex);
                    }
                }
            }
        }
        return builder.toString().trim();
    }

    /**
     * Builds a new DownloadAdapter for the groups; a null argument leaves the current adapter in
     * place. isCanOpenBook is passed by value at this call, so loadServer sets it before calling
     * here.
     */
    public void initListView(List<BookCategory> groupData) {
        if (groupData != null) {
            DownloadAdapter adapter = new DownloadAdapter(groupData, offlineBooks, getActivity(), isCanOpenBook);
            download_ListView.setAdapter(adapter);
            // Removes the default group indicator drawn beside each group.
            download_ListView.setGroupIndicator(null);

            // Expands every group so all books are visible at once.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                download_ListView.expandGroup(i);
            }
            // Returning false reports the click as unhandled, so the list's default child-click
            // handling still runs.
            download_ListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int j, long l) {
                    return false;
                }
            });
        }
    }

    /**
     * Set from the offline-version status code, from Utils.isCanOpenBook when offline or when that
     * request fails, or to true by a result with request code 400.
     */
    private boolean isCanOpenBook = false;

    /**
     * Parses a JSON array of BookCategory objects and maps each book id to its category name; a
     * later entry with the same id replaces an earlier one. For example, an entry with book id 12
     * and category name A gives the map {12=A}. Empty input makes Gson return null, which leaves
     * the map empty.
     */
    public Map<String, String> jsonToMap(String json) {
        Type listType = new TypeToken<ArrayList<BookCategory>>() {
        }.getType();
        List<BookCategory> bookCategoryList = new Gson().fromJson(json, listType);
        Map<String, String> map = new HashMap<String, String>();
        if (bookCategoryList != null) {
            for (BookCategory category : bookCategoryList) {
                map.put(category.getBookId(), category.getCategoryName());
            }
        }
        return map;
    }

    /**
     * Regroups the stored books off the main thread and, if the activity is still valid, passes
     * the groups to loadServer; execute() starts the task at once.
     */
    public void loadData() {
        AsyncTask<Void, Void, List<BookCategory>> asyncTask = new AsyncTask<Void, Void, List<BookCategory>>() {
            @Override
            protected List<BookCategory> doInBackground(Void... voids) {
                // Refreshes the shared list field, which the offline-version callback reads later.
                list = OfflineReadDBHelper.getInstance().getBooks();
                String bookCategory = getBookCategory();
                Map<String, String> jsonToListGson = jsonToMap(bookCategory);
                if (jsonToListGson == null) {
                    return null;
                }
                List<BookCategory> bookCategories = new ArrayList<>();
                BookCategory atlas = new BookCategory();
                BookCategory unClassified = new BookCategory();
                // Books whose id is in the map go into one group per category name, in order of
                // first appearance. Other books go to atlas when their type is 1 or to
                // unClassified when it is 0; any other type is left out. Example: a (mapped to X),
                // b (unmapped, type 1), c (mapped to X) give [X: a, c] and then the type-1 group
                // holding b.
                for (Overview book : list) {
                    boolean flag = false;
                    if (jsonToListGson.containsKey(book.getId())) {
                        // With no groups yet no name can match, so a new group is made directly.
                        if (bookCategories.size() > 0) {
                            boolean isEqual = false;
                            for (int i = 0; i < bookCategories.size(); i++) {
                                // Groups are matched by category name, so several ids mapped to
                                // the same name share one group.
                                if (bookCategories.get(i).getCategoryName().equals(jsonToListGson.get(book.getId()))) {
                                    bookCategories.get(i).getOverviews().add(book);
                                    isEqual = true;
                                }
                            }
                            if (!isEqual) {
                                BookCategory bookCategory2 = new BookCategory();
                                bookCategory2.setCategoryName(jsonToListGson.get(book.getId()));
                                bookCategory2.getOverviews().add(book);
                                bookCategories.add(bookCategory2);
                            }
                        } else {
                            BookCategory bookCategory2 = new BookCategory();
                            bookCategory2.setCategoryName(jsonToListGson.get(book.getId()));
                            bookCategory2.getOverviews().add(book);
                            bookCategories.add(bookCategory2);
                        }
                    } else {
                        flag = true;
                    }
                    if (flag) {
                        if (book.getType() == 0) {
                            unClassified.getOverviews().add(book);
                        }
                        if (book.getType() == 1) {
                            atlas.getOverviews().add(book);
                        }
                    }
                }
                // Fixed names for the two fallback groups.
                atlas.setCategoryName("图集");
                unClassified.setCategoryName("未分类");
                // The fallback groups go after the mapped categories, type 1 before type 0, and
                // only when they hold at least one book.
                if (atlas.getOverviews().size() > 0) {
                    bookCategories.add(atlas);
                }
                if (unClassified.getOverviews().size() > 0) {
                    bookCategories.add(unClassified);
                }
                return bookCategories;
            }

            @Override
            protected void onPostExecute(List<BookCategory> bookCategories) {
                // Once the activity is gone or finishing, the network step is skipped and no list
                // is built.
                if (isActivityValid()) {
                    if (bookCategories != null) {
                        loadServer(bookCategories);
                    }

                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Without network the list is built at once with the flag from Utils.isCanOpenBook. With
     * network two separate requests go out, and only the offline-version reply or its error builds
     * the list, so display does not wait for the VIP-level reply.
     */
    public void loadServer(final List<BookCategory> bookCategories) {
        if (Utils.isNetworkAvailable(getActivity())) {
            final RemoteApi api2 = RemoteApi.getInstance();
            api2.getUserVipLevel(getActivity(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Status 7000 with a user object saves that object, serialized again with
                    // Gson, through Utils.saveUserVipInfo; any other status goes with its message
                    // to Utils.statusValuesCode.
                    if (Utils.notEmpty(s)) {
                        if (isActivityValid()) {
                            Gson gson = new Gson();
                            StatusUserVipModel statusUserVipModel = gson.fromJson(s, StatusUserVipModel.class);
                            if (statusUserVipModel.getStatusCode() == 7000) {
                                UserVip userVip = statusUserVipModel.getUserVip();
                                if (userVip != null) {
                                    String userInfo = gson.toJson(userVip, UserVip.class);
                                    Utils.saveUserVipInfo(userInfo, getActivity());
                                }

                            } else {
                                Utils.statusValuesCode(getActivity(), statusUserVipModel.getStatusCode(), statusUserVipModel.getMsg());
                            }
                        }

                    }
                }
            }, errorListener);

            api2.getOfflineVersions(getActivity(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (isActivityValid()) {
                        if (Utils.notEmpty(s)) {
                            Gson gson = new Gson();
                            DownloadOfflineVersion downloadOfflineVersion = gson.fromJson(s, DownloadOfflineVersion.class);
                            // data holds book ids as strings, compared with each Overview id by
                            // equals.
                            List<String> data = downloadOfflineVersion.getData();
                            int statusValue = downloadOfflineVersion.getStatusCode();
                            // 7004 only calls Utils.pleaseUpgradeVersions, and codes not listed
                            // leave isCanOpenBook unchanged; 7001 also shows the pay-VIP dialog
                            // before turning the flag off.
                            switch (statusValue) {
                                case 7004:
                                    Utils.pleaseUpgradeVersions(getActivity());
                                    break;
                                case 7020:
                                    isCanOpenBook = false;
                                    break;
                                case 7000:
                                    isCanOpenBook = true;
                                    break;
                                case 7001:
                                    String vipCode = "https://api2.shop.example/vip/buyvip1.jpg";
                                    Utils.displayPayVipDialog(vipCode, getActivity(), false);
                                    isCanOpenBook = false;
                                    break;
                                case 7002:
                                    isCanOpenBook = false;
                                    break;
                            }
                            // offlineBooks is rebuilt only when data is present; otherwise the
                            // earlier matches stay. Matches keep the order of list, and an id
                            // repeated in data adds its book again.
                            if (data != null) {
                                offlineBooks.clear();
                                for (Overview book : list) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).equals(book.getId())) {
                                            offlineBooks.add(book);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs whenever the activity is valid, even for an empty reply, so the
                        // list shows with the current flag and matches.
                        initListView(bookCategories);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (isActivityValid()) {
                        // On failure the flag falls back to Utils.isCanOpenBook, the same source
                        // used without network.
                        isCanOpenBook = Utils.isCanOpenBook(getActivity());
                        initListView(bookCategories);
                    }
                    Utils.logVolleyError(volleyError);
                }
            });
        } else {
            isCanOpenBook = Utils.isCanOpenBook(getActivity());
            initListView(bookCategories);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. Request code 400 turns the flag on, which reaches the
        // adapter only on the next initListView; request code 100 rereads the books and reruns
        // loadData.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 400) {
                isCanOpenBook = true;
            }
            if (requestCode == 100) {
                list = OfflineReadDBHelper.getInstance().getBooks();
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the root
        // view; ButterKnife then fills download_ListView.
        View v = inflater.inflate(R.layout.common_download_fragment, null, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * True when the fragment has an activity that is not finishing and, on API 17 and later where
     * isDestroyed exists, not destroyed.
     */
    protected boolean isActivityValid() {
        Activity activity = getActivity();
        boolean activityNotNull = activity != null && !activity.isFinishing();
        if (Build.VERSION.SDK_INT >= 17) {
            return activityNotNull && !activity.isDestroyed();
        } else {
            return activityNotNull;
        }
    }

    /**
     * Error handler for the VIP-level request; it only logs, because building the list is left to
     * the offline-version request.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Utils.logException(volleyError);
        }
    };
}
