/*
 * Lists VIP-area mock exams. Each row shows the exam name and its total score as 总分…分, and taps on
 * the row layout go to one listener with the bound position. Unlike the other VIP adapters, it
 * loads no images and so takes no Activity.
 */
package com.solvito.newer.tiku.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.VipAreaMoKaoInfo;

import java.util.List;

/**
 * VIP专区 模考补考 适配器
 */
public class VipMoKaoAdapter extends RecyclerView.Adapter<VipMoKaoAdapter.ViewHolder> {
    private List<VipAreaMoKaoInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public VipMoKaoAdapter(List<VipAreaMoKaoInfo> l) {
        list = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_mokao, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).MockName);
        // Score is concatenated directly, so 100 gives "总分100分".
        holder.score.setText("总分" + list.get(position).Score + "分");

        // The listener object is rebuilt on every bind so the reported position follows recycling;
        // a listener must be registered beforehand, since it is invoked unchecked.
        holder.layout.setOnClickListener(new MyOnClickListener(position, holder.layout));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView score;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            title = itemView.findViewById(R.id.title);
            score = itemView.findViewById(R.id.score);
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
            // The view passed first is the row layout the listener is attached to, the same object
            // as the third argument.
            onItemClickListener.onItemClick(v, this.position, layout);
        }
    }
}
