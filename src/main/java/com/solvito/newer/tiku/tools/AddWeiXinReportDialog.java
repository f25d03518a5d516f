package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.HeadMasterInfo;
import com.solvito.tiku.util.ReportMeta;

/**
 * Shows itself: the head master's QR code, name and WeChat id under the given title, and one
 * button that closes it and calls Listener.onAddWeiXin(). Its showing is reported (step 3) under
 * the scene's source.
 */
public class AddWeiXinReportDialog extends Dialog {

    public interface Listener {
        void onAddWeiXin();
    }

    public AddWeiXinReportDialog(Activity activity, HeadMasterInfo info, String title, String button, int scene, final Listener listener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_add_weixin);
        ((TextView) findViewById(R.id.weixin_title)).setText(title);
        ((TextView) findViewById(R.id.weixin_master)).setText(info.masterName + " 微信号：" + info.weChat);
        // Glide ties the load to the activity's lifecycle, so the load stops if the activity ends.
        Glide.with(activity).load(info.qrCode).into((ImageView) findViewById(R.id.weixin_qrcode));
        TextView btn = (TextView) findViewById(R.id.weixin_btn);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener is free to
                // open another screen or dialog.
                dismiss();
                listener.onAddWeiXin();
            }
        });
        // The constructor shows the dialog itself, so callers only need to create it.
        show();
        // The report is sent after show(), so it follows only a dialog that is actually on screen.
        ReportMeta.getInstence().execute(activity, ReportMeta.resetData(scene), 3, 1);
    }
}
