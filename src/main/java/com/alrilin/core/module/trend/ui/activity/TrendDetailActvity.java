/*
 * Shows one trend (a post) with its comment list, and lets the user comment on it, share it,
 * delete it or, when logged out, sign in from a login bar. The static startActivity overloads put
 * a TrendViewModel in the Bundle and set the static isLogin flag. initView then builds the screen
 * from the cached detail, and initData fetches fresh data through TrendDetailController unless the
 * cache is already initialized. The viewCache is the state the controller and every callback
 * share: the controller fills detailModel, hasMore and related fields, and the callbacks redraw
 * the header item, the list and the comment box from it. When logged out, the social login flow
 * goes from SocialLoginCallback to toLoginBySocial to LoginRegSuccessController.
 */
package com.alrilin.core.module.trend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.common.ui.view.KeyboardListenLayout;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog.SimpleOnBottomListDialogListener;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.common.utils.KeyBoardUtils;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.trend.bll.controller.TrendDetailController;
import com.alrilin.core.module.trend.bll.event.DeleteTrendEvent;
import com.alrilin.core.module.trend.ui.adapter.TrendDetailAdapter;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout.TagImageViewClickListener;
import com.alrilin.core.module.trend.ui.viewcache.TrendDetailViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.BaseOauthViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.share.CustomShareBoard;
import com.alrilin.share.ShareUtils;
import com.alrilin.statistics.StatisticsUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

public class TrendDetailActvity extends SCActivity {


	/**
	 * Static, so every instance reads the value set by the most recent launch. The startActivity
	 * overloads assign it on the calling thread before the new activity's initView runs, so
	 * initView sees the new value. A recreated screen takes back the value it saved.
	 */
	public static boolean isLogin = true;

    /**
     * Shared-element transition names. In initView, xListView gets TRANSITION_VIEWPGER so a
     * shared-element launch can match it by this string.
     */
    public static final String TRANSITION_TITLE_NAME = "TrendItemLayout_TITLE";
    public static final String TRANSITION_BOTTOM_NAME = "TrendItemLayout_Bottom";
    public static final String TRANSITION_TITLE_INDICATOR = "TrendItemLayout_TITLE_INDICATOR";
    public static final String TRANSITION_RECYCLER = "TrendItemLayout_RECYCLER";
    public static final String TRANSITION_VIEWPGER = "TrendItemLayout_PAGER";
    /**
     * Cast from super.viewCache in initView. It carries detailModel (detail plus listData),
     * hasMore, isInit, isShouldInitNotify and newReplyContent, and the controller reads and writes
     * these between requests.
     */
    private TrendDetailViewCache viewCache;
    
    private TrendDetailController controller;
    private XListView xListView;
    private TrendDetailAdapter adapter;
    
    private KeyboardListenLayout keyboardLayout;
    private EditText et_comment;
    private Button btn_post;
    private ImageButton btn_back;
    /**
     * 0 goes with the add_comments hint. A comment row tap sets it to that comment's trendReplyId,
     * so the next post goes out as a reply to that comment. A successful post resets it to 0.
     */
    private int trendReplyId = 0;
    
    private Button btn_toLogin; //登录按钮
    private Button btn_toReg; //前往注册按钮
    /**
     * loginController and oauthViewCache are created only in the logged-out branch of initView.
     * The social icons that use them sit in the login bar, which is visible only in that branch.
     */
    private LoginController loginController;
    private BaseOauthViewCache oauthViewCache;
    private ImageView iv_social_wechat; //微信登录图标
    private ImageView iv_social_sina; //新浪登录图标
    private ImageView iv_social_qq; //qq登录图标
    private ImageView iv_social_hupu; //虎扑登录图标
   
    /**
     * Created on the first social icon click and reused after that.
     */
    private SocialLoginService socialLoginService;
    /**
     * Built on the first delete request and reused for later ones.
     */
    private BottomListDialog deleteDialog; //删除动态dialog
    
    private ImageView ic_trash;    //删除动态图标
    private TrendItemLayout trendItemLayout;

    private TextWatcher textWatcher;
    private UMSocialService mController;
    /**
     * Builds a model that carries only trendId, launches through the overload below, then sets the
     * flag.
     */
    public static void startActivity(SCActivity abstractActivity, int trendId,boolean isLogin){
        TrendViewModel trendViewModel = new TrendViewModel();
        trendViewModel.trendId = trendId;
        startActivity(abstractActivity, trendViewModel);
        // This must come after the call above, because that overload resets isLogin to true.
        TrendDetailActvity.isLogin = isLogin;
    }


    /**
     * Launch without shared elements. This path always treats the user as logged in.
     */
    public static void startActivity(SCActivity abstractActivity, TrendViewModel trendViewModel) {
        TrendDetailViewCache viewCache = new TrendDetailViewCache();
        Bundle data = new Bundle();
        isLogin = true;
        data.putSerializable("trendViewModel", trendViewModel);
        abstractActivity.goNextActivityWithData(viewCache,data, TrendDetailActvity.class.getName());
        abstractActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Same as the overload above, but passes the view/name pairs on to
     * goNextActivityWithShareTransition so the views animate across.
     */
    public static void startActivity(SCActivity activity, TrendViewModel trendViewModel,  Pair<View, String>... shareElements) {

        TrendDetailViewCache viewCache = new TrendDetailViewCache();
        Bundle data = new Bundle();
        isLogin = true;
        data.putSerializable("trendViewModel", trendViewModel);
        activity.goNextActivityWithShareTransition(viewCache,data,
                TrendDetailActvity.class.getName(), -1,shareElements);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isLogin", isLogin);
	}

	@Override
	@SuppressLint("NewApi")
	public void initView(Bundle saveInstanceState) {
		
		super.initView(saveInstanceState);
		if (saveInstanceState != null) {
			// Falls back to the current static value when the key is absent.
			isLogin = saveInstanceState.getBoolean("isLogin", isLogin);
		}
		// The launch overloads always pass a TrendDetailViewCache. detailModel.detail must already
		// be set, because it is read below before any request runs.
		viewCache = (TrendDetailViewCache) super.viewCache;
		controller = new TrendDetailController();
		
		setContentView(R.layout.activity_trend_detail_layout);
		
		View layout_common_titlebar = (View) findViewById(R.id.layout_common_titlebar);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		keyboardLayout = (KeyboardListenLayout) findViewById(R.id.keyboardLayout);
		xListView= (XListView) findViewById(R.id.xListView);
		et_comment = (EditText) findViewById(R.id.et_comment);
		btn_post = (Button) findViewById(R.id.btn_post);
		ImageButton btn_addImg = (ImageButton) findViewById(R.id.btn_addimage);
		btn_addImg.setImageResource(R.drawable.btn_ic_emoji);
		
		
		layout_common_titlebar.setBackgroundColor(Color.WHITE);
		btn_back.setVisibility(View.VISIBLE);
	    btn_back.setImageResource(R.drawable.ic_back_black);
		tv_title.setText("动态");
		tv_title.setTextColor(Color.BLACK);
		
		// Inflated with no parent, then added as the list's header view below.
		trendItemLayout = (TrendItemLayout) mInflater.inflate(R.layout.item_trend_list_layout, null);
        ic_trash = (ImageView) trendItemLayout.findViewById(R.id.iv_delete_trend);
        LinearLayout ll_launcher_login_bar = (LinearLayout) findViewById(R.id.ll_launcher_login_bar);
        LinearLayout  ll_comment_layout = (LinearLayout) findViewById(R.id.ll_comment_layout);
        btn_toLogin = (Button) findViewById(R.id.btn_toLogin);
        btn_toReg = (Button) findViewById(R.id.btn_toReg);
        iv_social_wechat = (ImageView) findViewById(R.id.iv_social_wechat);
        iv_social_sina = (ImageView) findViewById(R.id.iv_social_sina);
        iv_social_qq = (ImageView) findViewById(R.id.iv_social_qq);
        iv_social_hupu = (ImageView) findViewById(R.id.iv_social_hupu);
		
		// Logged out: the login bar replaces the comment box, so comments cannot be typed on this
		// screen.
		if(!isLogin){
		    loginController = new LoginController();
		    oauthViewCache = new BaseOauthViewCache();
		    ll_launcher_login_bar.setVisibility(View.VISIBLE);
		    ll_comment_layout.setVisibility(View.GONE);
		}else{
            ll_launcher_login_bar.setVisibility(View.GONE);
		    ll_comment_layout.setVisibility(View.VISIBLE);
		    
		    //是否显示删除按钮
		    if (viewCache.detailModel.detail.userInfo.uid != LoginUserStates.getInstance().getUserInfo().uid) {
                ic_trash.setVisibility(View.INVISIBLE);
            }else{
                ic_trash.setVisibility(View.VISIBLE);
            }
		}
		
		 trendItemLayout.setIsList(false);   
		 // Added as not selectable, so tapping the header does not reach onItemClick.
		 xListView.addHeaderView(trendItemLayout, null, false);
		 // Draws the cached detail at once, before any network result arrives.
		 trendItemLayout.setData(viewCache.detailModel.detail);
		 xListView.setPullRefreshEnable(true);
		 // Load-more is offered only when the cache says more pages exist.
		 xListView.setPullLoadEnable(viewCache.hasMore);
		 adapter = new TrendDetailAdapter(this, mInflater);
		 adapter.setData(viewCache.detailModel.listData);
		 xListView.setAdapter(adapter);
		    ViewCompat.setTransitionName(xListView, TRANSITION_VIEWPGER);
		
		//初始化分享服务
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		//配置需要分享的相关平台
		ShareUtils.addShare(this, mController);
	}

	
	@Override
	protected void initData() {
		super.initData();
		// Skips the first fetch when the cache is already initialized. The return value is not
		// used here.
		if(!viewCache.isInit){
			if(!toGetTendDetail(true)){
			}
		}
	}
	@Override
	public void initListener() {
		super.initListener();
		
		//返回按钮
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KeyBoardUtils.closeKeybord(et_comment, getApplicationContext());
				// Plays the shared-element return transition when the platform supports it;
				// otherwise it just finishes.
				ActivityCompat.finishAfterTransition(TrendDetailActvity.this);
				TrendDetailActvity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		
		
		//回复评论
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Taps on comments do nothing while logged out.
			    if(isLogin){
    				// The row id, not the position, is used as the index into listData. Both the
    				// reply name and trendReplyId are taken from that comment.
    				String replyName = getString(R.string.reply)+viewCache.detailModel.listData.get((int)id).userInfo.userName;
    				trendReplyId = viewCache.detailModel.listData.get((int)id).trendReplyId;
    				et_comment.setHint(replyName);
    				et_comment.requestFocus();
    				KeyBoardUtils.openKeybord(et_comment, getApplicationContext());
			    }
			}
		});
		
		//长按评论：只消费事件
		xListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		
		//上拉加载、下拉刷新
		xListView.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// The header spinner is stopped here only on a false return. A true return leaves
				// that to the request path, which was given xListView.
				if(!toGetTendDetail(true)){
					xListView.stopRefresh();
				}
			}
			
			@Override
			public void onLoadMore() {
				if(!toGetTendDetail(false)){
					xListView.stopLoadMore();
				}
			}
		});
		
		//点击分享标记
		trendItemLayout.setOnShareClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing is ignored while logged out.
				if(isLogin){
    				// Fills mController with this trend's share content before the board is shown.
    				addShareContent();
    				//显示自定义分享面板
                    CustomShareBoard shareboard = new CustomShareBoard(TrendDetailActvity.this);
                    
                    // Anchored to the decor view at the bottom edge with zero offsets.
                    shareboard.showAtLocation(TrendDetailActvity.this.getWindow().getDecorView(),

                            Gravity.BOTTOM, 0, 0);
			    }
			}
		});


        /**
         * 删除动态
         */
        trendItemLayout.setOnDeleteDynamicClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_comment, getApplicationContext());
                //显示删除动态dialog
                toShowDeleteDialog();
            }
        });
		
		//点击了图片上的标签
		trendItemLayout.setTagsImageListener(new TagImageViewClickListener() {
			
			@Override
			public void onImgTagViewClicked(TagViewModel tagViewModel) {
			    // Opens the tag page for the trend owner's uid and the tapped tag. Ignored while
			    // logged out.
			    if(isLogin){
    				KeyBoardUtils.closeKeybord(et_comment, getApplicationContext());
    				//跳转到标签详情页面
    				TagImageActivity.startActivity(TrendDetailActvity.this, 
    						viewCache.detailModel.detail.userInfo.uid, tagViewModel.tagId, tagViewModel.tagName, false);
			    }
			}
		});
		
		
		textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Copies the box text into viewCache.newReplyContent, which is where toAddReply
				// gets the text to send. Post stays enabled only while HPStrUtil.isEmpty reports
				// the text as non-empty.
				String comment = et_comment.getText().toString();
				viewCache.newReplyContent = comment;
				if(HPStrUtil.isEmpty(comment)){
					btn_post.setEnabled(false);
				}else{
					btn_post.setEnabled(true);
				}
			}
		};
		et_comment.addTextChangedListener(textWatcher);
		
		
		//发布
		btn_post.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticsUtils.onEvent(getApplicationContext(), "trend_1", "trendHome", "comment");
				checkReply();
			}
		});
		
		
		//登录
		btn_toLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "login");
				 LoginActivity.startPhoneLogin(TrendDetailActvity.this);
			}
		});
		
		//注册按钮
		btn_toReg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "register"); 
				 RegistActivity.startActivity(TrendDetailActvity.this);
			}
		});
		
		//微信登录
		 iv_social_wechat.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {

            	 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "wechat");
                 // 初始化socialLoginService
                 if (socialLoginService == null) {
                     socialLoginService = new SocialLoginService();
                 }
                 // Only this icon checks that the client app is installed. The other icons pass
                 // their type (1 or 2) straight to loginBySocial.
                 if (socialLoginService.isClientInstalled(TrendDetailActvity.this)) {
                     loginController.loginBySocial(TrendDetailActvity.this, 0, socialLoginCallback,
                             socialLoginService);
                 } else {
                     showToast("未安装该应用");
                 }

             }
		 });
		 
		 //新浪登录
		 iv_social_sina.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {

            	 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "weibo");
                 // 初始化socialLoginService
                 if (socialLoginService == null) {
                     socialLoginService = new SocialLoginService();
                 }
                 loginController.loginBySocial(TrendDetailActvity.this, 1, socialLoginCallback,
                         socialLoginService);

             }
		 });
		 
		 //qq登录
		 iv_social_qq.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {

            	 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "qq"); 
                 // 初始化socialLoginService
                 if (socialLoginService == null) {
                     socialLoginService = new SocialLoginService();
                 }
                 loginController.loginBySocial(TrendDetailActvity.this, 2, socialLoginCallback,
                         socialLoginService);

             }
		 });
		 
		//虎扑登录
		 iv_social_hupu.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
            	 StatisticsUtils.onEvent(getApplicationContext(),"login_1", "noneLogin", "hupu");
                 // This login goes through LoginActivity, not SocialLoginService.
                 LoginActivity.startHupuLogin(TrendDetailActvity.this);
             }
         });
		 
	}
	
	//获取信息
	private boolean toGetTendDetail(final boolean isRefresh){
		// Refreshes when isRefresh is true (pull down) and loads the next page when it is false
		// (load more). Returns the controller's answer on whether a request was started. onSuccess
		// runs super first, then redraws the header from the updated detail. isShouldInitNotify is
		// passed and only then set to true. So the first success passes whatever the cache held,
		// and every later success passes true.
		return controller.toGetTrendDetail(viewCache, isRefresh, new SCXListUICallback(xListView, adapter, viewCache) {
			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				trendItemLayout.setData(viewCache.detailModel.detail,viewCache.isShouldInitNotify);  //动态布局的信息
				viewCache.isShouldInitNotify = true;
				trendItemLayout.updateCommentCount();  //评论数量
				trendItemLayout.updateFav(); //喜欢数量
				// Owner check runs again because the fetched detail may differ from the cached
				// one. It is skipped while logged out, where initView never set the icon.
				if (isLogin) {
					// 是否显示删除按钮
					if (viewCache.detailModel.detail.userInfo.uid != LoginUserStates
							.getInstance().getUserInfo().uid) {
						ic_trash.setVisibility(View.INVISIBLE);
					} else {
						ic_trash.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	
	private void checkReply(){
		// Closes the keyboard, then shows the progress dialog only if a request was started. Both
		// reply callbacks remove it.
		KeyBoardUtils.closeKeybord(et_comment,getApplicationContext());
		if(toPostNewReply()){
			showProgressDialog();
		}
	}
	
	private boolean toPostNewReply(){
		return controller.toAddReply(viewCache, trendReplyId, new SCUICallback() {
			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				removeProgressDialog();
				// Gives the adapter the list again after the controller has added the new reply.
				adapter.setData(viewCache.detailModel.listData);
				// Scrolls to the first comment row, whose index equals the header count.
				xListView.smoothScrollToPosition(xListView.getHeaderViewsCount());
				// Updates the count locally, e.g. 3 becomes 4, without refetching.
				viewCache.detailModel.detail.reply+=1;
				trendItemLayout.updateCommentCount();
				// Clearing the box fires afterTextChanged, which empties newReplyContent and
				// disables Post.
				et_comment.setText("");
				trendReplyId = 0;
				et_comment.setHint(getString(R.string.add_comments));
			}
			
			@Override
			public void onFailue(int flag, Object obj, Throwable error) {
				super.onFailue(flag, obj, error);
				removeProgressDialog();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除评论框的输入监听
		et_comment.removeTextChangedListener(textWatcher);
		 
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    /**使用SSO授权必须添加如下代码 */
	    UMSsoHandler ssoHandler =mController.getConfig().getSsoHandler(requestCode) ;
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	
	//设置要分享的内容
	private void addShareContent(){
		
		// Title and text are the same string. The image is the first entry of images, so the list
		// must not be empty. The link is SCHttpFactory.getUrl() + "trend/share?trendId=" +
		// trendId; with trendId 42 it ends in "trend/share?trendId=42". The last argument joins
		// text, link and share_sina.
		mController = ShareUtils.addShareContent(mController, 
				 "分享"+viewCache.detailModel.detail.userInfo.userName+"的照片 ", 
				 "分享"+viewCache.detailModel.detail.userInfo.userName+"的照片 ",
				 new UMImage(this, viewCache.detailModel.detail.images.get(0).url), 
				 SCHttpFactory.getUrl()+"trend/share?trendId="+viewCache.detailModel.detail.trendId,
				 "分享"+viewCache.detailModel.detail.userInfo.userName+"的照片  "+SCHttpFactory.getUrl()+"trend/share?trendId="+viewCache.detailModel.detail.trendId+" "+ getString(R.string.share_sina));
		
	} 
	
	
	/**
	 * 展示删除动态dialog
	 */
	private void toShowDeleteDialog() {
		
		// Built once. The listener captures viewCache, so later shows act on this screen's current
		// trend.
		if (null == deleteDialog) {
			deleteDialog = new BottomListDialog(this);
			deleteDialog.addTitle("确定删除此动态?");
			// The only item is the confirm item. onItemClick ignores the position, so picking any
			// item deletes the trend.
			deleteDialog.addItemView("确定", 0);
			deleteDialog.addCancel();
			deleteDialog.setOnBottomListDialogListener(new SimpleOnBottomListDialogListener() {
				
				@Override
				public void onItemClick(int position) {
					super.onItemClick(position);
					// On success, posts DeleteTrendEvent for other observers, then dismisses the
					// dialog and leaves the screen. No failure handler is set, so after a failure
					// the screen stays open.
					controller.toDelTrend(viewCache.detailModel.detail,new SCUICallback(){
						@Override
						public void onSuccess(int flag) {
							super.onSuccess(flag);
				    		//通知 
				    		DeleteTrendEvent deleteTrendEvent = new DeleteTrendEvent();
				    		SCEventObserver.postEvent(deleteTrendEvent);
				    		deleteDialog.dismiss();
				    		
				    		KeyBoardUtils.closeKeybord(et_comment, getApplicationContext());
							ActivityCompat.finishAfterTransition(TrendDetailActvity.this);
							TrendDetailActvity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				            
				    	} 
					});
				};
				
			});
		}
		deleteDialog.show();
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bFirstDefined = true;
        // Back closes the keyboard and finishes with the reverse animation. super is skipped for
        // Back so the default back handling does not also run; other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                KeyBoardUtils.closeKeybord(et_comment, getApplicationContext());
                ActivityCompat.finishAfterTransition(this);
                TrendDetailActvity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                bFirstDefined = false;
                break;
        }

        if (true == bFirstDefined) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
	//社会化登录
	private SocialLoginCallback socialLoginCallback = new SocialLoginCallback() {

		@Override
		public void onOauthSuccess(int oauthType, OauthViewModel oauthViewModel) {
			showProgressDialog("授权成功，正在登录...");
			// Must be stored before toLoginBySocial, which sends oauthViewCache to the controller.
			oauthViewCache.oauthViewModel = oauthViewModel;
			toLoginBySocial();
		}

		@Override
		public void onOauthStart(int oauthType) {
			showProgressDialog("正在请求授权...");
		}

		@Override
		public void onOauthFailue(int oauthType, String errorMsg) {
			showToast(errorMsg);
			removeProgressDialog();
		}

		@Override
		public void onOauthCancel(int oauthType) {
			showToast("您已取消授权..");
			removeProgressDialog();
		}
	};
	
	private boolean toLoginBySocial() {
		// The progress dialog from onOauthSuccess is removed on both outcomes. Only success hands
		// socialViewModel to LoginRegSuccessController.
		return loginController.loginBySocial(oauthViewCache, new SCUICallback() {

			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				removeProgressDialog();
				LoginRegSuccessController.onLoginRegSuccess(
						TrendDetailActvity.this,
						oauthViewCache.socialViewModel);
			}

			@Override
			public void onFailue(int flag, Object obj, Throwable error) {
				super.onFailue(flag, obj, error);
				removeProgressDialog();
			}

		});
	}
	
}
