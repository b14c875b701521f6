package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The endpoints of merchant services, collecting money, bills, applications and POS. Seeded from data.json:
 * "merchantChannels" (the channels money is collected through: tradeRuleNo, payTradeWay, scenes 01 QR code shown,
 * 02 payer's code scanned, 03 UnionPay SMS, 04 UPPay plug-in, 07 WAP page; rate in %, costPrice and limits in fen,
 * arrivalType D0/T1), "adverts" (card and loan offers; custom: the preferred ones) and "merchantUsers" (added with
 * all their fields; their "bills" get ids, order numbers and times from "daysAgo"/"time").
 * State kept on each user: "bills" (one per collection: payStatusCode 0 付款中, 1 付款失败, 2 付款成功; scene 06 is
 * the table code; amounts in fen), "channelCards" (credit card ids bound to each SMS channel), "applications" (offers
 * applied for) and "posApplication". The payment stand-ins never pay: an order waits (付款中) until an SMS payment is
 * confirmed with the right code, which the bank stand-in never debits (付款失败). Verification codes go to the log.
 */
final class MerchantEndpoints {

    private static final Random RANDOM = new Random();
    private static final String[] STATUS = {"付款中", "付款失败", "付款成功"};
    private static final Map<String, String> SCENES = new HashMap<>();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static {
        SCENES.put("01", "收款码收款");
        SCENES.put("02", "扫码收款");
        SCENES.put("03", "快捷收款");
        SCENES.put("04", "银联控件收款");
        SCENES.put("06", "桌牌码收款");
        SCENES.put("07", "银联在线收款");
    }

    private MerchantEndpoints() {
    }

    static void register() {
        seedUsers();
        Endpoints.method("channel.query.mercha.all", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            int payType = req.getInt("payType", 0);
            JSONArray channels = new JSONArray();
            for (JSONObject channel : channels(payType)) {
                JSONObject info = new JSONObject(true);
                info.put("tradeRuleNo", channel.get("tradeRuleNo"));
                info.put("channelName", channel.get("channelName"));
                info.put("arrivalDate", channel.get("arrivalType"));
                info.put("currentRate", channel.get("rate"));
                info.put("enabled", 1);
                info.put("remark", "");
                info.put("scenes", channel.get("scenes"));
                info.put("startTime", channel.get("startTime"));
                info.put("endTime", channel.get("endTime"));
                info.put("tradeMinAmt", channel.get("tradeMinAmt"));
                info.put("tradeMaxAmt", channel.get("tradeMaxAmt"));
                info.put("chanelIco", "");
                info.put("payIcon", "");
                info.put("authFail", authFail(user, channel));
                channels.add(info);
            }
            JSONObject data = new JSONObject(true);
            data.put("channels", channels);
            data.put("unionBank", payType == 40 ? cards(user, 22) : new JSONArray());
            return ok(data);
        });
        on("app/payment/unionChannels.htm", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject settlement = null;
            for (Object each : cards(user, 21)) {
                settlement = ((JSONObject) each).getIntValue("isDefault") == 1 ? (JSONObject) each : settlement;
            }
            JSONArray banks = new JSONArray();
            for (Object each : cards(user, 22)) {
                JSONObject card = (JSONObject) each;
                JSONArray channels = new JSONArray();
                for (JSONObject channel : channels(40)) {
                    JSONObject info = new JSONObject(true);
                    info.put("tradeRuleNo", channel.get("tradeRuleNo"));
                    info.put("channelName", channel.get("channelName"));
                    info.put("chanelIco", "");
                    info.put("currentRate", channel.getString("rate"));
                    info.put("costPrice", yuan(channel.getLongValue("costPrice")));
                    info.put("startTime", channel.get("startTime"));
                    info.put("endTime", channel.get("endTime"));
                    info.put("scenes", channel.get("scenes"));
                    info.put("remark", channel.getString("arrivalType") + "到账");
                    info.put("settlementBank", settlement == null ? "" : settlement.getString("bankName") + "(尾号" + tail(settlement) + ")");
                    // 这一层的金额以元计
                    info.put("tradeMinAmt", channel.getLongValue("tradeMinAmt") / 100.0);
                    info.put("tradeMaxAmt", channel.getLongValue("tradeMaxAmt") / 100.0);
                    info.put("authFail", authFail(user, channel));
                    channels.add(info);
                }
                JSONObject bank = new JSONObject(true);
                bank.put("cardId", card.getString("id"));
                bank.put("bankName", card.get("bankName"));
                bank.put("acctNo", card.get("acctNo"));
                bank.put("icon", "");
                bank.put("channels", channels);
                banks.add(bank);
            }
            return ok(banks);
        });
        Endpoints.method("channel.order.create", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            Object order = createOrder(user, req);
            if (!(order instanceof JSONObject) || ((JSONObject) order).containsKey("refused")) {
                return fail(1, order instanceof JSONObject ? ((JSONObject) order).getString("refused") : "下单失败");
            }
            JSONObject bill = (JSONObject) order;
            JSONObject data = new JSONObject(true);
            data.put("id", bill.get("id"));
            data.put("orderId", bill.get("id"));
            data.put("orderNo", bill.get("orderNo"));
            if ("01".equals(bill.getString("scene"))) {
                data.put("imgUrl", base() + "/qrcode/text=" + bill.get("orderNo"));
            } else if ("04".equals(bill.getString("scene"))) {
                data.put("transNo", bill.get("transNo"));
            } else if ("03".equals(bill.getString("scene"))) {
                // 卡还没绑定这个通道时先绑卡：回 cardId，验证码是绑卡的
                data.put("cardId", bill.getString("step").equals("bind") ? bill.getString("cardId") : "");
                data.put("acctNo", card(user, bill.getString("cardId")).get("acctNo"));
            }
            return ok(data);
        });
        on("wapPay", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return HomeEndpoints.page("银联在线支付", "<p>登录已失效</p>");
            }
            Object order = "07".equals(scene(req.get("tradeRuleNo"))) ? createOrder(user, req) : null;
            if (!(order instanceof JSONObject) || ((JSONObject) order).containsKey("refused")) {
                String why = order instanceof JSONObject ? ((JSONObject) order).getString("refused") : "该支付方式暂不支持";
                return HomeEndpoints.page("银联在线支付", "<p>" + why + "</p><p><a href=\"javascript:largePay.wapPayResult('')\">返回商户</a></p>");
            }
            JSONObject bill = (JSONObject) order;
            JSONObject card = card(user, bill.getString("cardId"));
            return HomeEndpoints.page("银联在线支付", "<p>收款方：" + merchantName(user) + "</p><p>订单号：" + bill.get("orderNo")
                    + "</p><p>订单金额：" + yuan(bill.getLongValue("orderAmount")) + "元</p><p>付款卡：" + card.get("bankName") + " 尾号" + tail(card)
                    + "</p><p>银联未确认付款，订单待支付</p><p><a href=\"javascript:largePay.wapPayResult('" + bill.get("id") + "')\">返回商户</a></p>");
        });
        Endpoints.method("channel.bind.card", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject bill = bill(user, "orderNo", req.get("orderNo"));
            if (bill == null || !"bind".equals(bill.getString("step"))) {
                return fail(1, "订单不存在或无需绑卡");
            }
            if (!bill.getString("cardId").equals(req.get("cardNo"))) {
                return fail(1, "银行卡与订单不符");
            }
            if (!bill.getString("code").equals(req.get("verifyCode"))) {
                return fail(1, "验证码错误");
            }
            JSONObject bound = user.getJSONObject("channelCards") == null ? new JSONObject(true) : user.getJSONObject("channelCards");
            user.put("channelCards", bound);
            if (bound.getJSONArray(bill.getString("channel")) == null) {
                bound.put(bill.getString("channel"), new JSONArray());
            }
            bound.getJSONArray(bill.getString("channel")).add(bill.getString("cardId"));
            StubServer.log("card " + card(user, bill.getString("cardId")).get("acctNo") + " bound to channel " + bill.get("channelName"));
            sendCode(user, bill, "pay");
            JSONObject data = new JSONObject(true);
            data.put("orderId", bill.get("id"));
            data.put("orderNo", bill.get("orderNo"));
            return ok(data);
        });
        Endpoints.method("channel.order.pay", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject bill = bill(user, "orderNo", req.get("orderNo"));
            if (bill == null || !"03".equals(bill.getString("scene"))) {
                return fail(1, "订单不存在");
            }
            if (bill.getIntValue("payStatusCode") != 0 || !"pay".equals(bill.getString("step"))) {
                return fail(1, "bind".equals(bill.getString("step")) ? "请先完成绑卡" : "订单已处理，请勿重复支付");
            }
            JSONObject card = card(user, bill.getString("cardId"));
            if (!req.get("cardNo").equals(card.getString("id")) && !req.get("cardNo").equals(card.getString("acctNo"))) {
                return fail(1, "银行卡与订单不符");
            }
            if (!bill.getString("code").equals(req.get("verifyCode"))) {
                return fail(1, "验证码错误");
            }
            // 银行替身从不扣款：这笔付款失败
            bill.put("step", "done");
            setStatus(bill, 1, "银行未完成扣款");
            StubServer.log("SMS pay of order " + bill.get("orderNo") + ": the bank stand-in never debits, the bill stays unpaid (付款失败)");
            JSONObject data = new JSONObject(true);
            data.put("orderId", bill.get("id"));
            return ok(data);
        });
        on("billDetail", req -> {
            JSONObject owner = req.token().isEmpty() ? null : Store.user(req);
            if (!req.token().isEmpty() && owner == null) {
                return fail(-1, "登录已失效");
            }
            for (JSONObject user : owner != null ? Collections.singletonList(owner) : new ArrayList<>(Store.USERS.values())) {
                JSONObject bill = bill(user, "id", req.get("id"));
                if (bill != null) {
                    JSONObject detail = record(bill);
                    detail.put("remark", bill.getString("remark"));
                    detail.put("type", 0);
                    return ok(detail);
                }
            }
            return fail(1, "账单不存在");
        });
        Endpoints.method("order.search", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject bill : sorted(user)) {
                String time = bill.getString("createTime");
                if (in(req.get("scane"), bill.getString("scene")) && in(req.get("payState"), bill.getString("payStatusCode"))
                        && in(req.get("payTradeWay"), bill.getString("payModeCode")) && in(req.get("arrivalType"), bill.getString("arrivalType"))
                        && (req.get("orderNo").isEmpty() || bill.getString("orderNo").contains(req.get("orderNo")))
                        && (req.get("startDate").length() < 13 || time.substring(0, 13).compareTo(req.get("startDate").substring(0, 13)) >= 0)
                        && (req.get("endDate").length() < 13 || time.substring(0, 13).compareTo(req.get("endDate").substring(0, 13)) <= 0)) {
                    found.add(record(bill));
                }
            }
            return ok(page(found, req.getInt("pageNo", 1), req.getInt("pageSize", 15)));
        });
        on("app/order/desktopBalance.htm", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            long all = 0;
            long today = 0;
            long yesterday = 0;
            for (JSONObject bill : sorted(user)) {
                if ("06".equals(bill.getString("scene")) && bill.getIntValue("payStatusCode") == 2) {
                    long amount = bill.getLongValue("orderAmount");
                    all += amount;
                    today += bill.getString("createTime").startsWith(day(0)) ? amount : 0;
                    yesterday += bill.getString("createTime").startsWith(day(-1)) ? amount : 0;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("all", yuan(all));
            data.put("today", yuan(today));
            data.put("yesterday", yuan(yesterday));
            return ok(data);
        });
        on("app/order/desktopOrders.htm", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject bill : sorted(user)) {
                if ("06".equals(bill.getString("scene"))) {
                    found.add(record(bill));
                }
            }
            return ok(page(found, req.getInt("pageNo", 1), req.getInt("pageSize", 10)));
        });
        on("placecard", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return HomeEndpoints.page("智能还款", "<p>用户不存在</p>");
            }
            StringBuilder body = new StringBuilder("<h3>智能还款</h3><p>" + name(user) + "，您的信用卡：</p>");
            for (Object each : cards(user, 22)) {
                JSONObject card = (JSONObject) each;
                body.append("<p>").append(card.get("bankName")).append(" 尾号").append(tail(card)).append("，有效期至")
                        .append(card.getString("expDate") == null ? "" : "20" + card.getString("expDate").substring(0, 2) + "年" + card.getString("expDate").substring(2) + "月")
                        .append("</p>");
            }
            if (cards(user, 22).isEmpty()) {
                body.append("<p>您还没有绑定信用卡，请先在认证中心添加信用卡</p>");
            }
            return HomeEndpoints.page("智能还款", body.toString());
        });
        on("advertList", req -> adverts(req, false));
        on("customAdvertList", req -> adverts(req, true));
        on("advertLogo", req -> logo(advert(req.get("id"))));
        on("advertPage", req -> {
            JSONObject advert = advert(req.get("id"));
            JSONObject user = Store.userById(req.get("userId"));
            if (advert == null || user == null) {
                return HomeEndpoints.page("办理", "<p>产品不存在</p>");
            }
            StringBuilder body = new StringBuilder("<h3>" + advert.get("name") + "</h3><p>" + advert.get("detail") + "</p>");
            JSONObject applied = null;
            for (Object each : WalletEndpoints.list(user, "applications")) {
                applied = ((JSONObject) each).getString("targetId").equals(req.get("id")) ? (JSONObject) each : applied;
            }
            body.append(applied == null ? "<p>尚未提交申请</p>" : "<p>已提交申请，申请人：" + applied.get("name") + "，身份证："
                    + applied.getString("cardNo").replaceAll("^(.{4}).*(.{4})$", "$1**********$2") + "，手机：" + applied.get("phone")
                    + "，提交时间：" + applied.get("time") + "，银行审核中</p>");
            return HomeEndpoints.page(advert.getString("name"), body.toString());
        });
        on("loancardShare", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject data = new JSONObject(true);
            data.put("pageUrl", base() + "/loanCardPage/type=" + req.getInt("type", 1) + "/userId=" + user.get("id"));
            return ok(data);
        });
        on("loanCardPage", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            int type = req.getInt("type", 1);
            StringBuilder body = new StringBuilder("<h3>" + (type == 2 ? "贷款" : "办卡") + "推荐</h3>");
            if (user != null) {
                body.append("<p>").append(name(user)).append("邀请你申请，邀请码：").append(user.get("phone")).append("</p>");
            }
            for (Object each : Store.seed.getJSONArray("adverts")) {
                JSONObject advert = (JSONObject) each;
                if (advert.getIntValue("businessType") == type) {
                    body.append("<p>").append(advert.get("name")).append("：").append(advert.get("detail")).append("</p>");
                }
            }
            return HomeEndpoints.page("分享", body.toString());
        });
        on("submitUserInfo", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject advert = advert(req.get("targetId"));
            if (advert == null || advert.getIntValue("businessType") != req.getInt("type", 0)) {
                return fail(1, "产品不存在");
            }
            if (advert.getBooleanValue("custom") && Math.max(1, user.getIntValue("rank")) < 4) {
                return fail(1, "该产品仅对推广员开放");
            }
            if (req.get("name").isEmpty()) {
                return fail(1, "请输入申请人姓名");
            }
            if (!validId(req.get("cardNo"))) {
                return fail(1, "身份证号码有误");
            }
            if (!req.get("phone").matches("1\\d{10}")) {
                return fail(1, "手机号格式错误");
            }
            for (Object each : WalletEndpoints.list(user, "applications")) {
                JSONObject old = (JSONObject) each;
                if (old.getString("targetId").equals(req.get("targetId")) && old.getString("cardNo").equals(req.get("cardNo"))) {
                    return fail(1, "您已申请过该产品");
                }
            }
            JSONObject application = new JSONObject(true);
            application.put("targetId", req.get("targetId"));
            application.put("type", req.getInt("type", 0));
            for (String key : new String[]{"name", "cardNo", "phone"}) {
                application.put(key, req.get(key));
            }
            application.put("time", Endpoints.now());
            WalletEndpoints.list(user, "applications").add(application);
            StubServer.log("application of " + req.get("name") + " for " + advert.get("name") + " from " + user.get("phone"));
            return ok(null);
        });
        on("app/user/getPosUserInfo.htm", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject auth = AuthEndpoints.authMap(user);
            JSONObject data = new JSONObject(true);
            data.put("userName", name(user));
            data.put("userPhone", user.get("phone"));
            JSONObject realName = user.getJSONObject("realNameAuth");
            JSONObject photos = realName == null ? null : realName.getJSONObject("qualification");
            data.put("userCardFace", file(photos, "card1"));
            data.put("userCardBack", file(photos, "card2"));
            data.put("userCardHold", file(photos, "card3"));
            for (Object each : cards(user, 21)) {
                if (((JSONObject) each).getIntValue("isDefault") == 1) {
                    data.put("bankCardName", ((JSONObject) each).get("bankName"));
                    data.put("bankCardNo", ((JSONObject) each).getString("acctNo").replaceAll("^(\\d{4})\\d*(\\d{4})$", "$1 **** **** $2"));
                }
            }
            JSONObject pos = user.getJSONObject("posApplication");
            data.put("applyPos", pos != null);
            data.put("userAddress", pos == null ? "" : pos.get("userAddress"));
            data.put("bankCardFace", pos == null ? "" : file(pos, "bankCardFace"));
            data.put("bankCardBack", pos == null ? "" : file(pos, "bankCardBack"));
            data.put("merchantAuth", auth.getIntValue("merchantauth") == 1);
            JSONObject merchant = user.getJSONObject("merchantAuth");
            if (auth.getIntValue("merchantauth") == 1 && merchant != null) {
                data.put("merchantName", merchantName(user));
                data.put("merchantLicenseNo", merchant.get("licenseNo"));
                JSONObject shop = merchant.getJSONObject("qualification");
                data.put("merchantLicensePhoto", file(shop, "licensePhoto"));
                data.put("merchantFacadePhoto", file(shop, "facadePhoto"));
                data.put("merchantInnerPhoto", file(shop, "innerPhoto"));
            }
            return ok(data);
        });
        on("app/user/savePosUserInfo.htm", req -> {
            JSONObject user = me(req);
            JSONObject result = new JSONObject(true);
            result.put("success", false);
            JSONObject auth = user == null ? null : AuthEndpoints.authMap(user);
            if (user == null) {
                result.put("message", "用户不存在");
            } else if (auth.getIntValue("realauth") != 1 || auth.getIntValue("bundCardauth") != 1) {
                result.put("message", "请先完成实名认证并绑定结算卡");
            } else if (user.getJSONObject("posApplication") != null) {
                result.put("message", "您已提交过POS机申请");
            } else if (req.get("userAddress").trim().isEmpty()) {
                result.put("message", "请输入地址");
            } else if (!uploaded(req.get("bankCardFace")) || !uploaded(req.get("bankCardBack"))) {
                result.put("message", "请上传银行卡正反面照片");
            } else {
                JSONObject pos = new JSONObject(true);
                for (String key : new String[]{"userAddress", "bankCardFace", "bankCardBack"}) {
                    pos.put(key, req.get(key));
                }
                pos.put("time", Endpoints.now());
                user.put("posApplication", pos);
                result.put("success", true);
                result.put("message", "提交成功");
                StubServer.log("POS application of " + user.get("phone") + " to " + req.get("userAddress"));
            }
            return result;
        });
    }

    /** What userInfo adds for this group: the shop's name and the table code (an address relative to baseUrl). */
    static void userInfo(JSONObject user, JSONObject info) {
        info.put("merchantName", merchantName(user));
        info.put("dueCode", "qrcode/text=TABLE" + user.get("id"));
    }

    /**
     * Creates a collection order from the request (tradeRuleNo = channel + optional "_payway" + scene, tradeAmt in
     * fen, cardNo: the credit card's id, or the payer's code for scene 02) and keeps its bill; a refusal comes back as
     * {"refused": why}.
     */
    private static JSONObject createOrder(JSONObject user, StubServer.Req req) {
        String rule = req.get("tradeRuleNo");
        String scene = scene(rule);
        JSONObject channel = rule.length() < 3 ? null : channel(rule.substring(0, rule.length() - 2).replaceAll("_\\d*$", ""));
        if (channel == null || !Arrays.asList(channel.getString("scenes").split(",")).contains(scene)) {
            return refused("该支付方式暂不支持");
        }
        JSONArray unmet = authFail(user, channel);
        if (!unmet.isEmpty()) {
            return refused("请先完成" + unmet.getJSONObject(0).getString("name"));
        }
        long amount = req.getInt("tradeAmt", -1);
        if (amount < channel.getLongValue("tradeMinAmt") || amount > channel.getLongValue("tradeMaxAmt")) {
            return refused(String.format("交易金额只能为%s元～%s元", yuan(channel.getLongValue("tradeMinAmt")), yuan(channel.getLongValue("tradeMaxAmt"))));
        }
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        if (now.compareTo(channel.getString("startTime")) < 0 || now.compareTo(channel.getString("endTime")) > 0) {
            return refused("抱歉！当前时间不在运营时间之内");
        }
        JSONObject card = null;
        if (channel.getIntValue("payTradeWay") == 40) {
            card = card(user, req.get("cardNo"));
            if (card == null || card.getIntValue("cardType") != 22) {
                return refused("请选择已绑定的信用卡");
            }
        }
        String payer = req.get("cardNo");
        if ("02".equals(scene) && !payer.matches(channel.getIntValue("payTradeWay") == 10 ? "1[0-5]\\d{16}" : "(2[5-9]|30)\\d{14,22}")) {
            return refused("付款码无效，请付款人刷新" + payModeName(channel.getIntValue("payTradeWay")) + "付款码后重试");
        }
        JSONObject bill = bill(user, channel, scene, amount, Endpoints.now());
        if (card != null) {
            bill.put("cardId", card.getString("id"));
        }
        if ("02".equals(scene)) {
            bill.put("payerCode", payer);
            bill.put("remark", "等待付款人确认");
        } else if ("04".equals(scene)) {
            bill.put("transNo", "TN" + bill.get("orderNo"));
        } else if ("03".equals(scene)) {
            JSONObject bound = user.getJSONObject("channelCards");
            boolean isBound = bound != null && bound.getJSONArray(channel.getString("tradeRuleNo")) != null
                    && bound.getJSONArray(channel.getString("tradeRuleNo")).contains(card.getString("id"));
            sendCode(user, bill, isBound ? "pay" : "bind");
        }
        WalletEndpoints.list(user, "bills").add(bill);
        StubServer.log("collection order " + bill.get("orderNo") + " (" + bill.get("tradeTypeName") + ", " + channel.get("channelName") + ") of "
                + yuan(amount) + " yuan for " + user.get("phone") + ": unpaid");
        return bill;
    }

    /** A new bill of the user (not yet kept): 付款中, amounts and rate from the channel. */
    private static JSONObject bill(JSONObject user, JSONObject channel, String scene, long amount, String createTime) {
        JSONObject bill = new JSONObject(true);
        bill.put("id", String.valueOf(Store.nextId()));
        bill.put("orderNo", "SK" + createTime.replaceAll("\\D", "") + bill.get("id"));
        bill.put("channel", channel.get("tradeRuleNo"));
        bill.put("channelName", channel.get("channelName"));
        bill.put("payModeCode", channel.getString("payTradeWay"));
        bill.put("payModeName", payModeName(channel.getIntValue("payTradeWay")));
        bill.put("payModeIcon", "");
        bill.put("scene", scene);
        bill.put("tradeTypeCode", scene);
        bill.put("tradeTypeName", SCENES.get(scene));
        bill.put("arrivalType", channel.get("arrivalType"));
        bill.put("rate", channel.getDoubleValue("rate"));
        bill.put("costPrice", channel.getLongValue("costPrice"));
        bill.put("orderAmount", amount);
        bill.put("createTime", createTime);
        bill.put("userId", user.get("id"));
        bill.put("step", "");
        bill.put("remark", "");
        setStatus(bill, 0, "");
        return bill;
    }

    /** Sets a bill's status; a paid one gets its net amount (less rate and cost) and arrival time. */
    private static void setStatus(JSONObject bill, int status, String remark) {
        bill.put("payStatusCode", String.valueOf(status));
        bill.put("payStatusName", STATUS[status]);
        if (!remark.isEmpty()) {
            bill.put("remark", remark);
        }
        long amount = bill.getLongValue("orderAmount");
        long fee = Math.round(amount * bill.getDoubleValue("rate") / 100) + bill.getLongValue("costPrice");
        bill.put("actualAmount", status == 2 ? Math.max(0, amount - fee) : 0);
        String arrival = "";
        if (status == 2) {
            arrival = "D0".equals(bill.getString("arrivalType")) ? bill.getString("createTime")
                    : next(bill.getString("createTime").substring(0, 10)) + " 10:00:00";
        }
        bill.put("arrivalTime", arrival);
    }

    /** A verification code for the next step of an SMS payment ("bind" the card or "pay"), sent to the card's phone. */
    private static void sendCode(JSONObject user, JSONObject bill, String step) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        bill.put("step", step);
        bill.put("code", code);
        JSONObject card = card(user, bill.getString("cardId"));
        StubServer.log("verification code for " + card.get("phoneNo") + " (" + ("bind".equals(step) ? "绑卡" : "快捷支付") + ", order "
                + bill.get("orderNo") + "): " + code);
    }

    /** A bill as the app reads it (BillRecordInfo). */
    private static JSONObject record(JSONObject bill) {
        JSONObject record = new JSONObject(true);
        for (String key : new String[]{"id", "orderNo", "channelName", "payModeCode", "payModeName", "payModeIcon", "payStatusCode",
                "payStatusName", "tradeTypeCode", "tradeTypeName", "rate", "orderAmount", "actualAmount", "createTime", "arrivalTime"}) {
            record.put(key, bill.get(key));
        }
        return record;
    }

    /** The unmet conditions of a channel for the user (ChannelInfo.AuthCondition: scane, state). */
    private static JSONArray authFail(JSONObject user, JSONObject channel) {
        JSONObject auth = AuthEndpoints.authMap(user);
        List<String[]> needed = new ArrayList<>();
        needed.add(new String[]{"authReal", "realauth", "实名认证"});
        needed.add(new String[]{"bndCard", "bundCardauth", "结算卡认证"});
        if (channel.getIntValue("payTradeWay") == 40) {
            needed.add(new String[]{"bndQuick", "quickCardauth", "信用卡认证"});
        } else {
            needed.add(new String[]{"authShop", "shopauth", "店铺认证"});
            needed.add(new String[]{"authMerc", "merchantauth", "商家认证"});
        }
        JSONArray unmet = new JSONArray();
        for (String[] each : needed) {
            if (auth.getIntValue(each[1]) != 1) {
                JSONObject condition = new JSONObject(true);
                condition.put("scane", each[0]);
                condition.put("state", auth.getIntValue(each[1]));
                condition.put("name", each[2]);
                unmet.add(condition);
            }
        }
        return unmet;
    }

    private static Object adverts(StubServer.Req req, boolean custom) {
        JSONObject user = me(req);
        if (user == null) {
            return fail(-1, "登录已失效");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object each : Store.seed.getJSONArray("adverts")) {
            JSONObject advert = (JSONObject) each;
            if (advert.getIntValue("businessType") == req.getInt("code", 0) && advert.getBooleanValue("custom") == custom) {
                JSONObject info = new JSONObject(true);
                info.put("id", advert.get("id"));
                info.put("logo", base() + "/advertLogo/id=" + advert.get("id"));
                info.put("url", base() + "/advertPage/id=" + advert.get("id") + "/userId=" + user.get("id"));
                found.add(info);
            }
        }
        return ok(page(found, req.getInt("pageNo", 1), req.getInt("pageSize", 15)));
    }

    private static JSONObject advert(String id) {
        for (Object each : Store.seed.getJSONArray("adverts")) {
            if (((JSONObject) each).getString("id").equals(id)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** An offer's logo: a band in the offer's colour. */
    private static byte[] logo(JSONObject advert) throws Exception {
        BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(advert == null ? Color.GRAY : Color.decode(advert.getString("color")));
        g.fillRect(0, 0, 360, 120);
        g.setColor(Color.WHITE);
        g.fillRect(24, 36, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<JSONObject> channels(int payTradeWay) {
        List<JSONObject> found = new ArrayList<>();
        for (Object each : Store.seed.getJSONArray("merchantChannels")) {
            if (((JSONObject) each).getIntValue("payTradeWay") == payTradeWay) {
                found.add((JSONObject) each);
            }
        }
        return found;
    }

    private static JSONObject channel(String tradeRuleNo) {
        for (Object each : Store.seed.getJSONArray("merchantChannels")) {
            if (((JSONObject) each).getString("tradeRuleNo").equals(tradeRuleNo)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    private static String scene(String tradeRuleNo) {
        return tradeRuleNo.length() < 2 ? "" : tradeRuleNo.substring(tradeRuleNo.length() - 2);
    }

    private static String payModeName(int payTradeWay) {
        for (Object each : Store.seed.getJSONObject("promotion").getJSONArray("paymentMethods")) {
            if (((JSONObject) each).getIntValue("payType") == payTradeWay) {
                return ((JSONObject) each).getString("name");
            }
        }
        return "";
    }

    /** The user's bank cards of one type (21 debit, 22 credit). */
    private static JSONArray cards(JSONObject user, int cardType) {
        JSONArray found = new JSONArray();
        for (Object each : WalletEndpoints.list(user, "cards")) {
            if (((JSONObject) each).getIntValue("cardType") == cardType) {
                found.add(each);
            }
        }
        return found;
    }

    private static JSONObject card(JSONObject user, String id) {
        for (Object each : WalletEndpoints.list(user, "cards")) {
            if (((JSONObject) each).getString("id").equals(id)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    private static String tail(JSONObject card) {
        String number = card.getString("acctNo");
        return number.substring(Math.max(0, number.length() - 4));
    }

    private static JSONObject bill(JSONObject user, String key, String value) {
        for (Object each : WalletEndpoints.list(user, "bills")) {
            if (((JSONObject) each).getString(key).equals(value)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** The user's bills, newest first. */
    private static List<JSONObject> sorted(JSONObject user) {
        List<JSONObject> bills = new ArrayList<>();
        for (Object each : WalletEndpoints.list(user, "bills")) {
            bills.add((JSONObject) each);
        }
        bills.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return bills;
    }

    /** Whether a filter ("a,b", empty: any) lets the value through. */
    private static boolean in(String filter, String value) {
        return filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value);
    }

    private static List<JSONObject> page(List<JSONObject> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JSONObject refused(String why) {
        JSONObject refused = new JSONObject();
        refused.put("refused", why);
        return refused;
    }

    /** The shop's name: the shop verification's, else the user's name. */
    private static String merchantName(JSONObject user) {
        JSONObject shop = user.getJSONObject("shopAuth");
        return shop != null && shop.getString("shopName") != null ? shop.getString("shopName") : name(user);
    }

    private static String name(JSONObject user) {
        String name = user.getString("realName");
        return name == null || name.isEmpty() ? user.getString("phone") : name;
    }

    /** The address of an uploaded file (a path relative to this server), or "". */
    private static String file(JSONObject photos, String key) {
        String path = photos == null ? null : photos.getString(key);
        return path == null || path.isEmpty() ? "" : base() + "/" + path;
    }

    /** Whether an uploaded file ("upload/name=..") is kept by the upload endpoint. */
    private static boolean uploaded(String path) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", path.replaceFirst("^upload/name=", ""));
        return !path.isEmpty() && StubServer.endpoint("upload").handle(StubServer.Req.of("upload", params)) instanceof byte[];
    }

    /** The user the request names: by its token when one is sent, else by userId. */
    private static JSONObject me(StubServer.Req req) {
        return req.token().isEmpty() ? Store.userById(req.get("userId")) : Store.user(req);
    }

    private static boolean validId(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String next(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    private static String base() {
        return System.getProperty("app.server");
    }

    /**
     * Adds the users of "merchantUsers" with all their fields; their cards get ids, and their "bills" (channel,
     * scene, amount, status, daysAgo, time) become full bills.
     */
    private static void seedUsers() {
        JSONArray users = Store.seed.getJSONArray("merchantUsers");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            for (String key : seed.keySet()) {
                if (!key.equals("password") && !key.equals("bills")) {
                    user.put(key, seed.get(key));
                }
            }
            for (Object each : WalletEndpoints.list(user, "cards")) {
                ((JSONObject) each).put("id", Store.nextId());
                ((JSONObject) each).put("icon", "");
            }
            JSONArray bills = seed.getJSONArray("bills");
            JSONArray kept = new JSONArray();
            for (int j = 0; bills != null && j < bills.size(); j++) {
                JSONObject s = bills.getJSONObject(j);
                JSONObject bill = bill(user, channel(s.getString("channel")), s.getString("scene"), s.getLongValue("amount"),
                        day(-s.getIntValue("daysAgo")) + " " + s.getString("time"));
                setStatus(bill, s.getIntValue("status"), s.getString("remark") == null ? "" : s.getString("remark"));
                kept.add(bill);
            }
            user.put("bills", kept);
        }
    }
}
