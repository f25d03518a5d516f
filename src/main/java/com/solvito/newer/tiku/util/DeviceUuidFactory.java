package com.solvito.newer.tiku.util;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.MySharedPreferences;

import java.util.UUID;

/** A UUID made once for the install and kept in the preferences. */
public class DeviceUuidFactory {

    /**
     * Synchronized so that two first calls cannot each make and store a different id.
     */
    public static synchronized UUID getDeviceUuid() {
        MySharedPreferences sp = MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance());
        String id = sp.getValue("device_id", "");
        // A new id is made only when none is stored, so clearing the app's data gives the install
        // a new one.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.setValue("device_id", id);
        }
        return UUID.fromString(id);
    }
}
