/*
 * Builds a VIP zone screen with a weekly-report entry and five horizontal sections, each an
 * ArrayList shared with its RecyclerView adapter. initView fills the lists with sample entries,
 * wires the adapters and click handlers, and starts VipZoneVMRunnable on a worker thread. The
 * runnable parses the server JSON into its own lists and posts them to mHandler, which swaps them
 * into the shared lists on the UI thread and notifies the adapters. Item clicks first check
 * ExamApplication.vipUserStatus. A live-section click asks VodSite for a VOD id, and the
 * onVodObject callback then opens the player with fields set during that click.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.VipDakaAdapter;
import com.solvito.newer.tiku.adapter.VipMingShiAdapter;
import com.solvito.newer.tiku.adapter.VipMoKaoAdapter;
import com.solvito.newer.tiku.adapter.VipZhiBoAdapter;
import com.solvito.newer.tiku.adapter.VipZiLiaoAdapter;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.newer.tiku.tools.VipPlayBackDialog;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.VipAreaDaKaInfo;
import com.solvito.tiku.info.VipAreaMingShiInfo;
import com.solvito.tiku.info.VipAreaMoKaoInfo;
import com.solvito.tiku.info.VipAreaZhiBoInfo;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;
import com.solvito.tiku.live.vod.PlayerSingleVodActivity;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemDecoration;
import com.solvito.tiku.util.VipAreaSpaceItemDecorationDaKa;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the weekly-report layout and the six "more" views, and
 * VodSite.OnVodListener so the VOD lookup started by a live-section click reports back here.
 */
public class MemberAreaActivity extends BaseFragmentActivity implements View.OnClickListener, VodSite.OnVodListener {


    private LinearLayout zhoubao_layout;
    private LinearLayout mingshi_layout;
    private LinearLayout ziliao_layout;
    private LinearLayout daka_layout;
    private LinearLayout mokao_layout;
    private LinearLayout zhibo_layout;

    private TextView zhoubao_more;
    private TextView mingshi_more;
    private TextView ziliao_more;
    private TextView daka_more;
    private TextView mokao_more;
    private TextView zhibo_more;

    private RecyclerView mingshi_recyclerView;
    private RecyclerView ziliao_recyclerView;
    private RecyclerView daka_recyclerView;
    private RecyclerView mokao_recyclerView;
    private RecyclerView zhibo_recyclerView;
    /**
     * Created in onCreate with this activity as its listener; only the live-section click uses it.
     */
    private VodSite vodSite;

    private VipMingShiAdapter mVipMingShiAdapter;
    private VipZiLiaoAdapter mVipZiLiaoAdapter;
    private VipDakaAdapter mVipDakaAdapter;
    private VipMoKaoAdapter mVipMoKaoAdapter;
    private VipZhiBoAdapter mVipZhiBoAdapter;

    /**
     * These five list instances are never reassigned. Each adapter holds the same object, so
     * mHandler can clear and refill them in place and then notify, with no new adapter needed.
     */
    private ArrayList<VipAreaMingShiInfo> mingshiList = new ArrayList<>();
    private ArrayList<VipAreaZiLiaoInfo> ziliaoList = new ArrayList<>();
    private ArrayList<VipAreaDaKaInfo> dakaList = new ArrayList<>();
    private ArrayList<VipAreaMoKaoInfo> mokaoList = new ArrayList<>();
    private ArrayList<VipAreaZhiBoInfo> zhiboList = new ArrayList<>();

    private RelativeLayout vip_bottom_layout;
    private View bottom_view;

    /**
     * mTeacherId, mCourseId, mMasterID and defaultShowVedio are written by the live-section click
     * and read in onVodObject's runnable to fill the player intent.
     */
    private String mTeacherId = "";
    private String mCourseId = "";
    private int mMasterID = -1;
    private boolean defaultShowVedio;

    /**
     * Message 1 is sent after a successful load: its server items (msg.obj, one list per section
     * in the order below) take the sample entries' place. 2 is sent after a failure or a non-1
     * "S" and leaves the sections empty. The lists change here, on the UI thread the adapters
     * read them from.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The array order must match the order VipZoneVMRunnable packs into msg.obj (mingshi,
            // ziliao, daka, mokao, zhibo), because index i of one is copied into index i of the
            // other.
            ArrayList[] lists = {mingshiList, ziliaoList, dakaList, mokaoList, zhiboList};
            for (int i = 0; i < lists.length; i++) {
                // Clearing runs for both messages, so a failed load also removes the sample
                // entries.
                lists[i].clear();
                if (msg.what == 1) {
                    lists[i].addAll(((ArrayList[]) msg.obj)[i]);
                }
            }
            switch (msg.what) {
                case 1:
                case 2:
                    mVipMingShiAdapter.notifyDataSetChanged();
                    mVipZiLiaoAdapter.notifyDataSetChanged();
                    mVipDakaAdapter.notifyDataSetChanged();
                    mVipMoKaoAdapter.notifyDataSetChanged();
                    mVipZhiBoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTag is called before super.onCreate, so whatever the base class does in onCreate
        // already sees the value 7.
        setTag(7);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_member_area);
        setTitle("会员专区");
        initView();
        // vodSite is created after initView, but it is only used inside click listeners, and none
        // of those can run before onCreate returns.
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
    }


    private void initView() {

        zhoubao_layout = findViewById(R.id.zhoubao_layout);
        mingshi_layout = findViewById(R.id.mingshi_layout);
        ziliao_layout = findViewById(R.id.ziliao_layout);
        daka_layout = findViewById(R.id.daka_layout);
        mokao_layout = findViewById(R.id.mokao_layout);
        zhibo_layout = findViewById(R.id.zhibo_layout);

        zhoubao_more = findViewById(R.id.zhoubao_more);
        mingshi_more = findViewById(R.id.mingshi_more);
        ziliao_more = findViewById(R.id.ziliao_more);
        daka_more = findViewById(R.id.daka_more);
        mokao_more = findViewById(R.id.mokao_more);
        zhibo_more = findViewById(R.id.zhibo_more);

        zhoubao_layout.setOnClickListener(this);
        zhoubao_more.setOnClickListener(this);
        mingshi_more.setOnClickListener(this);
        ziliao_more.setOnClickListener(this);
        daka_more.setOnClickListener(this);
        mokao_more.setOnClickListener(this);
        zhibo_more.setOnClickListener(this);

        mingshi_recyclerView = findViewById(R.id.mingshi_recyclerView);
        ziliao_recyclerView = findViewById(R.id.ziliao_recyclerView);
        daka_recyclerView = findViewById(R.id.daka_recyclerView);
        mokao_recyclerView = findViewById(R.id.mokao_recyclerView);
        zhibo_recyclerView = findViewById(R.id.zhibo_recyclerView);

        // These sample entries fill each section until the server responds; mHandler then puts
        // the server's items in their place, or empties the sections if the load failed.
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分析",35));
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分",35));
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分",35));
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分析",35));
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分",35));
        mingshiList.add(new VipAreaMingShiInfo("","2019施工管理考点分",35));

        ziliaoList.add(new VipAreaZiLiaoInfo("《施工管理》考点精编19",1563));
        ziliaoList.add(new VipAreaZiLiaoInfo("《工程法规》押题70道",3243));
        ziliaoList.add(new VipAreaZiLiaoInfo("《建筑工程》教材免费",2422));
        ziliaoList.add(new VipAreaZiLiaoInfo("《施工管理》教材免费",3243));

        dakaList.add(new VipAreaDaKaInfo("2020二建《建筑工程》定制学特训营"));
        dakaList.add(new VipAreaDaKaInfo("2020二建《施工管理》模考大赛（第一季）"));

        mokaoList.add(new VipAreaMoKaoInfo("2020二建《施工管理》模考大赛（第一季）"));
        mokaoList.add(new VipAreaMoKaoInfo("2020二建《施工管理》模考大赛（第一季）"));
        mokaoList.add(new VipAreaMoKaoInfo("2020二建《施工管理》模考大赛（第一季）"));
        mokaoList.add(new VipAreaMoKaoInfo("2020二建《施工管理》模考大赛（第一季）"));

        zhiboList.add(new VipAreaZhiBoInfo("【建造市政】七日小成之二箱涵顶进","老师甲",67));
        zhiboList.add(new VipAreaZhiBoInfo("【建造管理】高位消防水箱的记忆","老师乙",233));
        zhiboList.add(new VipAreaZhiBoInfo("【建造管理】高位消防水箱的记忆","老师丙",343));

        mingshi_recyclerView = findViewById(R.id.mingshi_recyclerView);
        mingshi_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Utils.dip2px turns 6.4 dp into pixels for the screen density. The teacher, mock-exam and
        // live sections use VipAreaSpaceItemDecoration at 6.4 dp, while the materials and check-in
        // sections use VipAreaSpaceItemDecorationDaKa at 14.4 dp.
        mingshi_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this,6.4f)));
        mVipMingShiAdapter = new VipMingShiAdapter(MemberAreaActivity.this,mingshiList);
        mingshi_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mingshi_recyclerView.setAdapter(mVipMingShiAdapter);
        mVipMingShiAdapter.setOnItemClickListener(new VipMingShiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, View v) {
                // A user counts as VIP only when vipUserStatus is non-null and getIsValid()
                // returns 1. A null status falls to the dialog branch, as in every section's click
                // handler.
                if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){
                    // The position indexes the same list the adapter draws from, so after
                    // mHandler's swap it refers to a server item rather than a sample entry.
                    VipAreaMingShiInfo info = mingshiList.get(position);
                    // The zone id is 7 for every teacher item. Only the title changes with the
                    // clicked item.
                    int zoneId = 7;
                    String zoneTitle = info.CourseName;
                    Bundle bundle = new Bundle();
                    bundle.putInt("ZONE_ID_KEY", zoneId);
                    bundle.putString("ZONE_TITLE_KEY", zoneTitle);
                    VipAreaDetailActivity.show(MemberAreaActivity.this, bundle);
                } else {
                    // The integer given to VipInfoDialog identifies the section: 1 for teachers, 2
                    // for materials, 3 for check-in, 4 for mock exams and 5 for live replays.
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this,1);
                    dialog.show();
                }
            }
        });

        ziliao_recyclerView = findViewById(R.id.ziliao_recyclerView);
        ziliao_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        ziliao_recyclerView.addItemDecoration(new VipAreaSpaceItemDecorationDaKa(Utils.dip2px(MemberAreaActivity.this,14.4f)));
        mVipZiLiaoAdapter = new VipZiLiaoAdapter(ziliaoList);
        ziliao_recyclerView.setItemAnimator(new DefaultItemAnimator());
        ziliao_recyclerView.setAdapter(mVipZiLiaoAdapter);
        mVipZiLiaoAdapter.setOnItemClickListener(new VipZiLiaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, View v) {
                if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){

                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this,2);
                    dialog.show();
                }
            }
        });

        daka_recyclerView = findViewById(R.id.daka_recyclerView);
        daka_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        daka_recyclerView.addItemDecoration(new VipAreaSpaceItemDecorationDaKa(Utils.dip2px(MemberAreaActivity.this,14.4f)));
        mVipDakaAdapter = new VipDakaAdapter(MemberAreaActivity.this,dakaList);
        daka_recyclerView.setItemAnimator(new DefaultItemAnimator());
        daka_recyclerView.setAdapter(mVipDakaAdapter);
        mVipDakaAdapter.setOnItemClickListener(new VipDakaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, View v) {
                if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){
                    // The same mini-program detail page opens whichever check-in item was tapped;
                    // position is not used.
                    dakaDetailProgram();
                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this,3);
                    dialog.show();
                }
            }
        });

        mokao_recyclerView = findViewById(R.id.mokao_recyclerView);
        mokao_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mokao_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this,6.4f)));
        mVipMoKaoAdapter = new VipMoKaoAdapter(mokaoList);
        mokao_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mokao_recyclerView.setAdapter(mVipMoKaoAdapter);
        mVipMoKaoAdapter.setOnItemClickListener(new VipMoKaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, View v) {
                if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){

                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this,4);
                    dialog.show();
                }
            }
        });

        zhibo_recyclerView = findViewById(R.id.zhibo_recyclerView);
        zhibo_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        zhibo_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(MemberAreaActivity.this,6.4f)));
        mVipZhiBoAdapter = new VipZhiBoAdapter(MemberAreaActivity.this,zhiboList);
        zhibo_recyclerView.setItemAnimator(new DefaultItemAnimator());
        zhibo_recyclerView.setAdapter(mVipZhiBoAdapter);
        mVipZhiBoAdapter.setOnItemClickListener(new VipZhiBoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, View v) {
                if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){

                    // A tourist account is sent to the login screen with code 3 before any
                    // playback check is made.
                    if(ExamApplication.getAccountInfo().isTourist){
                        IntentUtil.startLoginPreActivity(MemberAreaActivity.this, 3);
                    } else if (confirmReplayVideoVip() && ExamApplication.VipPrivilege.getHasVipPrivilege() == 0) {
                        new VipPlayBackDialog(MemberAreaActivity.this);
                    } else {
                        // The result arrives later through onVodObject. The four fields below are
                        // assigned after this call, and onVodObject reads them only inside its
                        // runOnUiThread runnable, so they must hold these values by the time that
                        // runnable runs. The ids are fixed and do not depend on the tapped item.
                        vodSite.getVodObject(getInitParams());
                        mTeacherId = "4091";
                        mCourseId = "67827";
                        mMasterID = 8769;
                        defaultShowVedio = false;
                    }

                } else {
                    VipInfoDialog dialog = new VipInfoDialog(MemberAreaActivity.this,5);
                    dialog.show();
                }
            }
        });

        // All six sections are shown unconditionally. Their contents come from the lists, which
        // may be empty after a failed load.
        zhoubao_layout.setVisibility(View.VISIBLE);
        mingshi_layout.setVisibility(View.VISIBLE);
        ziliao_layout.setVisibility(View.VISIBLE);
        daka_layout.setVisibility(View.VISIBLE);
        mokao_layout.setVisibility(View.VISIBLE);
        zhibo_layout.setVisibility(View.VISIBLE);

        vip_bottom_layout = findViewById(R.id.vip_bottom_layout);
        bottom_view = findViewById(R.id.bottom_view);

        // The bottom banner and its spacer appear only for non-VIP users. The banner slides in
        // with ad_anim_in and opens MemberActivity with code 17 when tapped.
        if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){
            vip_bottom_layout.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
            vip_bottom_layout.setVisibility(View.VISIBLE);
            Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.ad_anim_in);
            vip_bottom_layout.startAnimation(enterAnim);
            vip_bottom_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberActivity.show(MemberAreaActivity.this, 17);
                }
            });
        }

        // The request runs off the UI thread. mHandler was created on the main thread, so its
        // messages are handled only after initView has returned, and by then all five adapters
        // have been assigned.
        Utils.executeTask(new VipZoneVMRunnable());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only hides the banner, for example when the user becomes VIP while in
        // MemberActivity. It never shows the banner again; only initView does that.
        if(ExamApplication.vipUserStatus != null && ExamApplication.vipUserStatus.getIsValid() == 1){
            vip_bottom_layout.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The weekly-report layout and its "more" view both open ZhoubaoActivity. The check-in
        // "more" view opens the mini-program list page instead of an activity.
        switch (view.getId()){
            case R.id.zhoubao_layout:
                startActivity(new Intent(MemberAreaActivity.this,ZhoubaoActivity.class));
                break;
            case R.id.zhoubao_more:
                startActivity(new Intent(MemberAreaActivity.this,ZhoubaoActivity.class));
                break;
            case R.id.mingshi_more:
                VIPAreaActivity.show(MemberAreaActivity.this);
                break;
            case R.id.ziliao_more:
                startActivity(new Intent(MemberAreaActivity.this,VipAreaZiLiaoActivity.class));
                break;
            case R.id.daka_more:
                dakaMiniProgram();
                break;
            case R.id.mokao_more:

                break;
            case R.id.zhibo_more:
                startActivity(new Intent(MemberAreaActivity.this,PlaybackActivity.class));
                break;
        }
    }

    /**
     * Builds a WeChat mini-program request for the check-in theme list page, with query parameters
     * taken from the user's current subject and region.
     */
    public void dakaMiniProgram() {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        // Parent subject 432 sends the province id as UserAreaId and "0" as the institution area.
        // Parent 715 sends UserAreaId 0 and the area from getShiYeDWAreID(). Any other parent
        // keeps both defaults, giving "UserAreaId=0&InstitutionAreaId=0".
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        // The WeChat app id is the third entry, index 2, of VersionConfig.getShareIds().
        final String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(MemberAreaActivity.this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        String path = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
        // The login token is appended only for non-tourist accounts, so tourists open the page
        // without one.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path = path + "&" + "Token=" + ExamApplication.Token;
        }
        path = path + "&" + "SubjectParentId=" + ExamApplication.subjectParentId;
        path = path + "&" + "SubjectLevel=" + ExamApplication.getSubjectLevel();
        path = path + "&" + "SubjectId=" + ExamApplication.getSubjectID();
        path = path + "&" + "SubjectParentName=" + ExamApplication.subjectParentName;
        path = path + "&" + "SubjectName=" + ExamApplication.getExamSubjectName();
        path = path + "&" + "UserAreaId=" + UserAreaId;
        path = path + "&" + "InstitutionAreaId=" + shiyedanwei;
        // The logged copy replaces "Token=" plus the token with "Token=***". For a tourist the
        // path contains no token, so nothing is replaced.
        LogUtil.print("MemberAreaActivity ", path.replace("Token=" + ExamApplication.Token, "Token=***"));
        // 参数
        req.path = path;
        // MINIPTOGRAM_TYPE_RELEASE selects the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        api.sendReq(req);
    }

    /**
     * Builds the same request as dakaMiniProgram, with the same area rules and the same token
     * handling, but points it at the clockHome page. It then adds the fixed circle, type, source,
     * purchase and price parameters from CircleID=7 through quality=1.
     */
    public void dakaDetailProgram() {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        final String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(MemberAreaActivity.this, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        String path = "packageClock/pages/clockHome/clockHome?IsShare=1";
        if (!ExamApplication.getAccountInfo().isTourist) {
            path = path + "&" + "Token=" + ExamApplication.Token;
        }
        path = path + "&" + "SubjectParentId=" + ExamApplication.subjectParentId;
        path = path + "&" + "SubjectLevel=" + ExamApplication.getSubjectLevel();
        path = path + "&" + "SubjectId=" + ExamApplication.getSubjectID();
        path = path + "&" + "SubjectParentName=" + ExamApplication.subjectParentName;
        path = path + "&" + "SubjectName=" + ExamApplication.getExamSubjectName();
        path = path + "&" + "UserAreaId=" + UserAreaId;
        path = path + "&" + "InstitutionAreaId=" + shiyedanwei;
        path = path + "&" + "CircleID=7";
        path = path + "&" + "Type=1";
        path = path + "&" + "clockFrom=2";
        path = path + "&" + "IsBuy=0";
        path = path + "&" + "ShowPrice=23";
        path = path + "&" + "PriceType=1";
        path = path + "&" + "Price=32";
        path = path + "&" + "quality=1";
        LogUtil.print("MemberAreaActivity", path.replace("Token=" + ExamApplication.Token, "Token=***"));
        // 参数
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        api.sendReq(req);
    }

    /**
     * Returns true only when a privilege response exists and its getPris() list contains the
     * LivePlayback value. A null response returns false.
     */
    public boolean confirmReplayVideoVip() {
        VipPrivilegeRes res = ExamApplication.VipPrivilege;
        if (res == null)
            return false;
        return res.getPris().contains(VipPrivilegeRes.VipPrivilege.LivePlayback.value());
    }

    @Override
    public void onVodDetail(VodObject vodObject) {

    }

    @Override
    public void onVodObject(final String vodid) {
        // runOnUiThread starts the activity on the UI thread whichever thread delivers vodid, and
        // it reads the click-time fields at that moment.
        runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(MemberAreaActivity.this, PlayerSingleVodActivity.class);
                // The id from VodSite is passed as play_param. islive and isPlayBack are both
                // true, and the section and lecture fields are left empty.
                intent.putExtra("play_param", vodid);
                intent.putExtra("Sectionid", "");
                intent.putExtra("TeacherId", mTeacherId);
                intent.putExtra("LectureUrl", "");
                intent.putExtra("LecturePdfUrl", "");
                intent.putExtra("DefaultShowVedio", defaultShowVedio);
                intent.putExtra("masterId", mMasterID);
                intent.putExtra("islive", true);
                intent.putExtra("courseId", mCourseId);
                intent.putExtra("isPlayBack", true);
                MemberAreaActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    public void onVodErr(int errCode) {

    }

    @Override
    public void onChatHistory(String roomId, List<ChatMsg> msg, int total, boolean isLastPage) {

    }

    @Override
    public void onQaHistory(String roomId, List<QAMsg> msg, int total, boolean isLastPage) {

    }
    /**
     * Builds the VodSite request for the fixed replay: domain, VOD id and no password, plus a
     * nickname and a user id taken from the current account.
     */
    protected InitParam getInitParams() {
        InitParam param = new InitParam();

        //服务器域名
        param.setDomain("vod-site.example");

        //点播ID
        param.setLiveId("2a7728b466e54ec2a56181ff39bcf253");

        //点播密码
        param.setVodPwd(null);

        //昵称
        String nickName = ExamApplication.getAccountInfo().nickName;
        // An empty nickname falls back to userName. A null nickname is kept, because
        // "".equals(null) is false.
        if ("".equals(nickName))
            nickName = ExamApplication.getAccountInfo().userName;
        // When Utils.isPhone1 accepts the name, characters 3 to 6 are masked: for example
        // "12345678901" becomes "123****8901". A string shorter than 11 characters makes substring
        // throw, and the catch then leaves the name unmasked.
        boolean isPhone = Utils.isPhone1(nickName);
        //手机号中间四位打码
        if (isPhone) {
            try {
                nickName = nickName.substring(0, 3) + "****" + nickName.substring(7, 11);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        param.setNickName(nickName);

        //用户id
        try {
            // The registered mobile number is parsed as the numeric user id. If it is null or not
            // a number, Long.parseLong throws NumberFormatException and setUserId is skipped.
            param.setUserId(Long.parseLong(ExamApplication.getRegMobile()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //设置参数类型（点播）
        param.setServiceType(ServiceType.ST_CASTLINE);

        return param;
    }

    /**
     * This fetches the VIP zone data and hands up to five items per section to mHandler, which
     * shows them in place of the sample entries.
     */
    private class VipZoneVMRunnable implements Runnable{
        /**
         * Runs on the worker thread from Utils.executeTask. It talks to the activity only through
         * mHandler messages and never touches the shared lists.
         */
        @Override
        public void run() {
            try{
                // The endpoint address comes from the url_VipZoneVM string resource.
                String url = getString(R.string.url_VipZoneVM);
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();

                // This runs on a worker thread from Utils.executeTask, so the items are gathered in
                // lists of its own; message 1 hands them to mHandler, which shows them on the UI
                // thread.
                JSONObject jsonObject = new JSONObject(content);
                // optInt returns 0 when "S" is missing or not numeric, so a response without a
                // status goes to message 2, just as a non-1 status does.
                int s = jsonObject.optInt("S");
                if(s == 1){
                    ArrayList<VipAreaMingShiInfo> mingshi = new ArrayList<>();
                    ArrayList<VipAreaZiLiaoInfo> ziliao = new ArrayList<>();
                    ArrayList<VipAreaDaKaInfo> daka = new ArrayList<>();
                    ArrayList<VipAreaMoKaoInfo> mokao = new ArrayList<>();
                    ArrayList<VipAreaZhiBoInfo> zhibo = new ArrayList<>();
                    JSONArray SeriesCourseArray = jsonObject.optJSONArray("SeriesCourse");
                    // The i<=4 bound caps each section at five server items, indices 0 to 4.
                    // optJSONArray returns null for a missing key, and the length() call
                    // then throws into the catch below.
                    for(int i=0;i<SeriesCourseArray.length() && i<=4;i++){
                        VipAreaMingShiInfo info = new VipAreaMingShiInfo();
                        JSONObject jsb = SeriesCourseArray.getJSONObject(i);
                        info.Id = jsb.optInt("Id");
                        info.TeacherPic = jsb.optString("TeacherPic");
                        info.CourseName = jsb.optString("CourseName");
                        info.CourseLength = jsb.optInt("CourseLength");
                        mingshi.add(info);
                    }

                    // Same cap as above: materials stop at five entries even if the server sends
                    // more.
                    JSONArray VipInfoArray = jsonObject.optJSONArray("VipInfo");
                    for(int i=0;i<VipInfoArray.length() && i<=4;i++){
                        VipAreaZiLiaoInfo info = new VipAreaZiLiaoInfo();
                        JSONObject jsb = VipInfoArray.getJSONObject(i);
                        info.InfoName = jsb.optString("InfoName");
                        info.ViewCount = jsb.optInt("ViewCount");
                        ziliao.add(info);
                    }

                    // Only Id, PicUrl and CircleTitle are read for check-in items; other keys in
                    // each object are ignored.
                    JSONArray CircleArray = jsonObject.optJSONArray("Circle");
                    for(int i=0;i<CircleArray.length() && i<=4;i++){
                        VipAreaDaKaInfo info = new VipAreaDaKaInfo();
                        JSONObject jsb = CircleArray.getJSONObject(i);
                        info.Id = jsb.optInt("Id");
                        info.PicUrl = jsb.optString("PicUrl");
                        info.CircleTitle = jsb.optString("CircleTitle");
                        daka.add(info);
                    }

                    // Mock-exam entries keep Id, WebcastCourseId, MockName and Score; missing
                    // numeric keys become 0 through optInt.
                    JSONArray MockMakeUpArray = jsonObject.optJSONArray("MockMakeUp");
                    for(int i=0;i<MockMakeUpArray.length() && i<=4;i++){
                        VipAreaMoKaoInfo info = new VipAreaMoKaoInfo();
                        JSONObject jsb = MockMakeUpArray.getJSONObject(i);
                        info.Id = jsb.optInt("Id");
                        info.WebcastCourseId = jsb.optInt("WebcastCourseId");
                        info.MockName = jsb.optString("MockName");
                        info.Score = jsb.optInt("Score");
                        mokao.add(info);
                    }

                    // Live entries read name, teacher name, teacher picture and view count;
                    // missing strings become "" through optString.
                    JSONArray LiveCourseArray = jsonObject.optJSONArray("LiveCourse");
                    for(int i=0;i<LiveCourseArray.length() && i<=4;i++){
                        VipAreaZhiBoInfo info = new VipAreaZhiBoInfo();
                        JSONObject jsb = LiveCourseArray.getJSONObject(i);
                        info.LiveName = jsb.optString("LiveName");
                        info.TeacherName = jsb.optString("TeacherName");
                        info.TeacherPic = jsb.optString("TeacherPic");
                        info.ViewCount = jsb.optInt("ViewCount");
                        zhibo.add(info);
                    }

                    // mHandler's case 1 shows the server items and notifies the five adapters.
                    mHandler.obtainMessage(1, new ArrayList[]{mingshi, ziliao, daka, mokao, zhibo}).sendToTarget();

                } else {
                    // The status was not 1, so message 2 empties every section rather than leaving
                    // the sample entries in place.
                    mHandler.sendEmptyMessage(2);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure, including a network error, JSON that does not parse or a missing
                // array, sends message 2. No partly parsed lists are posted, because message 1 is
                // only sent after all five loops finish.
                mHandler.sendEmptyMessage(2);
            }
        }
    }
}
