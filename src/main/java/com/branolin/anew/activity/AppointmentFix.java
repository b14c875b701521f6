/*
 * Screen for booking a repair: it shows the materials passed in from the previous screen, with a
 * quantity stepper for each, fetches the user's default address, and collects a service time, a
 * remark and up to six photos before handing everything to FixSubmitActivity. The address (800),
 * time (500) and remark (900) screens report back through onActivityResult, and so do the camera
 * (PHOTOHRAPH) and the gallery (IMAGE_OPEN). That method updates the shared fields location,
 * remark, addMaps and filepath. Photo requests start from PhotoSelectDialog. When a permission is
 * missing, the camera and gallery flows finish in onRequestPermissionsResult instead.
 */
package com.branolin.anew.activity;

import me.shaohui.advancedluban.OnCompressListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerDialog;
import com.branolin.anew.adapter.ImageGridAdapter;
import com.branolin.anew.bean.AddressList;
import com.branolin.anew.bean.FixDetail;
import com.branolin.anew.bean.SelectMateriaBean;
import com.branolin.anew.api.ResultCallback;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.view.NumberAddSubView;
import com.branolin.anew.view.PhotoSelectDialog;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.util.DateUtil;
import com.branolin.me.widget.MyGridView;
import com.branolin.net.common.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约报修
 */
public class AppointmentFix extends BaseActivityNew implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, PhotoSelectDialog.PhotoSelectListener {

    /**
     * Request code for the gallery pick. Both gallery() and the storage-permission grant start it,
     * and onActivityResult handles it only when the result is RESULT_OK.
     */
    private final int IMAGE_OPEN = 4;//打开图片

    public static final int NONE = 0;
    /**
     * Request code for the camera capture, started from camera() or from
     * onRequestPermissionsResult; onActivityResult handles it before its data null check.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    /**
     * The request code used by startPhotoZoom and matched by the requestCode == PHOTORESOULT
     * branch in onActivityResult.
     */
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Container that receives one inflated addlayout row per material in initData.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.service_time)
    RelativeLayout serviceTime;
    @BindView(R.id.add_message)
    RelativeLayout addMessage;
    /**
     * Grid that shows addMaps through ImageGridAdapter; while there is room for another photo, its
     * last tile is the add placeholder.
     */
    @BindView(R.id.addgridview)
    MyGridView addgridview;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;

    /**
     * Repair detail read from the "dataBean" extra and forwarded unchanged to FixSubmitActivity;
     * the material rows and the default address lookup are skipped when it is null.
     */
    private FixDetail.DataBean dataBean;
    private List<FixDetail.DataBean.MaterialListBean> materiaList;
    /**
     * Built on the first showPermissionDialog call and reused afterwards.
     */
    AlertDialog mPermissionDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.appointment_fix);
        ButterKnife.bind(this);
    }

    /**
     * Created on the first showDatePickerDialog call, so the listener below is attached only once.
     */
    private TimePickerDialog timePickerView;

    /**
     * All four come from intent extras. allowTime is read as a count of hours, with any part after
     * "." dropped, and workTime as "start-end".
     */
    private String workTime, allowTime, repairRule, typeDesc;
    /**
     * Request codes matched in onRequestPermissionsResult to tell the camera flow from the gallery
     * flow.
     */
    private final int CAMERA_REQUEST_CODE = 200;
    private final int STORAGE_REQUEST_CODE = 400;
    private String pathImage;
    private ImageGridAdapter adapter;
    /**
     * Add-picture placeholder. It stays as the last entry of addMaps while fewer than six photos
     * are held, and callback finds it by reference comparison.
     */
    private Bitmap bmp;

    /**
     * One entry per material, in the same order as the rows in llContent; each entry's selectNum
     * follows its own stepper. The whole list goes to FixSubmitActivity, including entries left at
     * zero.
     */
    private ArrayList<SelectMateriaBean> selectBeans = new ArrayList<SelectMateriaBean>();

    @Override
    protected void initData() {
        setTitleString("预约报修");
        // The placeholder starts as the grid's only item, so position 0 is the add tile that
        // onItemClick reacts to.
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
        addMaps.add(bmp);
        adapter = new ImageGridAdapter(this, addMaps, this);
        adapter.setEditable(true);
        addgridview.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            //可预约时间
            allowTime = intent.getStringExtra("allowTime");
            //工作时间
            workTime = intent.getStringExtra("workTime");
            //可预约规则
            repairRule = intent.getStringExtra("repairRule");
            //设备分类名称
            typeDesc = intent.getStringExtra("typeDesc");
            // Without this extra, no material rows are built and no default address is requested.
            dataBean = (FixDetail.DataBean) intent.getSerializableExtra("dataBean");
            if (dataBean != null) {
                materiaList = dataBean.getMaterialList();
                if (materiaList != null && materiaList.size() > 0) {
                    //初始化材料列表
                    for (int i = 0; i < materiaList.size(); i++) {
                        //选择材料
                        View view = View.inflate(this, R.layout.addlayout, null);
                        TextView materialname = (TextView) view.findViewById(R.id.materialname);
                        TextView materialmoney = (TextView) view.findViewById(R.id.materialmoney);
                        NumberAddSubView addsubview = (NumberAddSubView) view.findViewById(R.id.addsubview);
                        FixDetail.DataBean.MaterialListBean item = materiaList.get(i);
                        String materialName = item.getMaterialName();
                        materialname.setText(materialName);
                        double price = item.getPrice();
                        int id = item.getId();
                        materialmoney.setText(price + "");
                        // Declared final so the anonymous listener below can update this row's own
                        // bean; each loop pass captures a different bean.
                        final SelectMateriaBean selectBean = new SelectMateriaBean();
                        selectBean.setMaterianame(materialName);
                        selectBean.setPrice(price);
                        selectBean.setId(id);
                        // Starts at zero; both stepper callbacks overwrite it with the count the
                        // stepper reports.
                        selectBean.setSelectNum(0);
                        selectBeans.add(selectBean);
                        addsubview.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListener() {
                            @Override
                            public void onAddClick(View view, int value) {
                                selectBean.setSelectNum(value);
                            }

                            @Override
                            public void onSubClick(View view, int value) {
                                // Name and price are set to their current values, so only
                                // selectNum changes here.
                                selectBean.setMaterianame(selectBean.getMaterianame());
                                selectBean.setPrice(selectBean.getPrice());
                                selectBean.setSelectNum(value);
                            }
                        });
                        llContent.addView(view);
                    }
                }
                //获取默认地址
                getDefaultAddress();
            }
        }
    }

    private AddressList.DataBean location;

    /**
     * 获取默认地址
     */
    private void getDefaultAddress() {
        Map map = new HashMap();
        map.put("userid", App.getInstance().getLoginInfoOrRedirect().getId() + "");
        ShopRetrofitManager.getInstance().request(map, 2, new StatusCallback() {
            @Override
            public void onStatus(int code, String status) {
                switch (code) {
                    case 0:
                        AddressList addressList = JsonUtils.parseObject(status, AddressList.class);
                        if (addressList.getStatusCode() == 200) {
                            List<AddressList.DataBean> data = addressList.getData();
                            // The loop does not break, so if several entries are flagged default,
                            // the last one wins; if none are, location is left unchanged.
                            for (int i = 0; i < data.size(); i++) {
                                int isDefault = data.get(i).getIsDefault();
                                if (isDefault == 1) {//默认地址
                                    location = data.get(i);
                                    tvLocation.setText(location.getAddressDetail());
                                }
                            }
                        }
                        break;

                }

            }
        });
    }

    /**
     * Its listener is this activity, so camera(), gallery() and cancel() below are its callbacks.
     */
    private PhotoSelectDialog dialog;

    @Override
    protected void bindListener() {
        serviceTime.setOnClickListener(this);
        btnAppointment.setOnClickListener(this);
        dialog = new PhotoSelectDialog(this);
        dialog.setListener(this);
        addgridview.setOnItemClickListener(this);
        reLocation.setOnClickListener(this);
        addMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appointment:
                if (location == null) {
                    Toast.makeText(context, "请先选择地址", Toast.LENGTH_SHORT).show();
                } else {
                    String s = timeText.getText().toString();
                    // An empty time view, or one still showing the prompt text, counts as no time
                    // chosen.
                    if (TextUtils.isEmpty(s) || "选择服务时间".equals(s)) {
                        Toast.makeText(context, "请选择服务时间", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, FixSubmitActivity.class);
                        intent.putExtra("location", location);
                        intent.putExtra("dataBean", dataBean);
                        intent.putExtra("remark", remark);
                        intent.putExtra("selectBeans", selectBeans);
                        // The paths are in the same order as the photos in addMaps.
                        intent.putStringArrayListExtra("stringfilepath", filepath);
                        intent.putExtra("typeDesc", typeDesc);
                        intent.putExtra("serviceTime", s);
                        intent.putExtra("repairRule", repairRule);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.re_location://点击位置
                Intent intent = new Intent(this, AddAddress.class);
                // The chosen address comes back under "selectAddress" with request code 800.
                startActivityForResult(intent, 800);
                break;
            case R.id.service_time:
                //具体时间选择
                Intent intent1 = new Intent(this, SelectTimeActivity.class);
                intent1.putExtra("allowTime", allowTime);
                intent1.putExtra("workTime", workTime);
                // The chosen time comes back as the string extra "servicetime" with request code
                // 500.
                startActivityForResult(intent1, 500);
                break;
            case R.id.add_message:
                //添加备注
                Intent intent2 = new Intent(this, Addremark.class);
                String text = content.getText().toString().trim();
                // The current remark is passed on for editing, unless the view still shows its
                // prompt text.
                if (!"添加备注".equals(text)) {
                    intent2.putExtra("remark", text);
                }
                startActivityForResult(intent2, 900);
                break;
        }
    }

    /**
     * Validates the picked date before accepting it. Example: with workTime "8:00-18:00" the
     * bounds become "8:00:00" and "18:00:00" (parts shorter than six characters get ":00"). With
     * allowTime "2.5", it is cut to "2", and the date must be more than 7,200,000 ms after now. If
     * allowTime or workTime is null, or workTime has no "-", a selection does nothing and the
     * picker stays open.
     */
    private void showDatePickerDialog() {
        if (timePickerView == null) {
            timePickerView = new TimePickerDialog.Builder(context, new TimePickerDialog.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    long time = date.getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    //判断预约时间，允许预约，并且在工作时间内才可以预约
                    if (allowTime != null && workTime != null) {
                        String[] split = workTime.split("-");
                        if (split.length > 1) {
                            String minTime = split[0];
                            String maxTime = split[1];
                            minTime = minTime.length() < 6 ? minTime + ":00" : minTime;
                            maxTime = maxTime.length() < 6 ? maxTime + ":00" : maxTime;
                            if (allowTime.contains(".")) {
                                // This writes back to the field, so the toast below and later
                                // calls see the shortened value.
                                allowTime = allowTime.substring(0, allowTime.indexOf("."));
                            }
                            // The hours-to-milliseconds product is computed in int before the
                            // comparison with long values. It stays exact up to 596 hours;
                            // parseInt throws on a non-numeric value.
                            if (time > currentTimeMillis + Integer.parseInt(allowTime) * 60 * 60 * 1000) {
                                //在允许预约的时间内
                                //然后根据工作时间判断
                                boolean inTimeRange = AppUtils.isInTimeRange(date, minTime, maxTime);
                                if (inTimeRange) {
                                    timePickerView.dismiss();
                                    String s = DateUtil.formatTimeByFormat(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                                    timeText.setText(s);
                                } else {
                                    Toast.makeText(context, "请确保预约时间在" + workTime, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "请确保预约时间在" + allowTime + "个小时之后", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }).setType(TimePickerDialog.Type.ALL).setLabel("年", "月", "日", "时", "分", "秒").build();
        }

        // Each showing starts at the current time; a call while the picker is already visible does
        // nothing.
        if (!timePickerView.isShowing()) {
            Calendar c = Calendar.getInstance();
            timePickerView.setDate(c);
            timePickerView.show();
        }
    }


    /**
     * The camera flow needs both of these, because the capture is written to external storage.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Reused list, refilled in camera() with permissions not yet granted and in
     * onRequestPermissionsResult with those denied.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Set by each camera() call to the current millis plus ".jpg" in the external storage root.
     * onActivityResult and onRequestPermissionsResult rebuild the same path from it.
     */
    private String fileName;

    /**
     * Picks a new file name, then starts the capture directly or requests the missing permissions
     * first. In the second case onRequestPermissionsResult starts the capture.
     */
    @Override
    public void camera() {//拍照
        dialog.dismiss();
        fileName = System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否有相机权限
            mPermissionList.clear();//清空申请的权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }

            //申请权限
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), CAMERA_REQUEST_CODE);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    Uri uriForFile = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));

                }
                startActivityForResult(intent, PHOTOHRAPH);
            }
        } else {//如果手机版本号小于23，直接就当做有权限处理
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
            startActivityForResult(intent, PHOTOHRAPH);
        }
    }

    /**
     * Only storage access is needed to pick an existing image; a missing grant sends the flow
     * through onRequestPermissionsResult with STORAGE_REQUEST_CODE.
     */
    @Override
    public void gallery() {//打开本地相册
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断系统版本
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//判断是否有权限
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                dialog.dismiss();
            } else {//这种情况是达到了版本要求并且已经有权限了
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_OPEN);
            }
        } else {//小于23直接就执行了
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_OPEN);
        }
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    private List<Bitmap> imageMaps = new ArrayList<>();
    /**
     * Bitmaps behind the grid: photos in the order added, then the placeholder bmp while fewer
     * than six photos are held. Entry i matches entry i of filepath.
     */
    private List<Bitmap> addMaps = new ArrayList<Bitmap>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. The camera branch sits outside the data null check because
        // a capture with EXTRA_OUTPUT may return no data.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == PHOTOHRAPH) {//拍照成功
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                // Decoding returns null if the camera wrote nothing to the file; in that case the
                // grid and filepath stay unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(5));
                if (bitmap != null) {
                    // Removes the placeholder, which is last whenever the dialog could be opened,
                    // so the new photo takes its slot.
                    addMaps.remove(addMaps.size() - 1);
                    int exifRotation = AppUtils.getExifRotation(file.getAbsolutePath());
                    if (exifRotation != 0) {
                        bitmap = AppUtils.rotateBitmap(exifRotation, bitmap);
                    }
                    addMaps.add(bitmap);
                    // Example: with four photos, adding a fifth gives size 5, and the placeholder
                    // is appended again. A sixth gives size 6, so no placeholder is added, and
                    // islastclick turns false so tapping the last tile (now a photo) opens
                    // nothing.
                    if (addMaps.size() < 6) {
                        if (addMaps.size() == 5) {
                            adapter.setEditable(true);
                        }
                        addMaps.add(bmp);
                    } else {
                        adapter.setEditable(false);
                        islastclick = false;
                    }
                    adapter.notifyDataSetChanged();
                    // Appended after the bitmap so both lists keep the same index for this photo.
                    filepath.add(file.getAbsolutePath());
                } else {
                    Log.i("hghgh", "bitmap空" + file.getAbsolutePath());
                }
            }
            // The gallery, address, remark and time results all read from data, so they are
            // skipped when it is null.
            if (data != null) {
                if (requestCode == PHOTORESOULT) {///裁剪图片后结果
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bmp = (Bitmap) extras.getParcelable("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemImage", bmp);
                        dialog.dismiss();
                    }
                }
                // The URI is resolved to a file; if that fails or the file can't be decoded, the
                // method returns and the grid is left as it was.
                if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {//图片

                    File fileFromUri = AppUtils.getFileFromUri(data.getData(), this);
                    if (fileFromUri == null) {
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(fileFromUri.getAbsolutePath(), getBitmapOption(5));
                    if (bitmap == null) {
                        return;
                    }
                    addMaps.remove(addMaps.size() - 1);
                    int exifRotation = AppUtils.getExifRotation(fileFromUri.getAbsolutePath());
                    if (exifRotation != 0) {
                        bitmap = AppUtils.rotateBitmap(exifRotation, bitmap);
                    }
                    addMaps.add(bitmap);
                    if (addMaps.size() < 6) {
                        if (addMaps.size() == 5) {
                            adapter.setEditable(true);
                        }
                        addMaps.add(this.bmp);
                    } else {
                        adapter.setEditable(false);
                        islastclick = false;
                    }
                    adapter.notifyDataSetChanged();
                    filepath.add(fileFromUri.getAbsolutePath());
                }
                // Replaces the default address with the one chosen on the address screen.
                if (requestCode == 800) {//选择地址
                    AddressList.DataBean selectAddress = (AddressList.DataBean) data.getSerializableExtra("selectAddress");
                    location = selectAddress;
                    tvLocation.setText(selectAddress.getAddressDetail());
                }
                // The remark is kept for the booking and shown in the content view, which the
                // add_message click reads back when reopening the editor.
                if (requestCode == 900 && data != null) {
                    remark = data.getStringExtra("remark");
                    content.setText(remark);
                }
                // The time string is shown as returned; btn_appointment later forwards this text
                // as "serviceTime".
                if (requestCode == 500) {
                    String stringExtra = data.getStringExtra("servicetime");
                    timeText.setText(stringExtra);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Empty until the remark screen returns; forwarded to FixSubmitActivity as "remark".
     */
    private String remark = "";//添加备注

    /**
     * Compresses the file in the background to JPEG within 800×800 and the given size limit. On
     * success the output path is appended to filepath; on error nothing is recorded.
     */
    private void compressImage(File file) {

        me.shaohui.advancedluban.Luban.compress(context, file).putGear(3)
                .setMaxHeight(800)
                .setMaxWidth(800)

                .setMaxSize(100000)

                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .launch(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        filepath.add(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Absolute paths of the chosen photos, parallel to the photo entries of addMaps; forwarded as
     * "stringfilepath".
     */
    private ArrayList<String> filepath = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last tile opens the photo dialog, and only while islastclick is true, which
        // means the tile is still the placeholder.
        if (position == addMaps.size() - 1 && islastclick) {//打开照相机
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("hghgh", "权限空" + requestCode);
        if (requestCode == CAMERA_REQUEST_CODE) {
            mPermissionList.clear();//清空没有通过或者没有申请的权限
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加没通过的权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;//直接返回
                    }
                }
            }
            // An empty list means every requested permission was granted.
            if (mPermissionList.size() == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    Uri uriForFile = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));

                }
                startActivityForResult(intent, PHOTOHRAPH);
            } else {
                Toast.makeText(this, "你需要开通权限才能使用哦,亲", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == STORAGE_REQUEST_CODE) {
            //权限回调
            if (permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //表示用户点击了同意
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE_OPEN);
                } else {
                    Toast.makeText(this, "你没有开通存储权限,将不能选择图片哦,亲", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests a 1:1 crop scaled to 64×64. With return-data true, the cropped bitmap comes back in
     * the result extras under "data", which the PHOTORESOULT branch reads.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**********************************************************
     * 通过压缩来获取bitmap
     *
     * @param inSampleSize 采样率
     **********************************************************/
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void callback(int positon) {
        islastclick = true;
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < addMaps.size(); i++) {
            if (i != positon) {
                bitmaps.add(addMaps.get(i));
            }

        }
        // The placeholder is added back only when it is not already the last entry, which happens
        // when the grid was full.
        if (addMaps.get(addMaps.size() - 1) != bmp) {
            bitmaps.add(bmp);
        }
        adapter.setEditable(true);
        ArrayList<String> filepathtemp = new ArrayList<String>();
        for (int j = 0; j < filepath.size(); j++) {
            if (j != positon) {
                filepathtemp.add(filepath.get(j));
            }
        }
        filepath.clear();
        filepath.addAll(filepathtemp);
        // Refills addMaps in place, keeping the same list object that was given to the adapter in
        // initData.
        addMaps.clear();
        addMaps.addAll(bitmaps);
        adapter.notifyDataSetChanged();
    }

    /**
     * False only while six photos fill the grid; callback sets it back to true.
     */
    private boolean islastclick = true;
    @BindView(R.id.re_location)
    LinearLayout reLocation;
    @BindView(R.id.location)
    TextView tvLocation;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 显示跳转权限设置的对话框
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.dismiss();
                            // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming
                            // the app whose settings to open.
                            Uri packageURI = Uri.parse("package:" + AppUtils.getPackageInfo(AppointmentFix.this).packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭对话框
                            mPermissionDialog.dismiss();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }
}
