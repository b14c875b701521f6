package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The server stand-in's state, in memory, seeded from stubs/server/data.json. */
public final class Store {

    /** The seed: catalogue, areas, industries, banks, news and the app version on offer. */
    static JSONObject seed;
    /** Users by phone. */
    static final Map<String, JSONObject> USERS = new LinkedHashMap<>();
    /** Verification codes sent, by phone. */
    static final Map<String, String> CODES = new LinkedHashMap<>();
    private static long nextId = 1000;

    private Store() {
    }

    static synchronized void load() throws IOException {
        String file = System.getProperty("stub.data", "stubs/server/data.json");
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            addUser(users.getJSONObject(i).getString("phone"), users.getJSONObject(i).getString("password"), "");
        }
    }

    static synchronized long nextId() {
        return ++nextId;
    }

    static synchronized JSONObject addUser(String phone, String password, String inviter) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextId());
        user.put("phone", phone);
        user.put("account", phone);
        user.put("password", password);
        user.put("reCode", inviter);
        user.put("regCode", String.valueOf(user.getLongValue("id")));
        user.put("userName", "");
        user.put("balance", 0L);
        user.put("createTime", Endpoints.now());
        USERS.put(phone, user);
        return user;
    }

    /** Signs the user in: a new token replaces the old one. */
    static synchronized String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    /** The user that the request's token names, or null. */
    static synchronized JSONObject user(StubServer.Req req) {
        String token = req.token();
        for (JSONObject user : USERS.values()) {
            if (!token.isEmpty() && token.equals(user.getString("token"))) {
                return user;
            }
        }
        return null;
    }

    static synchronized JSONObject userById(String id) {
        for (JSONObject user : USERS.values()) {
            if (user.getString("id").equals(id)) {
                return user;
            }
        }
        return null;
    }
}
