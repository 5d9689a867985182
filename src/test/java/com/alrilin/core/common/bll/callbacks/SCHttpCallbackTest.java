package com.alrilin.core.common.bll.callbacks;

import static org.junit.Assert.*;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.client.bll.controller.GuestController;
import com.alrilin.core.module.client.ui.viewcache.GuestViewCache;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;

/**
 * SCHttpCallback when no answer comes: the failure reaches the ui callback with the connection
 * message (the 200 and non-200 splits run in every job test, e.g. the guest screen and a wrong
 * password).
 */
public class SCHttpCallbackTest extends AppTestCase {

    /** The ui callback as the screens use it: counts successes, keeps the failure's text. */
    static class Ui extends SCUICallback {
        int successes;
        boolean failed;

        @Override
        public void onSuccess(int taskID) {
            successes++;
        }

        @Override
        public void onFailue(int taskID, Object object, Throwable throwable) {
            super.onFailue(taskID, object, throwable);
            failed = true;
        }
    }

    @Test
    public void unreachableServerGoesToOnFailure() {
        server.stop();
        GuestViewCache cache = new GuestViewCache();
        cache.initViewCache(null);
        Ui ui = new Ui();
        assertTrue(new GuestController().toGetGuestRecommend(cache, ui));
        waitUntil("failure", () -> ui.failed);

        assertEquals(SCApplication.getInstance().getString(R.string.msg_connectexception), ui.msg);
        assertEquals(0, ui.successes);
    }
}
