package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solvito.newer.tiku.test_fragment.NewsFlashFragment;
import com.solvito.shiyeDW.R;

/** The launcher: the home tabs along the bottom, each showing its fragment above them. */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    /** The tab buttons, in the order of newTab's fragments. */
    private final int[] tabs = {R.id.tab_kuaixun};
    private final Fragment[] fragments = new Fragment[tabs.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        showTab(0);
    }

    private Fragment newTab(int index) {
        return new NewsFlashFragment();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Shows the tab's fragment (made on first use) and hides the one shown before. */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.home_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
        }
        current = index;
    }
}
