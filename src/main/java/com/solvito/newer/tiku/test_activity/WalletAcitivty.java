/*
 * Hosts a two-page ViewPager, with a wallet fragment at index 0 and a purchases fragment at index
 * 1, and a tab button above each page. Tab taps and page swipes each record an Umeng event, store
 * the page index in currentTag and call setMode, which recolours the tab texts and the strips
 * below them; a tap also moves the pager. onCreate must call findViewById before initData, since
 * initData uses mViewPager. The title bar's right button opens RechargeListActivity, and onResume
 * calls the wallet fragment's resume. Results with RESULT_OK and request code 0x111 are passed to
 * the wallet fragment.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.colorUi.widget.ColorButton;
import com.solvito.newer.tiku.colorUi.widget.ColorTextView;
import com.solvito.newer.tiku.test_fragment.MyShoppingFragment;
import com.solvito.newer.tiku.test_fragment.MyWalletFragment2;
import com.solvito.shiyeDW.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
我的钱包
 */
public class WalletAcitivty extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private MyWalletFragment2 mMyWalletFragment;
    private MyShoppingFragment mMyShoppingFragment;
    private ColorButton mBtnShopping,mBtnWallet;
    /**
     * Pages in pager order; getItem and getCount read this list directly, so index 0 must stay the
     * wallet fragment to match currentTag 0 and btn_first.
     */
    private ArrayList<Fragment> list = null;
    /**
     * Index of the selected page, 0 or 1; setMode reads it and onClick passes it to
     * setCurrentItem.
     */
    private int currentTag;
    private ColorTextView mTvShopping,mTvWallet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.new_activity_wallet);
        findViewById();
        initData();
    }

    private void initData(){
        list = new ArrayList<Fragment>();
        mMyWalletFragment = new MyWalletFragment2();
        mMyShoppingFragment = new MyShoppingFragment();

        list.add(mMyWalletFragment);
        list.add(mMyShoppingFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments alive while either one is shown,
        // so switching does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave currentTag unchanged, and setMode then
                // repeats the last styling.
                if (position == 0) {
                    MobclickAgent.onEvent(WalletAcitivty.this,"V3_slide_my_wallet");
                    currentTag = 0;
                } else if (position == 1) {
                    MobclickAgent.onEvent(WalletAcitivty.this,"V3_slide_my_shopping");
                    currentTag = 1;
                }
                setMode();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int postion) {
            return list.get(postion);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /*
    设置文字下的分割线
     */
    private void setMode(){
        // The selected tab gets new_wenzi_cheng for both its text and its strip; the other tab
        // gets new_wenzi_shen text and a new_fenge_line strip.
        if(currentTag == 0){
            mBtnShopping.setTextColorResource(R.attr.new_wenzi_shen);
            mBtnWallet.setTextColorResource(R.attr.new_wenzi_cheng);
            mTvWallet.setBackResource(R.attr.new_wenzi_cheng);
            mTvShopping.setBackResource(R.attr.new_fenge_line);
        }else if(currentTag == 1){
            mBtnShopping.setTextColorResource(R.attr.new_wenzi_cheng);
            mBtnWallet.setTextColorResource(R.attr.new_wenzi_shen);
            mTvWallet.setBackResource(R.attr.new_fenge_line);
            mTvShopping.setBackResource(R.attr.new_wenzi_cheng);
        }
    }

    private  void  findViewById() {
        getbtn_right().setText("充值记录");
        getbtn_right().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //跳转充值记录
                Intent intent = new Intent(WalletAcitivty.this,RechargeListActivity.class);
                startActivity(intent);
                // Slides RechargeListActivity in with animation_right_in and uses animation for
                // this activity's exit.
                overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
        // btn_first/tv_first belong to page 0 (wallet) and btn_second/tv_second to page 1
        // (purchases).
        mBtnWallet =(ColorButton) findViewById(R.id.btn_first);
        mBtnShopping = (ColorButton) findViewById(R.id.btn_second);
        mTvWallet = (ColorTextView) findViewById(R.id.tv_first);
        mTvShopping =  (ColorTextView) findViewById(R.id.tv_second);
        mBtnWallet.setText("我的钱包");
        mBtnShopping.setText("我的购买");
        mViewPager = (ViewPager)findViewById(R.id.pager);

        mBtnWallet.setOnClickListener(this);
        mBtnShopping.setOnClickListener(this);
        setTitle("钱包");
    }

    protected void onResume() {
        super.onResume();
        // The fragment is created in initData during onCreate, so it already exists before the
        // first resume.
        if(mMyWalletFragment!=null)
            mMyWalletFragment.resume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first:
                MobclickAgent.onEvent(WalletAcitivty.this,"V3_click_my_wallet");
                currentTag = 0;
                setMode();
                // If the page actually changes, ViewPager also calls onPageSelected, which logs
                // the slide event and runs the same styling again; tapping the tab of the page
                // already shown logs only the click.
                mViewPager.setCurrentItem(currentTag);
                break;
            case R.id.btn_second:
                MobclickAgent.onEvent(WalletAcitivty.this,"V3_click_my_shopping");
                currentTag =1;
                setMode();
                mViewPager.setCurrentItem(currentTag);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch(requestCode){
                // Only request code 0x111 is passed on to the wallet fragment; every other code is
                // ignored.
                case 0x111:
                    mMyWalletFragment.onActResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
