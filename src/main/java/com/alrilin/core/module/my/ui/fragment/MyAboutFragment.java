/*
 * Shows the about screen: it inflates a layout with three item rows and a user agreement text
 * link, then wires the rows to one shared item listener and the link to a click listener. initView
 * must run before initListener, because initListener reads the views that initView looks up.
 * Tapping the link logs a statistics event and opens UserProtocolFragment in an SCFragmentActivity
 * with a fixed title bar caption.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.checkBox.SwitchButton;
import com.alrilin.core.common.ui.viewcache.SCTitleBarViewCache;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.statistics.StatisticsUtils;

public class MyAboutFragment extends SCFragment{

    private ItemLayout itemlayout_version;
    private ItemLayout itemlayout_rate;
    private ItemLayout itemlayout_help;
    private TextView tv_user_protocol;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout_* attributes are not
        // resolved against a container. The lookups below search only this tree.
        View view = inflater.inflate(R.layout.fragment_my_about_layout,null);

        itemlayout_version = (ItemLayout) view.findViewById(R.id.itemlayout_version);
        itemlayout_rate = (ItemLayout) view.findViewById(R.id.itemlayout_rate);
        itemlayout_help = (ItemLayout) view.findViewById(R.id.itemlayout_help);
        tv_user_protocol = (TextView)view.findViewById(R.id.tv_user_protocol);

        return view;
    }

    @Override
    public void initListener() {
        // The base runs first. The three rows share itemLayoutListener, a field set at
        // construction, so it is already non-null when this runs.
        super.initListener();
        itemlayout_version.setItemLayoutListener(itemLayoutListener);
        itemlayout_rate.setItemLayoutListener(itemLayoutListener);
        itemlayout_help.setItemLayoutListener(itemLayoutListener);
        tv_user_protocol.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is logged before navigating, so it is recorded even if starting the screen
            // fails.
            StatisticsUtils.onEvent(getActivity(), "my_1", "aboutDetail", "protocol");
            SCTitleBarViewCache titleBarViewCache = new SCTitleBarViewCache();
            titleBarViewCache.tiitle = "用户协议";
            // The title cache built above gives the new screen its caption. The cast requires the
            // host to be an SCActivity.
            SCFragmentActivity.startActivity((SCActivity) activity, UserProtocolFragment.class, titleBarViewCache, null);
        }
    };

    private ItemLayout.ItemLayoutListener itemLayoutListener = new ItemLayout.ItemLayoutListener() {
        @Override
        public void onCheckBoxChanged(ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel viewModel) {

        }

        @Override
        public void onItemClicked(View view, ItemViewModel itemViewModel) {

        }

        @Override
        public void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel) {

        }

        @Override
        public void onButtonClicked(ItemLayout itemLayout, View view, ItemViewModel viewModel) {

        }
    };
}
