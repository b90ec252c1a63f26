/*
 * Shows a user profile, either the user's own or another user's named by the host intent's
 * "userName" extra, and lets the own profile be edited. setupUI inflates and binds the views and,
 * for another user, switches the page to read-only. It then requests the user through
 * ServiceBroker, and for the own profile also the VIP info; Volley listeners parse the replies
 * with Gson and fillUserInfo writes them into the views. Rows start UserDetailInPutActivity or
 * IndustryActivity for a result. An avatar tap leads through permission checks to the camera or
 * gallery, then the system crop, then an upload on a background executor. onActivityResult
 * dispatches first by request code, then by result code, and setResultData hands the current state
 * back to the host activity. Those steps share targetUserName, avatarFile, avatarUri and
 * avatarChanged.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mivetro.model.StatusCodeContent;
import com.mivetro.model.StatusUserModel;
import com.mivetro.model.StatusUserVipModel;
import com.mivetro.model.User;
import com.mivetro.model.UserVip;
import com.mivetro.service.ServiceBroker;
import com.mivetro.util.FileUtils2;
import com.mivetro.utils.Utils;
import com.mivetro.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ProfileFragment extends NavBarFragment {

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_activity_profile);
    }

    /**
     * Supplies the layout id for the nav bar; the page body is a separate layout, inflated in
     * setupUI.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    @Override
    protected void onNavBarReady() {

    }

    /**
     * Filled by ButterKnife.bind in setupUI through the generated binder, so these fields are null
     * before that call and after unbind.
     */
    @Bind(R.id.user_title) RelativeLayout position_RelativeLayout;
    @Bind(R.id.user_username) RelativeLayout userName_RelativeLayout;
    @Bind(R.id.gender_linear) RelativeLayout gender_RelativeLayout;

    @Bind(R.id.user_gender_TextView) TextView userGender_TextView;
    @Bind(R.id.profile_title) TextView position_TextView;
    @Bind(R.id.profile_nick) TextView name_TextView;
    @Bind(R.id.progress) ProgressBar mProgressBar;

    @Bind(R.id.right1) ImageView jobRight_ImageView;
    @Bind(R.id.right2) ImageView genderRight_ImageView;
    @Bind(R.id.right3) ImageView nameRight_ImageView;

    @Bind(R.id.addFriend_Linear) LinearLayout addFriend_LinearLayout;

    /**
     * Request codes for the avatar flow. REQUEST_PICK_PHOTO doubles as the permission request code
     * of the gallery path, while the camera permission request uses 101. The detail rows use 0, 1
     * and 2, and the industry screen uses 103.
     */
    private static final int REQUEST_PICK_PHOTO = 100;
    private static final int REQUEST_TAKE_PHOTO = 110;
    private static final int REQUEST_CROP_PHOTO = 120;

    @Bind(R.id.user_industry_TextView) TextView industry_TextView;

    /**
     * Looked up in setupUI with getViewById rather than bound, using the same ids that ButterKnife
     * bound to name_TextView and position_TextView.
     */
    private CircleImageView avatarImageView = null;
    private TextView nickTextView = null;
    private TextView titleTextView = null;

    /**
     * Starts as the camera's output file and is replaced by the saved cropped bitmap. It is the
     * file that gets uploaded and the path reported as "avatar".
     */
    private File avatarFile;
    /**
     * Crop output location set by cropAvatar; read back when the crop result carries no inline
     * bitmap.
     */
    private Uri avatarUri = null;
    /**
     * Set once cropAvatar starts, even if the crop is later cancelled, and reported as "changed".
     */
    private boolean avatarChanged = false;
    /**
     * Path of the own avatar as saved locally after it is shown in fillUserInfo.
     */
    private String avatarPath;
    private String titleText;
    private String userNameText;
    private String unusedText = null;
    private User currentUser;
    /**
     * Read from the intent's "userName" extra; null means the own profile is shown.
     */
    private String targetUserName;
    /**
     * Set in setupUI when a target name exists; it stops fetchUserFromServer from saving another
     * user's data as the local user.
     */
    private boolean viewingOtherUser = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // detailSetting dereferences the row fields, so it relies on setupUI having bound them
        // before this point.
        super.onActivityCreated(savedInstanceState);
        detailSetting();
    }

    /**
     * Each row opens UserDetailInPutActivity with "userData" naming the field and "userContent"
     * holding its current text. In read-only mode setupUI disables these rows, and disabled views
     * do not deliver clicks, so these listeners then never fire.
     */
    public void detailSetting(){
        position_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDetailInPutActivity.class);
                intent.putExtra("userData", "position");
                // The position row sends the text of titleTextView, which is the same
                // profile_title view as position_TextView.
                intent.putExtra("userContent",titleTextView.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
        userName_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDetailInPutActivity.class);
                intent.putExtra("userData", "userName");
                intent.putExtra("userContent", nickTextView.getText().toString());
                startActivityForResult(intent, 2);
            }
        });
        gender_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),UserDetailInPutActivity.class);
                intent.putExtra("userData","gender");
                intent.putExtra("userContent", userGender_TextView.getText().toString());
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 从服务器获取用户信息并填充到UI中
     */
    public void fetchUserFromServer() {
        // Gets no further than the isActivityAndResponseValid check when that check returns false.
        // Otherwise it parses StatusUserModel and, on status code 7000, keeps and shows the user;
        // any other code is passed to Utils.statusValuesCode.
        Response.Listener<String> resultListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                StatusUserModel su = gson.fromJson(response, StatusUserModel.class);
                if (su != null) {
                    if (su.getStatusCode() == 7000) {
                        currentUser = su.getUser();
                        if (currentUser != null) {
                            // Only the own profile is persisted, so viewing someone else does not
                            // overwrite the locally cached user.
                            if (!viewingOtherUser) {
                                Utils.saveUserInfo(gson.toJson(currentUser, User.class), getActivity());
                            }
                            fillUserInfo(currentUser);
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(), su.getStatusCode(), su.getMsg(), false);
                    }
                }
            }
        };

        // Re-reads the target name from the intent so this method picks the same endpoint as
        // setupUI whenever it is called again, for example after the industry screen returns: a
        // named user goes to getUser, no name goes to getUserInfo.
        Intent intent = getActivityIntent();
        if (intent != null) {
            targetUserName = intent.getStringExtra("userName");
        }
        if (targetUserName != null) {
            ServiceBroker.getInstance().getUser(getContext(), targetUserName, resultListener, errorListener);
        } else {
            ServiceBroker.getInstance().getUserInfo(getContext(), resultListener, errorListener);
        }
    }

    public void fetchUserVipInfo() {
        // Same validation and 7000 check as the user request. On success the levels go to
        // installVipData and the VIP record is cached with Utils.saveUserVipInfo.
        Response.Listener<String> resultListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isActivityAndResponseValid(response)) {
                    return;
                }
                Gson gson = new Gson();
                StatusUserVipModel su = gson.fromJson(response, StatusUserVipModel.class);
                if (su != null) {
                    if (su.getStatusCode() == 7000) {
                        UserVip userVip = su.getUserVip();
                        if (userVip != null) {
                            installVipData(userVip.getFansLevel(), userVip.getVipLevel());
                            Utils.saveUserVipInfo(gson.toJson(userVip, UserVip.class), getActivity());
                        }
                    } else {
                        Utils.statusValuesCode(getActivity(), su.getStatusCode(), su.getMsg(), false);
                    }
                }
            }
        };

        ServiceBroker.getInstance().getUserVipInfo(getActivity(), resultListener, errorListener);
    }

    public void installVipData(int fansLevel, int vipLevel) {
    }

    /**
     * A null user returns before the progress bar is hidden. For another user the VIP levels come
     * from the user record itself, because fetchUserVipInfo is only called for the own profile.
     */
    public void fillUserInfo(User user) {
        if (user == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);

        if (targetUserName != null) {
            installVipData(user.getFansLevel(), user.getVipLevel());
        }

        // Null strings become "" so setText is never given null.
        userNameText = user.getUserName() == null ? "" : user.getUserName();
        nickTextView.setText(userNameText);

        titleText = user.getTitle() == null ? "" : user.getTitle();
        titleTextView.setText(titleText);

        String industry = user.getIndustry() == null ? "" : user.getIndustry();
        industry_TextView.setText(industry);

        String gender = user.getGender();
        String avatarUrl = user.getAvatarFile();
        // Another user's avatar is displayed from its URL with no listener. For the own profile a
        // successful load is also saved to avatarPath. A failed load falls back to R.drawable.user
        // only above API 15 and while the activity is valid. Without a URL, a Base64 "avatar"
        // field is decoded, shown and saved instead.
        if (targetUserName != null) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView);
        } else {
            if (Utils.notEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if (VERSION.SDK_INT > VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            if(isActivityValid()) {
                                avatarImageView.setImageDrawable(getResources().getDrawable(R.drawable.user));
                            }
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        avatarPath = Utils.saveBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } else {
                String avatar = user.getAvatar();
                if (Utils.notEmpty(avatar)) {
                    Bitmap avatarBitmap = Utils.base64ToBitmap(avatar);
                    avatarImageView.setImageBitmap(avatarBitmap);
                    avatarPath = Utils.saveBitmap(avatarBitmap);
                }
            }
        }
        // Both the label and its code are accepted: "男" or "1" shows "男", "女" or "0" shows "女",
        // and an empty value shows "保密". Any other value, such as "2", leaves the label as it was.
        if (Utils.notEmpty(gender)) {
            if (gender.equals("男") || gender.equals("1")) {
                userGender_TextView.setText("男");
            } else if (gender.equals("女") || gender.equals("0")) {
                userGender_TextView.setText("女");
            }
        } else {
            userGender_TextView.setText("保密");
        }
    }

    /**
     * Sets the company name only when it is non-null, so a null keeps the view's existing text.
     */
    public void initializeCompany(User user, TextView companyView) {
        String companyName = user.getCompanyName();
        if (companyName != null) {
            companyView.setText(companyName);
        }
        if (user.isCompanyLinked()) { //公司已经关联平台，可以点击
            companyView.setEnabled(true);
            companyView.setFocusable(true);
            companyView.setTextColor(getActivity().getResources().getColor(
                    R.color.appcolor));
            // Paint.setFlags replaces the whole flag set rather than adding to it, which is why
            // anti-aliasing is switched back on right after.
            companyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            companyView.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            companyView.setEnabled(false);
            companyView.setFocusable(false);
            companyView.setTextColor(getActivity().getResources().getColor(
                    R.color.black));
        }
    }

    /**
     * 确定此编辑页是否为当前用户的，根据UserName是否相同
     *
     */
    public boolean isSelf() {
        // Compares the name saved under "saveUserName" in the "private" preferences with
        // targetUserName. It returns false when nothing is saved. When a name is saved,
        // targetUserName must be non-null because equals is called on it; setupUI calls this only
        // in the branch where it is set.
        SharedPreferences preference = getActivity().getSharedPreferences(
                "private",
                Context.MODE_PRIVATE);
        String userName = preference
                .getString("saveUserName",
                        null);
        if (userName == null) {
            return false;
        } else {
            if (targetUserName.equals(userName)) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The order matters: the root view is registered and ButterKnife binds before the
        // getViewById lookups and the field accesses below. The progress bar stays visible until
        // fillUserInfo hides it.
        View rootView = inflater.inflate(R.layout.activity_profile, container,
                false);
        setRootView(rootView);
        ButterKnife.bind(this, rootView);
        mProgressBar.setVisibility(View.VISIBLE);
        nickTextView = (TextView) getViewById(R.id.profile_nick);
        titleTextView = (TextView) getViewById(R.id.profile_title);
        avatarImageView = (CircleImageView) getViewById(R.id.profile_avatar);

        Intent intent = getActivityIntent();
        if (intent != null) {
            targetUserName = intent.getStringExtra("userName");
        }
        // Read-only mode hides the edit arrows and disables the rows and the avatar. This blocks
        // both the detailSetting listeners and the avatar action sheet.
        if (targetUserName != null) {// 查看其他用户
            addFriend_LinearLayout.setVisibility(View.VISIBLE);
            viewingOtherUser = true;
            showRightArrows(false);
            nickTextView.setFocusable(false);
            titleTextView.setFocusable(false);
            avatarImageView.setFocusable(false);
            avatarImageView.setEnabled(false);
            userName_RelativeLayout.setFocusable(false);
            userName_RelativeLayout.setEnabled(false);
            gender_RelativeLayout.setFocusable(false);
            gender_RelativeLayout.setEnabled(false);
            position_RelativeLayout.setEnabled(false);
            position_RelativeLayout.setFocusable(false);
            addFriend_LinearLayout.setVisibility(View.INVISIBLE);
            isSelf();
        } else {
            addFriend_LinearLayout.setVisibility(View.INVISIBLE);
        }

        // 从服务器获取最新数据并填充到UI中
        fetchUserFromServer();
        getActivity().setResult(Activity.RESULT_OK);

        // VIP info is only requested for the own profile; another user's levels are handled in
        // fillUserInfo.
        if (targetUserName == null) {
            fetchUserVipInfo();
        }

        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utils.popoutPermissionNoteDialog(getContext());
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                ActionSheet
                        .createBuilder(getAppContext(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从相册选取")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {

                            @Override
                            public void onDismiss(ActionSheet arg0, boolean arg1) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet arg0,
                                                           int arg1) {
                                // Indexes follow the order of the other-button titles: 0 is "拍照"
                                // and 1 is "从相册选取". From API 23 the camera needs CAMERA and
                                // WRITE_EXTERNAL_STORAGE; if either is missing, both are requested
                                // with code 101 and the flow resumes in
                                // onRequestPermissionsResult. The gallery needs only the storage
                                // permission, requested with REQUEST_PICK_PHOTO. Below API 23 each
                                // action starts at once.
                                switch (arg1) {
                                    case 0: // 拍照
                                        if (VERSION.SDK_INT >= VERSION_CODES.M) {
                                            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            };
                                            int hasReadExternalStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                            int hasCAMERAPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                                            if ((hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) || (hasCAMERAPermission != PackageManager
                                                    .PERMISSION_GRANTED)) {
                                                requestPermissions(mPermissionList, 101);
                                                break;
                                            }
                                        }
                                        takePhoto();
                                        break;
                                    case 1: // 从相册选取
                                        if (VERSION.SDK_INT >= VERSION_CODES.M) {
                                            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                            int hasReadExternalStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                            if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                                                requestPermissions(mPermissionList, REQUEST_PICK_PHOTO);
                                            } else {
                                                selectPhoto();
                                            }
                                        } else {
                                            selectPhoto();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        });
        return rootView;
    }

    public void showAddFriend() {
        if (targetUserName != null) {
            List<String> friendList = AppConstants.stringList;
            if (friendList != null) {
                for (String userName : friendList) {
                    targetUserName.equals(userName);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                if ((permissions.length > 0) && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectPhoto();
                    } else {
                        Utils.permissionDialog(getActivity(), getActivity().getString(R.string.file_permission_toast));
                    }
                }
                break;
            case 101:
                if ((permissions.length > 0) && (permissions[0].equals(Manifest.permission.CAMERA))) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        Utils.permissionDialog(getActivity(), getActivity().getString(R.string.photo_permission_toast));
                    }
                }
                break;
        }
    }

    /**
     * Only false has an effect; passing true leaves the arrows as they are.
     */
    public void showRightArrows(boolean bool) {
        if (bool == false) {
            nameRight_ImageView.setVisibility(View.INVISIBLE);
            jobRight_ImageView.setVisibility(View.INVISIBLE);
            genderRight_ImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 从相册选取
     */
    protected void selectPhoto() {
        // The picked image's Uri comes back under REQUEST_PICK_PHOTO and goes on to cropAvatar.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        // When external storage is mounted, the camera writes the full image to avatar.png in the
        // external storage root, and onActivityResult later crops that file. A SecurityException
        // from the camera launch is logged and turned into a toast instead of crashing.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            avatarFile = new File(Environment.getExternalStorageDirectory(),
                    "avatar.png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        }
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (SecurityException e) {
            Utils.logException(e);
            if (isActivityValid()) {
                Toast.makeText(getContext(), "请打开相机拍照权限后再重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent switches run in sequence: the first by request code for the photo, crop
        // and industry flows, the second by result code for the text rows.
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                // A cancelled picker returns null data, which skips the crop.
                if (data != null) {
                    Uri pictureUri = data.getData();
                    cropAvatar(pictureUri);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Storage is checked again because the crop reads avatarFile, which takePhoto sets
                // only while storage was mounted.
                if (Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    cropAvatar(Uri.fromFile(avatarFile));
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 103:
                // After the industry screen returns OK, the profile is fetched again and the
                // locally saved user is handed back to the host; exceptions from reading it are
                // ignored.
                if (resultCode == Activity.RESULT_OK) {//行业设置返回后刷新
                    fetchUserFromServer();
                    try {
                        setResultData(Utils.getUserInfo(getActivity()));
                    } catch (Exception e1) {
                    }
                }
                break;
            case REQUEST_CROP_PHOTO://裁剪结束后，设置头像到UI中
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The crop may return the image inline as the "data" extra or only write it to
                // avatarUri, so both are tried. A FileNotFoundException shows its message and
                // leaves the bitmap null, which skips the upload.
                Bitmap bitmap = null;
                if (data != null && data.getParcelableExtra("data") != null) {
                    bitmap = data.getParcelableExtra("data");
                } else {
                    try {
                        ContentResolver cr = getActivity().getContentResolver();
                        InputStream in = cr.openInputStream(avatarUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException closeException) {
                                    Utils.logException(closeException);
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                if (bitmap != null) {
                    // The compressed bitmap is shown and saved, and avatarFile is pointed at the
                    // saved copy so the upload sends the cropped image. If saveBitmap returns
                    // null, avatarFile keeps its earlier value.
                    bitmap = Utils.compressImage(bitmap);
                }
                if (bitmap != null) {
                    avatarImageView.setImageBitmap(bitmap);
                    String imagePath = Utils.saveBitmap(bitmap);
                    if (imagePath != null) {
                        avatarFile = new File(imagePath);
                    }
                    mProgressBar.setVisibility(View.VISIBLE);
                    // The saved user is read before the upload and captured as final, so the
                    // callback can update its avatar URL and store it again.
                    User u = null;
                    try {
                        u = Utils.getUserInfo(getActivity());
                    } catch (Exception e1) {
                        Utils.logException(e1);
                    }
                    final User finalU = u;
                    // The upload runs in doInBackground on AppConstants.cachedThreadPool, off the
                    // main thread; onPostExecute handles the reply on the main thread. If the
                    // activity is no longer valid, the response is only closed.
                    new AsyncTask<String, String, com.squareup.okhttp.Response>() {
                        @Override
                        protected com.squareup.okhttp.Response doInBackground(String... params) {
                            return ServiceBroker.getInstance().updateUserPhoto(getContext(), avatarFile);
                        }

                        @Override
                        protected void onPostExecute(com.squareup.okhttp.Response response) {
                            if (!isActivityValid()) {
                                closeResponse(response);
                                return;
                            }
                            // An HTTP success is read as a StatusCodeContent. On code 7000 the
                            // returned content becomes the user's avatar URL and the user is
                            // saved; any other code sets statusFailed, which suppresses the
                            // success toast. string() consumes the body, so this branch needs no
                            // closeResponse.
                            if (response != null && response.isSuccessful()) {
                                String strResult = "";
                                boolean statusFailed = false;
                                try {
                                    strResult = response.body().string();
                                } catch (IOException e) {
                                    Utils.logException(e);
                                }
                                if (finalU != null) {
                                    if (strResult != null) {
                                        Gson gson = new Gson();
                                        StatusCodeContent statusCode = gson.fromJson(strResult, StatusCodeContent.class);
                                        if (statusCode != null) {
                                            if (statusCode.getStatusCode() == 7000) {
                                                finalU.setAvatarFile(statusCode.getData().getContent());
                                                String result = gson.toJson(finalU, User.class);
                                                Utils.saveUserInfo(result, getActivity());
                                            } else {
                                                statusFailed = true;
                                                Utils.statusValuesCode(getActivity(), statusCode.getStatusCode(), statusCode.getMsg());
                                            }
                                        }
                                    }
                                    setResultData(finalU);
                                }
                                closeProgressBar();
                                mProgressBar.setVisibility(View.GONE);
                                if (!statusFailed) {
                                    Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A null or unsuccessful response closes the body and shows the
                                // failure toast.
                                closeProgressBar();
                                mProgressBar.setVisibility(View.GONE);
                                closeResponse(response);
                                Toast.makeText(getActivity(), "更新头像失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }.executeOnExecutor(AppConstants.cachedThreadPool);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
        // 根据结果码刷新对应的用户信息
        switch (resultCode) {
            // The result code, not the request code, selects which row is refreshed. Because 0 is
            // also Activity.RESULT_CANCELED, a cancelled screen lands in case 0 too and is acted
            // on only when it returns data.
            case 1:
                if (data != null) { //刷新职务
                    try {
                        User userInfo = Utils.getUserInfo(getActivity());
                        // The new text comes from the returned extra, while the result handed back
                        // to the host is built from the locally saved user.
                        position_TextView.setText(data.getStringExtra("position"));
                        setResultData(userInfo);
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
                break;
            case 2:
                if (data != null) {//刷新名字
                    try {
                        User userInfo = Utils.getUserInfo(getActivity());
                        name_TextView.setText(data.getStringExtra("userName"));
                        setResultData(userInfo);
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                }
                break;
            case 0:
                if(data!=null) {
                    // A missing extra reads as 0, so it shows "女"; any non-zero value, such as 1,
                    // shows "男".
                    int gender = data.getIntExtra("gender", 0);
                    if (gender == 0) {
                        userGender_TextView.setText("女");
                    } else {
                        userGender_TextView.setText("男");
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 写数据结果
     */
    private void setResultData(User user) {

        Intent result = new Intent();
        result.putExtra("changed", avatarChanged);
        if (avatarFile != null)
            result.putExtra("avatar",
                    avatarFile.getAbsolutePath());
        result.putExtra("nick", user.getUserName());
        result.putExtra("title", user.getIndustry());
        result.putExtra("company", user.getCompanyName());
        result.putExtra("gender", user.getGender());
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    /**
     * Safe to call with a null response or a response without a body, so both failure paths can
     * pass whatever they received.
     */
    private static void closeResponse(com.squareup.okhttp.Response response) {
        if (response != null && response.body() != null) {
            try {
                response.body().close();
            } catch (Exception e) {
                // Closing may read what is left of the body, here on the main thread.
                Utils.logException(e);
            }
        }
    }

    /**
     * 启动裁剪所选头像
     *
     * @param uri 原始图片
     */
    private void cropAvatar(Uri uri) {
        // Flagged before the crop starts, so a cancelled crop still reports the avatar as changed.
        // The extras ask for a 1:1 crop scaled to 250 by 250.
        avatarChanged = true;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", true);

        // The output goes to FileUtils2.cachePath when it is set, otherwise to the external
        // storage root. mkdirs makes sure the folder exists, and avatarUri is kept for the case
        // where the crop returns no inline bitmap.
        File cropImageFilePath = null;
        if (FileUtils2.cachePath == null) {
            cropImageFilePath = Environment.getExternalStorageDirectory();
        } else {
            cropImageFilePath = new File(FileUtils2.cachePath);
        }
        cropImageFilePath.mkdirs();
        avatarUri = Uri.fromFile(new File(cropImageFilePath,
                "avatar.png"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                avatarUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @OnClick(R.id.industry_linear)
    public void settingIndustry() {//设置行业
        Intent intent = new Intent(getActivity(), IndustryActivity.class);
        startActivityForResult(intent, 103);
    }
}
