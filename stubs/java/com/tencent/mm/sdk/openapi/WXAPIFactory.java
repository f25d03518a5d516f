/* Stand-in for the old WeChat SDK's WXAPIFactory (not served): wraps the served open SDK's API. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public int getWXAppSupportAPI() {
                return api.getWXAppSupportAPI();
            }
        };
    }
}
