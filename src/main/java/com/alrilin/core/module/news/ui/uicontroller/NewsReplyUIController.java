/*
 * Bridges events from a JS web view to the reply like ("zan") request. setJockeyJsEvent registers
 * the event names, and doPerform dispatches on the event type in the incoming map. onZanReply
 * starts the like request on the UI thread and then blocks the calling thread until a callback
 * finishes. A StatusModel per call carries the result between the two threads, and zanMap holds
 * the latest StatusModel for each reply id.
 */
package com.alrilin.core.module.news.ui.uicontroller;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.bll.controller.NewsReplyController;
import com.alrilin.core.module.news.model.NewsJsParamsModel;
import com.alrilin.core.module.news.ui.fragments.NewsDetailsFragment;
import com.alrilin.core.module.news.utils.JSParamsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsReplyUIController {

    /**
     * Sends the like request: toAddNewsReplyLight returns whether the request was posted and
     * reports the outcome through the SCUICallback.
     */
    private NewsReplyController replyController;

    public NewsReplyUIController(NewsReplyController replyController) {
        this.replyController = replyController;
    }

    /**
     * Registers both "zan" and "log", but doPerform acts only on "zan".
     */
    public void setJockeyJsEvent(JockeyJSWebView jsWebView) {
        jsWebView.onJSEvent("zan");
        jsWebView.onJSEvent("log");
    }

    /**
     * The event name comes from the "jokeyType" key, and the whole map is converted into params.
     * For any other type, including "log", the method returns null.
     */
    public Map<Object, Object> doPerform(HPBaseActivity activity, Map<Object, Object> data){
        String jokeyType = (String) data.get("jokeyType");
        NewsJsParamsModel paramsModel = JSParamsUtil.getParams(data);
        Map<Object, Object> responseData = null;
        if ("zan".equals(jokeyType)){
            responseData = onZanReply(activity, paramsModel.newsId,paramsModel.newsReplyId);
        }

        return responseData;
    }

    /**
     * Concurrent because entries are put on the calling thread. An entry is removed only after a
     * successful like, so entries from failed or logged-out calls stay in the map.
     */
    private Map<Integer,StatusModel> zanMap = new ConcurrentHashMap<>();


    /**
     * Returns a map holding "status" → 200 only when the user is logged in and the request
     * succeeds; otherwise it returns null. For example, a failed request on reply 7 returns null
     * and leaves its entry under key 7.
     */
    public Map<Object, Object> onZanReply(final HPBaseActivity activity, final int newsId, final int newsReplyId) {

        final StatusModel statusModel = new StatusModel();
        statusModel.isPosting = true;
        statusModel.isSuccess = false;
        // Each call waits on its own entry, which only its own request's callbacks update. A
        // newer call on the same reply replaces the mapped entry but not this one.
        zanMap.put(newsReplyId,statusModel);

        Map<Object, Object> maps = null;
        // When logged out, no request is made and isPosting stays true, but the wait loop is
        // skipped, so the method returns null.
        if (NewsDetailsFragment.isLogin) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isPosted = replyController
                            .toAddNewsReplyLight(newsId,newsReplyId, new SCUICallback() {
                                @Override
                                public void onSuccess(int code) {
                                    super.onSuccess(code);
                                    if (statusModel != null) {
                                        statusModel.isSuccess = true;
                                        statusModel.isPosting = false;
                                    }
                                }

                                @Override
                                public void onFailue(int code, Object rs, Throwable e) {
                                    super.onFailue(code, rs, e);
                                    if (statusModel != null) {
                                        statusModel.msg = e.getMessage();
                                        statusModel.isSuccess = false;
                                        statusModel.isPosting = false;
                                    }
                                }
                            });
                    // When the request was not posted, no callback will clear isPosting, so it is
                    // cleared here; otherwise the wait below would never end.
                    if (!isPosted) {
                        statusModel.isSuccess = false;
                        statusModel.isPosting = false;
                    }
                }
            });

            // block until the request posted on the UI thread has finished
            while (statusModel.isPosting) {
                try {
                    // Polls every 50 ms. An interrupt is printed and the wait goes on.
                    Thread.sleep(100 / 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (statusModel.isSuccess) {
                zanMap.remove(newsReplyId);
                maps = new HashMap<>();
                maps.put("status", 200);
            }
        }
        return maps;
    }

    /**
     * isPosting stays true until a callback or the not-posted branch clears it. It is volatile
     * because the waiting thread reads what the UI thread writes.
     */
    public static class StatusModel {
        /**
         * Set only by onFailue, from the exception's message.
         */
        public String msg;
        public volatile boolean isPosting = true;
        /**
         * Not volatile, but every writer sets it before clearing the volatile isPosting, so the
         * waiting thread reads the final value.
         */
        public boolean isSuccess = false;
    }
}
