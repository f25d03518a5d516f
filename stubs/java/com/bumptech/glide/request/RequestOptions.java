/* Stand-in for Glide's RequestOptions (see Glide). */
package com.bumptech.glide.request;

public class RequestOptions {

    public int placeholderId;
    public int errorId;
    public boolean circleCrop;
    public boolean centerCrop;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions circleCrop() {
        circleCrop = true;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Pictures show at once here: there is no animation to leave out. */
    public RequestOptions dontAnimate() {
        return this;
    }
}
