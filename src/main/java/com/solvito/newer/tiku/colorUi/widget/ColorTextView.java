/*
 * Styles a TextView from the current theme. resolve looks an attribute up in the theme, and
 * setBackResource uses the resolved resource id when it is non-zero, otherwise the raw data as a
 * colour. ColorButton uses the same resolve.
 */
package com.solvito.newer.tiku.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView styled through the theme's attributes. */
public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the background that the theme gives the attribute. */
    public void setBackResource(int attr) {
        TypedValue value = resolve(getContext(), attr);
        if (value.resourceId != 0) {
            setBackgroundResource(value.resourceId);
        } else {
            setBackgroundColor(value.data);
        }
    }

    static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value, so resourceId is filled
        // when the attribute points at a resource.
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
