/*
 * Stand-in for Glide 4, whose served build needs the support or androidx libraries that are not
 * here. Loads a URL or file off the main thread, decodes it, applies the request's options and
 * delivers the picture on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
