package com.solvito.tiku.util;

import com.solvito.tiku.info.Ad2Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the distribution config {"S":1,"Data":[ad...]} into a map from the slot ("top1", "top2",
 * "top3") to its ads, in the server's order. A slot without ads has no key; S other than 1 gives
 * an empty map.
 */
public class SuperDistributeParse {

    /**
     * Content that is not a JSON object, or an entry of Data that is not an object, throws
     * JSONException. Absent fields read as 0 or "".
     */
    public static HashMap<String, Object> parse(String content) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject json = new JSONObject(content);
        // Null when Data is missing or not an array, giving the empty map below.
        JSONArray data = json.optJSONArray("Data");
        if (json.optInt("S") != 1 || data == null) {
            return map;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            Ad2Info info = new Ad2Info();
            info.Id = o.optInt("Id");
            info.Position = o.optInt("Position");
            info.ConfigType = o.optInt("ConfigType");
            info.Title = o.optString("Title");
            info.Title2 = o.optString("Title2");
            info.Button = o.optString("Button");
            info.Button2 = o.optString("Button2");
            info.PicUrl = o.optString("PicUrl");
            info.LinkUrl = o.optString("LinkUrl");
            info.ToastTitle = o.optString("ToastTitle");
            info.ToastButton = o.optString("ToastButton");
            info.ToastTitle2 = o.optString("ToastTitle2");
            info.ToastButton2 = o.optString("ToastButton2");
            // Position 2 gives "top2". An ad without a Position reads 0 and goes under "top0".
            String key = "top" + info.Position;
            // The first ad of a slot makes its list and later ones append, so each list keeps
            // Data's order. Duplicate Ids are all kept.
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<Ad2Info>());
            }
            ((ArrayList<Ad2Info>) map.get(key)).add(info);
        }
        // Every value is an ArrayList<Ad2Info>; callers must cast it back.
        return map;
    }
}
