package com.solvito.newer.tiku.colorUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/** A Button styled through the theme's attributes. */
public class ColorButton extends Button {

    public ColorButton(Context context) {
        super(context);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the text colour that the theme gives the attribute. */
    public void setTextColorResource(int attr) {
        TypedValue value = ColorTextView.resolve(getContext(), attr);
        // A non-zero resourceId means the attribute names a colour resource; otherwise data holds
        // the colour itself. Context.getColor needs API 23.
        setTextColor(value.resourceId != 0 ? getContext().getColor(value.resourceId) : value.data);
    }

    /** Draws the theme's drawable for the attribute at the right of the text. */
    public void setDrawRight(int attr) {
        TypedValue value = ColorTextView.resolve(getContext(), attr);
        // The attribute must name a drawable resource. A literal value leaves resourceId 0, and
        // getDrawable throws.
        setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(value.resourceId), null);
    }
}
