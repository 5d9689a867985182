/*
 * Wraps a list adapter so a RecyclerView shows extra fixed views above and below its items. Each
 * added header or footer view gets one holder, stored under its own view type. getItemViewType
 * maps a position to a header type, the wrapped adapter's type or a footer type, and
 * onCreateViewHolder uses that type to return the stored holder or ask the wrapped adapter for
 * one. An observer registered on the wrapped adapter forwards its change events with positions
 * shifted past the headers.
 */
package com.alrilin.core.common.ui.adapter;

import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out headers first, then the wrapped adapter's items, then footers. The wrapped adapter must
 * be non-null and must not use the view types from -1000 up to the header count, or from 1000 up to
 * the footer count, which are routed to the header and footer maps.
 */
public class SCHeadFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer types count up from 1000 and header types count up from -1000, one per added view, in
     * the order the views were added.
     */
    private static final int ITEM_TYPE_FOOTER = 1000;
    private static final int ITEM_TYPE_HEADER = -1000;
    private SCBaseRecyclerAdapter adapter;

    private SimpleArrayMap<Integer, MoreViewHolder> headerViewsMap = new SimpleArrayMap<Integer, MoreViewHolder>();
    private SimpleArrayMap<Integer, MoreViewHolder> footerViewsMap = new SimpleArrayMap<Integer, MoreViewHolder>();

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addHeader(View view) {
        // The key is the header count before insertion minus 1000, so the first header gets -1000
        // and the second -999, which is the same value getItemViewType computes as position +
        // ITEM_TYPE_HEADER.
        headerViewsMap.put(headerViewsMap.size() - ITEM_TYPE_FOOTER, new MoreViewHolder(view));
    }

    public void addFooter(View view) {
        // The first footer gets 1000, the second 1001, and so on.
        footerViewsMap.put(footerViewsMap.size() + ITEM_TYPE_FOOTER, new MoreViewHolder(view));
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 3 items and 1 footer: positions 0 and 1 give -1000 and -999, positions 2
        // to 4 give the wrapped types for items 0 to 2, and position 5 gives 5 - 2 - 3 + 1000 =
        // 1000.
        if (position < headerViewsMap.size()) {
            return position + ITEM_TYPE_HEADER;
        } else if (position < headerViewsMap.size() + adapter.getItemCount()) {
            return adapter.getItemViewType(position - headerViewsMap.size());
        } else {
            return position - headerViewsMap.size() - adapter.getItemCount() + ITEM_TYPE_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + headerViewsMap.size() + footerViewsMap.size();
    }

    public int getFooterSize() {
        return footerViewsMap.size();
    }

    public int getHeaderSize() {
        return headerViewsMap.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already hold their view, so only the wrapped adapter's holders
        // are bound, at the position with the header count subtracted.
        if (!(holder instanceof MoreViewHolder)) {
            adapter.onBindViewHolder(holder, position - headerViewsMap.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the first header (-1000) and the first footer (1000) match the case labels. Later
        // ones reach the key lookups in the default branch, and a type found in neither map goes
        // to the wrapped adapter.
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                viewHolder = headerViewsMap.get(viewType);
                break;
            case ITEM_TYPE_FOOTER:
                viewHolder = footerViewsMap.get(viewType);
                break;
            default:
                if (headerViewsMap.containsKey(viewType)) {
                    viewHolder = headerViewsMap.get(viewType);
                } else if (footerViewsMap.containsKey(viewType)) {
                    viewHolder = footerViewsMap.get(viewType);
                } else {
                    viewHolder = adapter.onCreateViewHolder(parent, viewType);
                }
                break;
        }
        return viewHolder;
    }

    /**
     * Passes the wrapped adapter's change notifications on to this adapter with positions
     * shifted by the header count.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        SCHeadFootAdapter headfootAdapter = SCHeadFootAdapter.this;

        @Override
        public void onChanged() {
            SCHeadFootAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // getHeaderSize is read when each event arrives, so headers added after registration
            // still shift later events.
            this.headfootAdapter.notifyItemRangeChanged(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            this.headfootAdapter.notifyItemRangeInserted(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            this.headfootAdapter.notifyItemRangeRemoved(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            this.headfootAdapter.notifyItemMoved(fromPosition + getHeaderSize(), toPosition + getHeaderSize());
        }
    };


    public void setWrapAdapter(SCBaseRecyclerAdapter adapter) {
        // A null argument is ignored and the current adapter stays wrapped.
        if (adapter != null) {
            if (this.adapter != null) {
                // Unregistering first stops the replaced adapter's changes from still being
                // forwarded here.
                this.adapter.unregisterAdapterDataObserver(observer);
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(observer);
        }
    }

    public SCHeadFootAdapter(SCBaseRecyclerAdapter adapter) {
        // The observer field's initializer has already run at this point, because field
        // initializers execute before the constructor body.
        setWrapAdapter(adapter);
    }
}
