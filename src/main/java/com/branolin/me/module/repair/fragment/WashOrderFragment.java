/*
 * Lets the user pick an entry from a grid filled by a pull-to-refresh load, then resolve it to a
 * branch before opening CarTypeActivity. A refresh calls CarListPresenter, whose carList callback
 * copies the result into mDatas, keeps the selected index in range, and sets the shop label and Id
 * from that row; tapping a grid cell moves the selection, label and Id. The confirm button asks
 * BranListPresenter for the branches of Id. branList opens CarTypeActivity directly when there is
 * one branch; when there are several, it shows a bottom popup list where the user picks a row and
 * submits. selectindex, Id, bDatas and choseIndex are the state shared between these callbacks.
 */
package com.branolin.me.module.repair.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.pairmodel.BranLists;
import com.branolin.me.model.pairmodel.CarListDatas;
import com.branolin.me.module.repair.CarTypeActivity;
import com.branolin.me.module.repair.presenter.BranListPresenter;
import com.branolin.me.module.repair.presenter.CarListPresenter;
import com.branolin.me.module.repair.view.BranListView;
import com.branolin.me.module.repair.view.CarListView;
import com.branolin.me.widget.MyGridView;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WashOrderFragment extends BaseFragment implements View.OnClickListener,BranListView,CarListView {
    private View iv_back;
    private TextView tv_close;
    private MyGridView cargird;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    /**
     * The same list instance is handed to CarListAdapter, so carList refills it in place with
     * clear and addAll rather than replacing it.
     */
    private List<CarListDatas> mDatas;
    private CarListAdapter carAdapter;
    private CarListPresenter listPresenter;
    /**
     * Kept across refreshes. carList reads CarDatas.get(selectindex) and first resets it to 0
     * when the new list is shorter.
     */
    private int selectindex = 0;
    /**
     * Id of the selected grid entry, sent to loadBranList; it stays 0 until carList or a grid tap
     * sets it.
     */
    private int Id;
    private TextView shopname,sure;
    private View view_offset;
    /**
     * Set by each BranchPopupWindow constructor; the popup's touch handler reads it to find
     * pop_layout.
     */
    private View popView;
    private BranchPopupWindow popWindow;
    private BranListPresenter branPresenter;
    /**
     * Holds the entries of the last non-empty branch list; the submit handler looks up choseIndex
     * in it.
     */
    private List<BranLists> bDatas;
    /**
     * Replaced whenever a popup is built; the popup's item clicks update its checked row.
     */
    private BranchListAdapter mAdapter;
    /**
     * Reset for each new branch list. It preselects the row in the popup and picks the branch on
     * submit.
     */
    private int choseIndex = 0;
    @Override
    protected void initContentView() {
        setContentView(R.layout.wash_order);
    }

    @Override
    protected void findViewsId(View contentView) {
        view_offset = contentView.findViewById(R.id.view_offset);
        iv_back = contentView.findViewById(R.id.iv_back);
        tv_close = ((TextView) contentView.findViewById(R.id.tv_close));
        ptr_index_scroll = ((PtrScrollViewLayout) contentView.findViewById(R.id.ptr_index_scroll));
        sv_index_content = ((ScrollView) contentView.findViewById(R.id.sv_index_content));
        cargird = ((MyGridView) contentView.findViewById(R.id.cargird));
        shopname = (TextView) contentView.findViewById(R.id.shop);
        sure = (TextView) contentView.findViewById(R.id.sure);
    }

    @Override
    protected void initData() {
        context = getActivity();
        initOffsetViewHeight(view_offset);
        // New lists on each initData run, created before the adapter so that it wraps the list
        // carList will fill.
        mDatas = new ArrayList<>();
        bDatas = new ArrayList<>();
        listPresenter = new CarListPresenter(this,this,this);
        branPresenter = new BranListPresenter(this,this,this);
        ptr_index_scroll.setTargetView(sv_index_content);
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        ptr_index_scroll.startRefresh();
        carAdapter = new CarListAdapter(mDatas,context);
        cargird.setAdapter(carAdapter);
        // Restores the kept selection, so the grid highlight matches selectindex after initData
        // runs again.
        carAdapter.setSelectedPosition(selectindex);
        cargird.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                carAdapter.setSelectedPosition(arg2);
                carAdapter.notifyDataSetChanged();
                // The label, selectindex and Id all follow the tapped cell, so the next confirm
                // asks for that entry's branches.
                shopname.setText(mDatas.get(arg2).getBusinessName());
                selectindex = arg2;
                Id = mDatas.get(arg2).getId();
            }
        });

    }

    @Override
    protected void bindListener() {
        // Each pull-down reloads the car list; the result arrives in carList.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                listPresenter.loadCarList();
            }
        });
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
            case R.id.tv_close:
                finish();
                break;
            case R.id.sure:
                // Uses whatever Id carList or the last grid tap left; the answer arrives in
                // branList.
                branPresenter.loadBranList(Id);
                break;
        }
    }


    @Override
    public void carList(List<CarListDatas> CarDatas) {
        // Null and empty results stop after this call and leave the grid, label and Id as they
        // were.
        ptr_index_scroll.finishRefresh(CarDatas == null);
        if(CarDatas != null && CarDatas.size()>0){
            if(selectindex >= CarDatas.size()){
                selectindex = 0;
                carAdapter.setSelectedPosition(selectindex);
            }
            // The label and Id are taken from the incoming list before mDatas is refilled, using
            // the index checked just above.
            shopname.setText(CarDatas.get(selectindex).getBusinessName());
            Id = CarDatas.get(selectindex).getId();
            ptr_index_scroll.finishRefresh(false);
            mDatas.clear();
            mDatas.addAll(CarDatas);
            carAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void branList(List<BranLists> BranDatas) {
        ptr_index_scroll.finishRefresh(BranDatas == null);
        if(BranDatas != null && BranDatas.size()>0){
            ptr_index_scroll.finishRefresh(false);
            bDatas.clear();
            bDatas.addAll(BranDatas);
            // With two or more branches, a popup is shown at the bottom of the screen; with
            // exactly one, its id is passed on without asking.
            if(BranDatas.size()>1){
                choseIndex = 0;
                popWindow = new BranchPopupWindow(context,itemsOnClick,BranDatas);
                popWindow.showAtLocation(sure,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }else{
                CarTypeActivity.start(context,BranDatas.get(0).getId());
            }
        }
    }


    /**
     * 品牌布局
     */
    public class BranchListAdapter extends BaseAdapter {

        private Context context;
        private List<BranLists> branches;

        public BranchListAdapter(Context context,List<BranLists> branches) {
            this.context = context;
            this.branches = branches;

        }

        /**
         * -1 leaves every row unchecked until setSelectedPosition is called.
         */
        private int selectedPosition = -1;// 选中的位置

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return branches.size();
        }

        @Override
        public Object getItem(int position) {
            return branches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row's holder from its tag, sets the check box from selectedPosition,
         * and loads the image from the ApiUrl.baseLoadImgIP() prefix plus the row's path, showing
         * defaultpic until it arrives.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            BranchViewHolder Holder = null;
            if (view == null) {
                Holder = new BranchViewHolder();
                view = View.inflate(context, R.layout.branch_list_pop, null);
                Holder.imageView = (ImageView)view.findViewById(R.id.imgs);
                Holder.nameView = (TextView)view.findViewById(R.id.dest);
                Holder.checkBox = (CheckBox)view.findViewById(R.id.check);
                view.setTag(Holder);
            } else {
                Holder = (BranchViewHolder) view.getTag();
            }
            if(selectedPosition == position){
                Holder.checkBox.setChecked(true);
            }else{
                Holder.checkBox.setChecked(false);
            }
            BranLists data = branches.get(position);
            String imgs = data.getImage();
            String name = data.getBusinessName();
            if(name != null)Holder.nameView.setText(name);
            Glide.with(context).load(ApiUrl.baseLoadImgIP() + imgs).placeholder(R.mipmap.defaultpic).into(Holder.imageView);
            return view;
        }

        class BranchViewHolder {
            ImageView imageView;
            TextView nameView;
            CheckBox checkBox;
        }
    }

    /**
     * 品牌弹窗
     */
    public class BranchPopupWindow extends PopupWindow {

        /**
         * Builds the branch chooser: a full-width popup whose list items move choseIndex, while
         * the submit button and the point image both go to itemsOnClick. It also writes popView
         * and mAdapter in the enclosing fragment, so only the most recent popup's views are
         * reachable from there.
         */
        @SuppressWarnings("deprecation")
        public BranchPopupWindow(Context context, View.OnClickListener itemsOnClick, List<BranLists> branList) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.banch_pop,null);
            ImageView point = (ImageView) popView.findViewById(R.id.point);
            ListView itemsList = (ListView) popView.findViewById(R.id.items);
            itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the checked row and choseIndex change here; nothing is opened until
                    // submit.
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSetChanged();
                    choseIndex = position;
                }
            });
            mAdapter = new BranchListAdapter(context, branList);
            // Preselects the current choice, which starts at row 0 for each new branch list.
            mAdapter.setSelectedPosition(choseIndex);
            itemsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            Button btn = (Button) popView.findViewById(R.id.submit);
            btn.setOnClickListener(itemsOnClick);
            point.setOnClickListener(itemsOnClick);
            this.setContentView(popView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Lets the popup take focus while it is shown.
            this.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
            // Dismisses on a finger lift in the part of popView above the top of pop_layout;
            // events reaching popView are always consumed, so none pass through to the views
            // below.
            popView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int top = popView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Handles both popup controls: point only closes the popup, while submit closes it and opens
     * CarTypeActivity with the id of the branch at choseIndex in bDatas.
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
                    // bDatas holds the same entries as the list the popup shows, so choseIndex
                    // points at the row the user checked.
                    int id = bDatas.get(choseIndex).getId();
                    CarTypeActivity.start(context, id);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Grid adapter over the fragment's mDatas; the selected cell shows its mark and the
     * highlighted background, and every other cell hides the mark.
     */
    public class CarListAdapter extends BaseAdapter {
        private List<CarListDatas> cars;
        private Context context;
        private int selectedPosition = -1;// 选中的位置

        public CarListAdapter(List<CarListDatas> datas, Context context) {
            this.cars = datas;
            this.context = context;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            CarViewHolder holder = null;
            if (view == null) {
                holder = new CarViewHolder();
                view = View.inflate(context, R.layout.car_list_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.selectedMark = (ImageView) view.findViewById(R.id.isselected);
                holder.nameText = (TextView) view.findViewById(R.id.item_image_grid_text);
                view.setTag(holder);
            } else {
                holder = (CarViewHolder) view.getTag();
            }
            // selectedPosition is set by both the grid tap and carList, so this branch keeps the
            // highlight in step with selectindex.
            if (position == selectedPosition) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
                holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line_noral);
            }
            CarListDatas data = cars.get(position);
            String imgs = data.getBusinessLogo();
            // The logo load is skipped when the path is null.
            if(imgs != null)Glide.with(context).load(ApiUrl.baseLoadImgIP() + imgs).placeholder(R.mipmap.defaultpic).into(holder.imageView);
            return view;
        }

        class CarViewHolder {
            private TextView nameText;
            private ImageView imageView;
            private ImageView selectedMark;
            ImageView iconView;
        }
    }
}
