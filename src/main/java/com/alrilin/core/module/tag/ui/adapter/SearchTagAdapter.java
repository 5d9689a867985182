/*
 * Shows a list of text rows for tag search: row 0 always offers the typed tag name for adding, and
 * each later row shows one suggestion from the list passed to setData. Callers feed the list and
 * typed name through setData, or refresh only the first row through notifyTagName when just the
 * typed text changes. Clicks are reported with the raw adapter position, so position 0 means the
 * typed tag and position n means suggestion n-1.
 */
package com.alrilin.core.module.tag.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.callbacks.RecyclerViewItemClickListener;

import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.ViewHolder> {
    private List<String> datas;
    private RecyclerViewItemClickListener onItemClickListener;
    /**
     * Converted once per adapter from 10dp; it is used both as the row's left margin and as its
     * top, right and bottom padding.
     */
    int padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10);
    private String tagName;//首项展示输入的标签

    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(String tagName, List<String> datas) {
        this.datas = datas;
        this.tagName = tagName;
        notifyDataSetChanged();
    }

    public void notifyTagName(String tagName) {
        this.tagName = tagName;
        // Only row 0 depends on tagName, so the suggestion rows are not rebound.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // One extra row for the typed tag; with a null or empty list there is still that single
        // row, e.g. 3 suggestions give 4 rows.
        return datas != null && datas.size() > 0 ? datas.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Row 0 with no typed tag ends up with this empty text rather than the prefix alone.
        String data = "";
        if (position == 0) {
            if (!HPStrUtil.isEmpty(tagName)) {
                data = "添加标签:" + tagName;
            }
        } else {
            // Shifted by one because row 0 is the typed tag, e.g. position 2 shows datas.get(1).
            data = datas.get(position - 1);
        }
        viewHolder.textView.setText(data);
        // The listener is only attached during binding, so a listener set after rows are bound
        // reaches them only when they are bound again.
        if (null != onItemClickListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured bind-time position is reported, not the holder's current
                    // adapter position.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        TextView textView = new TextView(viewGroup.getContext());
        // A row is as tall as its text; RecyclerView 23.2+ gives a MATCH_PARENT row the whole list height.
        RecyclerView.LayoutParams mParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        textView.setPadding(0, padding, padding, padding);
        mParams.leftMargin = padding;
        textView.setLayoutParams(mParams);
        ViewHolder viewHolder = new ViewHolder(textView);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

}
