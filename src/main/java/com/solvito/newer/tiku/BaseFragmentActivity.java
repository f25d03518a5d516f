package com.solvito.newer.tiku;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.colorUi.widget.ColorButton;
import com.solvito.shiyeDW.R;

/** A fragment screen under the app's own title bar: back, title and a right-hand button. */
public class BaseFragmentActivity extends FragmentActivity {

    private int tag;

    /** Marks the kind of screen; set before super.onCreate. */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentLayout only after super.onCreate, because base_content exists
        // only once this layout is set.
        setContentView(R.layout.new_activity_base);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so subclass overrides and the fragment back stack
                // apply.
                onBackPressed();
            }
        });
    }

    public void setContentLayout(int layoutId) {
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutId, content, true);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    public void hideTitleView() {
        // Hides the whole bar, including the back and right-hand buttons.
        findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    /** Shows or hides the line under the title bar (a View visibility). */
    public void setHeadLine(int visibility) {
        findViewById(R.id.head_line).setVisibility(visibility);
    }

    public ColorButton getbtn_right() {
        // The layout's btn_right must be a ColorButton, or this cast throws.
        return (ColorButton) findViewById(R.id.btn_right);
    }
}
