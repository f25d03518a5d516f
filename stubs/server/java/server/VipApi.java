/*
 * Part of the server stand-in (see AppServer): the member area's sections (VipZoneVM), newest
 * courses, circles and mocks first, most-viewed materials and lives first.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class VipApi {

    static void register(AppServer server) throws Exception {
        final JSONObject zone = AppServer.data("vip");
        server.route("/Api/Vip/VipZoneVM", request -> new JSONObject().put("S", 1)
                .put("SeriesCourse", sorted(zone.getJSONArray("SeriesCourse"), "Id"))
                .put("VipInfo", sorted(zone.getJSONArray("VipInfo"), "ViewCount"))
                .put("Circle", sorted(zone.getJSONArray("Circle"), "Id"))
                .put("MockMakeUp", sorted(zone.getJSONArray("MockMakeUp"), "Id"))
                .put("LiveCourse", sorted(zone.getJSONArray("LiveCourse"), "ViewCount"))
                .toString());
    }

    /** The items, largest key first. */
    private static JSONArray sorted(JSONArray items, final String key) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(items.getJSONObject(i));
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> o.optInt(key)).reversed());
        return new JSONArray(list);
    }
}
