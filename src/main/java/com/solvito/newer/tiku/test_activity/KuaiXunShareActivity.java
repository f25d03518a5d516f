/*
 * Shows one news item as a shareable card: title, a reformatted time, content, up to three
 * pictures, up and down counts, and a bar sized by their ratio. A share click draws the card
 * layout into a bitmap and hands it to WeChat, QQ or Weibo, or saves it as a JPEG in external
 * storage. Each share path except download also stores detail and share JSON in KuaiXunPost's
 * static fields, posts EventBus messages with the share count plus one, runs FastNewsShare on a
 * background task, and finishes. onStop then sends whichever stored JSON string is non-empty
 * through KuaiXunPost tasks.
 */
package com.solvito.newer.tiku.test_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KuaiXunEventBusMsg;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.PermissionsChecker;
import com.solvito.tiku.util.ShareUtils;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Reads the item and options from the launching Intent in onCreate, fills the card once in
 * initView, and does all sharing work in onClick.
 */
public class KuaiXunShareActivity extends BaseFragmentActivity implements View.OnClickListener {
    private KuaiXunInfo info;


    private LinearLayout layout;
    /**
     * Defaults to NEWS_list_share_suc when the Intent has no "shareOperation" extra; it is only
     * passed into the detail JSON built on share.
     */
    private int shareOperation = KuaiXunPost.NEWS_list_share_suc;
    private TextView quxiao_back;    // 返回
    private TextView time, title, content, ding_tv_num, cai_tv_num;  // 时间  ； 标题  ；内容  ；顶 和 踩的个数;
    private ImageView img1, img2, img3, QR_code;  // 图片
    private View progress,progress_bg;

    private LinearLayout share_weixin, share_friend, share_qq, share_weibo, share_xiazai;  // 分享

    /**
     * Replaced on every share click by a fresh render of the current layout.
     */
    private Bitmap mShareBitmap;  //分享生成的长图;

    private PermissionsChecker mChecker;
    /**
     * Chooses which EventBus message codes a share posts: 12 and 13 when true, 11 otherwise.
     */
    private boolean isSearch=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kuai_xun_share);
        hideTitleView();
        setHeadLine(View.GONE);
        mChecker=new PermissionsChecker(this);
        // When this extra is absent, info is null and initView leaves the card views as the layout
        // defines them.
        info = (KuaiXunInfo) getIntent().getSerializableExtra("KuaiXunInfo");
        shareOperation = getIntent().getIntExtra("shareOperation", KuaiXunPost.NEWS_list_share_suc);
        if(getIntent().hasExtra("isSearch")){
            isSearch= getIntent().getBooleanExtra("isSearch",false);
        }
        initView();
    }

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.layout);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        ding_tv_num = (TextView) findViewById(R.id.ding_tv_num);
        cai_tv_num = (TextView) findViewById(R.id.cai_tv_num);
        progress_bg=findViewById(R.id.progress_bg);
        progress = findViewById(R.id.progress);
        QR_code=(ImageView)findViewById(R.id.QR_code);

        quxiao_back = (TextView) findViewById(R.id.quxiao_back);  // 取消
        quxiao_back.setOnClickListener(this);

        share_weixin = (LinearLayout) findViewById(R.id.share_weixin);  // 微信
        share_friend = (LinearLayout) findViewById(R.id.share_friend);   // 朋友圈
        share_qq = (LinearLayout) findViewById(R.id.share_qq);   // QQ
        share_weibo = (LinearLayout) findViewById(R.id.share_weibo);   // 微博
        share_xiazai = (LinearLayout) findViewById(R.id.share_xiazai);   // 下载
        share_weixin.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_xiazai.setOnClickListener(this);

        // The QR code image comes from the application-wide ExamApplication.QRCode source, not
        // from the news item.
        Glide.with(this).load(ExamApplication.QRCode).into(QR_code);


        // All text, picture and bar setup below depends on info, so none of it runs without the
        // extra.
        if (info != null) {
            title.setText(info.Title);

            // Expects a timestamp with a literal 'T' between date and time and shows it without
            // seconds; if parsing fails, the exception is printed and the time view keeps its
            // layout text.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = sdf2.parse(info.CreateTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                time.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            content.setText(info.NewsContent);

            // Shows as many image views as there are pictures; a list longer than three still
            // shows only its first three.
            if (info.PicList != null && info.PicList.size() > 0) {
                if(info.PicList.size()==1){
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(0), img1);
                }else if(info.PicList.size()==2){
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(0), img1);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(1), img2);
                }else{
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(0), img1);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(1), img2);
                    ExamApplication.imageLoader.displayImage(info.PicList.get(2), img3);
                }
            } else {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
            }

            // The counts are prefixed with the same characters the file's comments use for up and
            // down.
            ding_tv_num.setText("顶"+info.LikeCount);
            cai_tv_num.setText("踩"+info.DislikeCount);

            setProgress();
        }
    }

    /**
     * Sizes the progress view over progress_bg across a width w equal to screen width minus 75dp.
     * With both counts zero the bar is half of w; with only one count non-zero the bar is hidden
     * and the background alone fills the track, green when only likes exist.
     */
    private void setProgress() {
        if (info.LikeCount == 0) {
            if (info.DislikeCount == 0) {
                progress.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress.getLayoutParams();
                int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 75);
                layoutParams.width = w / 2;
                progress.setLayoutParams(layoutParams);
                progress_bg.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
            } else {
                // 蓝色全部;
                progress.setVisibility(View.INVISIBLE);
                progress_bg.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
            }
        } else {
            if (info.DislikeCount == 0) {
                //绿色全部;
                progress.setVisibility(View.INVISIBLE);
                progress_bg.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg_green);
            } else {
                // 绿色蓝色;
                progress.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress.getLayoutParams();
                int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 75);
                // Multiplying before dividing keeps integer precision: w=1000, 3 likes and 1
                // dislike give 3000/4 = 750 px.
                int likeWidth = info.LikeCount * w / (info.LikeCount + info.DislikeCount);
                // Keeps a small like share visible: 1 like and 99 dislikes with w=1000 give 10 px,
                // raised here to 40.
                if (likeWidth<40){
                    layoutParams.width = 40;
                }else{
                    layoutParams.width = likeWidth;
                }
                progress.setLayoutParams(layoutParams);
                progress_bg.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_back:
                finish();
                break;
            case R.id.share_weixin:  //朋友
                // The API is created and registered on each click; the installed client's
                // supported API level must reach PAY_SUPPORTED_SDK_INT, otherwise only a toast is
                // shown and the screen stays open.
                IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                api.registerApp(Keys.APP_ID);
                boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                if (!isPaySupported) {
                    MyToast.show(KuaiXunShareActivity.this, "检查是否安装微信", Toast.LENGTH_LONG);
                } else {
                    // Renders the card at its on-screen size, so this relies on the layout already
                    // being laid out with non-zero width and height.
                    mShareBitmap=createBitmap2(layout);
                    Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap, layout.getWidth(), layout.getHeight());
                    // The first argument is 0 here and 1 in the share_friend case; that is the
                    // only difference between the two WeChat paths apart from the share JSON
                    // constant.
                    ShareUtils.shareImageToWx(0, thumbBmp);

                    // These JSON strings are only stored here; onStop, reached through the finish
                    // below, sends them.
                    KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, shareOperation));
                    KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_wx));
                    if(isSearch ){
                        // The share count sent to listeners is the local value plus one, while the
                        // like and dislike counts are passed unchanged.
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(12, info.ShareCount + 1, info.LikeCount, info.DislikeCount,info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(13, info.ShareCount + 1, info.LikeCount, info.DislikeCount,info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    }else{
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(11, info.ShareCount + 1, info.LikeCount, info.DislikeCount,info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    }
                    // Reports the share to the server off the main thread and then closes the
                    // screen.
                    Utils.executeTask(new FastNewsShare(info.FastNewsId));
                    finish();
                }
                break;
            case R.id.share_friend:   //朋友圈
                api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                api.registerApp(Keys.APP_ID);
                isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                if (!isPaySupported) {
                    MyToast.show(KuaiXunShareActivity.this, "检查是否安装微信", Toast.LENGTH_LONG);
                } else {
                    mShareBitmap=createBitmap2(layout);
                    Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap, layout.getWidth(), layout.getHeight());
                    ShareUtils.shareImageToWx(1, thumbBmp);

                    KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, shareOperation));
                    KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_freind));
                    if(isSearch ){
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(12, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(13, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    }else{
                        EventBus.getDefault().post(new KuaiXunEventBusMsg(11, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    }
                    Utils.executeTask(new FastNewsShare(info.FastNewsId));
                    finish();
                }
                break;
            case R.id.share_qq:   //qq
                // Storage permission is needed because the image is written to a file before
                // sharing; if it is missing, PermissionsActivity is started and this click does
                // nothing else.
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
                    return;
                }
                mShareBitmap=createBitmap2(layout);
                // The file name depends only on the news id, so sharing the same item again
                // overwrites the same file.
                String path=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"wantiku_share"+info.FastNewsId+".png";
                ShareUtils.savePic(KuaiXunShareActivity.this ,mShareBitmap,path);
                ShareUtils.shareImageToQQ(KuaiXunShareActivity.this ,path);

                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, shareOperation));
                KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_qq));
                if(isSearch){
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(12, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(13, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                }else{
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(11, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                }
                Utils.executeTask(new FastNewsShare(info.FastNewsId));
                finish();
                break;
            // Same sequence as the QQ case, with the Weibo share call and share constant.
            case R.id.share_weibo:   //微博
                PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
                    return;
                }
                mShareBitmap=createBitmap2(layout);
                String path2=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"wantiku_share"+info.FastNewsId+".png";
                ShareUtils.savePic(this ,mShareBitmap,path2);
                ShareUtils.shareImageToWeibo(this ,path2);

                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, shareOperation));
                KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_weibo));
                if(isSearch){
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(12, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(13, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                }else{
                    EventBus.getDefault().post(new KuaiXunEventBusMsg(11, info.ShareCount + 1, info.LikeCount, info.DislikeCount, info.FastNewsId));   //消息，消息参数1是要修改的消息，2是数据
                }
                Utils.executeTask(new FastNewsShare(info.FastNewsId));
                finish();
                break;
            // Download only saves the image and records share JSON: it posts no EventBus message,
            // builds no detail JSON, does not report the share and leaves the screen open.
            case R.id.share_xiazai:   //下载
                PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (mChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
                    return;
                }
                mShareBitmap=createBitmap2(layout);
                saveImageToGallery(this, mShareBitmap);

                KuaiXunPost.setNewsShareJson(KuaiXunPost.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_xiazai));
                break;
        }
    }

    /**
     * Fills the canvas white before drawing the view, so transparent parts of the view come out
     * white rather than empty in the image.
     */
    public Bitmap createBitmap2(View v) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE); // 白色背景
        v.draw(c);
        return bmp;
    }

    /**
     * save to gallery
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wantiku";
        // mkdir creates only the last directory level, which suffices because its parent is the
        // external storage root.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the MD5 of subject id, "share" and news id, so the same item under the same
        // subject always maps to the same file and overwrites it.
        String fileName = md5(ExamApplication.subjectParentId + "share" + info.FastNewsId) + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG quality 60 trades size for detail; the compress result becomes the method's
            // return value.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // 其次把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            // Asks the media scanner to index the new file so it appears in the system gallery.
            context.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or writing the file throws an IOException.
        return false;
    }

    /**
     * Returns the lowercase hexadecimal MD5 of the string's bytes in the platform default charset,
     * always 32 characters long.
     */
    public static String md5(String plainText) {
        byte[] secretBytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // BigInteger with signum 1 treats the digest as positive, but its hex form drops leading
        // zeros, so a digest starting with byte 0x0a gives 31 characters and one '0' is added by
        // the loop.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Type 1 sends the detail JSON and type 2 the share JSON; each is sent only when a share
        // click stored one.
        if (KuaiXunPost.JsonNewsDetail.length() > 0) {
            Utils.executeTask(new KuaiXunPost(this, 1));
        }
        if (KuaiXunPost.JsonNewsShare.length() > 0) {
            Utils.executeTask(new KuaiXunPost(this, 2));
        }
    }

    /**
     * Runs on a background task and uses the enclosing activity to build its request URL.
     */
    class FastNewsShare implements Runnable {
        int FastNewsId;

        FastNewsShare(int FastNewsId) {
            this.FastNewsId = FastNewsId;
        }

        @Override
        public void run() {
            // The URL comes from a string resource formatted with the news id as text.
            String url = getString(R.string.url_FastNewsShare, FastNewsId + "");
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                // The "S" field is read but not used, so the request's outcome has no effect, and
                // any network or JSON failure is only printed.
                new JSONObject(content).optInt("S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
