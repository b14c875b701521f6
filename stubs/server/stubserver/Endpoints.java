package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The endpoints of the app's start, log-in and registration. */
final class Endpoints {

    private static final Random RANDOM = new Random();
    /** The gateway's calls, by their "method" parameter. */
    private static final Map<String, StubServer.Endpoint> METHODS = new HashMap<>();
    /** When each phone's code was sent, and the codes each phone had before its current one. */
    private static final Map<String, Long> SENT_AT = new HashMap<>();
    private static final Map<String, Set<String>> STALE = new HashMap<>();
    private static final StubServer.Endpoint GATEWAY = req -> {
        StubServer.Endpoint method = METHODS.get(req.get("method"));
        return method == null ? fail(404, "无此接口: " + req.get("method")) : method.handle(req);
    };

    /** Registers a call that the app sends to the gateway with method=name. */
    static void method(String name, StubServer.Endpoint endpoint) {
        METHODS.put(name, endpoint);
    }

    /** The gateway call registered under that method name, or null: a group may answer some calls itself and hand on the rest. */
    static StubServer.Endpoint method(String name) {
        return METHODS.get(name);
    }

    private Endpoints() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The app sends passwords in Base64. */
    static String password(StubServer.Req req, String key) {
        try {
            return new String(Base64.getDecoder().decode(req.get(key).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return req.get(key);
        }
    }

    static void registerAll() {
        on("gateway", GATEWAY);
        on("app/gateway.htm", GATEWAY);
        AccountEndpoints.register();
        HomeEndpoints.register();
        PromotionEndpoints.register();
        WalletEndpoints.register();
        AuthEndpoints.register();
        MerchantEndpoints.register();
        MallEndpoints.register();
        ServiceEndpoints.register();
        RepairEndpoints.register();
        DiscoverEndpoints.register();
        MessageEndpoints.register();
        on("sendVerify", req -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            expire(req.get("phone"));
            Store.CODES.put(req.get("phone"), code);
            SENT_AT.put(req.get("phone"), System.currentTimeMillis());
            StubServer.log("verification code for " + req.get("phone") + " (type " + req.get("bizType") + "): " + code);
            return ok(null);
        });
        on("checkVerifyCode", req -> {
            String wrong = codeError(req);
            if (wrong != null) {
                return fail(1, wrong);
            }
            expire(req.get("phone"));
            AccountEndpoints.verified(req.get("phone"));
            return ok(null);
        });
        on("checkPhoneExist", req -> Store.USERS.containsKey(req.get("phone")) ? fail(1, "该手机号已注册") : ok(null));
        on("register", req -> {
            if (Store.USERS.containsKey(req.get("phone"))) {
                return fail(1, "该手机号已注册");
            }
            if (password(req, "password").length() < 6) {
                return fail(1, "密码至少包含6个字符");
            }
            if (!Store.USERS.containsKey(req.get("reCode"))) {
                return fail(1, "邀请码不存在");
            }
            String wrong = codeError(req);
            if (wrong != null) {
                return fail(1, wrong);
            }
            expire(req.get("phone"));
            Store.addUser(req.get("phone"), password(req, "password"), req.get("reCode"));
            return ok(null);
        });
        on("login", req -> {
            JSONObject user = Store.USERS.get(req.get("phone"));
            if (user == null || !user.getString("password").equals(password(req, "password"))) {
                return fail(1, "手机号或密码错误");
            }
            JSONObject info = new JSONObject(true);
            info.put("id", user.get("id"));
            info.put("account", user.get("account"));
            info.put("phone", user.get("phone"));
            info.put("token", Store.newToken(user));
            return ok(info);
        });
        on("userInfo", req -> {
            JSONObject user = req.token().isEmpty() ? Store.userById(req.get("userId")) : Store.user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"id", "phone", "account", "userName", "balance", "createTime", "reCode", "regCode", "head", "authMap"}) {
                info.put(key, user.get(key));
            }
            info.put("havePayPwd", user.containsKey("payPassword"));
            info.put("haveHandPwd", user.containsKey("handPassword"));
            info.put("bankCardCount", user.getJSONArray("cards") == null ? 0 : user.getJSONArray("cards").size());
            AuthEndpoints.userInfo(user, info);
            PromotionEndpoints.userInfo(user, info);
            MerchantEndpoints.userInfo(user, info);
            return ok(info);
        });
        on("checkAppVersion", req -> {
            JSONObject offered = offeredVersion();
            JSONObject info = new JSONObject(true);
            boolean newer = offered.getIntValue("versionNo") > req.getInt("versionNo", Integer.MAX_VALUE);
            info.put("update", newer);
            info.put("forceUpdate", false);
            info.put("versionName", offered.get("versionName"));
            info.put("remark", offered.get("remark"));
            info.put("updateTime", offered.get("updateTime"));
            info.put("downLink", System.getProperty("app.server") + "/apk/");
            return ok(info);
        });
        on("apk", req -> {
            // 安装包：一个 zip（APK 的格式），里面写着所提供的版本
            java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
                zip.write(offeredVersion().toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            return apk.toByteArray();
        });
        on("apiVersionUpdate", req -> {
            JSONObject info = new JSONObject(true);
            info.put("areaVersionNo", Store.seed.getIntValue("areaVersionNo"));
            info.put("industryVserionNo", Store.seed.getIntValue("industryVersionNo"));
            return ok(info);
        });
        on("areaList", req -> ok(Store.seed.getJSONArray("areas")));
        on("industryCategory", req -> ok(Store.seed.getJSONArray("industries")));
    }

    /** The version on offer: the seed's appVersion, or the seed key that the property stub.appVersion names (read per request). */
    static JSONObject offeredVersion() {
        return Store.seed.getJSONObject(System.getProperty("stub.appVersion", "appVersion"));
    }

    /** Why the request's verification code (for its phone) doesn't pass, or null when it does. */
    static String codeError(StubServer.Req req) {
        String phone = req.get("phone");
        String sent = Store.CODES.get(phone);
        if (sent != null && sent.equals(req.get("verifyCode"))) {
            long age = System.currentTimeMillis() - SENT_AT.get(phone);
            return age > Store.seed.getIntValue("verifyCodeMinutes") * 60000L ? "验证码已过期，请重新获取" : null;
        }
        return STALE.containsKey(phone) && STALE.get(phone).contains(req.get("verifyCode")) ? "验证码已过期，请重新获取" : "验证码错误";
    }

    /** The phone's code can't be used any more (a new one was sent, or it was used). */
    static void expire(String phone) {
        String sent = Store.CODES.remove(phone);
        if (sent != null) {
            STALE.computeIfAbsent(phone, p -> new HashSet<>()).add(sent);
        }
    }
}
