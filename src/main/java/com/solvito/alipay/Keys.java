package com.solvito.alipay;

import com.solvito.tiku.config.VersionConfig;

/**
 * Holds the app id: the third entry of VersionConfig's share ids, read once when the class loads.
 */
public class Keys {

    /** The WeChat app id. */
    public static final String APP_ID = VersionConfig.getShareIds()[2];
}
