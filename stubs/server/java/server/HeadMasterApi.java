/* Part of the server stand-in (see AppServer): the head masters, by id or by type. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

class HeadMasterApi {

    static void register(AppServer server) throws Exception {
        final JSONArray masters = AppServer.data("headmaster").getJSONArray("HeadMasters");
        server.route("/Api/HeadMaster/GetByType", request -> find(masters, "MasterType", request.intParam("masterType", -1)));
        server.route("/Api/HeadMaster/Get", request -> find(masters, "MasterId", request.intParam("masterId", -1)));
    }

    private static String find(JSONArray masters, String key, int value) throws Exception {
        for (int i = 0; i < masters.length(); i++) {
            if (masters.getJSONObject(i).optInt(key) == value) {
                return new JSONObject().put("S", 1).put("Data", masters.getJSONObject(i)).toString();
            }
        }
        return new JSONObject().put("S", 0).put("Msg", "no head master").toString();
    }
}
