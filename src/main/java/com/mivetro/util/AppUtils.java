package com.mivetro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivetro.Constants;
import com.mivetro.YTYMApplication;
import com.mivetro.adapter2.AdvertiseAdapter;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.AdvertiseModel;
import com.mivetro.model.Scope;
import com.mivetro.model.User;
import com.mivetro.utils.Utils;
import com.mivetro.widget.MyHorizontalScrollView;

import org.json.JSONObject;

import java.util.List;

/**
 * The scheme-B name of utils.Utils: every helper shared with Utils is inherited from it. Only the
 * helpers that are called under this name alone are written here.
 */
public class AppUtils extends Utils {

    /** A top-level boolean, false when absent or unreadable. */
    public static boolean parseJsonBoolean(String json, String key) {
        try {
            return new JSONObject(json).getBoolean(key);
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }

    /** How many items a comparison shows, 5 to 15; 10 until the user picks. */
    public static int getContrastNumber(Context ctx) {
        return prefs(ctx).getInt(Constants.KEY_USER_CONTRAST_NUMBER, 10);
    }

    /** Keeps the chosen search scope id and its scopes. */
    public static void saveScopes(String scopeId, List<Scope> scopes, Context ctx) {
        prefs(ctx).edit().putString(Constants.KEY_SEARCH_SEARCHSCOPEID, scopeId)
                .putString(Constants.KEY_CACHED_SCOPE, new Gson().toJson(scopes)).commit();
    }

    public static void setHasNewMessage(Context ctx, boolean has) {
        prefs(ctx).edit().putBoolean(Constants.KEY_HAS_NEW_SYSTEM_MESSAGE, has).commit();
    }

    public static void setHasNewMyMessage(Context ctx, boolean has) {
        prefs(ctx).edit().putBoolean(Constants.KEY_HAS_NEW_MY_MESSAGE, has).commit();
    }

    /**
     * True when the user stored on this device has this phone number, so the sign-in goes to the
     * server without waiting for a new SMS code.
     */
    public static boolean checkUser(String phone, String code) {
        User user = getUserInfo(YTYMApplication.mContext);
        return user != null && phone.equals(user.getUserName()) && notEmpty(code);
    }

    /**
     * Loads the ads for a page and shows them in a row inside view; the view is hidden when there are none.
     * A screen without the row (the explanation's layout has none) passes a null view and shows none.
     */
    public static void loadAdvertise(final Activity act, String calcId, String chatGroupId, String keyword,
                                     final MyHorizontalScrollView view) {
        RemoteApi.getInstance().getItemAdvertise(act, calcId, chatGroupId, keyword, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (act.isFinishing() || view == null || !notEmpty(response)) return;
                List<AdvertiseModel.DataEntity> ads = null;
                try {
                    JsonObject reply = new Gson().fromJson(response, JsonObject.class);
                    if (reply.has("statusCode") && reply.get("statusCode").getAsInt() == 7000 && reply.has("data")) {
                        ads = new Gson().fromJson(reply.get("data"), new TypeToken<List<AdvertiseModel.DataEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    logException(e);
                }
                if (ads == null || ads.isEmpty()) {
                    view.setVisibility(View.GONE);
                    return;
                }
                AdvertiseAdapter adapter = new AdvertiseAdapter(act, ads);
                LinearLayout row = new LinearLayout(act);
                for (int i = 0; i < adapter.getCount(); i++) {
                    row.addView(adapter.getView(i, null, row));
                }
                view.removeAllViews();
                view.addView(row);
                view.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logVolleyError(error);
            }
        });
    }
}
