/*
 * Lets the user fill in or edit a company's name, address, phone, home page, description and logo,
 * and sends them to the server through ServiceBroker. onActivityCreated wires up the logo tap and
 * prefills the fields from the host activity's intent extras. The nav bar submit button checks the
 * name, then calls upLoadCompanyData. That method calls amendCompanyData when the companyAmend
 * extra is true; otherwise it calls submitNewCompanyDetail, followed by upDataCompany with the
 * returned id. The logo passes through a chain of activity results (camera or gallery, then a
 * square crop, then a background upload), and the path the upload returns is kept in logoPath.
 * imageFile and logoPath carry the state between these steps.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetro.model.CompanyData;
import com.mivetro.model.StatusAddCompany;
import com.mivetro.model.StatusValueModel;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.KitUtils;
import com.mivetro.utils.Utils;

import java.io.File;
import java.io.IOException;

public class AddCompanyFragment extends NavBarFragment {

    /**
     * These fields are set by ButterKnife.bind in setupUI, so they can only be used after setupUI
     * has run.
     */
    @Bind(R.id.company_address_EditText)
    EditText address_EditText;
    @Bind(R.id.company_logo)
    ImageView logo_ImageButton;
    @Bind(R.id.company_description_EditText)
    EditText description_EditText;
    @Bind(R.id.company_name_EditText)
    EditText name_EditText;
    @Bind(R.id.company_phone_EditText)
    EditText phone_EditText;
    @Bind(R.id.company_url_EditText)
    EditText url_EditText;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult, where a pick or a
     * camera shot leads on to a crop. The permission codes 100 and 101 arrive in
     * onRequestPermissionsResult instead, so 100 does not clash with REQUEST_PICK_IMAGE.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final int REQUEST_CAMERA = 110;
    private static final int REQUEST_CROP = 120;
    /**
     * First holds the camera output file set by takePhoto. After a crop it is replaced by the
     * saved bitmap file, which upDateCompanyAvater uploads.
     */
    private File imageFile;
    /**
     * Holds either the existing avatar path from the avaterPath extra or the path the server
     * returns after an upload. upLoadCompanyData sends it only when it is non-null.
     */
    private String logoPath;

    /**
     * Updates the company whose id comes from the host intent's companyId extra. upLoadCompanyData
     * has already opened the progress dialog, so both callbacks close it.
     */
    public void amendCompanyData(CompanyData data) {
        String companyId = getActivityIntent().getStringExtra("companyId");
        ServiceBroker.getInstance().amendCompany(getActivity(), companyId, data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                // The response can arrive after the fragment has left its activity, so the toast
                // and finish are skipped then. A status other than 7000 shows the server's message.
                if (isActivityAndResponseValid(response)) {
                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                    if (statusValueModel.getStatusCode() != 7000) {
                        Utils.statusValuesCode(getActivity(), statusValueModel.getStatusCode(), statusValueModel.getMsg());
                        return;
                    }
                    Toast.makeText(getActivity(), "修改公司信息成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error goes to Utils first and then the dialog closes. The toast is guarded
                // because the activity may already be gone.
                Utils.processVolleyError(getActivity(), error);
                closeProgressBar();
                if (isActivityValid()) {
                    Toast.makeText(getActivity(), "修改公司信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies each non-empty extra into its field, so an absent extra leaves that field unchanged.
     * The avaterPath extra also becomes logoPath, so a submit without a new logo keeps the
     * existing one, and the image loader shows it in the logo view.
     */
    public void initCompany() {
        Intent hostIntent = getActivityIntent();
        String url = hostIntent.getStringExtra("url");
        if (Utils.notEmpty(url)){
            url_EditText.setText(url+"");
        }
        String address = hostIntent.getStringExtra("address");
        if (Utils.notEmpty(address)){
            address_EditText.setText(address);
        }
        String phone = hostIntent.getStringExtra("phone");
        if (Utils.notEmpty(phone)){
            phone_EditText.setText(phone+"");
        }
        String description = hostIntent.getStringExtra("description");
        if (Utils.notEmpty(description)){
            description_EditText.setText(description+"");
        }
        String companyName = hostIntent.getStringExtra("companyName");
        if (Utils.notEmpty(companyName)){
            name_EditText.setText(companyName);
        }
        String modifyAvaterPath = hostIntent.getStringExtra("avaterPath");
        if (Utils.notEmpty(modifyAvaterPath)){
            logoPath = modifyAvaterPath;
            ImageLoader.getInstance().displayImage(modifyAvaterPath, logo_ImageButton);
        }

    }

    /**
     * Passes each field to KitUtils.editNubmers with its own number: 40 for url, name and phone,
     * 500 for the description and 60 for the address.
     */
    public void initializeEditTextNumber() {
        KitUtils.editNubmers(url_EditText, getActivity(), 40);
        KitUtils.editNubmers(name_EditText, getActivity(), 40);
        KitUtils.editNubmers(phone_EditText, getActivity(), 40);
        KitUtils.editNubmers(description_EditText, getActivity(), 500);
        KitUtils.editNubmers(address_EditText, getActivity(), 60);
    }

    /**
     * Turns the nav bar's right-hand text view into the submit button, labelled with the
     * company_right_submit string at size 15.
     */
    @Override
    protected void onNavBarReady() {
        TextView tv = (TextView) getViewById(R.id.action_bar_right);
        String commit = getActivity().getResources().getString(R.string.company_right_submit);
        tv.setText(commit);
        tv.setTextSize(15);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after KitUtils.replaceBlank, the same form that
                // upLoadCompanyData sends, so the check matches what would be submitted.
                if (TextUtils.isEmpty(KitUtils.replaceBlank(name_EditText.getText().toString())) || name_EditText.length() <= 0) {
                    Toast.makeText(getActivity(), "公司名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    upLoadCompanyData();
                }
            }
        });
    }

    /**
     * On a logo tap, shows an action sheet with a cancel button and two choices. Index 0 leads to
     * takePhoto and index 1 leads to selectPhoto, each after a permission check where needed.
     */
    public void logoOnClick(ImageView logo_ImageButton) {
        logo_ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The theme is set before the sheet is built, so the sheet is created under
                // ActionSheetStyleiOS7.
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                ActionSheet.createBuilder(getAppContext(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从相册选取")
                        .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // From API 23 permissions are granted at run time. If either
                                // camera or storage is missing, both are requested under code 101
                                // and onRequestPermissionsResult resumes with takePhoto; older
                                // versions go straight to the camera.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String[] permissionsCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    int haveWriteExternalStorage = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    int haveCameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                                    if (haveWriteExternalStorage != PackageManager.PERMISSION_GRANTED ||
                                            haveCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(permissionsCamera, 101);
                                    } else {
                                        takePhoto();
                                    }
                                } else {
                                    takePhoto();
                                }
                                break;
                            case 1:
                                // The gallery only needs storage access. Its request under code
                                // 100 resumes with selectPhoto once granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String[] permissionWriteRead = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    int haveWriteAndReadPermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (haveWriteAndReadPermission != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(permissionWriteRead, 100);
                                    } else {
                                        selectPhoto();
                                    }
                                } else {
                                    selectPhoto();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text;
    }

    /**
     * This runs after setupUI has bound the views. The listener is attached first, then the
     * companyName extra is applied, the field limits are set, and initCompany fills the remaining
     * fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logoOnClick(logo_ImageButton);
        String companyNames = getActivityIntent().getStringExtra("companyName");
        if (companyNames!=null){
            name_EditText.setText(companyNames);
        }
        initializeEditTextNumber();
        initCompany();
    }

    /**
     * Drives the logo chain: a picked image or a camera shot goes to cropImage, and the crop
     * result is shown, saved and uploaded. Codes it does not handle go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // If the picker returns no intent, the chain stops here and the logo is unchanged.
                if (data != null) {
                    Uri originalUri = data.getData();
                    cropImage(originalUri);
                }
                break;
            case REQUEST_CAMERA:
                // takePhoto only sets imageFile when storage is mounted, so an unmounted card
                // cannot reach the crop with a stale target. A cancelled camera crops nothing.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cropImage(Uri.fromFile(imageFile));
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }

                break;
            case REQUEST_CROP:
                if (data != null) {
                    // cropImage set return-data, so the cropped bitmap arrives in the data extra
                    // of the result intent.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    logo_ImageButton.setImageBitmap(bitmap);
                    // The bitmap is saved as companyLogo.png and imageFile points at it. If the
                    // save returns null, imageFile keeps what it held before and the upload uses
                    // that.
                    String avaterPath = Utils.saveCompanyBitmap(bitmap, "companyLogo.png");
                    if (avaterPath!=null){
                        imageFile = new File(avaterPath);
                    }
                    if (imageFile != null) {
                        upDateCompanyAvater();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resumes the action the user chose once the system answers. Code 100 leads to the gallery and
     * 101 to the camera, judged on the first entry of each array only. A denial shows a dialog
     * with the matching explanation string.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectPhoto();
                    } else {
                        Utils.permissionDialog(getActivity(), getActivity().getString(R.string.file_permission_toast));
                    }
                }
                break;
            case 101:
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        Utils.permissionDialog(getActivity(), getActivity().getString(R.string.photo_permission_toast));
                    }
                }
        }
    }

    /**
     * Inflates the form, registers it as the root view and binds the annotated fields; every
     * method that touches the fields depends on this having run.
     */
    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_add_company, null, false);
        setRootView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates a new company. On status 7000 it sets result code 3 with the entered name, then
     * passes the returned id to upDataCompany, which closes the dialog itself. Without an id the
     * dialog is closed here and the activity stays open.
     */
    public void submitNewCompanyDetail(CompanyData data) {
        ServiceBroker.getInstance().newFoundCompany(getActivity(), data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    StatusAddCompany statusAddCompany = new Gson().fromJson(response, StatusAddCompany.class);
                    if (statusAddCompany.getStatusCode() == 7000) {
                        String companyId = statusAddCompany.getData().getCompanyId();
                        Intent intent=new Intent();
                        intent.putExtra("companyName",name_EditText.getText().toString());
                        // The result is set before the second request, so the caller gets the name
                        // even if that request fails.
                        getActivity().setResult(3,intent);
                        if (companyId!=null){
                            upDataCompany(companyId);
                        } else {
                            closeProgressBar();
                        }
                    } else {
                        closeProgressBar();
                        Utils.statusValuesCode(getActivity(), statusAddCompany.getStatusCode(), statusAddCompany.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getActivity(), error);
                closeProgressBar();
                if (isActivityValid()) {
                    Toast.makeText(getActivity(), "提交新公司没有成功哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a picker for any image type; the chosen uri comes back under REQUEST_PICK_IMAGE.
     */
    protected void selectPhoto() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Second step after creation: sends the new company id through updateUserCompany and, on
     * status 7000, closes the dialog and calls backToActivity.
     */
    public void upDataCompany(String companyId) {
        ServiceBroker.getInstance().updateUserCompany(getActivity(), companyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isActivityAndResponseValid(response)) {
                    StatusValueModel statusValueModel = new Gson().fromJson(response, StatusValueModel.class);
                    if (statusValueModel.getStatusCode() == 7000) {
                        closeProgressBar();
                        backToActivity();
                    } else {
                        closeProgressBar();
                        Utils.statusValuesCode(getActivity(), statusValueModel.getStatusCode(), statusValueModel.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(getActivity(), error);
                closeProgressBar();
                if (isActivityValid()) {
                    Toast.makeText(getActivity(), "提交新公司没有成功哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uploads imageFile with OkHttp on the shared cached thread pool, and stores the
     * companyAvatarPath field of the JSON reply in logoPath. The result is applied in
     * onPostExecute only while the activity is valid and the reply succeeded. Until then logoPath
     * keeps its earlier value, so a submit made before the upload finishes sends the old path or
     * none.
     */
    public void upDateCompanyAvater() {
        new AsyncTask<String, String, com.squareup.okhttp.Response>() {

            @Override
            protected void onPostExecute(com.squareup.okhttp.Response response) {
                if (isActivityValid() && response != null && response.isSuccessful()) {
                    String responseJsonString = "";
                    try {
                        responseJsonString = response.body().string();
                    } catch (IOException e) {
                        Utils.logException(e);
                    }
                    if (responseJsonString != null) {
                        logoPath = Utils.parseJsonString(responseJsonString, "companyAvatarPath");
                    }
                }
            }

            @Override
            protected com.squareup.okhttp.Response doInBackground(String... params) {
                // Runs off the main thread and reads imageFile at that moment, so the file set in
                // onActivityResult is the one sent.
                return ServiceBroker.getInstance().uploadCompanyLogo(getContext(), imageFile);
            }
        }.executeOnExecutor(AppConstants.cachedThreadPool);
    }

    /**
     * Opens the progress dialog that the request callbacks later close, and fills a CompanyData
     * from the fields. It then picks the request from the companyAmend extra. That extra defaults
     * to false, so a missing extra means a new company is created.
     */
    public void upLoadCompanyData() {
        showProgressDialog(getTitleText(), "添加公司中，请稍后...");
        CompanyData companyData = new CompanyData();
        if (logoPath != null) {
            companyData.setCompanyAvatarPath(logoPath);
        }
        // Only the name passes through replaceBlank; the other fields are sent as typed.
        companyData.setCompanyName(KitUtils.replaceBlank(name_EditText.getText().toString()));
        companyData.setCompanyAddress(address_EditText.getText().toString());
        companyData.setCompanyPhone(phone_EditText.getText().toString());
        companyData.setCompanyHomePage(url_EditText.getText().toString());
        companyData.setCompanyDescription(description_EditText.getText().toString());
        boolean amend = getActivityIntent().getBooleanExtra("companyAmend", false);
        if (amend){
            amendCompanyData(companyData);
        }else {
            submitNewCompanyDetail(companyData);
        }
    }

    /**
     * When external storage is mounted, asks the camera to write to avatar.png at the storage
     * root. Otherwise no output is given and imageFile is left as it was, and onActivityResult
     * shows the no-storage toast instead of cropping.
     */
    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageFile = new File(Environment.getExternalStorageDirectory(), "avatar.png");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(imageFile));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Sends the image to the crop action with a 1:1 aspect and a 250 by 250 PNG output. Face
     * detection is off, and return-data asks for the bitmap in the result intent, which is read
     * under REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected String getTitleText() {
        return "填写您的公司";
    }
}
