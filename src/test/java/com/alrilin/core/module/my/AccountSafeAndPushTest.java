package com.alrilin.core.module.my;

import static org.junit.Assert.*;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.my.ui.fragment.UserAcountSafeFragment;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;

import org.junit.Test;

import stubserver.StubServer;

/** Job 4: settings rows 账号安全 (bound phone, change password) and the 消息推送 switch. */
public class AccountSafeAndPushTest extends MyTestCase {

    @Test
    public void accountSafetyShowsPhoneAndPushSwitchSavesStatus() {
        RecyclerView me = openMeTab();
        SCFragmentActivity settings = openRow(home, me, 7);
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.recycler_view);

        assertEquals("账号安全", row(rows, 0).getTv_name().getText().toString());
        SCFragmentActivity safe = openRow(settings, rows, 0);
        assertTrue(fragmentOf(safe) instanceof UserAcountSafeFragment);
        RecyclerView safeRows = (RecyclerView) safe.findViewById(R.id.recycler_view);
        TextView phone = (TextView) safeRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("绑定手机\n" + StubServer.SEED_MOBILE, phone.getText().toString());
        assertEquals("修改密码", row(safeRows, 1).getTv_name().getText().toString());

        // users/my gave push status 1: the switch shows on; a click on the row turns it off and saves 0
        ItemLayout push = row(rows, 1);
        assertTrue(push.getCheckBox().isChecked());
        push.getItemView().performClick();
        assertFalse(push.getCheckBox().isChecked());
        assertFalse(MySettingStates.getInstance().getIsPush());
        assertEquals(0, settings.getSharedPreferences("Setting_States", Context.MODE_PRIVATE).getInt("Setting_Push_Status", -1));

        // settings opened again show the saved status; the switch itself turns push back on
        settings.finish();
        SCFragmentActivity again = openRow(home, me, 7);
        ItemLayout pushAgain = row((RecyclerView) again.findViewById(R.id.recycler_view), 1);
        assertFalse(pushAgain.getCheckBox().isChecked());
        pushAgain.getCheckBox().performClick();
        assertTrue(MySettingStates.getInstance().getIsPush());
    }
}
