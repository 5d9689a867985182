/*
 * Keeps the app-wide notice counts current. One shared instance fetches the notice summary through
 * NoticeService, converts it to a NoticeListViewModel and broadcasts it as a GetNoticeListEvent
 * via SCEventObserver. The fetch needs the push registration id. When that id is missing, the push
 * client is initialised and the controller registers for events, so a later PushInitEvent restarts
 * toGetNoticeList. Work is posted to a lazily created main-looper Handler. Push payloads are
 * mapped to the screen to open through a ChangeUICallback.
 */
package com.alrilin.core.module.notice.bll.controller;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.notice.bll.callbacks.ChangeUICallback;
import com.alrilin.core.module.notice.bll.converter.NoticeListModelConverter;
import com.alrilin.core.module.notice.bll.event.GetNoticeListEvent;
import com.alrilin.core.module.notice.bll.event.PushInitEvent;
import com.alrilin.core.module.notice.bll.jpush.receiver.JPushController;
import com.alrilin.core.module.notice.bll.service.NoticeService;
import com.alrilin.core.module.notice.model.NoticeListModel;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeListViewModel;
import com.alrilin.core.module.notice.ui.viewmodel.PushExtraViewModel;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.user.app.LoginUserStates;

public class NoticeController extends SCBaseController {
    private static final String TAG = "NoticeController";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile NoticeController instance;

    private HPRequestHandle requestHandle;
    private SCUICallback uiCallback;
    private Runnable postNewNoticeRunnable;
    private NoticeListModelConverter converter;
    private Runnable getNoticeListRunnable;
    private Handler mHandler;

    /**
     * The unlocked check keeps later calls lock-free. The second check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static NoticeController getInstance() {
        if (instance == null) {
            synchronized (NoticeController.class) {
                if (instance == null) {
                    instance = new NoticeController();
                }
            }
        }
        return instance;
    }

    private NoticeController() {
    }

    public void checkNotice(NoticeListModel noticeListModel) {
        if (noticeListModel != null) {
            int count = noticeListModel.fansNum + noticeListModel.officialNum + noticeListModel.trendsFavNum + noticeListModel.trendsReplyNum;
        }
    }

    private void postNotice(final int count, final NoticeListModel noticeListModel) {
        if (converter == null) {
            converter = new NoticeListModelConverter();
        }
        checkMainThreadHandler();
        if (postNewNoticeRunnable == null) {
            postNewNoticeRunnable = new Runnable() {
                @Override
                public void run() {
                    postGetNoticeListEvent((NoticeListViewModel) converter.changeToViewModel(noticeListModel));
                }
            };
        }
        mHandler.post(postNewNoticeRunnable);
    }

    public void toGetNoticeList() {
        // The fetch is keyed on the registration id read from the push client for the application
        // context.
        String regId = JPushController.getInstance().getRegistTrationID(SCApplication.getInstance());
        // With no id yet, no request is sent without one: the push client is initialised and the
        // controller waits for PushInitEvent.
        if (HPStrUtil.isEmpty(regId)) {
            JPushController.getInstance().init(SCApplication.getInstance());
            registPushInit();
        } else {
            toGetNoticeList(regId);
        }
    }

    private void toGetNoticeList(final String regId) {
        if (getNoticeListRunnable == null) {
            getNoticeListRunnable = new Runnable() {
                @Override
                public void run() {
                    NoticeService service = new NoticeService();
                    cancelSingleRequest(requestHandle);
                    // No view cache or UI callback is passed, so results reach screens only
                    // through the posted event.
                    requestHandle = service.getNoticeList(regId, new SCHttpCallback<NoticeListModel, NoticeListViewModel>(null, null) {

                        @Override
                        public void onHttpSuccess(String content, DefaultModel model, String url, boolean isCache) {
                            super.onHttpSuccess(content, model, url, isCache);
                            // After the base handling runs, a response status of 700 opens the
                            // guest screen through LoginUserStates.
                            if (model != null && model.status == 700) {
                                LoginUserStates.getInstance().startGuestActivity(null, true);
                            }
                        }

                        @Override
                        public Object onParserCompleted(String content, Object object, String url, boolean isCache) {
                            return super.onParserCompleted(content, object, url, isCache);
                        }

                        @Override
                        public void onRealSuccess(String content, NoticeListViewModel viewModel, String url, boolean isCache) {
                            super.onRealSuccess(content, viewModel, url, isCache);
                            // The converted counts are broadcast once the base success handling is
                            // done.
                            postGetNoticeListEvent(viewModel);
                        }

                        @Override
                        public BaseViewModelConverter<NoticeListModel, NoticeListViewModel> getConverter() {
                            return new NoticeListModelConverter();
                        }
                    });
                }
            };
        }
        // The runnable is posted rather than run directly, so the request starts on the main
        // looper thread whichever thread called toGetNoticeList.
        checkMainThreadHandler();
        mHandler.post(getNoticeListRunnable);
    }


    private void postGetNoticeListEvent(int count, NoticeListViewModel viewModel) {
        GetNoticeListEvent event = new GetNoticeListEvent();
        event.count = count;
        event.noticeListViewModel = viewModel;
        SCEventObserver.postEvent(event);
    }

    private void postGetNoticeListEvent(NoticeListViewModel viewModel) {
        // The event count is the sum of the four counters. For example, 2 fans, 1 official, 0
        // likes and 3 replies give a count of 6.
        postGetNoticeListEvent(viewModel.fansNum + viewModel.officialNum + viewModel.trendsFavNum + viewModel.trendsReplyNum, viewModel);
    }

    private void registPushInit() {
        SCEventObserver.registEvent(this);
    }

    /**
     * Events arrive after registPushInit. Only PushInitEvent triggers a retry, and the retry reads
     * the registration id again.
     */
    public void onEvent(SCEvent event) {
        if (event != null && event instanceof PushInitEvent) {
            toGetNoticeList();
        }
    }


    private void checkMainThreadHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void checkExtraModelAndGoNextUI(PushExtraViewModel model, ChangeUICallback changeUICallback) {
        // tp 0 is a system message routed further by k. tp 1 opens the fans list, tp 2 the reply
        // list, and any other value the like list. tp 1, 2 and others act only for the logged-in
        // user the push names.
        switch (model.tp) {
            // system message
            case 0:
                String id = model.v;
                int idInt = -1;
                // A non-numeric v passes only when k is 3, which reaches the default branch and
                // uses the raw string. For any other k, a non-numeric v is logged and nothing
                // opens.
                if (HPStrUtil.isNumber(id)) {
                    idInt = Integer.parseInt(id);
                } else {
                    if (model.k != 3) {
                        HPLog.e(TAG, "---------------------PUSH数据异常---------------------");
                        return;
                    }
                }

                // For example, tp 0, k 1, v "42" opens trend 42. k 3 with a non-numeric v, or k 4
                // with v "42", calls onGoSystemWeb with v as text.
                switch (model.k) {
                    case 0:
                        changeUICallback.onGoSystemNews(idInt);
                        break;

                    case 1:
                        changeUICallback.onGoSystemTrend(idInt);
                        break;

                    case 2:
                        changeUICallback.onGoSystemUser(idInt);
                        break;

                    default:
                        changeUICallback.onGoSystemWeb(id);
                        break;
                }
                break;

            case 1:
                if (checkUId(model)) {
                    changeUICallback.onGoFansList();
                }
                break;

            case 2:
                if (checkUId(model)) {
                    changeUICallback.onGoTrendReplyList();
                }
                break;

            default:
                if (checkUId(model)) {
                    changeUICallback.onGoTrendZanList();
                }
                break;
        }
    }

    private boolean checkUId(PushExtraViewModel model) {
        // True only when a user is logged in and that user's uid equals the push's u field, so a
        // push for another account opens nothing.
        return LoginUserStates.getInstance().isUserLogin() && LoginUserStates.getInstance().getUserInfo().uid == model.u;
    }

    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        cancelSingleRequest(requestHandle);
        if (mHandler != null) {
            if (getNoticeListRunnable != null) {
                mHandler.removeCallbacks(getNoticeListRunnable);
            }
            if (postNewNoticeRunnable != null) {
                mHandler.removeCallbacks(postNewNoticeRunnable);
            }
        }
    }
}
