/*
 * The panel is built in code and shows one equal-width text button for each platform that the
 * shared service's config has not removed. Each button carries its SHARE_MEDIA as the view tag, so
 * the single onClick reads the tag and posts the share through the controller. The panel closes on
 * cancel, on a touch outside it, or when the share reports its result.
 */
package com.alrilin.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrilin.core.social.app.SocialConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.welrozo.android.util.HPDisplayUtil;

/**
 * 自定义分享面板：底部弹出一排分享平台和取消按钮，点击平台即用分享服务分享已设置的内容。
 * 分享内容由调用方先设置到同一个UMSocialService（描述符SocialConstant.DESCRIPTOR）。
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    /** 面板上的平台和名称，顺序即显示顺序 */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
    /**
     * Parallel to PLATFORMS: index i gives the label for PLATFORMS[i], so the two arrays must
     * change together and keep the same length.
     */
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "新浪微博", "QQ"};

    private Activity mActivity;
    private UMSocialService mController;

    public CustomShareBoard(Activity activity) {
        super(activity);
        mActivity = activity;
        // createContentView reads this controller's removed platforms when the panel is
        // constructed, so removals such as ShareUtils.addShare must happen before the constructor
        // runs.
        mController = UMServiceFactory.getUMSocialService(SocialConstant.DESCRIPTOR);
        // This must come after mController is assigned, because building the layout queries the
        // controller's config.
        setContentView(createContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 有背景时点击面板外部才会消失
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * 面板布局：一排平台（去掉已移除的平台），下面是取消
     */
    private View createContentView() {
        // 15dp converted to pixels, used as the top and bottom padding of every row.
        int padding = HPDisplayUtil.convertDIP2PX(mActivity, 15);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout platforms = new LinearLayout(mActivity);
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // ShareUtils.addShare removes only QZONE and TENCENT, and neither is in PLATFORMS, so
            // after that call all four buttons remain.
            if (mController.getConfig().isPlatformRemoved(PLATFORMS[i])) {
                continue;
            }
            TextView item = new TextView(mActivity);
            item.setText(PLATFORM_NAMES[i]);
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            // onClick reads this tag back to know which platform was tapped.
            item.setTag(PLATFORMS[i]);
            item.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly among the shown buttons, e.g. a quarter
            // each for four buttons or a third each if one is removed.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(platforms, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the platform buttons use this listener and each has a
        // SHARE_MEDIA tag; cancel has its own listener.
        performShare((SHARE_MEDIA) v.getTag());
    }

    /**
     * 分享到指定平台，结果用Toast提示，然后关闭面板
     */
    private void performShare(SHARE_MEDIA platform) {
        // The panel stays open while the share is in progress; only onComplete closes it.
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode) {
                if (eCode == UMSocialService.STATUS_OK) {
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
                }
                // Both outcomes dismiss the panel, so a failed share needs a new panel to retry.
                dismiss();
            }
        });
    }
}
