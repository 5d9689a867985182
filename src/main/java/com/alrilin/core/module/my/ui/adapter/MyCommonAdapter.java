/*
 * Shows a list of ItemViewModel rows in four looks: a normal row drawn by ItemLayout, a button,
 * plain text and a user info header. getItemViewType turns each model's type into a TYPE_
 * constant, onCreateViewHolder builds the holder for that constant, and onBindViewHolder picks its
 * branch by the holder's class, so these three must stay in step. One shared ItemLayoutListener
 * receives clicks from normal, button and info rows.
 */
package com.alrilin.core.module.my.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;

public class MyCommonAdapter extends SCBaseRecyclerAdapter<ItemViewModel, RecyclerView.ViewHolder> {
    //正常,带有向右的箭头显示
    public static final int TYPE_NORMAL = 0;
    //按钮样式
    public static final int TYPE_BUTTON = 1;
    //文字样式
    public static final int TYPE_TEXT = 2;
    //用户信息展示
    public static final int TYPE_MY_INFO = 3;
    /**
     * Button and info click handlers read this field when the click happens, so a listener set
     * later still reaches them. Normal rows keep the value that was handed to their ItemLayout at
     * bind time.
     */
    private ItemLayout.ItemLayoutListener listener;
    /**
     * Set only by the two-argument constructor; the info branch needs it to load the sex icons.
     */
    private Context context;

    /**
     * Leaves context null, so this constructor only suits lists with no info rows whose sex is
     * non-zero.
     */
    public MyCommonAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public MyCommonAdapter(LayoutInflater mInflater, Context context) {
        super(mInflater);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        ItemViewModel viewModel = getItem(position);
        // ItemViewModel 的类型值映射到列表的视图类型
        switch (viewModel.type) {
            case 4:
                return TYPE_BUTTON;
            case 5:
                return TYPE_TEXT;
            case 6:
                return TYPE_MY_INFO;
        }
        return TYPE_NORMAL;
    }

    public void setItemLayoutListener(ItemLayout.ItemLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewModel viewModel = getItem(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Writes the current adapter position onto the model before ItemLayout receives it.
            viewModel.position = position;
            ItemLayout layout = viewHolder.itemLayout;
            layout.setItemViewModel(viewModel);
            layout.setItemLayoutListener(listener);
        } else if (holder instanceof ButtonViewHolder) {
            final ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            viewHolder.tv_name.setText(viewModel.name);
            //设置头部的偏移距离
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewHolder.tv_name.getLayoutParams();
            if (viewModel.itemTopMargin > 0) {
                mParams.topMargin = viewModel.itemTopMargin;
            } else {
                mParams.topMargin = 0;
            }
            viewHolder.tv_name.setLayoutParams(mParams);
            // Each bind replaces the previous click listener, so a click reports the model bound
            // last to this holder.
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(viewHolder.itemView, viewModel);
                    }
                }
            });

        } else if(holder instanceof MyInfoViewHolder){
            final MyInfoViewHolder viewHolder=(MyInfoViewHolder)holder;
            if(viewModel.userInfo!=null){
                viewHolder.tv_username.setText(viewModel.userInfo.userName);
                ImageLoader.loadUserHead(viewModel.userInfo.icon, viewHolder.iv_icon);
                viewHolder.tv_introduction.setText(viewModel.userInfo.idiograph);
                // Sex 0 clears the icon and 2 shows the female icon; any other non-zero value,
                // such as 1, shows the male icon.
                if (viewModel.userInfo.sex!=0){
                    Drawable drawable=context.getResources().getDrawable(R.drawable.sex_male);
                    if (viewModel.userInfo.sex==2){
                        drawable=context.getResources().getDrawable(R.drawable.sex_female);
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so a 40 by 40
                    // pixel box is set before it is attached.
                    drawable.setBounds(0,0,40,40);
                    viewHolder.tv_username.setCompoundDrawablePadding(20);
                    viewHolder.tv_username.setCompoundDrawables(null,null,drawable,null);
                } else {
                    viewHolder.tv_username.setCompoundDrawables(null,null,null,null);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onItemClicked(viewHolder.itemView,viewModel);
                        }
                    }
                });
            }
        }else {
            // Any holder not matched above lands here. The cast holds only while
            // onCreateViewHolder returns nothing else.
            final TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.tv_name.setText(viewModel.name);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Layouts are inflated with no parent, so the layout_ attributes on their root are not
        // applied.
        switch (type) {
            case TYPE_BUTTON:
                View buttonView = mInflater.inflate(R.layout.item_nomral_white_bg_button, null);
                return new ButtonViewHolder(buttonView);
            case TYPE_TEXT:
                View textView = mInflater.inflate(R.layout.item_normal_text_layout, null);
                return new TextViewHolder(textView);
            case TYPE_MY_INFO:
                View myInfoView = mInflater.inflate(R.layout.item_my_info_layout, null);
                return new MyInfoViewHolder(myInfoView);
        }
        // TYPE_NORMAL and any unlisted type get an ItemLayout built in code with the parent's
        // context.
        ItemLayout layout = new ItemLayout(viewGroup.getContext());
        return new ViewHolder(layout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            // The cast holds because this holder is only created around an ItemLayout.
            itemLayout = (ItemLayout) view;
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public ButtonViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public TextViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public static class MyInfoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_icon;
        public TextView tv_username;
        public TextView tv_introduction;
        public TextView tv_title;

        public MyInfoViewHolder(View view) {
            super(view);
            iv_icon=(RoundedImageView)view.findViewById(R.id.iv_icon);
            tv_username=(TextView)view.findViewById(R.id.tv_username);
            tv_introduction=(TextView)view.findViewById(R.id.tv_introduction);
        }
    }
}
