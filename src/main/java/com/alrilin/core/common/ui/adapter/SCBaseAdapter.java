/*
 * Base for ListView adapters: holds the item list by reference and an inflater, answers count,
 * item and id from that list, and leaves getView to subclasses.
 */
package com.alrilin.core.common.ui.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView适配器基类，持有数据列表和LayoutInflater，子类实现getView
 */
public abstract class SCBaseAdapter<T> extends BaseAdapter {

    /**
     * Set to the runtime subclass's simple name, so log tags name the concrete adapter.
     */
    protected String TAG;
    protected LayoutInflater mInflater;
    /**
     * Null until setData is called, which reads as zero items.
     */
    protected List<T> datas;

    public SCBaseAdapter(LayoutInflater mInflater) {
        this.TAG = getClass().getSimpleName();
        this.mInflater = mInflater;
    }

    /**
     * 按引用保存列表并刷新
     */
    public void setData(List<T> datas) {
        // Kept by reference, so later changes to the list show only after another
        // notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range or negative positions give null instead of throwing.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when items move.
        return position;
    }
}
