/*
 * Gives each subclass a title-bar frame: onCreate installs the base layout and routes the back
 * button to onBackTopPressed, which finishes the screen unless a subclass overrides it, and the
 * subclass then fills base_content through setContentLayout.
 */
package com.solvito.newer.tiku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.shiyeDW.R;

import butterknife.ButterKnife;

/** A screen under the app's own title bar, its views injected with ButterKnife. */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_base);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackTopPressed();
            }
        });
    }

    public void setContentLayout(int layoutId) {
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutId, content, true);
        // Injection runs only after the subclass layout has been inflated into the frame, so
        // injected views exist only once setContentLayout has been called.
        ButterKnife.inject(this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    /** The title bar's back button. */
    public void onBackTopPressed() {
        finish();
    }
}
