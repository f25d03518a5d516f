/* Stand-in for the old WeChat SDK's IWXAPI (not served): the calls hand on to the served open SDK. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    int getWXAppSupportAPI();
}
