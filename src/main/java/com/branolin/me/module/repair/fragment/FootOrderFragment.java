/*
 * Drives an errand order form: it prefills the pickup contact from the user's saved address, lets
 * the user pick pickup and destination areas, an appointment time and up to four photos, quotes a
 * fee, then posts the order and hands the returned order number to a payment route. Presenters
 * report back through userData, pickArea, AreaData and runData. The two area popups write
 * selectindex or pickindex, and their submit handlers turn these into pickId and areaId and ask
 * for a new fee. The send button copies every form field into fields and sets ispop, so the next
 * runData shows BusPayPopup; that popup's submit calls changePay, whose upload reply flows to
 * getSelect and then SelectType. PayType is shared state: BusPayPopup and PayTypeChangeListener
 * set it, and SelectType reads it.
 */
package com.branolin.me.module.repair.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerDialog;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragmentGallery;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.AppConfig;
import com.branolin.me.model.common.mallcommon.ResponseObjectSet;
import com.branolin.me.model.mall.SelectTypeData;
import com.branolin.me.model.pairmodel.AreaInfoDatas;
import com.branolin.me.model.pairmodel.DistMoneyData;
import com.branolin.me.model.pairmodel.PairOrderDatas;
import com.branolin.me.model.pairmodel.UserInfoDatas;
import com.branolin.me.model.pic.RolloutInfo;
import com.branolin.me.module.mallact.AddressListActivity;
import com.branolin.me.module.mallact.MallUtils;
import com.branolin.me.module.mallact.callback.OrderPayCallback;
import com.branolin.me.module.mallact.order.OrderPayHelper;
import com.branolin.me.module.mallact.presenter.PayOrder;
import com.branolin.me.module.repair.RolloutPreviewActivity;
import com.branolin.me.module.repair.UnionsListActivity;
import com.branolin.me.module.repair.presenter.AreaDataPresenter;
import com.branolin.me.module.repair.presenter.DistMoneyPresenter;
import com.branolin.me.module.repair.presenter.PickAreaPresenter;
import com.branolin.me.module.repair.presenter.UserSitePresenter;
import com.branolin.me.module.repair.view.AreaDataView;
import com.branolin.me.module.repair.view.PickAreaView;
import com.branolin.me.module.repair.view.RunDataView;
import com.branolin.me.module.repair.view.UserDataView;
import com.branolin.me.util.DateUtil;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.PromptDialog;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.common.JsonUtils;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;
import com.branolin.pay.PayCallback;
import com.branolin.pay.PayStrategy;
import com.branolin.pay.alipay.AlipayInfo;
import com.branolin.pay.alipay.AlipayPayer;
import com.branolin.pay.alipay.AlipayResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Every presenter is built with this instance as its view, so results arrive through AreaData,
 * pickArea, runData, userData and OrderPayData.
 */
public class FootOrderFragment extends BaseFragmentGallery implements View.OnClickListener, OrderPayCallback,AreaDataView,PickAreaView,RunDataView,UserDataView {
    private View view_offset;
    private View iv_back ;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content ;
    private LinearLayout selectime,select_area,pickitem;
    private TextView timechose ;
    private TextView dest_text ;
    private EditText pike_text;
    private TextView choress;
    private EditText useress;
    private EditText edit_part1;
    /**
     * mData holds destination areas for AreaPopup and pData holds pickup areas for PickAreaPopup.
     * Both are refilled in place, so each popup and its submit handler index the same list.
     */
    private List<AreaInfoDatas> mData, pData;
    /**
     * Last tapped cell in each area popup. It is kept across openings, so a popup reopens with the
     * previous choice highlighted, and submit uses it even when nothing new was tapped.
     */
    private int selectindex = 0,pickindex=0;
    private int pickerDateType;
    private TimePickerDialog timePickerView;
    private TextView send;
    private UserSitePresenter userPresenter;
    private AreaDataPresenter infoPresenter ;      //地址切换接口
    private PickAreaPresenter pickAreaPresenter;
    private DistMoneyPresenter runPresenter;       //跑腿费用接口
    private EditText picknumber, revers, inphone, tail_dz, mark;
    private TextView money;
    /**
     * Fee from the latest runData; changePay sends it as OrderPrice.
     */
    private double RunMoney,moncost;
    private View pickView;
    private View popView;
    private View busView;
    private BusPayPopup pop;
    private AreaPopup popWindow;
    private PickAreaPopup pickWindow;
    /**
     * Compressed photo paths. This is also the grid adapter's backing list, so changes here show
     * after notifyDataSetChanged.
     */
    private ArrayList<String> nlist;
    /**
     * Scratch list used by takeSuccess to rebuild nlist.
     */
    private ArrayList<String> templist;
    private MyGridView img_gird;
    private ImageGridAdapter nAdapt;
    /**
     * Codes 1 to 4 match the four radio buttons handled in PayTypeChangeListener; SelectType reads
     * this field to choose the payment route.
     */
    private int PayType = 1;//支付type
    private String OrderNo;
    /**
     * Upload callback for the post in changePay; its onParsed passes the returned order number to
     * getSelect.
     */
    private  com.branolin.me.module.mallact.request.ApiCallback OkGos;
    /**
     * Preview items rebuilt from nlist by handler just before RolloutPreviewActivity opens.
     */
    private ArrayList<RolloutInfo> data;
    /**
     * Form values captured when send is pressed. changePay reads these copies, not the live views,
     * so later edits aren't sent until send is pressed again.
     */
    private String pike;
    private String pickedit;
    private String pick_number;
    private String ptress;
    private String rever;
    private String phone;
    private String tactress;
    private String time;
    private String remark;
    private File pFile;
    /**
     * Photo files for the upload, rebuilt on each send.
     */
    private List<File> fileList;
    private  PayOrder patPresenter;
    /**
     * Editable-area code from the last fee reply; showdia's confirm button reads it to decide
     * which area list to reopen.
     */
    private  int kfals;
    private String area;
    private HashMap<String,String> map;
    /**
     * Pickup area id, set from the saved address or from PickAreaPopup; every fee query sends it
     * together with areaId.
     */
    private int pickId;
    /**
     * Destination area id; userData sets it to MallUtils.CITY_CODE until AreaPopup picks one.
     */
    private int areaId;
    private boolean flas=false;
    private String Text;
    /**
     * True only when the fee query came from send. Area changes clear it, so their fee replies
     * update the price without opening the pay popup.
     */
    private boolean ispop=false;

    /**
     * Routes taps from the views registered in bindListener. Only send leads to an order, and it
     * does so indirectly through a fee query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.iv_back:
               this.finish();
                break ;
            case R.id.selectime:
                showDatePickerDialog();
                break ;
         case R.id.pickitem:
             // Fetches pickup areas; the reply reaches pickArea, which opens PickAreaPopup.
             pickAreaPresenter.loadPickArea(MallUtils.AREA_CODE);
             break;
            case R.id.select_area:
                // Fetches destination areas; the reply reaches AreaData, which opens AreaPopup.
                infoPresenter.loadAreas(MallUtils.AREA_CODE);
                break;
          case R.id.send:
           // Only the four newest photo paths are sent, newest first. With six paths p0..p5 the
           // files are p5, p4, p3, p2. The list starts empty on each send.
           fileList.clear();
           if (nlist.size()>4){
               int i=nlist.size()-4;
               int i1=nlist.size()-3;
               int i2=nlist.size()-2;
               int i3=nlist.size()-1;
               pFile =new File(nlist.get(i3));
               fileList.add(pFile);
               pFile =new File(nlist.get(i2));
               fileList.add(pFile);
               pFile =new File(nlist.get(i1));
               fileList.add(pFile);
               pFile =new File(nlist.get(i));
               fileList.add(pFile);
           }else {
               for (int j = 0; j < nlist.size() ; j++) {
                   pFile =new File(nlist.get(j));
                   fileList.add(pFile);
               }
           }
              // Marks this fee query as a send so runData shows the pay popup, and resets the
              // method to 1 before BusPayPopup preselects one.
              ispop=true;
              PayType = 1;
              // Copy every field now, because changePay runs later, after the popup's submit.
              pike=pike_text.getText().toString().trim();
              pick_number=picknumber.getText().toString().trim();
              ptress=useress.getText().toString().trim();
              rever=revers.getText().toString().trim();
              phone=inphone.getText().toString().trim();
              tactress=tail_dz.getText().toString().trim();
              time=timechose.getText().toString().trim();
              remark=mark.getText().toString().trim();
              Text= choress.getText().toString().trim();
              pickedit=edit_part1.getText().toString().trim();
              // Re-quotes the fee for the current pickup and destination. The order itself is only
              // posted from the pay popup.
              runPresenter.loadDistMoney(App.getInstance().getLoginInfoOrRedirect().getId(), pickId, areaId);
               break;
        }
    }

    /**
     * Buttons of PickAreaPopup: point closes it, and submit applies the highlighted pickup area.
     */
    private View.OnClickListener PickOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.point:
                    pickWindow.dismiss();
                    break;
                case R.id.submit:
                    pickWindow.dismiss();
                    // pickindex indexes pData, the same list the popup shows.
                    pickId=pData.get(pickindex).getId();
                    edit_part1.setVisibility(View.VISIBLE);
                    // Shows the chosen pickup area after the sited prefix; on send this text
                    // becomes pickedit, the start of PickupAddress.
                    edit_part1.setText(context.getResources().getString(R.string.sited)+pData.get(pickindex).getName());
                    // Clear ispop so the new quote only updates the price.
                    ispop=false;
                    runPresenter.loadDistMoney(App.getInstance().getLoginInfoOrRedirect().getId(), pickId, areaId);
                    break;
            }
        }
    };

    /**
     * Buttons of AreaPopup; submit applies the highlighted destination and re-quotes the fee.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.point:
                    popWindow.dismiss();
                    break;
                case R.id.submit:
                    popWindow.dismiss();
                    areaId=mData.get(selectindex).getId();
                    area=mData.get(selectindex).getName();
                    // On send this text becomes Text, which changePay puts into ContactAddress.
                    choress.setText(area);
                    ispop=false;
                    runPresenter.loadDistMoney(App.getInstance().getLoginInfoOrRedirect().getId(),pickId,areaId);
                    break;
            }
        }
    };

    /**
     * Buttons of BusPayPopup; submit is the step that actually posts the order.
     */
    private View.OnClickListener busOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pot:
                    pop.dismiss();
                    break;
                case R.id.sub:
                    pop.dismiss();
                    changePay();
                    break;
            }
        }
    };

    /**
     * Builds the picker once and reuses it. Each opening resets it to the current time, and a
     * selection writes the same yyyy-MM-dd HH:mm:ss pattern that initData uses.
     */
    private void showDatePickerDialog(){
        if (timePickerView == null) {
            timePickerView = new TimePickerDialog.Builder(context, new TimePickerDialog.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    String time = DateUtil.formatTimeByFormat(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                    timechose.setText(time);
                }
            }).setType(TimePickerDialog.Type.ALL)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .build();
        }
        // Prevents a second show while the dialog is already open.
        if(!timePickerView.isShowing()){
            timePickerView.setDate(Calendar.getInstance());
            timePickerView.show();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.foot_order);
    }

    @Override
    protected void findViewsId(View view) {
        // initData and bindListener use these fields, so they stay null until this runs.
        view_offset = view.findViewById(R.id.view_offset);
        iv_back =  view.findViewById(R.id.iv_back);
        ptr_index_scroll = view.findViewById(R.id.ptr_index_scroll) ;
        sv_index_content = view.findViewById(R.id.sv_index_content) ;
        selectime= view.findViewById(R.id.selectime) ;
        timechose=view.findViewById(R.id.timechose);
        select_area=view.findViewById(R.id.select_area);
        money=view.findViewById(R.id.money);
        send=view.findViewById(R.id.send);
        picknumber= view.findViewById(R.id.picknumber);
        revers= view.findViewById(R.id.revers);
        inphone= view.findViewById(R.id.inphone);
        tail_dz= view.findViewById(R.id.tail_dz);
        mark= view.findViewById(R.id.mark);
        img_gird= view.findViewById(R.id.gird);
        pike_text=view.findViewById(R.id.pike_text);
        choress=view.findViewById(R.id.choress);
        useress=view.findViewById(R.id.useress);
        pickitem=view.findViewById(R.id.pickitem);
        edit_part1=view.findViewById(R.id.edit_part1);
        dest_text=view.findViewById(R.id.dest_text);
    }
    /**
     * Rebuilds data from nlist for the preview screen, one RolloutInfo per path in the same order.
     * Width and height are fixed at 1280 by 720 for every image rather than read from the files.
     */
    private void handler(){
        data=new ArrayList<>();
        for (int i = 0; i <nlist.size() ; i++) {
            RolloutInfo rolloutInfo=new RolloutInfo();
            rolloutInfo.url=nlist.get(i);
            rolloutInfo.width=1280;
            rolloutInfo.height=720;
            data.add(rolloutInfo);
        }
    }

    /**
     * Creates the lists and the grid adapter, shows the current time, builds the presenters,
     * starts the first refresh and defines the upload callback.
     */
    @Override
    protected void initData() {
        initOffsetViewHeight(view_offset);
        mData=new ArrayList<AreaInfoDatas>();
        pData=new ArrayList<AreaInfoDatas>();
        nlist=new ArrayList<String>();
        nlist.clear();
        templist=new ArrayList<>();
        templist.clear();
        fileList=new ArrayList<>();
        fileList.clear();
        // The adapter keeps the nlist reference itself, so takeSuccess and the delete button
        // change its data directly.
        nAdapt=new ImageGridAdapter(context,nlist);
        img_gird.setAdapter(nAdapt);
        nAdapt.notifyDataSetChanged();
        // Any item click that reaches the grid opens the gallery or camera chooser.
        img_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Showdialog();
            }
        });
        //显示当前时间
        long lt = System.currentTimeMillis();
        Date date = new Date(lt);
        // Same pattern as the time picker, so the AppointmentTime string has one format whichever
        // way it was set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timechose.setText(simpleDateFormat.format(date));
        // Each presenter gets this fragment as its view and reports back through the interface
        // methods.
        infoPresenter=new AreaDataPresenter(this,this,this);
        pickAreaPresenter=new PickAreaPresenter(this,this,this);
        userPresenter=new UserSitePresenter(this,this,this);
        runPresenter=new DistMoneyPresenter(this,this,this);
        patPresenter=new PayOrder(this,this,this);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // Fires the refresh handler set in bindListener; that handler is what loads the user's
        // saved address.
        ptr_index_scroll.autoRefresh();
        OkGos=new com.branolin.me.module.mallact.request.ApiCallback<PairOrderDatas>(new PairOrderDatas()) {
            @Override
            public void onFailure(okhttp3.Call call, okhttp3.Response response, Exception exception) {

            }

            @Override
            public void onParsed(PairOrderDatas entity) {
                // A reply with an order number goes on to payment, a reply without data shows its
                // message, and an empty order number does nothing.
                if (entity!=null){
                    PairOrderDatas.Data data=entity.getData();
                    if (data!=null){
                        OrderNo=data.getOrderNo();
                        if (OrderNo!=null&&OrderNo.length()>0){
                            // Sends the PayType chosen in BusPayPopup along with the new order
                            // number.
                            getSelect(OrderNo,PayType);

                        }
                    }else {
                        Toast.makeText(context, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }
            @Override
            public void onResponse(String resp, String cp) {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void bindListener() {
        // Refreshing doesn't reload the page. It ends the spinner at once and asks again for the
        // user's info, which userData uses to refill the form.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                ptr_index_scroll.finishRefresh(false);
                userPresenter.loadUserInfo(App.getInstance().getLoginInfoOrRedirect().getId());
            }
        });
        iv_back.setOnClickListener(this);
        selectime.setOnClickListener(this);
        select_area.setOnClickListener(this);
        send.setOnClickListener(this);
        pickitem.setOnClickListener(this);
    }

    /**
     * Builds a new AreaPopup for the given destination list each time and shows it at the bottom
     * of the screen.
     */
    public void handle(List<AreaInfoDatas> mData) {
        popWindow = new AreaPopup(getActivity(), itemsOnClick,mData);
        //showAtLocation(View parent, int gravity, int x, int y) 设置窗口的显示位置
        popWindow.showAtLocation(select_area, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Prefills the pickup details from the user's saved address. A null reply means there is none,
     * so a dialog asks the user to add one or leave.
     */
    @Override
    public void userData(UserInfoDatas data) {
        if (data!=null){
            // Pickup starts at the saved address's area. Destination resets to the CITY_CODE
            // default with the maojian label until AreaPopup is used.
            pickId=data.getAreaId();
            String pik=data.getAreaName();
            String size=data.getAddressDetail();
            choress.setText(context.getResources().getString(R.string.maojian));
            areaId=MallUtils.CITY_CODE;
            String name=data.getReceiverName();
            if (name!=null){
                pike_text.setText(name);
            }
            String addre=data.getAddressDetail();
            if (addre!=null){
                useress.setText(addre);
            }
            // Province, city and area names are joined with no separator; on send this text
            // becomes pickedit.
            edit_part1.setText(data.getProvinceName()+data.getCityName()+data.getAreaName());
            String number=data.getMobileNo();
            if (number!=null){
                picknumber.setText(number);
            }
        }else {
            showDialog();
        }
    }
    /**
     * Cancel closes the host activity and confirm opens the address list. The form isn't refilled
     * here; a later refresh reloads it.
     */
    private void showDialog() {
        new PromptDialog.PromptDialogBuilder(this.context).setTitleRes(R.string.wxts).setContent(context.getResources().getString(R.string.setress)).setLeftButtonRes(R.string.dialog_cancel_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FootOrderFragment.this.getActivity().finish();
            }
        }).setRightButtonRes(R.string.dialog_confirm_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AddressListActivity.start(FootOrderFragment.this.context);
            }
        }).create().show();
    }

    /**
     * Handles every fee reply, whether it came from send or from an area change. The price always
     * updates. getEditArea decides what follows: 0 shows the pay popup only for a send, 1 and 2
     * open a dialog that lets the user reselect the pickup or destination area, and any other
     * value does nothing more.
     */
    @Override
    public void runData(DistMoneyData data) {
        if (data!=null){
            RunMoney=data.getRunMoney();
            // Shows the raw double followed by the yuan string; for example, 12.5 is shown as 12.5
            // and then that string.
            money.setText(RunMoney+context.getResources().getString(R.string.yuan));
            String desc=data.getDescription();
            if (desc!=null){
                dest_text.setText(desc);
            }
            // Kept in a field because showdia's confirm button checks it later.
            kfals=data.getEditArea();
            if (kfals==0){
                 if (ispop){
                     pop=new BusPayPopup(getActivity(),busOnClick,data);
                     pop.showAtLocation(send,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                 }
            }else if (kfals==1){
                showdia(context.getResources().getString(R.string.nosend));
            }else if (kfals==2){
                showdia(context.getResources().getString(R.string.noacpt));
            }
        }
    }
    /**
     * Cancel closes the activity. Confirm reads kfals at click time and reopens the matching list:
     * pickup areas for 1, destination areas for 2.
     */
    private void showdia(String s) {
        new PromptDialog.PromptDialogBuilder(this.context).setTitleRes(R.string.wxts).setContent(s).setLeftButtonRes(R.string.dialog_cancel_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FootOrderFragment.this.getActivity().finish();
            }
        }).setRightButtonRes(R.string.dialog_confirm_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (kfals==1){
                    pickAreaPresenter.loadPickArea(MallUtils.AREA_CODE);
                }else if (kfals==2){
                    infoPresenter.loadAreas(MallUtils.AREA_CODE);
                }

            }
        }).create().show();
    }
    /**
     * A null or empty reply is ignored and no popup opens; otherwise pData is replaced in place
     * before PickAreaPopup is shown.
     */
    @Override
    public void pickArea(List<AreaInfoDatas> data) {
        if(data!=null&&data.size()>0){
            pData.clear();
            pData.addAll(data);
            pick(pData);
        }
    }

    /**
     * A null or empty reply is ignored; otherwise mData is replaced in place and AreaPopup opens
     * over it.
     */
    @Override
    public void AreaData(List<AreaInfoDatas> areas) {
        if(areas!=null&&areas.size()>0){
            mData.clear();
            mData.addAll(areas);
            handle(mData);
        }
    }

    /**
     * URL-decodes the reply as UTF-8, parses it as JSON and passes its data string to the Alipay
     * payer. Only result status 9000 leads to the success message; any other result shows nothing.
     */
    @Override
    public void OrderPayData(String data) {
        JSONObject jsonObject;
        // UTF-8 is always supported on Java, so the catch below only satisfies the checked
        // exception.
        try {
            jsonObject = JsonUtils.parseJsonObject(URLDecoder.decode(data,"UTF-8"));
            Log.d("URLDecoder",URLDecoder.decode(data,"UTF-8"));
            AlipayInfo alipayInfo = new AlipayInfo(jsonObject.getString("data"));
            Log.d("payInfoJSON", jsonObject.getString("data"));
            // The payer needs the activity; pay() starts the payment, and the outcome arrives in
            // the callback set just before.
            PayStrategy<AlipayInfo> manager = new AlipayPayer(getActivity());
            manager.setInfo(alipayInfo);
            manager.setCallback(new PayCallback<AlipayResult>() {
                @Override
                public void onResult(AlipayResult alipayResult) {
                    //支付宝支付成功
                    if (alipayResult.getResultStatus().equals("9000")) {
                        showMessage(context.getResources().getString(R.string.pay_suceed));

                    }
                }

            });
            manager.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet offering gallery, camera or cancel, and each button dismisses it first. Picked
     * or taken images are delivered to takeSuccess.
     */
    private void Showdialog(){
        View viewdialog =getActivity().getLayoutInflater().inflate(R.layout.photos_choosed_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(viewdialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window to the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button buttonPic = viewdialog.findViewById(R.id.btn_pic);
        Button buttonGraph = viewdialog.findViewById(R.id.graph);
        Button buttonCancel = viewdialog.findViewById(R.id.cancel);
        buttonPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                startOpenGalleryWithCheck(true,false);
            }
        });

        buttonGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startTakePhotoWithCheck(true,false);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    private  String CompressPath;

    /**
     * Appends the compressed paths, then keeps at most the four newest, in reverse order. Example:
     * [a,b,c] plus [d,e] gives a to e with size 5; indices 4, 3, 2 and 1 are taken, so nlist
     * becomes [e,d,c,b].
     */
    @Override
    public void takeSuccess(TResult result) {
        CompressPath=result.getImage().getCompressPath();
        ArrayList<TImage> images = result.getImages();
        for (int i = 0; i < images.size(); i++) {
            nlist.add(images.get(i).getCompressPath());
        }
        if(nlist.size()>4){
            int i=nlist.size()-4;
            int i1=nlist.size()-3;
            int i2=nlist.size()-2;
            int i3=nlist.size()-1;
            templist.clear();
            templist.add(nlist.get(i3));
            templist.add(nlist.get(i2));
            templist.add(nlist.get(i1));
            templist.add(nlist.get(i));
            nlist.clear();
            nlist.addAll(templist);
        }
        nAdapt.notifyDataSetChanged();
        // The base class gets the result after the grid has been refreshed.
        super.takeSuccess(result);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Grid of photo thumbnails plus a trailing add cell; its items list is the same object as
     * nlist.
     */
    public  class ImageGridAdapter extends BaseAdapter{
        private List<String> items ;
        private LayoutInflater inflater ;
        private  Context context ;
        public ImageGridAdapter(Context context, List<String> items){
            this.context = context ;
            this.items = items ;
            this.inflater = LayoutInflater.from(context);
        }
        // one extra cell for the "add" button, at most four cells
        public int getCount() {
            int count =  items == null ? 1 : items.size() + 1 ;
            // With three photos count is 4, so the add cell shows. With four photos count is 5, so
            // only the four photos show and the add cell disappears.
            return count > 4 ? items.size() : count;
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new view for every position and ignores convertView, so no listener or
            // visibility carries over between cells.
            View view = inflater.inflate(R.layout.imgeview, parent , false);
            ImageView img = view.findViewById(R.id.img);
            ImageView add = view.findViewById(R.id.add);
            Button del = view.findViewById(R.id.delete);
            del.setVisibility(View.VISIBLE);
            // Removes this position's path from nlist. Since the adapter reads the same list, the
            // redraw shows the remaining paths shifted down.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nlist.remove(position);
                    nAdapt.notifyDataSetChanged();
                }
            });
            // Cells before items.size() are photos; the cell at items.size() is the add cell.
            if(position < items.size()){
               del.setVisibility(View.VISIBLE);
                img.setImageBitmap(BitmapFactory.decodeFile(nlist.get(position)));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the preview list so it matches nlist at click time; index makes
                        // the preview open at this photo.
                        handler();
                        Intent intent = new Intent(context,RolloutPreviewActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            }else{
                // The add cell shows the add image and hides the delete button.
                del.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                add.setImageResource(R.mipmap.takenpic);
            }
            return view;
        }
    }

    /**
     * Cells of area names for both area popups; selectedIndex marks the highlighted cell, and -1
     * means none.
     */
    public class AreaGridAdapter extends BaseAdapter {
        private Context context ;
        private List<AreaInfoDatas>  areas;
        private int selectedIndex = -1;
        public AreaGridAdapter(List<AreaInfoDatas>  areas, Context context){
            this.areas = areas ;
            this.context = context ;
        }
        public void setSelectedIndex(int i) {
            selectedIndex = i;
        }
        @Override
        public int getCount() {
            // One cell per area; getView reads areas.get(position).
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.dist_item, null);
            LinearLayout linear =view.findViewById(R.id.itembg);
            TextView txt = view.findViewById(R.id.name);
            String name=areas.get(position).getName();
            if (name!=null){
                txt.setText(name);
            }
            linear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
                txt.setTextColor(context.getResources().getColor(R.color.white));
            // The selected cell gets the filled shape with white text; every other cell gets
            // shape_runs_set with main_color text.
            if (position == this.selectedIndex) {
                linear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
                txt.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                txt.setTextColor(context.getResources().getColor(R.color.main_color));
                linear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_runs_set));
            }
            return view;
        }
    }

    /**
     * Payment method sheet shown after a send's fee reply. It preselects a method, and its submit
     * reaches changePay through busOnClick.
     */
    public   class BusPayPopup extends PopupWindow {
        public BusPayPopup(Activity context, View.OnClickListener itemsOnClick, DistMoneyData data) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            busView = inflater.inflate(R.layout.select_bus_pay, null);
            RadioGroup group=busView.findViewById(R.id.group);
            RadioButton bus=busView.findViewById(R.id.figure);
            RadioButton zfb=busView.findViewById(R.id.pay_zfb);
            RadioButton wx=busView.findViewById(R.id.pay_btn_wx);
            RadioButton bank=busView.findViewById(R.id.pay_btn_bank);
            if (data!=null){
                int isOk=data.getIsBalanacePay();
                double bus_money=data.getBalanaceAmount();
                // Balance payment (PayType 4) is preselected when allowed. Otherwise its button is
                // disabled and greyed, and the method falls back to 1. The balance amount is shown
                // in both cases.
                if (isOk==1){
                    PayType=4;
                    bus.setChecked(true);
                    bus.setText(context.getResources().getString(R.string.bus_pay)+"    "+bus_money+context.getResources().getString(R.string.yuan));
                    bus.setClickable(true);
                    bus.setTextColor(context.getResources().getColor(R.color.black));
                }else {
                    bus.setClickable(false);
                    bus.setChecked(false);
                    bus.setText(context.getResources().getString(R.string.bus_pay)+"    "+bus_money+context.getResources().getString(R.string.yuan));
                    bus.setTextColor(context.getResources().getColor(R.color.cartline));
                    PayType=1;
                }
            }
           // Checks the radio button for the current PayType; when data is null, PayType keeps the
           // value 1 that send set.
           if (PayType==1){
               wx.setChecked(true);
           }else if (PayType==2){
               zfb.setChecked(true);
           }else if (PayType==3){
               bank.setChecked(true);
           }else if (PayType==4){
               bus.setChecked(true);
           }
            // Attached after the initial checks, so those checks don't call it; later taps update
            // PayType.
            group.setOnCheckedChangeListener(new PayTypeChangeListener());
            ImageView dot =  busView.findViewById(R.id.pot);
            dot.setOnClickListener(itemsOnClick);
            Button submit =busView.findViewById(R.id.sub);
            submit.setOnClickListener(itemsOnClick);
            this.setContentView(busView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            // Translucent dark backdrop behind the sheet.
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // Releasing a touch above the top of pop_layout, in the dimmed area, dismisses the
            // sheet. Returning true consumes every touch on the root view.
            busView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    int height = busView.findViewById(R.id.pop_layout).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Destination area chooser. Taps only move the highlight and selectindex; the submit in
     * itemsOnClick applies the choice.
     */
    public  class  AreaPopup extends PopupWindow {
        public AreaPopup(Activity context, View.OnClickListener itemsOnClick,List<AreaInfoDatas>  data) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.select_area_item, null);

            MyGridView dist_item = popView.findViewById(R.id.distgird);

            final AreaGridAdapter adapter1=new AreaGridAdapter(data,context);
            dist_item.setAdapter(adapter1);
            // Highlights the previous choice when the popup opens.
            adapter1.setSelectedIndex(selectindex);
            adapter1.notifyDataSetChanged();
            dist_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter1.setSelectedIndex(position);
                    adapter1.notifyDataSetChanged();
                    selectindex=position;
                }
            });
            ImageView dot =  popView.findViewById(R.id.point);
            dot.setOnClickListener(itemsOnClick);
            Button submit =popView.findViewById(R.id.submit);
            submit.setOnClickListener(itemsOnClick);
            this.setContentView(popView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // Same outside-tap dismissal as BusPayPopup.
            popView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    int height = popView.findViewById(R.id.pop_layout).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }
    }
    /**
     * Pickup area chooser built like AreaPopup, but it uses pickindex and its own root view field.
     */
    public  class  PickAreaPopup extends PopupWindow {
        public PickAreaPopup(Activity context, View.OnClickListener itemsOnClick,List<AreaInfoDatas>  data) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            pickView= inflater.inflate(R.layout.select_area_item, null);
            MyGridView dist_item = pickView.findViewById(R.id.distgird);

            final  AreaGridAdapter adapter1=new  AreaGridAdapter(data,context);
            dist_item.setAdapter(adapter1);
            // Highlights the previous pickup choice when the popup opens.
            adapter1.setSelectedIndex(pickindex);
            adapter1.notifyDataSetChanged();
            dist_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter1.setSelectedIndex(position);
                    adapter1.notifyDataSetChanged();
                    pickindex=position;
                }
            });
            ImageView dot =  pickView.findViewById(R.id.point);
            dot.setOnClickListener(itemsOnClick);
            Button submit =pickView.findViewById(R.id.submit);
            submit.setOnClickListener(itemsOnClick);
            this.setContentView(pickView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            pickView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    int height = pickView.findViewById(R.id.pop_layout).getTop();
                    int y=(int) event.getY();
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        if(y<height){
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }
    }
    /**
     * Maps radio ids to the PayType codes that SelectType reads: 1 pay_btn_wx, 2 pay_zfb, 3
     * pay_btn_bank, 4 figure. Unknown ids leave PayType unchanged.
     */
    class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.pay_btn_wx:
                    PayType = 1;
                    break;
                case R.id.pay_zfb:
                    PayType = 2;
                    break;
                case R.id.pay_btn_bank:
                    PayType = 3;
                    break;
                case R.id.figure:
                    PayType = 4;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the order form from the values captured on send and posts it, with the photo files,
     * to the run-order URL; OkGos.onParsed handles the reply.
     */
    public void changePay(){
        map=new HashMap<>();
        map.put("PickupName",pike);
        map.put("UserId",App.getInstance().getLoginInfoOrRedirect().getId()+"");
        map.put("PickupNumber",pick_number);
        // An address equal to its hint string is left out. Example: pickedit "A" and ptress "B"
        // give PickupAddress "AB"; if ptress equals hintdz, it is just "A".
        if (!ptress.equals(context.getResources().getString(R.string.hintdz))){
            map.put("PickupAddress",pickedit+ptress);
        }else {
            map.put("PickupAddress",pickedit);
        }

        map.put("Consignee",rever);
        map.put("ContactNumber",phone);
        if (!tactress.equals(context.getResources().getString(R.string.hinttail))){
            // ContactAddress joins the sited prefix, the destination name and the address detail,
            // and drops the detail when it equals hinttail.
            map.put("ContactAddress",context.getResources().getString(R.string.sited)+Text+tactress);
        }else {
            map.put("ContactAddress",context.getResources().getString(R.string.sited)+Text);
        }
        map.put("AppointmentTime",time);
        map.put("Remark",remark);
        // RunMoney comes from the fee reply that opened the pay popup and is sent as a decimal
        // string such as 12.5.
        map.put("OrderPrice",RunMoney+"");
        OkGos.postImages(ApiUrl.baseShopUrl()+ApiUrl.runOrder(),map,fileList);
        Log.d("FFFFFFFFF",fileList.toString());
    }

    /**
     * Ignores its argument and shows pData, which pickArea has just filled with the same items.
     */
    public void  pick(List<AreaInfoDatas>  data) {
        pickWindow = new PickAreaPopup(getActivity(), PickOnClick,pData);
        pickWindow.showAtLocation(pickitem, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts the order number and pay code to the selectsType endpoint. On success the data goes to
     * SelectType; errors and session expiry are ignored.
     */
    public void getSelect(String OrderNo,int PayType){
        ApiParams params = new ApiParams();
        params.put("OrderNo",OrderNo);
        params.put("PayType",PayType);
        RequestBuilder builder = new RequestBuilder( );
        builder.setUrl(ApiUrl.selectsType())
                .setHeaders(new HttpHeader().with("post","post"))
                .setParams(params)
                .setDataClasses(ResponseObjectSet.class, SelectTypeData.class)
                .build()
                .execute(new ApiCallback<ResponseObjectSet<SelectTypeData>>() {
            @Override
            public void onError(String msg, Integer code) {

            }

            @Override
            public void onSuccess(ResponseObjectSet<SelectTypeData> respOrderdatas) {
                SelectTypeData datas=respOrderdatas.getData();
                SelectType(datas);
            }

            @Override
            public void onSessionExpired() {

            }
        });

    }

    /**
     * Uses the order number and amount from the reply, but switches on the PayType field rather
     * than getSelect's parameter. Code 1 calls payChatOrder, 2 calls payOrder, 3 opens
     * UnionsListActivity with the amount as a string, and 4 only shows the leftcg message. Null
     * data or any other code does nothing.
     */
    public   void  SelectType(SelectTypeData datas){
        if (datas!=null){
          String OrderNo=datas.getOrderNo();
          double OrderPrice=datas.getPayMoney();
          switch (PayType) {
              case 1:
                  OrderPayHelper.payChatOrder(OrderNo,AppConfig.wechatSecretKey(),context);
                  break;
              case 2:
                  OrderPayHelper.payOrder(OrderNo,AppConfig.alipaySecretKey(),context);
                  break;
              case 3:
                  UnionsListActivity.start(context,OrderNo,OrderPrice+"");
                  break;
              case 4:
                  // For balance payment no further step runs here; a non-null order number only
                  // triggers the message.
                  if (OrderNo!=null){
                      showMessage(context.getResources().getString(R.string.leftcg));
                  }
                  break;
          }
      }
  }
}
