/*
 * Opens settings from the Me tab, then its first row, and checks that the account safety page
 * lists the bound phone and the change-password row.
 */
package com.alrilin.core.module.my;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.my.ui.fragment.UserAcountSafeFragment;

import org.junit.Test;

import stubserver.StubServer;

/** Job 4: the settings row 账号安全 (bound phone, change password); the 消息推送 switch: notice/PushTest. */
public class AccountSafeTest extends MyTestCase {

    @Test
    public void accountSafetyShowsTheBoundPhone() {
        RecyclerView me = openMeTab();
        // Row 7 of the Me list is the settings row, as MyMainTest also checks.
        SCFragmentActivity settings = openRow(home, me, 7);
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.recycler_view);

        assertEquals("账号安全", row(rows, 0).getTv_name().getText().toString());
        SCFragmentActivity safe = openRow(settings, rows, 0);
        assertTrue(fragmentOf(safe) instanceof UserAcountSafeFragment);
        RecyclerView safeRows = (RecyclerView) safe.findViewById(R.id.recycler_view);
        // The first row's tv_name holds its label and, on a second line, the seed user's mobile
        // number.
        TextView phone = (TextView) safeRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("绑定手机\n" + StubServer.SEED_MOBILE, phone.getText().toString());
        assertEquals("修改密码", row(safeRows, 1).getTv_name().getText().toString());
    }
}
