package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The endpoints of discover content: news, jokes, articles, history, dreams, lottery, horoscope, card. Read-only
 * content seeded from data.json "discTiles", "discNews", "discJokes", "discArticles", "discHistory", "discDreams",
 * "discLotteries", "discSigns", "discHoroscope"; the card lookup reads "areas". Pages count from 0, as the app's
 * lists ask. Pictures are PNGs drawn by discPic; news and articles open as pages of discPage. Test users: "discUsers".
 */
final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register() {
        for (Object each : seed("discUsers")) {
            Store.addUser(((JSONObject) each).getString("phone"), ((JSONObject) each).getString("password"), "");
        }
        // 发现页的八个入口
        on("discNewList", req -> {
            JSONArray tiles = new JSONArray();
            for (Object each : seed("discTiles")) {
                JSONObject tile = (JSONObject) each;
                tiles.add(new JSONObject(true).fluentPut("name", tile.getString("name")).fluentPut("icon", pic("tile_" + tile.getString("key"))));
            }
            return ok(tiles);
        });
        // 新闻：按栏目（top 为全部栏目）分页，新的在前
        on("quarynews", req -> {
            String type = req.get("type");
            List<JSONObject> found = new ArrayList<>();
            for (Object each : seed("discNews")) {
                if ("top".equals(type) || type.equals(((JSONObject) each).getString("type"))) {
                    found.add((JSONObject) each);
                }
            }
            found.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
            JSONArray data = new JSONArray();
            for (JSONObject item : page(found, req)) {
                JSONArray pics = new JSONArray();
                for (int i = 1; i <= item.getIntValue("pics"); i++) {
                    pics.add(pic("news" + item.get("id") + "_" + i));
                }
                data.add(new JSONObject(true).fluentPut("title", item.get("title")).fluentPut("author_name", item.get("author_name"))
                        .fluentPut("date", item.get("date")).fluentPut("url", address("discPage/kind=news&id=" + item.get("id"))).fluentPut("pic", pics));
            }
            return ok(data);
        });
        // 笑话：新的在前
        on("queryJokes", req -> {
            List<JSONObject> jokes = list("discJokes");
            jokes.sort((a, b) -> b.getString("updatetime").compareTo(a.getString("updatetime")));
            return ok(page(jokes, req));
        });
        // 精选文章
        on("chatsList", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject item : page(list("discArticles"), req)) {
                list.add(new JSONObject(true).fluentPut("title", item.get("title")).fluentPut("source", item.get("source"))
                        .fluentPut("firstImg", pic("article" + item.get("id"))).fluentPut("url", address("discPage/kind=article&id=" + item.get("id"))));
            }
            return ok(new JSONObject(true).fluentPut("result", new JSONObject(true).fluentPut("list", list)));
        });
        on("discPage", req -> {
            JSONObject item = find(seed("article".equals(req.get("kind")) ? "discArticles" : "discNews"), "id", req.get("id"));
            if (item == null) {
                return HomeEndpoints.page("文章不存在", "<p>文章不存在或已删除</p>");
            }
            String by = item.containsKey("source") ? item.getString("source") : item.getString("author_name") + " " + item.getString("date");
            return HomeEndpoints.page(item.getString("title"), "<h3>" + item.getString("title") + "</h3><p>" + by + "</p>" + item.getString("content"));
        });
        on("discPic", req -> picture(req.get("key")));
        // 历史上的今天：今天（月、日）发生的事；种子只存了一部分日子，今天没有时取之后最近一个有记录的日子
        on("queryHist", req -> {
            LocalDate day = LocalDate.now();
            JSONArray result = new JSONArray();
            for (int i = 0; i < 366 && result.isEmpty(); i++, day = day.plusDays(1)) {
                for (Object each : seed("discHistory")) {
                    JSONObject event = (JSONObject) each;
                    if (event.getIntValue("month") == day.getMonthValue() && event.getIntValue("day") == day.getDayOfMonth()) {
                        result.add(new JSONObject(true).fluentPut("_id", event.getString("id")).fluentPut("title", event.get("title"))
                                .fluentPut("pic", pic("hist" + event.get("id"))).fluentPut("des", event.get("des"))
                                .fluentPut("year", event.getString("year")).fluentPut("month", event.getString("month")).fluentPut("day", event.getString("day")));
                    }
                }
            }
            return ok(new JSONObject(true).fluentPut("result", result));
        });
        on("histDetail", req -> {
            JSONObject event = find(seed("discHistory"), "id", req.get("id"));
            if (event == null) {
                return fail(1, "没有这条记录");
            }
            JSONObject detail = new JSONObject(true).fluentPut("title", event.get("title")).fluentPut("des", event.get("des")).fluentPut("content", event.get("content"));
            return ok(new JSONObject(true).fluentPut("result", new JSONArray().fluentAdd(detail)));
        });
        // 周公解梦：标题或关键词与搜索词互相包含即为命中；full 不为 1 时只给第一条解释
        on("queryDream", req -> {
            String q = req.get("q").trim();
            JSONArray data = new JSONArray();
            for (Object each : seed("discDreams")) {
                JSONObject dream = (JSONObject) each;
                boolean hit = !q.isEmpty() && dream.getString("title").contains(q);
                for (Object word : dream.getJSONArray("keywords")) {
                    hit |= !q.isEmpty() && (q.contains((String) word) || ((String) word).contains(q));
                }
                if (hit) {
                    JSONArray lines = dream.getJSONArray("list");
                    data.add(new JSONObject(true).fluentPut("title", dream.get("title"))
                            .fluentPut("list", "1".equals(req.get("full")) ? lines : new JSONArray().fluentAdd(lines.get(0))));
                }
            }
            return data.isEmpty() ? fail(1, "没有找到与“" + q + "”有关的梦") : ok(data);
        });
        // 彩票：分类 1 福利彩票、2 体育彩票，各彩种最新一期；往期按期号从新到旧分页
        on("app/discover/queryLotteryLatest.htm", req -> {
            JSONArray data = new JSONArray();
            for (Object each : seed("discLotteries")) {
                JSONObject lottery = (JSONObject) each;
                if (lottery.getString("group").equals(req.get("id"))) {
                    JSONObject last = draws(lottery).get(0);
                    data.add(new JSONObject(true).fluentPut("lottery_id", lottery.get("lottery_id")).fluentPut("lottery_name", lottery.get("lottery_name"))
                            .fluentPut("lottery_no", last.get("no")).fluentPut("lottery_res", last.get("res")).fluentPut("remarks", lottery.get("remarks")));
                }
            }
            return data.isEmpty() ? fail(1, "没有这个彩票分类") : ok(data);
        });
        on("app/discover/queryLotteryHistoryResult.htm", req -> {
            JSONObject lottery = find(seed("discLotteries"), "lottery_id", req.get("lottery_id"));
            if (lottery == null) {
                return fail(1, "没有这个彩种");
            }
            JSONArray list = new JSONArray();
            for (JSONObject draw : page(draws(lottery), req)) {
                list.add(new JSONObject(true).fluentPut("lottery_id", lottery.get("lottery_id")).fluentPut("lottery_no", draw.get("no"))
                        .fluentPut("lottery_date", draw.get("date")).fluentPut("lottery_res", draw.get("res")));
            }
            return ok(new JSONObject(true).fluentPut("result", new JSONObject(true).fluentPut("lotteryResList", list)));
        });
        // 星座：十二星座列表；运势按星座和时段（今天、明天、本周、本月、今年）从短语库里算出
        on("queryConstel", req -> {
            JSONArray data = new JSONArray();
            for (Object each : seed("discSigns")) {
                JSONObject sign = (JSONObject) each;
                data.add(new JSONObject(true).fluentPut("id", sign.get("id")).fluentPut("name", sign.get("name"))
                        .fluentPut("icon", pic("sign" + sign.get("id"))).fluentPut("intervalDate", sign.get("intervalDate")));
            }
            return ok(data);
        });
        on("consteTail", req -> {
            JSONObject sign = find(seed("discSigns"), "id", req.get("cid"));
            if (sign == null) {
                return fail(1, "没有这个星座");
            }
            LocalDate today = LocalDate.now();
            String type = req.get("type");
            String period;
            switch (type) {
                case "today":
                    period = today.toString();
                    break;
                case "tomorrow":
                    period = today.plusDays(1).toString();
                    break;
                case "week":
                    period = today.get(IsoFields.WEEK_BASED_YEAR) + "W" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                    break;
                case "month":
                    period = today.getYear() + "-" + today.getMonthValue();
                    break;
                case "year":
                    period = String.valueOf(today.getYear());
                    break;
                default:
                    return fail(1, "不支持的类型");
            }
            return ok(reading(sign, type, sign.get("id") + "|" + period));
        });
        // 身份证：前六位对地区表，第 7-14 位为出生日期，第 17 位单数为男；第 18 位按 ISO 7064 校验
        on("queryCardId", req -> {
            String no = req.get("cardno").trim().toUpperCase();
            LocalDate birthday = null;
            if (no.matches("\\d{17}[\\dX]")) {
                try {
                    birthday = LocalDate.parse(no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14));
                } catch (DateTimeParseException e) {
                    birthday = null;
                }
            }
            if (birthday == null || birthday.isAfter(LocalDate.now()) || !checkDigit(no)) {
                return fail(1, "身份证号码有误");
            }
            JSONObject data = new JSONObject(true);
            data.put("area", area(no.substring(0, 6)));
            data.put("sex", (no.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            data.put("birthday", no.substring(6, 10) + "年" + no.substring(10, 12) + "月" + no.substring(12, 14) + "日");
            return ok(data);
        });
    }

    private static JSONObject reading(JSONObject sign, String type, String seed) {
        JSONObject data = new JSONObject(true);
        switch (type) {
            case "today":
            case "tomorrow":
                for (String aspect : new String[]{"all", "health", "love", "money", "work"}) {
                    data.put(aspect, (60 + 5 * pick(seed + aspect, 9)) + "%");
                }
                data.put("color", phrase("colors", seed));
                data.put("number", 1 + pick(seed + "number", 9));
                data.put("QFriend", find(seed("discSigns"), "id", String.valueOf(1 + pick(seed + "friend", 12))).getString("name"));
                data.put("summary", sign.getString("name") + "：" + phrase("all", seed));
                break;
            case "week":
                data.put("health", phrase("health", seed));
                data.put("job", phrase("job", seed));
                data.put("love", "恋情：" + phrase("love", seed));
                data.put("money", "财运：" + phrase("money", seed));
                data.put("work", "工作：" + phrase("work", seed));
                break;
            case "month":
                for (String aspect : new String[]{"all", "health", "love", "money", "work"}) {
                    data.put(aspect, phrase(aspect, seed));
                }
                break;
            default:
                data.put("career", new JSONArray().fluentAdd(phrase("work", seed)).fluentAdd(phrase("job", seed)));
                data.put("finance", new JSONArray().fluentAdd(phrase("money", seed)));
                data.put("health", new JSONArray().fluentAdd(phrase("health", seed)));
                data.put("love", new JSONArray().fluentAdd(phrase("love", seed)));
                data.put("mima", new JSONObject(true).fluentPut("info", phrase("mima", seed)).fluentPut("text", new JSONArray().fluentAdd(phrase("all", seed))));
                break;
        }
        return data;
    }

    /** One phrase of the horoscope pool, chosen by the sign and period. */
    private static String phrase(String pool, String seed) {
        JSONArray phrases = Store.seed.getJSONObject("discHoroscope").getJSONArray(pool);
        return phrases.getString(pick(seed + pool, phrases.size()));
    }

    private static int pick(String key, int n) {
        return Math.floorMod(key.hashCode() * 31 + 7, n);
    }

    private static boolean checkDigit(String no) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    /** The area's full name from the area list: the district, or else its city or province, joined upwards. */
    private static String area(String code) {
        for (String tried : new String[]{code, code.substring(0, 4) + "00", code.substring(0, 2) + "0000"}) {
            JSONObject area = find(seed("areas"), "code", tried);
            if (area != null) {
                String name = "";
                for (; area != null; area = find(seed("areas"), "code", area.getString("parentCode"))) {
                    name = name.startsWith(area.getString("name")) ? name : area.getString("name") + name;
                }
                return name;
            }
        }
        return "未知地区";
    }

    private static List<JSONObject> draws(JSONObject lottery) {
        List<JSONObject> draws = new ArrayList<>();
        for (Object each : lottery.getJSONArray("draws")) {
            draws.add((JSONObject) each);
        }
        draws.sort((a, b) -> b.getString("no").compareTo(a.getString("no")));
        return draws;
    }

    /** Page "page" (from 0) of "pageSize" items. */
    private static List<JSONObject> page(List<JSONObject> all, StubServer.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int from = Math.max(0, req.getInt("page", 0)) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JSONArray seed(String key) {
        return Store.seed.getJSONArray(key);
    }

    private static List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        for (Object each : seed(key)) {
            items.add((JSONObject) each);
        }
        return items;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object each : list) {
            if (((JSONObject) each).getString(key).equals(value)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    private static String address(String path) {
        return System.getProperty("app.server") + "/" + path;
    }

    private static String pic(String key) {
        return address("discPic/key=" + key);
    }

    /** A plain picture: one colour taken from the key. */
    private static byte[] picture(String key) throws Exception {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(Math.floorMod(key.hashCode(), 360) / 360f, 0.45f, 0.9f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
