/* Stand-in for Glide's Transition (see Glide); no transition is ever passed. */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
