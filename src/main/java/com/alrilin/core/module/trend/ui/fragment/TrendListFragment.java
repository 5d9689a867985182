/*
 * Shows a pull-to-refresh list of trends above a strip of rows for pending trend uploads, and sets
 * up sharing of a trend through the Umeng social SDK. initView builds the views once and keeps
 * them when the fragment is re-created. initData loads the first page, or reloads it after a login
 * change. initListener attaches the list and adapter listeners, so initView must run first.
 * updateNewTrendTasks rebuilds one row per queued TrendAddNewController held by the
 * TrendUpLoadController singleton; each row's callbacks update its text and buttons, and when a
 * post finishes the row fades out and the list reloads.
 */
package com.alrilin.core.module.trend.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.alrilin.R;
import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;
import com.alrilin.core.module.tag.bll.controller.TagImageController;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.trend.bll.controller.TrendAddNewController;
import com.alrilin.core.module.trend.bll.controller.TrendListMainController;
import com.alrilin.core.module.trend.bll.controller.TrendUpLoadController;
import com.alrilin.core.module.trend.bll.event.DeleteTrendEvent;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.adapter.TrendListAdapter;
import com.alrilin.core.module.trend.ui.viewcache.TrendListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendUploadViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.upload.ui.app.UploadConstants;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;
import com.alrilin.share.CustomShareBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Iterator;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * 趋势列表
 */
public class TrendListFragment extends SCFragment{
    /**
     * Typed alias of super.viewCache, which holds the list view model, hasMore and isInit;
     * initView sets it, and the cache outlives the view so paging state is kept across
     * re-creation.
     */
    private TrendListViewCache viewCache;
    /**
     * cancelAllRequest is called on this controller in onDetach.
     */
    private TrendListMainController controller;//动态列表
    private TagImageController imageController;

    /**
     * Holds the instance created most recently in addNewTrend; each task also gets its own
     * reference through setPGImageSDK, and the row callbacks destroy that per-task reference.
     */
    private PGImageSDK mPGImageSDK;//360照片编辑工具封装对象
    /**
     * Created lazily in onStart or in addNewTrend, whichever runs first, and shared by every
     * upload row.
     */
    private Carmera360Controller carmera360Controller;//360照片编辑工具
    private LinearLayout ll_post_new_container;//上传图片的总布局
    private LinearLayout ll_nodata;
    private XListView xListView;
    private TrendListAdapter adapter;
    /**
     * Root view, inflated only once; later initView calls return it as it is, with its adapter and
     * upload rows intact.
     */
    private View view;
    /**
     * Static so the static activityResult can reach it; it is fetched again each time initView
     * runs.
     */
    private static UMSocialService mController;

    public static TrendListFragment newInstance() {
        TrendListFragment fragment = new TrendListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register Event
        SCEventObserver.registEvent(this);

        // Umeng update check: Wi-Fi only, no config-driven check, no delta updates, then a silent
        // check against the host activity.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.silentUpdate(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UnRegister Event
        SCEventObserver.unRegister(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cache is created only once and given null, so list data and paging survive
        // re-creation of the view.
        if (super.viewCache == null) {
            super.viewCache = new TrendListViewCache();
            super.viewCache.initViewCache(null);
        }
        // Cast once so the rest of the fragment can use the typed fields hasMore and viewModel.
        if (viewCache == null) viewCache = (TrendListViewCache) super.viewCache;
        if (controller == null) controller = new TrendListMainController();
        if (imageController == null) imageController = new TagImageController();

        // This block runs only on the first inflate; the share setup after it runs on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_trend_list_layout, null);

            ll_post_new_container = (LinearLayout) view.findViewById(R.id.ll_post_new_container);
            ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
            xListView = (XListView) view.findViewById(R.id.xListView);

            // Load-more is enabled only while the cache reports that more pages exist.
            xListView.setPullLoadEnable(viewCache.hasMore, viewCache.hasMore);
            xListView.setPullRefreshEnable(true);

            adapter = new TrendListAdapter(inflater, trendCoterieClickListener);
            // The adapter is bound to the cached list, so a re-created fragment shows earlier
            // items without a new request.
            adapter.setData(viewCache.viewModel.listData);

            // The no-data panel is hidden only when cached items exist; otherwise it keeps its
            // layout visibility until a successful load hides it.
            if (viewCache.viewModel.listData != null && viewCache.viewModel.listData.size() > 0) {
                ll_nodata.setVisibility(View.GONE);
            }

            xListView.setAdapter(adapter);

            // Rows for uploads started elsewhere are rebuilt here, so their progress shows as soon
            // as the list appears.
            updateNewTrendTasks();
        }
        // QZone and Tencent Weibo are removed from the platform list before the WeChat, Weibo and
        // QQ handlers below are registered.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.getConfig().removePlatform(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
        addWeiXin();
        addWeiBo();// 添加新浪SSO授权
        addQQ();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // 未初始化
        if (!viewCache.isInit) {
            // When isInit is false no page has been loaded yet, so the first page is requested as
            // a refresh.
            if (!toGetTrendList(true)) {
            }
        }
        // 换一个已经登录的账号
        else if (!GuestActivity.isLogin) {
            // When isLogin is false the account has changed: the list reloads and the flag is set
            // back to true, so this happens once per change.
            toGetTrendList(true);
            GuestActivity.isLogin = true;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // When toGetTrendList returns false no request was started, so the pull indicator is
        // stopped here, because no callback will stop it.
        xListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!toGetTrendList(true)) xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (!toGetTrendList(false)) xListView.stopLoadMore();
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                new Exception().printStackTrace();
                // The item's view model carries the trends model for the detail screen; the pair
                // passes the tapped item's layout and a transition name.
                TrendCoterieViewModel tagViewModel = (TrendCoterieViewModel) adapter.getItem(position);
                TrendDetailActvity.startActivity((SCActivity) activity, tagViewModel.trends, Pair.create(view.findViewById(R.id
                        .trendItemLayout), "TrendItemLayout_PAGER"));
            }
        });

        adapter.setShareClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrendCoterieViewModel tagViewModel = (TrendCoterieViewModel) adapter.getItem(position);
                // The content is set on the shared mController before the board opens, so the
                // board shares this item.
                addShareContent(tagViewModel.trends);
                CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
            }
        });

        adapter.setTagsImageListener(new TrendListAdapter.TagImageListener() {
            @Override
            public void onImgTagViewClicked(int userId, int tagId, String tagName) {
                // Opens the tag image screen for the tapped tag; the last argument is false here.
                TagImageActivity.startActivity((SCActivity) activity, userId, tagId, tagName, false);
            }
        });
    }

    /**
     * 重新生成上传任务视图
     */
    public void updateNewTrendTasks() {
        // Returns early when called before initView has found the container.
        if (ll_post_new_container == null) {
            return;
        }

        // Existing rows are cleared first, so repeated calls do not duplicate them.
        ll_post_new_container.removeAllViews();

        Iterator<TrendAddNewController> iterator = TrendUpLoadController.getInstance().getIterator();
        while (iterator.hasNext()) {
            TrendAddNewController controller = iterator.next();                             //上传趋势动态Controller
            // Iteration stops at the first completed task, so tasks after it get no row even if
            // they are still pending.
            if (controller.getUploadViewModel().status == UploadViewModel.STATUS_ALL_COMPLETED) {
                // 状态为2时不再添加后续任务
                break;
            }
            addNewTrend(controller);
        }

    }

    /**
     * 添加新的趋势
     */
    private View addNewTrendItemView(Object tag) {
        // The row is tagged with the controller's hashCode, added to the container and faded up
        // over 300 ms.
        View view = activity.getLayoutInflater().inflate(R.layout.item_trend_add_new_layout, null);
        view.setTag(tag);
        ll_post_new_container.addView(view);
        YoYo.with(Techniques.FadeInUp)
                .duration(300)
                .playOn(view);
        return view;
    }

    /**
     * 移除上传项
     */
    private void removeUploadView(final View view) {
        // The view is removed only in onAnimationEnd, so it stays in the container for the whole
        // 300 ms fade.
        YoYo.with(Techniques.FadeOutUp)
                .duration(300)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        ll_post_new_container.removeView(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                })
                .playOn(view);
    }

    /**
     * 添加新的动态
     *
     * @param trendAddNewController 上传动态Controller
     */
    private void addNewTrend(final TrendAddNewController trendAddNewController) {
        // All callbacks are bound before the status switch at the end, so a task started there
        // already reports to this row.
        final View view = addNewTrendItemView(trendAddNewController.hashCode());                 //加载上传动态UploadItemView
        final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);                    //加载上传动态项图片
        final TextView tv_message = (TextView) view.findViewById(R.id.tv_message);              //加载上传动态项说明文字
        final ImageButton btn_refresh = (ImageButton) view.findViewById(R.id.btn_refresh);      //加载上传动态项刷新按钮
        final ImageButton btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);        //加载上传动态项取消按钮

        // Only the first upload file becomes the thumbnail, so the file list must not be empty; it
        // is loaded again with the matrix state stored under its path.
        ImageLoader.loadImageFromSD(((FileViewModel) trendAddNewController.getUploadViewModel().getUploadFiles().get(0)).filePath, iv_img);
        String key = ((FileViewModel) trendAddNewController.getUploadViewModel().getUploadFiles().get(0)).filePath;
        ImageLoader.loadImageWithMatrixState(key, iv_img, trendAddNewController.getUploadViewModel().matrixStates.get(key));

        // 取消上传
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row starts fading out before the task is cancelled; the fade does not wait
                // for the cancel.
                removeUploadView(view);
                trendAddNewController.cancelTask();
            }
        });

        // 重新上传
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendUploadViewModel viewModel = trendAddNewController.getUploadViewModel();
                // The status is set to uploading and written back before the upload and post
                // restart.
                viewModel.status = UploadViewModel.STATUS_UPLOADING;
                trendAddNewController.setUploadViewModel(viewModel);
                trendAddNewController.uploadImagesAndAddNewTrend();
            }
        });

        // 设置状态回调
        trendAddNewController.setCallback(new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // Flag -1 means the whole post is done: the row leaves, the task is dropped from
                // the queue and page one reloads. Flag 0 means the images are uploaded and the
                // post is being sent.
                if (flag == -1) {
                    removeUploadView(view);
                    TrendUpLoadController.getInstance().remove(trendAddNewController);

                    // 刷新列表
                    xListView.setRefreshing(false);
                    toGetTrendList(true);
                } else if (flag == 0) {
                    tv_message.setText("图片上传完成,正在发送新动态...");
                    // Each row's callbacks destroy the SDK instance created for its own task.
                    carmera360Controller.destroyPGImageSDK(trendAddNewController.mPgImageSDK);
                }
            }


            @Override
            public void onFailue(int flag, Object errorEvent, Throwable error) {
                // On a flag 0 failure the row and the task are dropped; any other flag keeps the
                // row and shows a retry message. Either way both buttons are shown and the task's
                // SDK instance is destroyed.
                if (flag == 0) {
                    removeUploadView(view);
                    TrendUpLoadController.getInstance().remove(trendAddNewController);
                } else {
                    super.onFailue(flag, errorEvent, error);
                    tv_message.setText("发送失败,请重试...");
                }
                btn_refresh.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);

                carmera360Controller.destroyPGImageSDK(trendAddNewController.mPgImageSDK);
            }
        });

        // 设置上传回调以及上传状态更新
        trendAddNewController.setUploadCallback(new UploadCallback() {
            @Override
            public void onSingleUploading(int flag, double percent) {
                // Both buttons are hidden while an image uploads. flag is the zero-based image
                // index shown plus one, and percent is a fraction: flag 1 with 0.456 shows image 2
                // at 45%.
                btn_refresh.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                tv_message.setText("正在上传第" + (flag + 1) + "张图片   " + (int) (percent * 100) + "%");
            }


            @Override
            public void onSingleFailue(String failueReason, int flag) {

            }


            @Override
            public void onSingleCompleted(int flag) {
                // flag is zero-based, so flag 0 is reported as the first image.
                tv_message.setText("第" + (flag + 1) + "张图片上传完成");
                btn_refresh.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }


            @Override
            public void onAllFailue(String failueReason) {
                // Both buttons become visible so the whole upload can be retried or dropped.
                tv_message.setText("上传图片失败,请重试...");
                btn_refresh.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);

                carmera360Controller.destroyPGImageSDK(trendAddNewController.mPgImageSDK);
            }


            @Override
            public void onAllCompleted() {
                tv_message.setText("上传图片成功,正在发布动态...");

                // The SDK instance is released once every image is uploaded, before the post
                // itself is sent.
                carmera360Controller.destroyPGImageSDK(trendAddNewController.mPgImageSDK);
            }

            /**
             * 取消上传
             */
            @Override
            public void onCancel() {
                // A cancelled task also releases its SDK instance.
                carmera360Controller.destroyPGImageSDK(trendAddNewController.mPgImageSDK);
            }
        });

        // 设置当前上传状态
        switch (trendAddNewController.getUploadViewModel().status) {
            // 未开始
            case UploadConstants.STATUS_UPLOAD_IDEL:
                // Only idle tasks start here: each gets a new PGImageSDK before uploading, and its
                // own callbacks later destroy that instance.
                if (carmera360Controller == null) {             //Controller为空则创建
                    carmera360Controller = new Carmera360Controller();
                }

                mPGImageSDK = carmera360Controller.getNewPGImageSDK();
                trendAddNewController.setPGImageSDK(mPGImageSDK);   //将360工具传入发表动态Controller
                trendAddNewController.uploadImagesAndAddNewTrend(); //上传图片并发表新动态
                break;

            // 上传中
            case UploadViewModel.STATUS_UPLOADING:
                // A task that is already uploading replays its last index and percent through the
                // callback set above, so the new row shows current progress at once.
                trendAddNewController.getUploadCallback().onSingleUploading(trendAddNewController.getUploadViewModel().currentPosition, trendAddNewController.getUploadViewModel().percent);
                break;

            // 失败
            case UploadViewModel.STATUS_ALL_FAILUE:
                // A failed upload shows only the retry button; the cancel button keeps its layout
                // visibility.
                tv_message.setText("上传图片失败,请重试...");
                btn_refresh.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 获取动态列表
     *
     * @param isRefresh  是否刷新
     */
    private boolean toGetTrendList(boolean isRefresh) {
        // Returns whether a request was started, and callers stop the pull indicator when it was
        // not. true is passed for refreshes and reloads, false for load-more. The
        // SCXListUICallback base handles the list, adapter and cache; this override also hides the
        // no-data panel once items exist.
        return controller.toGetTrendList(viewCache, isRefresh, new SCXListUICallback(xListView, adapter, viewCache) {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                if (viewCache.getSCListViewModel().listData != null && viewCache.getSCListViewModel().listData.size() > 0)
                    ll_nodata.setVisibility(View.GONE);
            }
        });
    }

    // 点击item项打开动态详情
    public View.OnClickListener trendCoterieClickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Each row carries its TrendCoterieViewModel as the clicked view's tag; the row's
            // iv_image is passed with the transition name.
            TrendCoterieViewModel trendCoterieViewModel = (TrendCoterieViewModel) v.getTag();
            TrendDetailActvity.startActivity((SCActivity) activity, trendCoterieViewModel.trends, Pair.create(v.findViewById(R.id
                    .iv_image), "TrendItemLayout_PAGER"));
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Makes sure the controller exists on every start; addNewTrend also creates it if it runs
        // first.
        if (carmera360Controller == null) {
            carmera360Controller = new Carmera360Controller();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending list requests are cancelled when the fragment leaves its activity.
        if (controller != null) controller.cancelAllRequest();
    }

    /**
     * @功能描述 : 添加QQ平台支持
     */
    private void addQQ() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),
                appId, appKey);
        // Registers the QQ handler with the social SDK so QQ appears as a share target.
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 添加微博
     */
    private void addWeiBo() {
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWeiXin() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
        // Two handlers use the same credentials; setToCircle marks the second for Moments, so chat
        // and Moments are separate targets, and both have compression toasts turned off.
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appId, appSecret);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 根据不同的平台设置不同的分享内容
     */
    private void addShareContent(TrendViewModel trendViewModel) {
        // Each platform gets its own content object on the shared service. All use the first
        // image, so images must not be empty, and the same link built from the server base URL and
        // trendId.
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent("分享" + trendViewModel.userInfo.userName + "的照片");
        qqShareContent.setTitle("分享" + trendViewModel.userInfo.userName + "的照片");
        qqShareContent.setShareImage(new UMImage(getActivity(), trendViewModel.images.get(0).url));
        qqShareContent.setTargetUrl(SCHttpFactory.getUrl() + "trend/share?trendId=" + trendViewModel.trendId);
        mController.setShareMedia(qqShareContent);

        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // 设置分享文字
        weixinContent.setShareContent("分享" + trendViewModel.userInfo.userName + "的照片");
        // 设置title
        weixinContent.setTitle("分享" + trendViewModel.userInfo.userName + "的照片");
        // 设置分享内容跳转URL
        weixinContent.setTargetUrl(SCHttpFactory.getUrl() + "trend/share?trendId=" + trendViewModel.trendId);
        // 设置分享图片
        weixinContent.setShareImage(new UMImage(getActivity(), trendViewModel.images.get(0).url));
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent("分享" + trendViewModel.userInfo.userName + "的照片");
        // 设置朋友圈title
        circleMedia.setTitle("分享" + trendViewModel.userInfo.userName + "的照片");
        circleMedia.setShareImage(new UMImage(getActivity(), trendViewModel.images.get(0).url));
        circleMedia.setTargetUrl(SCHttpFactory.getUrl() + "trend/share?trendId=" + trendViewModel.trendId);
        mController.setShareMedia(circleMedia);

        // 设置新浪微博分享内容
        SinaShareContent shareContent = new SinaShareContent();
        // No target URL is set for Weibo, so the share link and a fixed string resource are
        // written into the text itself.
        shareContent.setShareContent("分享" + trendViewModel.userInfo.userName + "的照片  " + SCHttpFactory.getUrl() + "trend/share?trendId="
                + trendViewModel.trendId + " " + getString(R.string.share_sina));
        shareContent.setShareImage(new UMImage(getActivity(), trendViewModel.images.get(0).url));
        mController.setShareMedia(shareContent);
    }

    /**
     * 根据requestCode获取对应的SsoHandler
     */
    public static void activityResult(int requestCode, int resultCode, Intent data) {
        // Static so a host activity can forward its result; nothing happens before initView sets
        // mController, or when no handler matches requestCode.
        if (mController != null) {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onEvent(SCEvent event) {
        super.onEvent(event);
        // Any DeleteTrendEvent reloads the first page, so the list is fetched again without the
        // deleted trend.
        if (event instanceof DeleteTrendEvent) {
            // 动态被删除后刷新列表
            toGetTrendList(true);
        }
    }
}
