/*
 * Serves home-repair, technician, errand and bank-card payment calls from static maps that
 * register() fills once. It loads the catalogue from the seed data, then the seeded users,
 * addresses, orders and errands, and then registers the handlers. Repair orders and errands are
 * JSON objects in insertion-ordered maps keyed by order number. Handlers change their status
 * fields in place and cancel by setting Valid to 0 rather than removing them. selectsType and
 * payOrder hand unknown order numbers to endpoints registered earlier under the same names, and
 * seeding calls addRess, so register() has to run after those are registered. Replies use the
 * Success/StatusCode envelope of shop() and shopFail(), except the payment and card calls, which
 * use ok and fail.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The endpoints of home repair (邻帮快修), technicians and errands (跑腿).
 * <p>
 * The catalogue comes from data.json: services ("repairServices", the order type: 1 家修, 2 家政, 3 家教), their
 * classifies ("repairClassifies") and the bookable items with their materials ("repairTypeDetails"); banners,
 * notices, refund and reject reasons, the errand areas and fees ("errand"). Users of "repairUsers" bring their
 * repair addresses, repair orders, errands and, for technicians, their registration ("person").
 * <p>
 * A repair order moves: 1 待支付 (material fee + prepayment due) -> 2 待受理 (paid; nothing here pays, so only seeded
 * orders are past 1) -> 3 待维修 (a technician took it) -> 4 结清尾款 (the technician confirmed a total above what was
 * paid) or 5 待评价 -> 9 已完成 (the customer reviewed it); 2-4 -> 6 退款审核中 when the customer asks for a refund.
 * Cancelling an unpaid order (or errand) takes it off the lists. An errand moves 1 待付款 -> 2 待发货 when paid from the
 * wallet balance; 3 配送中 and 4 已完成 are seeded. Alipay, WeChat and bank-card payments never complete.
 * The technician calls (receive, refuse, confirm) name no user: they act for the technician who listed his orders
 * last.
 */
final class RepairEndpoints {

    private static final Random RANDOM = new Random();
    private static final Map<Integer, JSONObject> SERVICES = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> CLASSIFIES = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> DETAILS = new LinkedHashMap<>();
    /** Repair addresses, each with its UserId. */
    private static final List<JSONObject> ADDRESSES = new ArrayList<>();
    /** Repair orders and errands by order number, oldest first. */
    static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    static final Map<String, JSONObject> ERRANDS = new LinkedHashMap<>();
    /** Technician registrations by user id. */
    private static final Map<String, JSONObject> PERSONS = new LinkedHashMap<>();
    /** Uploaded photos, served at /repairImage/id=N/. */
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    /** Bank-card payment codes sent, by order number. */
    private static final Map<String, String> CARD_CODES = new HashMap<>();
    /** The technician who listed his orders last. */
    private static String technician = "";
    private static int nextRow = 100;
    private static int nextOrder = 1;

    private RepairEndpoints() {
    }

    static void register() {
        for (Object o : Store.seed.getJSONArray("repairServices")) {
            SERVICES.put(((JSONObject) o).getInteger("Id"), (JSONObject) o);
        }
        for (Object o : Store.seed.getJSONArray("repairClassifies")) {
            CLASSIFIES.put(((JSONObject) o).getInteger("Id"), (JSONObject) o);
        }
        for (Object o : Store.seed.getJSONArray("repairTypeDetails")) {
            DETAILS.put(((JSONObject) o).getInteger("Id"), (JSONObject) o);
        }
        seedUsers();
        home();
        booking();
        orders();
        technicians();
        errands();
        cardPay();
    }

    // 首页：轮播、公告、服务入口、分类、维修项目
    private static void home() {
        on("repairBannerHome", req -> shop(Store.seed.getJSONArray("repairBanners"), "成功"));
        on("noticedInfo", req -> {
            List<JSONObject> shown = new ArrayList<>();
            for (Object o : Store.seed.getJSONArray("repairNotices")) {
                if (((JSONObject) o).getIntValue("Valid") == 1) {
                    shown.add((JSONObject) o);
                }
            }
            shown.sort((a, b) -> a.getIntValue("Displayorder") - b.getIntValue("Displayorder"));
            return shop(new JSONArray(new ArrayList<Object>(shown)), "成功");
        });
        on("repairHome", req -> {
            JSONArray services = new JSONArray();
            for (JSONObject s : SERVICES.values()) {
                if (s.getIntValue("Valid") == 1) {
                    services.add(s);
                }
            }
            return shop(services, "成功");
        });
        on("servicedType", req -> {
            JSONArray types = new JSONArray();
            for (JSONObject c : CLASSIFIES.values()) {
                if (c.getIntValue("ServiceId") == req.getInt("serviceid", -1)) {
                    types.add(new JSONObject(true).fluentPut("Id", c.get("Id")).fluentPut("TypeName", c.get("TypeName")));
                }
            }
            return shop(types, "成功");
        });
        on("sortedDetail", req -> {
            JSONArray items = new JSONArray();
            for (JSONObject d : details(req.getInt("classifyid", -1))) {
                items.add(new JSONObject(true).fluentPut("Id", d.get("Id")).fluentPut("TypeDesc", d.get("TypeDesc")).fluentPut("Price", d.get("Price")));
            }
            return shop(items, "成功");
        });
        on("api/RepairQianlianHome/GetMaintenanceTypeDetailByClassifyId", req -> {
            JSONObject classify = CLASSIFIES.get(req.getInt("classifyid", -1));
            if (classify == null || classify.getIntValue("Open") != 1) {
                return shopFail("该服务暂未开放");
            }
            JSONArray items = new JSONArray();
            for (JSONObject d : details(classify.getIntValue("Id"))) {
                JSONObject item = JSON.parseObject(d.toJSONString());
                item.put("Image", "");
                item.put("Valid", 1);
                for (Object m : item.getJSONArray("MaterialList")) {
                    ((JSONObject) m).put("TypeDetailId", d.get("Id"));
                }
                items.add(item);
            }
            return shop(items, "成功").fluentPut("TotalCount", items.size());
        });
        on("api/RepairQianlianHome/MYHomeInfo", req -> {
            JSONObject first = SERVICES.values().iterator().next();
            JSONArray items = new JSONArray();
            JSONArray recommend = new JSONArray();
            for (JSONObject c : CLASSIFIES.values()) {
                if (c.getIntValue("ServiceId") == first.getIntValue("Id")) {
                    items.add(new JSONObject(true).fluentPut("ClassifyId", c.get("Id")).fluentPut("Name", c.get("TypeName"))
                            .fluentPut("MiniImagePath", "").fluentPut("Status", c.get("Open")).fluentPut("IsAllFunction", 0));
                }
                if (c.getIntValue("Recommend") == 1) {
                    recommend.add(new JSONObject(true).fluentPut("ClassifyId", c.get("Id")).fluentPut("Name", c.get("TypeName"))
                            .fluentPut("Remark", c.get("Remark")).fluentPut("MiniImagePath", "").fluentPut("Status", c.get("Open"))
                            .fluentPut("IsAllFunction", 0).fluentPut("IsTitleBlue", c.get("TitleBlue")));
                }
            }
            JSONObject home = Store.seed.getJSONObject("repairHome");
            items.add(new JSONObject(true).fluentPut("ClassifyId", 0).fluentPut("Name", home.get("allItemName")).fluentPut("MiniImagePath", "")
                    .fluentPut("Status", 1).fluentPut("IsAllFunction", 1));
            JSONArray products = new JSONArray();
            for (Object id : home.getJSONArray("productIds")) {
                for (Object o : Store.seed.getJSONArray("mallProducts")) {
                    JSONObject p = (JSONObject) o;
                    if (p.getInteger("ProductId").equals(id)) {
                        products.add(new JSONObject(true).fluentPut("ProductId", p.get("ProductId")).fluentPut("ProductName", p.get("ProductName"))
                                .fluentPut("ImgPath", p.getString("ProductImage").split(",")[0])
                                .fluentPut("Price", String.format("%.2f", p.getDoubleValue("ProductPrice"))).fluentPut("SaleCount", p.get("SaleCount")));
                    }
                }
            }
            return shop(new JSONObject(true).fluentPut("ItemList", items).fluentPut("RecommendList", recommend).fluentPut("ProductList", products), "成功");
        });
        on("api/Home/IsMYOpen", req -> {
            boolean open = false;
            for (JSONObject person : PERSONS.values()) {
                open |= person.getIntValue("Status") == 2;
            }
            JSONObject data = new JSONObject(true).fluentPut("isOpen", open).fluentPut("message", open ? "" : "当前暂无师傅接单，请稍后再来预约");
            return shop(data, "成功");
        });
        on("views/share/mydj.html", req -> {
            // The recruitment page: what the platform recruits for, and how many technicians serve now.
            StringBuilder html = new StringBuilder("<html><body><h3>邻帮快修招募合伙人</h3><p>城市代理、维修师傅，只要你有一技之长，就快快加入吧！</p><ul>");
            int serving = 0;
            for (JSONObject person : PERSONS.values()) {
                serving += person.getIntValue("Status") == 2 ? 1 : 0;
            }
            for (JSONObject s : SERVICES.values()) {
                StringBuilder kinds = new StringBuilder();
                for (JSONObject c : CLASSIFIES.values()) {
                    if (c.getIntValue("ServiceId") == s.getIntValue("Id") && c.getIntValue("Open") == 1) {
                        kinds.append(kinds.length() == 0 ? "" : "、").append(c.getString("TypeName"));
                    }
                }
                html.append("<li>").append(s.getString("ServiceInfo")).append("：").append(kinds).append("</li>");
            }
            return html.append("</ul><p>已有").append(serving).append("位认证师傅在为邻居服务</p></body></html>").toString();
        });
        on("repairImage", req -> IMAGES.containsKey(req.get("id")) ? IMAGES.get(req.get("id")) : new byte[0]);
    }

    // 服务地址、下单
    private static void booking() {
        on("api/RepairAddress/GetUserRepairAddressList", req -> {
            JSONArray found = new JSONArray();
            for (JSONObject a : ADDRESSES) {
                if (a.getString("UserId").equals(req.get("userid"))) {
                    found.add(a);
                }
            }
            return shop(found, "成功").fluentPut("TotalCount", found.size());
        });
        on("api/RepairAddress/AddRepairAddress", req -> {
            if (Store.userById(req.get("UserId")) == null) {
                return shopFail("登录已失效");
            }
            String wrong = saveAddress(new JSONObject(true), req);
            return wrong != null ? shopFail(wrong) : shop(null, "添加成功");
        });
        on("api/RepairAddress/UpdateRepairAddress", req -> {
            JSONObject a = address(req.get("Id"), req.get("UserId"));
            if (a == null) {
                return shopFail("地址不存在");
            }
            String wrong = saveAddress(a, req);
            return wrong != null ? shopFail(wrong) : shop(null, "修改成功");
        });
        on("api/RepairAddress/DeleteRepairAddress", req -> {
            JSONObject a = address(req.get("id"), req.get("userid"));
            if (a == null) {
                return shopFail("地址不存在");
            }
            ADDRESSES.remove(a);
            for (JSONObject next : ADDRESSES) {
                if (a.getIntValue("IsDefault") == 1 && next.getString("UserId").equals(a.getString("UserId"))) {
                    makeDefault(next);
                    break;
                }
            }
            return shop(null, "删除成功");
        });
        on("makeRepairOrder", req -> {
            JSONObject user = Store.userById(req.get("UserId"));
            JSONObject detail = DETAILS.get(req.getInt("TypeDetailId", -1));
            if (user == null) {
                return shopFail("登录已失效");
            }
            if (detail == null || CLASSIFIES.get(detail.getIntValue("ClassifyId")).getIntValue("Open") != 1) {
                return shopFail("该服务暂未开放");
            }
            for (String key : new String[]{"Contacts", "MobileNo", "RepairAddress", "RepairTime"}) {
                if (req.get(key).trim().isEmpty() || "null".equals(req.get(key))) {
                    return shopFail("请填写完整的预约信息");
                }
            }
            JSONArray materials = new JSONArray();
            String list = req.get("MaterialList");
            JSONArray chosen = list.isEmpty() ? new JSONArray() : JSON.parseObject(list).getJSONArray("data");
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                JSONObject m = material(detail, chosen.getJSONObject(i).getIntValue("materialId"));
                if (m == null) {
                    return shopFail("材料不存在");
                }
                materials.add(new JSONObject(true).fluentPut("materialId", m.get("Id")).fluentPut("materialName", m.get("MaterialName"))
                        .fluentPut("materialNum", chosen.getJSONObject(i).getIntValue("materialNum")).fluentPut("materialPrice", m.get("Price")));
            }
            JSONObject order = newOrder(user.getString("id"), detail, materials, Endpoints.now());
            for (String key : new String[]{"Contacts", "MobileNo", "ProvinceId", "CityId", "AreaId", "RepairAddress", "RepairTime", "Remark"}) {
                order.put(key, "null".equals(req.get(key)) ? "" : req.get(key));
            }
            order.put("Longitude", parse(req.get("Longitude")));
            order.put("Latitude", parse(req.get("Latitude")));
            order.put("Image", images(req, "Image"));
            StubServer.log("repair order " + order.getString("OrderId") + " created: " + money(due(order)) + " yuan due, "
                    + photos(order.getString("Image")) + ", unpaid");
            JSONObject data = new JSONObject(true).fluentPut("OrderNo", order.get("OrderId")).fluentPut("PayMoney", due(order))
                    .fluentPut("CreateTime", order.get("CreateTime"));
            return shop(data, "下单成功");
        });
        StubServer.Endpoint mallSelect = StubServer.endpoint("selectsType");
        on("selectsType", req -> {
            JSONObject order = ORDERS.get(req.get("OrderNo"));
            JSONObject errand = ERRANDS.get(req.get("OrderNo"));
            if (order != null) {
                if (order.getIntValue("Valid") != 1 || (order.getIntValue("OrderStatus") != 1 && order.getIntValue("OrderStatus") != 4)) {
                    return shopFail("订单已不是待付款状态");
                }
                order.put("PayType", req.getInt("PayType", 1));
                return shop(new JSONObject(true).fluentPut("OrderNo", order.get("OrderId")).fluentPut("PayMoney", due(order)), "成功");
            }
            if (errand != null) {
                if (errand.getIntValue("Valid") != 1 || errand.getIntValue("Status") != 1) {
                    return shopFail("订单已不是待付款状态");
                }
                errand.put("PayType", req.getInt("PayType", 1));
                if (req.getInt("PayType", 1) == 4) {
                    JSONObject user = Store.userById(errand.getString("UserId"));
                    long fen = Math.round(errand.getDoubleValue("OrderPrice") * 100);
                    if (user.getLongValue("balance") < fen) {
                        return shopFail("余额不足");
                    }
                    user.put("balance", user.getLongValue("balance") - fen);
                    errand.put("Status", 2);
                    StubServer.log("errand " + errand.getString("OrderId") + " paid from the balance: " + money(fen / 100.0) + " yuan");
                }
                return shop(new JSONObject(true).fluentPut("OrderNo", errand.get("OrderId")).fluentPut("PayMoney", errand.get("OrderPrice")), "成功");
            }
            return mallSelect == null ? shopFail("订单不存在") : mallSelect.handle(req);
        });
        StubServer.Endpoint mallPay = StubServer.endpoint("payOrder");
        on("payOrder", req -> {
            JSONObject order = ORDERS.containsKey(req.get("orderNo")) ? ORDERS.get(req.get("orderNo")) : ERRANDS.get(req.get("orderNo"));
            if (order == null) {
                return mallPay == null ? fail(1, "订单不存在") : mallPay.handle(req);
            }
            JSONObject user = user(req);
            if (user == null && !req.token().isEmpty()) {
                return fail(-1, "登录已失效");
            }
            if (user == null || !user.getString("id").equals(order.getString("UserId"))) {
                return fail(1, "订单不存在");
            }
            double due = ORDERS.containsKey(req.get("orderNo")) ? due(order) : order.getDoubleValue("OrderPrice");
            if (order.getIntValue("Valid") != 1 || due <= 0 || (order.containsKey("Status") ? order.getIntValue("Status") != 1
                    : order.getIntValue("OrderStatus") != 1 && order.getIntValue("OrderStatus") != 4)) {
                return fail(1, "订单已不是待付款状态");
            }
            StubServer.log("pay request for order " + order.getString("OrderId") + " (" + money(due) + " yuan, pay type " + order.getIntValue("PayType")
                    + "): handed to the payment stand-in, the order stays unpaid");
            if (order.getIntValue("PayType") == 1) {
                JSONObject wechat = new JSONObject(true);
                wechat.put("partnerId", "stand-in");
                wechat.put("prepayId", "prepay" + order.getString("OrderId"));
                wechat.put("packageValue", "Sign=WXPay");
                wechat.put("nonceStr", Long.toHexString(order.getString("OrderId").hashCode()));
                wechat.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wechat.put("sign", "unsigned");
                return ok(wechat);
            }
            String info = "out_trade_no=" + order.getString("OrderId") + "&total_amount=" + money(due);
            return ok(URLEncoder.encode(new JSONObject().fluentPut("data", info).toJSONString(), "UTF-8"));
        });
    }

    // 用户的维修订单：列表、详情、取消、退款、评价
    private static void orders() {
        on("repairOrderList", req -> {
            // The status menu: 全部, 待支付, 待受理, 待维修, 结清尾款, 待评价, 已完成, 申请退款, 退款成功.
            int[] menu = {0, 1, 2, 3, 4, 5, 9, 6, 7};
            int chosen = req.getInt("Status", 0);
            int status = chosen >= 0 && chosen < menu.length ? menu[chosen] : -1;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : ORDERS.values()) {
                if (order.getString("UserId").equals(req.get("userid")) && order.getIntValue("Valid") == 1
                        && (status == 0 || order.getIntValue("OrderStatus") == status)
                        && (req.get("type").isEmpty() || order.getString("Type").equals(req.get("type")))) {
                    found.add(listed(order));
                }
            }
            found.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
            int size = Math.max(1, req.getInt("pagesize", 10));
            int from = Math.max(0, req.getInt("pageindex", 0)) * size;
            List<JSONObject> page = from >= found.size() ? Collections.<JSONObject>emptyList() : found.subList(from, Math.min(found.size(), from + size));
            return shop(new JSONArray(new ArrayList<Object>(page)), "成功").fluentPut("TotalCount", found.size());
        });
        on("repairOrdersTail", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            return order == null ? shopFail("订单不存在") : shop(tail(order), "成功");
        });
        on("deleRepairOrder", req -> {
            JSONObject order = ORDERS.get(req.get("OrderId").isEmpty() ? req.get("orderid") : req.get("OrderId"));
            if (order == null || order.getIntValue("Valid") != 1) {
                return shopFail("订单不存在");
            }
            int status = order.getIntValue("OrderStatus");
            if (req.get("Reason").trim().isEmpty()) {
                if (status != 1) {
                    return shopFail("只能取消待支付的订单");
                }
                order.put("Valid", 0);
                return shop(null, "订单已取消");
            }
            if (status < 2 || status > 4) {
                return shopFail("该订单当前不能申请退款");
            }
            order.put("OrderStatus", 6);
            order.put("RefundReason", req.get("Reason"));
            order.put("UpdateTime", Endpoints.now());
            StubServer.log("repair order " + order.getString("OrderId") + " refund asked (" + req.get("Reason") + "): waiting for review");
            return shop(null, "申请退款成功");
        });
        on("api/RepairQianlianHome/ReplyRefund", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            JSONObject reply = new JSONObject(true);
            if (order == null || order.getIntValue("OrderStatus") < 2 || order.getIntValue("OrderStatus") > 4) {
                return reply.fluentPut("Success", false).fluentPut("Message", "该订单当前不能申请退款").fluentPut("Data", new JSONArray());
            }
            JSONArray reasons = new JSONArray();
            for (Object reason : Store.seed.getJSONArray("repairRefundReasons")) {
                reasons.add(new JSONObject(true).fluentPut("Reason", reason));
            }
            double paid = order.getDoubleValue("MaterialAmount") + order.getDoubleValue("PrepaidAmount");
            return reply.fluentPut("Success", true).fluentPut("Message", "审核通过后，已付的" + money(paid) + "元将原路退回").fluentPut("Data", reasons);
        });
        on("cellRunOrder", req -> {
            JSONObject order = ORDERS.containsKey(req.get("orderid")) ? ORDERS.get(req.get("orderid")) : ERRANDS.get(req.get("orderid"));
            if (order == null || order.getIntValue("Valid") != 1) {
                return shopFail("订单不存在");
            }
            if (order.getIntValue(order.containsKey("Status") ? "Status" : "OrderStatus") != 1) {
                return shopFail("只能取消待付款的订单");
            }
            order.put("Valid", 0);
            return shop(null, "订单已取消");
        });
        on("orderComment", req -> {
            JSONObject order = ORDERS.get(req.get("OrderId"));
            if (order == null || !order.getString("UserId").equals(req.get("UserId")) || order.getIntValue("OrderStatus") != 5) {
                return shopFail("该订单当前不能评价");
            }
            int stars = req.getInt("Stars", 0);
            if (stars < 1 || stars > 5 || req.get("CommentInfo").trim().isEmpty()) {
                return shopFail("请选择星级并填写评价内容");
            }
            order.put("Comment", new JSONObject(true).fluentPut("Stars", stars).fluentPut("CommentInfo", req.get("CommentInfo"))
                    .fluentPut("Image", images(req, "CommentImage")).fluentPut("CreateTime", Endpoints.now()));
            order.put("OrderStatus", 9);
            order.put("UpdateTime", Endpoints.now());
            StubServer.log("repair order " + order.getString("OrderId") + " reviewed: " + stars + " stars, "
                    + photos(order.getJSONObject("Comment").getString("Image")));
            return shop(null, "评价成功");
        });
    }

    // 师傅：注册、个人信息、订单、接单、拒单、确认订单
    private static void technicians() {
        on("api/RepairPerson/GetPersonInfo", req -> {
            JSONObject person = PERSONS.get(req.get("userId"));
            return shop(person == null ? null : pickPerson(person), "成功");
        });
        on("api/RepairQianlianHome/MYHOmeCategroyList", req -> {
            JSONArray groups = new JSONArray();
            for (JSONObject s : SERVICES.values()) {
                JSONArray classifies = new JSONArray();
                for (JSONObject c : CLASSIFIES.values()) {
                    if (c.getIntValue("ServiceId") == s.getIntValue("Id") && c.getIntValue("Open") == 1) {
                        classifies.add(new JSONObject(true).fluentPut("Id", c.get("Id")).fluentPut("ClassifyName", c.get("TypeName")).fluentPut("Click", false));
                    }
                }
                groups.add(new JSONObject(true).fluentPut("MaintenanceType", new JSONObject(true).fluentPut("TypeName", s.get("ServiceInfo")))
                        .fluentPut("MaintenanceClassifyList", classifies));
            }
            return shop(groups, "成功");
        });
        on("PersonRegist", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            if (user == null) {
                return shopFail("登录已失效");
            }
            JSONObject person = PERSONS.get(user.getString("id"));
            if (person != null) {
                return shopFail(person.getIntValue("Status") == 2 ? "你已经是认证师傅" : "你的注册信息正在审核中,请耐心等待!");
            }
            JSONArray ids = new JSONArray();
            for (String id : req.get("RepairTypeIdList").split(",")) {
                JSONObject c = id.trim().matches("\\d+") ? CLASSIFIES.get(Integer.valueOf(id.trim())) : null;
                if (c == null || c.getIntValue("Open") != 1) {
                    return shopFail("请选择服务工种");
                }
                ids.add(c.getIntValue("Id"));
            }
            if (req.get("CityId").trim().isEmpty() || req.get("Address").trim().isEmpty() || req.get("SelfDescription").trim().isEmpty()) {
                return shopFail("请填写完整的注册信息");
            }
            person = new JSONObject(true);
            person.put("UserId", user.getString("id"));
            person.put("UserName", req.get("UserName").isEmpty() || "null".equals(req.get("UserName")) ? user.getString("userName") : req.get("UserName"));
            person.put("MobileNo", req.get("Mobile").isEmpty() || "null".equals(req.get("Mobile")) ? user.getString("phone") : req.get("Mobile"));
            for (String key : new String[]{"ProvinceId", "CityId", "AreaId", "Address", "SelfDescription"}) {
                person.put(key, req.get(key));
            }
            person.put("ClassifyIds", ids);
            person.put("Level", 0);
            person.put("Status", 1);
            person.put("CreateTime", Endpoints.now());
            PERSONS.put(user.getString("id"), person);
            StubServer.log("technician registration of user " + user.getString("id") + " received: waiting for review");
            return shop(null, "提交成功");
        });
        on("api/RepairPerson/GetPersonOrderList", req -> {
            JSONObject person = PERSONS.get(req.get("userId"));
            List<JSONObject> found = new ArrayList<>();
            if (person != null && person.getIntValue("Status") == 2) {
                technician = req.get("userId");
                for (JSONObject order : ORDERS.values()) {
                    int status = order.getIntValue("OrderStatus");
                    boolean mine = order.getString("RepairPersonnelId").equals(technician);
                    boolean shown = req.getInt("status", 1) == 1 ? available(order, person)
                            : req.getInt("status", 1) == 2 ? mine && (status == 3 || status == 4) : mine && status >= 5;
                    if (shown && order.getIntValue("Valid") == 1) {
                        found.add(new JSONObject(true).fluentPut("OrderId", order.get("OrderId")).fluentPut("OrderStatus", status)
                                .fluentPut("RepairContent", order.get("RepairContent")).fluentPut("CreateTime", order.get("CreateTime"))
                                .fluentPut("RepairTime", order.get("RepairTime")).fluentPut("RepairAddress", order.get("RepairAddress"))
                                .fluentPut("Contacts", order.get("Contacts")));
                    }
                }
            }
            found.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
            int size = Math.max(1, req.getInt("pagesize", 10));
            int from = Math.max(0, req.getInt("pageindex", 0)) * size;
            List<JSONObject> page = from >= found.size() ? Collections.<JSONObject>emptyList() : found.subList(from, Math.min(found.size(), from + size));
            return shop(new JSONArray(new ArrayList<Object>(page)), "成功").fluentPut("TotalCount", found.size());
        });
        on("api/RepairPerson/ReceiveOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            JSONObject person = PERSONS.get(technician);
            if (order == null || person == null) {
                return shopFail("订单不存在");
            }
            if (!available(order, person)) {
                return shopFail("该订单已被接走或不在你的服务范围内");
            }
            order.put("OrderStatus", 3);
            order.put("RepairPersonnelId", technician);
            order.put("DispatchStatus", 1);
            order.put("UpdateTime", Endpoints.now());
            return shop(null, "接单成功");
        });
        on("api/RepairPerson/SubRefuseOrderText", req -> shop(Store.seed.getJSONArray("repairRejectReasons"), "成功"));
        on("api/RepairPerson/SubRefuseOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            JSONObject person = PERSONS.get(technician);
            if (order == null || person == null || !available(order, person)) {
                return shopFail("该订单不能拒绝");
            }
            if (req.get("remark").trim().isEmpty()) {
                return shopFail("请填写拒单理由");
            }
            order.getJSONObject("Refused").put(technician, req.get("remark"));
            StubServer.log("repair order " + order.getString("OrderId") + " refused by technician " + technician + ": " + req.get("remark"));
            return shop(null, "拒单成功");
        });
        on("api/RepairPerson/SubmitConfirmOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderId"));
            if (order == null || !order.getString("RepairPersonnelId").equals(technician)
                    || (order.getIntValue("OrderStatus") != 3 && order.getIntValue("OrderStatus") != 4)) {
                return shopFail("该订单当前不能确认");
            }
            double amount = parse(req.get("RepairAmount"));
            double paid = order.getDoubleValue("MaterialAmount") + order.getDoubleValue("PrepaidAmount");
            if (amount <= 0) {
                return shopFail("请输入确认订单金额");
            }
            if (amount < paid) {
                return shopFail("确认金额不能低于用户已付的" + money(paid) + "元");
            }
            if (req.get("PersonRemark").trim().isEmpty()) {
                return shopFail("请输入备注信息");
            }
            String photos = images(req, "PersonImg");
            if (!photos.isEmpty()) {
                order.put("PersonImage", photos);
            }
            order.put("RepairAmount", amount);
            order.put("ActualAmount", amount);
            order.put("PersonRemark", req.get("PersonRemark"));
            order.put("OrderStatus", amount > paid ? 4 : 5);
            order.put("UpdateTime", Endpoints.now());
            StubServer.log("repair order " + order.getString("OrderId") + " confirmed by the technician: " + money(amount) + " yuan in all, "
                    + photos(photos));
            return shop(null, amount > paid ? "订单已确认，等待用户结清尾款" + money(amount - paid) + "元" : "订单已确认，等待用户评价");
        });
    }

    // 跑腿：地区、费用、下单、订单列表、详情
    private static void errands() {
        on("distData", req -> {
            JSONArray areas = new JSONArray();
            for (Object o : Store.seed.getJSONArray("areas")) {
                JSONObject area = (JSONObject) o;
                if (area.getString("parentCode").equals(req.get("parentid"))) {
                    areas.add(new JSONObject(true).fluentPut("Id", Integer.valueOf(area.getString("code"))).fluentPut("Name", area.get("name")));
                }
            }
            return shop(areas, "成功");
        });
        on("userSite", req -> {
            // The errand's sender is the user's default shipping address (the mall's address book).
            Map<String, String> params = new HashMap<>();
            params.put("userid", req.get("userid"));
            JSONObject list = (JSONObject) StubServer.endpoint("mangeAddress").handle(StubServer.Req.of("mangeAddress", params));
            JSONObject chosen = null;
            for (Object o : list.getJSONArray("Data")) {
                if (chosen == null || ((JSONObject) o).getIntValue("IsDefault") == 1) {
                    chosen = (JSONObject) o;
                }
            }
            if (chosen == null) {
                return shop(null, "未设置地址");
            }
            params.put("addressId", chosen.getString("AddressId"));
            JSONObject full = ((JSONObject) StubServer.endpoint("ressInfo").handle(StubServer.Req.of("ressInfo", params))).getJSONObject("Data");
            JSONObject site = new JSONObject(true);
            for (String key : new String[]{"ReceiverName", "MobileNo", "ProvinceName", "CityName", "AreaId", "AreaName", "AddressDetail"}) {
                site.put(key, full.get(key));
            }
            return shop(site, "成功");
        });
        on("runDistMoney", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return shopFail("登录已失效");
            }
            JSONObject rule = Store.seed.getJSONObject("errand");
            List<Object> served = rule.getJSONArray("servedAreas");
            int edit = !served.contains(req.get("userareaid")) ? 1 : !served.contains(req.get("consigneeareaid")) ? 2 : 0;
            double fee = rule.getDoubleValue(req.get("userareaid").equals(req.get("consigneeareaid")) ? "sameAreaFee" : "crossAreaFee");
            JSONObject data = new JSONObject(true);
            data.put("BalanaceAmount", user.getLongValue("balance") / 100.0);
            data.put("IsBalanacePay", user.getLongValue("balance") >= Math.round(fee * 100) ? 1 : 0);
            data.put("RunMoney", fee);
            data.put("EditArea", edit);
            data.put("Description", rule.get("description"));
            return shop(data, "成功");
        });
        on("runOrder", req -> {
            JSONObject user = Store.userById(req.get("UserId"));
            if (user == null) {
                return shopFail("登录已失效");
            }
            String[][] required = {{"PickupName", "请填写寄件人姓名"}, {"PickupNumber", "请填写寄件人电话"}, {"Consignee", "请填写收件人姓名"},
                    {"ContactNumber", "请填写收件人电话"}, {"AppointmentTime", "请选择预约时间"}};
            for (String[] field : required) {
                if (req.get(field[0]).trim().isEmpty()) {
                    return shopFail(field[1]);
                }
            }
            if (!req.get("ContactNumber").trim().matches("1\\d{10}") || !req.get("PickupNumber").trim().matches("1\\d{10}")) {
                return shopFail("请输入正确的手机号码");
            }
            if (parse(req.get("OrderPrice")) <= 0) {
                return shopFail("请先选择取件和收件地区");
            }
            JSONObject errand = new JSONObject(true);
            errand.put("OrderId", String.format("P%tY%<tm%<td%04d", new java.util.Date(), nextOrder++));
            errand.put("UserId", user.getString("id"));
            errand.put("Status", 1);
            errand.put("Valid", 1);
            errand.put("CreateTime", Endpoints.now());
            for (String key : new String[]{"PickupName", "PickupNumber", "PickupAddress", "Consignee", "ContactNumber", "ContactAddress",
                    "AppointmentTime", "Remark"}) {
                errand.put(key, req.get(key));
            }
            errand.put("OrderPrice", parse(req.get("OrderPrice")));
            errand.put("Image", images(req, "Image"));
            ERRANDS.put(errand.getString("OrderId"), errand);
            JSONObject data = new JSONObject(true).fluentPut("OrderNo", errand.get("OrderId")).fluentPut("PayMoney", errand.get("OrderPrice"))
                    .fluentPut("CreateTime", errand.get("CreateTime"));
            return shop(data, "下单成功");
        });
        on("runOrderList", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject errand : ERRANDS.values()) {
                if (errand.getString("UserId").equals(req.get("userid")) && errand.getIntValue("Valid") == 1
                        && (req.getInt("status", 0) == 0 || errand.getIntValue("Status") == req.getInt("status", 0))) {
                    found.add(new JSONObject(true).fluentPut("OrderId", errand.get("OrderId")).fluentPut("PickupAddress", errand.get("PickupAddress"))
                            .fluentPut("CreateTime", errand.get("CreateTime")).fluentPut("OrderPrice", errand.get("OrderPrice"))
                            .fluentPut("Status", errand.get("Status")));
                }
            }
            found.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
            int size = Math.max(1, req.getInt("limit", 10));
            int from = Math.max(0, req.getInt("offset", 0)) * size;
            List<JSONObject> page = from >= found.size() ? Collections.<JSONObject>emptyList() : found.subList(from, Math.min(found.size(), from + size));
            return shop(new JSONArray(new ArrayList<Object>(page)), "成功").fluentPut("TotalCount", found.size());
        });
        on("runOrderInfo", req -> {
            JSONObject errand = ERRANDS.get(req.get("orderid"));
            if (errand == null) {
                return shopFail("订单不存在");
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"OrderId", "Status", "PickupName", "PickupNumber", "PickupAddress", "Consignee", "ContactNumber",
                    "ContactAddress", "AppointmentTime", "Remark", "OrderPrice"}) {
                info.put(key, errand.get(key));
            }
            return shop(info, "成功");
        });
    }

    // 银联（储蓄卡）支付：卡列表、短信验证码、确认支付（支付通道不扣款，订单保持未支付）
    private static void cardPay() {
        on("unionList", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONArray cards = new JSONArray();
            for (Object o : WalletEndpoints.list(user, "cards")) {
                JSONObject card = (JSONObject) o;
                if (card.getIntValue("cardType") == 21) {
                    cards.add(new JSONObject(true).fluentPut("BankName", card.get("bankName")).fluentPut("CardNo", card.get("acctNo")));
                }
            }
            return ok(cards);
        });
        on("messend", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject card = null;
            for (Object o : WalletEndpoints.list(user, "cards")) {
                if (((JSONObject) o).getString("acctNo").equals(req.get("cardNo"))) {
                    card = (JSONObject) o;
                }
            }
            if (card == null) {
                return fail(1, "请选择银行卡");
            }
            // The code is only written to the server log; no SMS goes to the card's phone number.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CARD_CODES.put(req.get("orderNo"), code);
            StubServer.log("bank card payment code for order " + req.get("orderNo") + " (card " + card.getString("acctNo") + ", phone "
                    + card.getString("phoneNo") + "): " + code);
            return ok(new JSONObject());
        });
        // Even a matching code ends in failure after the code is consumed. Bank-card payment never
        // debits anything here, and the order stays unpaid.
        on("catdedpay", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            String code = CARD_CODES.get(req.get("orderNo"));
            if (code == null || !code.equals(req.get("smsCode").trim())) {
                return fail(1, "验证码错误");
            }
            CARD_CODES.remove(req.get("orderNo"));
            StubServer.log("bank card payment for order " + req.get("orderNo") + ": handed to the UnionPay stand-in, not paid");
            return fail(1, "银行卡支付未完成，订单仍为待付款");
        });
    }

    /** Adds the users of "repairUsers" with their wallet fields, repair addresses, orders, errands and registration. */
    private static void seedUsers() {
        for (Object o : Store.seed.getJSONArray("repairUsers")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            for (String key : new String[]{"userName", "balance", "authMap", "cards"}) {
                if (seed.containsKey(key)) {
                    user.put(key, seed.get(key));
                }
            }
            for (Object card : WalletEndpoints.list(user, "cards")) {
                ((JSONObject) card).put("id", Store.nextId());
            }
            String id = user.getString("id");
            JSONObject person = seed.getJSONObject("person");
            if (person != null) {
                person = JSON.parseObject(person.toJSONString());
                person.put("UserId", id);
                person.put("UserName", user.getString("userName"));
                person.put("MobileNo", user.getString("phone"));
                PERSONS.put(id, person);
            }
        }
        // Orders after all users, since they name their technician by phone.
        for (Object o : Store.seed.getJSONArray("repairUsers")) {
            JSONObject seed = (JSONObject) o;
            String id = Store.USERS.get(seed.getString("phone")).getString("id");
            for (Object a : list(seed, "repairAddresses")) {
                Map<String, String> fields = new HashMap<>();
                for (Map.Entry<String, Object> e : ((JSONObject) a).entrySet()) {
                    fields.put(e.getKey(), String.valueOf(e.getValue()));
                }
                fields.put("UserId", id);
                saveAddress(new JSONObject(true), StubServer.Req.of("seed", fields));
            }
            if (seed.containsKey("mallAddress")) {
                JSONObject a = seed.getJSONObject("mallAddress");
                Map<String, String> fields = new HashMap<>();
                fields.put("userid", id);
                fields.put("receivername", a.getString("ReceiverName"));
                fields.put("mobileNo", a.getString("MobileNo"));
                fields.put("provinceId", a.getString("ProvinceId"));
                fields.put("cityId", a.getString("CityId"));
                fields.put("areaId", a.getString("AreaId"));
                fields.put("addressDetail", a.getString("AddressDetail"));
                fields.put("IsDefault", "true");
                try {
                    StubServer.endpoint("addRess").handle(StubServer.Req.of("addRess", fields));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            JSONObject address = null;
            for (JSONObject a : ADDRESSES) {
                if (a.getString("UserId").equals(id) && (address == null || a.getIntValue("IsDefault") == 1)) {
                    address = a;
                }
            }
            for (Object each : list(seed, "repairOrders")) {
                JSONObject s = (JSONObject) each;
                JSONObject detail = DETAILS.get(s.getIntValue("TypeDetailId"));
                JSONArray materials = new JSONArray();
                for (Object m : s.getJSONArray("Materials")) {
                    JSONObject material = material(detail, ((JSONObject) m).getIntValue("materialId"));
                    materials.add(new JSONObject(true).fluentPut("materialId", material.get("Id")).fluentPut("materialName", material.get("MaterialName"))
                            .fluentPut("materialNum", ((JSONObject) m).getIntValue("materialNum")).fluentPut("materialPrice", material.get("Price")));
                }
                JSONObject order = newOrder(id, detail, materials, s.getString("CreateTime"));
                ORDERS.remove(order.getString("OrderId"));
                order.put("OrderId", s.getString("OrderId"));
                order.put("Contacts", address.get("Contacts"));
                order.put("MobileNo", address.get("MobileNo"));
                order.put("ProvinceId", address.get("ProvinceName"));
                order.put("CityId", address.get("CityName"));
                order.put("AreaId", address.get("AreaName"));
                order.put("RepairAddress", address.get("AddressDetail"));
                // Every seeded order gets this one fixed position, whatever its address says.
                order.put("Latitude", 32.6369);
                order.put("Longitude", 110.7977);
                order.put("RepairTime", s.get("RepairTime"));
                order.put("Remark", s.get("Remark"));
                order.put("OrderStatus", s.getIntValue("OrderStatus"));
                if (s.containsKey("Person")) {
                    order.put("RepairPersonnelId", Store.USERS.get(s.getString("Person")).getString("id"));
                    order.put("DispatchStatus", 1);
                }
                if (s.containsKey("RepairAmount")) {
                    order.put("RepairAmount", s.get("RepairAmount"));
                    order.put("ActualAmount", s.get("RepairAmount"));
                    order.put("PersonRemark", s.get("PersonRemark"));
                }
                ORDERS.put(order.getString("OrderId"), order);
            }
            for (Object each : list(seed, "errands")) {
                JSONObject errand = JSON.parseObject(((JSONObject) each).toJSONString());
                errand.put("UserId", id);
                errand.put("Valid", 1);
                errand.put("Image", "");
                ERRANDS.put(errand.getString("OrderId"), errand);
            }
        }
    }

    /** A new unpaid repair order (the last of ORDERS) for the user and the item, with its amounts. */
    private static JSONObject newOrder(String user, JSONObject detail, JSONArray materials, String created) {
        double materialAmount = 0;
        for (Object m : materials) {
            materialAmount += ((JSONObject) m).getDoubleValue("materialPrice") * ((JSONObject) m).getIntValue("materialNum");
        }
        double price = detail.getDoubleValue("Price");
        JSONObject order = new JSONObject(true);
        order.put("OrderId", String.format("R%tY%<tm%<td%04d", new java.util.Date(), nextOrder++));
        order.put("UserId", user);
        order.put("Type", CLASSIFIES.get(detail.getIntValue("ClassifyId")).getIntValue("ServiceId"));
        order.put("TypeDetailId", detail.getIntValue("Id"));
        order.put("RepairContent", detail.getString("TypeDesc"));
        order.put("OrderStatus", 1);
        order.put("Valid", 1);
        order.put("CreateTime", created);
        order.put("UpdateTime", created);
        order.put("Materials", materials);
        order.put("MaterialAmount", round(materialAmount));
        order.put("PrepaidAmount", parse(detail.getString("PrepaidAmount")));
        order.put("RepairAmount", price);
        order.put("OrderAmount", round(price + materialAmount));
        order.put("ActualAmount", round(price + materialAmount));
        order.put("PayType", 0);
        order.put("DeductMoneyStatus", 0);
        order.put("DispatchStatus", 0);
        order.put("RepairPersonnelId", "");
        order.put("Image", "");
        order.put("PersonImage", "");
        order.put("PersonRemark", "");
        order.put("Refused", new JSONObject(true));
        ORDERS.put(order.getString("OrderId"), order);
        return order;
    }

    /** What the customer owes now: material fee and prepayment while unpaid, the rest of the confirmed total after the repair. */
    private static double due(JSONObject order) {
        double paid = order.getDoubleValue("MaterialAmount") + order.getDoubleValue("PrepaidAmount");
        if (order.getIntValue("OrderStatus") == 1) {
            return round(paid);
        }
        return order.getIntValue("OrderStatus") == 4 ? round(order.getDoubleValue("ActualAmount") - paid) : 0;
    }

    private static boolean available(JSONObject order, JSONObject person) {
        JSONObject detail = DETAILS.get(order.getIntValue("TypeDetailId"));
        return person.getIntValue("Status") == 2 && order.getIntValue("Valid") == 1 && order.getIntValue("OrderStatus") == 2
                && order.getString("RepairPersonnelId").isEmpty() && !order.getString("UserId").equals(person.getString("UserId"))
                && person.getJSONArray("ClassifyIds").contains(detail.getIntValue("ClassifyId"))
                && !order.getJSONObject("Refused").containsKey(person.getString("UserId"));
    }

    /** An order as the order lists parse it (Gson, exact keys). */
    private static JSONObject listed(JSONObject order) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"Contacts", "CreateTime", "DispatchStatus", "Image", "Latitude", "Longitude", "MobileNo", "OrderAmount",
                "OrderId", "OrderStatus", "ProvinceId", "Remark", "RepairAddress", "RepairContent", "RepairTime", "TypeDetailId", "Valid",
                "AreaId", "CityId"}) {
            row.put(key, order.get(key));
        }
        row.put("UserId", order.getIntValue("UserId"));
        row.put("RepairPersonnelId", order.getString("RepairPersonnelId").isEmpty() ? 0 : order.getIntValue("RepairPersonnelId"));
        return row;
    }

    /** The order's detail: its fields, its materials and, while unpaid, when the time to pay runs out. */
    private static JSONObject tail(JSONObject order) {
        JSONObject data = listed(order);
        for (String key : new String[]{"ActualAmount", "DeductMoneyStatus", "MaterialAmount", "PayType", "PersonImage", "PersonRemark",
                "PrepaidAmount", "RepairAmount", "Type", "UpdateTime"}) {
            data.put(key, order.get(key));
        }
        data.put("MaterialList", order.getJSONArray("Materials").toJSONString());
        JSONObject tail = new JSONObject(true);
        tail.put("orderData", data);
        tail.put("MaterialList", new JSONObject(true).fluentPut("data", order.getJSONArray("Materials")));
        tail.put("MaterialIsNull", order.getJSONArray("Materials").isEmpty() ? 1 : 0);
        String timeOut = "";
        if (order.getIntValue("OrderStatus") == 1) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long end = format.parse(order.getString("CreateTime")).getTime() + Store.seed.getIntValue("repairPayMinutes") * 60000L;
                timeOut = format.format(new java.util.Date(end));
            } catch (ParseException e) {
                timeOut = "";
            }
        }
        tail.put("TimeOut", timeOut);
        return tail;
    }

    private static JSONObject pickPerson(JSONObject person) {
        return new JSONObject(true).fluentPut("UserName", person.get("UserName")).fluentPut("MobileNo", person.get("MobileNo"))
                .fluentPut("Level", person.get("Level")).fluentPut("Status", person.get("Status"));
    }

    private static List<JSONObject> details(int classifyId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : DETAILS.values()) {
            if (d.getIntValue("ClassifyId") == classifyId) {
                found.add(d);
            }
        }
        return found;
    }

    private static JSONObject material(JSONObject detail, int id) {
        for (Object m : detail.getJSONArray("MaterialList")) {
            if (((JSONObject) m).getIntValue("Id") == id) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    private static JSONObject address(String id, String user) {
        for (JSONObject a : ADDRESSES) {
            if (a.getString("Id").equals(id) && a.getString("UserId").equals(user)) {
                return a;
            }
        }
        return null;
    }

    /** Fills a repair address from the request; the user's first address and one asked to be the default become the default. */
    private static String saveAddress(JSONObject a, StubServer.Req req) {
        if (req.get("Contacts").trim().isEmpty()) {
            return "请输入姓名";
        }
        if (!req.get("MobileNo").trim().matches("1\\d{10}")) {
            return "请输入正确的手机号码";
        }
        if (req.get("AddressDetail").trim().isEmpty() || req.get("CityName").isEmpty() || "null".equals(req.get("CityName"))) {
            return "请选择服务地址";
        }
        for (String key : new String[]{"Contacts", "MobileNo", "ProvinceName", "CityName", "AreaName", "AddressDetail"}) {
            a.put(key, req.get(key).trim());
        }
        if (!a.containsKey("Id")) {
            a.put("Id", ++nextRow);
            a.put("UserId", req.get("UserId"));
            a.put("CreateTime", Endpoints.now());
            a.put("Valid", 1);
            a.put("IsDefault", 0);
            ADDRESSES.add(a);
        }
        boolean first = true;
        for (JSONObject other : ADDRESSES) {
            first &= other == a || !other.getString("UserId").equals(a.getString("UserId"));
        }
        if (req.getInt("IsDefault", 0) == 1 || first) {
            makeDefault(a);
        }
        return null;
    }

    private static void makeDefault(JSONObject chosen) {
        for (JSONObject a : ADDRESSES) {
            if (a.getString("UserId").equals(chosen.getString("UserId"))) {
                a.put("IsDefault", a == chosen ? 1 : 0);
            }
        }
    }

    /** Keeps the uploaded files of that part name; returns their addresses, comma-separated. */
    private static String images(StubServer.Req req, String part) {
        StringBuilder urls = new StringBuilder();
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            if (file.getKey().matches(part + "\\d*")) {
                String id = String.valueOf(++nextRow);
                IMAGES.put(id, file.getValue());
                urls.append(urls.length() == 0 ? "" : ",").append(System.getProperty("app.server")).append("/repairImage/id=").append(id);
            }
        }
        return urls.toString();
    }

    private static String photos(String urls) {
        int n = urls.isEmpty() ? 0 : urls.split(",").length;
        return n + (n == 1 ? " photo" : " photos");
    }

    /** The user the request names: by its token, else by userId / userid. */
    private static JSONObject user(StubServer.Req req) {
        if (!req.token().isEmpty()) {
            return Store.user(req);
        }
        return Store.userById(req.get("userId").isEmpty() ? req.get("userid") : req.get("userId"));
    }

    private static JSONArray list(JSONObject seed, String key) {
        return seed.getJSONArray(key) == null ? new JSONArray() : seed.getJSONArray(key);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static JSONObject shop(Object data, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("StatusCode", 200);
        reply.put("Success", true);
        reply.put("Message", message);
        reply.put("TokenCode", "");
        reply.put("Data", data);
        return reply;
    }

    private static JSONObject shopFail(String message) {
        return shop(null, message).fluentPut("StatusCode", 1).fluentPut("Success", false);
    }
}
