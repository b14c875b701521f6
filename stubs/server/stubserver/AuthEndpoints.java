/*
 * Imitates the server's verification and bank-card endpoints by keeping every status and record on
 * the user's JSON object in memory. register seeds the users from data.json and then binds each
 * handler, and most handlers first find the user by token, then by userId. No timer decides a
 * review: authMap fills in any missing statuses and settles the reviews that are due whenever
 * something reads it, so a pending submission changes state only on the next call that reads the
 * statuses. Card binding and unbinding edit the same "cards" list that WalletEndpoints reads, and
 * the card statuses are kept in step with that list.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * The endpoints of verification and bank cards. State kept on each user (Store.USERS): "authMap" (AuthStatus:
 * realauth, shopauth, merchantauth, bundCardauth, quickCardauth: -1 not submitted, 0 under review, 1 passed,
 * 2 refused; merchantauthType: the shop's type, 0 individual, 1 business), "realNameAuth", "shopAuth", "merchantAuth"
 * (the latest submission of each, as getLatelyAuth returns it, with "submitTime" in ms), "cards" (bank cards as
 * BankCardInfo, shared with WalletEndpoints), and once the real name passed "userName", "realName", "cardType",
 * "cardNo". Seeded from data.json "authUsers"; banks (id, name, card number prefixes) from "banks", branches from
 * "bankBranches".
 * OCR: the stand-in cannot read text from a picture. It checks that what the app sent is a picture (ImageIO decodes
 * it) and answers with what a per-user setting says the photographed card carries: "idCard" (name, num, address,
 * authority, validPeriod) and "cardPhoto" (a bank card number). Without the setting nothing is read.
 * Reviews: a real-name submission whose name and number equal the ID card's passes at once; any other, and every
 * merchant submission, stays under review for "authReviewSeconds" (data.json; the system property
 * stub.authReviewSeconds overrides) and is then decided by the rules in {@link #review}.
 * Channels (getAvailableChannels): the collection channels of data.json "merchantChannels"; a quick-pay channel
 * (payTradeWay 40) is open once real name, settlement card and quick-pay card have passed, any other once real name,
 * settlement card and a business merchant (merchantauthType 1) have passed.
 */
final class AuthEndpoints {

    private static final String[] AUTH_KEYS = {"realauth", "shopauth", "merchantauth", "bundCardauth", "quickCardauth"};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    private AuthEndpoints() {
    }

    static void register() {
        seedUsers();
        on("getAvailableChannels", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject auth = authMap(user);
            JSONArray channels = new JSONArray();
            int count = 0;
            JSONArray all = Store.seed.getJSONArray("merchantChannels");
            for (int i = 0; all != null && i < all.size(); i++) {
                // 快捷通道要实名、结算卡和快捷卡；扫码通道要实名、结算卡和商家认证(商家类型)
                boolean available = passed(auth, "realauth") && passed(auth, "bundCardauth")
                        && (all.getJSONObject(i).getIntValue("payTradeWay") == 40 ? passed(auth, "quickCardauth")
                        : passed(auth, "merchantauth") && auth.getIntValue("merchantauthType") == 1);
                JSONObject channel = new JSONObject(true);
                channel.put("channelName", all.getJSONObject(i).getString("channelName"));
                channel.put("available", available);
                channels.add(channel);
                count += available ? 1 : 0;
            }
            JSONObject exitsAuth = new JSONObject(true);
            exitsAuth.putAll(auth);
            exitsAuth.put("count", count);
            JSONObject data = new JSONObject(true);
            data.put("channel", channels);
            data.put("exitsAuth", exitsAuth);
            return ok(data);
        });
        on("getLatelyAuth", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            authMap(user);
            int type = req.getInt("type", 1);
            return ok(user.getJSONObject(type == 1 ? "realNameAuth" : type == 2 ? "merchantAuth" : "shopAuth"));
        });
        on("ocrIdentity", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            BufferedImage picture = picture(req.get("base64ImageStr"));
            JSONObject card = user.getJSONObject("idCard");
            boolean face = "face".equals(req.get("side"));
            JSONObject result = new JSONObject(true);
            result.put("success", picture != null && card != null);
            if (picture != null && card != null) {
                JSONObject read = new JSONObject(true);
                for (String key : face ? new String[]{"name", "num", "address"} : new String[]{"authority", "validPeriod"}) {
                    read.put(key, card.get(key));
                }
                result.put("ocrResult", read);
            }
            StubServer.log("OCR " + req.get("side") + " side for " + user.get("phone") + ": "
                    + (picture == null ? "not a picture" : "picture " + picture.getWidth() + "x" + picture.getHeight())
                    + (card == null ? ", no ID card set for this user" : ", read from the setting authUsers.idCard"));
            return ok(result);
        });
        on("realNameAuth", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject auth = authMap(user);
            if (auth.getIntValue("realauth") == 0 || auth.getIntValue("realauth") == 1) {
                return fail(1, auth.getIntValue("realauth") == 0 ? "实名认证正在审核中" : "已通过实名认证");
            }
            if (!areasExist(req.get("areaCodes"))) {
                return fail(1, "身份证地址不存在");
            }
            JSONObject record = new JSONObject(true);
            for (String key : new String[]{"fullName", "cardNo", "areaCodes", "areaNames", "address"}) {
                record.put(key, req.get(key));
            }
            record.put("cardType", req.getInt("cardType", 0));
            JSONObject photos = new JSONObject(true);
            for (String key : new String[]{"card1", "card2", "card3"}) {
                photos.put(key, req.get(key));
            }
            record.put("qualification", photos);
            record.put("needExamine", Boolean.parseBoolean(req.get("needExamine")));
            JSONObject card = user.getJSONObject("idCard");
            boolean asRead = !record.getBooleanValue("needExamine") && card != null
                    && req.get("fullName").equals(card.getString("name")) && req.get("cardNo").equals(card.getString("num"));
            submit(user, "realNameAuth", "realauth", record);
            if (asRead) {
                decide(user, "realNameAuth", "realauth", "");
            }
            StubServer.log("real name of " + user.get("phone") + (asRead ? ": equals the ID card read, passed" : ": under review"));
            return ok(null);
        });
        on("shopAuth", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject auth = authMap(user);
            if (!passed(auth, "realauth")) {
                return fail(1, "请先通过实名认证");
            }
            if (!areasExist(req.get("areaCodes"))) {
                return fail(1, "经营地址不存在");
            }
            JSONObject old = user.getJSONObject("shopAuth");
            if (old != null && old.getIntValue("authType") != 0 && old.getIntValue("authType") != req.getInt("authType", 0)) {
                return fail(1, "认证类型不能修改");
            }
            JSONObject record = new JSONObject(true);
            for (String key : new String[]{"shopName", "areaCodes", "areaNames", "address"}) {
                record.put(key, req.get(key));
            }
            record.put("authType", req.getInt("authType", 0));
            submit(user, "shopAuth", "shopauth", record);
            decide(user, "shopAuth", "shopauth", "");
            auth.put("merchantauthType", record.getIntValue("authType"));
            return ok(null);
        });
        on("merchantAuth", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject auth = authMap(user);
            if (!passed(auth, "realauth")) {
                return fail(1, "请先通过实名认证");
            }
            if (auth.getIntValue("merchantauth") == 0) {
                return fail(1, "商家认证正在审核中");
            }
            JSONObject record = new JSONObject(true);
            record.put("mchDealType", req.getInt("mchDealType", 1));
            for (String key : new String[]{"industrId", "industrName", "legalPerson", "customerPhone", "email", "licenseNo"}) {
                record.put(key, req.get(key));
            }
            JSONObject photos = new JSONObject(true);
            for (String key : new String[]{"licensePhoto", "facadePhoto", "innerPhoto", "weixin"}) {
                photos.put(key, req.get(key));
            }
            record.put("qualification", photos);
            submit(user, "merchantAuth", "merchantauth", record);
            StubServer.log("merchant data of " + user.get("phone") + ": under review");
            return ok(null);
        });
        on("ocrBankCard", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            BufferedImage picture = picture(req.get("base64ImageStr"));
            String number = user.getString("cardPhoto");
            StubServer.log("OCR bank card for " + user.get("phone") + ": "
                    + (picture == null ? "not a picture" : "picture " + picture.getWidth() + "x" + picture.getHeight())
                    + (number == null ? ", no card set for this user" : ", read from the setting authUsers.cardPhoto"));
            if (picture == null || number == null) {
                return fail(1, "未能识别银行卡号，请手动输入");
            }
            JSONObject read = new JSONObject(true);
            read.put("cardnumber", number.replaceAll("(\\d{4})(?=\\d)", "$1 "));
            JSONObject result = new JSONObject(true);
            result.put("bankInfo", bankInfo(bank(number)));
            result.put("ocrResult", read);
            return ok(result);
        });
        on("getBankInfoByBankNo", req -> ok(bankInfo(bank(req.get("bankno").replace(" ", "")))));
        on("searchBank", req -> {
            JSONArray found = new JSONArray();
            JSONArray branches = Store.seed.getJSONArray("bankBranches");
            for (int i = 0; i < branches.size(); i++) {
                JSONObject branch = branches.getJSONObject(i);
                if (branch.getString("bankName").equals(req.get("bankName")) && branch.getString("cityCode").equals(req.get("areaCode"))
                        && branch.getString("subName").contains(req.get("subName"))) {
                    JSONObject dot = new JSONObject(true);
                    dot.put("subName", branch.getString("subName"));
                    found.add(dot);
                }
            }
            return ok(found);
        });
        on("debitCardAuth", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            String refused = checkCard(user, req, true);
            if (refused != null) {
                return fail(1, refused);
            }
            JSONObject card = card(user, req, 21);
            card.put("isDefault", defaultDebitCard(user) == null ? 1 : 0);
            for (String key : new String[]{"subBankName", "areaCodes", "areaNames"}) {
                card.put(key, req.get(key));
            }
            card.put("accountType", req.getInt("accountType", 2));
            WalletEndpoints.list(user, "cards").add(card);
            authMap(user).put("bundCardauth", 1);
            return ok(null);
        });
        on("bindFastUnionPayCard", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            String refused = checkCard(user, req, false);
            if (refused == null && !req.get("expDate").matches("\\d{4}")) {
                refused = "有效期格式错误";
            } else if (refused == null && req.get("expDate").compareTo(new SimpleDateFormat("yyMM").format(new Date())) < 0) {
                refused = "信用卡已过有效期";
            }
            if (refused != null) {
                return fail(1, refused);
            }
            JSONObject card = card(user, req, 22);
            card.put("isDefault", 0);
            card.put("expDate", req.get("expDate"));
            WalletEndpoints.list(user, "cards").add(card);
            authMap(user).put("quickCardauth", 1);
            return ok(null);
        });
        on("setDefaultDebitCard", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject chosen = cardById(user, req.get("bundCardId"));
            if (chosen == null || chosen.getIntValue("cardType") != 21) {
                return fail(1, "该储蓄卡不存在");
            }
            for (Object each : WalletEndpoints.list(user, "cards")) {
                JSONObject card = (JSONObject) each;
                if (card.getIntValue("cardType") == 21) {
                    card.put("isDefault", card == chosen ? 1 : 0);
                }
            }
            return ok(null);
        });
        Endpoints.method("user.bankcard.unbund", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject card = cardById(user, req.get("bundId"));
            if (card == null) {
                return fail(1, "该银行卡不存在或已解绑");
            }
            JSONArray cards = WalletEndpoints.list(user, "cards");
            cards.remove(card);
            int debit = 0;
            int credit = 0;
            for (Object each : cards) {
                debit += ((JSONObject) each).getIntValue("cardType") == 21 ? 1 : 0;
                credit += ((JSONObject) each).getIntValue("cardType") == 22 ? 1 : 0;
            }
            // 解绑结算卡后，剩下的第一张储蓄卡成为结算卡；没有卡了，认证回到未提交
            if (card.getIntValue("isDefault") == 1 && debit > 0) {
                for (Object each : cards) {
                    if (((JSONObject) each).getIntValue("cardType") == 21) {
                        ((JSONObject) each).put("isDefault", 1);
                        break;
                    }
                }
            }
            JSONObject auth = authMap(user);
            if (debit == 0) {
                auth.put("bundCardauth", -1);
            }
            if (credit == 0) {
                auth.put("quickCardauth", -1);
            }
            return ok(null);
        });
    }

    /** What userInfo adds for this group: the statuses (reviewed first), the ID card and the settlement card. */
    static void userInfo(JSONObject user, JSONObject info) {
        info.put("authMap", authMap(user));
        if (passed(authMap(user), "realauth")) {
            info.put("cardType", user.get("cardType"));
            info.put("cardNo", user.get("cardNo"));
        }
        JSONObject card = defaultDebitCard(user);
        info.put("acctNo", card == null ? null : card.getString("acctNo"));
    }

    /** The user's statuses, every one present (-1 when never submitted), after deciding the reviews that are due. */
    static synchronized JSONObject authMap(JSONObject user) {
        JSONObject auth = statuses(user);
        review(user);
        return auth;
    }

    private static JSONObject statuses(JSONObject user) {
        JSONObject auth = user.getJSONObject("authMap");
        if (auth == null) {
            auth = new JSONObject(true);
            user.put("authMap", auth);
        }
        for (String key : AUTH_KEYS) {
            if (!auth.containsKey(key)) {
                auth.put(key, -1);
            }
        }
        if (!auth.containsKey("merchantauthType")) {
            auth.put("merchantauthType", 0);
        }
        return auth;
    }

    /**
     * Decides the submissions whose review time is up. Real name: passed when the ID number is valid (a real date of
     * birth and the GB 11643 check digit), else refused. Merchant: refused when the licence number is neither 15 digits
     * nor a unified social credit code with a valid check character (GB 32100), when the industry is not in the list,
     * or when the legal person is not the real name; else passed.
     */
    private static void review(JSONObject user) {
        long seconds = Long.getLong("stub.authReviewSeconds", Store.seed.getLongValue("authReviewSeconds"));
        JSONObject realName = user.getJSONObject("realNameAuth");
        if (realName != null && realName.getIntValue("status") == 0
                && System.currentTimeMillis() - realName.getLongValue("submitTime") >= seconds * 1000) {
            decide(user, "realNameAuth", "realauth", validId(realName.getString("cardNo")) ? "" : "身份证号码有误，请核对后重新认证");
        }
        JSONObject merchant = user.getJSONObject("merchantAuth");
        if (merchant != null && merchant.getIntValue("status") == 0
                && System.currentTimeMillis() - merchant.getLongValue("submitTime") >= seconds * 1000) {
            String remark = "";
            if (!validLicence(merchant.getString("licenseNo"))) {
                remark = "营业执照号或统一社会信用代码有误";
            } else if (industry(merchant.getString("industrId")) == null) {
                remark = "经营类目不存在";
            } else if (!merchant.getString("legalPerson").equals(user.getString("realName"))) {
                remark = "法人姓名与实名认证姓名不一致";
            }
            decide(user, "merchantAuth", "merchantauth", remark);
        }
    }

    private static void submit(JSONObject user, String record, String status, JSONObject submitted) {
        submitted.put("status", 0);
        submitted.put("remark", "");
        submitted.put("submitTime", System.currentTimeMillis());
        user.put(record, submitted);
        user.getJSONObject("authMap").put(status, 0);
    }

    /** Ends a review: an empty remark passes it, any other refuses it with that reason. */
    private static void decide(JSONObject user, String record, String status, String remark) {
        JSONObject submitted = user.getJSONObject(record);
        submitted.put("status", remark.isEmpty() ? 1 : 2);
        submitted.put("remark", remark);
        user.getJSONObject("authMap").put(status, remark.isEmpty() ? 1 : 2);
        if (remark.isEmpty() && record.equals("realNameAuth")) {
            user.put("userName", submitted.getString("fullName"));
            user.put("realName", submitted.getString("fullName"));
            user.put("cardType", submitted.getIntValue("cardType"));
            user.put("cardNo", submitted.getString("cardNo"));
        }
        StubServer.log(record + " of " + user.get("phone") + (remark.isEmpty() ? ": passed" : ": refused, " + remark));
    }

    /** Why a card can't be bound (holder, number, bank, card kind, already bound), or null. */
    private static String checkCard(JSONObject user, StubServer.Req req, boolean debit) {
        String number = req.get("acctNo").replace(" ", "");
        JSONObject bank = bank(number);
        if (!passed(authMap(user), "realauth")) {
            return "请先通过实名认证";
        } else if (!req.get("customerName").equals(user.getString("realName"))) {
            return "持卡人姓名与实名认证姓名不一致";
        } else if (!req.get("certId").equals(user.getString("cardNo"))) {
            return "身份证号与实名认证不一致";
        } else if (!luhn(number)) {
            return "银行卡号有误";
        } else if (bank == null || !String.valueOf(bank.get("id")).equals(req.get("bankId"))) {
            return "卡号与开户银行不符";
        } else if (!prefixed(bank.getJSONArray(debit ? "debitBins" : "creditBins"), number)) {
            return debit ? "结算卡须为储蓄卡" : "快捷支付卡须为信用卡";
        } else if (!debit && !req.get("phoneNo").matches("1\\d{10}")) {
            return "银行预留手机号格式错误";
        }
        for (Object each : WalletEndpoints.list(user, "cards")) {
            if (number.equals(((JSONObject) each).getString("acctNo"))) {
                return "该银行卡已绑定";
            }
        }
        return null;
    }

    private static JSONObject card(JSONObject user, StubServer.Req req, int cardType) {
        JSONObject card = new JSONObject(true);
        card.put("id", Store.nextId());
        card.put("bankId", bank(req.get("acctNo").replace(" ", "")).get("id"));
        card.put("bankName", req.get("bankName"));
        card.put("acctNo", req.get("acctNo").replace(" ", ""));
        card.put("icon", "");
        card.put("phoneNo", req.get("phoneNo").isEmpty() ? user.getString("phone") : req.get("phoneNo"));
        card.put("cardType", cardType);
        return card;
    }

    private static JSONObject cardById(JSONObject user, String id) {
        for (Object each : WalletEndpoints.list(user, "cards")) {
            if (String.valueOf(((JSONObject) each).get("id")).equals(id)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    private static JSONObject defaultDebitCard(JSONObject user) {
        for (Object each : WalletEndpoints.list(user, "cards")) {
            JSONObject card = (JSONObject) each;
            if (card.getIntValue("cardType") == 21 && card.getIntValue("isDefault") == 1) {
                return card;
            }
        }
        return null;
    }

    /** The bank whose card number prefixes (debit or credit) start the number, or null. */
    private static JSONObject bank(String number) {
        JSONArray banks = Store.seed.getJSONArray("banks");
        for (int i = 0; i < banks.size(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            if (prefixed(bank.getJSONArray("debitBins"), number) || prefixed(bank.getJSONArray("creditBins"), number)) {
                return bank;
            }
        }
        return null;
    }

    private static JSONObject bankInfo(JSONObject bank) {
        if (bank == null) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("id", bank.get("id"));
        info.put("shortName", bank.get("shortName"));
        return info;
    }

    private static boolean prefixed(JSONArray prefixes, String number) {
        for (int i = 0; prefixes != null && i < prefixes.size(); i++) {
            if (number.startsWith(prefixes.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{14,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static boolean validId(String number) {
        if (number == null || !number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            if (birth.parse(number.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    private static boolean validLicence(String number) {
        if (number == null) {
            return false;
        }
        if (number.matches("\\d{15}")) {
            return true;
        }
        if (!number.matches("[0-9A-HJ-NPQRTUWXY]{18}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += CREDIT_CODE_CHARS.indexOf(number.charAt(i)) * CREDIT_CODE_WEIGHTS[i];
        }
        return CREDIT_CODE_CHARS.charAt((31 - sum % 31) % 31) == number.charAt(17);
    }

    private static JSONObject industry(String code) {
        JSONArray industries = Store.seed.getJSONArray("industries");
        for (int i = 0; i < industries.size(); i++) {
            if (industries.getJSONObject(i).getString("code").equals(code)) {
                return industries.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether every code of "province,city,district" is a known area. */
    private static boolean areasExist(String codes) {
        JSONArray areas = Store.seed.getJSONArray("areas");
        for (String code : codes.split(",")) {
            boolean found = false;
            for (int i = 0; i < areas.size() && !found; i++) {
                found = areas.getJSONObject(i).getString("code").equals(code);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The picture the app sent as URL-safe Base64, or null when it isn't one. */
    private static BufferedImage picture(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.replace('-', '+').replace('_', '/'));
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    private static boolean passed(JSONObject auth, String key) {
        return auth.getIntValue(key) == 1;
    }

    /** The signed-in user: by the token, else by userId. */
    private static JSONObject me(StubServer.Req req) {
        JSONObject user = Store.user(req);
        return user != null ? user : Store.userById(req.get("userId"));
    }

    /**
     * Adds the users of data.json "authUsers" with their settings; a seeded "realNameAuth" takes its name and number
     * from the user's ID card, and the statuses follow the records and cards.
     */
    private static void seedUsers() {
        JSONArray users = Store.seed.getJSONArray("authUsers");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            for (String key : seed.keySet()) {
                if (!key.equals("password")) {
                    user.put(key, seed.get(key));
                }
            }
            JSONObject auth = statuses(user);
            JSONObject realName = user.getJSONObject("realNameAuth");
            if (realName != null) {
                JSONObject card = user.getJSONObject("idCard");
                realName.put("fullName", realName.containsKey("fullName") ? realName.get("fullName") : card.get("name"));
                realName.put("cardType", 0);
                realName.put("cardNo", realName.containsKey("cardNo") ? realName.get("cardNo") : card.get("num"));
                realName.put("address", realName.containsKey("address") ? realName.get("address") : card.get("address"));
                realName.put("remark", "");
                realName.put("qualification", new JSONObject());
                realName.put("submitTime", System.currentTimeMillis());
                auth.put("realauth", 0);
                if (realName.getIntValue("status") == 1) {
                    decide(user, "realNameAuth", "realauth", "");
                }
            }
            for (String key : new String[]{"shopAuth", "merchantAuth"}) {
                JSONObject record = user.getJSONObject(key);
                if (record != null) {
                    record.put("remark", "");
                    record.put("submitTime", System.currentTimeMillis());
                    auth.put(key.equals("shopAuth") ? "shopauth" : "merchantauth", record.getIntValue("status"));
                }
            }
            if (user.getJSONObject("shopAuth") != null) {
                auth.put("merchantauthType", user.getJSONObject("shopAuth").getIntValue("authType"));
            }
            for (Object each : WalletEndpoints.list(user, "cards")) {
                JSONObject card = (JSONObject) each;
                card.put("id", Store.nextId());
                card.put("icon", "");
                auth.put(card.getIntValue("cardType") == 21 ? "bundCardauth" : "quickCardauth", 1);
            }
        }
    }
}
