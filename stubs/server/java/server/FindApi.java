/*
 * Part of the server stand-in (see AppServer): what the discover tab asks for — whether the score
 * inquiry shows, whether its red point shows, the function list, and the check-in info.
 */
package server;

import org.json.JSONObject;

public class FindApi {

    /** The switches as the data gives them; a test may change them after start(). */
    public static int statusConfig;
    public static int checkScore;
    /** The check-in info by subject parent id. */
    public static JSONObject clock;

    static void register(AppServer server) throws Exception {
        final JSONObject data = AppServer.data("find");
        statusConfig = data.getInt("StatusConfig");
        checkScore = data.getInt("IsGetUserCheckScoreInfo");
        clock = data.getJSONObject("Clock");
        server.route("/Api/Score/StatusConfig", request -> flag(statusConfig));
        server.route("/Api/Score/IsGetUserCheckScoreInfo", request -> flag(checkScore));
        server.route("/Api/Lucky/Funcs", request -> new JSONObject().put("MsgCode", 1)
                .put("Funcs", data.getJSONObject("Funcs").optJSONArray(request.headers.get("Subjectparentid"))).toString());
        server.route("/Api/Clock/GetClockInfo", request -> {
            JSONObject info = clock.optJSONObject(request.headers.get("Subjectparentid"));
            if (info == null) {
                return new JSONObject().put("S", 0).put("Msg", "no check-in for this subject").toString();
            }
            return new JSONObject().put("S", 1).put("Data", info).toString();
        });
    }

    /** S is 1 when the switch is known (0 or 1); any other value is a failed answer. */
    private static String flag(int value) throws Exception {
        return new JSONObject().put("S", value == 0 || value == 1 ? 1 : 0).put("Data", value).toString();
    }
}
