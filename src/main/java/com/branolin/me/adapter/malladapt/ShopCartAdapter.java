/*
 * Backs an expandable shopping cart list. Each group is a company, and its children are the
 * products stored in a map under that company's id. Row checkboxes write the chosen flag into the
 * model and then notify a CartCheckListener. The plus, minus and done buttons hand the row's count
 * view to a CartProductListener. The edit button switches a row into a second layout, where the
 * spec label opens a popup filled by a network request. Done then posts the count and spec id to
 * the cart update endpoint. The edit flow keeps its state in adapter fields rather than per row.
 * The popup, the done button and updateCart all read the same childHolder, specifList,
 * selectedSpecIndex and specTarget. Both listeners must be set through their setters before any
 * row is tapped.
 */
package com.branolin.me.adapter.malladapt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.mallcommon.BaseDatamall;
import com.branolin.me.model.common.mallcommon.ResponseArraySet;
import com.branolin.me.model.mall.CompanyInfo;
import com.branolin.me.model.mall.ExpanCartDatas;
import com.branolin.me.model.mall.SpecifDatas;
import com.branolin.me.module.mallact.callback.SpecifCallback;
import com.branolin.net.common.ApiParams;
import com.branolin.net.common.HttpHeader;
import com.branolin.net.request.ApiCallback;
import com.branolin.net.request.RequestBuilder;

import java.util.List;
import java.util.Map;

public class ShopCartAdapter extends BaseExpandableListAdapter implements SpecifCallback{
	private Context context;
	private List<CompanyInfo> companyList;
	/**
	 * Keyed by company id. getChildrenCount dereferences the entry without a check, so every
	 * company in companyList needs a key here.
	 */
	private Map<Integer,List<ExpanCartDatas.ShopProduct>> productsByCompany;
	/** 选中状态变化监听器 */
	CartCheckListener checkListener;
	/** 点击行为监听器 */
	CartProductListener actionListener;
	/**
	 * Holder of the child row bound last, or of the row whose done button was tapped. updateCart
	 * reads the count from it, and the spec popup is anchored to it.
	 */
	ChildViewHolder childHolder = null;
	private String selectedImage;
	/**
	 * Spec id that updateCart sends. submitCartChange sets it just before each update.
	 */
	private int specId;
	/**
	 * Spec name last confirmed in the popup. The ensure button writes it into specTarget.
	 */
	private String selectedSpec;
	/**
	 * Spec label of the row whose spec text was tapped last. The popup's ensure button writes the
	 * chosen name into it.
	 */
	private TextView specTarget;
	private SpecifGridAdapter specifAdapter;
	private List<SpecifDatas> specifList;
	/**
	 * Grid position picked in the popup, or -1 for no pick. It is reset when a row enters edit
	 * mode, when new specs load, and after submitCartChange uses it.
	 */
	private int selectedSpecIndex = -1;
	private boolean specChanged = false;
	private View popupView;
	SpecifPopupWindow popupWindow;
	
	public ShopCartAdapter(List<CompanyInfo> companies,
			Map<Integer, List<ExpanCartDatas.ShopProduct>> productsByCompany,
			Context context) {
		super();
		this.companyList = companies;
		this.productsByCompany = productsByCompany;
		this.context = context;
	}
	
	@Override
	public int getGroupCount() {
		return companyList.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are looked up through the company's id, not the group position. For a company
		// with id 7, the count is the size of productsByCompany.get(7).
		int cId = companyList.get(groupPosition).getCompanyId();
		return productsByCompany.get(cId).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return companyList.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		int cId = companyList.get(groupPosition).getCompanyId();
		// Returns the company's whole product list, not one product. Every caller indexes it with
		// childPosition itself.
		return productsByCompany.get(cId);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever the lists are reordered.
		return false;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		//如果视图不存在就新建一个视图
		GroupViewHolder groupHolder = null;
		if(convertView == null){
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myitem_cart_group, parent, false);
			initGroupHolder(groupHolder, convertView);
			convertView.setTag(groupHolder);
		}else{
			//如果视图存在利用holder的方式调用视图，避免重复的声明
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		bindGroup(groupPosition, groupHolder);
        return convertView;
	}
	//初始化组名视图
	private void initGroupHolder(GroupViewHolder holder,View rview){
		//店铺选择框
		holder.groupCheck= (CheckBox) rview.findViewById(R.id.groupcheck);
		//店铺图标
		holder.shopIcon= (ImageView) rview.findViewById(R.id.shop_icon);
		//店铺名
		holder.shopName= (TextView) rview.findViewById(R.id.shop_name);
	}
	//绑定组的视图
	private void bindGroup(final int groupPos,GroupViewHolder holder){
		// The model's chosen flag is the source of truth for a recycled group view. setChecked
		// below restores it, and it does not fire the click listener.
		final CompanyInfo company = (CompanyInfo) getGroup(groupPos);
		String cName = company.getCompanyName();
		if(cName!=null){
			holder.shopName.setText(cName);
		}
		//选择框的点击事件
		holder.groupCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Writes the model first, so checkGroup already sees the new state of the company.
				company.setChoosed(((CheckBox)v).isChecked());
				checkListener.checkGroup(groupPos, ((CheckBox) v).isChecked());
			}
		});
		// Runs on every bind, because a recycled checkbox still shows the state of the row it held
		// before.
		holder.groupCheck.setChecked(company.getChoosed());
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.itemshopcat_product, parent, false);
			initChildHolder(childHolder, convertView);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		bindChild(groupPosition, childPosition, childHolder);
        return convertView;
	}
	//绑定子视图里面的内容
	private void bindChild(final int groupPos,final int childPos,final ChildViewHolder holder){
		// Positions are captured as finals in the listeners below. Each bind replaces every
		// listener, so a recycled row never acts on the product it showed earlier.
		final ExpanCartDatas.ShopProduct product = ((List<ExpanCartDatas.ShopProduct>) getChild(groupPos, childPos)).get(childPos);
		product.getProductId();
		//商品名称
		String godName = product.getProductName();
		//商品规格名称
		final String guiName = product.getSpecificationsName();
		//商品原价
		double godprice = product.getSpePrice();
		//商品描述
		String goddes = product.getProductDescription();
		//商品图片
		selectedImage = product.getProductImage();
		if(selectedImage!=null){
			// Only the first of a comma-separated list of image paths is loaded, under the shop
			// base URL.
			Glide.with(context).load(ApiUrl.baseShopUrlP()+firstImageUrl(selectedImage)).placeholder(R.mipmap.defaultpic).into(holder.image);
		}else{
			Glide.with(context).load(R.mipmap.defaultpic).into(holder.image);
		}
		//商品名称和描述
		if(godName!=null){
			holder.nameText.setText(godName+ "   " + goddes);
		}else{
			holder.nameText.setText("");
		}
		//商品规格
		if(guiName!=null){
			holder.sizeText.setText(context.getResources().getString(R.string.specifname)+":"+guiName);
		}else{
			holder.sizeText.setText("");
		}
		//减号点击回调
		holder.reduceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The count view goes to the listener so it can read and change the number shown.
				// The checkbox state tells it whether the product is selected.
				actionListener.doDecrease(groupPos, childPos, holder.godNumText, holder.checkBox.isChecked());
			}
		});
        //加号点击回调
		holder.increaseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				actionListener.doIncrease(groupPos, childPos, holder.godNumText, holder.checkBox.isChecked());
			}
		});
		//设置商品是否选中
		holder.checkBox.setChecked(product.getChoosed());
		// 多选框的点击回调 
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				product.setChoosed(((CheckBox) view).isChecked());
				holder.checkBox.setChecked(((CheckBox) view).isChecked());
				checkListener.checkChild(groupPos, childPos, ((CheckBox) view).isChecked());
			}
		});
        //商品价格
		holder.priceText.setText("￥"+ godprice);
		// The count view shows the model's count. The done button and updateCart later read this
		// text back as the count to send.
		holder.godNumText.setText(String.valueOf(product.getCount()));
		//完成按钮的点击回调
		holder.completeText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Switches the row back from the edit layout to the normal layout before the
				// update is sent.
				holder.firstLayout.setVisibility(View.VISIBLE);
                holder.secondLayout.setVisibility(View.GONE);
                // doUpdate runs first; submitCartChange then sends whatever
                // childHolder.godNumText shows at that moment.
                actionListener.doUpdate(groupPos, childPos, holder.godNumText, holder.checkBox.isChecked());
                // Points childHolder at this row, so updateCart reads this row's count and not
                // that of whichever row was bound last.
                childHolder = holder;
                submitCartChange(groupPos,childPos);
			}
		});
		//编辑按钮的点击回调
		holder.editImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				holder.firstLayout.setVisibility(View.GONE);
				// Clears any grid pick left from another row, so done without a new pick keeps the
				// product's own spec id.
				selectedSpecIndex = -1;
                holder.secondLayout.setVisibility(View.VISIBLE);
                // The edit layout opens with the product's current spec name.
                holder.specText.setText(guiName);		
			}
		});
		//具体规格点击回调
		holder.specText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				//点击弹出窗口选择规格
				specTarget = holder.specText;
				onSpecifClick(groupPos, childPos);
			}
		});
	}
	
	/**
	 * 商品数量的计算
	*/
	public int calcQuantity(String godNumber,boolean isCheck){
		// Worked cases: "3" with isCheck true gives 4 and with false gives 2. "1" with false stays
		// 1. Null or "" gives 1. Text that is not a number makes parseInt throw
		// NumberFormatException.
		int iGodNumber;
		if(godNumber==null|| godNumber.equals("")) {
			iGodNumber=1;
        } else {
        	iGodNumber = Integer.parseInt(godNumber);
            // Only an exact 1 being decreased is held. Every other value moves by one.
            if (iGodNumber == 1 && !isCheck) {
            	;
            } else {
                if (isCheck) {
                	iGodNumber = iGodNumber + 1;
                } else {
                	iGodNumber = iGodNumber - 1;
                }
            }
        }
		return iGodNumber;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows take no selection clicks. Every action goes through the widgets inside the
		// row.
		return false;
	}
	//选择框的具体操作
	public interface CartCheckListener {
		void checkGroup(int groupPosition, boolean isChecked);
		void checkChild(int groupPosition,int childPosition, boolean isChecked);
	}
	//对商品的基本操作并保存
	public interface CartProductListener {
		void doIncrease(int groupPosition, int childPosition,View showCountView, boolean isChecked);
		void doDecrease(int groupPosition, int childPosition,View showCountView, boolean isChecked);
		void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);
		void childDelete(int groupPosition, int childPosition);
	}
	/*商品规格选择*/
	/**
	 * 点击“商品规格”后回调	
	 * */
	private void onSpecifClick(int groupPos, int childPos) {		
		openSpecifPopup(groupPos, childPos);
	}
	//打开商品规格选择弹出菜单
	public void openSpecifPopup(int groupPos, int childPos){
		// Looks up the product only to get its id for the spec request.
		ExpanCartDatas.ShopProduct product = ((List<ExpanCartDatas.ShopProduct>) getChild(groupPos, childPos)).get(childPos);
		int proId = product.getProductId();
		loadSpecifs(proId,groupPos,childPos);
	}
	//加载商品规格选项
	public void loadSpecifs(int proId,final int groupPos, final int childPos) {
		RequestBuilder rqb = new RequestBuilder();
		// The product id goes into the query string of the spec list request.
		final String specifUrl = ApiUrl.specifList()+"?proId="+proId;
		rqb.setUrl(specifUrl)
				.setDataClasses(ResponseArraySet.class,SpecifDatas.class)
				.build()
				.execute(new ApiCallback<ResponseArraySet<SpecifDatas>>() {
					@Override
					public void onSuccess(final ResponseArraySet<SpecifDatas> res) {
						final List<SpecifDatas> specifs = res.getData();
						// With a null or empty result no popup opens. Errors and session expiry
						// below are ignored, so a failed load shows nothing.
						if(specifs!=null&&specifs.size()>0){
							// Stored so that the ensure button and submitCartChange can turn
							// selectedSpecIndex back into a spec.
							specifList = specifs;
							selectedSpecIndex = -1;
							//popup window
							popupWindow = new SpecifPopupWindow(context, shutListener, groupPos, childPos, specifs);
					        //在底部居中显示
							popupWindow.showAtLocation(childHolder.specText,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}
					@Override
					public void onError(String message, Integer present) {}
					@Override
					public void onSessionExpired() {}
				});
	}
	@Override
	public void specifData(List<SpecifDatas> list) {
	}
	/**
	 * 提交购物车的更改
	 */
	public void submitCartChange(int groupPosition,int childPosition){
		//这里需要判断是否有规格选择

		ExpanCartDatas.ShopProduct product = ((List<ExpanCartDatas.ShopProduct>) getChild(groupPosition, childPosition)).get(childPosition);
		// A pick from the grid wins and is consumed here, so a later submit without a new pick
		// falls back to the product's stored spec id.
		if(selectedSpecIndex!=-1){
			SpecifDatas specs = specifList.get(selectedSpecIndex);
			specId = specs.getId();
			selectedSpecIndex = -1;
		}
		else{
			specId = product.getSpecificationsId();
		}
		// The product id is what goes out as the "id" parameter of the update.
		int cartId = product.getProductId();
		updateCart(cartId);
	}
	
	/**
	 * 更新购物车数据，更新购物车商品的数量和规格
	 * @param cartId 商品的id
	 */
	public void updateCart(int cartId){
		ApiParams params = new ApiParams();
		params.put("id", cartId);
		params.put("specificationsid", specId+"");
		// The count is whatever the count view of childHolder shows, trimmed, sent as text.
		params.put("count", childHolder.godNumText.getText().toString().trim());
		RequestBuilder rqb = new RequestBuilder();
		rqb.setUrl(ApiUrl.updateCart())
				.setParams(params)
				.setDataClass(BaseDatamall.class)
				.setHeaders(new HttpHeader()
						.with("post", "post"))
				.build()
				.execute(new ApiCallback<BaseDatamall>() {
					//判断是否修改成功
					@Override
					public void onSuccess(BaseDatamall res) {
						// The server's message is shown whether or not the update succeeded.
						// Transport errors and session expiry get their own toasts.
						Toast.makeText(context, res.getMessage(), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onError(String message, Integer present) {
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onSessionExpired() {
						Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
					}
		});

	}
	/**
	 * 获取用逗号分隔的第一个url
	 * @param imageurls 用逗号分隔的url
	 * @return 第一个url
	 */
	public String firstImageUrl(String imageurls){
		// An empty string stays empty. Otherwise "a.jpg,b.jpg" gives "a.jpg", and a string with no
		// comma is returned whole. Callers check for null before calling.
		if(imageurls.equals("")){
			return "";
		}
		else{
			return imageurls.split(",")[0];
		}
	}
	//初始化子类内容
	private void initChildHolder(ChildViewHolder holder, View rview ) {
		//商品是否选择
		holder.checkBox = (CheckBox) rview .findViewById(R.id.singlecheck);
		//商品图片
		holder.image = (ImageView) rview.findViewById(R.id.image);
		//商品名称
		holder.nameText = (TextView) rview.findViewById(R.id.goods_name);
		//商品尺号
		holder.sizeText = (TextView) rview.findViewById(R.id.goodsize);
		//商品价格
		holder.priceText = (TextView) rview.findViewById(R.id.price);
		//减小按钮
		holder.reduceButton = (ImageView) rview.findViewById(R.id.reduct);
		//添加按钮
		holder.increaseButton = (ImageView) rview.findViewById(R.id.increast);
		//购买数量，实际用户已经买的数量
		holder.buyNumText = (TextView) rview.findViewById(R.id.buyNum);
		//预备购买数量
		holder.godNumText  = (TextView) rview.findViewById(R.id.godNum);
		//编辑按钮
		holder.editImage = (ImageView) rview.findViewById(R.id.editimgs);
		//第一个布局
		holder.firstLayout = (LinearLayout) rview.findViewById(R.id.first_layout);
		//第二个布局
		holder.secondLayout = (LinearLayout) rview.findViewById(R.id.second_layout);
		//完成按钮 
		holder.completeText = (TextView) rview.findViewById(R.id.comple);
		//商品规格
		holder.specText = (TextView) rview.findViewById(R.id.spec);
		
	}
	/**
	 * firstLayout is the normal row and secondLayout the edit row. The edit button and the done
	 * button toggle between them.
	 */
	private static class ChildViewHolder {
		CheckBox checkBox;
		ImageView image;
		//商品名称
		TextView nameText;
		//商品尺号
		TextView sizeText;
		//商品价格
		TextView priceText;
		//减小按钮
		ImageView reduceButton;
		//添加按钮
		ImageView increaseButton;
		//购买数量，实际用户已经买的数量
		TextView buyNumText;
		//预备购买数量
		TextView godNumText;
		//编辑按钮
		ImageView editImage;
		//第一个布局
	    LinearLayout firstLayout;
	    //第二个布局
	    LinearLayout secondLayout;
		//完成按钮
	    TextView completeText;
		//商品规格
	    TextView specText;
	}
	//初始化组名
	private static class GroupViewHolder {
		CheckBox groupCheck;
		ImageView shopIcon;
		TextView shopName;
	}
	public ChildViewHolder getChildHolder() {
		return childHolder;
	}
	/**
	 * Replaces the holder that updateCart and the popup anchor read.
	 */
	public void setChildHolder(ChildViewHolder childHolder) {
		this.childHolder = childHolder;
	}
	public List<CompanyInfo> getCompanies() {
		return companyList;
	}
	/**
	 * None of the setters call notifyDataSetChanged, so the caller must refresh the list after
	 * changing the data.
	 */
	public void setCompanies(List<CompanyInfo> companies) {
		this.companyList = companies;
	}
	public Map<Integer, List<ExpanCartDatas.ShopProduct>> getProductsByCompany() {
		return productsByCompany;
	}
	public void setProductsByCompany(
			Map<Integer, List<ExpanCartDatas.ShopProduct>> productsByCompany) {
		this.productsByCompany = productsByCompany;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public CartCheckListener getCheckListener() {
		return checkListener;
	}

	public void setCheckListener(CartCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public CartProductListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(CartProductListener actionListener) {
		this.actionListener = actionListener;
	}

	//弹出菜单
	public class SpecifPopupWindow extends PopupWindow {
		/**
		 * Builds the popup for one product. Its views open with the product's image, price and
		 * count, and a grid click then overwrites them with the chosen spec's image, price and
		 * stock.
		 */
		public SpecifPopupWindow(Context context, View.OnClickListener shutListener, final int groupPos, final int childPos, final List<SpecifDatas> specifs) {
			super(context);
			LayoutInflater infalter = (LayoutInflater)ShopCartAdapter.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The inflated view goes into an adapter field, and the touch listener below looks up
			// pop_layout in it.
			popupView = infalter.inflate(R.layout.dialog_select_spc, null);
			//成本
			final TextView costText =(TextView)popupView.findViewById(R.id.cost);
			//库存
			final TextView storeText =(TextView)popupView.findViewById(R.id.store);
			//衣服尺号
			final TextView sizeText =(TextView)popupView.findViewById(R.id.sizecolor);
			//衣服图片
			final ImageView picImage =(ImageView)popupView.findViewById(R.id.pic);
			Button ensureButton = (Button)popupView.findViewById(R.id.ensure);
			final ExpanCartDatas.ShopProduct product = ((List<ExpanCartDatas.ShopProduct>) getChild(groupPos, childPos)).get(childPos);
			if(product!=null){
				String urls = product.getProductImage();
				if(urls!=null){
					Glide.with(ShopCartAdapter.this.context).load(ApiUrl.baseShopUrlP()+firstImageUrl(urls)).placeholder(R.mipmap.defaultpic).into(picImage);
				}
				costText.setText("￥"+product.getSpePrice());
				// Until a spec is picked, the stock line shows the product's cart count.
				storeText.setText("库存"+product.getCount()+"件");
			}
			//确定选择规格
			ensureButton.setOnClickListener(new View.OnClickListener() {    		
				@Override
				public void onClick(View v) {
					// With no pick, selectedSpec keeps whatever an earlier confirm stored, and
					// that value is written back into the label.
					popupWindow.dismiss();
					if(selectedSpecIndex!=-1){
						SpecifDatas specs = specifList.get(selectedSpecIndex);
						selectedSpec = specs.getSpecificationsName();
					}
					specTarget.setText(selectedSpec);
				}
			});
			ImageView shutImage = (ImageView)popupView.findViewById(R.id.popshut);
			//规格选择器
			GridView specGrid = (GridView)popupView.findViewById(R.id.pop_gird);
			//点击事件
			specGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Marks the cell so getView draws it as selected, then redraws the grid. The
					// index is also saved for the ensure button and submitCartChange.
					specifAdapter.setSelectedPosition(position);
					specifAdapter.notifyDataSetChanged();
					specChanged = true;
					selectedSpecIndex = position;
					SpecifDatas specs = specifs.get(position);
					if(specs!=null){
						String urls = specs.getSpecificationsImage();
						if(urls!=null){
							Glide.with(ShopCartAdapter.this.context).load(ApiUrl.baseShopUrlP()+firstImageUrl(urls)).placeholder(R.mipmap.defaultpic).into(picImage);
						}
						String size = specs.getSpecificationsName();
						costText.setText("￥"+specs.getPrice());
						storeText.setText("库存"+specs.getStockCount()+"件");
						if(size!=null){
							sizeText.setText(size);
						}
					}
				}
			});
			// The adapter field is replaced for each popup. The click listener above reads the
			// field, so it always works on the grid shown now.
			specifAdapter = new SpecifGridAdapter(specifs);
			specGrid.setAdapter(specifAdapter);
			shutImage.setOnClickListener(shutListener);
			setContentView(popupView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable popup takes key and touch focus, so back presses go to it instead of the
			// activity.
			setFocusable(true);
			// Translucent black backdrop behind the popup content.
			ColorDrawable dw = new ColorDrawable(0xB0000000);
			setBackgroundDrawable(dw);
			//popupView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			popupView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A release above the top of pop_layout closes the popup. With the top at 400
					// px, a release at y = 250 dismisses it and one at y = 500 does not. Returning
					// true consumes every touch on the backdrop.
					int height = popupView.findViewById(R.id.pop_layout).getTop();        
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
	//弹出窗关闭
	private View.OnClickListener shutListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	            case R.id.popshut:
	            	popupWindow.dismiss();
	                break;
	            default:
	                
	                break;
	        }	
		}
	};
	//商品规格adpter
	public class SpecifGridAdapter extends BaseAdapter {
		/**
		 * -1 means no cell is highlighted.
		 */
		private int selectedPosition = -1;
		private List<SpecifDatas> specifs;
		public SpecifGridAdapter(List<SpecifDatas> specifsList) {		
			specifs=specifsList;
		}
		public void setSelectedPosition(int position){
			selectedPosition=position;
		}
		@Override
		public int getCount() {
			return specifs.size();
		}
		@Override
		public Object getItem(int position) {
			return specifs.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is ignored. That way the
			// white text set on the selected cell never carries over to another position.
			convertView = View.inflate(context, R.layout.popwindgird, null);
			SpecifDatas specs = specifs.get(position);
			LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.itembg);
			TextView specifName = (TextView) convertView.findViewById(R.id.item);
			if(position==selectedPosition){
				itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeselect_spcigird));
				specifName.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_spcigird));
			}
			String specifname = specs.getSpecificationsName();
			if(specifname!=null){
				specifName.setText(specifname);
			}
			return convertView;
		}
	}

}
