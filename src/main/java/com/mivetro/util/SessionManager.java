/*
 * Handles a session ended by a login elsewhere. clearUserCache wipes the stored token and user
 * data, and showDialog shows a one-button alert that opens the login screen. The manager is a
 * lazily created singleton that keeps the last dialog it showed, so isShow can report whether that
 * dialog is still on screen.
 */
package com.mivetro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mivetro.LoginActivity;

public class SessionManager {

    private static SessionManager instance;

    private SessionManager(){

    }

    public static SessionManager getInstance(){
        if(instance == null){
            instance = new SessionManager();
        }
        return instance;
    }

    public void clearUserCache(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("private", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", null);
        // commit writes synchronously, so the token is cleared before the user info is reset.
        editor.commit();
        AppUtils.saveUserInfo(null,activity);
        AppUtils.saveUserVipInfo(null,activity);
    }

    private Dialog dialog;

    public boolean isShow(){
        return dialog!=null&&dialog.isShowing();
    }

    public void showDialog(final Activity activity){
        // Skips a missing or finishing activity. Each call builds a new dialog that replaces the
        // stored reference, so callers can check isShow first to avoid stacking dialogs.
        if(activity == null || activity.isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("您的账号在其他地方登录 请重新登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(activity!=null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
