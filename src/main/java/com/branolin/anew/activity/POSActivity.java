/*
 * Drives a POS application screen. On start it loads the logged-in user's data and shows identity,
 * bank card and merchant details, and it locks the form if an application already exists. The user
 * picks a front and a back bank-card photo, each by camera or gallery through the photo dialog;
 * Imageflag records which slot the next result fills, and the files map holds the chosen File for
 * each slot. Pressing next checks both photos and the address, then uploads the two files
 * separately. onFileUploadSuccess collects each returned relative path by matching original file
 * names, and once both paths are known, submit posts them with the address.
 */
package com.branolin.anew.activity;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.PosBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.net.RetrofitManager;
import com.branolin.anew.view.PhotoSelectDialog;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.model.entity.FileUploadInfo;
import com.branolin.me.module.common.callback.FileUploadCallback;
import com.branolin.me.module.common.presenter.FileUploadRequest;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.PromptDialog;
import com.branolin.net.common.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, photo dialog listener and upload callback, so all three flows
 * share the fields below.
 */
public class POSActivity extends BaseActivityNew implements View.OnClickListener, PhotoSelectDialog.PhotoSelectListener, FileUploadCallback {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.card_image_1)
    ImageView cardImage1;
    @BindView(R.id.card_image_2)
    ImageView cardImage2;
    @BindView(R.id.card_image_3)
    ImageView cardImage3;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.bank_image_1)
    ImageView bankImage1;
    @BindView(R.id.bank_image_2)
    ImageView bankImage2;
    @BindView(R.id.bank_select_1)
    TextView bankSelect1;
    @BindView(R.id.bank_select_2)
    TextView bankSelect2;
    @BindView(R.id.message)
    LinearLayout message;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.business_num)
    TextView businessNum;
    @BindView(R.id.shop_image_1)
    ImageView shopImage1;
    @BindView(R.id.shop_image_2)
    ImageView shopImage2;
    @BindView(R.id.shop_image_3)
    ImageView shopImage3;
    @BindView(R.id.business)
    LinearLayout business;
    @BindView(R.id.iv_username_tip)
    ImageView ivUsernameTip;
    @BindView(R.id.inner_gone)
    LinearLayout innerGone;
    @BindView(R.id.business_ll)
    LinearLayout businessLl;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * One dialog instance is reused for both slots; camera() and gallery() dismiss it before
     * starting their own flow.
     */
    private PhotoSelectDialog dialog;
    private FileUploadRequest fileUploadPresenter;

    /**
     * Which bank-card slot the pending photo goes to: 1 for the face, 2 for the back.
     * onActivityResult's else branches put any other value, including the initial 0, into the back
     * slot.
     */
    private int Imageflag;

    /**
     * Read from the address field when next is pressed and sent by submit; the local of the same
     * name inside getdata does not set it.
     */
    private String userAddress;
    /**
     * Server relative paths for the uploaded face and back images. They are reset to null before
     * each upload, so paths left over from an earlier run can't satisfy the both-set check in
     * onFileUploadSuccess.
     */
    private String bankCardFace;
    private String bankCardBack;
    /**
     * Original names of the two files being uploaded, used to tell which upload result belongs to
     * which side.
     */
    private String faceFileName;
    private String backFileName;

    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes: IMAGE_OPEN tags the gallery pick in onActivityResult, and the two permission
     * codes tell onRequestPermissionsResult whether to relaunch the camera or the gallery.
     */
    private final int IMAGE_OPEN = 4; //打开图片
    private final int CAMERA_REQUEST_CODE = 200;
    private final int STORAGE_REQUEST_CODE = 400;

    /**
     * Name of the pending camera photo, set in camera() and reused by onActivityResult and the
     * permission callback to rebuild the same path under external storage.
     */
    private String fileName;
    private String pathImage;


    /**
     * Chosen photo per slot, keyed only by "image1" (face) and "image2" (back), so a size of 2
     * means both sides are set; a later pick for the same slot replaces the earlier file.
     */
    private Map<String, File> files = new HashMap<>();
    private List<File> fileList = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pos);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("POS机申请");
        dialog = new PhotoSelectDialog(this);
        dialog.setListener(this);

        fileUploadPresenter = new FileUploadRequest(this, this, this);
        getdata();
    }

    /**
     * Loads the user's POS data, passing 1 to RetrofitManager.request, and fills the screen. Only
     * status 0 is handled; any other status leaves the views as laid out.
     */
    private void getdata() {
        Map map = new HashMap();
        map.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        RetrofitManager.getInstance().request(map, 1, new StatusCallback() {
            @Override
            public void onStatus(int status, String response) {
                if (status == 0) {
                    PosBean posBean = JsonUtils.parseObject(response, PosBean.class);
                    PosBean.DataBean data = posBean.getData();
                    name.setText(data.getUserName());
                    phonenum.setText(data.getUserPhone());
                    bank.setText(data.getBankCardName());
                    banknum.setText(data.getBankCardNo());
                    Glide.with(getBaseContext()).load(data.getUserCardFace()).into(cardImage1);
                    Glide.with(getBaseContext()).load(data.getUserCardBack()).into(cardImage2);
                    Glide.with(getBaseContext()).load(data.getUserCardHold()).into(cardImage3);
                    //是否申请过
                    if (data.isApplyPos()) {
                        Log.i("9F99F9F", "jinlai ");
                        // An existing application is shown read-only: the saved address cannot be
                        // focused, the uploaded card photos are shown, and the selectors and the
                        // next button are hidden.
                        String userAddress = data.getUserAddress();
                        address.setText(userAddress);
                        //不可编辑  TextView。
                        address.setFocusable(false);
                        address.setFocusableInTouchMode(false);
                        Glide.with(getBaseContext()).load(data.getBankCardFace()).into(bankImage1);
                        Glide.with(getBaseContext()).load(data.getBankCardBack()).into(bankImage2);
                        bankSelect1.setVisibility(View.GONE);
                        bankSelect2.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                    } else {
                        // With no application yet, placeholder images fill the bank slots until
                        // the user picks photos.
                        Glide.with(getBaseContext()).load(R.mipmap.bank_1).into(bankImage1);
                        Glide.with(getBaseContext()).load(R.mipmap.bank_2).into(bankImage2);
                    }
                    //是否认证
                    if (data.isMerchantAuth()) {
                        business.setVisibility(View.VISIBLE);
                        businessName.setText(data.getMerchantName());
                        businessNum.setText(data.getMerchantLicenseNo());
                        String merchantFacadePhoto = data.getMerchantFacadePhoto();
                        String merchantLicensePhoto = data.getMerchantLicensePhoto();
                        String merchantInnerPhoto = data.getMerchantInnerPhoto();
                        // Without a facade photo the whole shop photo block is hidden. With one,
                        // the inner-photo row is hidden only when that photo is missing.
                        if (!TextUtils.isEmpty(merchantFacadePhoto)) {
                            Glide.with(getBaseContext()).load(merchantFacadePhoto).into(shopImage1);
                            Glide.with(getBaseContext()).load(merchantLicensePhoto).into(shopImage2);
                            if (TextUtils.isEmpty(merchantInnerPhoto)) {
                                innerGone.setVisibility(View.GONE);
                            } else {
                                Glide.with(getBaseContext()).load(merchantInnerPhoto).into(shopImage3);
                            }
                        } else {
                            businessLl.setVisibility(View.GONE);
                        }

                    } else {
                        // Users without merchant authentication see the message block instead of
                        // business details.
                        message.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected void bindListener() {

        // Only these four views respond to clicks, and all of them route to onClick.
        ivUsernameTip.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        bankSelect1.setOnClickListener(this);
        bankSelect2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_username_tip:
                //提示信息
                new PromptDialog.PromptDialogBuilder(context)
                        .setTitle("商户资料说明")
                        .setContent("如果您的商户资料不完整或资料有误，请尽快在认证中心提交商户认证资料。")
                        .setLeftButton("我知道了", null)
                        .create().show();
                break;
            case R.id.tv_next:
                // Checks run in order, photos first and then the address; the first failure shows
                // a toast and stops before any upload. Example: with the face chosen but not the
                // back, files.size() is 1, so the photo toast appears.
                if (files.size() < 2) {
                    ToastUtils.showLongToast("请选择上传照片");
                    break;
                }
                userAddress = address.getText().toString();
                if (TextUtils.isEmpty(userAddress)) {
                    ToastUtils.showLongToast("请输入地址");
                    break;
                }
                submitfile();
                break;
            case R.id.bank_select_1:
                // The flag is set before the dialog opens, so the photo that comes back later
                // lands in this slot.
                Imageflag = 1;
                dialog.show();
                break;
            case R.id.bank_select_2:
                Imageflag = 2;
                dialog.show();
                break;
        }
    }

    /**
     * Precondition: both "image1" and "image2" are in files, which onClick checks. Each file goes
     * in its own uploadFiles call, so the results can arrive in separate onFileUploadSuccess
     * calls. The paths are kept in fields so that a later call still sees an earlier one's result.
     */
    private void submitfile() {
        fileList.clear();
        bankCardFace = null;
        bankCardBack = null;
        showLoading("正在提交");
        File file1 = files.get("image1");
        File file2 = files.get("image2");
        // If both files have the same name, one returned info matches both names and fills both
        // paths.
        faceFileName = file1.getName();
        backFileName = file2.getName();
        ArrayList<File> files1 = new ArrayList<>();
        ArrayList<File> files2 = new ArrayList<>();
        files1.add(file1);
        files2.add(file2);
        fileUploadPresenter.uploadFiles(0, files1);
        fileUploadPresenter.uploadFiles(0, files2);
    }


    /**
     * Posts the address and the two uploaded paths, passing 2 where getdata passes 1. On status 0
     * the JSON "success" flag decides between closing the screen and showing the server's
     * "message" as a toast. A missing key throws JSONException, which is only printed, so the
     * screen stays open.
     */
    private void submit() {
        Map map = new HashMap();
        map.put("userId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        map.put("userAddress", userAddress);
        map.put("bankCardFace", bankCardFace);
        map.put("bankCardBack", bankCardBack);
        RetrofitManager.getInstance().request(map, 2, new StatusCallback() {
            @Override
            public void onStatus(int status, String response) {
                if (status == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            Toast.makeText(POSActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(POSActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Compresses the given files with Luban as JPEG, to at most 800x800 and a size limit of 100 *
     * 1000 = 100,000. An empty list does nothing, and the success callback only logs how many
     * files came back.
     */
    private void compressImage(List<File> filelist, HashMap<String, String> pathmap) {
        if (filelist.size() > 0) {
            Luban.compress(context, filelist)
                    .putGear(3)
                    .setMaxHeight(800)
                    .setMaxWidth(800)
                    .setMaxSize(100 * 1000)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> list) {
                            Log.i("huhuhuh", "jieguo:::" + "压缩完成" + list.size());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * 选择相机拍照
     */
    @Override
    public void camera() {
        dialog.dismiss();

        // A timestamp name such as 1700000000000.jpg gives each capture its own file, and the
        // field keeps it for the result callback that rebuilds the path.
        fileName = System.currentTimeMillis() + ".jpg";
        //判断android 6.0以上系统 动态获取相机权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 nothing is requested at runtime, so the camera opens at once with
            // a file Uri.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
            startActivityForResult(intent, PHOTOHRAPH);
        } else {
            // Collects the entries of permissions not yet granted. If any are missing, the capture
            // is deferred to onRequestPermissionsResult under CAMERA_REQUEST_CODE.
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), CAMERA_REQUEST_CODE);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = null;
                // From Android 7.0 a file Uri is rejected when handed to another app, so a
                // MediaStore entry pointing at the same path is inserted and its content Uri is
                // passed instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment
                            .getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues);
                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);
            }
        }
    }


    /**
     * 选择图片库的图片
     */
    @Override
    public void gallery() {
        dialog.dismiss();
        //判断android 6.0以上系统 动态获取文件权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without storage permission the picker is not opened here; onRequestPermissionsResult
            // opens it under STORAGE_REQUEST_CODE once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //未开启权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                dialog.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, IMAGE_OPEN);

            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, IMAGE_OPEN);
        }
    }

    @Override
    public void cancel() {
        // Closing the dialog leaves Imageflag and files as they were.
        dialog.cancel();
    }


    /**
     * 照片处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result stops here. Any other code on a camera request is treated as a
        // capture.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The camera branch rebuilds the photo file from fileName and stores it in the slot chosen
        // by Imageflag, replacing any earlier photo there.
        switch (requestCode) {
            case PHOTOHRAPH:
                //设置文件保存路径这里放在跟目录下
                File picture = new File(Environment.getExternalStorageDirectory(), fileName);
                if (Imageflag == 1) {
                    files.put("image1", picture);
                    Glide.with(getBaseContext()).load(picture).into(bankImage1);
                } else {
                    files.put("image2", picture);
                    Glide.with(getBaseContext()).load(picture).into(bankImage2);
                }
                break;
        }
        // A gallery pick needs RESULT_OK. The picked Uri is turned into a File, and when that
        // fails the current selection and preview stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_OPEN:
                    Uri uri = data.getData();
                    File file = AppUtils.getFileFromUri(uri,this);
                    if (file == null) {
                        return;
                    }
                    if (Imageflag == 1) {
                        files.put("image1", file);
                        Glide.with(getBaseContext()).load(file).into(bankImage1);
                    } else {
                        files.put("image2", file);
                        Glide.with(getBaseContext()).load(file).into(bankImage2);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scratch list of permissions not yet granted, refilled by camera() and
     * onRequestPermissionsResult; permissions is the set the camera path needs.
     */
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = new String[]{ Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("hghgh", "权限空" + requestCode);
        // Camera path: each denied permission is collected. If the system would show a rationale
        // for one of them, the method returns at once with no toast.
        if (requestCode == CAMERA_REQUEST_CODE) {
            mPermissionList.clear();//清空已经允许的没有通过的权限
            //逐个判断你要的权限是否已经通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                    //还可以向用户说明权限用途时直接返回
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;
                    }
                }
            }
            //说明权限都已经通过，可以做你想做的事情去
            if (mPermissionList.size() == 0) {
                // With everything granted, the capture launches the same way as in camera(), using
                // the fileName set there.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment
                            .getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues);
                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);
            } else {
                Toast.makeText(this, "你需要开通权限才能使用哦,亲", Toast.LENGTH_SHORT).show();
            }
        }
        // The storage path checks only the first result, the single permission gallery()
        // requested. If it is granted the picker opens; otherwise a toast says images can't be
        // chosen.
        if (requestCode == STORAGE_REQUEST_CODE && permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, IMAGE_OPEN);
            } else {
                Toast.makeText(this, "你没有开通存储权限,将不能选择图片哦,亲", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Matches each returned info to a side by its original name and stores its relative path, and
     * submit runs once both paths are set. Example: a first result for the face file sets only
     * bankCardFace and nothing is posted; a later result for the back fills bankCardBack and
     * submit runs.
     */
    @Override
    public void onFileUploadSuccess(List<FileUploadInfo> fileInfos) {

        Log.i("hghhwwg", fileInfos.toString());
        for (int i = 0; i < fileInfos.size(); i++) {
            FileUploadInfo fileUploadInfo = fileInfos.get(i);
            if (fileUploadInfo.getOriginalFileName().equals(faceFileName)) {
                bankCardFace = fileUploadInfo.getRelativePath();
            }
            if (fileUploadInfo.getOriginalFileName().equals(backFileName)) {
                bankCardBack = fileUploadInfo.getRelativePath();
            }
        }
        if (!TextUtils.isEmpty(bankCardFace) && !TextUtils.isEmpty(bankCardBack)) {
            submit();
        }
    }


}
