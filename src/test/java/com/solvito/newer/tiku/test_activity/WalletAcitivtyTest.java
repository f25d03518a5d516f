/*
 * Checks WalletAcitivty's two tabs and pager, the recharge-record button, and when the wallet page
 * re-reads the account. The activity is built and set up once per test with its controller kept,
 * so tests can pause and resume the same instance. The default account is a tourist, so the page
 * starts on the sign-in prompt. Tab state is read from each tab button's text colour and the solid
 * colour of the line under it.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;

import com.solvito.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletAcitivtyTest {

    /**
     * Kept so tests can drive pause and resume on the instance under test.
     */
    private ActivityController<WalletAcitivty> controller;
    private WalletAcitivty activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(WalletAcitivty.class).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private String account() {
        return ((TextView) activity.findViewById(R.id.wallet_account)).getText().toString();
    }

    private int color(int id) {
        return activity.getColor(id);
    }

    /** Selected tab: its text and underline orange; the other dark text over the grey line. */
    private void assertSelected(int btn, int tv, int otherBtn, int otherTv) {
        assertEquals(color(R.color.text_orange), ((TextView) activity.findViewById(btn)).getCurrentTextColor());
        assertEquals(color(R.color.text_orange), ((ColorDrawable) activity.findViewById(tv).getBackground()).getColor());
        assertEquals(color(R.color.text_dark), ((TextView) activity.findViewById(otherBtn)).getCurrentTextColor());
        assertEquals(color(R.color.line), ((ColorDrawable) activity.findViewById(otherTv).getBackground()).getColor());
    }

    /**
     * Sends a down, five evenly spaced moves 10 ms apart and an up, all at mid-height, then
     * settles so the pager can snap and fire its page change. From 40 to 300 the moves land at 92,
     * 144, 196, 248 and 300.
     */
    private void swipe(float from, float to) throws Exception {
        ViewPager pager = pager();
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        TestSupport.settle();
    }

    @Test
    public void tabsAndSwipesSwitchThePagesAndRestyleTheTabs() throws Exception {
        assertEquals("我的钱包", ((TextView) activity.findViewById(R.id.btn_first)).getText().toString());
        assertEquals("游客，登录后使用钱包", account());

        // Clicking a tab moves the pager and restyles both tabs.
        activity.findViewById(R.id.btn_second).performClick();
        TestSupport.settle();
        assertEquals(1, pager().getCurrentItem());
        assertSelected(R.id.btn_second, R.id.tv_second, R.id.btn_first, R.id.tv_first);

        // A rightward drag goes back to page 0, and a leftward drag goes forward to page 1.
        swipe(40, 300);
        assertEquals(0, pager().getCurrentItem());
        assertSelected(R.id.btn_first, R.id.tv_first, R.id.btn_second, R.id.tv_second);

        swipe(300, 40);
        assertEquals(1, pager().getCurrentItem());
        assertSelected(R.id.btn_second, R.id.tv_second, R.id.btn_first, R.id.tv_first);

        activity.findViewById(R.id.btn_first).performClick();
        assertEquals(0, pager().getCurrentItem());
        assertSelected(R.id.btn_first, R.id.tv_first, R.id.btn_second, R.id.tv_second);
    }

    @Test
    public void rechargeRecordOpensTheRechargeList() {
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(RechargeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumingRefreshesTheWalletPage() {
        // Changing the account alone leaves the page unchanged; only pause and resume make it
        // re-read the account.
        ExamApplication.getAccountInfo().isTourist = false;
        ExamApplication.getAccountInfo().nickName = "小明";
        assertEquals("游客，登录后使用钱包", account());
        controller.pause().resume();
        assertEquals("账户：小明", account());
    }

    @Test
    public void onlyAnOkResultFor0x111ReachesTheWalletPage() {
        ExamApplication.getAccountInfo().isTourist = false;
        ExamApplication.getAccountInfo().nickName = "小明";
        Intent recharge = new Intent(activity, RechargeListActivity.class);

        // A cancelled result, or an OK result for another request code, leaves the page as it was.
        // Only RESULT_OK for 0x111 refreshes it.
        activity.startActivityForResult(recharge, 0x111);
        shadowOf(activity).receiveResult(recharge, Activity.RESULT_CANCELED, null);
        assertEquals("游客，登录后使用钱包", account());
        activity.startActivityForResult(recharge, 0x222);
        shadowOf(activity).receiveResult(recharge, Activity.RESULT_OK, null);
        assertEquals("游客，登录后使用钱包", account());

        activity.startActivityForResult(recharge, 0x111);
        shadowOf(activity).receiveResult(recharge, Activity.RESULT_OK, null);
        assertEquals("账户：小明", account());
    }
}
