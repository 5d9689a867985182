/*
 * Base for RecyclerView adapters: holds the item list by reference, an inflater and one item-click
 * listener. Subclasses call setOnItemClickListener while binding a holder, and clicks are reported
 * to the listener with the position passed at that time.
 */
package com.alrilin.core.common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;

import java.util.List;

/**
 * RecyclerView适配器基类，持有数据列表、LayoutInflater和条目点击监听
 */
public abstract class SCBaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected String TAG;
    protected LayoutInflater mInflater;
    protected List<T> datas;
    /**
     * The listener interface is the one declared in TrendHotListAdapter.
     */
    protected TrendHotListAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public SCBaseRecyclerAdapter(LayoutInflater mInflater) {
        this.TAG = getClass().getSimpleName();
        this.mInflater = mInflater;
    }

    /**
     * 按引用保存列表并刷新
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        // Kept by reference; changes to the list need another notify call before they show.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        // Out-of-range or negative positions give null instead of throwing.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    public void setOnRecyclerViewItemClickListener(TrendHotListAdapter.OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    /**
     * 点击条目时以position回调监听；position小于0时该条目不可点击
     */
    protected void setOnItemClickListener(RecyclerView.ViewHolder holder, final int position) {
        // A negative position clears both the listener and clickability, so a reused holder does
        // not keep a click from the item it showed before.
        if (position < 0) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        // The position is fixed when the holder is bound; if items shift without a rebind, the
        // click reports that earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks,
                // and none set means the click is ignored.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(position);
                }
            }
        });
    }
}
