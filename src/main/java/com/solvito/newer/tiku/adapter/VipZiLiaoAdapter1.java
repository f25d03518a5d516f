/*
 * Shows the same material list as the four-background adapter, but its row layout also has a size
 * label, and its background cycle is shifted by an offset set through setNumber. onBindViewHolder
 * fills in the name, the view-count text and a fixed size string. It then picks a background from
 * (number + position) % 4 and attaches a listener carrying the bound position. Taps reach the
 * OnItemClickListener from setOnItemClickListener, which must be set before any row is tapped.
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
public class VipZiLiaoAdapter1 extends RecyclerView.Adapter<VipZiLiaoAdapter1.ViewHolder> {
    private List<VipAreaZiLiaoInfo> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Offset added to each row's position before its background is picked; it starts at 0, which
     * gives the same cycle as plain position % 4.
     */
    private int number = 0;

    public VipZiLiaoAdapter1(List<VipAreaZiLiaoInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their background until
     * they are rebound.
     */
    public void setNumber(int n) {
        number = n;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_ziliao1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).InfoName);
        holder.people.setText(list.get(position).ViewCount + "人看过");

        // With number 2, position 3 gives 5 % 4 = 1, the second drawable. If number + position is
        // negative, % yields a negative remainder, no case matches, and the row keeps whatever
        // background it had.
        switch ((number + position) % 4) {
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

        // Every row shows the same size text, not a value taken from the entry.
        holder.size.setText("大小：32k");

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
        TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            title = itemView.findViewById(R.id.title);
            people = itemView.findViewById(R.id.people);
            size = itemView.findViewById(R.id.size);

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
