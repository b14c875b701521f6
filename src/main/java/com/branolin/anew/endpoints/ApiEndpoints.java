/*
 * Holds the request paths for the app's server calls as string constants, with no logic. Paths
 * under api/ name a controller and an action with no extension, while those under app/ end in
 * .htm. desktopBalanceUrl and desktopOrdersUrl begin with a slash, unlike the rest; when resolved
 * as relative references against a base URL, a leading slash replaces the base URL's path instead
 * of extending it.
 */
package com.branolin.anew.endpoints;

/**
 * 文件描述：接口类
 */


public class ApiEndpoints {


    //我家-家庭信息
    public static final String myHomeInfoUrl = "api/RepairQianlianHome/MYHomeInfo";
    //会员-我的余额
    public static final String userWalletUrl = "app/wallet/getUserWallet.htm";
    // 会员-注销账户显示
    public static final String userDestroyUrl = "app/user/getUserDestroy.htm";
    //会员-申请注销
    public static final String applyUserDestroyUrl = "app/user/applyUserDestroy.htm";
    //会员-分润记录
    public static final String spreadProfitsUrl = "app/share/spreadProfits.htm";
    //会员-积分
    public static final String userInteralUrl = "api/Signed/GetUserInteral";

    //支付管理-绑定银行卡
    public static final String unionChannelsUrl = "app/payment/unionChannels.htm";
    //是否开通维修贷
    public static final String isMyOpenUrl = "api/Home/IsMYOpen";

    //则差开户
    public static final String posUserInfoUrl = "app/user/getPosUserInfo.htm";
    //保存开户接口
    public static final String savePosUserInfoUrl = "app/user/savePosUserInfo.htm";


    //商务-获取合作商列表
    public static final String mallCompanyListUrl = "api/MallProduct/MallCompanyList";
    //商务-热销、最新二级分类商品
    public static final String categoryListUrl = "api/QLMallCategory/GetCategoryList";
    //商务-按类获取商品
    public static final String productByCateIdUrl = "api/MallProduct/GetProductByCateId";
    //商务-合作商详情
    public static final String companyProductListUrl = "api/MallProduct/CompanyProuctList";

    //我的家庭
    public static final String myHomeCategoryListUrl = "api/RepairQianlianHome/MYHOmeCategroyList";
    //评价
    public static final String commentListUrl = "api/MallComment/GetCommentList";


    //门店维修人注册
    public static final String personRegistUrl = "api/RepairPerson/PersonRegist";
    //门店维修人信息
    public static final String personInfoUrl = "api/RepairPerson/GetPersonInfo";
    //门店订单列表
    public static final String personOrderListUrl = "api/RepairPerson/GetPersonOrderList";
    //接单
    public static final String receiveOrderUrl = "api/RepairPerson/ReceiveOrder";
    //不接单
    public static final String subRefuseOrderUrl = "api/RepairPerson/SubRefuseOrder";
    //不接单文字
    public static final String subRefuseOrderTextUrl = "api/RepairPerson/SubRefuseOrderText";

    //地址管理
    public static final String addRepairAddressUrl = "api/RepairAddress/AddRepairAddress";
    /**
     * Shares the api/RepairAddress/ prefix with the add path above; these three form the
     * address-management group.
     */
    public static final String userRepairAddressListUrl = "api/RepairAddress/GetUserRepairAddressList";
    /**
     * Another address-management path under api/RepairAddress/.
     */
    public static final String deleteRepairAddressUrl = "api/RepairAddress/DeleteRepairAddress";


    /*
   展业平台
    */
    //获取公用余额,待结算金额，已结算金额
    public static final String desktopBalanceUrl = "/app/order/desktopBalance.htm";
    //门店订单详情接口
    public static final String desktopOrdersUrl = "/app/order/desktopOrders.htm";


    //按分类获取维修类型详情
    public static final String maintenanceTypeDetailUrl=(
            "api/RepairQianlianHome/GetMaintenanceTypeDetailByClassifyId");

    /**
     * Has no description of its own. It shares the api/RepairQianlianHome/ prefix with the
     * home-info, home-category and maintenance-type paths.
     */
    public static final String replyRefundUrl = "api/RepairQianlianHome/ReplyRefund";


}
