/*
 * Binds each 快讯 category to a label whose colour and underline reflect its isSelect flag, and
 * forwards taps to the registered listener with the position and label view. The adapter keeps the
 * caller's list by reference and tracks no selection of its own. To move the highlight, the caller
 * changes isSelect on the entries and notifies the adapter.
 */
package com.solvito.newer.tiku.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.newer.tiku.bean.KuaiXunTitleInfo;
import com.solvito.shiyeDW.R;

import java.util.List;

/** The 快讯 category strip: one label per category, the selected one marked. */
public class NewsFlashAdapter extends RecyclerView.Adapter<NewsFlashAdapter.ViewHolder> {

    private final Activity mContext;
    private final List<KuaiXunTitleInfo> list;
    private OnItemClickListener onItemClickListener;

    public NewsFlashAdapter(Activity context, List<KuaiXunTitleInfo> list) {
        mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_flash_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        KuaiXunTitleInfo info = list.get(position);
        holder.name.setText(info.TypeName);
        // Selected entries get orange text and a visible underline; others get dark grey text with
        // the underline INVISIBLE, which keeps its space so labels do not shift.
        holder.name.setTextColor(Color.parseColor(info.isSelect ? "#FF7E00" : "#333333"));
        holder.line.setVisibility(info.isSelect ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before any tap, since it is called without a null
                // check; the position is the one captured at bind time.
                onItemClickListener.onItemClick(v, position, holder.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View line;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, View v);
    }
}
