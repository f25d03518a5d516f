/*
 * Shows VIP-area check-in circles, each a centre-cropped picture loaded with Glide plus a title,
 * and passes taps on an item's layout to one listener. The list is held by reference, so the
 * caller edits it and notifies the adapter. Each bind creates a fresh click listener that carries
 * the bound position and layout into the callback.
 */
package com.solvito.newer.tiku.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.VipAreaDaKaInfo;

import java.util.List;

/**
 * VIP专区 打卡 适配器
 */
public class VipDakaAdapter extends RecyclerView.Adapter<VipDakaAdapter.ViewHolder> {
    /**
     * Used as Glide's context, so picture loads follow this activity's lifecycle.
     */
    private Activity mContext;
    private List<VipAreaDaKaInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public VipDakaAdapter(Activity context, List<VipAreaDaKaInfo> l) {
        this.mContext = context;
        list = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_daka, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The circle's picture; the sample entries have none and keep the placeholder.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.vip_daka_default)
                .error(R.drawable.vip_daka_default);
        // The same drawable serves as placeholder and error image, so a failing PicUrl load also
        // shows the default picture.
        Glide.with(mContext).load(list.get(position).PicUrl).apply(requestOptions).into(holder.img);

        holder.title.setText(list.get(position).CircleTitle);

        // A new listener is made on each bind so that a recycled holder reports its latest
        // position; setOnItemClickListener must be called before the first tap, since the listener
        // is invoked without a null check.
        holder.layout.setOnClickListener(new MyOnClickListener(position, holder.layout));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView img;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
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
            // The listener is attached to the layout, so v and layout are the same view here.
            onItemClickListener.onItemClick(v, this.position, layout);
        }
    }
}
