/*
 * Binds a list of KuaiXunInfo news-flash items to RecyclerView rows, each showing a title, an
 * expandable body, like, dislike and share counters and up to three pictures. onBindViewHolder
 * resets every view of a recycled ViewHolder from its item and attaches listeners that change that
 * same item object in place, so expand state, vote state and counts survive when rows are rebound.
 * Vote taps update the row at once and then hand a FastNewsLikeOrDislike request to
 * Utils.executeTask. Title and share taps go to the two listener interfaces set through
 * setOnItemClickListener, and isItemHeader with getGroupName let a caller draw date headers over
 * runs of items that share a date.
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

import org.json.JSONObject;

/**
 * Every row is inflated from one layout, and getItemViewType is not overridden, so all positions
 * share one ViewHolder type.
 */
public class NewsFlashAdapter2 extends RecyclerView.Adapter<NewsFlashAdapter2.ViewHolder> {
    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * startActivityForResult and overridePendingTransition on it.
     */
    private Activity mContext;
    /**
     * The caller's list itself, not a copy; binding and the click handlers write isClick,
     * UserLikeStatus and the counts straight into its items.
     */
    private List<KuaiXunInfo> list;
    private NewsFlashAdapter2.OnItemClickListener onItemClickListener;
    private NewsFlashAdapter2.OnItemClickListener1 onItemClickListener1;
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");

    /**
     * The list reference is stored as given, so a caller that adds or removes items must call the
     * usual notify methods for the rows to follow.
     */
    public NewsFlashAdapter2(Activity context, List<KuaiXunInfo> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Both listeners are set in one call; the title and share click classes call them without a
     * check, so this must run before those views can be tapped.
     */
    public void setOnItemClickListener(NewsFlashAdapter2.OnItemClickListener onItemClickListener, NewsFlashAdapter2.OnItemClickListener1 onItemClickListener1) {
        this.onItemClickListener = onItemClickListener;
        this.onItemClickListener1 = onItemClickListener1;
    }

    @Override
    public NewsFlashAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_flash_title2, parent, false);
        return new NewsFlashAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsFlashAdapter2.ViewHolder holder, final int position) {
        // The listeners below close over this item object rather than looking it up by position,
        // so a tap always changes the item the row was bound to.
        final KuaiXunInfo info = list.get(position);

        // With a TagUrl the title becomes HTML with an img tag in front of the text, and
        // MImageGetter is passed as the image getter for that tag; without one the plain title is
        // set.
        if (!TextUtils.isEmpty(info.TagUrl)) {
            String html = "<img src=\"" + info.TagUrl + "\"/> " + info.Title;
            holder.title.setText(Html.fromHtml(html, new MImageGetter(holder.title, mContext), null));
        } else {
            holder.title.setText(info.Title);
        }
        // Visibility is set in both branches because holders are recycled; a row that last showed
        // a linked item would otherwise keep its button.
        if (TextUtils.isEmpty(info.OriLink)) {
            holder.see_orign.setVisibility(View.GONE);
        } else {
            holder.see_orign.setVisibility(View.VISIBLE);
            holder.see_orign.setOnClickListener(new View.OnClickListener() {//查看原文点击事件
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "yuanwen_click");
                    Intent intent = new Intent();
                    intent.putExtra("Type", "kuaixun");
                    intent.putExtra("Title", "万题库快讯");
                    intent.putExtra("Url", info.OriLink);
                    intent.setClass(mContext, WebviewActivity.class);
                    // Started for a result with request code 273, so any result goes back to the
                    // hosting activity's onActivityResult under that code.
                    mContext.startActivityForResult(intent, 273);
                }
            });
        }

        // The expanded state lives on the item, so a row scrolled away and rebound keeps showing
        // 50 or 5 lines as the user left it.
        holder.content.setText(info.NewsContent);
        if (info.isClick) {
            holder.content.setMaxLines(50);// 展开
        } else {
            holder.content.setMaxLines(5);// 收起
        }
        // Each tap flips isClick and the line limit together; the analytics event fires on both
        // expand and collapse.
        holder.content.setOnClickListener(new View.OnClickListener() {//内容点击展开收起
            @Override
            public void onClick(View v) {
                if (info.isClick) {
                    info.isClick = false;
                    holder.content.setMaxLines(5);
                } else {
                    info.isClick = true;
                    holder.content.setMaxLines(50);
                    // Only expanding is reported to KuaiXunPost as a list click; collapsing sends
                    // nothing.
                    KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_list_click));
                }
                MobclickAgent.onEvent(mContext, "kuaixun_zhankai");
            }
        });
        // time is shown as stored on the item; the three date formats above take no part in it.
        holder.time.setText(info.time);

        // The position is fixed when the row is bound and passed to onItemClickListener together
        // with the title view.
        holder.title.setOnClickListener(new MyOnClickListener(position, holder.title));//点击事件

        // Both branches set every colour and logo1's visibility, since a recycled row may have
        // been styled for the other case.
        if (info.Important) { //是否是重要新闻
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
        // Negative counts are written back to the item as 0, so later taps count up or down from
        // zero; zero shows the bare label.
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
        // UserLikeStatus 0 means liked, 1 means disliked and anything else, such as the -1 the
        // handlers set, means neither; each case sets both icons and both text colours.
        if (info.UserLikeStatus == 0) { //顶
            holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
            holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
            holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
            holder.cai_tv.setTextColor(Color.parseColor("#999999"));
        } else if (info.UserLikeStatus == 1) {//踩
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

        // The shown number is ShareCount plus InitCount; for example 2 and 10 show "12", while a
        // sum of 0 or less shows the word label.
        if ((info.ShareCount + info.InitCount) <= 0) {
            holder.share_tv.setText("分享");
        } else {
            holder.share_tv.setText("" + (info.ShareCount + info.InitCount));
        }
        // Share taps are forwarded to onItemClickListener1 with the bound position and the share
        // layout.
        holder.share_layout.setOnClickListener(new NewsFlashAdapter2.MyOnClickListener1(position, holder.share_layout));

        // Tapping like from liked cancels it (status -1, LikeCount down), from disliked moves the
        // vote over (status 0, LikeCount up, DislikeCount down), and from neither adds a like. For
        // example status 1 with LikeCount 3 and DislikeCount 1 becomes status 0 showing "顶4" and
        // "踩".
        holder.ding_layout.setOnClickListener(new View.OnClickListener() {//顶点击事件
            @Override
            public void onClick(View v) {
                if (info.UserLikeStatus == 0) {  //已顶
                    info.UserLikeStatus = -1;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#999999"));
                    info.LikeCount -= 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    // Status -1 is the value sent to FastNewsLikeOrDislike for a cancelled vote;
                    // the row has already been changed before the request runs.
                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, -1));
                } else if (info.UserLikeStatus == 1) { //是否是踩
                    info.UserLikeStatus = 0;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
                    holder.cai_tv.setTextColor(Color.parseColor("#999999"));
                    info.LikeCount += 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    info.DislikeCount -= 1;
                    if (info.DislikeCount <= 0) {
                        info.DislikeCount = 0;
                        holder.cai_tv.setText("踩");
                    } else {
                        holder.cai_tv.setText("踩" + info.DislikeCount);
                    }
                    // The scale animation plays only when the icon becomes selected, never on
                    // cancel.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.kuaixun_dianzan_scale);
                    holder.ding_iv.startAnimation(animation);

                    Utils.executeTask(new FastNewsLikeOrDislike(info.FastNewsId, 0));
                } else { //不是踩
                    info.UserLikeStatus = 0;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_s);
                    holder.ding_tv.setTextColor(Color.parseColor("#1DC683"));
                    info.LikeCount += 1;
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

                // Reported to KuaiXunPost after every like tap, whichever branch ran.
                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_ding));
            }
        });
        // Mirrors the like handler. From liked, status 0 with LikeCount 1 and DislikeCount 0
        // becomes status 1 showing "顶" and "踩1"; from disliked the dislike is cancelled with
        // status -1; otherwise a dislike is added.
        holder.cai_layout.setOnClickListener(new View.OnClickListener() {//踩点击事件
            @Override
            public void onClick(View v) {
                if (info.UserLikeStatus == 0) {  //不是踩
                    info.UserLikeStatus = 1;
                    holder.ding_iv.setImageResource(R.drawable.kuaixun_btn_ding_n);
                    holder.ding_tv.setTextColor(Color.parseColor("#999999"));
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_s);
                    holder.cai_tv.setTextColor(Color.parseColor("#EF5A54"));
                    info.LikeCount -= 1;
                    if (info.LikeCount <= 0) {
                        info.LikeCount = 0;
                        holder.ding_tv.setText("顶");
                    } else {
                        holder.ding_tv.setText("顶" + info.LikeCount);
                    }
                    info.DislikeCount += 1;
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
                    // Cancelling a dislike leaves the like icon untouched, because in this state
                    // it is already shown unselected.
                    info.UserLikeStatus = -1;
                    holder.cai_iv.setImageResource(R.drawable.kuaixun_btn_cai_n);
                    holder.cai_tv.setTextColor(Color.parseColor("#999999"));
                    info.DislikeCount -= 1;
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
                    info.DislikeCount += 1;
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
                // Reported to KuaiXunPost after every dislike tap, whichever branch ran.
                KuaiXunPost.setNewsDetailJson(KuaiXunPost.CreatNewDetailJson(info.TypeId, info.FastNewsId, KuaiXunPost.NEWS_cai));
            }
        });

        // Layout by picture count: one picture uses the single resizable view, two show img1 and
        // img2 with img3 INVISIBLE so the grid keeps its spacing, and three or more show only the
        // first three. The row's item is kept on one_img, so a load for an item the row no longer
        // shows is dropped.
        holder.one_img.setTag(R.id.one_img, info);
        // With no picture list, or an empty one, both the single view and the grid are hidden.
        if (info.PicList != null && info.PicList.size() > 0) {
            if (info.PicList.size() == 1) { //一张图片
                holder.one_img.setVisibility(View.VISIBLE);
                holder.img_layout.setVisibility(View.GONE);
                // plainOptions only turns animation off; centerCropOptions adds cropping for the
                // loads that force a size smaller than the image.
                RequestOptions plainOptions = new RequestOptions().dontAnimate();
                RequestOptions centerCropOptions = new RequestOptions().centerCrop().dontAnimate();
                // This first request loads the full-size bitmap only to read its dimensions; the
                // row's size is set from them and the image is then loaded a second time into
                // one_img.
                Glide.with(mContext).asBitmap().load(info.PicList.get(0)).apply(plainOptions).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (holder.one_img.getTag(R.id.one_img) != info) {
                            return;
                        }
                        int imageHeight = resource.getHeight();
                        int imageWidth = resource.getWidth();
                        // Tall images are capped at 268dp. If 268dp comes to 536px, a 600x1200
                        // image gets height 536, and its width is 600 unless that exceeds screen
                        // width minus 51.7dp; centerCrop then fills the smaller box.
                        if (imageHeight > Utils.dip2px(mContext, 268)) {
                            imageHeight = Utils.dip2px(mContext, 268);
                            ViewGroup.LayoutParams layoutParams = holder.one_img.getLayoutParams();
                            // The width cap leaves 51.7dp of the screen for the row's margins and
                            // timeline column.
                            if (imageWidth > (UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f))) {
                                layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f);
                            } else {
                                layoutParams.width = imageWidth;
                            }
                            layoutParams.height = imageHeight;
                            holder.one_img.setLayoutParams(layoutParams);
                            // Loaded again through Glide with centerCrop so the image fills the
                            // capped box instead of being scaled into it.
                            Glide.with(mContext).load(info.PicList.get(0)).apply(centerCropOptions).into(holder.one_img);
                        } else {
                            // Short images keep their natural height. One wider than the screen
                            // minus 51.7dp gets that width, and centerCrop trims the overflow.
                            ViewGroup.LayoutParams layoutParams = holder.one_img.getLayoutParams();
                            if (imageWidth > (UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f))) {
                                layoutParams.width = UiUtil.getScreenWidth() - Utils.dip2px(mContext, 51.7f);
                                layoutParams.height = imageHeight;
                                holder.one_img.setLayoutParams(layoutParams);
                                Glide.with(mContext).load(info.PicList.get(0)).apply(centerCropOptions).into(holder.one_img);
                            } else {
                                layoutParams.width = imageWidth;
                                layoutParams.height = imageHeight;
                                holder.one_img.setLayoutParams(layoutParams);
                                // An image that fits in both directions is shown at its own pixel
                                // size without cropping, so plainOptions (no animation only) is
                                // enough here.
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
                // Grid pictures go through the application's shared imageLoader rather than Glide,
                // and get no measuring step.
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
            holder.one_img.setVisibility(View.GONE);
            holder.img_layout.setVisibility(View.GONE);
        }
        // Every picture opens GalleryActivity with the whole PicList and the tapped picture's
        // index, with deletion turned off; the single view always passes index 0.
        holder.one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("index", 0);
                intent.putStringArrayListExtra("paths", info.PicList);
                intent.putExtra("canDelete", false);
                mContext.startActivity(intent);
                // Called right after startActivity so the slide-in transition replaces the default
                // one for this launch.
                mContext.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
            }
        });
        // First grid cell, so the gallery opens at index 0.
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
        // Second grid cell, opening the gallery at index 1.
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
        // Third grid cell, opening at index 2; with two pictures it is INVISIBLE, so it cannot
        // receive taps.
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


    /**
     * One row per item, with no header rows; date headers are drawn by whatever calls isItemHeader
     * and getGroupName.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, see_orign;
        TextView time, content;
        View logo, logo1;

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
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            logo = itemView.findViewById(R.id.logo);
            logo1 = itemView.findViewById(R.id.logo1);
            see_orign = itemView.findViewById(R.id.see_orign);
            ding_layout = itemView.findViewById(R.id.ding_layout);
            ding_iv = itemView.findViewById(R.id.ding_iv);
            ding_tv = itemView.findViewById(R.id.ding_tv);
            cai_layout = itemView.findViewById(R.id.cai_layout);
            cai_iv = itemView.findViewById(R.id.cai_iv);
            cai_tv = itemView.findViewById(R.id.cai_tv);
            share_layout = itemView.findViewById(R.id.share_layout);
            share_tv = itemView.findViewById(R.id.share_tv);

            one_img = itemView.findViewById(R.id.one_img);
            img_layout = itemView.findViewById(R.id.img_layout);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
        }
    }

    /**
     * Receives title taps: the clicked view, the position captured at bind time and the title
     * view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, View v);
    }

    /**
     * Carries the bound position and target view into the title click; onItemClickListener is read
     * at tap time, so it may be set after binding.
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
     * Same shape as OnItemClickListener but receives share taps, with the share layout as the
     * target view.
     */
    public interface OnItemClickListener1 {
        void onItemClick(View view, int position, View v);
    }

    /**
     * Same as MyOnClickListener but forwards to onItemClickListener1.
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
     * A position starts a group when it is the first item or its date string differs from the item
     * before it. For dates A, A, B, positions 0 and 2 are headers and 1 is not; positions past the
     * end return false.
     */
    public boolean isItemHeader(int position) {
        if (position > list.size() - 1) {
            return false;
        } else if (position == 0) {
            return true;
        } else {
            String lastGroupName = list.get(position - 1).date;
            String currentGroupName = list.get(position).date;
            return !lastGroupName.equals(currentGroupName);
        }
    }

    /**
     * Returns the item's date, prefixed with 今天, 昨天 or 前天 when its CreateTime falls on today,
     * yesterday or the day before; positions past the end return an empty string.
     */
    public String getGroupName(int position) {
        if (position > list.size() - 1) {
            return "";
        } else {
            // New formatters are created on each call rather than using the adapter's fields.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String createDay = "";
            try {
                Date createDate = sdf2.parse(list.get(position).CreateTime);
                createDay = sdf.format(createDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Today is formatted to a day string and parsed back, so todayMillis is midnight of
            // today in the default time zone and lines up with createDayMillis.
            String today = sdf.format(new Date());
            long createDayMillis = 0, todayMillis = 0;
            // If CreateTime fails to parse, createDay stays empty, its parse throws after today's,
            // and createDayMillis stays 0, so the row gets no prefix.
            try {
                todayMillis = sdf.parse(today).getTime();
                createDayMillis = sdf.parse(createDay).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String groupName = list.get(position).date;
            // Both values are day starts, so the difference is a whole number of days; for example
            // a CreateTime one day earlier gives exactly DAY_IN_MILLIS and the prefix 昨天. Three or
            // more days back keeps the bare date.
            if (createDayMillis == todayMillis) {
                groupName = "今天 " + groupName;
            } else if ((todayMillis - createDayMillis) == DateUtils.DAY_IN_MILLIS) {
                groupName = "昨天 " + groupName;
            } else if ((todayMillis - createDayMillis) == 2 * DateUtils.DAY_IN_MILLIS) {
                groupName = "前天 " + groupName;
            }
            return groupName;
        }
    }

    /**
     * Sends one vote change for a news item: status 0 for like, 1 for dislike and -1 for a
     * cancelled vote, as set by the click handlers.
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
                // The request URL comes from a string resource format filled with the id and the
                // status as strings.
                String url = mContext.getString(R.string.url_FastNewsLikeOrDislike, "" + fastnewsid, "" + status);
                HttpDownload httpDownload = new HttpDownload(url);
                String content = httpDownload.getContent();
                JSONObject obj = new JSONObject(content);
                // The result code "S" is read but does not feed back into the row, whose counts
                // were changed before this request was queued.
                int resultCode = obj.optInt("S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
