/*
 * Shows the repair options for one category and lets the user pick one before booking. The
 * category id arrives in the launching Intent, and initData sends it in a request whose reply
 * fills the grid and selects the first item. Each tap on the grid moves the selection, and setData
 * redraws the image, the material table, the price and the texts for the new item. setData also
 * keeps the item's time, rule and description strings in fields, so the submit click can pass them
 * with the selected item to AppointmentFix.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branolin.anew.adapter.FixTypeAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.FixDetail;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.util.ToastUtils;
import com.branolin.me.widget.MyGridView;
import com.branolin.net.common.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择维修项目
 */

public class FixDetailActivity extends BaseActivityNew  implements View.OnClickListener {

    /**
     * 顶部图片
     */
    @BindView(R.id.fit_image)
    ImageView fitImage;
    /**
     * 维修类型列表
     */
    @BindView(R.id.gradview)
    MyGridView gradview;
    /**
     * 表格
     */
    @BindView(R.id.table)
    LinearLayout table;
    /**
     * 填充表格内容
     */
    @BindView(R.id.table_content)
    LinearLayout tableContent;
    /**
     * 信息提醒
     */
    @BindView(R.id.hint)
    TextView hint;
    /**
     * 服务介绍
     */
    @BindView(R.id.introduce)
    TextView introduce;
    /**
     * 维修价格
     */
    @BindView(R.id.money)
    TextView money;
    /**
     * 提交到下个页面的按钮
     */
    @BindView(R.id.submit)
    LinearLayout submit;
    /**
     * Shows the selected item's type description, set at the end of setData.
     */
    @BindView(R.id.grid_all_text)
    TextView gridAllText;

    /**
     * 默认第一个选中
     */
    private int last = 0;
    /**
     * 维修的适配器
     * */
    private FixTypeAdapter adapter;
    /**
     * 维修列表
     */
    private List<FixDetail.DataBean> dataBeans;
    /**
     * Material list of the item chosen when the data first loads; later selections read their list
     * straight from the item in setData.
     */
    private List<FixDetail.DataBean.MaterialListBean> materialList;
    /**
     * 当前选中的维修项
     */
    private FixDetail.DataBean dataBean;

    /**
     * Bound to the layout, but no listener or code here uses it.
     */
    @BindView(R.id.button_conmit)
    RelativeLayout buttonConmit;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_fix_detail);
        ButterKnife.bind(this);

    }



    @Override
    protected void initData() {
        // A transparent selector stops the grid from drawing its own press highlight, so the
        // ischeck flags read by FixTypeAdapter are the only sign of which item is selected.
        gradview.setSelector(new ColorDrawable(0));
        setTitleString("预约报修");
        Intent intent = getIntent();
        // A missing extra gives -1, which is still sent as the string "-1".
        int classifyid = intent.getIntExtra("classifyid",-1);
        Map<String,String> map = new HashMap<>();
        map.put("classifyid",classifyid+"");
        ShopRetrofitManager.getInstance().request(map, 0, new StatusCallback() {
            @Override
            public void onStatus(int state, String info) {
                // Only state 0 is parsed; any other state is ignored with no message to the user.
                if(state==0){
                    FixDetail fixDetail = JsonUtils.parseObject(info, FixDetail.class);
                    if(fixDetail.getStatusCode()==200){
                        dataBeans = fixDetail.getData();
                        // With no items the grid keeps no adapter and dataBean stays null, so a
                        // later submit sends a null "dataBean" extra.
                        if (dataBeans==null || dataBeans.isEmpty()){
                            return;
                        }
                        //第一个项默认选中
                        dataBeans.get(last).setIscheck(true);

                        adapter = new FixTypeAdapter(FixDetailActivity.this, dataBeans);
                        gradview.setAdapter(adapter);
                        dataBean = dataBeans.get(0);
                        materialList = dataBean.getMaterialList();
                        if(materialList!=null&&materialList.size()>0){
                            for (int i = 0; i <materialList.size() ; i++) {
                                View view = View.inflate(FixDetailActivity.this, R.layout.tableview, null);
                                TextView name = (TextView) view.findViewById(R.id.name);
                                TextView price = (TextView) view.findViewById(R.id.price);
                                name.setText(materialList.get(i).getMaterialName());
                                price.setText(materialList.get(i).getPrice()+"");
                                tableContent.addView(view);
                            }
                        }else{
                            table.setVisibility(View.GONE);
                        }
                        // setData clears tableContent and rebuilds it from this same item, and it
                        // also fills in the image, price and texts.
                        setData(dataBean);
                    }else{
                        ToastUtils.showShortToast(fixDetail.getMessage());
                    }
                }
            }
        });

    }

    @Override
    protected void bindListener() {
        submit.setOnClickListener(this);
        gradview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 再切换选中状态时，在个选中的状态中切换值
                 * 第一个默认选中，后面要先把之前的设置为未选中，再吧被选中项设置为选中状态
                 * */
                dataBean = dataBeans.get(position);
                // The old flag is cleared before the new one is set, so tapping the already
                // selected cell (say position 2 with last 2) clears it and then sets it again, and
                // it stays checked.
                dataBeans.get(last).setIscheck(false);
                dataBean.setIscheck(true);
                adapter.notifyDataSetChanged();
                // last is updated only after the redraw, so the next tap clears the flag on this
                // cell.
                last= position;
                setData(dataBean);
            }
        });

    }

    /**
     * These four are filled by setData and read only by onClick, so they always belong to the item
     * shown most recently.
     */
    private String allowTime;
    private String workTime;
    private String repairRule;
    private String typeDesc;

    public void setData(FixDetail.DataBean bean) {

        String image1 = bean.getImage();
        // An empty image path or the value "0" shows the bundled background instead of a remote
        // image.
        if(TextUtils.isEmpty(image1) || "0".equals(image1)){
            Glide.with(this).load(Integer.valueOf(R.mipmap.backgroundtitle)).into(fitImage);
        }else{
            String substring = image1;
            // A leading slash is dropped before the path is joined to the base URL, so
            // "/img/a.png" becomes "img/a.png".
            if(image1.startsWith("/")){
                 substring = image1.substring(1, image1.length());
            }
            Glide.with(this).load(ApiUrl.baseLoadImg()+substring).placeholder(R.mipmap.backgroundtitle).into(fitImage);
        }
        List<FixDetail.DataBean.MaterialListBean> materialList1 = bean.getMaterialList();
        if(materialList1!=null&&materialList1.size()>0){
            if (table.getVisibility()== View.GONE){
                table.setVisibility(View.VISIBLE);
            }
            // Rows from the previous item are removed first, or switching items would stack their
            // tables.
            tableContent.removeAllViews();
            for (int i = 0; i <materialList1.size() ; i++) {
                FixDetail.DataBean.MaterialListBean materialListBean = materialList1.get(i);
                View view = View.inflate(FixDetailActivity.this, R.layout.tableview, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView price = (TextView) view.findViewById(R.id.price);
                name.setText(materialListBean.getMaterialName());
                price.setText(materialListBean.getPrice()+"");
                tableContent.addView(view);
            }
        }else{
            tableContent.removeAllViews();
            table.setVisibility(View.GONE);
        }

        // The double is shown through string concatenation, so a price of 35 is shown as "35.0".
        double price = bean.getPrice();
        if(TextUtils.isEmpty(price+"")){
            money.setText("0");
        }else{
            money.setText(price+"");
        }
        String remark = bean.getRemark();
        // An empty remark or reminder clears the previous item's text.
        if(!TextUtils.isEmpty(remark)){
            introduce.setText(remark);
        }else{
            introduce.setText("");
        }
        String reminder = bean.getReminder();
        if (!TextUtils.isEmpty(reminder)){
            hint.setText(reminder);
        }else{
            hint.setText("");
        }
        // Null values from the bean are stored as they are and passed unchanged as Intent extras.
        allowTime = bean.getAllowTime();
        workTime = bean.getWorkTime();
        repairRule = bean.getRepairRule();
        typeDesc = bean.getTypeDesc();
        gridAllText.setText(typeDesc);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // dataBean is the item last passed to setData, or null if nothing has loaded yet.
                Intent intent = new Intent(FixDetailActivity.this, AppointmentFix.class);
                intent.putExtra("dataBean",dataBean);
                intent.putExtra("allowTime",allowTime);
                intent.putExtra("workTime",workTime);
                intent.putExtra("repairRule",repairRule);
                intent.putExtra("typeDesc",typeDesc);

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
