/*
 * Stand-in for the Gensee live-video SDK's chat resources (the SDK is not served). The SDK loads its
 * chat emoticons here; the stand-in's chat has none to load.
 */
package com.gensee.rtlib;

import android.content.Context;

public class ChatResource {

    public static void initChatResource(Context context) {
    }
}
