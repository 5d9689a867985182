/*
 * Shows the replies to one news item: a JockeyJSWebView sits as the header of an XListView and
 * draws the reply data that native code fetches and pushes to it as JSON. The page's load
 * finishing triggers the first fetch, and load-more fetches later pages. A bottom bar holds a text
 * box, a post button and a photo tab; a post with photos first uploads them through
 * UpLoadController, then sends the reply, then pushes the new reply to the page. Load flags, page
 * counters, JSON and selected files live in NewsReplyListViewCache and are shared by all the
 * callbacks. The tab, the keyboard and the transition animation are kept in step through
 * isAnimationing and isKeyBoardShow.
 */
package com.alrilin.core.module.news.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeImageTransform;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.KeyboardListenLayout;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.common.utils.KeyBoardUtils;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.h5.interfaces.H5Callback;
import com.alrilin.core.module.h5.interfaces.impl.SimpleH5Callback;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.bll.controller.NewsReplyListController;
import com.alrilin.core.module.news.ui.adapter.NewsReplysPhotoSelectAdapter;
import com.alrilin.core.module.news.ui.uicontroller.NewsReplyUIController;
import com.alrilin.core.module.news.ui.viewcache.NewsReplyListViewCache;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.upload.bll.controller.UpLoadController;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.util.List;
import java.util.Map;

public class NewsReplyListFragment extends SCFragment {
    private KeyboardListenLayout rootView;
    private EditText et_comment;
    private Button btn_post;
    private ImageButton btn_addImage;
    private LinearLayout ll_select_image_tab;
    private RecyclerView recycler_view;
    private ImageButton btn_back;
    private TextView tv_title;
    private XListView xListView;
    private JockeyJSWebView webView;
    private NewsReplyListController controller;
    private NewsReplyListViewCache viewCache;
    private NewsReplyUIController replyUIController;
    private UpLoadController upLoadController;
    private NewsReplysPhotoSelectAdapter adapter;
    private ViewGroup ll_comment_layout;
    private boolean isKeyBoardShow;
    /**
     * Set to true each time the photo tab is shown or hidden. The next keyboard show or hide
     * callback clears it and returns early, so that callback neither changes isKeyBoardShow nor
     * hides the tab.
     */
    private boolean isAnimationing;
    private boolean isLastSelectImageTabShow;
    /**
     * Built on the first call to animationTab and reused afterwards; only its start delay changes
     * per call.
     */
    private TransitionSet set;
    /**
     * Page events: a finished load marks the page as loaded and asks for the first page of
     * replies. If that request is not started, the spinner shown in initData is removed here. An
     * error only removes the spinner, and isWebviewLoaded stays false, so the next initData loads
     * the page again.
     */
    private H5Callback h5Callback = new SimpleH5Callback() {
        @Override
        public void onPageFinished(WebView view, String url) {
            viewCache.isWebviewLoaded = true;
            if (!toGetReplyList(true)) {
                removeProgressDialog();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            removeProgressDialog();
        }

        // JSBridge请求处理事件
        @Override
        public Map<Object, Object> doPerform(Map<Object, Object> params) {
            // Requests from the page's JS bridge are handed to replyUIController together with the
            // hosting activity.
            return replyUIController.doPerform(activity, params);
        }
    };
    private TextWatcher watcher;


    /**
     * The news id is put in the bundle under "newsId", and a fresh view cache is passed to
     * setArgument along with the fragment and the bundle.
     */
    public static NewsReplyListFragment newInstance(int newsId) {
        NewsReplyListViewCache cache = new NewsReplyListViewCache();
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        NewsReplyListFragment fragment = new NewsReplyListFragment();
        setArgument(fragment, cache, bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        controller = new NewsReplyListController();
        replyUIController = new NewsReplyUIController(controller);
        // Narrows the inherited cache to NewsReplyListViewCache so its fields can be read
        // directly.
        viewCache = (NewsReplyListViewCache) super.viewCache;

        rootView = (KeyboardListenLayout) inflater.inflate(R.layout.fragment_news_replylist_layout, null);

        rootView.findViewById(R.id.layout_common_titlebar).setBackgroundColor(Color.WHITE);

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("评论");
        tv_title.setTextColor(Color.BLACK);

        btn_back = (ImageButton) rootView.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);

        xListView = (XListView) rootView.findViewById(R.id.xListView);
        // The web view is made in code and added as the list header, so it scrolls with the list.
        // The adapter is null, so the list has no rows of its own. Load-more follows
        // viewCache.hasMore, and pull-to-refresh is off because onRefresh does nothing.
        webView = new JockeyJSWebView(activity);
        xListView.addHeaderView(webView);
        xListView.setPullLoadEnable(viewCache.hasMore);
        xListView.setPullRefreshEnable(false);
        xListView.setAdapter(null);

        ll_comment_layout = (ViewGroup) rootView.findViewById(R.id.ll_comment_layout);
        // bottom bar
        et_comment = (EditText) ll_comment_layout.findViewById(R.id.et_comment);
        btn_post = (Button) ll_comment_layout.findViewById(R.id.btn_post);
        btn_addImage = (ImageButton) ll_comment_layout.findViewById(R.id.btn_addimage);

        // select tab
        ll_select_image_tab = (LinearLayout) ll_comment_layout.findViewById(R.id.ll_select_image_tab);
        recycler_view = (RecyclerView) ll_comment_layout.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Selected photos are laid out as a single horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        // listener is a field set where it is declared, so it already exists when initView runs.
        adapter = new NewsReplysPhotoSelectAdapter(inflater, listener);
        recycler_view.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // There are three paths. If the page is not loaded, the spinner is shown and the URL is
        // loaded, and the fetch then happens in onPageFinished. If the page is loaded but no data
        // has been fetched yet, the list is fetched at once. If both are done, nothing is
        // requested.
        if (!viewCache.isWebviewLoaded) {
            showProgressDialog();
            // 加载Webview
            webView.loadUrl(new InitService().getInitViewModel().newsReplyUrl);
        } else {
            // 网页已加载但尚未取过数据时，直接获取评论列表
            if (!viewCache.isInit) {
                showProgressDialog();
                // A false return means the controller did not start a request, so the spinner is
                // removed rather than left showing.
                if (!toGetReplyList(true))
                    removeProgressDialog();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        rootView.setOnkeyboardStateChangedListener(new KeyboardListenLayout.OnKeyboardStateChanged() {
            @Override
            public void onInit() {

            }

            @Override
            public void onShow() {
                // This callback comes from a layout change caused by toggling the tab, so it is
                // ignored once.
                if (isAnimationing) {
                    isAnimationing = false;
                    return;
                }
                // A rising keyboard closes the photo tab so the two are not shown together.
                hideSelectImageTab();
                isKeyBoardShow = true;
            }

            @Override
            public void onHide() {
                if (isAnimationing) {
                    isAnimationing = false;
                    return;
                }
                isKeyBoardShow = false;
            }
        });

        replyUIController.setJockeyJsEvent(webView);
        webView.setH5Callback(h5Callback);

        // 点击返回事件
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // 加载更多事件
        xListView.setXListViewListener(new IXListViewListener() {
                                           @Override
                                           public void onRefresh() {

                                           }

                                           @Override
                                           public void onLoadMore() {
                                               // If no request was started, the footer's loading
                                               // state is stopped here, because no callback will
                                               // end it.
                                               if (!toGetReplyList(false))
                                                   xListView.stopLoadMore();
                                           }
                                       }

        );

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPostNewReply();
            }
        });

        btn_addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the tab. When the keyboard is up, it is closed before the tab
                // is shown.
                if (ll_select_image_tab.getVisibility() == View.VISIBLE) {
                    hideSelectImageTab();
                } else {
                    if (isKeyBoardShow) {
                        isLastSelectImageTabShow = true;
                        KeyBoardUtils.closeKeybord(et_comment, SCApplication.getInstance());
                    }
                    showSelectImageTab();
                }
            }
        });

        // 检测输入框中数据的改变
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting is allowed when there is text or at least one selected file. For
                // example, empty text with 2 selected photos leaves the button enabled.
                String current_content = et_comment.getText().toString();
                boolean selectImages = (viewCache.newReplyViewModel.uploadViewModel.getUploadFiles().size() > 0 ? true : false);
                if (HPStrUtil.isEmpty(current_content) && !selectImages) {
                    btn_post.setEnabled(false);
                } else {
                    btn_post.setEnabled(true);
                }
            }
        };
        et_comment.addTextChangedListener(watcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除TextWatcher
        et_comment.removeTextChangedListener(watcher);
    }

    private boolean toGetReplyList(final boolean isRefresh) {
        // isRefresh is true for the first page and false for load-more. Returns whether the
        // controller started a request. On success, the first page is always sent to the page. A
        // later page is sent only when viewModel.page differs from currentPage. For example, with
        // currentPage 2, a response for page 3 is sent and currentPage becomes 3, while a second
        // response still at page 2 is not sent again.
        return controller.getReplyList(viewCache, isRefresh, new SCXListUICallback(xListView, null, viewCache) {
            @Override
            public void onSuccess(int code) {
                super.onSuccess(code);

                if (isRefresh) {
                    // 更新界面
                    sendLoadDataMessageToJs();
                } else {
                    // 更新界面
                    if (viewCache.viewModel.page != viewCache.currentPage) {
                        sendLoadDataMessageToJs();
                    }
                }
                removeProgressDialog();
            }

            @Override
            public void onFailue(int failueCode, Object responses, Throwable t) {
                super.onFailue(failueCode, responses, t);
                removeProgressDialog();
            }
        });
    }

    /**
     * Parses viewCache.jsonData into a map and sends it to the page as "loadNewsReplyData". Then
     * it records the page number that onSuccess compares against.
     */
    private void sendLoadDataMessageToJs() {
        // 把Json数据传递给网页层
        Map<Object, Object> dataMap = GsonHelper.getGsonInstance().fromJson(
                viewCache.jsonData, new TypeToken<Map<Object, Object>>() {
                }.getType());
        webView.sendMessageToJS("loadNewsReplyData", dataMap, null);
        viewCache.currentPage = viewCache.viewModel.page;
    }

    /**
     * Sends the new reply's JSON as "addNewsReply". It also syncs currentPage with viewModel.page.
     */
    private void sendAddNewReplyToJs() {
        // 把Json数据传递给网页层
        Map<Object, Object> dataMap = GsonHelper.getGsonInstance().fromJson(
                viewCache.newReplyJsonData, new TypeToken<Map<Object, Object>>() {
                }.getType());
        webView.sendMessageToJS("addNewsReply", dataMap, null);
        viewCache.currentPage = viewCache.viewModel.page;
    }

    private boolean toPostNewReply() {
        // Returns whether the controller started the request. Callers show the spinner only when
        // it did.
        return controller.toAddNewReply(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int code) {
                // After a successful post, the photo strip is emptied, the tab is hidden and the
                // text box is cleared. Clearing the text runs the watcher again, which rechecks
                // the post button. The list is then scrolled to its first position, the web view
                // header.
                super.onSuccess(code);
                sendAddNewReplyToJs();
                removeProgressDialog();
                adapter.setData(null);
                hideSelectImageTab();
                et_comment.setText("");
                xListView.setSelection(0);
                showToast("评论成功!", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailue(int failueCode, Object responses, Throwable t) {
                super.onFailue(failueCode, responses, t);
                removeProgressDialog();
            }
        });
    }

    /**
     * Refuses a reply that has neither text nor photos. Otherwise the text is stored in
     * newReplyViewModel and the keyboard is closed. With photos, they are uploaded first and the
     * reply is posted from onAllCompleted. Without photos, the reply is posted at once.
     */
    private void checkPostNewReply() {
        String content = et_comment.getText().toString();
        boolean imgs = (viewCache.newReplyViewModel.uploadViewModel.getUploadFiles().size() > 0 ? true : false);
        if (HPStrUtil.isEmpty(content) && !imgs) {
            showToast("评论内容不能为空!", Toast.LENGTH_SHORT);
        } else {
            viewCache.newReplyViewModel.uploadContent = content;
            KeyBoardUtils.closeKeybord(et_comment, SCApplication.getInstance());
            if (imgs) {
                uploadImgs();
            } else {
                if (toPostNewReply()) {
                    showProgressDialog();
                }
            }
        }
    }

    /**
     * A new UpLoadController is made for each upload and kept in the field so onBackPressed can
     * cancel it. It is set back to null after all files fail or all complete.
     */
    private void uploadImgs() {
        showProgressDialog("正在上传图片...");
        upLoadController = new UpLoadController(viewCache.newReplyViewModel.uploadViewModel, new UploadCallback() {
            @Override
            public void onSingleUploading(int index, double percent) {
                // index counts from zero and percent is a fraction. For example, index 1 with
                // percent 0.456 shows photo 2 at 45%.
                showProgressDialog("正在上传第 " + (index + 1) + " 张,当前进度:" + (int) (percent * 100) + "%");
            }

            @Override
            public void onSingleFailue(String failueReson, int index) {

            }

            @Override
            public void onSingleCompleted(int index) {

            }

            @Override
            public void onAllFailue(String failueReson) {
                showToast("上传失败了," + failueReson, Toast.LENGTH_LONG);
                removeProgressDialog();
                upLoadController = null;
            }

            @Override
            public void onAllCompleted() {
                // Once all uploads are done, the reply itself is posted. If that request does not
                // start, the spinner is removed and a warning is shown.
                if (toPostNewReply()) {
                    showProgressDialog("图片上传完成,正在发送评论...");
                }else{
                    removeProgressDialog();
                    showToast("图片上传完成,发送评论异常..",Toast.LENGTH_LONG);
                }
                upLoadController = null;
            }

            @Override
            public void onCancel() {
                showToast("已取消...");
            }
        });
        upLoadController.toUploadFiles();
    }

    private void showSelectImageTab() {
        showSelectImageTab(0L);
    }

    /**
     * The transition begins before the visibility change, so TransitionManager captures the old
     * layout and animates the change to the new one. The strip is filled with the files selected
     * so far.
     */
    private void showSelectImageTab(long delay) {
        animationTab(delay);
        adapter.setData(viewCache.newReplyViewModel.uploadViewModel.getUploadFiles());
        ll_select_image_tab.setVisibility(View.VISIBLE);
        btn_addImage.setImageResource(R.drawable.btn_comment_close);
        viewCache.isSelectTabShow = true;
        isAnimationing = true;
    }

    /**
     * Uses a fixed 50 ms start delay and empties the strip before the tab is collapsed.
     */
    private void hideSelectImageTab() {
        animationTab(50);
        adapter.setData(null);
        ll_select_image_tab.setVisibility(View.GONE);
        btn_addImage.setImageResource(R.drawable.btn_comment_addimg);
        viewCache.isSelectTabShow = false;
        isAnimationing = true;
    }

    /**
     * Bounds and image changes run together over 300 ms. Only the start delay differs between
     * calls.
     */
    private void animationTab(long delay) {
        if (set == null) {
            set = new TransitionSet();
            set.addTransition(new ChangeBounds());
            set.addTransition(new ChangeImageTransform());
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);
            set.setDuration(300L);
        }
        set.setStartDelay(delay);
        TransitionManager.beginDelayedTransition(rootView, set);
    }

    /**
     * Tapping the add cell opens PicturesSelectActivity with the current files and request code 0.
     * The chosen files come back in onActivityResult.
     */
    private NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener listener = new NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener() {
        @Override
        public void onClickedImage(int position) {

        }

        @Override
        public void onClickedAddImage() {
            PicturesSelectActivity.startActivity(NewsReplyListFragment.this,
                    viewCache.newReplyViewModel.uploadViewModel.getUploadFiles(), 0);
        }

        @Override
        public void onClickedDeleteImage(int position) {
            // After the item is removed from the model, notifyItemRangeChanged from that position
            // rebinds the items that moved up, so their positions match the shorter list.
            adapter.notifyItemRemoved(position);
            viewCache.newReplyViewModel.uploadViewModel.removeUploadFile(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled. A null file list clears the selection, and a list
        // replaces it and enables posting. The strip is refreshed in both cases.
        if (Activity.RESULT_OK == resultCode) {
            List<FileViewModel> files = PicturesSelectActivity.onResult(requestCode, resultCode, data);
            if (files == null) {
                viewCache.newReplyViewModel.uploadViewModel.clearUploadFiles();
            } else {
                viewCache.newReplyViewModel.uploadViewModel.setUploadFiles(files);
                btn_post.setEnabled(true);
            }
            adapter.setData(viewCache.newReplyViewModel.uploadViewModel.getUploadFiles());
        }
    }

    // 返回键：先收起选图框，正在上传时取消上传
    @Override
    public boolean onBackPressed() {
        // Returns true when the press is used here. An open photo tab is closed first. Next, an
        // upload whose status is neither 2 nor 3, with a live controller, is cancelled. Otherwise
        // the press goes to the superclass.
        if (viewCache.isSelectTabShow) {
            hideSelectImageTab();
            return true;
        }
        if (viewCache.newReplyViewModel.uploadViewModel != null
                && viewCache.newReplyViewModel.uploadViewModel.status != 2
                && viewCache.newReplyViewModel.uploadViewModel.status != 3
                && upLoadController != null
                ) {
            upLoadController.cancelAll(viewCache.newReplyViewModel.uploadViewModel);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    // 触摸事件，取消选择图片框
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press (ACTION_DOWN) whose raw y is above the top of the comment bar hides an open
        // photo tab. The event is passed on either way, so the touch still reaches the views
        // beneath.
        float y = ev.getRawY();
        int bottom = ll_comment_layout.getTop();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && y < bottom) {
            if (viewCache.isSelectTabShow) {
                hideSelectImageTab();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
