/*
 * Drives the signed-in user's "me" screen: it shows login state, the user's name, industry and
 * avatar, the VIP rank and a new-message dot, and routes taps to other screens, sending most of
 * them to login when no token exists. onActivityCreated looks up the views, sets visibility, binds
 * the profile rows and calls loadUserInfo. loadUserInfo reads the cached user off the UI thread,
 * falls back to the server, then requests VIP and message state. Server replies count as
 * successful only with status code 7000. The profile fields are shared with the profile editor
 * through intent extras, and onActivityResult reacts to each request code this fragment starts.
 */
package com.mivetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.readystatesoftware.viewbadger.BadgeView;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.StatusUserVipModel;
import com.mivetro.model.User;
import com.mivetro.model.UserNewMessageModel;
import com.mivetro.model.UserVip;
import com.mivetro.util.ActivityUtils;
import com.mivetro.util.AppUtils;
import com.mivetro.video.MyVideoActivity;
import com.mivetro.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeFragment extends NavBarFragment {
    private boolean isLoaded = false;
    private CircleImageView avatarView;
    private TextView userNameView;
    private TextView industryView;
    private Button loginButton;
    /**
     * Bound by ButterKnife in setupUI; shown when the server reports a new message and hidden
     * again when the feedback row is opened.
     */
    @Bind(R.id.user_message_CircleImageView)
    CircleImageView hasMessage_CircleImageView;
    /**
     * Assigned in onActivityCreated through getViewById; installVipData and fetchUserVipFromRam
     * write to it and the rank view below.
     */
    TextView vipDateView;
    TextView vipRankView;
    private BadgeView badgeView;
    private String nickname;
    private String industry;
    /**
     * Local file path of the current avatar bitmap, from AppUtils.saveBitmap or the profile editor
     * result; preview reads it, logout deletes the file.
     */
    private String avatarPath;
    private String companyName;
    private String gender;
    private File cacheFile;
    private LinearLayout vipLayout;

    /**
     * Does nothing until onActivityCreated has found the views. With a token it hides the login
     * button and shows the name, industry and VIP area; without one it does the reverse.
     */
    private void updateVisibility() {
        if (userNameView != null && loginButton != null && industryView != null) {
            if (AppUtils.tokenExists(getActivity())) {
                loginButton.setVisibility(View.GONE);
                userNameView.setVisibility(View.VISIBLE);
                industryView.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                userNameView.setVisibility(View.GONE);
                industryView.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a title-less dialog with the avatar decoded from avatarPath, or the default drawable
     * when no path is known. Tapping the image cancels the dialog. If the layout has no
     * avatar_large view it returns before showing anything.
     */
    private void showAvatarPreview() {
        final Dialog dialog = new Dialog(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.avatar_large, null);
        final ImageView image;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        image = (ImageView) layout.findViewById(R.id.avatar_large);
        if (image == null) {
            return;
        }
        if (avatarPath != null) {
            image.setImageBitmap(AppUtils.fromFile(avatarPath));
        } else {
            image.setImageDrawable(getResources().getDrawable(R.drawable.user_default));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        final Window window = dialog.getWindow();
        // The dialog window takes its width and height from the x and y of the shared
        // AppGlobals.scratchPoint.
        final Point viewPower = AppGlobals.scratchPoint;
        window.setLayout(viewPower.x, viewPower.y);
        dialog.show();
    }

    /**
     * Parses the reply with Gson into StatusUserModel. On code 7000 with a user, it caches that
     * user as JSON and fills the views from it. Other codes go to AppUtils.statusValuesCode with
     * false, and network errors go to the inherited errorListener.
     */
    protected void fetchUserFromServer() {
        RemoteApi.getInstance().getUserInfo(getContext(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isActivityAndResponseValid(response)) {
                            Gson gson = new Gson();
                            StatusUserModel statusUser = gson.fromJson(response, StatusUserModel.class);
                            if (statusUser != null) {
                                if (statusUser.getStatusCode() == 7000) {
                                    User user = statusUser.getUser();
                                    if (user != null) {
                                        AppUtils.saveUserInfo(gson.toJson(user, User.class), getActivity());
                                        fillUserInfo(user);
                                    }
                                } else {
                                    AppUtils.statusValuesCode(getActivity(), statusUser.getStatusCode(), statusUser.getMsg(), false);
                                }
                            }
                        } else {
                            // The toast is shown only while the activity is still valid, so a
                            // reply that arrives after the screen has gone is dropped silently.
                            if (isActivityValid()) {
                                Toast.makeText(getActivity(), "获取用户信息失败，请稍后重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                errorListener);
    }

    /**
     * Sets the rank labels, then shows the expiry as yyyy-MM-dd only when getExpiredAt() is
     * positive, treating it as epoch milliseconds in the default time zone. When it is 0 or less,
     * the date view keeps whatever installVipData left there.
     */
    public void fetchUserVipFromRam(UserVip vip){

        installVipData(vip.getFansLevel(),vip.getVipLevel());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (vip.getExpiredAt() > 0){
            vipDateView.setVisibility(View.VISIBLE);
            String dateLabel = simpleDateFormat.format(new Date(vip.getExpiredAt()));
            vipDateView.setText(dateLabel);
        }
    }

    /**
     * Same parse-and-check pattern as fetchUserFromServer. A VIP record with code 7000 is shown
     * first and then cached as JSON; unlike the user fetch, an invalid response shows no toast.
     */
    public void fetchUserVipFromServer(){
        RemoteApi.getInstance().getUserVipInfo(getActivity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (isActivityAndResponseValid(response)) {
                    Gson gson = new Gson();
                    StatusUserVipModel statusUserVipModel = gson.fromJson(response, StatusUserVipModel.class);
                    if (statusUserVipModel != null) {
                        if (statusUserVipModel.getStatusCode() == 7000) {
                            UserVip userVip = statusUserVipModel.getUserVip();
                            if (userVip != null) {
                                fetchUserVipFromRam(userVip);
                                AppUtils.saveUserVipInfo(gson.toJson(userVip, UserVip.class),getActivity());
                            }
                        } else {
                            AppUtils.statusValuesCode(getActivity(), statusUserVipModel.getStatusCode(), statusUserVipModel.getMsg(), false);
                        }
                    }
                }
            }
        }, errorListener);
    };

    /**
     * Null name and industry become empty strings before they are shown. The avatar prefers the
     * avatarFile URL loaded through ImageLoader and falls back to the base64 avatar. If both are
     * empty, avatarView and avatarPath are left as they were. Company and gender are only stored,
     * for openProfileEditor.
     */
    protected void fillUserInfo(User user) {
        updateVisibility();
        nickname = user.getUserName() == null ? "" : user.getUserName();
        userNameView.setText(nickname);
        industry = user.getIndustry() == null ? "" : user.getIndustry();
        industryView.setText(industry);
        String avatar = user.getAvatarFile();
        if (AppUtils.notEmpty(avatar)) {
            ImageLoader.getInstance().displayImage(avatar, avatarView, new ImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // avatarPath is set asynchronously once the image has arrived; until then the
                    // preview uses the previous path or the default image.
                    avatarPath = AppUtils.saveBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
            });
        } else {
            // Base64 fallback: the decoded bitmap is shown and saved right away, so avatarPath is
            // updated in the same call.
            avatar = user.getAvatar();
            if (AppUtils.notEmpty(avatar)) {
                Bitmap bitmap = AppUtils.base64ToBitmap(avatar);
                avatarView.setImageBitmap(bitmap);
                avatarPath = AppUtils.saveBitmap(bitmap);
            }
        }
        companyName = user.getCompanyName() == null ? "" : user.getCompanyName();
        gender = user.getGender() != null ? user.getGender() : "";
    }

    /**
     * On code 7000 the dot's visibility follows isNewMessage(). Other codes go to the two-argument
     * statusValuesCode, unlike the user and VIP fetches, which pass false.
     */
    public void getUserNewMessage(){
            RemoteApi.getInstance().getSystemMessages(getActivity(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (isActivityAndResponseValid(response)){

                        Gson gson = new Gson();
                        UserNewMessageModel newMessageModel
                                = gson.fromJson(response, UserNewMessageModel.class);
                        if (newMessageModel.getStatusCode() == 7000) {
                            if (newMessageModel.getData().isNewMessage()){//有新消息
                                hasMessage_CircleImageView.setVisibility(View.VISIBLE);
                            }else {
                                hasMessage_CircleImageView.setVisibility(View.GONE);
                            }
                        } else {
                            AppUtils.statusValuesCode(getActivity(), newMessageModel.getStatusCode(), newMessageModel.getMsg());
                        }
                    }
                }
            },errorListener);
    }

    /**
     * Kept as a named entry point; it only delegates to fetchUserVipFromServer.
     */
    public void getUserVipInfo() {
        fetchUserVipFromServer();
    }


    /**
     * Only vipLevel is read. Levels 1 and 2 put upgrade-prompt text on both the rank and date
     * views. Levels 3 and 4 set only the rank text and leave the date view for
     * fetchUserVipFromRam. Any other value changes neither view.
     */
    public void installVipData(int fansLevel, int vipLevel) {
        switch (vipLevel) {
            case 1:
                vipRankView.setText("升级VIP");
                vipDateView.setText("立即开通");
                break;
            case 2:
                vipRankView.setText("升级VIP");
                vipDateView.setText("立即开通");
                break;
            case 3:
                vipRankView.setText("钻级会员（续费）");
                break;
            case 4:
                vipRankView.setText("钻级会员（续费）");
                break;
        }
    }

    /**
     * Turns the nav back button into a scan button. Logged in, it shows the permission note
     * dialog, then on Android M and later opens the scanner only if CAMERA is already granted,
     * otherwise it asks for it; older versions open the scanner directly. Logged out, it starts
     * login.
     */
    @Override
    protected void bindBackButton() {
        ImageButton scanButton = (ImageButton) getViewById(R.id.activity_nav_back);
        scanButton.setImageResource(R.drawable.scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.tokenExists(getActivity())) {
                    AppUtils.popoutPermissionNoteDialog(getContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[]{android.Manifest.permission.CAMERA};
                        if (getActivity().checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 101 must match the case in onRequestPermissionsResult,
                            // which opens the scanner once the permission is granted.
                            requestPermissions(permissions, 101);

                        } else {
                            openQrCode();
                        }
                    } else {
                        openQrCode();
                    }
                } else {
                    startLoginActivity();
                }
            }
        });
    }

    /**
     * The tool button opens settings with request code 200; case 200 in onActivityResult then
     * refetches the profile or clears it after a logout.
     */
    @Override
    protected void onNavBarReady() {
        ImageButton settingButton = (ImageButton) getViewById(R.id.activity_nav_tool);
        settingButton.setImageResource(R.drawable.me_setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Records the statistic before the login check, whereas myDownload records one only for
     * logged-in users.
     */
    @OnClick(R.id.book_list_layout_Linear)
    public void myBook() {
        AppUtils.addStatistics("mybooklist", null);
        if (AppUtils.tokenExists(getActivity())) {
            readBook();
        } else {
            startLoginActivity();
        }
    }

    /**
     * Only logged-in users reach the download screen; others go to login.
     */
    @OnClick(R.id.me_download_Linear)
    public void myDownload() {
        if (AppUtils.tokenExists(getActivity())){
            AppUtils.addStatistics("mydownload", null);
            com.mivetro.util.ActivityUtils.startActivity(getActivity(), DownloadActivity.class);
        }else {
            startLoginActivity();
        }

    }

    /**
     * Same token gate as the other list rows.
     */
    @OnClick(R.id.my_favorites_Linear)
    public void myFavorites() {
        if (AppUtils.tokenExists(getActivity())){
            startActivity(new Intent(getActivity(), FavoritesActivity.class));
        }else {
            startLoginActivity();
        }
    }

    /**
     * Same token gate, opening the user's video list.
     */
    @OnClick(R.id.me_video_Linear)
    public void myVideos(){
        if (AppUtils.tokenExists(getActivity())){
            startActivity(new Intent(getActivity(),MyVideoActivity.class));
        }else {
            startLoginActivity();
        }

    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_me);
    }

    /**
     * Order matters: views and their listeners are set first, so updateVisibility,
     * bindProfileClicks and loadUserInfo can use them. If getRootView returns null the view fields
     * stay null and updateVisibility does nothing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getRootView();

        if (view != null) {
            avatarView = (CircleImageView) view.findViewById(R.id.userPic);

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAvatarPreview();
                }
            });
            userNameView = (TextView) view.findViewById(R.id.userName);
            industryView = (TextView) view.findViewById(R.id.userPN);
            loginButton = (Button) view.findViewById(R.id.userLogin);
            // The VIP views are found with the inherited getViewById rather than
            // view.findViewById.
            vipLayout = (LinearLayout) getViewById(R.id.vip_Linear);

            LinearLayout payVip_Linear = (LinearLayout) getViewById(R.id.me_pay_vip_Linear);
            payVip_Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PayVipActivity.class);

                    intent.putExtra("title_activity","购买会员");

                    // Request code 400 makes onActivityResult call refreshUI, reloading VIP state
                    // after a purchase.
                    startActivityForResult(intent,400);
                }
            });

            vipDateView = (TextView) getViewById(R.id.vip_date_TextView);
            vipRankView = (TextView) getViewById(R.id.profile_vipRank_TextView);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Request code 300 leads to refreshUI, which loads the profile if login
                    // succeeded.
                    startActivityForResult(intent, 300);

                }
            });
        }
        updateVisibility();

        bindProfileClicks(view);

        loadUserInfo();//加载用户信息
    }

    /**
     * Only RESULT_OK is handled; every other result goes straight to super. updateVisibility runs
     * first, so the views match the current token before any case-specific reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            updateVisibility();
            switch (requestCode) {
                case 100://个人信息修改
                    getUserVipInfo();//获取会员信息
                    // Profile editor result. The avatar is replaced only when "changed" is true,
                    // but the four text fields are always overwritten from the extras, so a
                    // missing key becomes null.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        boolean changed = bundle.getBoolean("changed");
                        if (changed) {
                            String avatar = bundle.getString("avatar");
                            // avatarPath takes the returned value even when it is null, after
                            // which the preview falls back to the default image.
                            avatarPath = avatar;
                            if (avatar != null) {
                                Bitmap bitmap = AppUtils.fromFile(avatar);
                                avatarView.setImageBitmap(bitmap);
                            }
                        }
                        nickname = bundle.getString("nick");
                        industry = bundle.getString("title");
                        gender = bundle.getString("gender");
                        companyName = bundle.getString("company");
                        userNameView.setText(nickname);
                        industryView.setText(industry);
                    }
                    break;
                // Back from settings. With a token it refetches the user and VIP; without one it
                // deletes the saved avatar file and blanks the views.
                case 200://从设置页返回
                    if (AppUtils.tokenExists(getActivity())) {
                        fetchUserFromServer();
                        fetchUserVipFromServer();
                    } else {
                        if (AppUtils.notEmpty(avatarPath)) {
                            File avatarFile = new File(avatarPath);
                            if (avatarFile.exists()) {
                                avatarFile.delete();
                            }
                        }
                        avatarView.setImageResource(R.drawable.user_default);
                        userNameView.setText("");
                        industryView.setText("");
                    }
                    // With a token, refreshUI calls loadUserInfo, which issues another VIP request
                    // on top of the two just above.
                    refreshUI();//刷新界面
                    break;
                case 300:
                    refreshUI();//刷新界面
                    break;
                case 400:
                    refreshUI();//刷新
                    break;
                // Login result from elsewhere: this case fetches only and skips refreshUI, since
                // updateVisibility has already switched the views.
                case Constants.REQUEST_CODE_FROM_LOGIN:
                    if (AppUtils.tokenExists(getActivity())) {
                        fetchUserFromServer();
                        fetchUserVipFromServer();
                    }
                    break;
                // Request code 10 comes from the share row in bindProfileClicks.
                case 10:
                    refreshUI();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first permission and grant entry are checked. The scanner opens only when CAMERA is
     * granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isActivityValid()) {
            getActivity();
            switch (requestCode) {
                case 101:
                    if (permissions.length > 0) {
                        if (permissions[0].equals(android.Manifest.permission.CAMERA)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                openQrCode();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.me_notes_Linear)
    public void openAllNote() {
        AppUtils.addStatistics("mynote", null);
        if (AppUtils.tokenExists(getActivity())) {
            final Intent intent = new Intent(getActivity(), NoteListActivity.class);
            startActivity(intent);
        } else {
            startLoginActivity();
        }
    }

    /**
     * Configures the ZXing IntentIntegrator for QR codes only: camera 0, custom capture activity,
     * beep on and no barcode image. Because it is built from the host activity, the scan result is
     * delivered to the activity's onActivityResult, not this fragment's.
     */
    public void openQrCode() {
        IntentIntegrator integrator = new IntentIntegrator((Activity) getContext());
        integrator.setCaptureActivity(CodeScanningActivity.class);
        integrator.setPrompt("请对准二维码");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(false);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.initiateScan();
    }

    @OnClick(R.id.user_wechat_number_Linear)
    public void openWeChatNumber(){
        ActivityUtils.startActivity(getActivity(),WeChatNumberActivity.class);
    }

    /**
     * Checks the token against the app context and passes libtype 0. Without a token it starts
     * LoginActivity directly, with no request code, instead of calling startLoginActivity.
     */
    public void readBook() {
        if (AppUtils.tokenExists(getAppContext())){
            Intent bookList = new Intent(getActivity(),MyBooksActivity.class);
            bookList.putExtra("libtype",0);
            startActivity(bookList);
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    /**
     * Calls super first. With a token, loadUserInfo reloads the user, VIP and messages; without
     * one it resets visibility, deletes the saved avatar file and blanks the avatar, name and
     * industry.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        if (AppUtils.tokenExists(getActivity())) {
            loadUserInfo();
        } else {
            updateVisibility();
            if (AppUtils.notEmpty(avatarPath)) {
                File avatarFile = new File(avatarPath);
                if (avatarFile.exists()) {
                    avatarFile.delete();
                }
            }
            avatarView.setImageResource(R.drawable.user_default);
            userNameView.setText("");
            industryView.setText("");
        }
    }

    @Override
    public View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_user_center, container, false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Returns the action bar layout, which is separate from the content layout that setupUI
     * inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.actionbar;
    }

    /**
     * Reads the cached user on AppGlobals.cachedThreadPool; any exception is logged and treated as
     * no cache. On a miss with a token it fetches from the server; on a hit it fills from the
     * cache without asking the server. With a token, VIP and message requests run in both cases.
     */
    protected void loadUserInfo() {

        AsyncTask<String, Integer, User> asyncTask = new AsyncTask<String, Integer, User>() {
            @Override
            protected void onPostExecute(User user) {
                // onPostExecute runs on the UI thread; this check skips all view work if the
                // activity is no longer valid when the read finishes.
                if (isActivityValid()) {
                    if (user == null) {
                        if(AppUtils.tokenExists(getActivity())) {
                            fetchUserFromServer();
                        }
                    } else {
                        fillUserInfo(user);
                    }
                    if (AppUtils.tokenExists(getActivity())){
                        fetchUserVipFromServer();//获取会员信息
                    }
                    if (AppUtils.tokenExists(getActivity())){
                        getUserNewMessage();//获取系统信息
                    }
                }
            }

            @Override
            protected User doInBackground(String[] params) {
                if (AppUtils.tokenExists(getActivity())) {
                    try {
                        return AppUtils.getUserInfo(getActivity());
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        return null;
                    }
                }

                return null;
            }
        };

        asyncTask.executeOnExecutor(AppGlobals.cachedThreadPool);
    }

    /**
     * Passes the current fields under the keys nick, title, company and gender, plus avatar when a
     * path is known; case 100 in onActivityResult reads the same keys back.
     */
    protected void openProfileEditor() {
        if (AppUtils.tokenExists(getActivity())) {
            final Intent intent = new Intent(getActivity(), ProfileActivity.class);
            if (avatarPath != null) {
                intent.putExtra("avatar", avatarPath);
            }
            intent.putExtra("nick", nickname);
            intent.putExtra("title", industry);
            intent.putExtra("company", companyName);
            intent.putExtra("gender", gender);
            startActivityForResult(intent, 100);
        } else {
            startLoginActivity();
        }
    }

    /**
     * Wires three rows: share, which returns with code 10; profile info, which opens the editor;
     * and feedback, which needs a token and hides the new-message dot before opening.
     */
    protected void bindProfileClicks(View rootView) {
        LinearLayout share_LinearLayout = (LinearLayout)rootView.findViewById(R.id.profile_share);
        share_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ShareActivity.class);
                startActivityForResult(intent,10);
            }
        });
        LinearLayout profile_info_Linear = (LinearLayout)rootView.findViewById(R.id.profile_info_Linear);
        profile_info_Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileEditor();
            }
        });

        RelativeLayout feedback_Relative = (RelativeLayout)rootView.findViewById(R.id.settings_feedback);
        feedback_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.tokenExists(getActivity())){
                    hasMessage_CircleImageView.setVisibility(View.GONE);
                    Intent userFeedBack = new Intent(getActivity(),UserFeedBackActivity.class);
                    startActivity(userFeedBack);
                }else {
                    startLoginActivity();
                }
            }
        });
    }
}
