/*
 * Answers the app's account requests from memory: register() seeds the users listed under
 * accountUsers, then binds each endpoint name to a handler through StubServer.on, so it must run
 * before any of these requests arrive. The static maps and sets keep verified phones, cancelled
 * phones, uploaded files and feedback for as long as the process lives, shared by every request. A
 * phone passed to verified() lets one forgotten-password change through within verifyCodeMinutes
 * and is used up by it. Files taken by uploadFile are named from bizType and a new id and are
 * served back by upload. A cancelled phone loses its user and can't be cancelled again.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The endpoints of account and security (register, passwords, fingerprint, log-out, feedback, avatar). */
final class AccountEndpoints {

    /** Phones whose verification code was checked (forgotten password), and when. */
    private static final Map<String, Long> VERIFIED = new HashMap<>();
    /** Phones whose account was cancelled once. */
    private static final Set<String> CANCELLED = new HashSet<>();
    /** Uploaded files by name, and the feedback received. */
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final List<JSONObject> FEEDBACK = new ArrayList<>();

    private AccountEndpoints() {
    }

    static void verified(String phone) {
        VERIFIED.put(phone, System.currentTimeMillis());
    }

    /** The signed-in user: by the token, or by userId where a layer sends no token. */
    private static JSONObject me(StubServer.Req req) {
        return req.token().isEmpty() ? Store.userById(req.get("userId")) : Store.user(req);
    }

    private static boolean same(JSONObject user, String key, String value) {
        return user.containsKey(key) && user.getString(key).equals(value);
    }

    static void register() {
        JSONArray seeded = Store.seed.getJSONArray("accountUsers");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject seed = seeded.getJSONObject(i);
            Store.addUser(seed.getString("phone"), seed.getString("password"), "").putAll(seed);
        }
        on("modifyPassword", req -> {
            JSONObject user = Store.USERS.get(req.get("phone"));
            if (user == null) {
                return fail(1, "该手机号未注册");
            }
            if (req.getInt("bizType", 0) == 1) {
                Long at = VERIFIED.remove(req.get("phone"));
                if (at == null || System.currentTimeMillis() - at > Store.seed.getIntValue("verifyCodeMinutes") * 60000L) {
                    return fail(1, "请先验证手机号");
                }
            } else if (!same(user, "password", Endpoints.password(req, "password"))) {
                return fail(1, "原密码错误");
            }
            user.put("password", Endpoints.password(req, "newPassword"));
            return ok(null);
        });
        on("modifyPhone", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!same(user, "password", Endpoints.password(req, "password"))) {
                return fail(1, "登录密码错误");
            }
            if (Store.USERS.containsKey(req.get("phone"))) {
                return fail(1, "该手机号已注册");
            }
            String wrong = Endpoints.codeError(req);
            if (wrong != null) {
                return fail(1, wrong);
            }
            Endpoints.expire(req.get("phone"));
            Store.USERS.remove(user.getString("phone"));
            user.put("phone", req.get("phone"));
            user.put("account", req.get("phone"));
            Store.USERS.put(req.get("phone"), user);
            return ok(null);
        });
        on("validatePayPassword", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!user.containsKey("payPassword")) {
                return fail(1, "未设置支付密码");
            }
            return same(user, "payPassword", Endpoints.password(req, "payPwd")) ? ok(null) : fail(1, "支付密码错误");
        });
        on("modifyPayPassword", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!same(user, "phone", req.get("phone"))) {
                return fail(1, "手机号与账户不符");
            }
            String wrong = Endpoints.codeError(req);
            if (wrong != null) {
                return fail(1, wrong);
            }
            if (req.getInt("bizType", 0) == 1 && !same(user, "payPassword", Endpoints.password(req, "payPwd"))) {
                return fail(1, "原支付密码错误");
            }
            Endpoints.expire(req.get("phone"));
            user.put("payPassword", Endpoints.password(req, "newPayPwd"));
            return ok(null);
        });
        on("validateIdentity", req -> {
            JSONObject user = Store.USERS.get(req.get("phone"));
            if (user == null || !same(user, "userName", req.get("userName")) || !req.get("certId").equalsIgnoreCase(user.getString("cardNo"))) {
                return fail(1, "身份信息不匹配");
            }
            JSONObject identity = new JSONObject(true);
            identity.put("phone", user.get("phone"));
            identity.put("userName", user.get("userName"));
            return ok(identity);
        });
        on("modifyHandPassword", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (user.containsKey("handPassword") && !same(user, "handPassword", Endpoints.password(req, "handPwd"))) {
                return fail(1, "原手势密码错误");
            }
            user.put("handPassword", Endpoints.password(req, "newHandPwd"));
            return ok(null);
        });
        on("validateHandPassword", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!user.containsKey("handPassword")) {
                return fail(1, "未设置手势密码");
            }
            return same(user, "handPassword", Endpoints.password(req, "handPwd")) ? ok(null) : fail(1, "手势密码错误");
        });
        on("feedback", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("userId", user.get("id"));
            feedback.put("content", req.get("backContent"));
            feedback.put("time", Endpoints.now());
            FEEDBACK.add(feedback);
            StubServer.log("feedback #" + FEEDBACK.size() + " from " + user.get("phone") + ": " + req.get("backContent"));
            return ok(null);
        });
        on("uploadFile", req -> {
            if (req.files.isEmpty()) {
                return fail(1, "请选择文件");
            }
            JSONArray uploaded = new JSONArray();
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                String name = req.getInt("bizType", 5) + "_" + Store.nextId() + ".jpg";
                FILES.put(name, file.getValue());
                JSONObject info = new JSONObject(true);
                info.put("originalFileName", req.fileNames.get(file.getKey()));
                info.put("relativePath", "upload/name=" + name);
                uploaded.add(info);
            }
            return ok(uploaded);
        });
        on("upload", req -> FILES.containsKey(req.get("name")) ? FILES.get(req.get("name")) : fail(404, "文件不存在"));
        on("modifyHead", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            if (!FILES.containsKey(req.get("imgUrl").replaceFirst("^upload/name=", ""))) {
                return fail(1, "头像文件不存在");
            }
            user.put("head", req.get("imgUrl"));
            return ok(null);
        });
        on("app/user/getUserDestroy.htm", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            JSONObject status = new JSONObject(true);
            status.put("code", "0");
            if (user == null) {
                status.put("msg", "用户不存在");
            } else if (CANCELLED.contains(user.getString("phone"))) {
                status.put("msg", "该手机号已注销过一次，不能再次注销");
            } else if (user.getLongValue("balance") > 0) {
                status.put("msg", "账户余额不为零，请先提现");
            } else {
                status.put("code", "1");
            }
            return ok(status);
        });
        on("app/user/applyUserDestroy.htm", req -> {
            JSONObject user = Store.userById(req.get("userId"));
            JSONObject result = new JSONObject(true);
            result.put("success", false);
            if (user == null) {
                result.put("message", "用户不存在");
            } else if (!same(user, "password", req.get("password"))) {
                result.put("message", "密码错误");
            } else if (CANCELLED.contains(user.getString("phone"))) {
                result.put("message", "该手机号已注销过一次，不能再次注销");
            } else {
                Store.USERS.remove(user.getString("phone"));
                CANCELLED.add(user.getString("phone"));
                result.put("success", true);
                result.put("message", "注销成功");
            }
            return result;
        });
    }
}
