/*
 * Lists VIP-area teacher courses. Each row shows the teacher picture, loaded through Glide with a
 * circular crop, the course name, and its length followed by 课时; taps on the row layout go to a
 * single listener. The adapter keeps the caller's list by reference and rebinds from it, so edits
 * to the list need an adapter notification before they appear.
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
import com.solvito.tiku.info.VipAreaMingShiInfo;

import java.util.List;

/**
 * VIP专区 名师课程 适配器
 */
public class VipMingShiAdapter extends RecyclerView.Adapter<VipMingShiAdapter.ViewHolder> {
    /**
     * The context given to Glide, so picture loads are tied to this activity's lifecycle.
     */
    private Activity mContext;
    private List<VipAreaMingShiInfo> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public VipMingShiAdapter(Activity context, List<VipAreaMingShiInfo> l) {
        this.mContext = context;
        list = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_mingshi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The teacher's picture, cut to a circle; the sample entries have none and keep the default.
        RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.drawable.new_mine_default_photo)
                .error(R.drawable.new_mine_default_photo);
        // Placeholder and error share the default photo, so a failed load looks the same as a
        // missing picture.
        Glide.with(mContext).load(list.get(position).TeacherPic).apply(requestOptions).into(holder.img);

        holder.title.setText(list.get(position).CourseName);
        // CourseLength is concatenated as it is, so 12 gives "12课时".
        holder.time.setText(list.get(position).CourseLength + "课时");

        // Each bind installs a new listener holding that bind's position; a listener must already
        // be registered through setOnItemClickListener, because it is called without a null check.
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
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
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
            // v is the view the listener was set on, the row layout, so it equals the layout
            // argument.
            onItemClickListener.onItemClick(v, this.position, layout);
        }
    }
}
