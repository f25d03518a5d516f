/*
 * Part of the server stand-in (see AppServer): the 快讯 categories and news (times relative to
 * now), paged newest first and filtered by category, the user's votes and the shares kept on the
 * items, and the news events the app reports.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static JSONObject data;
    private static final List<JSONObject> news = new ArrayList<>();
    /** The events the app reported (KuaiXunPost): what was done with the news, and the shares. */
    public static final List<JSONObject> detailLog = new ArrayList<>();
    public static final List<JSONObject> shareLog = new ArrayList<>();

    static synchronized void register(AppServer server) throws Exception {
        data = AppServer.data("news");
        news.clear();
        detailLog.clear();
        shareLog.clear();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JSONArray items = data.getJSONArray("News");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            int day = (Integer) item.remove("Day");
            LocalDateTime time;
            if (day == 0) {
                // today's news: some minutes ago, but not before today began
                time = now.minusMinutes(item.getInt("Ago"));
                if (time.isBefore(LocalDate.now().atStartOfDay())) {
                    time = LocalDate.now().atStartOfDay();
                }
            } else {
                time = LocalDate.now().minusDays(day).atTime(LocalTime.parse(item.getString("At")));
            }
            item.remove("Ago");
            item.remove("At");
            add(item, time);
        }
        server.route("/Api/FastNews/GetFastNewsType", request -> types());
        server.route("/Api/FastNews/GetFastNews", request -> page(request.intParam("typeId", 0),
                request.intParam("page", 1), request.intParam("pageSize", 20)));
        server.route("/Api/FastNews/GetFastNewsById", request -> byId(request.intParam("id", -1)));
        server.route("/Api/FastNews/FastNewsLikeOrDislike", request -> vote(request.intParam("id", -1), request.intParam("status", -1)));
        server.route("/Api/FastNews/FastNewsShare", request -> share(request.intParam("id", -1)));
        server.route("/Api/FastNews/DetailLog", request -> log(detailLog, request.param("json")));
        server.route("/Api/FastNews/ShareLog", request -> log(shareLog, request.param("json")));
    }

    private static void add(JSONObject item, LocalDateTime time) throws Exception {
        item.put("CreateTime", time.format(TIME)).put("UserLikeStatus", -1)
                .put("TagId", 0).put("TagUrl", item.optString("TagUrl")).put("TagName", "");
        JSONArray types = data.getJSONArray("Types");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getInt("FastNewsTypeId") == item.getInt("TypeId")) {
                item.put("TypeName", types.getJSONObject(i).getString("TypeName"));
            }
        }
        news.add(item);
        news.sort(Comparator.comparing((JSONObject n) -> n.optString("CreateTime"))
                .thenComparing(n -> n.optInt("FastNewsId")).reversed());
    }

    /** Publishes an item now, as the editors do while the app runs. */
    public static synchronized void publish(int id, int typeId, String title) throws Exception {
        add(new JSONObject().put("FastNewsId", id).put("TypeId", typeId).put("Important", false)
                .put("Title", title).put("NewsContent", title).put("OriLink", "").put("PicList", new JSONArray())
                .put("LikeCount", 0).put("DislikeCount", 0).put("ShareCount", 0).put("InitCount", 0),
                LocalDateTime.now().withNano(0));
    }

    /** The item as the server holds it now, or null. */
    public static synchronized JSONObject item(int id) {
        for (JSONObject item : news) {
            if (item.optInt("FastNewsId") == id) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("S", 1);
    }

    private static synchronized String types() throws Exception {
        List<JSONObject> types = new ArrayList<>();
        JSONArray all = data.getJSONArray("Types");
        for (int i = 0; i < all.length(); i++) {
            types.add(all.getJSONObject(i));
        }
        types.sort(Comparator.comparingInt(t -> t.optInt("OrderNum")));
        return ok().put("Data", new JSONArray(types)).toString();
    }

    /** Type 0 is every category; pages count from 1. */
    private static synchronized String page(int typeId, int page, int pageSize) throws Exception {
        JSONArray out = new JSONArray();
        int skip = (page - 1) * pageSize;
        for (JSONObject item : news) {
            if (typeId == 0 || item.getInt("TypeId") == typeId) {
                if (skip-- <= 0 && out.length() < pageSize) {
                    out.put(item);
                }
            }
        }
        return ok().put("QRCode", data.getString("QRCode")).put("Data", out).toString();
    }

    private static synchronized String byId(int id) throws Exception {
        JSONObject item = item(id);
        if (item == null) {
            return new JSONObject().put("S", 0).put("Msg", "no such news").toString();
        }
        return ok().put("QRCode", data.getString("QRCode")).put("Data", new JSONArray().put(item)).toString();
    }

    /** status 0 likes, 1 dislikes, -1 takes the vote back; the counts follow the change. */
    private static synchronized String vote(int id, int status) throws Exception {
        JSONObject item = item(id);
        if (item == null) {
            return new JSONObject().put("S", 0).put("Msg", "no such news").toString();
        }
        count(item, item.getInt("UserLikeStatus"), -1);
        count(item, status, 1);
        item.put("UserLikeStatus", status == 0 || status == 1 ? status : -1);
        return ok().toString();
    }

    private static void count(JSONObject item, int status, int by) throws Exception {
        String key = status == 0 ? "LikeCount" : status == 1 ? "DislikeCount" : null;
        if (key != null) {
            item.put(key, Math.max(0, item.getInt(key) + by));
        }
    }

    private static synchronized String share(int id) throws Exception {
        JSONObject item = item(id);
        if (item == null) {
            return new JSONObject().put("S", 0).put("Msg", "no such news").toString();
        }
        item.put("ShareCount", item.getInt("ShareCount") + 1);
        return ok().toString();
    }

    private static synchronized String log(List<JSONObject> into, String json) throws Exception {
        JSONArray events = new JSONArray(json);
        for (int i = 0; i < events.length(); i++) {
            into.add(events.getJSONObject(i));
        }
        return ok().put("Count", events.length()).toString();
    }
}
