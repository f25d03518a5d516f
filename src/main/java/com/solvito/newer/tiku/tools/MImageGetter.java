/*
 * Serves Html.fromHtml image tags for one TextView. getDrawable hands Html a placeholder and keeps
 * a reference to it, and Glide fills that same object later.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter for a tag picture in a title: gives an empty drawable at once, loads the
 * picture, then fits it to the text's line height and redraws the text.
 */
public class MImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Activity activity;

    public MImageGetter(TextView textView, Activity activity) {
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        // With no levels added yet this draws nothing, so the text first shows without the
        // picture.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(activity).asBitmap().load(source).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = textView.getLineHeight();
                // Scales the width to keep the picture's aspect ratio at line height; e.g. a
                // 200x100 picture in a 40 px line becomes 80x40, and Math.max keeps a zero height
                // from dividing by zero.
                int width = resource.getWidth() * height / Math.max(1, resource.getHeight());
                // Level 1 holds the bitmap, and setLevel(1) below switches the placeholder to it.
                drawable.addLevel(1, 1, new BitmapDrawable(activity.getResources(), resource));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay out and draw anew, now that
                // the drawable has content and bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
