package com.solvito.newer.tiku.test_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;

/**
 * The wallet page of WalletAcitivty. Balance and recharge are a billing service that is not
 * rebuilt here, so the page shows whose wallet it is, read anew on each refresh.
 */
public class MyWalletFragment2 extends Fragment {

    private TextView account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        account = (TextView) view.findViewById(R.id.wallet_account);
        // The text is filled in at once, now that the account field exists.
        resume();
        return view;
    }

    /** Refreshes the page; before the page is made there is nothing to refresh. */
    public void resume() {
        // The activity may call this before onCreateView; account stays null until then, and the
        // later call from onCreateView fills it.
        if (account == null) {
            return;
        }
        ExamApplication.AccountInfo info = ExamApplication.getAccountInfo();
        if (info.isTourist) {
            account.setText("游客，登录后使用钱包");
        } else {
            // The nickname is shown unless it is empty; an empty nickname falls back to the user
            // name.
            account.setText("账户：" + ("".equals(info.nickName) ? info.userName : info.nickName));
        }
    }

    /** A screen this page started for 0x111 came back done: the wallet has changed. */
    public void onActResult(int requestCode, int resultCode, Intent data) {
        // Only request 0x111 coming back with RESULT_OK refreshes the page; any other result
        // leaves the text as it is.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            resume();
        }
    }
}
