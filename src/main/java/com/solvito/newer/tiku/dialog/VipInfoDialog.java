package com.solvito.newer.tiku.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.MemberActivity;
import com.solvito.shiyeDW.R;

/**
 * Tells a user without VIP that the member area's section is for members: type 1 courses,
 * 2 materials, 3 check-in, 4 mock make-up, 5 live playback. Its button opens the VIP centre.
 */
public class VipInfoDialog extends Dialog {

    /**
     * The order matters: type n shows entry n - 1.
     */
    private static final String[] SECTIONS = {"名师课程", "精选资料", "VIP打卡", "模考补考", "直播回放"};

    public VipInfoDialog(final Activity activity, int type) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_vip_info);
        // type must be 1 to 5, or this throws ArrayIndexOutOfBoundsException.
        String section = SECTIONS[type - 1];
        ((TextView) findViewById(R.id.title)).setText(section);
        ((TextView) findViewById(R.id.message)).setText("「" + section + "」是VIP会员专享内容，开通VIP会员即可查看");
        TextView ok = findViewById(R.id.ok);
        ok.setText("开通VIP");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the VIP centre opens, so the dialog is not left behind it.
                dismiss();
                MemberActivity.show(activity, 17);
            }
        });
    }
}
