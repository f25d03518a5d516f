/*
 * Fills a RecyclerView with live-session rows from a caller-supplied list of VipAreaZhiBoInfo, one
 * row per entry. onCreateViewHolder inflates the row layout, and ViewHolder looks up its views
 * once. onBindViewHolder then writes the entry's live name, teacher name and view count, and
 * attaches a fresh click listener that carries the bound position. Taps are forwarded to the
 * single OnItemClickListener set through setOnItemClickListener. That listener must be set before
 * any row is tapped, because onClick calls it without a check.
 */
package com.solvito.newer.tiku.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.VipAreaZhiBoInfo;

import java.util.List;

/**
 * VIP专区 直播 适配器
 */
public class VipZhiBoAdapter extends RecyclerView.Adapter<VipZhiBoAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * The list is held by reference, not copied, so getItemCount and onBindViewHolder see changes
     * the caller makes to it once the adapter is notified.
     */
    private List<VipAreaZhiBoInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public VipZhiBoAdapter(Activity context, List<VipAreaZhiBoInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_zhibo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every row loads the same fixed image address, whatever the entry, and circleCrop makes
        // it round; Glide is tied to the application instance rather than the activity.
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(ExamApplication.getInstance()).load("https://cdn.example/BizImage/EagleVipZone/ca42708e93ce49489eac5abc1e3328d9.png")
                .apply(requestOptions).into(holder.img);


        holder.title.setText(list.get(position).LiveName);
        holder.name.setText(list.get(position).TeacherName);
        // Appending an empty string turns the count into a String; passing the int straight to
        // setText would make it be read as a resource id.
        holder.people.setText(list.get(position).ViewCount + "");

        // A new listener is made on each bind, so a recycled row reports the position it was most
        // recently bound to.
        holder.layout.setOnClickListener(new MyOnClickListener(position, holder.layout));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView img;
        ImageView huifang;
        TextView title;
        TextView name;
        TextView people;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
            people = itemView.findViewById(R.id.people);
            huifang = itemView.findViewById(R.id.huifang);

        }
    }


    public interface OnItemClickListener {
        // view:被点击的控件   position:表示位置   layout:条目布局
        void onItemClick(View view, int position, View layout);
    }


    //  RecyclerView 实现点击事件
    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private View layout;

        public MyOnClickListener(int postion, View layout) {
            this.position = postion;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, this.position, layout);
        }
    }
}
