package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The endpoints of messages, and the push channel. Seeded from data.json: "platformMessages" (to every user: title,
 * content, daysAgo, time; each also a page at /platformMessage/id=N) and "messageUsers" (added with all their fields;
 * "pushes": what was pushed to them before, with daysAgo/time; "arrivals": collections that payers paid them, channel
 * and amount in fen, announced by a push when the server starts).
 * State kept on each user: "messages" (what was pushed to them, as MessageInfo with messageType 1).
 * The push channel stands in for JPush's servers: a push waits in PENDING under the user's alias (the user id, as the
 * app sets it) until the phone takes it; the JPush stand-in in the app asks for its alias through the system property
 * "jpush.channel" (a java.util.function.Function from the alias to the pushes' JSON: JPush's "notification" and
 * "message", each with extras {"extrasparam": MessageInfo}), since only java.* types cross between the two.
 */
final class MessageEndpoints {

    private static final Map<String, List<JSONObject>> PENDING = new HashMap<>();
    private static final List<JSONObject> PLATFORM = new ArrayList<>();

    private MessageEndpoints() {
    }

    static void register() {
        for (Object each : Store.seed.getJSONArray("platformMessages")) {
            JSONObject seed = (JSONObject) each;
            PLATFORM.add(message(0, seed.getString("title"), seed.getString("content"), time(seed)));
        }
        JSONArray users = Store.seed.getJSONArray("messageUsers");
        for (int i = 0; i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = Store.addUser(seed.getString("phone"), seed.getString("password"), "");
            for (String key : seed.keySet()) {
                if (!key.equals("password") && !key.equals("pushes") && !key.equals("arrivals")) {
                    user.put(key, seed.get(key));
                }
            }
            for (Object each : seed.getJSONArray("pushes")) {
                JSONObject pushed = (JSONObject) each;
                WalletEndpoints.list(user, "messages").add(message(1, pushed.getString("title"), pushed.getString("content"), time(pushed)));
            }
            for (Object each : seed.getJSONArray("arrivals")) {
                JSONObject arrival = (JSONObject) each;
                String amount = new BigDecimal(arrival.getLongValue("amount")).movePointLeft(2).setScale(2).toPlainString();
                push(user, "收款到账", arrival.getString("channel") + "收款" + amount + "元已到账", "收款到账" + amount + "元");
            }
        }
        System.getProperties().put("jpush.channel", (Function<String, List<String>>) MessageEndpoints::take);

        on("messageList", req -> {
            JSONObject user = req.token().isEmpty() ? Store.userById(req.get("userId")) : Store.user(req);
            if (user == null) {
                return fail(-1, "登录已失效");
            }
            List<Object> all = new ArrayList<>(req.getInt("type", 0) == 1 ? WalletEndpoints.list(user, "messages") : PLATFORM);
            all.sort((a, b) -> ((JSONObject) b).getString("pushTime").compareTo(((JSONObject) a).getString("pushTime")));
            int size = Math.max(1, req.getInt("pageSize", 15));
            JSONArray page = new JSONArray();
            for (int i = (Math.max(1, req.getInt("pageNo", 1)) - 1) * size; i < all.size() && page.size() < size; i++) {
                JSONObject message = ((JSONObject) all.get(i)).clone();
                if (message.getIntValue("messageType") == 0) {
                    message.put("url", System.getProperty("app.server") + "/platformMessage/id=" + message.get("id"));
                }
                page.add(message);
            }
            return ok(page);
        });
        on("platformMessage", req -> {
            for (JSONObject message : PLATFORM) {
                if (message.getString("id").equals(req.get("id"))) {
                    return "<html><head><title>" + message.get("title") + "</title></head><body><h3>" + message.get("title")
                            + "</h3><p>" + message.get("pushTime") + "</p><p>" + message.get("content") + "</p></body></html>";
                }
            }
            return "<html><head><title>消息不存在</title></head><body><p>消息不存在</p></body></html>";
        });
    }

    /**
     * Pushes a message to the user: kept in their messages and sent to their alias as a notification and a custom
     * message; a voiceMsg (or null) marks it to be spoken.
     */
    static synchronized void push(JSONObject user, String title, String content, String voiceMsg) {
        JSONObject message = message(1, title, content, Endpoints.now());
        message.put("speechVoice", voiceMsg != null);
        message.put("voiceMsg", voiceMsg);
        WalletEndpoints.list(user, "messages").add(message);
        JSONObject extras = new JSONObject(true);
        extras.put("extrasparam", message);
        JSONObject notification = new JSONObject(true);
        notification.put("title", title);
        notification.put("alert", content);
        notification.put("extras", extras);
        JSONObject custom = new JSONObject(true);
        custom.put("title", title);
        custom.put("msg_content", content);
        custom.put("extras", extras);
        JSONObject payload = new JSONObject(true);
        payload.put("msg_id", message.get("id"));
        payload.put("notification", notification);
        payload.put("message", custom);
        PENDING.computeIfAbsent(user.getString("id"), k -> new ArrayList<>()).add(payload);
        StubServer.log("push to " + user.get("phone") + " (alias " + user.get("id") + "), waiting for the phone: " + content);
    }

    /** What waits for the alias, handed to the phone that asks for it. */
    private static synchronized List<String> take(String alias) {
        List<String> pushes = new ArrayList<>();
        List<JSONObject> waiting = PENDING.remove(alias);
        for (int i = 0; waiting != null && i < waiting.size(); i++) {
            pushes.add(JSON.toJSONString(waiting.get(i), SerializerFeature.DisableCircularReferenceDetect));
            StubServer.log("push " + waiting.get(i).get("msg_id") + " delivered to alias " + alias + ": "
                    + waiting.get(i).getJSONObject("notification").get("alert"));
        }
        return pushes;
    }

    private static JSONObject message(int type, String title, String content, String pushTime) {
        JSONObject message = new JSONObject(true);
        message.put("id", Store.nextId());
        message.put("messageType", type);
        message.put("title", title);
        message.put("content", content);
        message.put("pushTime", pushTime);
        message.put("url", "");
        message.put("speechVoice", false);
        return message;
    }

    private static String time(JSONObject seed) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -seed.getIntValue("daysAgo"));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " " + seed.getString("time");
    }
}
