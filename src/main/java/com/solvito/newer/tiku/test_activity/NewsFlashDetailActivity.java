/*
 * Shows one news-flash item in full, renders a second, hidden-style copy of it as an image for
 * sharing, and records like, dislike and share actions. The item comes either as a serialized
 * KuaiXunInfo in the Intent, which initData draws at once, or by id, fetched by GetFastNews, which
 * posts message 1 to mKuaiXunHandler so that initData then runs on the handler's thread.
 * Everything reads and changes the single shared info object. Vote clicks update info and both
 * views right away, then send the vote through FastNewsLikeOrDislike and post a KuaiXunEventBusMsg
 * carrying the new counts. Share clicks first need info to be non-null. Each one renders layout
 * through createBitmap3, then hands the image to ShareUtils and queues KuaiXunPost records, which
 * onStop sends on.
 */
package com.solvito.newer.tiku.test_activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KuaiXunEventBusMsg;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.activity.GalleryActivity;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.PermissionsChecker;
import com.solvito.tiku.util.ShareUtils;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFlashDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private boolean isSearch = false;// 是否从搜索进入
	private TextView title, label, content;
	private ImageView one_img, img1, img2, img3;
	private LinearLayout img_layout;
	private KuaiXunInfo info;
	private TextView ding_tv_num, cai_tv_num;
	private ImageView ding_iv, cai_iv;
	private TextView ding_tv, cai_tv;
	private RelativeLayout ding_layout, cai_layout;
	private View progress_bg, progress;

	private RelativeLayout share_weixin, share_friend, share_qq, share_weibo,
			share_xiazai;
	//用来生成分享的图，被分享的控件
	private LinearLayout layout;
	/**
	 * Copies of the item's time, title, text, pictures, counts and vote bar that sit inside
	 * layout; initData and setProgress1 fill them so that createBitmap3 can capture them as the
	 * share image.
	 */
	private TextView time1, title1, content1, ding_tv_num1, cai_tv_num1;
	private ImageView img11, img21, img31, QR_code;
	private View progress_bg1, progress1;
	/**
	 * Holds the most recent capture of layout; each share tap replaces it.
	 */
	private Bitmap mShareBitmap;
	private PermissionsChecker mChecker;
	private boolean isFromPush = false; // 是否从推送进入
	private boolean isFromAD = false; // 是否从快讯广告信息进入詳情
	private boolean isFromNotice = false;// 是否从消息盒子推送消息进入詳情界面
	/**
	 * Id that GetFastNews puts into its request URL; it is replaced from the Intent on the push
	 * and ad paths and is not read on the serialized-info path.
	 */
	private String fastnewid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTag(7);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_kuai_xun_detail);
		setHeadLine(View.GONE);
		setTitle("快讯");
		mChecker = new PermissionsChecker(this);

		if (getIntent().hasExtra("isSearch")) {
			isSearch = getIntent().getBooleanExtra("isSearch", false);
		}
		// Logs a Umeng event on every creation of this screen, whichever of the three entry paths
		// follows.
		MobclickAgent.onEvent(this, "KuaixunXQ_baoguang");
		if (getIntent().hasExtra("FromPush")) {
			isFromPush = getIntent().getBooleanExtra("FromPush", false);
		}
		if (getIntent().hasExtra("FromAD")) {
			isFromAD = getIntent().getBooleanExtra("FromAD", false);
		}

		if (getIntent().hasExtra("FromNotice")) {
			isFromNotice = getIntent().getBooleanExtra("FromNotice", false);
		}

		// Views must be looked up before either initData or the handler's message 1 touches them,
		// so this runs ahead of the branch.
		initView();
		if (isFromPush) {
			// The push path sends the id as an int; it is turned into a string to match the ad
			// path. With no extra present it falls back to 1.
			fastnewid = getIntent().getIntExtra("fastnewsid", 1) + "";
			Utils.executeTask(new GetFastNews());
		} else if (isFromAD) {
			// The ad path sends the id as a string, so this may be null if the extra is missing.
			// In both fetch paths info stays null until GetFastNews succeeds, and the share button
			// is only set up later in the handler.
			fastnewid = getIntent().getStringExtra("fastnewsid");
			Utils.executeTask(new GetFastNews());
		} else {
			// Only this path has the item at hand, so the share button and initData are set up
			// right away instead of waiting for a fetch.
			info = (KuaiXunInfo) this.getIntent().getSerializableExtra(
					"KuaiXunInfo");
			getbtn_right().setDrawRight(
					R.attr.kuaixun_details_nav_btn_share);
			getbtn_right().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsFlashDetailActivity.this,
							KuaiXunShareActivity.class);
					intent.putExtra("KuaiXunInfo", info);
					intent.putExtra("shareOperation", KuaiXunPost.NEWS_det_share_suc);
					intent.putExtra("isSearch",isSearch);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation);
					// Queues a detail-page share record. onStop later sends the static buffer it
					// fills.
					KuaiXunPost.setNewsDetailJson(KuaiXunPost
							.CreatNewDetailJson(info.TypeId, info.FastNewsId,
									KuaiXunPost.NEWS_det_share));
				}
			});
			getbtn_right().setVisibility(View.VISIBLE);
			initData();
		}

	}

	/**
	 * Caches every view that initData, the vote handlers and the share code use. Each share tile
	 * routes its click to onClick(View) on this activity.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		label = (TextView) findViewById(R.id.label);
		content = (TextView) findViewById(R.id.content);

		one_img = (ImageView) findViewById(R.id.one_img);
		img_layout = (LinearLayout) findViewById(R.id.img_layout);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);

		ding_tv_num = (TextView) findViewById(R.id.ding_tv_num);
		cai_tv_num = (TextView) findViewById(R.id.cai_tv_num);
		ding_layout = (RelativeLayout) findViewById(R.id.ding_layout);
		cai_layout = (RelativeLayout) findViewById(R.id.cai_layout);
		ding_iv = (ImageView) findViewById(R.id.ding_iv);
		cai_iv = (ImageView) findViewById(R.id.cai_iv);
		ding_tv = (TextView) findViewById(R.id.ding_tv);
		cai_tv = (TextView) findViewById(R.id.cai_tv);
		progress_bg = findViewById(R.id.progress_bg);
		progress = findViewById(R.id.progress);

		share_weixin = (RelativeLayout) findViewById(R.id.share_weixin);
		share_friend = (RelativeLayout) findViewById(R.id.share_friend);
		share_qq = (RelativeLayout) findViewById(R.id.share_qq);
		share_weibo = (RelativeLayout) findViewById(R.id.share_weibo);
		share_xiazai = (RelativeLayout) findViewById(R.id.share_xiazai);

		share_weixin.setOnClickListener(this);
		share_friend.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_weibo.setOnClickListener(this);
		share_xiazai.setOnClickListener(this);

		layout = (LinearLayout) findViewById(R.id.layout);
		time1 = (TextView) findViewById(R.id.time1);
		title1 = (TextView) findViewById(R.id.title1);
		content1 = (TextView) findViewById(R.id.content1);
		img11 = (ImageView) findViewById(R.id.img11);
		img21 = (ImageView) findViewById(R.id.img21);
		img31 = (ImageView) findViewById(R.id.img31);
		ding_tv_num1 = (TextView) findViewById(R.id.ding_tv_num1);
		cai_tv_num1 = (TextView) findViewById(R.id.cai_tv_num1);
		progress_bg1 = findViewById(R.id.progress_bg1);
		progress1 = findViewById(R.id.progress1);
		QR_code = (ImageView)findViewById(R.id.QR_code);
	}

	/**
	 * Fills the visible detail first: title, time, text with an optional source link, pictures,
	 * vote counts and vote handlers. Then it fills the share copy inside layout. When info is
	 * null, both blocks are skipped and only the QR image is requested.
	 */
	private void initData() {
		if (info != null) {
			title.setText(info.Title);
			// CreateTime is expected as e.g. 2020-01-02T08:30:00 and is shown as 2020-01-02 08:30.
			// If it does not parse, the label keeps its layout text and the rest still runs.
			SimpleDateFormat sdf2 = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			try {
				Date date = sdf2.parse(info.CreateTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				label.setText("万题库快讯 " + sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(info.OriLink)) {
				content.setText(info.NewsContent);
			} else {
				// The appended marker is exactly six characters, which is why both spans below
				// start at length minus 6. They cover only the marker, not the news text.
				String docInfo = info.NewsContent + "「查看原文」";
				SpannableStringBuilder style = new SpannableStringBuilder(
						docInfo);
				ClickableSpan clickableSpan = new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						intent.putExtra("Type", "kuaixun");
						intent.putExtra("Title", "万题库快讯");
						intent.putExtra("Url", info.OriLink);
						intent.setClass(NewsFlashDetailActivity.this,
								WebviewActivity.class);
						startActivityForResult(intent, 0x111);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setUnderlineText(false);
					}
				};
				// Tapping the marker opens WebviewActivity on OriLink. updateDrawState above drops
				// the underline, so only the color span marks it as a link.
				style.setSpan(clickableSpan, docInfo.length() - 6,
						docInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.parseColor("#4B97DB"));
				style.setSpan(foregroundColorSpan, docInfo.length() - 6,
						docInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
				content.setMovementMethod(LinkMovementMethod.getInstance());
				content.setText(style);
			}

			// One picture gets the large sized view. Two or more use the row of three slots, and
			// past three only the first three are shown.
			if (info.PicList != null && info.PicList.size() > 0) {
				if (info.PicList.size() == 1) {
					one_img.setVisibility(View.VISIBLE);
					img_layout.setVisibility(View.GONE);

					// requestOptions keeps the picture unscaled. centerCropOptions is used only
					// when the picture is shrunk below its natural size.
					RequestOptions requestOptions = new RequestOptions().dontAnimate();
					final RequestOptions centerCropOptions = new RequestOptions().centerCrop().dontAnimate();

					// The first load fetches the bitmap at its original size only to read its
					// dimensions. The size of one_img is then chosen and the picture is loaded
					// again into it.
					Glide.with(this).asBitmap().load(info.PicList.get(0)).apply(requestOptions).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							int imageHeight = resource.getHeight();
							int imageWidth = resource.getWidth();

							// Height is capped at 268dp and width at the screen width minus
							// 51.7dp. For example, at density 3 a 2000x1000 px picture on a 1080
							// px screen gets height 804 px, width about 925 px, and is
							// center-cropped to fit.
							if (imageHeight > Utils.dip2px(NewsFlashDetailActivity.this, 268)) {
								imageHeight = Utils.dip2px(NewsFlashDetailActivity.this, 268);
								ViewGroup.LayoutParams layoutParams = one_img.getLayoutParams();
								if (imageWidth > UiUtil.getScreenWidth() - Utils.dip2px(NewsFlashDetailActivity.this, 51.7f)) {
									layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(NewsFlashDetailActivity.this, 51.7f);
								} else {
									layoutParams.width = imageWidth;
								}
								layoutParams.height = imageHeight;
								one_img.setLayoutParams(layoutParams);
								Glide.with(NewsFlashDetailActivity.this).load(info.PicList.get(0)).apply(centerCropOptions).into(one_img);
							} else {
								ViewGroup.LayoutParams layoutParams = one_img.getLayoutParams();
								if (imageWidth > UiUtil.getScreenWidth() - Utils.dip2px(NewsFlashDetailActivity.this, 51.7f)) {
									layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(NewsFlashDetailActivity.this, 51.7f);
									one_img.setLayoutParams(layoutParams);
									Glide.with(NewsFlashDetailActivity.this).load(info.PicList.get(0)).apply(centerCropOptions).into(one_img);
								} else {
									layoutParams.width = imageWidth;
									layoutParams.height = imageHeight;
									one_img.setLayoutParams(layoutParams);
									Glide.with(NewsFlashDetailActivity.this).load(info.PicList.get(0)).apply(requestOptions).into(one_img);
								}
							}
						}
					});
				} else if (info.PicList.size() == 2) {
					one_img.setVisibility(View.GONE);
					img_layout.setVisibility(View.VISIBLE);

					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the third slot's space in the row.
					img3.setVisibility(View.INVISIBLE);
					ExamApplication.imageLoader.displayImage(info.PicList.get(0), img1);
					ExamApplication.imageLoader.displayImage(info.PicList.get(1), img2);
				} else {
					one_img.setVisibility(View.GONE);
					img_layout.setVisibility(View.VISIBLE);

					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.VISIBLE);
					img3.setVisibility(View.VISIBLE);
					ExamApplication.imageLoader.displayImage(info.PicList.get(0), img1);
					ExamApplication.imageLoader.displayImage(info.PicList.get(1), img2);
					ExamApplication.imageLoader.displayImage(info.PicList.get(2), img3);
				}
			} else {
				// With no pictures both picture areas are removed. The tap handlers below are
				// still set but have nothing visible to receive taps.
				one_img.setVisibility(View.GONE);
				img_layout.setVisibility(View.GONE);
			}

			// Each picture opens GalleryActivity at its own index within the full PicList, with
			// deletion turned off; one_img and img1 both start at 0.
			one_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsFlashDetailActivity.this,
							GalleryActivity.class);
					intent.putExtra("index", 0);
					intent.putStringArrayListExtra("paths", info.PicList);
					intent.putExtra("canDelete", false);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation);
				}
			});
			img1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsFlashDetailActivity.this,
							GalleryActivity.class);
					intent.putExtra("index", 0);
					intent.putStringArrayListExtra("paths", info.PicList);
					intent.putExtra("canDelete", false);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation);
				}
			});
			img2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsFlashDetailActivity.this,
							GalleryActivity.class);
					intent.putExtra("index", 1);
					intent.putStringArrayListExtra("paths", info.PicList);
					intent.putExtra("canDelete", false);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation);
				}
			});
			img3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsFlashDetailActivity.this,
							GalleryActivity.class);
					intent.putExtra("index", 2);
					intent.putStringArrayListExtra("paths", info.PicList);
					intent.putExtra("canDelete", false);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation);
				}
			});

			// In UserLikeStatus, 0 means the user has liked and 1 means the user has disliked; any
			// other value shows neither as selected.
			ding_tv_num.setText("顶" + info.LikeCount);
			cai_tv_num.setText("踩" + info.DislikeCount);
			if (info.UserLikeStatus == 0) {
				ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
				cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
				ding_tv.setTextColor(Color.parseColor("#1DC683"));
				cai_tv.setTextColor(Color.parseColor("#666666"));
			} else if (info.UserLikeStatus == 1) {
				ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
				cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
				ding_tv.setTextColor(Color.parseColor("#666666"));
				cai_tv.setTextColor(Color.parseColor("#EF5A54"));
			} else {
				ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
				cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
				ding_tv.setTextColor(Color.parseColor("#666666"));
				cai_tv.setTextColor(Color.parseColor("#666666"));
			}

			// Works as a toggle based on the current status. Liked becomes neutral and sends -1;
			// disliked becomes liked, moving one count from dislikes to likes and sending 0;
			// neutral becomes liked and sends 0. For example, with status 1, 5 likes and 2
			// dislikes, a tap leaves status 0, 6 likes and 1 dislike.
			ding_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (info.UserLikeStatus == 0) {
						info.UserLikeStatus = -1;
						ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
						ding_tv.setTextColor(Color.parseColor("#666666"));
						info.LikeCount = info.LikeCount - 1;
						if (info.LikeCount <= 0) {
							info.LikeCount = 0;
						}
						ding_tv_num.setText("顶" + info.LikeCount);
						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, -1));
					} else if (info.UserLikeStatus == 1) {
						// Switching from dislike to like changes both counts in one tap, because a
						// user holds at most one of the two.
						info.UserLikeStatus = 0;
						ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
						cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
						ding_tv.setTextColor(Color.parseColor("#1DC683"));
						cai_tv.setTextColor(Color.parseColor("#666666"));
						info.LikeCount = info.LikeCount + 1;
						if (info.LikeCount <= 0) {
							info.LikeCount = 0;
						}
						ding_tv_num.setText("顶" + info.LikeCount);
						info.DislikeCount = info.DislikeCount - 1;
						if (info.DislikeCount <= 0) {
							info.DislikeCount = 0;
						}
						cai_tv_num.setText("踩" + info.DislikeCount);

						Animation animation = AnimationUtils.loadAnimation(
								NewsFlashDetailActivity.this,
								R.anim.kuaixun_dianzan_scale);
						ding_iv.startAnimation(animation);
						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, 0));
					} else {
						// The clamp after an increment only matters if the count was negative to
						// begin with.
						info.UserLikeStatus = 0;
						ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
						ding_tv.setTextColor(Color.parseColor("#1DC683"));
						info.LikeCount = info.LikeCount + 1;
						if (info.LikeCount <= 0) {
							info.LikeCount = 0;
						}
						ding_tv_num.setText("顶" + info.LikeCount);

						Animation animation = AnimationUtils.loadAnimation(
								NewsFlashDetailActivity.this,
								R.anim.kuaixun_dianzan_scale);
						ding_iv.startAnimation(animation);

						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, 0));
					}
					// The screen and info are updated before any server reply.
					// FastNewsLikeOrDislike ignores the response, so a failed request is not
					// rolled back.
					setProgress();

					// Coming from search posts two messages, tagged 2 and 3; otherwise one message
					// tagged 1. Each carries the new status and both counts for the item id.
					if (isSearch) {
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(2, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(3, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
					} else {
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(1, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
					}

					KuaiXunPost.setNewsDetailJson(KuaiXunPost
							.CreatNewDetailJson(info.TypeId, info.FastNewsId,
									KuaiXunPost.NEWS_ding));
				}
			});

			// Mirror of the like toggle. Disliked becomes neutral and sends -1; liked becomes
			// disliked, moving one count from likes to dislikes and sending 1; neutral becomes
			// disliked and sends 1.
			cai_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, with status 0, 5 likes and 2 dislikes, a tap leaves status 1, 4
					// likes and 3 dislikes.
					if (info.UserLikeStatus == 0) {
						info.UserLikeStatus = 1;
						ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
						ding_tv.setTextColor(Color.parseColor("#666666"));
						cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
						cai_tv.setTextColor(Color.parseColor("#EF5A54"));
						info.LikeCount = info.LikeCount - 1;
						if (info.LikeCount <= 0) {
							info.LikeCount = 0;
						}
						ding_tv_num.setText("顶" + info.LikeCount);
						info.DislikeCount = info.DislikeCount + 1;
						if (info.DislikeCount <= 0) {
							info.DislikeCount = 0;
						}
						cai_tv_num.setText("踩" + info.DislikeCount);

						Animation animation = AnimationUtils.loadAnimation(
								NewsFlashDetailActivity.this,
								R.anim.kuaixun_dianzan_scale);
						cai_iv.startAnimation(animation);

						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, 1));
					} else if (info.UserLikeStatus == 1) {
						info.UserLikeStatus = -1;
						cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
						cai_tv.setTextColor(Color.parseColor("#666666"));
						info.DislikeCount = info.DislikeCount - 1;
						if (info.DislikeCount <= 0) {
							info.DislikeCount = 0;
						}
						cai_tv_num.setText("踩" + info.DislikeCount);
						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, -1));
					} else {
						info.UserLikeStatus = 1;
						cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
						cai_tv.setTextColor(Color.parseColor("#EF5A54"));
						info.DislikeCount = info.DislikeCount + 1;
						if (info.DislikeCount <= 0) {
							info.DislikeCount = 0;
						}
						cai_tv_num.setText("踩" + info.DislikeCount);
						Animation animation = AnimationUtils.loadAnimation(
								NewsFlashDetailActivity.this,
								R.anim.kuaixun_dianzan_scale);
						cai_iv.startAnimation(animation);
						Utils.executeTask(new FastNewsLikeOrDislike(
								info.FastNewsId, 1));
					}
					setProgress();

					if (isSearch) {
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(2, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(3, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
					} else {
						EventBus.getDefault().post(
								new KuaiXunEventBusMsg(1, info.UserLikeStatus,
										info.LikeCount, info.DislikeCount,
										info.FastNewsId));
					}

					KuaiXunPost.setNewsDetailJson(KuaiXunPost
							.CreatNewDetailJson(info.TypeId, info.FastNewsId,
									KuaiXunPost.NEWS_cai));
				}
			});
			// Draws the bar once for the starting counts; each vote tap redraws it.
			setProgress();
		}

		//加载二维码图片
		Glide.with(this).load(ExamApplication.QRCode).into(QR_code);

		// The share copy gets plain text without the source link, and its pictures are not resized
		// the way one_img is.
		if (info != null) {
			title1.setText(info.Title);
			SimpleDateFormat sdf2 = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			try {
				Date date = sdf2.parse(info.CreateTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				time1.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			content1.setText(info.NewsContent);

			if (info.PicList != null && info.PicList.size() > 0) {
				if (info.PicList.size() == 1) {
					img11.setVisibility(View.VISIBLE);
					img21.setVisibility(View.GONE);
					img31.setVisibility(View.GONE);
					ExamApplication.imageLoader.displayImage(info.PicList.get(0),
							img11);
				} else if (info.PicList.size() == 2) {
					img11.setVisibility(View.VISIBLE);
					img21.setVisibility(View.VISIBLE);
					img31.setVisibility(View.GONE);
					ExamApplication.imageLoader.displayImage(info.PicList.get(0),
							img11);
					ExamApplication.imageLoader.displayImage(info.PicList.get(1),
							img21);
				} else {
					img11.setVisibility(View.VISIBLE);
					img21.setVisibility(View.VISIBLE);
					img31.setVisibility(View.VISIBLE);
					ExamApplication.imageLoader.displayImage(info.PicList.get(0),
							img11);
					ExamApplication.imageLoader.displayImage(info.PicList.get(1),
							img21);
					ExamApplication.imageLoader.displayImage(info.PicList.get(2),
							img31);
				}
			} else {
				img11.setVisibility(View.GONE);
				img21.setVisibility(View.GONE);
				img31.setVisibility(View.GONE);
			}

			// The share copy's counts are set only here. Later vote taps update the visible counts
			// but not these.
			ding_tv_num1.setText("顶" + info.LikeCount);
			cai_tv_num1.setText("踩" + info.DislikeCount);

			setProgress1();
		}
	}

	/**
	 * Draws the like/dislike bar: progress is the like portion laid over progress_bg. It reads
	 * info, so info must be non-null.
	 */
	private void setProgress() {
		// With no votes at all the bar shows an even half split. With only dislikes the like part
		// is hidden on the default background.
		if (info.LikeCount == 0) {
			if (info.DislikeCount == 0) {
				progress.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress
						.getLayoutParams();
				// Usable width is the screen width minus 28.8dp.
				int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 28.8f);
				layoutParams.width = w / 2;
				progress.setLayoutParams(layoutParams);
				progress_bg
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			} else {
				progress.setVisibility(View.INVISIBLE);
				progress_bg
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			}
		} else {
			// With only likes the like part is hidden and the green background fills the whole
			// bar.
			if (info.DislikeCount == 0) {
				progress.setVisibility(View.INVISIBLE);
				progress_bg
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg_green);
			} else {
				progress.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress
						.getLayoutParams();
				int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 28.8f);
				// Integer share of the width. For example, w = 994 with 3 likes and 1 dislike
				// gives 994*3/4 = 745 px.
				int likeWidth = w * info.LikeCount
						/ (info.LikeCount + info.DislikeCount);
				// Keeps a sliver visible: with w = 994, 1 like and 99 dislikes gives 9 px, which
				// is raised to 40.
				if (likeWidth < 40) {
					layoutParams.width = 40;
				} else {
					layoutParams.width = likeWidth;
				}
				progress.setLayoutParams(layoutParams);
				progress_bg
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			}
		}
	}

	/**
	 * Same rules as setProgress, applied to the bar inside the share copy, which is 75dp narrower
	 * than the screen instead of 28.8dp.
	 */
	private void setProgress1() {
		if (info.LikeCount == 0) {
			if (info.DislikeCount == 0) {
				progress1.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress1
						.getLayoutParams();
				int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 75f);
				layoutParams.width = w / 2;
				progress1.setLayoutParams(layoutParams);
				progress_bg1
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			} else {
				progress1.setVisibility(View.INVISIBLE);
				progress_bg1
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			}
		} else {
			if (info.DislikeCount == 0) {
				progress1.setVisibility(View.INVISIBLE);
				progress_bg1
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg_green);
			} else {
				progress1.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progress1
						.getLayoutParams();
				int w = UiUtil.getScreenWidth() - Utils.dip2px(this, 75f);
				int likeWidth = w * info.LikeCount
						/ (info.LikeCount + info.DislikeCount);
				if (likeWidth < 40) {
					layoutParams.width = 40;
				} else {
					layoutParams.width = likeWidth;
				}
				progress1.setLayoutParams(layoutParams);
				progress_bg1
						.setBackgroundResource(R.drawable.new_progress_kuaixun_detail_bg);
			}
		}
	}

	/**
	 * Handles the five share tiles. The two chat-app tiles and the two file-based tiles capture
	 * layout as an image. The fifth tile opens KuaiXunShareActivity instead.
	 */
	@Override
	public void onClick(View v) {
		// From a push or an ad the item may not have loaded yet, or failed to; there is nothing
		// to share then.
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.share_weixin:
			// The API object is created and registered on every tap. If the installed app's
			// supported API level is below PAY_SUPPORTED_SDK_INT, only a toast is shown and
			// nothing is recorded.
			IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(),
					Keys.APP_ID);
			api.registerApp(Keys.APP_ID);

			boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
			if (!isPaySupported) {
				MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
			}
			else {
				// Captures layout at its current measured size. That size must be positive for
				// Bitmap.createBitmap to succeed.
				mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(),layout.getMeasuredHeight());
				Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap, layout.getMeasuredWidth(),layout.getMeasuredHeight());

				// The first argument picks the target: 0 here and 1 in the share_friend branch.
				ShareUtils.shareImageToWx(0, thumbBmp);

				KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(
						info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_share));
				KuaiXunPost.setNewsShareJson(KuaiXunPost
						.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_wx));

				// Share messages use tags 11, 12 and 13 in the same pattern as the vote tags. They
				// put ShareCount + 1 where vote messages put the status. info.ShareCount itself is
				// not changed, so repeated taps post the same value.
				if (isSearch) {
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(12, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(13, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
				} else {
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(11, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
				}

				// Reports the share to the server whatever the outcome of the share itself.
				Utils.executeTask(new FastNewsShare(info.FastNewsId));
			}
			break;
		case R.id.share_friend:
			api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
			api.registerApp(Keys.APP_ID);

			isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
			if (!isPaySupported) {
				MyToast.show(this, "检查是否安装微信", Toast.LENGTH_LONG);
			}
			else {
				mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(),
						layout.getMeasuredHeight());
				// createBitmap3 has just laid layout out at its measured size, so getWidth and
				// getHeight here equal the measured values used in the branch above.
				Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap,layout.getWidth(), layout.getHeight());
				ShareUtils.shareImageToWx(1, thumbBmp);

				KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(
						info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_share));
				KuaiXunPost.setNewsShareJson(KuaiXunPost
						.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_freind));

				if (isSearch) {
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(12, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(13, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
				} else {
					EventBus.getDefault().post(
							new KuaiXunEventBusMsg(11, info.ShareCount + 1,
									info.LikeCount, info.DislikeCount,
									info.FastNewsId));
				}

				Utils.executeTask(new FastNewsShare(info.FastNewsId));
			}

			break;
		case R.id.share_qq:
			// The QQ and Weibo paths write a file first, so they need storage permission. Without
			// it the permission screen opens and this tap ends without sharing.
			String [] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			if (mChecker.lacksPermissions(PERMISSIONS)) {
				PermissionsActivity.startActivityForResult(this, 0,
						PERMISSIONS);
				return;
			}
			mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(),
					layout.getMeasuredHeight());
			// One file per item id, e.g. id 123 gives wantiku_share123.png at the external storage
			// root, so sharing the same item again reuses that name.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "wantiku_share" + info.FastNewsId + ".png";
			// The file must be written before ShareUtils is handed its path.
			ShareUtils.savePic(this, mShareBitmap, path);

			ShareUtils.shareImageToQQ(this, path);

			KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(
					info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_share));
			KuaiXunPost.setNewsShareJson(KuaiXunPost
					.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_qq));

			if (isSearch) {
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(12, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(13, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
			} else {
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(11, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
			}

			Utils.executeTask(new FastNewsShare(info.FastNewsId));
			break;
		case R.id.share_weibo:
			String [] PERMISSIONS1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			// Same permission gate and save-then-share steps as the QQ branch, using the same file
			// name.
			if (mChecker.lacksPermissions(PERMISSIONS1)) {
				PermissionsActivity.startActivityForResult(this, 0,
						PERMISSIONS1);
				return;
			}
			mShareBitmap = createBitmap3(layout, layout.getMeasuredWidth(),
					layout.getMeasuredHeight());
			String storePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "wantiku_share" + info.FastNewsId + ".png";
			ShareUtils.savePic(this, mShareBitmap, storePath);

			ShareUtils.shareImageToWeibo(this, storePath);

			KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(
					info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_share));
			KuaiXunPost.setNewsShareJson(KuaiXunPost
					.CreatNewShareJson(KuaiXunPost.NEWS_SHARE_weibo));

			if (isSearch) {
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(12, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(13, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
			} else {
				EventBus.getDefault().post(
						new KuaiXunEventBusMsg(11, info.ShareCount + 1,
								info.LikeCount, info.DislikeCount,
								info.FastNewsId));
			}

			Utils.executeTask(new FastNewsShare(info.FastNewsId));
			break;
		// Opens the same screen as the top-right share button, but does not queue the
		// NEWS_det_share record that the button adds.
		case R.id.share_xiazai:
			Intent intent = new Intent(NewsFlashDetailActivity.this,
					KuaiXunShareActivity.class);
			intent.putExtra("KuaiXunInfo", info);
			intent.putExtra("shareOperation", KuaiXunPost.NEWS_det_share_suc);
			intent.putExtra("isSearch", isSearch);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_right_in,
					R.anim.animation);
			break;

		}
	}

	/**
	 * view转bitmap
	 */
	public Bitmap createBitmap3(View v, int width, int height) {
		// Forces v to exactly width by height and lays it out at the origin, then draws it onto a
		// new ARGB_8888 bitmap. This gives an image of the view whether or not it is laid out on
		// screen.
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY);
		int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY);
		// Measuring and laying out here changes v's real size and position, which the later
		// getWidth and getHeight calls depend on.
		v.measure(measuredWidth, measuredHeight);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmp);
		// A white fill first so that transparent parts of the view do not come out black or clear
		// in the shared image.
		c.drawColor(Color.WHITE);
		v.draw(c);
		return bmp;
	}

	/**
	 * Created when the activity is constructed, so it is bound to the main looper and its work
	 * touches views safely. GetFastNews delivers its results here.
	 */
	Handler mKuaiXunHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 means info has been filled. Message 2, which GetFastNews sends on failure,
			// has no case, so the page stays empty and without a share button.
			case 1:
				getbtn_right().setDrawRight(
						R.attr.kuaixun_details_nav_btn_share);
				getbtn_right().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(NewsFlashDetailActivity.this,
										KuaiXunShareActivity.class);
								intent.putExtra("KuaiXunInfo", info);
								intent.putExtra("shareOperation", KuaiXunPost.NEWS_det_share_suc);
								intent.putExtra("isSearch", isSearch);
								startActivity(intent);
								overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
								KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_det_share));
							}
				});

				getbtn_right().setVisibility(View.VISIBLE);

				// Now that info is set, the page and share copy are drawn exactly as on the
				// serialized-info path.
				initData();

				// Only items opened from a push also log a push-click record.
				if (isFromPush) {
					KuaiXunPost
							.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(
									info.TypeId, info.FastNewsId,
									KuaiXunPost.NEWS_list_push_click));
				}
				break;
			}
		}
	};

	/**
	 * Reports one share to the server. The reply's S field is read but not used, and any error is
	 * only printed.
	 */
	class FastNewsShare implements Runnable {
		int FastNewsId;

		FastNewsShare(int FastNewsId) {
			this.FastNewsId = FastNewsId;
		}

		@Override
		public void run() {
			String content;

			String url = getString(R.string.url_FastNewsShare, FastNewsId + "");
			try {
				HttpDownload download = new HttpDownload(url);
				content = download.getContent();

				JSONObject jsonObject = new JSONObject(content);
				jsonObject.optInt("S");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the buffered detail and share records whenever the screen stops: type 1 for the
	 * JsonNewsDetail buffer and type 2 for the JsonNewsShare buffer. A buffer that is empty is
	 * skipped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (KuaiXunPost.JsonNewsDetail.length() > 0) {
			Utils.executeTask(new KuaiXunPost(this, 1));
		}
		if (KuaiXunPost.JsonNewsShare.length() > 0) {
			Utils.executeTask(new KuaiXunPost(this, 2));
		}
	}

	/**
	 * Fetches one item by fastnewid and builds a KuaiXunInfo from the first entry of Data. It
	 * writes info directly and then signals mKuaiXunHandler with 1 on success or 2 on any failure.
	 */
	private class GetFastNews implements Runnable {
		SimpleDateFormat sdf2 = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		/**
		 * The date and time strings are derived from CreateTime. For example, 2020-01-02T08:30:00
		 * gives the day of week with 01月02日 and the time 08:30.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  EEEE");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		@Override
		public void run() {
			try {

				String url = getString(
						R.string.url_GetFastNewsById, fastnewid+"");
				HttpDownload download = new HttpDownload(url);
				String content = download.getContent();
				JSONObject jsonObject = new JSONObject(content);
				int status = jsonObject.optInt("S");
				// Only S == 1 counts as success; any other value, an empty Data array or any
				// exception leads to message 2.
				if (status == 1) {
					if (jsonObject.has("QRCode")){
						String qrCode = jsonObject.optString("QRCode");
						// The first usable QR code is kept for the whole app. A later value
						// replaces the stored one only if that one is empty or the literal text
						// null.
						if (!TextUtils.isEmpty(qrCode)&&!"null".equals(qrCode)&&(TextUtils.isEmpty(ExamApplication.QRCode)||"null".equals(ExamApplication.QRCode))){
							ExamApplication.QRCode = qrCode;
						}
					}
					JSONArray jsonArray = jsonObject.optJSONArray("Data");
					if (jsonArray.length() > 0) {
						info = new KuaiXunInfo();
						JSONObject jsb = jsonArray.getJSONObject(0);
						info.FastNewsId = jsb.optInt("FastNewsId");
						info.TagId = jsb.optInt("TagId");
						info.TypeId = jsb.optInt("TypeId");
						if (jsb.has("InitCount")) {
							info.InitCount = jsb.optInt("InitCount");
						}
						info.CreateTime = jsb.optString("CreateTime");
						// If CreateTime does not parse, the exception lands in the outer catch and
						// message 2 is sent even though info has already been replaced.
						Date date = sdf2.parse(info.CreateTime);
						info.date = sdf.format(date);
						info.time = sdf1.format(date);
						info.OriLink = jsb.optString("OriLink");
						info.Important = jsb.optBoolean("Important");
						info.Title = jsb.optString("Title");
						info.NewsContent = jsb.optString("NewsContent");
						info.ShareCount = jsb.optInt("ShareCount");
						info.LikeCount = jsb.optInt("LikeCount");
						info.DislikeCount = jsb.optInt("DislikeCount");
						info.UserLikeStatus = jsb.optInt("UserLikeStatus");
						info.TagUrl = jsb.optString("TagUrl");
						// The JSON null comes through optString as the text null, which is turned
						// into an empty string here.
						if ("null".equals(info.TagUrl)) {
							info.TagUrl = "";
						}

						info.PicList = new ArrayList<>();
						JSONArray jsbArray = jsb.optJSONArray("PicList");
						// Empty picture entries are skipped, so PicList.size() counts only usable
						// URLs, which is what initData's one, two or three-picture layouts rely
						// on.
						for (int j = 0; j < jsbArray.length(); j++) {
							if (!TextUtils.isEmpty(jsbArray.getString(j))) {
								info.PicList.add(jsbArray.getString(j));
							}
						}

						info.TagName = jsb.optString("TagName");
						info.TypeName = jsb.optString("TypeName");

						// All fields are set before this message, so handleMessage sees a complete
						// info.
						mKuaiXunHandler.sendEmptyMessage(1);
					} else {
						mKuaiXunHandler.sendEmptyMessage(2);
					}
				} else {
					mKuaiXunHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mKuaiXunHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * 请求快讯点赞
	 */
	private class FastNewsLikeOrDislike implements Runnable {
		/**
		 * The status values follow the constructor note: 0 like, 1 dislike, -1 cancel. The vote
		 * handlers send exactly these three.
		 */
		private int fastnewsid, status;

		/**
		 * @param fastnewsid
		 *            详细页面的ID
		 * @param status
		 *            0点赞，1踩，-1取消
		 */
		FastNewsLikeOrDislike(int fastnewsid, int status) {
			this.fastnewsid = fastnewsid;
			this.status = status;
		}

		@Override
		public void run() {
			try {
				// Both values are put into the URL resource as strings.
				String url = getString(R.string.url_FastNewsLikeOrDislike, fastnewsid + "", status + "");
				HttpDownload download = new HttpDownload(url);
				String content = download.getContent();
				JSONObject jsonObject = new JSONObject(content);
				// The reply is parsed but its S value is not used, so the local vote stands
				// whatever the server answers.
				jsonObject.optInt("S");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
