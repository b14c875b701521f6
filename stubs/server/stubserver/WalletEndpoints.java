package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The endpoints of the Me tab, the wallet and withdrawals. State kept on each user (Store.USERS): "balance" (wallet,
 * fen), "activityBalance" (promotion fund, fen), "profits" (reward records: type 1 profit return, 2 commission,
 * 3 product profit; amount in fen), "withdrawals", "cards" (bank cards as BankCardInfo: id, bankName, acctNo, icon,
 * phoneNo, cardType 21 debit / 22 credit, isDefault), "payPassword" (plain), "authMap" (AuthStatus keys),
 * "rank" (level type), "integral" (points; HomeEndpoints adds sign-in points). The Me tab's coupons come from the
 * mall's "deduction" (MallEndpoints). Seeded from data.json "walletUsers"; fee rules from "withdrawRules", levels
 * from "ranks".
 */
final class WalletEndpoints {

    private static final String[] PROFIT_TYPES = {"", "收益返还", "返佣", "产品收益"};

    private WalletEndpoints() {
    }

    static void register() {
        seedUsers();
        Endpoints.method("user.wallet.earnings", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("shareProfit", profitSum(user, 0, null));
            info.put("todayProfit", profitSum(user, 0, day(0)));
            info.put("yesterDayProfit", profitSum(user, 0, day(-1)));
            return ok(info);
        });
        Endpoints.method("user.rank.search", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            int type = Math.max(1, user.getIntValue("rank"));
            JSONArray ranks = Store.seed.getJSONArray("ranks");
            for (int i = 0; i < ranks.size(); i++) {
                if (ranks.getJSONObject(i).getIntValue("type") == type) {
                    return ok(ranks.getJSONObject(i));
                }
            }
            return fail(1, "等级不存在");
        });
        on("api/Signed/GetUserInteral", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return shop(-1, "用户信息不存在", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("TotalIntegral", user.getIntValue("integral"));
            return shop(200, "成功", data);
        });
        on("app/wallet/getUserWallet.htm", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            int type = req.getInt("type", 1);
            int pageNo = Math.max(1, req.getInt("pageNo", 1));
            int pageSize = req.getInt("pageSize", 10);
            JSONObject data = new JSONObject(true);
            data.put("profitCount", yuan(profitSum(user, 0, null)));
            data.put("walletBalance", yuan(user.getLongValue("balance")));
            data.put("withdrawBalance", yuan(withdrawnSum(user, -1, null)));
            List<JSONObject> rows = new ArrayList<>();
            JSONArray source = type == 4 ? list(user, "withdrawals") : list(user, "profits");
            for (int i = source.size() - 1; i >= 0; i--) {
                JSONObject record = source.getJSONObject(i);
                if (type != 4 && record.getIntValue("type") != type) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                if (type == 4) {
                    row.putAll(record);
                } else {
                    row.put("profitTypeText", PROFIT_TYPES[type]);
                    row.put("profitAmtText", "+" + yuan(record.getLongValue("amount")));
                    row.put("channelName", record.get("channelName"));
                    row.put("remark", record.get("remark"));
                }
                row.put("yearMonth", format("yyyy年MM月", record.getString("createTime")));
                row.put("monthTimeWeek", format("MM-dd HH:mm EEEE", record.getString("createTime")));
                rows.add(row);
            }
            data.put("list", rows.subList(Math.min(rows.size(), (pageNo - 1) * pageSize), Math.min(rows.size(), pageNo * pageSize)));
            return ok(data);
        });
        Endpoints.method("wallet.info.query", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("walletBalance", user.getLongValue("balance"));
            info.put("giveTotaLAmnt", profitSum(user, 1, null));
            info.put("yesterdayGiveAmt", profitSum(user, 1, day(-1)));
            info.put("annualizedRate", Store.seed.getJSONObject("withdrawRules").getDoubleValue("annualizedRate"));
            return ok(info);
        });
        Endpoints.method("user.bankcard.list", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            JSONArray cards = new JSONArray();
            for (Object card : list(user, "cards")) {
                if (req.get("cardType").isEmpty() || req.get("cardType").equals(((JSONObject) card).getString("cardType"))) {
                    cards.add(card);
                }
            }
            return ok(cards);
        });
        Endpoints.method("user.balance.query", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            int type = req.getInt("balanceType", 0);
            JSONObject info = new JSONObject(true);
            info.putAll(rule(type));
            info.put("balanceType", type);
            info.put("walletBalance", user.getLongValue("balance"));
            info.put("activityBalance", user.getLongValue("activityBalance"));
            info.put("toDayCashed", withdrawnSum(user, type, day(0)));
            long all = type == 0 ? user.getLongValue("balance") : user.getLongValue("activityBalance");
            long fee = fee(type, all);
            info.put("desc", String.format("本次提现手续费 %s 元，实际到账 %s 元，平台审核后24小时之内到你的账户,如遇节假日顺延！",
                    yuan(fee), yuan(Math.max(0, all - fee))));
            return ok(info);
        });
        Endpoints.method("user.balance.extract", req -> {
            JSONObject user = user(req);
            if (user == null) {
                return fail(-1, "用户信息不存在");
            }
            int type = req.getInt("balanceType", 0);
            String balanceKey = type == 0 ? "balance" : "activityBalance";
            long amount = new BigDecimal(req.get("transAmt").isEmpty() ? "0" : req.get("transAmt")).longValue();
            JSONObject rule = rule(type);
            JSONObject card = null;
            for (Object each : list(user, "cards")) {
                if (((JSONObject) each).getString("id").equals(req.get("bankCardId"))) {
                    card = (JSONObject) each;
                }
            }
            if (!user.containsKey("payPassword")) {
                return fail(1, "请先设置支付密码");
            }
            if (!user.getString("payPassword").equals(Endpoints.password(req, "payPwd"))) {
                return fail(1, "支付密码错误");
            }
            if (card == null) {
                return fail(1, "银行卡不存在");
            }
            if (amount < rule.getLongValue("overAmt") || amount <= 0) {
                return fail(1, "最低提现" + yuan(rule.getLongValue("overAmt")) + "元");
            }
            if (amount > user.getLongValue(balanceKey)) {
                return fail(1, "余额不足");
            }
            long limit = rule.getLongValue("todayLimit");
            if (limit > 0 && amount + withdrawnSum(user, type, day(0)) > limit) {
                return fail(1, "超出当日提现限额");
            }
            long fee = fee(type, amount);
            JSONObject record = new JSONObject(true);
            record.put("id", Store.nextId());
            record.put("userId", user.get("id"));
            record.put("balanceType", type);
            record.put("amount", amount);
            record.put("poundage", fee);
            record.put("actualAmount", amount - fee);
            record.put("acctNo", card.get("acctNo"));
            record.put("bankCardName", card.get("bankName"));
            record.put("createTime", Endpoints.now());
            record.put("withdrawNo", "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + record.get("id"));
            record.put("status", 0);
            record.put("statusName", "审核中");
            synchronized (user) {
                if (amount > user.getLongValue(balanceKey)) {
                    return fail(1, "余额不足");
                }
                user.put(balanceKey, user.getLongValue(balanceKey) - amount);
                list(user, "withdrawals").add(record);
            }
            StubServer.log("withdrawal " + record.get("withdrawNo") + " of " + yuan(amount) + " yuan from " + balanceKey + " of " + user.get("phone"));
            return ok(null);
        });
        on("withdrawDetail", req -> {
            for (JSONObject user : Store.USERS.values()) {
                for (Object each : list(user, "withdrawals")) {
                    JSONObject record = (JSONObject) each;
                    if (record.getString("id").equals(req.get("id"))) {
                        JSONObject detail = new JSONObject(true);
                        detail.put("customerName", user.getString("realName") != null ? user.get("realName") : user.get("phone"));
                        detail.put("bankName", record.get("bankCardName"));
                        detail.put("acctNo", record.get("acctNo"));
                        detail.put("withdrawNo", record.get("withdrawNo"));
                        detail.put("amount", record.get("amount"));
                        detail.put("dealAmount", record.getIntValue("balanceType") == 0 ? record.getLongValue("amount") : 0);
                        detail.put("spreadAmount", record.getIntValue("balanceType") == 0 ? 0 : record.getLongValue("amount"));
                        detail.put("poundage", record.get("poundage"));
                        detail.put("actualAmount", record.get("actualAmount"));
                        JSONArray progress = new JSONArray();
                        progress.add(step(record.getString("statusName"), ""));
                        progress.add(step("提交申请", record.getString("createTime")));
                        detail.put("progress", progress);
                        return ok(detail);
                    }
                }
            }
            return fail(1, "提现记录不存在");
        });
    }

    /** Adds the users of data.json "walletUsers" with all their fields; records get ids and times ("daysAgo"). */
    private static void seedUsers() {
        JSONArray users = Store.seed.getJSONArray("walletUsers");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            for (String key : seed.keySet()) {
                if (!key.equals("password")) {
                    user.put(key, seed.get(key));
                }
            }
            for (String key : new String[]{"cards", "profits", "withdrawals"}) {
                for (Object each : list(user, key)) {
                    JSONObject record = (JSONObject) each;
                    record.put("id", Store.nextId());
                    if (record.containsKey("daysAgo")) {
                        record.put("createTime", day(-record.getIntValue("daysAgo")) + " " + record.getString("time"));
                        record.remove("daysAgo");
                        record.remove("time");
                    }
                }
            }
        }
    }

    /** The user the request names: by its token, else by userId / userid. */
    private static JSONObject user(StubServer.Req req) {
        JSONObject user = Store.user(req);
        if (user == null) {
            user = Store.userById(req.get("userId").isEmpty() ? req.get("userid") : req.get("userId"));
        }
        return user;
    }

    static JSONArray list(JSONObject user, String key) {
        if (user.getJSONArray(key) == null) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    /** The rules of one balance type (0 wallet, 1 promotion fund); amounts in fen, a percentage rate for type 1. */
    private static JSONObject rule(int type) {
        JSONObject rule = Store.seed.getJSONObject("withdrawRules").getJSONObject(String.valueOf(type));
        return rule != null ? rule : Store.seed.getJSONObject("withdrawRules").getJSONObject("0");
    }

    private static long fee(int type, long amount) {
        JSONObject rule = rule(type);
        if (rule.getLongValue("noneFeeAmount") > 0 && amount >= rule.getLongValue("noneFeeAmount")) {
            return 0;
        }
        if (rule.getIntValue("poundageType") == 1) {
            long fee = Math.round(amount * rule.getDoubleValue("currentPoundage") / 100);
            return Math.max(fee, rule.getLongValue("minFeeAmt"));
        }
        return rule.getLongValue("currentPoundage");
    }

    /** Profits of one type (0: all), on one day ("yyyy-MM-dd", null: any). */
    private static long profitSum(JSONObject user, int type, String day) {
        long sum = 0;
        for (Object each : list(user, "profits")) {
            JSONObject record = (JSONObject) each;
            if ((type == 0 || record.getIntValue("type") == type) && (day == null || record.getString("createTime").startsWith(day))) {
                sum += record.getLongValue("amount");
            }
        }
        return sum;
    }

    /** Withdrawals from one balance type (-1: all), on one day (null: any). */
    private static long withdrawnSum(JSONObject user, int type, String day) {
        long sum = 0;
        for (Object each : list(user, "withdrawals")) {
            JSONObject record = (JSONObject) each;
            if ((type < 0 || record.getIntValue("balanceType") == type) && (day == null || record.getString("createTime").startsWith(day))) {
                sum += record.getLongValue("amount");
            }
        }
        return sum;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String format(String pattern, String time) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static JSONObject step(String text, String dateTime) {
        JSONObject step = new JSONObject(true);
        step.put("text", text);
        step.put("dateTime", dateTime);
        return step;
    }

    /** The shop envelope. */
    private static JSONObject shop(int status, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("StatusCode", status);
        reply.put("Success", status == 200);
        reply.put("Message", message);
        reply.put("TokenCode", "");
        reply.put("Data", data);
        return reply;
    }
}
