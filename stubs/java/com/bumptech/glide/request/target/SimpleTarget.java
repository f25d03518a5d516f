/* Stand-in for Glide's SimpleTarget (see Glide): receives the decoded picture at its own size. */
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> implements Target<Z> {

    public SimpleTarget(int width, int height) {
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
