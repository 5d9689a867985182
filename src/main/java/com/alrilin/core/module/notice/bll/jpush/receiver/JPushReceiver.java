/*
 * Handles three JPush broadcast actions and ignores all others. A registration broadcast logs the
 * registration id and posts a PushInitEvent. A custom message copies the message text and the
 * extras string into a PushCustomMessageEvent, which is posted even when the intent has no extras.
 * An opened notification parses the extras JSON into a PushExtraViewModel and passes it to
 * HomeActivity.startActivity.
 */
package com.alrilin.core.module.notice.bll.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrozo.android.util.HPLog;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.notice.bll.event.PushCustomMessageEvent;
import com.alrilin.core.module.notice.bll.event.PushInitEvent;
import com.alrilin.core.module.notice.dal.parser.PushExtraModelParser;
import com.alrilin.core.module.notice.ui.viewmodel.PushExtraViewModel;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送广播接收器：注册成功、自定义消息、打开通知
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            HPLog.i(TAG, "registrationId:" + (bundle != null ? bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID) : null));
            SCEventObserver.postEvent(new PushInitEvent());

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            PushCustomMessageEvent event = new PushCustomMessageEvent();
            if (bundle != null) {
                event.message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                event.extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            }
            SCEventObserver.postEvent(event);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            String extras = bundle != null ? bundle.getString(JPushInterface.EXTRA_EXTRA) : null;
            try {
                // Null or malformed extras make the JSONObject constructor throw. The catch takes
                // any Exception, including one from the parser or the activity start, and logs it
                // instead of letting it leave onReceive.
                PushExtraViewModel model = new PushExtraModelParser().parser(new JSONObject(extras));
                HomeActivity.startActivity(model);
            } catch (Exception e) {
                HPLog.e(TAG, "push extras error:" + extras, e);
            }
        }
    }
}
