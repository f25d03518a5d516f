package com.solvito.tiku.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.Ad2Info;
import com.solvito.tiku.util.MySharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A floating ad showing one Ad2Info, hidden until setAd. Closing or clicking it stores today's
 * date under source + "ad_isClose_or_click" + the slot's suffix + the subject, which the screen
 * reads to keep the ad hidden for the rest of the day. off() slides it out to the side, in() back.
 */
public class AdView extends LinearLayout {

    public interface Listener {
        void addWeixin();
    }

    public interface Listener1 {
        void onClose();
    }

    /** The key suffix by slot: top1, top2, top3 (the check-in). */
    private static final String[] SLOT_KEYS = {"", "", "_top2", "_top3_daka"};

    private final ImageView pic;
    private final TextView title;
    private final TextView button;
    private Listener1 onClose;
    private String key;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with this as root, so the layout's views become this row's children.
        setBackgroundResource(R.color.plan_card);
        inflate(context, R.layout.view_ad, this);
        pic = (ImageView) findViewById(R.id.ad_pic);
        title = (TextView) findViewById(R.id.ad_title);
        button = (TextView) findViewById(R.id.ad_btn);
        findViewById(R.id.ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is stored before hiding, so the screen keeps the ad hidden when it next
                // checks, even without a listener.
                markToday();
                setVisibility(GONE);
                if (onClose != null) {
                    onClose.onClose();
                }
            }
        });
        // Stays hidden until setAd gives it content.
        setVisibility(GONE);
    }

    public void setOnClose(Listener1 listener) {
        onClose = listener;
    }

    public void setAd(int source, int type, Ad2Info info, double value, Listener listener) {
        setAd(source, type, info, value, listener, false);
    }

    /**
     * Shows the ad; value fills the %d of its title (a score in percent or a question count).
     * second picks Title2/Button2. A click on a WeChat ad (type 1) goes to the listener, on any
     * other ad to its link.
     */
    public void setAd(int source, final int type, final Ad2Info info, double value, final Listener listener, boolean second) {
        // Source 5, Position 2 and subject 12 give "5ad_isClose_or_click_top212"; Position 7 takes
        // the "_top3_daka" suffix.
        key = source + "ad_isClose_or_click" + SLOT_KEYS[Math.max(0, Math.min(3, info.Position))] + ExamApplication.subjectParentId;
        // (int) drops the fraction, so 87.6 shows as 87. A title without %d ignores value.
        title.setText(String.format(second ? info.Title2 : info.Title, (int) value));
        button.setText(second ? info.Button2 : info.Button);
        Glide.with(getContext()).load(info.PicUrl).into(pic);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before acting, so a click hides the ad for the day just as closing it
                // does.
                markToday();
                // The type argument decides the route, not info.ConfigType.
                if (type == 1) {
                    if (listener != null) {
                        listener.addWeixin();
                    }
                } else if (!TextUtils.isEmpty(info.LinkUrl)) {
                    // An empty LinkUrl makes the click do nothing beyond marking the day.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.LinkUrl)));
                }
            }
        };
        // The whole view and its button share one handler, so both record the day in the same way.
        setOnClickListener(click);
        button.setOnClickListener(click);
        // Clears any shift left by off(), so a re-shown ad starts in place.
        setTranslationX(0);
        setVisibility(VISIBLE);
    }

    public void off() {
        // Moves right by its own width, e.g. 1080 px on a 1080 px wide view. Before layout the
        // width is 0 and nothing moves.
        animate().translationX(getWidth()).setDuration(300);
    }

    public void in() {
        animate().translationX(0).setDuration(300);
    }

    private void markToday() {
        // Local date as yyyy-MM-dd; whatever reads the key must compare in the same format.
        MySharedPreferences.getMySharedPreferences(getContext())
                .setValue(key, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
}
