/*
 * Binds the reply list of a trend detail screen. Each row shows the replier's avatar, name, time
 * and content, with an optional reply-target prefix. getView reuses rows through a ViewHolder tag.
 * onBindViewHolder colours the target's name after stripping tags from it, and plays a zoom-in
 * animation on newly added replies.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.trend.ui.viewmodel.TrendReplyViewModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrendDetailAdapter extends SCBaseAdapter<TrendReplyViewModel> {

    private AdapterView.OnItemClickListener shareClickListener;

    private Context context;


    public TrendDetailAdapter(Context context, LayoutInflater mInflater) {
        super(mInflater);
        this.context = context;
    }


    public void setShareClickListener(AdapterView.OnItemClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }


    @Override
    public void setData(List<TrendReplyViewModel> datas) {
        super.setData(datas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_trend_detail_reply_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(convertView, viewHolder, position);
        return convertView;
    }

    public void onBindViewHolder(View convertView, ViewHolder viewHolder, int position) {
        TrendReplyViewModel viewModel = getItem(position);

        ImageLoader.loadUserHead(viewModel.userInfo.icon, viewHolder.iv_user_head);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // A prefix of three or more characters keeps its first two characters uncoloured and
        // treats the rest as the name. For example, "xy<b>ab</b>" becomes "xy" plus "ab", and the
        // span covers indexes 2 to 4, the name only.
        if (null != viewModel.prefix && viewModel.prefix.length() > 2) {
            String name = colorText(viewModel.prefix.substring(2, viewModel.prefix.length()).trim());
            spannable.append(viewModel.prefix.substring(0, 2));
            spannable.append(name);
            CharacterStyle span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_reply_name));
            // The span is set before the space and the content are appended. Because it is
            // exclusive at its end, it does not grow to colour them.
            spannable.setSpan(span, 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(" ");
        }
        spannable.append(viewModel.content);
        viewHolder.tv_user_name.setText(viewModel.userInfo.userName);
        viewHolder.tv_content.setText(spannable);
        viewHolder.tv_time.setText(viewModel.formatTime);
        if (viewModel.isNew) {
            // Cleared before animating so that rebinding the same reply later does not replay the
            // zoom.
            viewModel.isNew = false;
            YoYo.with(Techniques.ZoomIn)
                    .duration(400)
                    .playOn(convertView);
        }
    }

    /**
     * Removes every shortest run from "<" to the next ">", across line breaks too, leaving the
     * text between tags.
     */
    private static String colorText(String src) {
        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(src);
        String string = matcher.replaceAll("");
        return string;
    }


    public static class ViewHolder {
        public RoundedImageView iv_user_head;
        public TextView tv_user_name;
        public TextView tv_content;
        public TextView tv_time;


        public ViewHolder(View view) {
            iv_user_head = (RoundedImageView) view.findViewById(R.id.iv_user_head);
            // Rounds the avatar corners once, when the holder is created.
            iv_user_head.setCornerRadius(15.0F);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }
    }

}
