/*
 * Shows an order for the worker to confirm, filling its views from order and material objects
 * passed in the launching Intent, and submits the confirmed amount, a remark and optional photos
 * to the server. Photos come from the camera or gallery through PhotoSelectDialog and are shown in
 * a grid whose last cell is an "add" placeholder bitmap. The thumbnail list addMaps and the path
 * list filepath share indices because photos are appended in order before the placeholder. On
 * confirm, the paths become Files, are compressed with Luban when any exist, and are then posted
 * with the form fields. A permission request pauses the camera or gallery launch, and
 * onRequestPermissionsResult resumes it.
 */
package com.branolin.anew.activity;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.ImageGridAdapter;
import com.branolin.anew.api.ResultCallback;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.view.PhotoSelectDialog;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.PairOrderDatas;
import com.branolin.me.model.pairmodel.PairOrderTail;
import com.branolin.me.module.mallact.request.ApiCallback;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 确认订单界面
 */

public class MasterAffirmOrder extends BaseActivityNew implements AdapterView.OnItemClickListener,ResultCallback,PhotoSelectDialog.PhotoSelectListener {

    @BindView(R.id.addgridview)
    MyGridView addgridview;

    @BindView(R.id.flag_message_1)
    View flagMessage1;
    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.editview)
    EditText editview;
    @BindView(R.id.project_detail)
    TextView projectDetail;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.add_message)
    RelativeLayout addMessage;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.master_img)
    RelativeLayout masterImg;

    /**
     * Order id from the Intent, sent as "orderId" on submit.
     */
    private String id;
    /**
     * Remark sent as "PersonRemark"; filled from the order or from the Addremark result (request
     * 900), and required before submit.
     */
    private String remark;
    /**
     * Amount string from the Intent, shown as the order amount and used to prefill the editable
     * amount field.
     */
    private String orderMoneyAmount;

    /**
     * Image URL handed to FixpicActivity; when empty, the image row is hidden.
     */
    private String personImage;

    private  PhotoSelectDialog dialog;


    /**
     * Camera output name, set by camera() and read again in onActivityResult and
     * onRequestPermissionsResult to find the photo.
     */
    private String fileName;
    /**
     * Equal in value to RESULT_CANCELED, so onActivityResult uses it to drop cancelled results.
     */
    public static final int NONE = 0;
    /**
     * Request code for the camera capture.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2;  // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private final int IMAGE_OPEN = 4;//打开图片

    private ImageGridAdapter adapter;
    /**
     * Rebuilt from filepath on every confirm tap and handed to compression.
     */
    private List<File> files = new ArrayList<File>();

    private final int CAMERA_REQUEST_CODE = 200;
    private final int STORAGE_REQUEST_CODE = 400;
    /**
     * Absolute paths of the chosen photos, index-aligned with the photo entries of addMaps.
     */
    private ArrayList<String> filepath = new ArrayList<>();//返回发送网络的数据
    /**
     * Placeholder "add" bitmap; removed before each new photo is appended and added back at the
     * end while there is room.
     */
    private  Bitmap bmp;

    /**
     * Bitmaps shown in the grid: photos first, then the placeholder when fewer than six photos are
     * held.
     */
    private List<Bitmap> addMaps = new ArrayList<Bitmap>();
    private String pathImage;


    @Override
    protected void initContentView() {
        setContentView(R.layout.masteraffirmorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("确认订单");
        // The strings read here arrive as Intent extras.
        id = getIntent().getStringExtra("id");
        orderMoneyAmount = getIntent().getStringExtra("orderMoneyAmount");
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
        addMaps.add(bmp);
        adapter = new ImageGridAdapter(this, addMaps, this);
        adapter.setEditable(true);
        addgridview.setAdapter(adapter);


        PairOrderTail.OrderDataBean orderDataBean= (PairOrderTail.OrderDataBean) getIntent().getSerializableExtra("orderData");
        PairOrderTail.MaterialListBean materialListBean= (PairOrderTail.MaterialListBean) getIntent().getSerializableExtra("materialList");

        // Timestamps of the form date"T"time are shown with a space instead of the T.
        String createTime = orderDataBean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            if (createTime.contains("T")) {
                createTime = createTime.replace("T"," ");
            }
            orderTime.setText(createTime);
        }

        String repairTime = orderDataBean.getRepairTime();
        if (!TextUtils.isEmpty(repairTime)) {
            if (repairTime.contains("T")) {
                repairTime = repairTime.replace("T"," ");
            }
            serviceTime.setText(repairTime);
        }
        personImage = orderDataBean.getPersonImage();
        if (TextUtils.isEmpty(personImage)){
            masterImg.setVisibility(View.GONE);
        }
        double actualAmount = orderDataBean.getActualAmount();
        orderMoney.setText(orderMoneyAmount);


        editview.setText(orderMoneyAmount);
        // Puts the cursor after the prefilled amount.
        editview.setSelection(editview.getText().length());

        // Builds one line per material, such as "name 12元  X 2", joined by newlines; an absent or
        // empty list hides the service section.
        if (materialListBean != null){
            List<PairOrderTail.MaterialListBean.DataBean> list = materialListBean.getData();
            String result = null;
            for(int i = 0;i<list.size();i++){
                PairOrderTail.MaterialListBean.DataBean dataBean = list.get(i);
                if (i == 0) {
                    result = dataBean.getMaterialName()+" "+dataBean.getMaterialPrice()+"元  X "+dataBean.getMaterialNum();
                }else {
                    result = result+"\n"+dataBean.getMaterialName()+" "+dataBean.getMaterialPrice()+"元  X "+dataBean.getMaterialNum();
                }
            }
            if (result != null) {
                projectDetail.setText(result);
            } else {
                llService.setVisibility(View.GONE);
            }
        }else{
            llService.setVisibility(View.GONE);
        }

        // Only a non-empty remark is copied into remark, so submit still asks for one otherwise.
        String personRemark = orderDataBean.getPersonRemark();
        if (!TextUtils.isEmpty(personRemark)) {
            remark = personRemark;
            content.setText(personRemark);
        }


    }

    @Override
    protected void bindListener() {
        addgridview.setOnItemClickListener(this);
        addMessage.setOnClickListener(this);
        btnAppointment.setOnClickListener(this);
        masterImg.setOnClickListener(this);
        // The same dialog is reused for every photo pick; this activity receives its camera,
        // gallery and cancel choices.
        dialog =new PhotoSelectDialog(this);
        dialog.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.master_img://点击图片
                Intent imgIntent = new Intent(this,FixpicActivity.class);
                imgIntent.putExtra("imageUrl",personImage);
                startActivity(imgIntent);
                break;
            // Validates amount and remark before showing the loading view; compressImage or submit
            // is then responsible for dismissing it.
            case R.id.btn_appointment://确认接单
                // Cleared first so repeated taps do not send the same photo twice.
                files.clear();
                for (int i=0;i<filepath.size();i++){
                    files.add(new File(filepath.get(i)));
                }

                HashMap<String, String> data = new HashMap<>();
                String orderMoney = editview.getText().toString();
                if (TextUtils.isEmpty(orderMoney)){
                    ToastUtils.showShortToast("请输入确认订单金额");
                    return;
                }
                if (TextUtils.isEmpty(remark)){
                    ToastUtils.showShortToast("请输入备注信息");
                    return;
                }
                data.put("orderId", id + "");
                data.put("RepairAmount", orderMoney);
                data.put("PersonRemark", remark);
                showLoading("正在提交");
                compressImage(files,data);


                break;
            case R.id.add_message://添加备注
                Intent intent = new Intent(this, Addremark.class);
                String trim = content.getText().toString().trim();
                // The placeholder text is not passed on as an existing remark.
                if (!"添加备注".equals(trim)) {
                    intent.putExtra("remark", trim);
                }
                // Result arrives in onActivityResult under request code 900.
                startActivityForResult(intent, 900);
                break;
            default:
                break;
        }
    }

    /**
     * 压缩照片
     * @param files
     */
    private void compressImage(List<File> files, HashMap<String, String> data) {
        // With no photos, compression is skipped and the form is posted directly.
        if (files.size() >0){

            // Compresses all photos to JPEG within 800x800 using gear 3 and a size cap, then
            // submits the compressed files in place of the originals.
            Luban.compress(context, files)
                    .putGear(3)
                    .setMaxHeight(800)
                    .setMaxWidth(800)
                    .setMaxSize(100000)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩格式
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> list) {
                            Log.i("huhuhuh", "jieguo:::压缩完成"+list.size());
                            submit(list,data);
                            //  压缩成功后调用，返回压缩后的图片文件集合
                        }

                        // Compression failure ends the flow here: loading is dismissed and nothing
                        // is posted.
                        @Override
                        public void onError(Throwable throwable) {
                            dismissLoading("");
                            ToastUtils.showShortToast("图片压缩失败");
                        }
                    });
        }else{
            submit(files,data);
        }

    }

    private void submit(List<File> files ,HashMap<String, String> data) {
        Log.i("huhuhuh", "jieguo::--------------:");
        // Posts the fields and photo files to the SubmitConfirmOrder endpoint under the shop base
        // URL.
        String url = ApiUrl.baseShopUrl() + "api/RepairPerson/SubmitConfirmOrder";
        ApiCallback<PairOrderDatas> apiCallback = new ApiCallback<PairOrderDatas>(new PairOrderDatas()) {
            @Override
            public void onParsed(PairOrderDatas target) {
                dismissLoading("");
                Log.i("huhuhuh", "jieguo:::" + target.toString());
                // On success the app-wide initialized flag is set and the screen closes; otherwise
                // the server message is shown and the user can retry.
                if (target != null && target.isSuccess()) {
                    ToastUtils.showLongToast(target.getMessage());
                    ((App) getApplication()).setInitialized(true);
                    finish();
                } else {
                    ToastUtils.showLongToast(target.getMessage());
                }
            }

            // Network failure only dismisses the loading view, without a message.
            @Override
            public void onFailure(Call call, Response response, Exception e) {
                dismissLoading("");
            }

            @Override
            public void onResponse(String url, String result) {

            }
        };
        apiCallback.postPersonImages(url, data, files);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * 删除
     * @param position
     */
    private boolean islastclick = true;
    /**
     * Delete handler for a grid cell: drops the entry at position from both addMaps and filepath
     * so the lists stay aligned, re-enables adding, and restores the placeholder if the list had
     * been full.
     */
    @Override
    public void callback(int position) {

        islastclick = true;
        //在数据集中干掉这个position的数据
        List<Bitmap> l = new ArrayList<>();
        for (int i = 0; i < addMaps.size(); i++) {
            if (i != position) l.add(addMaps.get(i));
        }
        adapter.setEditable(true);
        // 在文件中干掉这个positon
        ArrayList<String> filepath1 = new ArrayList<String>();
        for (int i = 0; i < filepath.size(); i++) {
            if (i != position) filepath1.add(filepath.get(i));
        }
        filepath.clear();
        filepath.addAll(filepath1);
        addMaps.clear();
        addMaps.addAll(l);
        // Compared by reference, so the placeholder is added back only when it was removed at six
        // photos.
        if (!addMaps.contains(bmp)) {
            addMaps.add(bmp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell opens the dialog, and only while islastclick is true, which is false
        // once six photos are held.
        if (position == addMaps.size() - 1  && islastclick) {//判断是否是最后一个item

            dialog.show();
        }

    }


    /**
     * Launches the camera to write to a file named from the current time in external storage. From
     * Android M, the camera and storage permissions are checked first; any denied one is requested
     * under CAMERA_REQUEST_CODE and the launch is resumed from onRequestPermissionsResult.
     */
    @Override
    public void camera() {
        dialog.dismiss();
        fileName = System.currentTimeMillis() + ".jpg";
        Intent intent ;
        Uri imageUri ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mPermissionList.clear();
            for(int i=0;i<permissions.length;i++){
                if(ContextCompat.checkSelfPermission(this,permissions[i])== PackageManager.PERMISSION_DENIED){
                    mPermissionList.add(permissions[i]);
                }
            }
            //这个是检查要动态申请的权限中未允许的个数。
            if(mPermissionList.size()>0){//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this,mPermissionList.toArray(new String[mPermissionList.size()]),CAMERA_REQUEST_CODE);
            }else{//说明权限都已经通过，可以做你想做的事情去
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                }else{

                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);
            }


        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
            startActivityForResult(intent, PHOTOHRAPH);

        }
    }

    /**
     * Opens the gallery picker, first requesting storage permission from Android M when it is not
     * granted; the picker is then opened from onRequestPermissionsResult.
     */
    @Override
    public void gallery() {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {//如果没有存储权限，则申请存储权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                dialog.dismiss();
            } else {//已有存储权限，打开相册

                Intent storageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(storageIntent, IMAGE_OPEN);
            }

        }else{
            Intent storageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(storageIntent, IMAGE_OPEN);
        }
    }

    /**
     * Adds camera or gallery photos to the grid and paths, and applies the remark returned by
     * Addremark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result (0) leaves the grid and paths unchanged.
        if (resultCode == NONE) {
            return;
        }
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory(), fileName);
            // inSampleSize 5 is rounded down by the decoder to 4, so a 4000x3000 photo decodes to
            // about 1000x750.
            Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath(), getBitmapOption(5));
            if (bitmap != null)      {
                // Removes the trailing placeholder so the new photo takes its place.
                addMaps.remove(addMaps.size() - 1);
                int plDegree = AppUtils.getExifRotation(picture.getAbsolutePath());
                if (plDegree != 0) {
                    bitmap = AppUtils.rotateBitmap(plDegree, bitmap);
                }
                addMaps.add(bitmap);
                // Trace: four photos plus placeholder is five entries; adding a fifth photo gives
                // five, so the placeholder returns (six entries). A sixth photo gives six entries,
                // so the placeholder is not re-added and adding is turned off.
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
                // The path is added only when the image decoded, keeping filepath aligned with the
                // photo entries of addMaps.
                filepath.add(picture.getAbsolutePath());

            }else{
                Log.i("hghgh", "bitmap空" +picture.getAbsolutePath());
            }

        }

        if (data == null) {
            return;
        }

        // 处理结果
        if (requestCode == PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", photo);
                dialog.dismiss();
            }
        }

        //相册
        if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
            // A URI that cannot be resolved to a file is ignored.
            File file = AppUtils.getFileFromUri(data.getData(), this);
            if (file == null) return;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(5));
            addMaps.remove(addMaps.size() - 1);
            int plDegree = AppUtils.getExifRotation(file.getAbsolutePath());
            if (plDegree != 0) {
                bitmap = AppUtils.rotateBitmap(plDegree, bitmap);
            }
            addMaps.add(bitmap);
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
            filepath.add(file.getAbsolutePath());

        }

        // Remark returned by Addremark replaces the current one and its label.
        if (requestCode == 900) {
            if (data != null) {
                remark = data.getStringExtra("remark");
                content.setText(remark);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    /**
     * Builds decode options that downsample by inSampleSize to keep grid bitmaps small.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Permissions checked before launching the camera; mPermissionList collects those still
     * denied.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Resumes the camera or gallery launch after the user answers a permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("hghgh", "权限空" +requestCode);
        if(requestCode==CAMERA_REQUEST_CODE){
            mPermissionList.clear();
            for(int i=0;i<grantResults.length;i++){
                // Any non-zero result means the permission was not granted.
                if(grantResults[i]!=0){
                    mPermissionList.add(permissions[i]);
                    // If rationale should be shown for a denied permission, the method returns
                    // without launching the camera or showing the toast.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i])){
                        return;
                    }
                }

            }
            // With every camera permission granted, the capture starts with the same fileName
            // chosen in camera().
            if(mPermissionList.size()==0){

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTOHRAPH);

            }else{
                Toast.makeText(this,"你需要开通权限才能使用哦,亲",Toast.LENGTH_SHORT).show();

            }
        }
        // Only the first result is checked, matching the single storage permission requested in
        // gallery().
        if (requestCode == STORAGE_REQUEST_CODE&&permissions.length>0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == 0) {
                 Intent storageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(storageIntent, IMAGE_OPEN);

            } else {
                Toast.makeText(this, "你没有开通存储权限,将不能选择图片哦,亲", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
