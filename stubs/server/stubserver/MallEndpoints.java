/*
 * Loads the mall catalogue and seeded users from Store.seed into static in-memory tables, then
 * registers one handler per path with on, and every handler reads and changes those same tables
 * with no persistence. register needs Store.seed already loaded and must run once, since a second
 * call would add every seeded row again. Seeded users are created through Store.addUser, so the
 * ids used as UserId here come from Store. Placing an order lowers the chosen spec's StockCount at
 * once, and cancelling an unpaid order adds the pieces back.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the mall: catalogue, favourites, cart, orders, addresses. The shop layer answers in the envelope
 * {StatusCode, Success, Message, TokenCode, Data}; the catalogue (categories, stores, products with their specs,
 * prices and stock, comments) comes from data.json (keys mall*), and stock, carts, favourites, addresses and orders
 * change as the app asks. Payments are never completed: an order stays unpaid.
 */
final class MallEndpoints {

    private static final int PAGE = 10;
    private static final Map<Integer, JSONObject> PRODUCTS = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> COMPANIES = new LinkedHashMap<>();
    private static final List<JSONObject> COMMENTS = new ArrayList<>();
    /** Favourites, cart lines and addresses: each row carries its UserId. */
    private static final List<JSONObject> FAVOURITES = new ArrayList<>();
    private static final List<JSONObject> CART = new ArrayList<>();
    private static final List<JSONObject> ADDRESSES = new ArrayList<>();
    /** Mall orders by order number, oldest first. */
    static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    /** Points by user id (they pay for part of an order). */
    private static final Map<String, Integer> POINTS = new LinkedHashMap<>();
    /** The user whose cart was read last: the cart's update call names no user. */
    private static String cartReader = "";
    private static int nextRow = 100;
    private static int nextOrder = 1;

    private MallEndpoints() {
    }

    static void register() {
        JSONArray list = Store.seed.getJSONArray("mallCompanies");
        for (int i = 0; i < list.size(); i++) {
            COMPANIES.put(list.getJSONObject(i).getInteger("Id"), list.getJSONObject(i));
        }
        list = Store.seed.getJSONArray("mallProducts");
        for (int i = 0; i < list.size(); i++) {
            PRODUCTS.put(list.getJSONObject(i).getInteger("ProductId"), list.getJSONObject(i));
        }
        list = Store.seed.getJSONArray("mallComments");
        for (int i = 0; i < list.size(); i++) {
            COMMENTS.add(list.getJSONObject(i));
        }
        list = Store.seed.getJSONArray("mallUsers");
        for (int i = 0; i < list.size(); i++) {
            JSONObject seed = list.getJSONObject(i);
            String id = Store.addUser(seed.getString("phone"), seed.getString("password"), "").getString("id");
            POINTS.put(id, seed.getIntValue("points"));
            JSONArray addresses = seed.getJSONArray("addresses");
            for (int a = 0; addresses != null && a < addresses.size(); a++) {
                saveAddress(new JSONObject(true), id, addresses.getJSONObject(a));
            }
            JSONArray favourites = seed.getJSONArray("favourites");
            for (int f = 0; favourites != null && f < favourites.size(); f++) {
                FAVOURITES.add(new JSONObject(true).fluentPut("Id", ++nextRow).fluentPut("UserId", id).fluentPut("ProductId", favourites.getIntValue(f)));
            }
            JSONArray orders = seed.getJSONArray("orders");
            for (int o = 0; orders != null && o < orders.size(); o++) {
                JSONObject seeded = orders.getJSONObject(o);
                JSONObject order = newOrder(id, seeded.getJSONArray("items"), firstAddress(id), false, 0);
                order.put("CreateTime", seeded.getString("CreateTime"));
                order.put("OrderStatus", seeded.getIntValue("OrderStatus"));
            }
        }

        // 商城首页：轮播、栏目商品、分类
        on("getInformation", req -> {
            JSONObject home = new JSONObject(true);
            home.put("Information", Store.seed.getJSONArray("mallBanners"));
            JSONArray columns = new JSONArray();
            JSONArray seedColumns = Store.seed.getJSONArray("mallColumns");
            for (int i = 0; i < seedColumns.size(); i++) {
                JSONArray products = new JSONArray();
                for (Object id : seedColumns.getJSONObject(i).getJSONArray("ProductIds")) {
                    JSONObject p = PRODUCTS.get((Integer) id);
                    products.add(pick(p, "ProductId", "ProductName", "ProductPrice").fluentPut("ProductImage", firstImage(p)));
                }
                columns.add(new JSONObject(true).fluentPut("ColumnName", seedColumns.getJSONObject(i).getString("ColumnName")).fluentPut("ProductInfo", products));
            }
            home.put("ColumnInfo", columns);
            home.put("Category", Store.seed.getJSONArray("mallCategories"));
            return shop(home, "成功");
        });
        on("api/QLMallCategory/GetCategoryList", req -> shop(Store.seed.getJSONArray("mallCategories"), "成功")
                .fluentPut("TotalCount", Store.seed.getJSONArray("mallCategories").size()));
        on("api/MallProduct/MallCompanyList", req -> shop(new JSONArray(new ArrayList<Object>(COMPANIES.values())), "成功")
                .fluentPut("TotalCount", COMPANIES.size()));
        on("api/MallProduct/GetProductByCateId", req -> {
            List<JSONObject> found = inCategory(req);
            return shop(page(found, req.getInt("pageindex", 0)), "成功").fluentPut("TotalCount", found.size());
        });
        on("getShopList", req -> shop(page(inCategory(req), req.getInt("pageindex", 0)), "成功"));
        on("api/MallProduct/CompanyProuctList", req -> {
            JSONObject company = COMPANIES.get(req.getInt("companyId", -1));
            if (company == null) {
                return shopFail("商家不存在");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : PRODUCTS.values()) {
                if (p.getIntValue("CompanyId") == company.getIntValue("Id")) {
                    found.add(listed(p));
                }
            }
            JSONObject data = new JSONObject(true).fluentPut("MallCompany", company).fluentPut("ProductList", page(found, req.getInt("pageIndex", 0)));
            return shop(data, "成功").fluentPut("TotalCount", found.size());
        });

        // 商品详情、规格、图文详情页、评论、收藏
        on("getShopDetail", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("proId", -1));
            if (p == null) {
                return shopFail("商品不存在");
            }
            JSONObject detail = pick(p, "ProductId", "ProductName", "ProductDescription", "ProductImage", "ProductPrice", "SaleCount",
                    "SaleType", "IsExpress", "Upgrade", "UserDeduction", "RoleName", "Integration", "CompanyId");
            detail.put("CompanyName", COMPANIES.get(p.getIntValue("CompanyId")).getString("CompanyName"));
            detail.put("Collect", favourite(req.get("userid"), p.getIntValue("ProductId")) != null);
            detail.put("NotifyUrl", System.getProperty("app.server") + "/prodrtail/proid=" + p.getIntValue("ProductId"));
            return shop(detail, "成功");
        });
        on("specifList", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("proId", -1));
            return p == null ? shopFail("商品不存在") : shop(specs(p), "成功");
        });
        on("prodrtail", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("proid", -1));
            if (p == null) {
                return "<html><body>商品不存在</body></html>";
            }
            StringBuilder html = new StringBuilder("<html><body><h3>").append(p.getString("ProductName")).append("</h3><p>")
                    .append(p.getString("ProductDescription")).append("</p><ul>");
            for (Object spec : specs(p)) {
                JSONObject s = (JSONObject) spec;
                html.append("<li>").append(s.getString("SpecificationsName")).append(" ￥").append(s.getString("Price")).append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
        on("api/MallComment/GetCommentList", req -> {
            List<JSONObject> found = comments(req.getInt("proid", -1));
            return shop(page(found, req.getInt("pageindex", 0)), "成功").fluentPut("TotalCount", found.size());
        });
        on("commendInfo", req -> {
            List<JSONObject> found = comments(req.getInt("proid", -1));
            return shop(found.isEmpty() ? null : found.get(0), "成功");
        });
        on("deatilcollect", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("productid", -1));
            if (p == null || Store.userById(req.get("userid")) == null) {
                return shopFail("商品不存在");
            }
            JSONObject row = favourite(req.get("userid"), p.getIntValue("ProductId"));
            if (row != null) {
                FAVOURITES.remove(row);
                return shop(null, "取消收藏");
            }
            FAVOURITES.add(new JSONObject(true).fluentPut("Id", ++nextRow).fluentPut("UserId", req.get("userid"))
                    .fluentPut("ProductId", p.getIntValue("ProductId")));
            return shop(null, "收藏成功");
        });
        on("collectlist", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (int i = FAVOURITES.size() - 1; i >= 0; i--) {
                JSONObject row = FAVOURITES.get(i);
                if (row.getString("UserId").equals(req.get("userid"))) {
                    JSONObject p = PRODUCTS.get(row.getIntValue("ProductId"));
                    JSONObject product = pick(p, "ProductId", "ProductName", "ProductDescription", "ProductImage", "ProductPrice", "SaleCount");
                    product.put("ProductCount", stock(p));
                    found.add(new JSONObject(true).fluentPut("Id", row.getIntValue("Id")).fluentPut("Product", product));
                }
            }
            return shop(page(found, req.getInt("pageindex", 0)), "成功");
        });
        on("deletect", req -> {
            List<String> ids = java.util.Arrays.asList(req.get("idList").split(","));
            int removed = 0;
            for (Iterator<JSONObject> it = FAVOURITES.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getString("Id"))) {
                    it.remove();
                    removed++;
                }
            }
            return removed == 0 ? shopFail("请选择要删除的收藏") : shop(null, "已删除" + removed + "件收藏");
        });

        // 购物车
        on("addCart", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("ProductId", -1));
            JSONObject spec = p == null ? null : spec(p, req.getInt("SpecificationsId", -1));
            int count = req.getInt("Count", 0);
            if (spec == null || Store.userById(req.get("UserId")) == null) {
                return shopFail("商品不存在");
            }
            JSONObject line = null;
            for (JSONObject row : CART) {
                if (row.getString("UserId").equals(req.get("UserId")) && row.getIntValue("ProductId") == p.getIntValue("ProductId")
                        && row.getIntValue("SpecificationsId") == spec.getIntValue("Id")) {
                    line = row;
                }
            }
            int total = count + (line == null ? 0 : line.getIntValue("Count"));
            if (count < 1 || total > spec.getIntValue("StockCount")) {
                return shopFail("库存不足，仅剩" + spec.getIntValue("StockCount") + "件");
            }
            if (line == null) {
                line = new JSONObject(true).fluentPut("UserId", req.get("UserId")).fluentPut("ProductId", p.getIntValue("ProductId"));
                CART.add(line);
            }
            line.fluentPut("SpecificationsId", spec.getIntValue("Id")).put("Count", total);
            return shop(null, "已加入购物车");
        });
        on("shopcart", req -> {
            cartReader = req.get("userid");
            Map<Integer, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject row : CART) {
                if (!row.getString("UserId").equals(cartReader)) {
                    continue;
                }
                JSONObject p = PRODUCTS.get(row.getIntValue("ProductId"));
                JSONObject spec = spec(p, row.getIntValue("SpecificationsId"));
                JSONObject group = groups.get(p.getIntValue("CompanyId"));
                if (group == null) {
                    group = new JSONObject(true).fluentPut("CompanyId", p.getIntValue("CompanyId"))
                            .fluentPut("CompanyName", COMPANIES.get(p.getIntValue("CompanyId")).getString("CompanyName"))
                            .fluentPut("ShopProduct", new JSONArray());
                    groups.put(p.getIntValue("CompanyId"), group);
                }
                JSONObject item = pick(p, "ProductId", "ProductName", "ProductDescription", "ProductImage");
                item.put("SpecificationsId", spec.getIntValue("Id"));
                item.put("SpecificationsName", spec.getString("SpecificationsName"));
                item.put("SpePrice", spec.getDoubleValue("Price"));
                item.put("Count", row.getIntValue("Count"));
                group.getJSONArray("ShopProduct").add(item);
            }
            return shop(new JSONArray(new ArrayList<Object>(groups.values())), "成功");
        });
        on("updateCart", req -> {
            JSONObject line = null;
            for (JSONObject row : CART) {
                if (row.getIntValue("ProductId") == req.getInt("id", -1) && (line == null || row.getString("UserId").equals(cartReader))) {
                    line = row;
                }
            }
            JSONObject spec = line == null ? null : spec(PRODUCTS.get(line.getIntValue("ProductId")), req.getInt("specificationsid", -1));
            if (spec == null) {
                return shopFail("购物车中没有该商品");
            }
            int count = req.getInt("count", 0);
            if (count < 1 || count > spec.getIntValue("StockCount")) {
                return shopFail("库存不足，仅剩" + spec.getIntValue("StockCount") + "件");
            }
            line.fluentPut("SpecificationsId", spec.getIntValue("Id")).put("Count", count);
            return shop(null, "修改成功");
        });

        // 收货地址
        on("areaInfo", req -> {
            JSONArray provinces = new JSONArray();
            for (JSONObject province : areas("0")) {
                JSONArray cities = new JSONArray();
                for (JSONObject city : areas(province.getString("code"))) {
                    JSONArray districts = new JSONArray();
                    for (JSONObject district : areas(city.getString("code"))) {
                        districts.add(new JSONObject(true).fluentPut("Id", district.getString("code")).fluentPut("Name", district.getString("name")));
                    }
                    cities.add(new JSONObject(true).fluentPut("Id", city.getString("code")).fluentPut("Name", city.getString("name")).fluentPut("Childchild", districts));
                }
                provinces.add(new JSONObject(true).fluentPut("Id", province.getString("code")).fluentPut("Name", province.getString("name")).fluentPut("Child", cities));
            }
            return shop(provinces, "成功");
        });
        on("mangeAddress", req -> {
            JSONArray found = new JSONArray();
            for (JSONObject a : ADDRESSES) {
                if (a.getString("UserId").equals(req.get("userid"))) {
                    found.add(shown(a));
                }
            }
            return shop(found, "成功");
        });
        on("ressInfo", req -> {
            JSONObject a = address(req.get("addressId"));
            return a == null ? shopFail("地址不存在") : shop(shown(a).fluentPut("ProvinceId", a.getIntValue("ProvinceId"))
                    .fluentPut("CityId", a.getIntValue("CityId")).fluentPut("AreaId", a.getIntValue("AreaId")), "成功");
        });
        on("addRess", req -> {
            if (Store.userById(req.get("userid")) == null) {
                return shopFail("登录已失效");
            }
            JSONObject fields = new JSONObject().fluentPut("ReceiverName", req.get("receivername")).fluentPut("MobileNo", req.get("mobileNo"))
                    .fluentPut("ProvinceId", req.get("provinceId")).fluentPut("CityId", req.get("cityId")).fluentPut("AreaId", req.get("areaId"))
                    .fluentPut("AddressDetail", req.get("addressDetail")).fluentPut("IsDefault", "true".equals(req.get("IsDefault")) ? 1 : 0);
            String wrong = saveAddress(new JSONObject(true), req.get("userid"), fields);
            return wrong != null ? shopFail(wrong) : shop(null, "添加成功");
        });
        on("editress", req -> {
            JSONObject a = address(req.get("Id"));
            if (a == null || !a.getString("UserId").equals(req.get("UserId"))) {
                return shopFail("地址不存在");
            }
            JSONObject fields = new JSONObject().fluentPut("ReceiverName", req.get("ReceiverName")).fluentPut("MobileNo", req.get("MobileNo"))
                    .fluentPut("ProvinceId", req.get("ProvinceId")).fluentPut("CityId", req.get("CityId")).fluentPut("AreaId", req.get("AreaId"))
                    .fluentPut("AddressDetail", req.get("AddressDetail")).fluentPut("IsDefault", req.getInt("IsDefault", 0));
            String wrong = saveAddress(a, a.getString("UserId"), fields);
            return wrong != null ? shopFail(wrong) : shop(null, "修改成功");
        });
        on("setdefault", req -> {
            JSONObject a = address(req.get("id"));
            if (a == null || !a.getString("UserId").equals(req.get("userid"))) {
                return shopFail("地址不存在");
            }
            makeDefault(a);
            return shop(null, "已设为默认地址");
        });
        on("deleteress", req -> {
            JSONObject a = address(req.get("id"));
            if (a == null || !a.getString("UserId").equals(req.get("userid"))) {
                return shopFail("地址不存在");
            }
            ADDRESSES.remove(a);
            JSONObject next = firstAddress(req.get("userid"));
            if (a.getIntValue("IsDefault") == 1 && next != null) {
                makeDefault(next);
            }
            return shop(null, "删除成功");
        });

        // 确认订单：积分抵扣、运费、下单、选择支付方式、支付
        on("deduction", req -> {
            int points = POINTS.containsKey(req.get("userid")) ? POINTS.get(req.get("userid")) : 0;
            return shop(new JSONObject(true).fluentPut("DeductionCount", points).fluentPut("DeductionMony", points / 100.0), "成功");
        });
        on("kdcost", req -> {
            JSONObject p = PRODUCTS.get(req.getInt("productid", -1));
            if (p == null || address(req.get("addressid")) == null) {
                return shopFail("请选择收货地址");
            }
            return shop(null, money(shipping(p, req.getInt("count", 1))));
        });
        on("getOrderId", req -> {
            String user = req.get("userid");
            boolean pickUp = req.getInt("CheckInfo", 0) == 1;
            JSONObject address = address(req.get("addressid"));
            if (Store.userById(user) == null) {
                return shopFail("登录已失效");
            }
            if (!pickUp && (address == null || !address.getString("UserId").equals(user))) {
                return shopFail("请选择收货地址");
            }
            JSONArray items = JSON.parseArray(req.get("order"));
            for (int i = 0; i < items.size(); i++) {
                JSONObject p = PRODUCTS.get(items.getJSONObject(i).getIntValue("ProductId"));
                JSONObject spec = p == null ? null : spec(p, items.getJSONObject(i).getIntValue("SpecificationsId"));
                int count = items.getJSONObject(i).getIntValue("count");
                if (spec == null) {
                    return shopFail("商品不存在");
                }
                if (count < 1 || count > spec.getIntValue("StockCount")) {
                    return shopFail(p.getString("ProductName") + "库存不足，仅剩" + spec.getIntValue("StockCount") + "件");
                }
            }
            JSONObject order = newOrder(user, items, pickUp ? null : address, "true".equals(req.get("IsDeduction")), pickUp ? 1 : 0);
            order.put("Remark", req.get("remark"));
            JSONObject data = new JSONObject(true);
            data.put("CreateTime", order.getString("CreateTime"));
            data.put("OrderNo", order.getString("OrderId"));
            data.put("PayMoney", money(order.getDoubleValue("PayMoney")));
            data.put("PayNo", "");
            data.put("Sign", "");
            return shop(data, "下单成功");
        });
        on("selectsType", req -> {
            JSONObject order = ORDERS.get(req.get("OrderNo"));
            if (order == null) {
                return shopFail("订单不存在");
            }
            if (order.getIntValue("OrderStatus") != 1) {
                return shopFail("订单已不是待付款状态");
            }
            order.put("PayType", req.getInt("PayType", 1));
            return shop(new JSONObject(true).fluentPut("OrderNo", order.getString("OrderId")).fluentPut("PayMoney", order.getDoubleValue("PayMoney")), "成功");
        });
        on("payOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderNo"));
            if (order == null || !order.getString("UserId").equals(req.get("userid"))) {
                return fail(1, "订单不存在");
            }
            if (order.getIntValue("OrderStatus") != 1) {
                return fail(1, "订单已不是待付款状态");
            }
            StubServer.log("pay request for order " + order.getString("OrderId") + " (pay type " + order.getIntValue("PayType")
                    + "): handed to the payment stand-in, the order stays unpaid");
            // The WeChat Pay fields are fixed placeholders with no real signature, unlike a prepay
            // reply that the payment service signs. No handler in this file moves an order from
            // status 1 to 2 or 3, so a paid state is never reached this way.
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
            String info = "out_trade_no=" + order.getString("OrderId") + "&total_amount=" + money(order.getDoubleValue("PayMoney"));
            return ok(URLEncoder.encode(new JSONObject().fluentPut("data", info).toJSONString(), "UTF-8"));
        });

        // 我的订单：列表、详情、取消、确认收货、评价
        on("allOrder", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : ORDERS.values()) {
                if (order.getString("UserId").equals(req.get("userid"))
                        && (req.getInt("status", 0) == 0 || order.getIntValue("OrderStatus") == req.getInt("status", 0))) {
                    found.add(listedOrder(order));
                }
            }
            Collections.sort(found, (a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
            JSONObject reply = shop(page(found, req.getInt("pageindex", 0)), "成功");
            return reply.fluentPut("TotalCount", found.size());
        });
        on("orderDetail", req -> {
            JSONObject order = ORDERS.get(req.get("orderid"));
            if (order == null) {
                return shopFail("订单不存在");
            }
            JSONObject detail = pick(order, "OrderId", "CreateTime", "OrderStatus", "PayMoney", "KdMoney", "Integration", "Distribution", "Remark", "Products");
            detail.put("UserAddress", order.get("Address"));
            return shop(detail, "成功");
        });
        on("deleteOrderId", req -> {
            JSONObject order = ORDERS.get(req.get("orderId"));
            if (order == null) {
                return shopFail("订单不存在");
            }
            if (order.getIntValue("OrderStatus") != 1) {
                return shopFail("只能取消待付款的订单");
            }
            ORDERS.remove(order.getString("OrderId"));
            for (Object item : order.getJSONArray("Products")) {
                JSONObject line = (JSONObject) item;
                JSONObject spec = spec(PRODUCTS.get(line.getIntValue("ProductId")), line.getIntValue("SpecificationsId"));
                spec.put("StockCount", spec.getIntValue("StockCount") + line.getIntValue("BuyCount"));
            }
            return shop(null, "订单已取消");
        });
        on("updateOrder", req -> {
            JSONObject order = ORDERS.get(req.get("orderno"));
            if (order == null) {
                return shopFail("订单不存在");
            }
            if (req.getInt("status", 0) != 4 || order.getIntValue("OrderStatus") != 3) {
                return shopFail("订单当前状态不能这样修改");
            }
            order.put("OrderStatus", 4);
            String user = order.getString("UserId");
            POINTS.put(user, (POINTS.containsKey(user) ? POINTS.get(user) : 0) + order.getIntValue("Integration"));
            return shop(null, "确认收货成功");
        });
        on("judgeprod", req -> {
            JSONObject order = ORDERS.get(req.get("OrderNo"));
            JSONObject line = null;
            for (int i = 0; order != null && i < order.getJSONArray("Products").size(); i++) {
                if (order.getJSONArray("Products").getJSONObject(i).getIntValue("ProductId") == req.getInt("ProductId", -1)) {
                    line = order.getJSONArray("Products").getJSONObject(i);
                }
            }
            if (line == null || !order.getString("UserId").equals(req.get("CommentUserId"))) {
                return shopFail("订单中没有该商品");
            }
            if (order.getIntValue("OrderStatus") != 4 || line.getIntValue("IsComment") == 1) {
                return shopFail("该商品不能评价");
            }
            line.put("IsComment", 1);
            String phone = Store.userById(order.getString("UserId")).getString("phone");
            JSONObject comment = new JSONObject(true);
            comment.put("Id", ++nextRow);
            comment.put("ProductId", line.getIntValue("ProductId"));
            comment.put("CommentUserId", order.getIntValue("UserId"));
            comment.put("CommentUserName", phone.substring(0, 3) + "****" + phone.substring(7));
            comment.put("OrderNo", order.getString("OrderId"));
            comment.put("Comment", req.get("Comment"));
            comment.put("StarLevel", (int) Float.parseFloat(req.get("StarLevel")));
            comment.put("Status", 1);
            comment.put("CreateTime", Endpoints.now());
            COMMENTS.add(comment);
            return shop(null, "评价成功");
        });
    }

    /** The shop layer's envelope. */
    static JSONObject shop(Object data, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("StatusCode", 200);
        reply.put("Success", true);
        reply.put("Message", message);
        reply.put("TokenCode", "");
        reply.put("Data", data);
        return reply;
    }

    static JSONObject shopFail(String message) {
        return shop(null, message).fluentPut("StatusCode", 1).fluentPut("Success", false);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static JSONArray page(List<JSONObject> rows, int index) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, index) * PAGE; i < rows.size() && i < (Math.max(0, index) + 1) * PAGE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String firstImage(JSONObject product) {
        return product.getString("ProductImage").split(",")[0];
    }

    /** The products of the category that categoryid names; order 1 puts the best-selling first, else catalogue order. */
    private static List<JSONObject> inCategory(StubServer.Req req) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : PRODUCTS.values()) {
            if (p.getIntValue("CategoryId") == req.getInt("categoryid", -1)) {
                found.add(listed(p));
            }
        }
        if (req.getInt("order", 0) == 1) {
            Collections.sort(found, (a, b) -> b.getIntValue("SaleCount") - a.getIntValue("SaleCount"));
        }
        return found;
    }

    /** A product as the lists show it (price as text). */
    private static JSONObject listed(JSONObject p) {
        return pick(p, "ProductId", "ProductName", "SaleCount").fluentPut("ProductImage", firstImage(p))
                .fluentPut("ProductPrice", money(p.getDoubleValue("ProductPrice")));
    }

    private static JSONArray specs(JSONObject p) {
        JSONArray specs = new JSONArray();
        for (Object spec : p.getJSONArray("Specs")) {
            specs.add(((JSONObject) spec).fluentPut("ProductId", p.getIntValue("ProductId")));
        }
        return specs;
    }

    private static JSONObject spec(JSONObject p, int id) {
        for (Object spec : p.getJSONArray("Specs")) {
            if (((JSONObject) spec).getIntValue("Id") == id) {
                return (JSONObject) spec;
            }
        }
        return null;
    }

    private static int stock(JSONObject p) {
        int stock = 0;
        for (Object spec : p.getJSONArray("Specs")) {
            stock += ((JSONObject) spec).getIntValue("StockCount");
        }
        return stock;
    }

    /** Express fee: the product's fee for the first piece and 2 yuan for each further piece; pick-up costs nothing. */
    private static double shipping(JSONObject p, int count) {
        return p.getIntValue("IsExpress") == 1 ? p.getDoubleValue("KdMoney") + 2 * Math.max(0, count - 1) : 0;
    }

    private static List<JSONObject> comments(int productId) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = COMMENTS.size() - 1; i >= 0; i--) {
            if (COMMENTS.get(i).getIntValue("ProductId") == productId) {
                found.add(COMMENTS.get(i));
            }
        }
        return found;
    }

    private static JSONObject favourite(String user, int productId) {
        for (JSONObject row : FAVOURITES) {
            if (row.getString("UserId").equals(user) && row.getIntValue("ProductId") == productId) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> areas(String parentCode) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray areas = Store.seed.getJSONArray("areas");
        for (int i = 0; i < areas.size(); i++) {
            if (areas.getJSONObject(i).getString("parentCode").equals(parentCode)) {
                found.add(areas.getJSONObject(i));
            }
        }
        return found;
    }

    /** The area's name if the code names an area under that parent, else null. */
    private static String areaName(String code, String parentCode) {
        for (JSONObject area : areas(parentCode)) {
            if (area.getString("code").equals(code)) {
                return area.getString("name");
            }
        }
        return null;
    }

    private static JSONObject address(String id) {
        for (JSONObject a : ADDRESSES) {
            if (a.getString("AddressId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject firstAddress(String user) {
        for (JSONObject a : ADDRESSES) {
            if (a.getString("UserId").equals(user)) {
                return a;
            }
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

    /** Fills an address from the fields (area codes checked against the areas); the user's first address is the default. */
    private static String saveAddress(JSONObject a, String user, JSONObject fields) {
        String province = areaName(fields.getString("ProvinceId"), "0");
        String city = province == null ? null : areaName(fields.getString("CityId"), fields.getString("ProvinceId"));
        String area = city == null ? null : areaName(fields.getString("AreaId"), fields.getString("CityId"));
        if (area == null) {
            return "请选择所在地区";
        }
        if (fields.getString("ReceiverName").isEmpty() || fields.getString("AddressDetail").isEmpty()) {
            return "请填写收货人和详细地址";
        }
        a.putAll(fields);
        a.put("ProvinceName", province);
        a.put("CityName", city);
        a.put("AreaName", area);
        if (!a.containsKey("AddressId")) {
            a.put("AddressId", ++nextRow);
            a.put("UserId", user);
            ADDRESSES.add(a);
        }
        if (a.getIntValue("IsDefault") == 1 || firstAddress(user) == a) {
            makeDefault(a);
        }
        return null;
    }

    private static JSONObject shown(JSONObject a) {
        return pick(a, "AddressId", "ReceiverName", "MobileNo", "ProvinceName", "CityName", "AreaName", "AddressDetail", "IsDefault");
    }

    /**
     * Creates an unpaid order and takes its pieces from stock: each line at the spec's price times the member
     * discount, less the points deduction (at most a tenth of the goods), plus express fees unless picked up.
     */
    private static JSONObject newOrder(String user, JSONArray items, JSONObject address, boolean deduct, int pickUp) {
        JSONArray products = new JSONArray();
        double goods = 0;
        double fees = 0;
        int integration = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject p = PRODUCTS.get(items.getJSONObject(i).getIntValue("ProductId"));
            JSONObject spec = spec(p, items.getJSONObject(i).getIntValue("SpecificationsId"));
            int count = items.getJSONObject(i).getIntValue("count");
            spec.put("StockCount", spec.getIntValue("StockCount") - count);
            double unit = spec.getDoubleValue("Price") * p.getDoubleValue("UserDeduction");
            goods += unit * count;
            fees += pickUp == 1 ? 0 : shipping(p, count);
            integration += p.getIntValue("Integration") * count;
            JSONObject line = new JSONObject(true);
            line.put("BuyCount", count);
            line.put("BuyPrice", spec.getDoubleValue("Price"));
            line.put("CompanyId", p.getIntValue("CompanyId"));
            line.put("DiscountPrice", Double.valueOf(money(unit)));
            line.put("IsComment", 0);
            line.put("ProDescription", p.getString("ProductDescription"));
            line.put("ProductId", p.getIntValue("ProductId"));
            line.put("ProductStatus", 1);
            line.put("ProductImage", p.getString("ProductImage"));
            line.put("ProductName", p.getString("ProductName"));
            line.put("SpecificationsId", spec.getIntValue("Id"));
            line.put("SpecificationsImage", spec.getString("SpecificationsImage"));
            line.put("SpecificationsName", spec.getString("SpecificationsName"));
            products.add(line);
        }
        int points = POINTS.containsKey(user) ? POINTS.get(user) : 0;
        double deduction = deduct ? Math.min(goods * 0.1, points / 100.0) : 0;
        JSONObject order = new JSONObject(true);
        order.put("OrderId", String.format("M%tY%<tm%<td%05d", new java.util.Date(), nextOrder++));
        order.put("UserId", user);
        order.put("CreateTime", Endpoints.now());
        order.put("OrderStatus", 1);
        order.put("OrderPrice", Double.valueOf(money(goods + fees)));
        order.put("DeductionMoney", Double.valueOf(money(deduction)));
        order.put("KdMoney", Double.valueOf(money(fees)));
        order.put("PayMoney", Double.valueOf(money(goods - deduction + fees)));
        order.put("Integration", integration);
        order.put("Distribution", pickUp == 1 ? 0 : 1);
        order.put("Remark", "");
        order.put("Products", products);
        order.put("Address", address == null ? null : shown(address));
        ORDERS.put(order.getString("OrderId"), order);
        return order;
    }

    /** An order as the order lists parse it (Gson, exact keys; the address as one line of text). */
    private static JSONObject listedOrder(JSONObject order) {
        JSONObject row = pick(order, "CreateTime", "DeductionMoney", "Distribution", "OrderId", "OrderPrice", "OrderStatus", "PayMoney",
                "Products", "Remark");
        row.put("UserId", order.getIntValue("UserId"));
        row.put("BusinessRemark", "");
        JSONObject a = order.getJSONObject("Address");
        row.put("UserAddress", a == null ? "门店自提" : a.getString("ProvinceName") + a.getString("CityName") + a.getString("AreaName") + a.getString("AddressDetail"));
        return row;
    }
}
