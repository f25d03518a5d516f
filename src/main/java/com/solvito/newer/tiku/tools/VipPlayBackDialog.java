/*
 * Builds the dialog in its constructor from the dialog_vip_info layout, fills in the live-playback
 * title and message, and shows it at once.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvito.shiyeDW.R;

/** Shows itself to a VIP whose membership lacks live playback. */
public class VipPlayBackDialog extends Dialog {

    public VipPlayBackDialog(Activity activity) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_vip_info);
        ((TextView) findViewById(R.id.title)).setText("直播回放");
        ((TextView) findViewById(R.id.message)).setText("您的VIP会员不含直播回放特权");
        TextView ok = findViewById(R.id.ok);
        ok.setText("知道了");
        // The one button only closes the dialog; no one else is told of the tap.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }
}
