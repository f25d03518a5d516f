/* Stand-in for Glide's Target (see Glide). */
package com.bumptech.glide.request.target;

public interface Target<R> {

    int SIZE_ORIGINAL = Integer.MIN_VALUE;
}
