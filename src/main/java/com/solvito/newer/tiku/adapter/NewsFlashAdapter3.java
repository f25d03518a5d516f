/*
 * Binds a list of KuaiXunInfo items into RecyclerView rows. Each row shows a title and content
 * with optional keyword highlighting and a tag image, a day label with the time, orange styling
 * for important items, like and dislike toggles with counters, a share button and up to three
 * pictures. onBindViewHolder reads one item and writes click results back into its fields
 * (isClick, LikeCount, DislikeCount, UserLikeStatus), so a recycled row rebuilds the same state.
 * Votes go to the server on a Runnable passed to Utils.executeTask, while EventBus and KuaiXunPost
 * are told of each change. Title and share clicks go to the two listeners registered through
 * setOnItemClickListener.
 */
package com.solvito.newer.tiku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KuaiXunEventBusMsg;
import com.solvito.newer.tiku.bean.KuaiXunInfo;
import com.solvito.newer.tiku.test_activity.WebviewActivity;
import com.solvito.newer.tiku.tools.KuaiXunPost;
import com.solvito.newer.tiku.tools.MImageGetter;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.activity.GalleryActivity;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The adapter keeps the caller's list reference as given, so later changes the caller makes to
 * that list show up once the adapter is notified and the rows are rebound.
 */
public class NewsFlashAdapter3 extends RecyclerView.Adapter<NewsFlashAdapter3.ViewHolder> {

    private List<KuaiXunInfo> list;
    private Activity mContext;

    private OnItemClickListener onItemClickListener;
    private OnItemClickListener1 onItemClickListener1;

    private SimpleDateFormat sdf2, sdf, sdf1;//时间格式

    /**
     * An empty keyword turns highlighting off. TextUtils.isEmpty also treats null as empty, so a
     * null keyword has the same effect.
     */
    private String keyword = "";//关键字搜索

    public NewsFlashAdapter3(Activity context, List<KuaiXunInfo> list) {
        sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf1 = new SimpleDateFormat("HH:mm");
        this.mContext = context;
        this.list = list;
    }

    /**
     * Both listeners are stored together. The title and share click handlers call them without a
     * null check, so this must be called before either of those views can be clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener, OnItemClickListener1 onItemClickListener1) {
        this.onItemClickListener = onItemClickListener;
        this.onItemClickListener1 = onItemClickListener1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_flash_title3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The handlers created below all capture this item, so each one acts on the object bound
        // here rather than on whatever position the row holds later.
        final KuaiXunInfo info = list.get(position);

        if (!TextUtils.isEmpty(keyword)) {
            // String.replace wraps every literal, case-sensitive match of the keyword in a font
            // tag coloured with the new_bg string resource. For example, a title containing the
            // keyword twice gets both matches coloured. The result is parsed as HTML, so any
            // markup already in Title is interpreted as well.
            String html = info.Title.replace(keyword, "<font color='" + ExamApplication.getInstance().getString(R.string.new_bg) + "'>" + keyword + "</font>");
            if (!TextUtils.isEmpty(info.TagUrl)) {
                // The tag image is put in front of the title as an img tag, and MImageGetter is
                // passed as the Html.ImageGetter that supplies a drawable for that img source.
                html = "<img src=\"" + info.TagUrl + "\"/> " + html;
                holder.title.setText(Html.fromHtml(html, new MImageGetter(holder.title, mContext), null));
            } else {
                holder.title.setText(Html.fromHtml(html));
            }
        } else {
            if (!TextUtils.isEmpty(info.TagUrl)) {
                String html = "<img src=\"" + info.TagUrl + "\"/> " + info.Title;
                holder.title.setText(Html.fromHtml(html, new MImageGetter(holder.title, mContext), null));
            } else {
                // With no keyword and no tag image the title is set as plain text, so markup in
                // Title appears literally here but is interpreted in the other three branches.
                holder.title.setText(info.Title);
            }
        }

        // A row with no original link hides the button. Because the view is GONE, a listener left
        // over from a previously bound item can't be triggered.
        if (TextUtils.isEmpty(info.OriLink)) {
            holder.see_orign.setVisibility(View.GONE);
        } else {
            holder.see_orign.setVisibility(View.VISIBLE);
            holder.see_orign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "yuanwen_click");
                    Intent intent = new Intent();
                    intent.putExtra("Type", "kuaixun");
                    intent.putExtra("Title", "万题库快讯");
                    intent.putExtra("Url", info.OriLink);
                    intent.setClass(mContext, WebviewActivity.class);
                    // The Umeng event is counted before the web view opens. Request code 273 comes
                    // back to the hosting Activity's onActivityResult, because mContext is an
                    // Activity.
                    mContext.startActivityForResult(intent, 273);
                }
            });
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The content gets the same keyword colouring as the title, but never a tag image.
            String html = info.NewsContent.replace(keyword, "<font color='" + ExamApplication.getInstance().getString(R.string.new_bg) + "'>" + keyword + "</font>");
            holder.content.setText(Html.fromHtml(html));

        } else {
            holder.content.setText(info.NewsContent);
        }
        // The expanded state is kept on the item itself, so a recycled row shows 50 lines for an
        // expanded item and 5 for a collapsed one.
        if (info.isClick) {
            holder.content.setMaxLines(50);
        } else {
            holder.content.setMaxLines(5);
        }
        // Each tap flips isClick and the line limit. The detail record goes to KuaiXunPost only
        // when the text expands, while the Umeng event is counted on both expand and collapse.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isClick) {
                    info.isClick = false;
                    holder.content.setMaxLines(5);
                } else {
                    info.isClick = true;
                    holder.content.setMaxLines(50);
                    KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_list_click));
                }
                MobclickAgent.onEvent(mContext, "kuaixun_zhankai");
            }
        });
        // The label is getGroupName's day text, a space, then the item's own time field; for an
        // item created today the label starts with "今天 " followed by the MM月dd日 day.
        holder.time.setText(getGroupName(info.CreateTime) + " " + info.time);

        // A new listener is made on every bind, carrying the position at bind time and the title
        // view as the target.
        holder.title.setOnClickListener(new MyOnClickListener(position, holder.title));
        // Both branches set every colour and the logo1 visibility, because a recycled row may
        // still carry the styling of a previous important item.
        if (info.Important) {
            holder.time.setTextColor(Color.parseColor("#FF7E00"));
            holder.title.setTextColor(Color.parseColor("#FF7E00"));
            holder.logo.setBackgroundColor(Color.parseColor("#FF7E00"));
            holder.logo1.setVisibility(View.VISIBLE);
        } else {
            holder.time.setTextColor(Color.parseColor("#333333"));
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.logo.setBackgroundResource(R.color.new_head_bg);
            holder.logo1.setVisibility(View.GONE);
        }

        // Negative counts are clamped to 0 on the item itself, not only in the text. A zero count
        // shows the bare label with no number.
        if (info.LikeCount <= 0) {
            info.LikeCount = 0;
            holder.ding_tv.setText("顶");
        } else {
            holder.ding_tv.setText("顶" + info.LikeCount);
        }
        if (info.DislikeCount <= 0) {
            info.DislikeCount = 0;
            holder.cai_tv.setText("踩");
        } else {
            holder.cai_tv.setText("踩" + info.DislikeCount);
        }
        // UserLikeStatus encodes the vote: 0 means liked (green ding icon), 1 means disliked (red
        // cai icon), and any other value, which the handlers set as -1, means no vote.
        if (info.UserLikeStatus == 0) {
            holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
            holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
            holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
            holder.cai_tv.setTextColor(Color.parseColor("#999999"));
        } else if (info.UserLikeStatus == 1) {
            holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
            holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
            holder.ding_tv.setTextColor(Color.parseColor("#999999"));
            holder.cai_tv.setTextColor(Color.parseColor("#EF5A54"));
        } else {
            holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
            holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
            holder.ding_tv.setTextColor(Color.parseColor("#999999"));
            holder.cai_tv.setTextColor(Color.parseColor("#999999"));
        }
        // When ShareCount is 0 or less, the label reads "分享" even if InitCount is positive.
        // Otherwise the sum is shown; for example, ShareCount 3 and InitCount 100 display "103".
        if (info.ShareCount <= 0) {
            holder.share_tv.setText("分享");
        } else {
            holder.share_tv.setText("" + (info.ShareCount + info.InitCount));
        }
        // Share clicks are forwarded to the second listener, with share_layout as the target view.
        holder.share_layout.setOnClickListener(new MyOnClickListener1(position, holder.share_layout));
        // Tapping ding moves the vote through three cases. From liked (0) it goes to none (-1) and
        // the like count drops by one. From disliked (1) it goes to liked: like rises, dislike
        // falls. From none it goes to liked and like rises. The views change at once and the
        // request runs in the background. Every path that changes a count also reapplies the zero
        // clamp and label rule used when binding.
        holder.ding_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.UserLikeStatus == 0) {
                    info.UserLikeStatus = -1;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#999999"));
                    info.LikeCount = info.LikeCount - 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    // The number sent to the server is the new UserLikeStatus: -1 clears the vote,
                    // 0 likes and 1 dislikes.
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, -1));
                } else if (info.UserLikeStatus == 1) {
                    info.UserLikeStatus = 0;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
                    holder.cai_tv.setTextColor(Color.parseColor("#999999"));
                    info.LikeCount = info.LikeCount + 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    info.DislikeCount = info.DislikeCount - 1;
                    if (info.DislikeCount <= 0) {
                        info.DislikeCount = 0;
                        holder.cai_tv.setText("踩");
                    } else {
                        holder.cai_tv.setText("踩" + info.DislikeCount);
                    }
                    // The scale animation plays only when ding becomes selected, not when a like
                    // is withdrawn.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.kuaixun_dianzan_scale);
                    holder.ding_iv.startAnimation(animation);
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, 0));
                } else {
                    info.UserLikeStatus = 0;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
                    holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
                    info.LikeCount = info.LikeCount + 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.kuaixun_dianzan_scale);
                    holder.ding_iv.startAnimation(animation);
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, 0));
                }
                // Whichever branch ran, subscribers receive message type 2 with the new status,
                // both counts and the FastNewsId, and the action is then recorded as NEWS_ding.
                EventBus.getDefault().post(new KuaiXunEventBusMsg(2, info.UserLikeStatus, info.LikeCount, info.DislikeCount, info.FastNewsId));
                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_ding));

            }
        });
        // This mirrors the ding handler. Example: starting from status 0 with LikeCount 5 and
        // DislikeCount 2, a tap gives status 1, LikeCount 4, DislikeCount 3, and sends status 1. A
        // second tap then gives status -1 and DislikeCount 2, and sends -1.
        holder.cai_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.UserLikeStatus == 0) {
                    info.UserLikeStatus = 1;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#999999"));
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
                    holder.cai_tv.setTextColor(Color.parseColor("#EF5A54"));
                    info.LikeCount = info.LikeCount - 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    info.DislikeCount = info.DislikeCount + 1;
                    if (info.DislikeCount <= 0) {
                        info.DislikeCount = 0;
                        holder.cai_tv.setText("踩");
                    } else {
                        holder.cai_tv.setText("踩" + info.DislikeCount);
                    }
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.kuaixun_dianzan_scale);
                    holder.cai_iv.startAnimation(animation);
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, 1));
                } else if (info.UserLikeStatus == 1) {
                    info.UserLikeStatus = -1;
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
                    holder.cai_tv.setTextColor(Color.parseColor("#999999"));
                    info.DislikeCount = info.DislikeCount - 1;
                    if (info.DislikeCount <= 0) {
                        info.DislikeCount = 0;
                        holder.cai_tv.setText("踩");
                    } else {
                        holder.cai_tv.setText("踩" + info.DislikeCount);
                    }
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, -1));
                } else {
                    info.UserLikeStatus = 1;
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
                    holder.cai_tv.setTextColor(Color.parseColor("#EF5A54"));
                    info.DislikeCount = info.DislikeCount + 1;
                    if (info.DislikeCount <= 0) {
                        info.DislikeCount = 0;
                        holder.cai_tv.setText("踩");
                    } else {
                        holder.cai_tv.setText("踩" + info.DislikeCount);
                    }
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.kuaixun_dianzan_scale);
                    holder.cai_iv.startAnimation(animation);
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, 1));
                }
                // Same notification as for ding, except the action is recorded as NEWS_cai.
                EventBus.getDefault().post(new KuaiXunEventBusMsg(2, info.UserLikeStatus, info.LikeCount, info.DislikeCount, info.FastNewsId));
                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_cai));

            }
        });
        // A list of 1 picture uses the large single image. A list of 2 shows two thumbnails and
        // keeps the third as INVISIBLE, so the row keeps its three-slot spacing. A list of 3 or
        // more shows only the first three; a longer list is still passed whole to the gallery.
        // The row's item is kept on one_img, so a load for an item the row no longer shows is
        // dropped.
        holder.one_img.setTag(R.id.one_img, info);
        if (info.PicList != null && info.PicList.size() > 0) {
            if (info.PicList.size() == 1) {
                holder.one_img.setVisibility(View.VISIBLE);//一张图片的样式
                holder.img_layout.setVisibility(View.GONE);

                // plainOptions shows the picture at its own size. centerCropOptions is used
                // wherever the view box was clamped, so the picture fills that box and the
                // overflow is cut off. Both use dontAnimate, so no transition animation plays when
                // the picture appears.
                final RequestOptions plainOptions = new RequestOptions()
                        .dontAnimate();

                final RequestOptions centerCropOptions = new RequestOptions()
                        .centerCrop()
                        .dontAnimate();
                // This first request decodes the full-size bitmap only to read its pixel size.
                // After the layout params are set, a second Glide request loads the same URL into
                // the ImageView itself.
                Glide.with(mContext)
                        .asBitmap()
                        .load(info.PicList.get(0))
                        .apply(plainOptions)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (holder.one_img.getTag(R.id.one_img) != info) {
                                    return;
                                }
                                int imageHeight = resource.getHeight();
                                int imageWidth = resource.getWidth();
                                // The height is capped at 268dp and the width at the screen width
                                // minus 51.7dp, and each cap is applied separately, so the aspect
                                // ratio isn't kept. For example, if the height cap works out to
                                // 800 px, a 600×1200 image gets a 600×800 box and centerCrop trims
                                // the top and bottom.
                                if (imageHeight > Utils.dip2px(mContext, 268)) {
                                    imageHeight = Utils.dip2px(mContext, 268);
                                    ViewGroup.LayoutParams layoutParams = holder.one_img.getLayoutParams();
                                    if (imageWidth > UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f)) {
                                        layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f);
                                    } else {
                                        layoutParams.width = imageWidth;
                                    }
                                    layoutParams.height = imageHeight;
                                    holder.one_img.setLayoutParams(layoutParams);
                                    Glide.with(mContext).load(info.PicList.get(0)).apply(centerCropOptions).into(holder.one_img);
                                } else {
                                    // Images up to 268dp high keep their measured height. One
                                    // wider than the allowed width has its width clamped, and
                                    // centerCrop trims the overflow.
                                    ViewGroup.LayoutParams layoutParams = holder.one_img.getLayoutParams();
                                    if (imageWidth > UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f)) {
                                        layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f);
                                        layoutParams.height = imageHeight;
                                        holder.one_img.setLayoutParams(layoutParams);
                                        Glide.with(mContext).load(info.PicList.get(0)).apply(centerCropOptions).into(holder.one_img);
                                    } else {
                                        layoutParams.width = imageWidth;
                                        layoutParams.height = imageHeight;
                                        holder.one_img.setLayoutParams(layoutParams);
                                        Glide.with(mContext).load(info.PicList.get(0)).apply(plainOptions).into(holder.one_img);
                                    }
                                }
                            }
                        });

            } else if (info.PicList.size() == 2) {
                holder.one_img.setVisibility(View.GONE);
                holder.img_layout.setVisibility(View.VISIBLE);
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.INVISIBLE);
                // The thumbnails are loaded through the application's imageLoader rather than
                // Glide, at whatever size the thumbnail views have in the layout.
                ExamApplication.imageLoader.displayImage(info.PicList.get(0), holder.img1);
                ExamApplication.imageLoader.displayImage(info.PicList.get(1), holder.img2);
            } else {
                holder.one_img.setVisibility(View.GONE);
                holder.img_layout.setVisibility(View.VISIBLE);
                holder.img1.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
                ExamApplication.imageLoader.displayImage(info.PicList.get(0), holder.img1);
                ExamApplication.imageLoader.displayImage(info.PicList.get(1), holder.img2);
                ExamApplication.imageLoader.displayImage(info.PicList.get(2), holder.img3);
            }
        } else {
            // Both picture areas are hidden so that a recycled row does not keep showing pictures
            // from a previous item.
            holder.one_img.setVisibility(View.GONE);
            holder.img_layout.setVisibility(View.GONE);
        }
        // Every picture view gets a handler even when it is hidden; GONE or INVISIBLE views
        // receive no clicks. Each handler passes the full list and a start index matching its slot
        // (0, 0, 1, 2), opens the gallery with canDelete false, and runs the animation_right_in
        // and animation transition pair.
        holder.one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("index", 0);
                // putStringArrayListExtra takes an ArrayList, so PicList must be an
                // ArrayList<String> for this call to compile.
                intent.putStringArrayListExtra("paths", info.PicList);
                intent.putExtra("canDelete", false);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("index", 0);
                intent.putStringArrayListExtra("paths", info.PicList);
                intent.putExtra("canDelete", false);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("index", 1);
                intent.putStringArrayListExtra("paths", info.PicList);
                intent.putExtra("canDelete", false);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("index", 2);
                intent.putStringArrayListExtra("paths", info.PicList);
                intent.putExtra("canDelete", false);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list.
        return list.size();
    }

    /**
     * A header goes at position 0 and wherever an item's date differs from the date of the item
     * before it. For example, dates A, A, B put headers at positions 0 and 2. The previous item's
     * date must not be null, because equals is called on it.
     */
    public boolean isItemHeader(int position) {
        return position == 0 ? true : !list.get(position - 1).date.equals(list.get(position).date);
    }

    /**
     * The day label is built with its own local formatters on every call rather than with the
     * fields of the same names. The result is "MM月dd日", prefixed with 今天, 昨天 or 前天 for the three
     * most recent days.
     */
    public String getGroupName(String createTime) {

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日");
        String createDay = "";
        Date createDate = null;
        // If the parse fails, createDay stays empty and createDate stays null. The second parse
        // then fails as well, and formatting the null date below throws.
        try {
            createDate = sdf2.parse(createTime);
            createDay = sdf.format(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 判断时间，, 如果是今天
        String today = sdf.format(new Date());
        // Both values start at 0, so if only one parse succeeded the comparison below runs against
        // 0.
        long createDayMillis = 0;
        long todayMillis = 0;
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so an entry at
            // 00:01 and one at 23:59 on the same day both become that day's local midnight.
            createDayMillis = sdf.parse(createDay).getTime();//指定时间 转换为毫米值
            todayMillis = sdf.parse(today).getTime();//当前时间转换以后的毫米值
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String groupName = sdf3.format(createDate);
        // Both values are local midnights parsed from day-only strings, so each difference is a
        // whole number of days. A day that crosses a daylight-saving change is not exactly
        // DateUtils.DAY_IN_MILLIS, so it matches none of the labels and shows only the date.
        if (createDayMillis == todayMillis) {
            groupName = "今天 " + groupName;
        } else if (todayMillis - createDayMillis == DateUtils.DAY_IN_MILLIS) {
            groupName = "昨天 " + groupName;
        } else if (todayMillis - createDayMillis == DateUtils.DAY_IN_MILLIS * 2) {
            groupName = "前天 " + groupName;
        }
        return groupName;
    }

    /**
     * This listener receives title clicks, passing the clicked view, the position at bind time,
     * and the title view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, View targetView);
    }

    /**
     * It has the same signature as the first interface, but receives share clicks with
     * share_layout as the target view.
     */
    public interface OnItemClickListener1 {
        void onItemClick(View view, int position, View targetView);
    }

    /**
     * Every child view is found once, when the holder is created, so binding only reads these
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title, see_orign;
        TextView content;
        View logo;
        View logo1;
        LinearLayout ding_layout;
        ImageView ding_iv;
        TextView ding_tv;
        LinearLayout cai_layout;
        ImageView cai_iv;
        TextView cai_tv;
        LinearLayout share_layout;
        TextView share_tv;
        ImageView one_img;
        LinearLayout img_layout;
        ImageView img1, img2, img3;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            logo = itemView.findViewById(R.id.logo);
            logo1 = itemView.findViewById(R.id.logo1);
            see_orign = (TextView) itemView.findViewById(R.id.see_orign);
            ding_layout = (LinearLayout) itemView.findViewById(R.id.ding_layout);
            ding_iv = (ImageView) itemView.findViewById(R.id.ding_iv);
            ding_tv = (TextView) itemView.findViewById(R.id.ding_tv);
            cai_layout = (LinearLayout) itemView.findViewById(R.id.cai_layout);
            cai_iv = (ImageView) itemView.findViewById(R.id.cai_iv);
            cai_tv = (TextView) itemView.findViewById(R.id.cai_tv);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);

            share_tv = (TextView) itemView.findViewById(R.id.share_tv);
            one_img = (ImageView) itemView.findViewById(R.id.one_img);
            img_layout = (LinearLayout) itemView.findViewById(R.id.img_layout);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
            img2 = (ImageView) itemView.findViewById(R.id.img2);
            img3 = (ImageView) itemView.findViewById(R.id.img3);
        }
    }

    /**
     * The network part of a vote runs off the main thread through Utils.executeTask. Any
     * exception, whether from the request or from JSON parsing, is printed and ignored, so the
     * counts and icons already changed in the row are not rolled back.
     */
    private class FastNewsLikeOrDislike implements Runnable {
        private int fastnewsid;
        private int status;

        FastNewsLikeOrDislike(int fastnewsid, int status) {
            this.fastnewsid = fastnewsid;
            this.status = status;
        }

        @Override
        public void run() {
            try {
                // The url_FastNewsLikeOrDislike format string receives the id and then the status,
                // both as strings.
                String url = mContext.getString(R.string.url_FastNewsLikeOrDislike, "" + fastnewsid, "" + status);
                HttpDownload httpDownload = new HttpDownload(url);
                String jsonString = httpDownload.getContent();
                JSONObject jsonobject = new JSONObject(jsonString);
                jsonobject.optInt("S");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This forwards a title click to the first listener, with the position and view fixed when the
     * row was bound.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private View targetView;

        public MyOnClickListener(int position, View targetView) {
            this.position = position;
            this.targetView = targetView;
        }

        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, position, targetView);
        }


    }

    /**
     * This forwards a share click to the second listener in the same way.
     */
    private class MyOnClickListener1 implements View.OnClickListener {
        private int position;
        private View targetView;

        public MyOnClickListener1(int position, View targetView) {
            this.position = position;
            this.targetView = targetView;
        }

        @Override
        public void onClick(View v) {
            onItemClickListener1.onItemClick(v, position, targetView);
        }


    }

    /**
     * 关键字搜索
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // Only the field changes here. Rows pick up the new keyword on their next bind, and an
        // empty or null value turns highlighting off.
        this.keyword = keyword;
    }
}
