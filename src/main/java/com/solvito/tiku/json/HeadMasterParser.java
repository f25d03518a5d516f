/*
 * Turns the server's JSON answer into a HeadMasterInfo by taking the head master's fields from its
 * Data object.
 */
package com.solvito.tiku.json;

import com.solvito.tiku.info.HeadMasterInfo;

import org.json.JSONObject;

/** Reads the head master from the server's answer: {"S":1,"Data":{...}}. */
public class HeadMasterParser {

    public static HeadMasterInfo parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("Data");
            // A status other than 1 or a missing Data object gives null, as does any parse error
            // caught below, so callers must check for null.
            if (json.optInt("S") != 1 || data == null) {
                return null;
            }
            HeadMasterInfo info = new HeadMasterInfo();
            // optInt and optString fill absent fields with 0 and the empty string instead of
            // failing.
            info.subjectId = data.optInt("SubjectId");
            info.masterId = data.optInt("MasterId");
            info.masterName = data.optString("MasterName");
            info.weChat = data.optString("WeChat");
            info.qrCode = data.optString("QrCode");
            info.businessCard = data.optString("BusinessCard");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
