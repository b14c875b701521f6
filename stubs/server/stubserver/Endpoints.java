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
import java.util.Map;
import java.util.Random;

/** The endpoints of the app's start, log-in and registration. */
final class Endpoints {

    private static final Random RANDOM = new Random();
    /** The gateway's calls, by their "method" parameter. */
    private static final Map<String, StubServer.Endpoint> METHODS = new HashMap<>();
    private static final StubServer.Endpoint GATEWAY = req -> {
        StubServer.Endpoint method = METHODS.get(req.get("method"));
        return method == null ? fail(404, "无此接口: " + req.get("method")) : method.handle(req);
    };

    /** Registers a call that the app sends to the gateway with method=name. */
    static void method(String name, StubServer.Endpoint endpoint) {
        METHODS.put(name, endpoint);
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
            Store.CODES.put(req.get("phone"), code);
            StubServer.log("verification code for " + req.get("phone") + " (type " + req.get("bizType") + "): " + code);
            return ok(null);
        });
        on("checkVerifyCode", req -> code(req) ? ok(null) : fail(1, "验证码错误"));
        on("checkPhoneExist", req -> Store.USERS.containsKey(req.get("phone")) ? fail(1, "该手机号已注册") : ok(null));
        on("register", req -> {
            if (Store.USERS.containsKey(req.get("phone"))) {
                return fail(1, "该手机号已注册");
            }
            if (!code(req)) {
                return fail(1, "验证码错误");
            }
            Store.CODES.remove(req.get("phone"));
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
            for (String key : new String[]{"id", "phone", "account", "userName", "balance", "createTime", "reCode", "regCode", "head"}) {
                info.put(key, user.get(key));
            }
            info.put("havePayPwd", user.containsKey("payPassword"));
            info.put("haveHandPwd", user.containsKey("handPassword"));
            return ok(info);
        });
        on("checkAppVersion", req -> {
            JSONObject offered = Store.seed.getJSONObject("appVersion");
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
        on("apk", req -> "");
        on("apiVersionUpdate", req -> {
            JSONObject info = new JSONObject(true);
            info.put("areaVersionNo", Store.seed.getIntValue("areaVersionNo"));
            info.put("industryVserionNo", Store.seed.getIntValue("industryVersionNo"));
            return ok(info);
        });
        on("areaList", req -> ok(Store.seed.getJSONArray("areas")));
        on("industryCategory", req -> ok(Store.seed.getJSONArray("industries")));
    }

    private static boolean code(StubServer.Req req) {
        String sent = Store.CODES.get(req.get("phone"));
        return sent != null && sent.equals(req.get("verifyCode"));
    }
}
