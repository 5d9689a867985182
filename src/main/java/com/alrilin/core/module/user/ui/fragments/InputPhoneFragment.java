/*
 * Runs a two-step phone sign-up form and also offers social login. In step one, a non-empty phone
 * number lets the button request an SMS code. When that request succeeds, the code row is
 * revealed, the phone field is locked and a resend countdown starts. In step two, a four-digit
 * code is verified, and on success the mobile and code go to the host through changePageCallback.
 * The social buttons run OAuth and then a social login, and they are hidden when a social view
 * model was passed in. Step, inputs and countdown state live in InputPhoneViewCache, and initView
 * rebuilds the form from it.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.utils.KeyBoardUtils;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.InputPhoneViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;
import com.alrilin.statistics.StatisticsUtils;

public class InputPhoneFragment extends RegistFragment {


	/**
	 * Typed view of the base viewCache; holds the phone, the code, the step flag isInputPhone, the
	 * countdown state and the social models.
	 */
	private InputPhoneViewCache viewCache;
	private Button btn_sure; // 完成按钮

	private EditText et_phonenumber;    // 输入手机号
	private EditText et_code;   // 输入手机验证码

	private TextView tv_error; // 错误信息
	private	TextView tv_getcodeagain; // 再次获取验证码

	/**
	 * Used here only for social login; SMS code requests go through the inherited controller.
	 */
	private LoginController loginController;	// controller

	private ImageButton btn_qq;
	private ImageButton btn_wechat; 				// 微信登录
	private ImageButton btn_weibo;  		// 微博登录


	private TextWatcher inputPhoneWatcher;  // 手机号码输入监听
	private TextWatcher inputCodeWatcher;    // 验证码输入监听

	/**
	 * Created on the first social button click and reused on later clicks.
	 */
	private SocialLoginService service;

	private ViewGroup rootView;

    private LinearLayout ll_code;
    private View line;

    public static InputPhoneFragment newInstance(SocialViewModel socialViewModel) {
		InputPhoneFragment fragment = new InputPhoneFragment();
		InputPhoneViewCache viewCache = new InputPhoneViewCache();
		Bundle initBundle = new Bundle();
		// The social model travels in the argument Bundle alongside a fresh view cache.
		initBundle.putSerializable("socialViewModel", socialViewModel);
		setArgument(fragment, viewCache, initBundle);
		return fragment;
	}


	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		loginController = new LoginController();
		viewCache = (InputPhoneViewCache)super.viewCache;
		rootView = (ViewGroup)inflater.inflate(R.layout.fragment_user_regist_inputphone_layout, null);
		et_phonenumber = (EditText)rootView.findViewById(R.id.et_phonenumber);
		et_code = (EditText)rootView.findViewById(R.id.et_code);
		ll_code = (LinearLayout) rootView.findViewById(R.id.ll_code);
        line = rootView.findViewById(R.id.line);

		tv_error = (TextView)rootView.findViewById(R.id.tv_error);
		tv_getcodeagain = (TextView)rootView.findViewById(R.id.tv_getcodeagain);

		btn_sure = (Button)rootView.findViewById(R.id.btn_sure);

		// 分享登录布局
		LinearLayout ll_login_social_layout = (LinearLayout)rootView.findViewById( R.id.ll_login_social_layout);
		btn_qq = (ImageButton)rootView.findViewById(R.id.btn_qq);
		btn_wechat = (ImageButton)rootView.findViewById(R.id.btn_wechat);
		btn_weibo = (ImageButton)rootView.findViewById(R.id.btn_weibo);

		// When a social model is present, the social login row is hidden, leaving only the phone
		// flow.
		if (viewCache.socialViewModel != null) {
			ll_login_social_layout.setVisibility(View.GONE);
		}

		// Restores the typed values from the cache when the view is rebuilt.
		et_phonenumber.setText(viewCache.phoneNumber);
		et_code.setText(viewCache.code);
		// Step two (a code was already sent): shows the code row, relabels the button and locks
		// the phone field so the number cannot change after a code went to it.
		if (!viewCache.isInputPhone) {
			ll_code.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			btn_sure.setText("完成");
			et_phonenumber.setEnabled(false);
		}

		// Sets the initial button state from the restored text.
		updateSureButton();
		return rootView;
	}

	/**
	 * 更新使用按钮状态
	 */
	private void updateSureButton(){
		// Step one needs any non-empty number; step two needs a code that passes isNumber and has
		// exactly four characters, so 1234 enables the button and 123 does not.
		if (viewCache.isInputPhone) {
			String phoneNumber = et_phonenumber.getText().toString();
			if(!HPStrUtil.isEmpty(phoneNumber)){
				btn_sure.setEnabled(true);
			}else{
				btn_sure.setEnabled(false);
			}
		}else{
			String code = et_code.getText().toString();
			if(!HPStrUtil.isEmpty(code) && HPStrUtil.isNumber(code) &&  code.toCharArray().length == 4){
				btn_sure.setEnabled(true);
			}else{
				btn_sure.setEnabled(false);
			}
		}
	}



	/**
	 * 分享登录回调
	 */
	private SocialLoginCallback socialLoginCallback = new SocialLoginCallback() {

		@Override
		public void onOauthSuccess(int shareType, OauthViewModel viewModel) {
			// The OAuth result is stored in the cache before toLoginBySocial runs, because that
			// method reads it from the cache.
			showProgressDialog("授权成功，正在登录...");
			viewCache.oauthViewModel = viewModel;
			toLoginBySocial();
		}

		@Override
		public void onOauthStart(int shareType) {
			showProgressDialog("正在请求授权...");
		}

		@Override
		public void onOauthFailue(int shareType, String msg) {
			showToast(msg);
			removeProgressDialog();
		}

		@Override
		public void onOauthCancel(int shareType) {
			showToast("您已取消授权..");
			removeProgressDialog();
		}

	};

	/**
	 * 分享登录按钮监听
	 */
	private View.OnClickListener socialLoginClick = new View.OnClickListener() {
		@Override
		public void onClick(View btn) {
			// 0: 微信, 1: 微博, 2: QQ
			int shareType = -1;
			switch (btn.getId()) {
			case R.id.btn_wechat:
				StatisticsUtils.onEvent(getActivity(), "login_1", "register", "wechat");
				shareType = 0;
				break;
			case R.id.btn_weibo:
                StatisticsUtils.onEvent(getActivity(), "login_1", "register", "weibo");
                shareType = 1;
                break;
			case R.id.btn_qq:
                StatisticsUtils.onEvent(getActivity(), "login_1", "register", "qq");
                shareType = 2;
				break;
			default:
				break;
			}
			if (service == null) {
				service = new SocialLoginService();
			}

			// Only WeChat (type 0) checks that its client app is installed before login starts.
			if (shareType == 0 &&
					!service.isClientInstalled(activity)) {
				showToast("未安装该应用");
				return;
			}
			// Starts OAuth; progress and results come back through socialLoginCallback.
			loginController.loginBySocial(activity,shareType,socialLoginCallback,service);
		}
	};


	// 初始化数据
	@Override
	public void initData() {
		super.initData();

	}

	// 点击事件
	@Override
	public void initListener() {
		super.initListener();
		btn_qq.setOnClickListener(socialLoginClick);
		btn_wechat.setOnClickListener(socialLoginClick);
		btn_weibo.setOnClickListener(socialLoginClick);


		// 确定按钮
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isInputPhone picks the step: request a code, or verify the code that was
				// entered.
				if (viewCache.isInputPhone) {
					StatisticsUtils.onEvent(getActivity(), "login_1", "register", "finishMobile");
					checkAndToGetCode();
				}else{
					StatisticsUtils.onEvent(getActivity(), "login_1", "register", "finishID");
					checkAndVerifyCode();
				}
			}
		});
		tv_getcodeagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "register", "resend");
				viewCache.loginPhone = viewCache.phoneNumber;
				// A false return means the request was not started; the link stays enabled and no
				// countdown begins.
				if (!toGetMobileCode(viewCache.phoneNumber)) {
					showToast("网络异常,请检查后重试!~", Toast.LENGTH_SHORT);
					return;
				}
				tv_getcodeagain.setEnabled(false);
				startCaculateTime();
			}
		});
		inputPhoneWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluates the button on every edit and clears a shown error once the user
				// types.
				updateSureButton();
				if (!HPStrUtil.isEmpty(tv_error.getText().toString())) {
					tv_error.setText("");
				}
			}
		};
		et_phonenumber.addTextChangedListener(inputPhoneWatcher);

		inputCodeWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				updateSureButton();
				if (!HPStrUtil.isEmpty(tv_getcodeagain.getText().toString())) {
					tv_error.setText("");
				}
			}
		};
		et_code.addTextChangedListener(inputCodeWatcher);
	}



	/**
	 * 校验手机号码，获取验证码
	 */
	private void checkAndToGetCode(){
		KeyBoardUtils.closeKeybord(et_phonenumber, SCApplication.getInstance());
		String phoneNumber = et_phonenumber.getText().toString();
		// Empty number: bounces the field, shows an error and sends nothing.
		if (HPStrUtil.isEmpty(phoneNumber)) {
			YoYo.with(Techniques.Bounce)
			.duration(700)
			.playOn(et_phonenumber);
			tv_error.setText("手机号码不能为空");
			return;
		}
		// Saved before the request because toGetMobileCode reads the number from the cache.
		viewCache.phoneNumber = phoneNumber;
		// false is reported as a network problem; the progress dialog appears only when the
		// request was actually started.
		if (!toGetMobileCode()) {
			tv_error.setText("当前网络异常,请检查网络后重试");
			return;
		}
		showProgressDialog("正在发送验证码...");
	}

	/**
	 * 校验验证码
	 */
	private void checkAndVerifyCode() {
		KeyBoardUtils.closeKeybord(et_code, SCApplication.getInstance());
		String code = et_code.getText().toString();
		// Empty code: bounces the field, shows an error and sends nothing.
		if (HPStrUtil.isEmpty(code)) {
			YoYo.with(Techniques.Bounce)
			.duration(700)
			.playOn(et_code);
			tv_error.setText("验证码不能为空");
			return;
		}
		// Saved first because toVerifyMobileCode sends the code from the cache.
		viewCache.code = code;
		if (!toVerifyMobileCode()) {
			tv_error.setText("当前网络异常,请检查网络后重试");
			return;
		}
		showProgressDialog("正在检验验证码...");
	}

	// 进入下一个界面
	private void  goNextPage() {
		// Reached only after verification succeeds; the host receives the number and code under
		// the keys mobile and code.
		Bundle bundle = new Bundle();
		bundle.putString("mobile", viewCache.phoneNumber);
		bundle.putString("code", viewCache.code);
		changePageCallback.changeToNextPage(bundle);
	}

	// ------------------------------------------------------------------------
	//                                 controller操作
	// ------------------------------------------------------------------------

	// 获取验证码
	protected boolean toGetMobileCode() {
		// On success it switches to step two: it reveals the code row, clears isInputPhone,
		// disables the button until a valid code is typed, locks the phone field and starts the
		// resend countdown.
		return controller.toGetMobileCode(viewCache.phoneNumber, new SCUICallback(){

			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				removeProgressDialog();
                showCodeLayout();
				viewCache.isInputPhone = false;
				btn_sure.setText("完成");
				btn_sure.setEnabled(false);
				et_phonenumber.setEnabled(false);
				startCaculateTime();
			}

			@Override
			public void onFailue(int flag, Object obj, Throwable error) {
				super.onFailue(flag, obj, error);
				removeProgressDialog();
			}
		});
	}


	// 检验验证码
	protected boolean toVerifyMobileCode() {
		// On success the dialog closes and goNextPage runs; on failure the callback's msg is
		// written into the error text.
		return controller.toVerifyMobileCode(viewCache.phoneNumber, viewCache.code , new SCUICallback() {
			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				removeProgressDialog();
				goNextPage();
			}

			@Override
			public void onFailue(int flag, Object obj, Throwable error) {
				super.onFailue(flag, obj, error);
				removeProgressDialog();
				Log.e("xxxx", "1111111111111111111111");
				tv_error.setText(msg);
			}

		});
	}

	// 社交登录
	private boolean toLoginBySocial() {
		// Logs in with the OAuth model that onOauthSuccess stored in the cache.
		return loginController.loginBySocial(viewCache,new SCUICallback() {
			@Override
			public void onSuccess(int flag) {
				super.onSuccess(flag);
				removeProgressDialog();
				LoginRegSuccessController.onLoginRegSuccess(activity,viewCache.socialViewModel);
				// After the shared success handling, a next value of 0 closes the activity; any
				// other value leaves it open.
				int next = viewCache.socialViewModel.next;
				if (next == 0) {
					activity.finish();
				}
			}

			@Override
			public void onFailue(int flag, Object obj, Throwable error) {
				super.onFailue(flag, obj, error);
				removeProgressDialog();
			}
		});
	}


	/**
	 * 停止倒计时
	 */
	public void stopCaculateTime() {
		// Called from onDestroy so the countdown ends with the fragment.
		controller.stopCaculateTime(viewCache);
	}

	/**
	 * 开始倒计时
	 */
	private void startCaculateTime(){
		// Greys out and disables the resend link; the controller then reports each tick through
		// onSuccess.
		tv_getcodeagain.setTextColor(getResources().getColor(R.color.color_hint_gray));
		tv_getcodeagain.setEnabled(false);
		controller.startCaculateTime(viewCache,new SCUICallback(){
			@Override
			public void onSuccess(int flag){
				super.onSuccess(flag);
				// While the timer runs, the link shows the remaining seconds, so a sendAgainTime
				// of 30 reads 30秒后重发. Once isTimeStop is set, the link turns blue again and is
				// re-enabled.
				if (!viewCache.isTimeStop) {
					tv_getcodeagain.setText(viewCache.sendAgainTime + "秒后重发");
				}else{
					tv_getcodeagain.setTextColor(getResources().getColor(R.color.color_blue));
					tv_getcodeagain.setText("重发验证码");
					tv_getcodeagain.setEnabled(true);
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its tick callback no longer updates this fragment's views.
		stopCaculateTime();
		socialLoginClick = null;
		// Removes the watchers registered in initListener from the edit fields.
		et_phonenumber.removeTextChangedListener(inputPhoneWatcher);
		et_code.removeTextChangedListener(inputCodeWatcher);
	}

    private void showCodeLayout() {
        TransitionSet transitionSet = new TransitionSet();

        ChangeBounds change = new ChangeBounds();
        transitionSet.addTransition(change);
        // beginDelayedTransition must run before the visibility changes, so ChangeBounds animates
        // the layout from the old bounds to the new ones.
        TransitionManager.beginDelayedTransition(rootView, transitionSet);
        ll_code.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }
}
