/*
 * Checks at run time whether any permission in a list is denied to the app.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true as soon as one permission is denied; an empty list gives false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
