/*
 * A screen for rating a finished order: the user picks one to five stars, writes a comment,
 * attaches photos from the camera or the gallery, and submits. On start it reads the order id from
 * the launching intent and shows a grid holding only an "add" placeholder. It asks the presenter
 * to load the order, and the result comes back through taildata to fill in the service time and
 * the material lines. Photos live in two parallel lists: addMaps holds the bitmaps shown in the
 * grid, and filepath holds their source files. Submitting checks the input, compresses any files,
 * then posts them with the rating and text; on success it broadcasts a "refresh" action and
 * finishes.
 */
package com.branolin.anew.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.branolin.me.module.repair.presenter.OrderTailPresenter;
import com.branolin.me.module.repair.view.PairOrderTailView;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * Each implemented interface feeds back into this activity: grid taps come through onItemClick,
 * photo deletion through callback, the dialog's choices through camera, gallery and cancel, and
 * the loaded order through taildata.
 */
public class Evaluate extends BaseActivityNew implements AdapterView.OnItemClickListener, ResultCallback, PhotoSelectDialog.PhotoSelectListener, PairOrderTailView {

    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.project_detail)
    TextView projectDetail;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.one)
    ImageView one;
    @BindView(R.id.two)
    ImageView two;
    @BindView(R.id.three)
    ImageView three;
    @BindView(R.id.four)
    ImageView four;
    @BindView(R.id.five)
    ImageView five;


    @BindView(R.id.edit_view)
    EditText editView;
    @BindView(R.id.addgridview)
    MyGridView addgridview;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private PhotoSelectDialog dialog;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult; NONE is 0,
     * the same value as RESULT_CANCELED, so a cancelled result returns early.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Gates whether tapping the last grid cell opens the photo dialog; it becomes false once six
     * photos fill the grid and true again after any deletion.
     */
    private boolean islastclick = true;
    //打开图库的返回
    private final int IMAGE_OPEN = 4;
    private final int CAMERA_REQUEST_CODE = 200;
    private final int STORAGE_REQUEST_CODE = 400;
    private ImageGridAdapter adapter;
    private Bitmap bmp;
    /**
     * Source paths of the attached photos, in the same order as the photo bitmaps in addMaps, so
     * index i in both lists refers to the same photo.
     */
    private ArrayList<String> filepath = new ArrayList<>();
    private List<Bitmap> imageMaps = new ArrayList<>();
    private String pathImage;
    private String fileName;

    /**
     * Backing list of the grid: the photos, followed by the placeholder bitmap while fewer than
     * six photos are attached.
     */
    private List<Bitmap> addMaps = new ArrayList<>();

    /**
     * Permissions checked before launching the camera; mPermissionList is cleared and refilled on
     * each attempt with the ones not yet granted.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();
    private String orderid;
    private OrderTailPresenter orderPresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.evaluate);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("发表评价");

        Intent intent = getIntent();
        if (intent != null) {
            orderid = intent.getStringExtra("orderid");
        }
        // The placeholder is kept in the bmp field so that onActivityResult and callback can
        // append the same instance again as the trailing "add" cell.
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
        addMaps.add(bmp);
        adapter = new ImageGridAdapter(this, addMaps, this);
        adapter.setEditable(true);
        addgridview.setAdapter(adapter);

        // The order of this list matters, because setStar treats index 0 as the first star and
        // index 4 as the fifth.
        stars.add(one);
        stars.add(two);
        stars.add(three);
        stars.add(four);
        stars.add(five);
        getData();

    }

    private void getData() {
        // The presenter gets this activity in three roles; the loaded order arrives later in
        // taildata, so the views stay empty until then.
        orderPresenter = new OrderTailPresenter(this, this, this);
        orderPresenter.loadOrderTail(orderid);
    }


    @Override
    protected void bindListener() {
        dialog = new PhotoSelectDialog(this);
        dialog.setListener(this);
        addgridview.setOnItemClickListener(this);
        //星星点击监听
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                setStar(1);
                break;
            case R.id.two:
                setStar(2);
                break;
            case R.id.three:
                setStar(3);
                break;
            case R.id.four:
                setStar(4);
                break;
            case R.id.five:
                setStar(5);
                break;
            case R.id.btn_submit:
                // A starNum of -1 means no star was tapped yet, so submitting is refused until a
                // rating exists.
                if (starNum == -1) {
                    ToastUtils.showLongToast("请选择评价星级");
                    return;
                }
                String content = editView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLongToast("请输入评论内容");
                    return;
                }
                showLoading("正在提交");
                // The list is empty when no photo was attached, and compressImage then submits
                // without compressing.
                List<File> list = new ArrayList<>();
                for (int i = 0; i < filepath.size(); i++) {
                    File file = new File(filepath.get(i));
                    list.add(file);
                }
                HashMap<String, String> params = new HashMap<>();
                // The user id is turned into a string by concatenating it with an empty string,
                // because every parameter value must be a String.
                params.put("UserId", App.getInstance().getLoginInfoOrRedirect().getId() + "");
                params.put("OrderId", orderid);
                params.put("Stars", starNum + "");
                params.put("CommentInfo", content);
                compressImage(list, params);

                break;
            default:
                break;
        }
    }

    /**
     * Posts the rating parameters and the files to the comment endpoint. Only onFailure and
     * onParsed dismiss the loading indicator. A successful result sends the "refresh" broadcast
     * before finishing, so receivers can reload the order; an unsuccessful one shows the server's
     * message and keeps the screen open.
     */
    private void submit(List<File> list, HashMap<String, String> params) {
        new ApiCallback<PairOrderDatas>(new PairOrderDatas()) {

            @Override
            public void onFailure(Call call, Response response, Exception exception) {
                dismissLoading("");
                ToastUtils.showLongToast("提交失败");
            }

            @Override
            public void onResponse(String response, String errmsg) {

            }

            @Override
            public void onParsed(PairOrderDatas data) {
                dismissLoading("");
                if (data != null && data.isSuccess()) {
                    ToastUtils.showLongToast("评价成功");
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    sendBroadcast(intent);
                    finish();
                } else if (data != null) {
                    ToastUtils.showLongToast(data.getMessage());
                }
            }


        }.postCommentImages(ApiUrl.baseShopUrl() + ApiUrl.orderComment(), params, list);
    }


    /**
     * Every selected photo goes through Luban, limited to 800 by 800, a max size setting of 100000
     * and JPEG output, and the compressed list returned by onSuccess is what gets uploaded. If
     * compression fails, the loading indicator is dismissed and nothing is sent.
     */
    private void compressImage(List<File> list, final HashMap<String, String> params) {
        if (list.size() > 0) {
            me.shaohui.advancedluban.Luban.compress(context, list).putGear(3).setMaxHeight(800).setMaxWidth(800).setMaxSize(100000).setCompressFormat(Bitmap.CompressFormat.JPEG).launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> filelist) {
                            Log.i("huhuhuh", "jieguo:::压缩完成" + filelist.size());
                            submit(filelist, params);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading("");
                            ToastUtils.showLongToast("图片压缩失败");
                        }
                    });
        } else {
            submit(list, params);
        }


    }


    /**
     * The current rating, from 1 to 5 after a tap, or -1 before any tap.
     */
    int starNum = -1;
    List<ImageView> stars = new ArrayList<>();

    /**
     * Highlights the first i stars and resets the rest; for example, i = 3 sets indices 0, 1 and 2
     * to the pressed image and 3 and 4 to the normal one.
     */
    private void setStar(int i) {
        starNum = i;
        for (int j = 0; j < 5; j++) {
            if (j < i) {
                stars.get(j).setImageResource(R.mipmap.five_pointed_star_press);
            } else {
                stars.get(j).setImageResource(R.mipmap.five_pointed_star);
            }
        }
    }

    @Override
    public void taildata(PairOrderTail pairOrderTail) {
        if (pairOrderTail != null) {
            PairOrderTail.OrderDataBean orderData = pairOrderTail.getOrderData();
            if (orderData != null) {
                String repairTime = orderData.getRepairTime();
                if (!TextUtils.isEmpty(repairTime)) {
                    // A time written with a "T" between date and time is shown with a space in its
                    // place.
                    if (repairTime.contains("T")) {
                        repairTime = repairTime.replace("T", " ");
                    }
                    serviceTime.setText(repairTime);
                }

                PairOrderTail.MaterialListBean materialList = pairOrderTail.getMaterialList();
                if (materialList != null) {
                    List<PairOrderTail.MaterialListBean.DataBean> data = materialList.getData();
                    String material = null;
                    // Builds one line per material, in the form "name price元  X count", joined by
                    // newlines; with an empty list material stays null and the service block is
                    // hidden below.
                    for (int i = 0; i < data.size(); i++) {
                        PairOrderTail.MaterialListBean.DataBean dataBean = data.get(i);
                        if (i == 0) {
                            material = dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                        } else {
                            material = material + "\n" + dataBean.getMaterialName() + " " + dataBean.getMaterialPrice() + "元  X " + dataBean.getMaterialNum();
                        }
                    }
                    if (material != null) {
                        projectDetail.setText(material);
                    } else {
                        llService.setVisibility(View.GONE);
                    }
                } else {
                    llService.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning on NONE avoids decoding a photo file the camera never wrote and touching the
        // grid lists.
        if (resultCode == NONE) {
            return;
        }
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // The camera writes to the file whose name camera() stored in fileName, so this branch
            // reads that file and does not depend on the returned intent.
            File photoFile = new File(Environment.getExternalStorageDirectory(), fileName);
            Bitmap bmp = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), AppUtils.createSampleOptions(5));
            if (bmp == null) {
                Log.i("hghgh", "bitmap空" + photoFile.getAbsolutePath());
            } else {
                // Dropping the trailing placeholder first puts the new photo where the "add" cell
                // was.
                addMaps.remove(addMaps.size() - 1);
                int angle = AppUtils.getExifRotation(photoFile.getAbsolutePath());
                Bitmap bmp1;
                if (angle != 0) {
                    bmp1 = AppUtils.rotateBitmap(angle, bmp);
                } else {
                    bmp1 = bmp;
                }
                addMaps.add(bmp1);
                // Trace: with five photos plus the placeholder, adding a sixth gives six photos,
                // so no placeholder is added back, editing is turned off and the last cell stops
                // opening the dialog; with four photos, adding one gives five, so the placeholder
                // returns.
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
                // The path is added after the bitmap, which keeps the index alignment between
                // filepath and the photos in addMaps.
                filepath.add(photoFile.getAbsolutePath());
            }
        }

        if (intent != null) {
            // The "data" extra bitmap is JPEG-encoded at quality 75 into a local buffer and the
            // dialog is closed; neither addMaps nor filepath changes here.
            if (requestCode == PHOTORESOULT) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");// 返回的是一个parcelable
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("itemImage", photo);
                    dialog.dismiss();
                }
            }

            // A file that cannot be resolved returns before addMaps is touched, so the placeholder
            // stays.
            if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {

                // The picked content Uri is resolved to a File through AppUtils, because decoding,
                // reading the EXIF rotation and uploading all need a file path.
                Uri uri = intent.getData();
                File file = AppUtils.getFileFromUri(uri, this);
                if (file == null) {
                    return;
                }

                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), AppUtils.createSampleOptions(5));
                if (bmp == null) {
                    return;
                }
                // From here the gallery photo goes into the grid with the same placeholder
                // handling and six-photo limit as the camera branch.
                addMaps.remove(addMaps.size() - 1);
                int angle = AppUtils.getExifRotation(file.getAbsolutePath());
                Bitmap bmp1;
                if (angle != 0) {
                    bmp1 = AppUtils.rotateBitmap(angle, bmp);
                } else {
                    bmp1 = bmp;
                }
                addMaps.add(bmp1);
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
                filepath.add(file.getAbsolutePath());

            }
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Removes the photo at position from both lists by copying every other entry. Example: photos
     * A and B plus the placeholder with paths a and b; deleting 0 leaves B plus the placeholder
     * and path b. The sizes then differ (2 and 1), so no extra placeholder is added. With six
     * photos and no placeholder, deleting one leaves 5 and 5, so the placeholder is appended
     * again.
     */
    @Override
    public void callback(int position) {
        islastclick = true;
        List<Bitmap> tempList = new ArrayList<>();
        for (int i = 0; i < addMaps.size(); i++) {
            if (i != position) {
                tempList.add(addMaps.get(i));
            }
        }
        adapter.setEditable(true);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < filepath.size(); i++) {
            if (i != position) {
                paths.add(filepath.get(i));
            }
        }
        filepath.clear();
        filepath.addAll(paths);
        addMaps.clear();
        addMaps.addAll(tempList);
        if (addMaps.size() == filepath.size()) {
            addMaps.add(bmp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void camera() {
        dialog.dismiss();
        // A timestamp file name in the external storage root; onActivityResult reads the photo
        // back from the same name.
        fileName = System.currentTimeMillis() + ".jpg";
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // If any permission is missing, only the request is made with CAMERA_REQUEST_CODE and
            // the camera is not launched.
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), CAMERA_REQUEST_CODE);
            } else {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath());
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                startActivityForResult(intentFromCapture,
                        PHOTOHRAPH);

            }
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            startActivityForResult(intentFromCapture,
                    PHOTOHRAPH);
        }
    }

    @Override
    public void gallery() {
        dialog.dismiss();
        // On Android M and later the picker opens only when storage permission is already granted;
        // otherwise it is requested with STORAGE_REQUEST_CODE and nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            //验证是否许可权限
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{str}, STORAGE_REQUEST_CODE);
                    dialog.dismiss();
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_OPEN);
                }
            }
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_OPEN);
        }

    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell opens the dialog, and only while islastclick is true; when the grid
        // is full that cell holds a photo and islastclick is false.
        if (position == addMaps.size() - 1 && islastclick) {
            dialog.show();
        }
    }
}
