/*
 * Collects an appointment form for a repair item and passes it on to ReserMentActivity. start puts
 * category, id, price and description into extras, and init reads them back with -1 defaults.
 * Several asynchronous sources fill the form: the user-info callback fills name and phone, the
 * location client fills the address and coordinates, the map screen's result can replace the
 * address, the area presenter opens a city picker that stores three area ids, the date picker sets
 * the time, and takeSuccess adds compressed photo paths to nlist, which ImageAdapter displays. On
 * submit the required fields are checked in a fixed order, and the first empty one shows a toast
 * and stops the submit.
 */
package com.branolin.me.module.repair.mend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.TimePickerDialog;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.branolin.me.R;
import com.branolin.me.base.GetGalleryActivity;
import com.branolin.me.model.entity.UserInfo;
import com.branolin.me.model.mall.WheelDatas;
import com.branolin.me.model.pic.RolloutInfo;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.module.mallact.callback.WheelCallback;
import com.branolin.me.module.mallact.presenter.WheelAreaPresenter;
import com.branolin.me.module.repair.RolloutPreviewActivity;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.CityPickerDialog;
import com.branolin.me.widget.ContainsEmojiEditText;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointMentActivity extends GetGalleryActivity implements View.OnClickListener, WheelCallback {

    private EditText userphone;
    private EditText username;
    private EditText detail_ress;
    /**
     * category, TypeDetailId, Price and TypeDesc come from the extras written by start; each is -1
     * or null when the extra is missing.
     */
    private int category;
    private int TypeDetailId;
    private double Price;
    private String TypeDesc;
    private TextView arr_sure;
    private MyGridView img_gird;
    /**
     * Compressed photo paths that ImageAdapter shows and that the submit passes on; takeSuccess
     * keeps at most four entries.
     */
    private List<String>nlist;
    private ImageAdapter nAdapt;
    /**
     * Preview list that handler rebuilds from nlist each time a photo is tapped.
     */
    private ArrayList<RolloutInfo> data;
    private WheelAreaPresenter whPresenter;
    private CityPickerDialog mCityDilog;
    private TextView textchose;
    private ContainsEmojiEditText feed_back_ceet;
    private LinearLayout locations;
    //声明LocationClient类对象
    public LocationClient mLocationClient = null;
    //声明定位回调监听器
    private LocationListener myListener = new LocationListener();
    /**
     * Request code for the map screen; onActivityResult matches the literal 0, so the two must
     * stay equal.
     */
    private int REQUESTCODE = 0;
    private LinearLayout lect_district,selectime;
    private TimePickerDialog timePickerView;
    private TextView timechose,namecent,pay;
    /**
     * cId1, cId2 and cId3 are area ids from the city picker; they stay null until the user
     * confirms an area.
     */
    private String cId1;
    private String cId2;
    private String cId3;
    /**
     * Longitude and Latitude are set by the location callback and stay 0.0 until a location
     * arrives.
     */
    private double Longitude;
    private double Latitude;
    private PopupWindow avatorPop;
    private int pickerDateType;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private String CompressPath;
    /**
     * Scratch buffer used by takeSuccess to rebuild nlist when more than four photos are present.
     */
    private ArrayList<String> templist;

    /**
     * The extra keys must match those read in init; TypeDetailId travels under the key "getId".
     */
    public static void start(Context context, int category, int TypeDetailId, double price, String TypeDesc) {
        Intent intent = new Intent(context, AppointMentActivity.class);
        intent.putExtra("category",category);
        intent.putExtra("getId",TypeDetailId);
        intent.putExtra("Price",price);
        intent.putExtra("TypeDesc",TypeDesc);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lect_district:
                whPresenter.loadWheelAreas();
                break;
            case R.id.arr_sure:
                String feed = feed_back_ceet.getText().toString().trim();
                String name = username.getText().toString().trim();
                String phone = userphone.getText().toString().trim();
                String time = timechose.getText().toString().trim();
                String ress = textchose.getText().toString().trim();
                // The checks run in this order: name, phone, area, time, description. For example,
                // if name is filled but phone is empty, only the phone hint is shown.
                if (name.length() == 0) {
                    mess(context.getResources().getString(R.string.hintname));
                    return;
                }
                if (phone.length() == 0) {
                    mess(context.getResources().getString(R.string.hintele));
                    return;
                }
                if (ress.length() == 0) {
                    mess(context.getResources().getString(R.string.chosedp));
                    return;
                }
                if (time.length() == 0) {
                    mess(context.getResources().getString(R.string.hinptimed));
                    return;
                }
                if (feed.length() == 0) {
                    mess(context.getResources().getString(R.string.hintinst));
                    return;
                }
                // The detailed address is not required and is passed even when empty; the
                // coordinates are 0.0 if no location has arrived yet.
                ReserMentActivity.start(context,category,nlist,name,TypeDetailId,feed,phone,cId1,cId2,cId3,detail_ress.getText().toString().trim(),Longitude,Latitude,time,feed,Price);
                break;
            case R.id.selectime:
                showDatePickerDialog();
                break;
            case R.id.locat_ion:
                Intent intent = new Intent(context,BaiDuMapActivity.class);
                // The reply arrives in onActivityResult under request code 0.
                startActivityForResult(intent,REQUESTCODE);
                break;
            default:break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.appoint_ment);
    }

    @Override
    protected void findViewsId() {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        feed_back_ceet = (ContainsEmojiEditText) findViewById(R.id.feed_back_ceet);
        lect_district = (LinearLayout) findViewById(R.id.lect_district);
        textchose = (TextView) findViewById(R.id.dist_text);
        arr_sure = (TextView) findViewById(R.id.arr_sure);
        detail_ress = (EditText) findViewById(R.id.detail_ress);
        locations = (LinearLayout) findViewById(R.id.locat_ion);
        img_gird = (MyGridView) findViewById(R.id.img_gird);
        selectime = (LinearLayout) findViewById(R.id.selectime);
        timechose = (TextView) findViewById(R.id.timechose);
        username = (EditText) findViewById(R.id.username);
        userphone = (EditText) findViewById(R.id.phone);
        namecent = (TextView) findViewById(R.id.namecent);
        pay = (TextView) findViewById(R.id.pay);
    }

    @Override
    protected void initData() {
        // Extras must be read first, because Price and TypeDesc are shown on the next lines.
        init();
        content_navigationbar.setTitle(context.getResources().getString(R.string.arr_fix));
        // For example, Price 88.0 shows "88.0" followed by the yuan string; without the extra it
        // shows -1.0.
        pay.setText(Price+context.getResources().getString(R.string.yuan));
        namecent.setText(TypeDesc);
        nlist = new ArrayList<>();
        loadUserInfo();
        feed_back_ceet.setHint(context.getResources().getString(R.string.hint_fixed));
        // The presenter delivers the loaded areas back through wheelData on this activity.
        whPresenter = new WheelAreaPresenter(this, this, this);
        //禁止PtrScrollViewLayout刷新
        ptr_index_scroll.setEnabled(false);
        //选择进入页面事件焦点
        ptr_index_scroll.setTargetView(sv_index_content);
        // Giving the root view focus keeps the first EditText from taking focus when the page
        // opens.
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // One client per activity; onDestroy stops it.
        mLocationClient = new LocationClient(this);
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        // The address option is needed for getAddrStr to return a detailed address in the location
        // callback.
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        templist = new ArrayList<>();
        templist.clear();
        // The adapter shares nlist by reference, so takeSuccess and delete only need
        // notifyDataSetChanged to refresh the grid.
        nAdapt = new ImageAdapter(context,nlist);
        img_gird.setAdapter(nAdapt);
        nAdapt.notifyDataSetChanged();
        // Tapping any grid item opens the photo-source dialog.
        img_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Showdialog();
            }
        });
    }

    @Override
    protected void bindListener() {
        lect_district.setOnClickListener(this);
        arr_sure.setOnClickListener(this);
        locations.setOnClickListener(this);
        selectime.setOnClickListener(this);
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh is disabled on this page; if a refresh does start, it is
                // finished at once.
                ptr_index_scroll.finishRefresh(false);
            }
        });
    }

    @Override
    public void wheelData(List<WheelDatas> data) {
        // A null area list opens no picker.
        if (data != null) {
            mCityDilog = new CityPickerDialog(context, data, 3);
            mCityDilog.show();
            mCityDilog.setListener(new CityPickerDialog.OnCitySelectedListener() {
                @Override
                public void onConfirm(String area1, String area2, String area3, String id1, String id2, String id3) {
                    System.out.println("--------"+id1+"------"+id2+"------"+id3);
                    cId1 = id1;
                    cId2 = id2;
                    cId3 = id3;
                    StringBuilder area = new StringBuilder();
                    // The three area names are joined with no separator, and the result is the
                    // text the submit checks as the chosen area.
                    String builder = area.append(area1).append(area2).append(area3).toString();
                    textchose.setText(builder);
                }

                @Override
                public void onCancel() {
                    mCityDilog.dismiss();
                }
            });
        }
    }

    /**
     * 图片适配器
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private List<String> paths;
        private LayoutInflater inflater;

        public ImageAdapter(Context context,List<String> paths) {
            this.context = context;
            this.paths = paths;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Adds one "add" tile after the photos, but hides it when that would exceed four
            // tiles. For example, 2 paths give 3 tiles, 3 paths give 4, and 4 paths give 4 with no
            // add tile.
            int size = (paths==null?1:paths.size()+1);
            return size>4?paths.size():size;
        }

        @Override
        public Object getItem(int i) {
            // Valid only for photo positions; the add tile has no entry in paths.
            return paths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so the listeners bound to this position
            // always match the current list.
            View view = inflater.inflate(R.layout.imgeview,parent,false);
            ImageView image = (ImageView) view.findViewById(R.id.img);
            final ImageView add = (ImageView) view.findViewById(R.id.add);
            Button delete = (Button) view.findViewById(R.id.delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nlist is the same list as paths, so removing from it and notifying shifts
                    // the later photos down one position.
                    nlist.remove(position);
                    nAdapt.notifyDataSetChanged();
                }
            });
            // Positions below paths.size() are photos, and the position after them is the add
            // tile.
            if (position<paths.size()){
                delete.setVisibility(View.VISIBLE);
                // The full image file is decoded on each bind.
                image.setImageBitmap(BitmapFactory.decodeFile(nlist.get(position)));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds data from the current nlist before the intent is built, so the
                        // preview gets the same order and index as the grid.
                        handler();
                        Intent intent = new Intent(context, RolloutPreviewActivity.class);
                        intent.putExtra("data",data);
                        intent.putExtra("index",position);
                        context.startActivity(intent);
                    }
                });
            }else{
                delete.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                add.setImageResource(R.mipmap.takenpic);
            }
            return view;
        }
    }


    /**
     * Stops location updates before the activity is torn down, so callbacks no longer reach its
     * views.
     */
    @Override
    protected void onDestroy() {
        //停止定位
        mLocationClient.stop();
        super.onDestroy();
    }
    /**
     * 实现定位回调监听
     */
    class LocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored. The address field is overwritten only by a non-empty
            // address, while the coordinates are updated on every non-null location.
            if (location != null){
                //定位成功
                //定位结果
                String addrStr = location.getAddrStr();    //获取详细地址信息
                if (addrStr != null && addrStr.length() >0) detail_ress.setText(addrStr);
                Longitude = location.getLongitude();    //获取经度
                Latitude = location.getLatitude();    //获取纬度
            }
        }
    }
    @Override
    public void takeSuccess(TResult result) {
        CompressPath = result.getImage().getCompressPath();
        ArrayList<TImage> images = result.getImages();
        for (int i =0;i < images.size();i++){
            nlist.add(images.get(i).getCompressPath());
        }
        // Keeps the last four photos in newest-first order. For example, with 3 existing photos
        // plus 2 new ones the size is 5, so indexes 4, 3, 2, 1 are kept in that order and index 0
        // is dropped.
        if (nlist.size() > 4){
            int pos = nlist.size()-4;
            int pos1 = nlist.size()-3;
            int pos2 = nlist.size()-2;
            int pos3 = nlist.size()-1;
            templist.clear();
            templist.add(nlist.get(pos3));
            templist.add(nlist.get(pos2));
            templist.add(nlist.get(pos1));
            templist.add(nlist.get(pos));
            nlist.clear();
            nlist.addAll(templist);
        }
        nAdapt.notifyDataSetChanged();
        // The base class is called after nlist and the grid are updated.
        super.takeSuccess(result);
    }
    /**
     * Each preview entry gets the same fixed width and height, whatever the real size of the
     * image.
     */
    private void handler() {
        data = new ArrayList<>();
        for (int i =0;i<nlist.size();i++){
            RolloutInfo rInfo = new RolloutInfo();
            rInfo.url = nlist.get(i);
            rInfo.width = 1280;
            rInfo.height = 720;
            data.add(rInfo);
        }
    }

    private void showDatePickerDialog() {
        // The picker is built once and reused on later opens.
        if (timePickerView == null){
            timePickerView = new TimePickerDialog.Builder(context, new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    Date date1 = date;
                    long ms = date1.getTime();
                    String formatTime = "yyyy-MM-dd HH:mm:ss";
                    // The pattern's formatted text is what the submit checks and sends as the
                    // appointment time.
                    String ReTime = DateUtil.formatTimeByFormat(ms, formatTime);
                    timechose.setText(ReTime);
                }
            }).setType(TimePickerDialog.Type.ALL).setLabel("年","月","日","时","分","秒").build();
        }
        // Each time the picker opens it is reset to the current time, and it is not opened a
        // second time while already showing.
        if (!timePickerView.isShowing()){
            Calendar instance = Calendar.getInstance();
            timePickerView.setDate(instance);
            timePickerView.show();
        }
    }
    private void Showdialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photos_choosed_dialog,null);
        // The dialog offers three choices: gallery, camera or cancel. Each dismisses the dialog
        // first, and gallery and camera then start the base class's permission-checked flow.
        final Dialog dialog = new Dialog(AppointMentActivity.this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button btn_pic = (Button) layout.findViewById(R.id.btn_pic);
        Button graph = (Button) layout.findViewById(R.id.graph);
        Button btn_cancel = (Button) layout.findViewById(R.id.cancel);
        btn_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //选择照片
                startOpenGalleryWithCheck(true,false);
            }
        });
        //拍摄照片
        graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //拍摄照片
                startTakePhotoWithCheck(true,false);
            }
        });
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void loadUserInfo() {
        // Only non-empty values overwrite the fields, so an empty name or phone from the profile
        // leaves the fields as they are.
        UserInfoManager.getInstance().refresh(null, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                String userName = userInfo.getUserName();
                if (userName != null && userName.length() >0) {
                    username.setText(userInfo.getUserName());
                }
                String phonex = userInfo.getPhone();
                if (phonex != null && phonex.length()>0){
                    userphone.setText(phonex);
                }
            }
        });
    }

    public void mess(String mess) {
        ToastUtils.showShortToast(mess);
    }

    public void init() {
        // -1 (or null for TypeDesc) marks a missing extra.
        category = getIntent().getIntExtra("category",-1);
        TypeDetailId = getIntent().getIntExtra("getId",-1);
        Price = getIntent().getDoubleExtra("Price",-1);
        TypeDesc = getIntent().getStringExtra("TypeDesc");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // The map screen's reply is used only when the result code is 0 and data is
                // present; a non-null "location" extra replaces whatever address is in the field,
                // including one from the location callback.
                if (resultCode == 0 && data != null) {
                    String location = data.getStringExtra("location");
                    if (location != null) detail_ress.setText(location);
                }
                break;
            default:break;
        }
    }
}
