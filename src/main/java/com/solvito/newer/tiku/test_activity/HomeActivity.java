package com.solvito.newer.tiku.test_activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.solvito.newer.tiku.test_fragment.FindNewFragment;
import com.solvito.newer.tiku.test_fragment.NewsFlashFragment;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The launcher: the home tabs along the bottom, each showing its fragment above them. */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    /** The tab buttons, in the order of newTab's fragments. */
    private final int[] tabs = {R.id.tab_kuaixun, R.id.tab_find};
    /**
     * Indexed like tabs. Each fragment is made the first time its tab is shown.
     */
    private final Fragment[] fragments = new Fragment[tabs.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    /** The user's check-in info; null while it is not loaded or the subject has no check-in. */
    public StudyInfo dakaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        // The first tab is shown before anything else can ask for the fragments.
        showTab(0);
        // Restores the user's earlier choice to hide the 福利 badge.
        if (MySharedPreferences.getMySharedPreferences(this).getbooleanValue("fuli_badge_hidden", false)) {
            setFuliBadgeVisible(View.GONE, false);
        }
        // The check-in request runs through Utils.executeTask. Its result comes back to the UI
        // thread through runOnUiThread.
        Utils.executeTask(new DakaInfoRunnable());
    }

    private Fragment newTab(int index) {
        // Index 1 must stay FindNewFragment, because DakaInfoRunnable casts fragments[1] to it.
        return index == 0 ? new NewsFlashFragment() : new FindNewFragment();
    }

    /** Days from today until the exam date (yyyy-MM-dd); 0 without a date or once it has passed. */
    public static int getShengYuDays(String examDate) {
        // A new format is made on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // examDate must not be null: only a ParseException is caught, giving 0.
            long exam = format.parse(examDate).getTime();
            // Formatting and reparsing today drops the time of day, so both ends fall at midnight
            // and whole days are counted. An exam three days ahead gives 3, today gives 0, and a
            // past date is clamped to 0.
            long today = format.parse(format.format(System.currentTimeMillis())).getTime();
            return (int) Math.max(0, TimeUnit.MILLISECONDS.toDays(exam - today));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Shows or hides the 福利 badge on the 发现 tab; save keeps the choice for later starts. */
    public void setFuliBadgeVisible(int visibility, boolean save) {
        findViewById(R.id.fuli_badge).setVisibility(visibility);
        if (save) {
            // The stored flag is true for any state but VISIBLE, so INVISIBLE also counts as
            // hidden.
            MySharedPreferences.getMySharedPreferences(this).setbooleanValue("fuli_badge_hidden", visibility != View.VISIBLE);
        }
    }

    /**
     * Lets the user pick the exam date, starting from the stored one (or today), stores it under
     * "ExamTime_" + the subject parent and, when refresh is set, shows the countdown on the button.
     */
    public void showDateDialog(final boolean refresh, String examDate, final Button button) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // A date that does not parse leaves the calendar on today. A null date is not caught.
            calendar.setTime(format.parse(examDate));
        } catch (ParseException e) {
            // no stored date: start from today
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The month is 0-based in both DatePicker and Calendar, so it passes through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                String date = format.format(picked.getTime());
                // Stored per subject parent. For example, parent 5 is saved under "ExamTime_5".
                MySharedPreferences.getMySharedPreferences(HomeActivity.this).setValue("ExamTime_" + VersionConfig.getSubjectParent(), date);
                if (refresh) {
                    // Counts from the saved date, so a past date shows 0 days.
                    button.setText("距考试倒计时" + getShengYuDays(date) + "天");
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Loads the check-in info, then lets the 发现 tab show its cards for it. */
    class DakaInfoRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Any network or JSON failure is caught below and only logged, leaving dakaInfo as
                // it was.
                JSONObject json = new JSONObject(new HttpDownload(getString(R.string.url_GetClockInfo)).getContent());
                JSONObject data = json.optJSONObject("Data");
                // Only S == 1 with a Data object counts as success; anything else changes nothing.
                if (json.optInt("S") != 1 || data == null) {
                    return;
                }
                final StudyInfo info = new StudyInfo();
                // Missing fields read as false or 0 instead of throwing.
                info.IsJoin = data.optBoolean("IsJoin");
                info.ContinuesDays = data.optInt("ContinuesDays");
                info.TotalDays = data.optInt("TotalDays");
                info.TotalJoin = data.optInt("TotalJoin");
                info.TodayJoin = data.optInt("TodayJoin");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the UI thread, so screens reading dakaInfo there never see a
                        // half-built value.
                        dakaInfo = info;
                        // The 发现 tab is refreshed only if it has been made by now.
                        if (fragments[1] != null) {
                            ((FindNewFragment) fragments[1]).refreshDakaView(HomeActivity.this);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // There is no break; the tab ids are distinct, so at most one matches.
            if (tabs[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Shows the tab's fragment (made on first use) and hides the one shown before. */
    private void showTab(int index) {
        if (index == current) {
            // Tapping the tab already shown does nothing.
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Hiding rather than replacing keeps the earlier tab's fragment and its state.
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.home_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // The commit is applied later, not at once. A commit after the state is saved throws
        // IllegalStateException.
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
        }
        // Updated last, so hide() above still refers to the tab shown before.
        current = index;
    }
}
