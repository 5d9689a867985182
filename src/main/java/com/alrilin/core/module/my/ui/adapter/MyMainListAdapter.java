/*
 * Shows MyMainListViewModel entries as rows, each with a name and an icon background, and runs the
 * entry's action when its row is clicked. setData swaps in the list and redraws every row.
 * getItemCount and getItem treat a null or empty list as having no rows.
 */
package com.alrilin.core.module.my.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.my.ui.viewModel.MyMainListViewModel;

import java.util.List;

public class MyMainListAdapter extends RecyclerView.Adapter<MyMainListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MyMainListViewModel> myMainListViewModel;

    public MyMainListAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    @Override
    public MyMainListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.item_my_main_list_layout, null);
        return new ViewHolder(itemView);
    }

    /**
     * Keeps the given list itself, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<MyMainListViewModel> data) {
        myMainListViewModel = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (myMainListViewModel != null && myMainListViewModel.size() > 0) ? myMainListViewModel.size() : 0;
    }

    public MyMainListViewModel getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        MyMainListViewModel viewModel = (myMainListViewModel != null && myMainListViewModel.size() > 0) ? myMainListViewModel.get(position) : null;
        return viewModel;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // No null check is needed here, because positions come from getItemCount and so this runs
        // only when the list holds rows.
        final MyMainListViewModel viewModel = myMainListViewModel.get(position);
        viewHolder.tv_itemName.setText(viewModel.itemName);
        viewHolder.iv_icon.setBackgroundResource(viewModel.resId);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // action is called without a check, so it must be non-null when the click happens.
                viewModel.action.OnClickAction();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LayoutInflater mInflater;
        public TextView tv_itemName;
        public ImageView iv_icon;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_itemName = (TextView) itemView.findViewById(R.id.tv_list_trend);
            // The view with id iv_icon must be an SCImageView for this cast to succeed.
            iv_icon = (SCImageView) itemView.findViewById(R.id.iv_icon);


        }
    }
}
