/*
 * Builds a screen with two three-column grids, each backed by its own list of VipAreaZiLiaoInfo
 * sample entries and its own VipZiLiaoAdapter1 instance. onCreate sets the tag, runs the base
 * setup, installs the layout and title, then calls initView. initView finds the views, fills both
 * lists and gives each RecyclerView the same grid, spacing decoration and animator, then shows
 * both containers. The second adapter is also given the size of the first list. Item clicks are
 * received but do nothing, and the activity's own onClick is empty.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.adapter.VipZiLiaoAdapter1;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemZiliao;

import java.util.ArrayList;

public class VipAreaZiLiaoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecyclerView  zuijin_recyclerView;
    private RecyclerView  jingpin_recyclerView;

    private LinearLayout  zuijin_layout;
    private LinearLayout  jingpin_layout;
    /**
     * Each list is filled once in initView and handed to its own adapter, so the two grids never
     * share entries.
     */
    private ArrayList<VipAreaZiLiaoInfo> ziliaoList1 = new ArrayList<>();
    private ArrayList<VipAreaZiLiaoInfo> ziliaoList2 = new ArrayList<>();

    private VipZiLiaoAdapter1   vipZiLiaoAdapter1;
    private VipZiLiaoAdapter1   vipZiLiaoAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the value is already set when the base class's onCreate
        // runs.
        setTag(7);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_member_area_ziliao);
        setTitle("精选资料");
        initView();
    }

    private void initView() {
        zuijin_layout     = (LinearLayout) findViewById(R.id.zuijin_layout);
        jingpin_layout    = (LinearLayout)findViewById(R.id.jingpin_layout);
        zuijin_recyclerView     = (RecyclerView) findViewById(R.id.zuijin_recyclerView);
        jingpin_recyclerView     = (RecyclerView) findViewById(R.id.jingpin_recyclerView);

        //测试数据
        ziliaoList1.add(new VipAreaZiLiaoInfo("《施工管理》考点精编19",1563));
        ziliaoList1.add(new VipAreaZiLiaoInfo("《工程法规》押题70道",3243));
        ziliaoList1.add(new VipAreaZiLiaoInfo("《建筑工程》教材免费",2422));
        ziliaoList1.add(new VipAreaZiLiaoInfo("《施工管理》教材免费",3243));
        ziliaoList1.add(new VipAreaZiLiaoInfo("《施工管理》教材免费",3243));

        ziliaoList2.add(new VipAreaZiLiaoInfo("《施工管理》考点精编19",1563));
        ziliaoList2.add(new VipAreaZiLiaoInfo("《工程法规》押题70道",3243));
        ziliaoList2.add(new VipAreaZiLiaoInfo("《建筑工程》教材免费",2422));
        ziliaoList2.add(new VipAreaZiLiaoInfo("《施工管理》教材免费",3243));

        // Three columns, so the five entries of ziliaoList1 lay out as a row of 3 followed by a
        // row of 2.
        zuijin_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Both spacing values are dp amounts passed through Utils.dip2px with this activity as
        // context before the decoration receives them.
        zuijin_recyclerView.addItemDecoration(new VipAreaSpaceItemZiliao( Utils.dip2px(this,14.4f), Utils.dip2px(this,16.8f)));
        vipZiLiaoAdapter1 = new VipZiLiaoAdapter1(ziliaoList1);
        zuijin_recyclerView.setItemAnimator(new DefaultItemAnimator());
        zuijin_recyclerView.setAdapter(vipZiLiaoAdapter1);
        vipZiLiaoAdapter1.setOnItemClickListener(new VipZiLiaoAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View layout) {
            }
        });


        jingpin_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        jingpin_recyclerView.addItemDecoration(new VipAreaSpaceItemZiliao( Utils.dip2px(this,14.4f), Utils.dip2px(this,16.8f)));
        vipZiLiaoAdapter2 = new VipZiLiaoAdapter1(ziliaoList2);
        jingpin_recyclerView.setItemAnimator(new DefaultItemAnimator());
        jingpin_recyclerView.setAdapter(vipZiLiaoAdapter2);

        if (ziliaoList1 != null) {
            // With the five entries added above, the second adapter receives 5, which is the count
            // of the first grid rather than its own four.
            vipZiLiaoAdapter2.setNumber(ziliaoList1.size());
        }

        vipZiLiaoAdapter2.setOnItemClickListener(new VipZiLiaoAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View layout) {
            }
        });

        zuijin_layout.setVisibility(View.VISIBLE);
        jingpin_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

}
