/*
 * Supplies endpoint strings through static native methods implemented in app_lib, which the static
 * block loads when the class is first initialized. Every method takes no arguments and returns a
 * String. Nothing is cached on the Java side, so each call crosses into native code again.
 */
package com.branolin.me.config;

/**
 * @ 类描述：定义Api地址
 */

public class ApiUrl {
    static {
        // Runs once, on first use of any member of ApiUrl. If the library is missing, the
        // UnsatisfiedLinkError escapes class initialization, and any later use of ApiUrl fails
        // with NoClassDefFoundError. AppConfig and WebUrl load the same library; repeat loads in
        // one class loader return without loading it again.
        System.loadLibrary("app_lib");
    }

    /**
     * Every address comes from app_lib through JNI, so nothing here is readable from Java source.
     * JNI derives the symbol from package, class and exact method name. For example, this one
     * links to Java_com_branolin_me_config_ApiUrl_BaseCarHost. Renaming a method, the class or the
     * package breaks the link, and the first call then throws UnsatisfiedLinkError.
     */
    public native static String BaseCarHost();

    /**
     * Because the method is static, the native function receives the JNIEnv and the ApiUrl class
     * rather than an instance. The jstring it returns becomes this String, or null if the native
     * code returns NULL.
     */
    public native static String baseUrl();

    // 上传文件到服务器
    public native static String uploadFile();

    // 提交用户信息
    public native static String submitUserInfo();

    // 用户登录
    public native static String login();

    // 用户注册
    public native static String register();

    // 发送手机验证码
    public native static String sendVerify();

    /**
     * These methods can be called from any Java thread; the JNIEnv handed to the native side
     * belongs to the calling thread.
     */
    public native static String checkPhoneExist();

    // 检查手机验证码
    public native static String checkVerifyCode();

    // 修改手机号
    public native static String modifyPhone();

    // 修改登录密码
    public native static String modifyPassword();

    // 修改手势密码
    public native static String modifyHandPassword();

    public native static String validateHandPassword();

    public native static String validatePayPassword();

    public native static String modifyPayPassword();

    // 获取登录用户信息
    public native static String userInfo();

    //修改头像
    public native static String modifyHead();

    //话费充值
    public native static String phonecharge();

    /**
     * When methods link by symbol name, each one is resolved on its first call. If only this entry
     * has no native match, only calls to it throw UnsatisfiedLinkError, and the rest keep working.
     */
    public native static String easyImage();


    // orderId获取
    public native static String getOrderId();


    //查询快递费用
    public native static String kdcost();

    //查询星座列表
    public native static String queryConstel();

    public native static String queryDream();

    //查询历史事件
    public native static String queryHist();

    //查询笑话列表
    public native static String queryJokes();

    /**
     * The Java name must match the native side character for character, so quarynews cannot be
     * renamed here on its own.
     */
    public native static String quarynews();

    // 通用更新接口
    public native static String apiVersionUpdate();

    public native static String getInformation();


    public native static String getLatelyAuth();

    //获取服务器所有支持的行业信息
    public native static String industryCategory();

    //查询出0-3级联在一起的地区数据
    public native static String areaInfo();

    //查询出0-3级联在一起的地区数据
    public native static String areaList();


    //广告列表-WEB获取FRONT端的广告列表信息
    public native static String advertList();

    //广告列表-WEB获取FRONT端的广告列表信息
    public native static String customAdvertList();


    /**
     * No name in this class is overloaded, so the short JNI name without an argument signature is
     * enough. Adding an overload would require long-form names with the signature on the native
     * side.
     */
    public native static String gateway();

    public native static String flowscharge();

    //获取当前用户可用于收款的支付渠道数据
    public native static String getAvailableChannels();


    //分类首页展示
    public native static String columShow();

    public native static String chanItems();

    public native static String specifList();

    public native static String recommdList();

    public native static String histDetail();

    //商品详情-B端推广记录
    public native static String generalizeRecord();

    //商品详情-B端推荐奖励
    public native static String roundprize();

    //商品详情-B端推广详情页首页
    public native static String generalizeIndexData();

    public native static String placecard();

    public native static String searchBank();

    public native static String ocrBankCard();

    public native static String ocrIdentity();

    //判断当前账户是否已签署
    public native static String isSigned();

    //获取版本信息
    public native static String checkAppVersion();

    /**
     * Keeping the method static matters: dropping static would hand the native function an object
     * instead of the class, which no longer matches its parameters.
     */
    public native static String catdedpay();

    //意见反馈
    public native static String feedback();

    public native static String getShopDetail();

    public native static String getShopList();

    public native static String deduction();

    //获取公告信息
    public native static String noticedInfo();

    public native static String billDetail();

    //获取当前登录用户的APP消息通知和短信消息通知的列表
    public native static String messageList();

    public native static String branList();

    //确认下单
    public native static String branOrder();

    public native static String branTail();

    public native static String bookinfo();

    /**
     * Each entry is an independent native function; a change to one address does not touch any
     * other method here.
     */
    public native static String bindFastUnionPayCard();

    //发送/回复WEB聊天消息
    public native static String messend();

    //商城-新增购物车
    public native static String addCart();

    //商城-修改购物车
    public native static String updateCart();

    //商城-购物车删除
    public native static String deletect();

    //获取合作商家列表
    public native static String unionList();

    //商品分类列表
    public native static String sortedlist();

    //商品分类详情
    public native static String sortedDetail();

    //收藏列表
    public native static String collectlist();

    public native static String deatilcollect();

    //商品信息详情
    public native static String commendInfo();

    //判断是否收藏
    public native static String judgeprod();

    //生成订单
    public native static String addGiftOrder();

    //订单详情
    public native static String orderDetail();

    public native static String updateOrder();

    public native static String orderComment();

    //查询详情
    public native static String withdrawDetail();

    //查询提现记录
    public native static String withdrawRecord();

    //添加常用地址
    public native static String addRess();

    //编辑常用地址
    public native static String editress();

    //管理常用地址列表
    public native static String mangeAddress();

    //获取默认地址
    public native static String userSite();

    //删除地址
    public native static String deleteress();

    //常用地址设置默认
    public native static String setdefault();

    //获取指定地址信息
    public native static String ressInfo();

    //删除订单
    public native static String deleteOrderId();

    //商城-购物车列表
    public native static String shopcart();

    //洗车插入订单
    public native static String washCar();

    //洗车订单列表
    public native static String washOrderList();

    //订单列表
    public native static String allOrder();

    public native static String btnimgeList();

    public native static String bustailList();

    public native static String runOrderList();

    public native static String runAnter();

    //服务类型列表接口
    public native static String servicedType();

    public native static String runOrder();

    public native static String carIllega();

    public native static String carList();

    public native static String runDistMoney();

    public native static String runOrderInfo();

    public native static String loancardShare();

    public native static String merchantAuth();

    public native static String shopAuth();

    //设置默认银行卡
    public native static String setDefaultDebitCard();

    public native static String validateIdentity();

    //获取开户行列表
    public native static String bankList();

    //实名认证提交
    public native static String realNameAuth();

    /**
     * Every call is a JNI transition. Callers that need the same value many times can keep the
     * returned String rather than calling again.
     */
    public native static String queryCardId();

    /**
     * Names starting with a capital letter link the same way. The capital stays in the native
     * symbol, as in Java_com_branolin_me_config_ApiUrl_InhotProduct.
     */
    public native static String InhotProduct();

    public native static String PersonRegist();

    public native static String baseLoadImg();

    public native static String baseLoadImgIP();

    /**
     * baseShopUrl and baseShopUrlP are separate native functions, and nothing in this class ties
     * one value to the other.
     */
    public native static String baseShopUrl();

    public native static String baseShopUrlP();

    public native static String busPaid();

    public native static String caregOrder();

    public native static String cellRunOrder();

    public native static String cellWashOrder();

    public native static String chatsList();

    public native static String consteTail();

    public native static String debitCardAuth();

    public native static String deleRepairOrder();

    public native static String discNewList();

    public native static String distData();

    public native static String genlizeListUrl();

    public native static String getBankInfoByBankNo();

    public native static String getFixDetail();

    /**
     * Like every method here, this one has no Java body to step through, so any change to its
     * value happens in app_lib.
     */
    public native static String loadRepairImg();

    public native static String makeRepairOrder();

    public native static String payOrder();

    public native static String repairBannerHome();

    public native static String repairHome();

    public native static String repairOrderList();

    public native static String repairOrdersTail();

    /**
     * Declaration order has no effect on linking. Methods can be moved freely as long as the name,
     * the static modifier and the String return type stay the same.
     */
    public native static String selectsType();
}
