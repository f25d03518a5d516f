/*
 * Shows VIP material rows from a caller-supplied list of VipAreaZiLiaoInfo, one row per entry.
 * Each bound row gets the item's name, its view count followed by a text suffix, and one of four
 * background drawables chosen by position, so the backgrounds repeat every four rows. Row taps go
 * to the OnItemClickListener registered through setOnItemClickListener, passing the tapped view,
 * the position captured at bind time and the row layout. That listener must be set before the
 * first tap.
 */
package com.solvito.newer.tiku.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.shiyeDW.R;
import com.solvito.tiku.info.VipAreaZiLiaoInfo;

import java.util.List;

/**
 * VIP专区 资料 适配器
 */
public class VipZiLiaoAdapter extends RecyclerView.Adapter<VipZiLiaoAdapter.ViewHolder> {
    private List<VipAreaZiLiaoInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public VipZiLiaoAdapter(List<VipAreaZiLiaoInfo> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_ziliao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).InfoName);
        // The count is concatenated with a text suffix, which also keeps setText from treating the
        // int as a resource id.
        holder.people.setText(list.get(position).ViewCount + "人看过");

        // Backgrounds cycle by position: position 5 gives 5 % 4 = 1, so the row uses the second
        // drawable. Adapter positions are not negative, so one case always matches.
        switch (position % 4) {
            case 0:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_1);
                break;
            case 1:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_2);
                break;
            case 2:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_3);
                break;
            case 3:
                holder.layout.setBackgroundResource(R.drawable.vip_ziliao_bg_4);
                break;
        }

        // The listener is re-created on every bind, so a recycled view's old listener is replaced
        // with one holding the current position.
        holder.layout.setOnClickListener(new MyOnClickListener(position, holder.layout));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView people;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            title = itemView.findViewById(R.id.title);
            people = itemView.findViewById(R.id.people);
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
