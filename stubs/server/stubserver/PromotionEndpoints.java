/*
 * Serves the app's share, mall, membership, channel-rate and referral calls from the in-memory
 * users of Store and the "promotion" section of the seed data. register() must run before any
 * call; it adds the seeded users first and then registers each handler. Handlers find the caller
 * by token, else by userId, and fail with code -1 when neither matches. Each call rebuilds the
 * referral tree by matching users' reCode against phones one level at a time. Each call also
 * recomputes the channel list from "merchantChannels", so a channel's id is its position there.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The endpoints of share and promotion, membership, channels, levels, promotion fund and records. Seeded from
 * data.json "promotion": its "users" (added with all their fields; "inviter" is the inviting user's phone, kept as
 * the user's "reCode", as registration keeps it), the share and mall entries, the membership packages, the payment
 * methods and the lower rates of each channel (with the invitations each next one needs).
 * State kept on each user: "rank" (level type, as WalletEndpoints), "profits" (reward records; "from" names the
 * referred user a record came from, "trade" the trade amount), "activityBalance" (promotion fund, fen),
 * "productOrders" (membership orders, which stay unpaid), "channelTiers" (tier reached per channel id) and
 * "usedInvites" (invitations spent on lowering rates). Amounts in fen.
 */
final class PromotionEndpoints {

    private PromotionEndpoints() {
    }

    static void register() {
        seedUsers();
        Endpoints.method("share.index.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            return ok(entries(user, "share"));
        });
        Endpoints.method("mall.index.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("banner", entries(user, "mallBanner"));
            data.put("list", entries(user, "mall"));
            return ok(data);
        });
        Endpoints.method("user.promoter.info", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            // Without a type the question is whether the user is a promoter (level 4) at least.
            int type = req.getInt("type", 4);
            JSONObject info = new JSONObject(true);
            info.put("type", type);
            info.put("status", rank(user) >= type ? 1 : unpaidOrder(user, type) != null ? 2 : 0);
            return ok(info);
        });
        Endpoints.method("product.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject data = new JSONObject(true);
            JSONArray products = new JSONArray();
            if (req.getInt("productType", -1) == 0) {
                JSONObject channel = channel("channelCode", req.get("channelCode"));
                if (channel == null) {
                    return fail(1, "通道不存在");
                }
                data.put("otherParams", JSON.toJSONString(upgrade(user, channel)));
            } else {
                int type = req.getInt("type", -1);
                for (Object each : promotion().getJSONArray("packages")) {
                    JSONObject pkg = (JSONObject) each;
                    if (type < 4 || pkg.getIntValue("type") == type) {
                        products.add(pkg);
                    }
                }
            }
            data.put("products", products);
            return ok(data);
        });
        Endpoints.method("product.create.order", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject pkg = null;
            for (Object each : promotion().getJSONArray("packages")) {
                if (((JSONObject) each).getString("productId").equals(req.get("productId"))) {
                    pkg = (JSONObject) each;
                }
            }
            if (pkg == null) {
                return fail(1, "商品不存在");
            }
            int payTradeWay = req.getInt("payTradeWay", 0);
            if (payTradeWay != 10 && payTradeWay != 20 && payTradeWay != 40) {
                return fail(1, "不支持的支付方式");
            }
            if (rank(user) >= pkg.getIntValue("type")) {
                return fail(1, "您已是" + rankName(rank(user)) + "，无需购买");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderId", String.valueOf(Store.nextId()));
            order.put("orderNo", "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getString("orderId"));
            order.put("totalAmt", pkg.getLongValue("presentPrice"));
            order.put("goodsName", pkg.get("productName"));
            order.put("goodsDesc", pkg.get("simpleDesc"));
            order.put("data", "");
            order.put("productId", pkg.get("productId"));
            order.put("type", pkg.get("type"));
            order.put("payTradeWay", payTradeWay);
            order.put("status", 0);
            order.put("createTime", Endpoints.now());
            WalletEndpoints.list(user, "productOrders").add(order);
            StubServer.log("membership order " + order.get("orderNo") + " for " + user.get("phone") + ": " + pkg.get("productName")
                    + ", " + WalletEndpoints.yuan(pkg.getLongValue("presentPrice")) + " yuan, unpaid");
            return ok(order);
        });
        // The reply has WeChat-style fields, but the sign is only a hex hash of the order number
        // and nonce, and the order's status stays 0. Nothing in this stub marks a membership order
        // paid or raises a user's rank through a purchase.
        Endpoints.method("trade.app.pay", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject order = null;
            for (Object each : WalletEndpoints.list(user, "productOrders")) {
                if (((JSONObject) each).getString("orderNo").equals(req.get("orderNo"))) {
                    order = (JSONObject) each;
                }
            }
            if (order == null) {
                return fail(1, "订单不存在");
            }
            if (order.getIntValue("status") != 0) {
                return fail(1, "订单已支付");
            }
            if (!String.valueOf(order.getLongValue("totalAmt")).equals(req.get("totalAmt"))) {
                return fail(1, "订单金额不符");
            }
            order.put("payRequested", Endpoints.now());
            StubServer.log("pay request for order " + order.get("orderNo") + " (payTradeWay " + order.get("payTradeWay") + "); the stand-in never pays");
            if (order.getIntValue("payTradeWay") == 10) {
                JSONObject pay = new JSONObject(true);
                pay.put("partnerId", "P" + user.get("id"));
                pay.put("prepayId", "wx" + order.get("orderNo"));
                pay.put("packageValue", "Sign=WXPay");
                pay.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", Integer.toHexString((order.getString("orderNo") + pay.getString("nonceStr")).hashCode()));
                return ok(pay);
            }
            if (order.getIntValue("payTradeWay") != 20) {
                return fail(1, "请选择支付宝或微信支付");
            }
            JSONObject pay = new JSONObject(true);
            pay.put("type", "pay_alipay_app");
            pay.put("data", "out_trade_no=" + order.get("orderNo") + "&total_amount=" + WalletEndpoints.yuan(order.getLongValue("totalAmt"))
                    + "&subject=" + order.get("goodsName"));
            // The Alipay order string carries only the trade number, amount and subject, with no
            // app id or signature, unlike the signed order string the Alipay app SDK takes.
            return ok(URLEncoder.encode(pay.toJSONString(), "UTF-8"));
        });
        Endpoints.method("channel.query", req -> ok(promotion().getJSONArray("paymentMethods")));
        Endpoints.method("product.rate.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONArray channels = new JSONArray();
            for (JSONObject channel : channels(req.getInt("payTradeWay", 0))) {
                if (tier(user, channel) < channel.getJSONArray("rates").size() - 1) {
                    channels.add(channelInfo(user, channel));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("channels", channels);
            data.put("invited", referrals(user, 1).size());
            return ok(data);
        });
        Endpoints.method("channel.have.search", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONArray channels = new JSONArray();
            for (JSONObject channel : channels(req.getInt("payTradeWay", 0))) {
                channels.add(channelInfo(user, channel));
            }
            return ok(channels);
        });
        Endpoints.method("channel.reduce.rate", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject channel = channel("channelId", req.get("channelId"));
            if (channel == null) {
                return fail(1, "通道不存在");
            }
            JSONObject upgrade = upgrade(user, channel);
            if (upgrade.getIntValue("enabled") == 3) {
                return fail(1, "该支付方式费率已是最低");
            }
            if (upgrade.getIntValue("enabled") != 1) {
                return fail(1, "邀请人数不足，无法降低费率");
            }
            synchronized (user) {
                tiers(user).put(channel.getString("channelId"), tier(user, channel) + 1);
                user.put("usedInvites", user.getIntValue("usedInvites") + Integer.parseInt(upgrade.getString("needCount")));
            }
            StubServer.log("rate of " + channel.get("channelName") + " lowered to " + upgrade.get("nextRate") + "% for " + user.get("phone"));
            return ok(channelInfo(user, channel));
        });
        on("app/share/spreadProfits.htm", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject each : referrals(user, req.getInt("level", 1))) {
                if (name(each).contains(req.get("keyword")) || each.getString("phone").contains(req.get("keyword"))) {
                    found.add(each);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject each : page(found, req.getInt("pageNo", 1), req.getInt("pageSize", 10))) {
                JSONObject row = new JSONObject(true);
                row.put("userName", name(each));
                row.put("phone", each.get("phone"));
                row.put("rankName", rankName(rank(each)));
                row.put("profitAmount", WalletEndpoints.yuan(profitFrom(user, each, "amount")));
                row.put("createTime", each.get("createTime"));
                row.put("authRealName", realauth(each) == 1 ? 1 : 0);
                list.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("total", found.size());
            data.put("list", list);
            return ok(data);
        });
        Endpoints.method("activity.account.amt", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject data = new JSONObject(true);
            int pass = 0;
            int authing = 0;
            List<JSONObject> invited = referrals(user, 1);
            for (JSONObject each : invited) {
                pass += realauth(each) == 1 ? 1 : 0;
                authing += realauth(each) == 0 ? 1 : 0;
            }
            data.put("spreadCount", invited.size());
            data.put("passAuthCnt", pass);
            data.put("authingCnt", authing);
            data.put("unAuthCnt", invited.size() - pass - authing);
            long withdrawn = 0;
            for (Object each : WalletEndpoints.list(user, "withdrawals")) {
                withdrawn += ((JSONObject) each).getIntValue("balanceType") == 1 ? ((JSONObject) each).getLongValue("amount") : 0;
            }
            JSONObject amount = new JSONObject(true);
            amount.put("totalAmt", user.getLongValue("activityBalance") + withdrawn);
            amount.put("allowExtractAmt", user.getLongValue("activityBalance"));
            amount.put("allowDeAmt", user.getLongValue("activityBalance"));
            amount.put("alreadyExAmt", withdrawn);
            amount.put("alreadyDeAmt", 0);
            amount.put("extractAmt", withdrawn);
            amount.put("status", 0);
            amount.put("totalExQuota", user.getLongValue("activityBalance"));
            data.put("accountAmt", amount);
            return ok(data);
        });
        Endpoints.method("share.refferee.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            int level = req.get("level").replaceAll("\\D", "").isEmpty() ? 0 : Integer.parseInt(req.get("level").replaceAll("\\D", ""));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                for (JSONObject each : referrals(user, i)) {
                    if ((level == 0 || level == i) && name(each).contains(req.get("userName"))) {
                        found.add(each);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject each : page(found, req.getInt("pageNo", 1), req.getInt("pageSize", 15))) {
                JSONObject row = new JSONObject(true);
                row.put("userName", name(each));
                row.put("rankName", rankName(rank(each)));
                row.put("totalAmt", profitFrom(user, each, "trade"));
                row.put("profitAmount", profitFrom(user, each, "amount"));
                list.add(row);
            }
            return ok(list);
        });
        for (String page : new String[]{"register", "fund", "creditCard", "promoter"}) {
            on("sharePage/" + page, req -> page(page, req));
        }
        on("qrcode", req -> qrcode(req.get("text")));
    }

    /** The user's promotion poster (UserInfo.regCode, loaded as an image) and the link the poster shares. */
    static void userInfo(JSONObject user, JSONObject info) {
        info.put("regCode", base() + "/qrcode/text=" + user.get("phone"));
        info.put("shareUrl", base() + "/sharePage/register/reCode=" + user.get("phone"));
    }

    /** Adds the users of "promotion.users" with all their fields; their records get ids and times ("daysAgo"). */
    private static void seedUsers() {
        JSONArray users = promotion().getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"),
                    seed.containsKey("inviter") ? seed.getString("inviter") : "");
            for (String key : seed.keySet()) {
                if (!key.equals("password") && !key.equals("inviter")) {
                    user.put(key, seed.get(key));
                }
            }
            for (Object each : WalletEndpoints.list(user, "profits")) {
                JSONObject record = (JSONObject) each;
                record.put("id", Store.nextId());
                record.put("createTime", day(-record.getIntValue("daysAgo")) + " " + record.getString("time"));
                record.remove("daysAgo");
                record.remove("time");
            }
        }
    }

    private static JSONObject promotion() {
        return Store.seed.getJSONObject("promotion");
    }

    /** The user the request names: by its token, else by userId. */
    private static JSONObject user(StubServer.Req req) {
        JSONObject user = Store.user(req);
        return user != null ? user : Store.userById(req.get("userId"));
    }

    private static int rank(JSONObject user) {
        return Math.max(1, user.getIntValue("rank"));
    }

    private static String rankName(int type) {
        for (Object each : Store.seed.getJSONArray("ranks")) {
            if (((JSONObject) each).getIntValue("type") == type) {
                return ((JSONObject) each).getString("rankName");
            }
        }
        return "";
    }

    /** The real-name state (AuthStatus.realauth): -1 not submitted, 0 under review, 1 passed. */
    private static int realauth(JSONObject user) {
        JSONObject auth = user.getJSONObject("authMap");
        return auth == null || !auth.containsKey("realauth") ? -1 : auth.getIntValue("realauth");
    }

    /** The name shown for a user: the real name, else the user name, else the phone. */
    private static String name(JSONObject user) {
        for (String key : new String[]{"realName", "userName"}) {
            if (user.getString(key) != null && !user.getString(key).isEmpty()) {
                return user.getString(key);
            }
        }
        return user.getString("phone");
    }

    /** The users one level below the user (level 1: those who registered with the user's phone as invitation code). */
    private static List<JSONObject> referrals(JSONObject user, int level) {
        List<JSONObject> found = new ArrayList<>();
        List<String> above = new ArrayList<>();
        above.add(user.getString("phone"));
        for (int i = 1; i <= level; i++) {
            found = new ArrayList<>();
            for (JSONObject each : new ArrayList<>(Store.USERS.values())) {
                if (above.contains(each.getString("reCode"))) {
                    found.add(each);
                }
            }
            above = new ArrayList<>();
            for (JSONObject each : found) {
                above.add(each.getString("phone"));
            }
        }
        return found;
    }

    /** The sum of a field ("amount" or "trade") of the user's reward records that came from one referred user. */
    private static long profitFrom(JSONObject user, JSONObject from, String field) {
        long sum = 0;
        for (Object each : WalletEndpoints.list(user, "profits")) {
            if (from.getString("phone").equals(((JSONObject) each).getString("from"))) {
                sum += ((JSONObject) each).getLongValue(field);
            }
        }
        return sum;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static List<JSONObject> page(List<JSONObject> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** The user's unpaid membership order of a level type, or null. */
    private static JSONObject unpaidOrder(JSONObject user, int type) {
        for (Object each : WalletEndpoints.list(user, "productOrders")) {
            if (((JSONObject) each).getIntValue("type") == type && ((JSONObject) each).getIntValue("status") == 0) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /**
     * The share or mall entries (ImageTextInfo) for the user: web pages of this server with the user's id in the
     * path (pages get "?code=" appended), and share contents that carry the user's invitation code.
     */
    private static JSONArray entries(JSONObject user, String key) {
        JSONArray entries = new JSONArray();
        for (Object each : promotion().getJSONArray(key)) {
            JSONObject seed = (JSONObject) each;
            JSONObject entry = new JSONObject(true);
            entry.put("code", seed.get("code"));
            entry.put("title", seed.get("title"));
            entry.put("description", seed.get("description"));
            entry.put("picture", "");
            entry.put("target", seed.get("target"));
            if (seed.containsKey("page")) {
                entry.put("targetUrl", base() + "/sharePage/" + seed.getString("page") + "/userId=" + user.get("id"));
            }
            if (seed.getBooleanValue("share")) {
                JSONObject share = new JSONObject(true);
                share.put("title", seed.get("title"));
                share.put("content", name(user) + "邀请你注册，邀请码" + user.get("phone"));
                share.put("image", "");
                share.put("link", base() + "/sharePage/" + seed.getString("page") + "/reCode=" + user.get("phone"));
                entry.put("shareInfo", share);
            }
            entries.add(entry);
        }
        return entries;
    }

    private static String base() {
        return System.getProperty("app.server");
    }

    /** The share pages: what each says depends on the inviting user or on the user that opens it. */
    private static String page(String page, StubServer.Req req) {
        JSONObject user = req.get("reCode").isEmpty() ? Store.userById(req.get("userId")) : Store.USERS.get(req.get("reCode"));
        if (user == null) {
            return "<html><head><title>推广</title></head><body><p>用户不存在</p></body></html>";
        }
        String title;
        String body;
        switch (page) {
            case "register":
                title = "推荐注册";
                body = "<p>" + name(user) + "邀请你注册，邀请码：" + user.get("phone") + "</p><p>已邀请 "
                        + referrals(user, 1).size() + " 人</p>";
                break;
            case "fund":
                title = "推荐奖励";
                body = "<p>" + ("0".equals(req.get("code")) ? "您还未开通推广，开通后" : "")
                        + "每推荐一位好友完成实名认证，奖励推广金 " + WalletEndpoints.yuan(promotion().getLongValue("fundReward"))
                        + " 元</p><p>当前推广金：" + WalletEndpoints.yuan(user.getLongValue("activityBalance")) + " 元</p>";
                break;
            case "creditCard":
                title = "分享信用卡";
                body = "<p>通过" + name(user) + "的邀请码 " + user.get("phone") + " 申请信用卡</p>";
                break;
            default:
                title = "升级推广员";
                body = "<p>您当前的等级：" + rankName(rank(user)) + "</p>";
                break;
        }
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A PNG standing in for a QR code: finder squares in three corners and cells drawn from the text. */
    private static byte[] qrcode(String text) throws Exception {
        // The grid has 21 by 21 cells of 8 pixels with three finder squares, but every other cell
        // comes from bits of text.hashCode() mixed with a fixed pattern. Unlike a real QR code, it
        // encodes nothing a scanner can read back, and texts with equal hashes give the same
        // picture.
        int cells = 21;
        int size = 8;
        BufferedImage image = new BufferedImage(cells * size, cells * size, BufferedImage.TYPE_INT_RGB);
        int hash = text.hashCode();
        for (int x = 0; x < cells; x++) {
            for (int y = 0; y < cells; y++) {
                boolean dark;
                int fx = x < 7 ? x : x >= cells - 7 ? x - (cells - 7) : -1;
                int fy = y < 7 ? y : y >= cells - 7 ? y - (cells - 7) : -1;
                if (fx >= 0 && fy >= 0 && !(x >= cells - 7 && y >= cells - 7)) {
                    dark = fx == 0 || fx == 6 || fy == 0 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
                } else {
                    dark = ((hash >>> ((x * 7 + y * 3) % 31)) & 1) == 1 ^ ((x + y) % 3 == 0);
                }
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        image.setRGB(x * size + i, y * size + j, dark ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The channels money is collected through (data.json "merchantChannels", see MerchantEndpoints) as ChannelBuyInfo,
     * numbered in that order, each with its rates: its own rate, then the lower ones of "promotion.rateTiers".
     */
    private static List<JSONObject> channels(int payTradeWay) {
        List<JSONObject> channels = new ArrayList<>();
        JSONArray all = Store.seed.getJSONArray("merchantChannels");
        for (int i = 0; i < all.size(); i++) {
            JSONObject seed = all.getJSONObject(i);
            if (payTradeWay != 0 && seed.getIntValue("payTradeWay") != payTradeWay) {
                continue;
            }
            JSONObject tiers = promotion().getJSONObject("rateTiers").getJSONObject(seed.getString("tradeRuleNo"));
            JSONObject channel = new JSONObject(true);
            channel.put("channelId", i + 1);
            channel.put("channelCode", seed.get("tradeRuleNo"));
            channel.put("channelName", seed.get("channelName"));
            channel.put("payTradeWay", seed.get("payTradeWay"));
            channel.put("arrivalDate", seed.get("arrivalType"));
            channel.put("costPrice", seed.get("costPrice"));
            channel.put("costType", 1);
            channel.put("tradeMinAmt", seed.get("tradeMinAmt"));
            channel.put("tradeMaxAmt", seed.get("tradeMaxAmt"));
            channel.put("tradeStartTime", seed.get("startTime"));
            channel.put("tradeEndTime", seed.get("endTime"));
            channel.put("scenes", seed.get("scenes"));
            JSONArray rates = new JSONArray();
            rates.add(seed.getBigDecimal("rate"));
            rates.addAll(tiers == null ? new JSONArray() : tiers.getJSONArray("lowerRates"));
            channel.put("rates", rates);
            channel.put("needCounts", tiers == null ? new JSONArray() : tiers.getJSONArray("needCounts"));
            channels.add(channel);
        }
        return channels;
    }

    private static JSONObject channel(String key, String value) {
        for (JSONObject each : channels(0)) {
            if (each.getString(key).equals(value)) {
                return each;
            }
        }
        return null;
    }

    private static JSONObject tiers(JSONObject user) {
        if (user.getJSONObject("channelTiers") == null) {
            user.put("channelTiers", new JSONObject(true));
        }
        return user.getJSONObject("channelTiers");
    }

    private static int tier(JSONObject user, JSONObject channel) {
        return tiers(user).getIntValue(channel.getString("channelId"));
    }

    /** A channel as the user has it (ChannelBuyInfo): the rate of the tier the user reached. */
    private static JSONObject channelInfo(JSONObject user, JSONObject channel) {
        JSONObject info = new JSONObject(true);
        info.putAll(channel);
        info.remove("rates");
        info.remove("needCounts");
        info.put("channelIco", "");
        info.put("currentRate", channel.getJSONArray("rates").getDoubleValue(tier(user, channel)));
        return info;
    }

    /**
     * Whether the user can lower a channel's rate (ChannelUpgradeInfo): enabled 1 when the invitations not yet spent
     * reach what the next tier needs, 2 when they don't, 3 at the lowest rate.
     */
    private static JSONObject upgrade(JSONObject user, JSONObject channel) {
        int tier = tier(user, channel);
        JSONArray rates = channel.getJSONArray("rates");
        int canUse = Math.max(0, referrals(user, 1).size() - user.getIntValue("usedInvites"));
        JSONObject info = new JSONObject(true);
        info.put("canUse", String.valueOf(canUse));
        if (tier >= rates.size() - 1) {
            info.put("needCount", "0");
            info.put("nextRate", rates.getString(tier));
            info.put("enabled", 3);
            info.put("remark", channel.getString("channelName") + "费率已降至最低" + rates.getString(tier) + "%");
            return info;
        }
        int need = channel.getJSONArray("needCounts").getIntValue(tier);
        info.put("needCount", String.valueOf(need));
        info.put("nextRate", rates.getString(tier + 1));
        info.put("enabled", canUse >= need ? 1 : 2);
        info.put("remark", canUse >= need ? "" : "再邀请" + (need - canUse) + "位好友注册，即可将" + channel.getString("channelName")
                + "费率降至" + rates.getString(tier + 1) + "%");
        return info;
    }
}
