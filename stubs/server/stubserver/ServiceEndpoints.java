/*
 * Runs seeding before registering any handler, and registers pay last, so that selectsType and
 * payOrder pick up and hand unknown orders to whatever handlers were registered before them.
 */
package stubserver;

import static stubserver.MallEndpoints.shop;
import static stubserver.MallEndpoints.shopFail;
import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branolin.me.config.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of convenience services: phone and data top-up (the H5 page "easycost" and its orders), traffic fines
 * (the H5 page "carIllega", the fine's pay order and its gateway pay call), car wash (businesses, their shops and car
 * types, wash orders) and the book centre (book list and book pages).
 * <p>
 * Seeded from data.json "serviceUsers" (bank cards, cars with their fines, wash orders), "serviceTopUp" (carriers by
 * number prefix, amounts, data packages, the price rate), "serviceWash" and "serviceBooks". A top-up order (C...) or a
 * wash order (W...) is 1 待付款 until cancelled (cancelling takes a wash order off the lists); seeded wash orders may be
 * 2 已完成. A fine (V...) stays unpaid unless seeded paid. Nothing here pays: selectsType, payOrder and trade.app.pay
 * answer for these orders with the payment stand-ins' parameters and hand other orders on.
 */
final class ServiceEndpoints {

    /** Top-up and wash orders by order number, oldest first. */
    private static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    /** Traffic fines by order number, each with its UserId and plate. */
    private static final Map<String, JSONObject> FINES = new LinkedHashMap<>();
    private static int nextOrder = 1;

    private ServiceEndpoints() {
    }

    static void register() {
        seedUsers();
        topUp();
        fines();
        wash();
        books();
        pay();
    }

    private static void seedUsers() {
        for (Object o : Store.seed.getJSONArray("serviceUsers")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            user.put("userName", seed.getString("userName"));
            user.put("province", seed.getString("province"));
            user.put("cards", seed.getJSONArray("cards"));
            for (Object card : seed.getJSONArray("cards")) {
                ((JSONObject) card).put("id", Store.nextId());
            }
            for (Object car : seed.getJSONArray("cars")) {
                for (Object f : ((JSONObject) car).getJSONArray("fines")) {
                    JSONObject fine = new JSONObject(true);
                    fine.putAll((JSONObject) f);
                    fine.put("OrderNo", number("V"));
                    fine.put("UserId", user.getString("id"));
                    fine.put("plate", ((JSONObject) car).getString("plate"));
                    FINES.put(fine.getString("OrderNo"), fine);
                }
            }
            for (Object w : seed.getJSONArray("washOrders")) {
                JSONObject seeded = (JSONObject) w;
                JSONObject order = washOrder(user, shopById(seeded.getIntValue("shop")), seeded.getIntValue("carType"));
                order.put("CreateTime", seeded.getString("createTime"));
                order.put("Status", seeded.getIntValue("status"));
            }
        }
    }

    // 话费、流量充值：H5 页面列出号码可充的面额和流量包，链接交给 App 下单（nothing / noFlow），App 再选支付方式
    private static void topUp() {
        JSONObject config = Store.seed.getJSONObject("serviceTopUp");
        on("easycost", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return HomeEndpoints.page("话费充值", "<p>请先登录</p>");
            }
            String phone = user.getString("phone");
            JSONObject carrier = carrier(phone);
            if (carrier == null) {
                return HomeEndpoints.page("话费充值", "<p>充值号码：" + phone + "</p><p>该号码暂不支持充值</p>");
            }
            String area = province(user);
            String query = "userid=" + user.get("id") + "&amp;phone=" + phone + "&amp;type=" + carrier.get("type") + "&amp;area="
                    + URLEncoder.encode(area, "UTF-8");
            StringBuilder body = new StringBuilder("<p>充值号码：" + phone + "（" + carrier.get("name") + " " + area + "）</p><p>话费充值：</p>");
            for (Object amount : config.getJSONArray("phoneAmounts")) {
                body.append("<p><a href=\"").append(address("nothing?" + query + "&amp;amont=" + amount)).append("\">充值").append(amount)
                        .append("元，售价").append(money(phonePrice(((Number) amount).intValue()))).append("元</a></p>");
            }
            body.append("<p>流量充值：</p>");
            for (Object f : config.getJSONArray("flows")) {
                JSONObject flow = (JSONObject) f;
                body.append("<p><a href=\"").append(address("noFlow?" + query + "&amp;amont=" + flow.get("price") + "&amp;areaType="
                        + flow.get("areaType") + "&amp;dataValue=" + flow.get("dataValue") + "&amp;dataUnit=" + flow.get("dataUnit")))
                        .append("\">").append(flowName(flow)).append("，").append(money(flow.getDoubleValue("price"))).append("元</a></p>");
            }
            body.append("<p>充值记录：</p>");
            List<JSONObject> mine = ordersOf(user, "C", 0);
            for (JSONObject order : mine) {
                body.append("<p>").append(order.get("OrderId")).append(" ").append(order.get("Goods")).append(" ").append(order.get("Phone"))
                        .append(" ").append(money(order.getDoubleValue("PayMoney"))).append("元 ").append(order.getIntValue("Status") == 1 ? "待付款" : "已完成")
                        .append("</p>");
            }
            if (mine.isEmpty()) {
                body.append("<p>暂无充值记录</p>");
            }
            return HomeEndpoints.page("话费充值", body.toString());
        });
        on("phonecharge", req -> {
            JSONObject user = user(req);
            String wrong = topUpError(user, req);
            if (wrong != null) {
                return wrong.isEmpty() ? shopFail("登录已失效").fluentPut("StatusCode", -1) : shopFail(wrong);
            }
            int amount = req.getInt("amont", 0);
            if (!config.getJSONArray("phoneAmounts").contains(amount)) {
                return shopFail("充值金额不正确");
            }
            JSONObject order = topUpOrder(user, req, "话费" + amount + "元", phonePrice(amount));
            return shop(new JSONObject(true).fluentPut("OrderNo", order.get("OrderId")).fluentPut("PayMoney", order.get("PayMoney")), "下单成功");
        });
        on("flowscharge", req -> {
            JSONObject user = user(req);
            String wrong = topUpError(user, req);
            if (wrong != null) {
                return wrong.isEmpty() ? shopFail("登录已失效").fluentPut("StatusCode", -1) : shopFail(wrong);
            }
            JSONObject flow = null;
            for (Object f : config.getJSONArray("flows")) {
                JSONObject each = (JSONObject) f;
                if (each.getString("areaType").equals(req.get("areaType")) && each.getString("dataValue").equals(req.get("dataValue"))
                        && each.getString("dataUnit").equals(req.get("dataUnit"))) {
                    flow = each;
                }
            }
            if (flow == null) {
                return shopFail("流量包不存在");
            }
            if (Math.abs(flow.getDoubleValue("price") - parse(req.get("amont"))) > 0.001) {
                return shopFail("流量包价格已变动，请刷新页面");
            }
            JSONObject order = topUpOrder(user, req, flowName(flow), flow.getDoubleValue("price"));
            return shop(new JSONObject(true).fluentPut("OrderNo", order.get("OrderId")).fluentPut("OrderPrice", order.get("PayMoney")), "下单成功");
        });
    }

    /** Why a top-up can't be ordered: "" when the user is unknown, else the message; null when it can. */
    private static String topUpError(JSONObject user, StubServer.Req req) {
        if (user == null) {
            return "";
        }
        JSONObject carrier = carrier(req.get("phone"));
        if (carrier == null) {
            return "请输入正确的手机号码";
        }
        return carrier.getString("type").equals(req.get("type")) ? null : "运营商与号码不符";
    }

    private static JSONObject topUpOrder(JSONObject user, StubServer.Req req, String goods, double price) {
        JSONObject order = new JSONObject(true);
        order.put("OrderId", number("C"));
        order.put("UserId", user.getString("id"));
        order.put("Phone", req.get("phone"));
        order.put("Area", req.get("area"));
        order.put("Goods", goods);
        order.put("PayMoney", price);
        order.put("Status", 1);
        order.put("CreateTime", Endpoints.now());
        ORDERS.put(order.getString("OrderId"), order);
        StubServer.log("top-up order " + order.get("OrderId") + " for " + req.get("phone") + ": " + goods + ", " + money(price) + " yuan due, unpaid");
        return order;
    }

    // 违章缴费：H5 页面列出名下车辆的违章，未缴的链接交给 App（nothingcar），App 下单后按所选方式付款
    private static void fines() {
        on("carIllega", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            if (user == null) {
                return HomeEndpoints.page("违章缴费", "<p>请先登录</p>");
            }
            StringBuilder list = new StringBuilder();
            int open = 0;
            int points = 0;
            long total = 0;
            String plate = null;
            for (JSONObject fine : FINES.values()) {
                if (!fine.getString("UserId").equals(user.getString("id"))) {
                    continue;
                }
                if (!fine.getString("plate").equals(plate)) {
                    plate = fine.getString("plate");
                    list.append("<p>车辆 ").append(plate).append("：</p>");
                }
                boolean paid = fine.getBooleanValue("paid");
                list.append("<p>").append(fine.get("time")).append(" ").append(fine.get("place")).append(" ").append(fine.get("act")).append("，扣")
                        .append(fine.get("points")).append("分，罚款").append(fine.get("fine")).append("元，").append(paid ? "已缴费" : "未缴费").append("</p>");
                if (!paid) {
                    open++;
                    points += fine.getIntValue("points");
                    total += fine.getLongValue("fine");
                    list.append("<p><a href=\"").append(address("nothingcar?orderNo=" + fine.get("OrderNo") + "&amp;totalAmt=" + fine.get("fine")))
                            .append("\">缴纳罚款").append(fine.get("fine")).append("元（").append(plate).append(" ").append(fine.get("time")).append("）</a></p>");
                }
            }
            String head = plate == null ? "<p>暂无违章记录</p>" : "<p>未处理违章" + open + "条，罚款合计" + total + "元，扣" + points + "分</p>";
            return HomeEndpoints.page("违章缴费", head + list);
        });
        // 违章缴费下单：oId 为违章单号（App 把金额放在 userId 里，用户以 token 为准）
        on("caregOrder", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject fine = FINES.get(req.get("oId"));
            if (fine == null || !fine.getString("UserId").equals(user.getString("id"))) {
                return fail(1, "违章记录不存在");
            }
            if (fine.getBooleanValue("paid")) {
                return fail(1, "该违章已缴费");
            }
            JSONObject data = new JSONObject(true);
            data.put("orderNo", fine.get("OrderNo"));
            data.put("totalAmt", fine.getDoubleValue("fine"));
            data.put("goodsName", "违章罚款");
            data.put("goodsDesc", fine.get("plate") + " " + fine.get("act") + " " + fine.get("time"));
            data.put("data", "");
            return ok(data);
        });
        StubServer.Endpoint handOn = Endpoints.method("trade.app.pay");
        Endpoints.method("trade.app.pay", req -> {
            JSONObject fine = FINES.get(req.get("orderNo"));
            if (fine == null) {
                return handOn == null ? fail(1, "订单不存在") : handOn.handle(req);
            }
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!fine.getString("UserId").equals(user.getString("id"))) {
                return fail(1, "订单不存在");
            }
            if (fine.getBooleanValue("paid")) {
                return fail(1, "该违章已缴费");
            }
            if (!String.valueOf(fine.getLongValue("fine")).equals(req.get("totalAmt"))) {
                return fail(1, "订单金额不符");
            }
            StubServer.log("pay request for fine " + fine.get("OrderNo") + " (" + fine.get("fine") + " yuan): handed to the payment stand-in, the fine stays unpaid");
            if (req.get("secretKey").equals(AppConfig.wechatSecretKey())) {
                return ok(wechat(fine.getString("OrderNo")));
            }
            if (!req.get("secretKey").equals(AppConfig.alipaySecretKey())) {
                return fail(1, "请选择支付宝或微信支付");
            }
            JSONObject pay = new JSONObject(true);
            pay.put("type", "pay_alipay_app");
            // This order string carries only the trade number, amount and subject, unlike Alipay's
            // app pay, whose order string also needs app_id, method and a signature over the
            // request.
            pay.put("data", "out_trade_no=" + fine.get("OrderNo") + "&total_amount=" + money(fine.getDoubleValue("fine")) + "&subject=违章罚款");
            return ok(URLEncoder.encode(pay.toJSONString(), "UTF-8"));
        });
    }

    // 洗车：商家、门店及车型价格，下单，订单列表和取消
    private static void wash() {
        JSONObject config = Store.seed.getJSONObject("serviceWash");
        on("carList", req -> shop(config.getJSONArray("businesses"), "成功"));
        on("branList", req -> {
            JSONObject business = null;
            for (Object b : config.getJSONArray("businesses")) {
                if (((JSONObject) b).getIntValue("Id") == req.getInt("businessid", 0)) {
                    business = (JSONObject) b;
                }
            }
            if (business == null) {
                return shopFail("商家不存在");
            }
            JSONArray shops = new JSONArray();
            for (Object s : config.getJSONArray("shops")) {
                JSONObject shop = (JSONObject) s;
                if (shop.getIntValue("BusinessId") == business.getIntValue("Id")) {
                    shops.add(pick(shop, "Id", "BusinessId", "BusinessName", "BusinessAddress", "Image"));
                }
            }
            return shop(shops, "成功");
        });
        on("branTail", req -> {
            JSONObject shop = shopById(req.getInt("id", 0));
            if (shop == null) {
                return shopFail("门店不存在");
            }
            JSONObject tail = pick(shop, "Id", "BusinessId", "BusinessName", "BusinessAddress", "Image", "Description");
            JSONArray cars = new JSONArray();
            for (Object p : shop.getJSONArray("prices")) {
                JSONObject price = (JSONObject) p;
                cars.add(new JSONObject(true).fluentPut("Id", price.get("type")).fluentPut("Name", config.getJSONObject("carTypes").get(price.getString("type")))
                        .fluentPut("Price", price.get("price")).fluentPut("Image", "").fluentPut("BusinessPrice", price.get("was")));
            }
            tail.put("CarInfo", cars);
            return shop(tail, "成功");
        });
        on("bustailList", req -> {
            List<Object> shops = config.getJSONArray("shops");
            int size = req.getInt("pagesize", 10);
            JSONArray page = new JSONArray();
            for (int i = req.getInt("pageindex", 0) * size; i >= 0 && i < shops.size() && page.size() < size; i++) {
                JSONObject shop = (JSONObject) shops.get(i);
                JSONObject sedan = shop.getJSONArray("prices").getJSONObject(0);
                page.add(pick(shop, "Id", "BusinessName", "BusinessAddress", "Image").fluentPut("Car", sedan.get("price")).fluentPut("BusinessCar", sedan.get("was")));
            }
            return shop(page, "成功").fluentPut("TotalCount", shops.size());
        });
        on("branOrder", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return shopFail("登录已失效").fluentPut("StatusCode", -1);
            }
            JSONObject shop = shopById(req.getInt("DetailId", 0));
            if (shop == null) {
                return shopFail("门店不存在");
            }
            if (price(shop, req.getInt("CarType", 0)) == null) {
                return shopFail("该门店不支持此车型");
            }
            JSONObject order = washOrder(user, shop, req.getInt("CarType", 0));
            StubServer.log("wash order " + order.get("OrderId") + " at " + shop.get("BusinessName") + ": " + money(order.getDoubleValue("OrderPrice"))
                    + " yuan due, unpaid");
            JSONObject data = new JSONObject(true);
            data.put("CreateTime", order.get("CreateTime"));
            data.put("OrderNo", order.get("OrderId"));
            data.put("PayMoney", money(order.getDoubleValue("OrderPrice")));
            data.put("PayNo", "");
            data.put("Sign", "");
            return shop(data, "下单成功");
        });
        on("washOrderList", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return shopFail("用户不存在");
            }
            List<JSONObject> found = ordersOf(user, "W", req.getInt("status", 0));
            int size = req.getInt("pagesize", 10);
            JSONArray page = new JSONArray();
            for (int i = req.getInt("pageindex", 0) * size; i >= 0 && i < found.size() && page.size() < size; i++) {
                JSONObject order = found.get(i);
                JSONObject shop = shopById(order.getIntValue("ShopId"));
                page.add(pick(order, "OrderId", "CarType", "OrderPrice", "CreateTime", "Status").fluentPut("BusinessName", shop.get("BusinessName"))
                        .fluentPut("BusinessAddress", shop.get("BusinessAddress")).fluentPut("MobileNo", shop.get("MobileNo")));
            }
            return shop(page, "成功").fluentPut("TotalCount", found.size());
        });
        on("cellWashOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            if (order == null || !order.getString("OrderId").startsWith("W")) {
                return shopFail("订单不存在");
            }
            if (order.getIntValue("Status") != 1) {
                return shopFail("只能取消待付款的订单");
            }
            ORDERS.remove(order.getString("OrderId"));
            StubServer.log("wash order " + order.get("OrderId") + " cancelled");
            return shop(null, "订单已取消");
        });
    }

    private static JSONObject shopById(int id) {
        for (Object s : Store.seed.getJSONObject("serviceWash").getJSONArray("shops")) {
            if (((JSONObject) s).getIntValue("Id") == id) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    private static JSONObject price(JSONObject shop, int carType) {
        for (Object p : shop.getJSONArray("prices")) {
            if (((JSONObject) p).getIntValue("type") == carType) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    private static JSONObject washOrder(JSONObject user, JSONObject shop, int carType) {
        JSONObject order = new JSONObject(true);
        order.put("OrderId", number("W"));
        order.put("UserId", user.getString("id"));
        order.put("ShopId", shop.getIntValue("Id"));
        order.put("CarType", carType);
        order.put("OrderPrice", price(shop, carType).getDoubleValue("price"));
        order.put("PayMoney", price(shop, carType).getDoubleValue("price"));
        order.put("Status", 1);
        order.put("CreateTime", Endpoints.now());
        ORDERS.put(order.getString("OrderId"), order);
        return order;
    }

    // 书城：书目（每本书一个地址），书的目录页和章节页
    private static void books() {
        JSONArray books = Store.seed.getJSONArray("serviceBooks");
        on("bookinfo", req -> {
            JSONArray list = new JSONArray();
            for (Object b : books) {
                list.add(new JSONObject(true).fluentPut("Url", address("bookPage/id=" + ((JSONObject) b).get("id")))
                        .fluentPut("Title", ((JSONObject) b).getString("title")));
            }
            return shop(list, "成功");
        });
        on("bookPage", req -> {
            JSONObject book = null;
            for (Object b : books) {
                if (((JSONObject) b).getString("id").equals(req.get("id"))) {
                    book = (JSONObject) b;
                }
            }
            if (book == null) {
                return HomeEndpoints.page("书城", "<p>该书不存在或已下架</p>");
            }
            JSONArray chapters = book.getJSONArray("chapters");
            String home = "bookPage/id=" + book.get("id");
            int n = req.getInt("chapter", 0);
            if (n == 0) {
                StringBuilder body = new StringBuilder("<p>" + book.get("author") + " 著，共" + chapters.size() + "章</p><p>" + book.get("intro") + "</p>");
                for (int i = 1; i <= chapters.size(); i++) {
                    body.append("<p><a href=\"").append(address(home + "&amp;chapter=" + i)).append("\">")
                            .append(chapters.getJSONObject(i - 1).get("title")).append("</a></p>");
                }
                return HomeEndpoints.page(book.getString("title"), body.toString());
            }
            if (n < 0 || n > chapters.size()) {
                return HomeEndpoints.page(book.getString("title"), "<p>该章节不存在</p><p><a href=\"" + address(home) + "\">返回目录</a></p>");
            }
            JSONObject chapter = chapters.getJSONObject(n - 1);
            StringBuilder body = new StringBuilder("<p>" + chapter.get("title") + "</p>" + chapter.get("text"));
            if (n < chapters.size()) {
                body.append("<p><a href=\"").append(address(home + "&amp;chapter=" + (n + 1))).append("\">下一章</a></p>");
            }
            body.append("<p><a href=\"").append(address(home)).append("\">返回目录</a></p>");
            return HomeEndpoints.page(book.getString("title"), body.toString());
        });
    }

    // 选择支付方式、取支付参数：本组的充值单和洗车单在此作答，其余交给先注册的一组
    private static void pay() {
        StubServer.Endpoint handOnSelect = StubServer.endpoint("selectsType");
        on("selectsType", req -> {
            JSONObject order = ORDERS.get(req.get("OrderNo"));
            if (order == null) {
                return handOnSelect == null ? shopFail("订单不存在") : handOnSelect.handle(req);
            }
            if (order.getIntValue("Status") != 1) {
                return shopFail("订单已不是待付款状态");
            }
            order.put("PayType", req.getInt("PayType", 1));
            return shop(new JSONObject(true).fluentPut("OrderNo", order.get("OrderId")).fluentPut("PayMoney", order.getDoubleValue("PayMoney")), "成功");
        });
        StubServer.Endpoint handOnPay = StubServer.endpoint("payOrder");
        on("payOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderNo"));
            if (order == null) {
                return handOnPay == null ? fail(1, "订单不存在") : handOnPay.handle(req);
            }
            JSONObject user = user(req);
            if (user == null || !user.getString("id").equals(order.getString("UserId"))) {
                return fail(1, "订单不存在");
            }
            if (order.getIntValue("Status") != 1) {
                return fail(1, "订单已不是待付款状态");
            }
            StubServer.log("pay request for order " + order.get("OrderId") + " (" + money(order.getDoubleValue("PayMoney")) + " yuan, pay type "
                    + order.getIntValue("PayType") + "): handed to the payment stand-in, the order stays unpaid");
            if (order.getIntValue("PayType") == 1) {
                return ok(wechat(order.getString("OrderId")));
            }
            String info = "out_trade_no=" + order.get("OrderId") + "&total_amount=" + money(order.getDoubleValue("PayMoney"));
            return ok(URLEncoder.encode(new JSONObject().fluentPut("data", info).toJSONString(), "UTF-8"));
        });
    }

    /** The parameters WeChat Pay's app call takes, for the payment stand-in. */
    private static JSONObject wechat(String orderNo) {
        JSONObject wechat = new JSONObject(true);
        // The partner id is a fixed text here, unlike WeChat Pay, where the app call needs the
        // merchant id that WeChat issues.
        wechat.put("partnerId", "stand-in");
        wechat.put("prepayId", "prepay" + orderNo);
        wechat.put("packageValue", "Sign=WXPay");
        // The nonce comes from the order number's hash, so it repeats for the same order, unlike
        // WeChat Pay, which expects a random string for each call.
        wechat.put("nonceStr", Long.toHexString(orderNo.hashCode()));
        wechat.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is a fixed text, unlike WeChat Pay, whose app call carries a signature computed
        // over these fields with the merchant key and refuses the call without it.
        wechat.put("sign", "unsigned");
        return wechat;
    }

    /** The user's orders of one kind (by number prefix), newest first; status 0 for all. */
    private static List<JSONObject> ordersOf(JSONObject user, String prefix, int status) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : ORDERS.values()) {
            if (order.getString("OrderId").startsWith(prefix) && order.getString("UserId").equals(user.getString("id"))
                    && (status == 0 || order.getIntValue("Status") == status)) {
                found.add(order);
            }
        }
        Collections.reverse(found);
        return found;
    }

    /** The user the request names: by its token, else by its user id parameter. */
    private static JSONObject user(StubServer.Req req) {
        if (!req.token().isEmpty()) {
            return Store.user(req);
        }
        for (String key : new String[]{"userid", "userId", "UserId"}) {
            if (!req.get(key).isEmpty()) {
                return Store.userById(req.get(key));
            }
        }
        return null;
    }

    private static JSONObject carrier(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return null;
        }
        for (Object c : Store.seed.getJSONObject("serviceTopUp").getJSONArray("carriers")) {
            if (((JSONObject) c).getJSONArray("prefixes").contains(phone.substring(0, 3))) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    private static String province(JSONObject user) {
        return user.getString("province") == null ? "全国" : user.getString("province");
    }

    private static double phonePrice(int amount) {
        return Math.round(amount * Store.seed.getJSONObject("serviceTopUp").getDoubleValue("rate") * 100) / 100.0;
    }

    private static String flowName(JSONObject flow) {
        return ("1".equals(flow.getString("areaType")) ? "全国流量" : "省内流量") + flow.get("dataValue") + flow.get("dataUnit");
    }

    private static synchronized String number(String prefix) {
        return String.format(prefix + "%tY%<tm%<td%04d", new java.util.Date(), nextOrder++);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static String address(String path) {
        return System.getProperty("app.server") + "/" + path;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
