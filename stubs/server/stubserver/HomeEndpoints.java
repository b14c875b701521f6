package stubserver;

import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the home tab, app update, sign-in and points, in-app web pages. State kept on each user: "integral"
 * (points, as WalletEndpoints, whose api/Signed/GetUserInteral reports them), "signins" (days signed, yyyy-MM-dd),
 * "exchanges" (prizes taken). Seeded from data.json "homeUsers", "homeNews", "homeScenery", "prizes", "webPages".
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register() {
        JSONArray users = Store.seed.getJSONArray("homeUsers");
        for (int i = 0; i < users.size(); i++) {
            JSONObject seeded = users.getJSONObject(i);
            Store.addUser(seeded.getString("phone"), seeded.getString("password"), "").put("integral", seeded.getIntValue("integral"));
        }

        // 首页：新闻（pageindex 从 0 起；为空时整表）、景点、签到/认证提示（商城接口的信封）
        on("api/home/GetQLNewsList", req -> {
            List<Object> news = new ArrayList<>(Store.seed.getJSONArray("homeNews"));
            news.sort((a, b) -> ((JSONObject) b).getString("CreateTime").compareTo(((JSONObject) a).getString("CreateTime")));
            JSONArray page = new JSONArray();
            int size = req.getInt("pagesize", news.size());
            for (int i = req.getInt("pageindex", 0) * size; i >= 0 && i < news.size() && page.size() < size; i++) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) news.get(i));
                item.putIfAbsent("TitleImg", "");
                item.putIfAbsent("Remark", item.getString("Content").replaceAll("<[^>]*>", ""));
                item.put("NewsUrl", address("newsDetail/id=" + item.get("Id")));
                page.add(item);
            }
            return shop(page, news.size());
        });
        on("api/home/GetQLSceneryList", req -> {
            JSONArray list = new JSONArray();
            for (Object each : Store.seed.getJSONArray("homeScenery")) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) each);
                item.put("JumpUrl", address("sceneryDetail/id=" + item.get("Id")));
                list.add(item);
            }
            return shop(list, list.size());
        });
        on("api/home/GetAuthenticationOrSigned", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            if (user == null) {
                return shopFail("用户不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("ImgUrl", "");
            if (signedOn(user, today())) {
                data.put("Msg", "今日已签到，已连续签到" + streak(user) + "天，共" + points(user) + "积分");
                data.put("JumpUrl", address("webmall/Signed/index?userid=" + user.get("id")));
            } else {
                data.put("Msg", "今日未签到，签到领" + Store.seed.getIntValue("signinPoints") + "积分");
                data.put("JumpUrl", address("qdsigned/userid=" + user.get("id")));
            }
            JSONObject auth = user.getJSONObject("authMap");
            data.put("IsAuthentication", auth == null ? 0 : auth.getIntValue("realauth"));
            return shop(data, 0);
        });
        // 签到、积分、奖品页（H5）
        on("qdsigned", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return page("每日签到", "<p>请先登录</p>");
            }
            String result = "";
            if ("1".equals(req.get("sign"))) {
                if (signedOn(user, today())) {
                    result = "<p>今天已经签到过了，明天再来吧</p>";
                } else {
                    synchronized (Store.class) {
                        signins(user).add(today());
                        user.put("integral", points(user) + Store.seed.getIntValue("signinPoints"));
                    }
                    result = "<p>签到成功，获得" + Store.seed.getIntValue("signinPoints") + "积分</p>";
                }
            }
            String body = result + "<p>当前积分：" + points(user) + "</p><p>已连续签到" + streak(user) + "天</p>"
                    + (signedOn(user, today()) ? "<p>今日已签到</p>" : "<p><a href=\"" + address("qdsigned/userid=" + user.get("id") + "&amp;sign=1") + "\">立即签到</a></p>")
                    + "<p><a href=\"" + address("webmall/Signed/index?userid=" + user.get("id")) + "\">我的积分</a></p>"
                    + "<p><a href=\"" + address("prizeslist/?userid=" + user.get("id")) + "\">积分兑奖</a></p>";
            return page("每日签到", body);
        });
        on("webmall/Signed/index", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return page("我的积分", "<p>请先登录</p>");
            }
            StringBuilder body = new StringBuilder("<p>积分总数：" + points(user) + "</p><p>签到记录：</p><ul>");
            for (Object day : signins(user)) {
                body.append("<li>").append(day).append(" 签到 +").append(Store.seed.getIntValue("signinPoints")).append("</li>");
            }
            for (Object prize : exchanges(user)) {
                body.append("<li>").append(prize).append("</li>");
            }
            body.append("</ul>");
            if (signins(user).isEmpty() && exchanges(user).isEmpty()) {
                body.append("<p>暂无积分记录</p>");
            }
            return page("我的积分", body + "<p><a href=\"" + address("qdsigned/userid=" + user.get("id")) + "\">去签到</a></p>");
        });
        on("prizeslist", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return page("积分奖品", "<p>请先登录</p>");
            }
            String result = "";
            JSONObject prize = find(Store.seed.getJSONArray("prizes"), "id", req.get("prize"));
            if (prize != null) {
                synchronized (Store.class) {
                    if (points(user) < prize.getIntValue("points")) {
                        result = "<p>积分不足，无法兑换" + prize.getString("name") + "</p>";
                    } else {
                        user.put("integral", points(user) - prize.getIntValue("points"));
                        exchanges(user).add(Endpoints.now() + " 兑换" + prize.getString("name") + " -" + prize.getIntValue("points"));
                        result = "<p>兑换成功：" + prize.getString("name") + "，客服将与您联系发放</p>";
                    }
                }
            }
            StringBuilder body = new StringBuilder(result + "<p>我的积分：" + points(user) + "</p>");
            for (Object each : Store.seed.getJSONArray("prizes")) {
                JSONObject item = (JSONObject) each;
                body.append("<p><a href=\"").append(address("prizeslist/?userid=" + user.get("id") + "&amp;prize=" + item.get("id"))).append("\">兑换 ")
                        .append(item.getString("name")).append("（").append(item.get("points")).append("积分）</a></p>");
            }
            return page("积分奖品", body.toString());
        });
        on("guocenter", req -> {
            JSONObject user = Store.userById(req.get("userid"));
            if (user == null) {
                return page("积分中心", "<p>请先登录</p>");
            }
            String id = user.getString("id");
            return page("积分中心", "<p>可用积分：" + points(user) + "</p><p>累计签到" + signins(user).size() + "天，兑换奖品"
                    + exchanges(user).size() + "次</p>"
                    + "<p><a href=\"" + address("qdsigned/userid=" + id) + "\">每日签到</a></p>"
                    + "<p><a href=\"" + address("webmall/Signed/index?userid=" + id) + "\">我的积分</a></p>"
                    + "<p><a href=\"" + address("prizeslist/?userid=" + id) + "\">积分兑奖</a></p>");
        });

        // 首页新闻和景点的详情页
        on("newsDetail", req -> {
            JSONObject news = find(Store.seed.getJSONArray("homeNews"), "Id", req.get("id"));
            return news == null ? page("新闻", "<p>该新闻不存在或已下线</p>")
                    : page(news.getString("Title"), "<p>" + news.getString("Author") + "  " + news.getString("CreateTime") + "</p>" + news.getString("Content"));
        });
        on("sceneryDetail", req -> {
            JSONObject item = find(Store.seed.getJSONArray("homeScenery"), "Id", req.get("id"));
            return item == null ? page("景点", "<p>该景点不存在</p>")
                    : page(item.getString("SceneryName"), "<p>评分 " + item.get("Score") + "  " + item.get("PlayNum") + "人去过</p><p>门票 ￥"
                    + item.get("Price") + "</p><p>地址：" + item.get("ProvinceName") + item.get("CityName") + item.get("AreaName")
                    + item.get("AddressDetail") + "</p><p>" + item.get("Remark") + "</p>");
        });

        // 其余 WebUrl 页面：种子里的标题和正文，加上与请求用户有关的内容
        for (Map.Entry<String, Object> entry : Store.seed.getJSONObject("webPages").entrySet()) {
            final JSONObject content = (JSONObject) entry.getValue();
            on(entry.getKey(), req -> {
                JSONObject user = Store.userById(req.get("userId"));
                String extra = user != null && req.name.startsWith("staticHTML/wallet") ? String.format("<p>当前余额：%.2f元</p>", user.getLongValue("balance") / 100.0) : "";
                return page(content.getString("title"), content.getString("text") + extra);
            });
        }
        on("staticHTML/ACTIVITY_1001_001.htm", req -> page("推广金活动规则", "<p>成为推广员后，好友通过您的推广码注册并收款，您可获得推广金奖励。</p>"
                + "<p><a href=\"javascript:largePay.promoterBuy()\">立即成为推广员</a></p>"));
        on("wapPay", req -> page("银联在线支付", "<p>订单金额：" + req.getInt("tradeAmt", 0) / 100.0 + "元</p><p>付款卡号：" + req.get("cardNo")
                + "</p><p>支付未完成</p><p><a href=\"javascript:largePay.wapPayResult('')\">返回商户</a></p>"));
    }

    /** The shop layer's envelope. */
    static JSONObject shop(Object data, int total) {
        JSONObject reply = new JSONObject(true);
        reply.put("TotalCount", total);
        reply.put("StatusCode", 200);
        reply.put("Success", true);
        reply.put("Message", "执行成功！");
        reply.put("TokenCode", "");
        reply.put("Data", data);
        return reply;
    }

    private static JSONObject shopFail(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("StatusCode", 1);
        reply.put("Success", false);
        reply.put("Message", message);
        return reply;
    }

    /** A plain H5 page. */
    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** An address on this server, as the app's H5 links are. */
    private static String address(String path) {
        return System.getProperty("app.server") + "/" + path;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object each : list) {
            if (((JSONObject) each).getString(key).equals(value)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int points(JSONObject user) {
        return user.getIntValue("integral");
    }

    private static synchronized JSONArray signins(JSONObject user) {
        if (user.getJSONArray("signins") == null) {
            user.put("signins", new JSONArray());
        }
        return user.getJSONArray("signins");
    }

    private static synchronized JSONArray exchanges(JSONObject user) {
        if (user.getJSONArray("exchanges") == null) {
            user.put("exchanges", new JSONArray());
        }
        return user.getJSONArray("exchanges");
    }

    private static boolean signedOn(JSONObject user, String day) {
        return signins(user).contains(day);
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed yet). */
    private static int streak(JSONObject user) {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (!signedOn(user, format.format(day.getTime()))) {
            day.add(Calendar.DATE, -1);
        }
        int days = 0;
        while (signedOn(user, format.format(day.getTime()))) {
            days++;
            day.add(Calendar.DATE, -1);
        }
        return days;
    }
}
