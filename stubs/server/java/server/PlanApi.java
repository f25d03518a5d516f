/*
 * Part of the server stand-in (see AppServer): the user's study plan and its rank card, the ads
 * the plan screen shows (distribution config and paper-ad config) and the ad reports, which it
 * keeps. The plan data holds one plan per state; `plan` names the one the user has now (a test
 * switches it, as the user's doings elsewhere would).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlanApi {

    /** The plan data (stubs/server/data/plan.json), fresh on every start. */
    public static JSONObject data;
    /** Which of data's Plans the user has: "none", "running", "done" (today's tasks done) or "ended". */
    public static String plan;
    /** The reports received, as "path query", oldest first. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    static void register(AppServer server) throws Exception {
        data = AppServer.data("plan");
        plan = "running";
        reports.clear();
        server.route("/Api/StudyPlan/GetUserPlan", request -> userPlan().toString());
        server.route("/Api/StudyPlan/Getrank2", request -> rank().toString());
        server.route("/Api/Ad/SuperDistributeConfig", request -> ads(request.intParam("source", -1)).toString());
        server.route("/Api/Ad/GetPaperAdConfig", request -> new JSONObject(data.getJSONObject("PaperAdConfig").toString()).put("MsgCode", 1).toString());
        for (String path : new String[]{"/Api/Report/Meta", "/Api/Report/Statistic", "/Api/Report/WeChat"}) {
            server.route(path, request -> {
                reports.add(request.path + " " + request.query);
                return "{\"S\":1}";
            });
        }
    }

    private static JSONObject current() throws Exception {
        return data.getJSONObject("Plans").getJSONObject(plan);
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The plan with its dates counted from today, and its tasks for today (or its last day). */
    static JSONObject userPlan() throws Exception {
        JSONObject p = current();
        JSONObject out = new JSONObject().put("S", 1).put("PlanState", p.getInt("PlanState"))
                .put("ExamLastDays", data.getInt("ExamDaysAhead"));
        if (p.getInt("PlanState") == 0) {
            return out;
        }
        LocalDate today = LocalDate.now();
        LocalDate begin = today.minusDays(p.getInt("BeganDaysAgo"));
        LocalDate end = begin.plusDays(p.getInt("TotalDays") - 1);
        LocalDate day = end.isBefore(today) ? end : today;
        int planId = p.getInt("PlanId");
        out.put("PlanId", planId).put("ProvinceName", data.getJSONObject("User").getString("ProvinceName"))
                .put("BeginDate", begin.toString()).put("EndDate", end.toString())
                .put("RemindTime", p.getString("RemindTime")).put("StudyDays", p.getInt("StudyDays"))
                .put("TotalExerciseNum", p.getInt("TotalExerciseNum")).put("RightRate", p.getDouble("RightRate"))
                .put("StartDays", p.getInt("BeganDaysAgo") + 1).put("TotalDays", p.getInt("TotalDays"))
                .put("FamousRemarkPic", data.getString("FamousRemarkPic")).put("BadgePic", data.getString("BadgePic"))
                .put("BeginDateTimeStamp", seconds(begin)).put("EndDateTimeStamp", seconds(end));
        JSONArray subjects = p.getJSONArray("Subjects");
        JSONArray infos = new JSONArray();
        JSONArray plans = new JSONArray();
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            int state = s.getInt("State");
            infos.put(new JSONObject().put("SubjectPlanDetailId", planId * 100 + i).put("PlanId", planId)
                    .put("ExerciseDate", day.toString()).put("SubjectId", s.getInt("SubjectId"))
                    .put("PaperId", s.getInt("PaperId")).put("UserExamPaperId", state == 2 ? s.getInt("PaperId") + 4000 : 0)
                    .put("TotalNum", s.getInt("QuestionNum")).put("RightNum", state == 2 ? s.getInt("RightNum") : 0)
                    .put("CreateTime", day + "T00:00:00").put("SubjectName", s.getString("SubjectName")).put("State", state));
            plans.put(new JSONObject().put("SubjectPlanId", planId * 10 + i).put("PlanId", planId)
                    .put("SubjectId", s.getInt("SubjectId")).put("QuestionNum", s.getInt("QuestionNum"))
                    .put("CreateTime", begin + "T00:00:00").put("SubjectName", s.getString("SubjectName")));
        }
        return out.put("SubjectDateInfo", infos).put("SubjectPlans", plans);
    }

    /**
     * The rank card: everyone who joined (the others plus the user once they have a plan), who
     * joined today, and the user's place among today's finishers once their tasks are all done.
     */
    static JSONObject rank() throws Exception {
        JSONObject p = current();
        JSONArray others = data.getJSONArray("Participants");
        int total = others.length();
        int todayJoin = 0;
        int finished = 0;
        for (int i = 0; i < others.length(); i++) {
            todayJoin += others.getJSONObject(i).getInt("JoinedDaysAgo") == 0 ? 1 : 0;
            finished += others.getJSONObject(i).getBoolean("FinishedToday") ? 1 : 0;
        }
        boolean joined = p.getInt("PlanState") != 0;
        boolean finishedToday = p.getInt("PlanState") == 1;
        if (joined) {
            total++;
            todayJoin += p.getInt("BeganDaysAgo") == 0 ? 1 : 0;
            JSONArray subjects = p.getJSONArray("Subjects");
            finishedToday &= subjects.length() > 0;
            for (int i = 0; i < subjects.length(); i++) {
                finishedToday &= subjects.getJSONObject(i).getInt("State") == 2;
            }
        }
        JSONObject user = data.getJSONObject("User");
        JSONObject d = new JSONObject().put("TotalJoin", total).put("TodayJoin", todayJoin)
                .put("ContinuesDays", p.optInt("ContinuesDays")).put("TotalDays", p.optInt("StudyDays"))
                .put("FinishedToday", finishedToday).put("RankNum", finishedToday ? finished + 1 : 0)
                .put("IsJoin", joined).put("UserName", user.getString("UserName"))
                .put("PicUrl", user.getString("PicUrl")).put("ProvinceName", user.getString("ProvinceName"));
        return new JSONObject().put("S", 1).put("Data", d);
    }

    /** The ads configured for the source, in order. */
    static JSONObject ads(int source) throws Exception {
        JSONArray all = data.getJSONArray("Ads");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("Source") == source) {
                out.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("S", 1).put("Data", out);
    }
}
