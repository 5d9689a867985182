/*
 * Base FragmentActivity that restores a ViewCache and init Bundle from a parcelable
 * PageExchangeModel, measures the screen, and offers toast, progress and positioned dialog helpers
 * plus page navigation. onCreate reads the model from saved state or intent extras, then calls
 * beforeInitView, initView and initListener in that order; onStart calls initData on each start.
 * Dialogs use the platform's managed ids 0 to 3: each show method builds or updates a Dialog field
 * and calls showDialog(id), which reaches onCreateDialog, where that field is returned.
 * baseHandler lets other threads queue toasts and dialog removals onto the thread that created the
 * activity.
 */
package com.welrozo.android.ui.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welrozo.android.ui.cache.ViewCache;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;
import com.welrozo.android.ui.helper.HPFragmentHelper;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;

import java.util.ArrayList;

/**
 * 该类主要定义一些DIALOG及一些常用对象、属性及方法
 */
public abstract class HPBaseActivity extends FragmentActivity {
	/**
	 * Simple name of the concrete subclass, assigned in onCreate, so it is null until then.
	 */
	protected String TAG;

	/** 存储tag **/
	public ArrayList<String> dialogFragmentTags = new ArrayList<String>();

	/**
	 * 存储界面数据VO
	 */
	protected ViewCache viewCache;

	/**
	 * 界面跳转时存储的数据
	 */
	protected Bundle initBundle;

	/**
	 * 当前存储的信息
	 */
	public Bundle saveState;

	/**
	 * Shared by all progress dialog calls: a non-empty message given to showProgressDialog
	 * replaces it and is reused by later calls that pass none.
	 */
	private String mProgressMessage = "请稍候...";
	/**
	 * Created lazily by showProgressDialog; removeProgressDialog dismisses it but keeps this
	 * reference, so the same instance is shown next time.
	 */
	public ProgressDialog mProgressDialog;
	/**
	 * One reusable Dialog per position (ids 1, 2, 3), created on the first showDialog(int, View)
	 * call for that id; the matching View field holds the latest content passed in.
	 */
	protected Dialog mBottomDialog;
	protected Dialog mCenterDialog;
	protected Dialog mTopDialog;
	protected View mBottomDialogView = null;
	protected View mCenterDialogView = null;
	protected View mTopDialogView = null;
	/**
	 * Total horizontal margin taken from the screen width for positioned dialogs; onCreate sets 30
	 * below 400 px width and 50 above 700 px, and keeps 40 otherwise.
	 */
	protected int dialogPadding = 40;
	public LayoutInflater mInflater;
	public Application mApplication = null;

	/**
	 * Reusable LinearLayout params named width then height, F for FILL_PARENT and W for
	 * WRAP_CONTENT; built in onCreate and null before it.
	 */
	public LinearLayout.LayoutParams layoutParamsFF = null;
	public LinearLayout.LayoutParams layoutParamsFW = null;
	public LinearLayout.LayoutParams layoutParamsWF = null;
	public LinearLayout.LayoutParams layoutParamsWW = null;
	/**
	 * These start as null and setTitleBarAbove and setHupuContentView dereference them, so a
	 * subclass must assign them first; the bars can come from setCustomTitleBar and
	 * setCustomBottomBar.
	 */
	public RelativeLayout hupu_base = null;
	protected View mTitleBar = null;
	protected View mBottomBar = null;
	protected RelativeLayout contentLayout = null;
	/**
	 * Defaults that onCreate replaces with the default display's size in pixels.
	 */
	public int screenWidth = 320;
	public int screenHeight = 480;
	private WindowManager mWindowManager = null;

	/**
	 * Built with the no-argument Handler during activity construction, so messages run on that
	 * thread's looper, normally the main thread. Codes: 0 shows a short toast of the Msg string in
	 * the data bundle, 1 shows the progress dialog with the current message, 2 removes it, and 3,
	 * 4, 5 remove managed dialogs 1, 2, 3.
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showShortToast(msg.getData().getString("Msg"));
				break;
			case 1:
				showProgressDialog(mProgressMessage);
				break;
			case 2:
				removeProgressDialog();
				break;
			case 3:
				removeDialog(1);
				break;
			case 4:
				removeDialog(2);
				break;
			case 5:
				removeDialog(3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Recreation path: the model comes back from onSaveInstanceState under the same key, and
		// initViewCache is not called again, so the restored cache keeps its values.
		if (savedInstanceState != null) {
			saveState = savedInstanceState;
			PageExchangeModel model = savedInstanceState.getParcelable("key_page_exchangemodel");
			if (model != null) {
				viewCache = model.getViewCache();
				initBundle = model.getInitBundle();
			}
		} else {
			// Fresh launch: the extras written by goNextActivityWithDataForResult carry the model,
			// and initViewCache receives the init Bundle only on this path.
			if (getIntent() != null && getIntent().getExtras() != null) {
				saveState = getIntent().getExtras();
				PageExchangeModel model = saveState.getParcelable("key_page_exchangemodel");
				if (model != null) {
					viewCache = model.getViewCache();
					initBundle = model.getInitBundle();
					if (viewCache != null) {
						viewCache.initViewCache(initBundle); // 初始化界面ViewCache点位符时传递的数据
					}
				}
			}
		}
		TAG = this.getClass().getSimpleName();
		// Must run before any content is set, because the default beforeInitView calls
		// requestWindowFeature, which the platform rejects after setContentView.
		beforeInitView(savedInstanceState);
		mInflater = getLayoutInflater();

		mWindowManager = getWindowManager();
		Display display = mWindowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		layoutParamsFF = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParamsFW = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsWF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		layoutParamsWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mApplication = this.getApplication();

		// Example: a 320 px wide screen gets padding 30, an 800 px screen 50, and a 600 px screen
		// keeps 40.
		if (screenWidth < 400) {
			dialogPadding = 30;
		} else if (screenWidth > 700) {
			dialogPadding = 50;
		}

		// These are static, so each activity created overwrites the values other code reads from
		// HPDisplayUtil.
		HPDisplayUtil.screenW = screenWidth;
		HPDisplayUtil.screenH = screenHeight;

		// The hooks run after screen metrics and layout params exist, so subclasses may use them;
		// listeners are attached after the views are built.
		initView(savedInstanceState);
		initListener();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another activity, not only after creation.
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// The model is written only when a viewCache exists, under the key onCreate reads; an
			// initBundle without a viewCache is not saved.
			if (viewCache != null) {
				PageExchangeModel baseExchangeModel = new PageExchangeModel();
				baseExchangeModel.setViewCache(viewCache);
				baseExchangeModel.setInitBundle(initBundle);
				outState.putParcelable("key_page_exchangemodel", baseExchangeModel);
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Fragment f = null;
			{
				// Back walks dialogFragmentTags from newest to oldest and stops at the first tag
				// the fragment manager still resolves; unresolved tags are skipped but stay in the
				// list.
				int count = dialogFragmentTags.size();
				if (count > 0) {
					for (int i = count - 1; i >= 0; i--) {
						String tag = dialogFragmentTags.get(i);
						f = getSupportFragmentManager().findFragmentByTag(tag);
						if (f != null)
							break;
					}
				}
			}
			// Once a fragment is found, the key is consumed even if nothing is removed, so a
			// fragment that is not an HPBaseDialogFragment, or whose bIsBackable is false, blocks
			// back; with no match the default handling runs.
			if (f != null) {
				if (f instanceof HPBaseDialogFragment) {
					HPBaseDialogFragment baseDialogFragment = (HPBaseDialogFragment) f;
					if (baseDialogFragment.bIsBackable) {
						HPFragmentHelper.removeFragment(getSupportFragmentManager(), f);
					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 短时间显示Toast提示信息
	 * 
	 * @param msg
	 */
	public void showShortToast(String msg) {
		// Concatenating with an empty string turns a null message into the text null instead of
		// throwing.
		showToast("" + msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示Toast提示信息
	 * 
	 * @param msg
	 */
	public void showLongToast(String msg) {
		showToast("" + msg, Toast.LENGTH_LONG);
	}

	public void showToast(String msg, int duration) {
		Toast.makeText(this, "" + msg, duration).show();
	}

	public void showToast(int resString) {
		// The text is resolved through the application context; an unknown id throws
		// Resources.NotFoundException.
		Toast.makeText(this, "" + getApplicationContext().getResources().getText(resString), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast提示信息，该方法适用于线程中执行，注意：只适合短消息提示
	 */
	public void showToastInThread(String s) {
		// Code 0 makes baseHandler call showShortToast on its own thread, since a toast needs a
		// thread with a looper.
		Message msg = baseHandler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putString("Msg", s);
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	/**
	 * 显示Toast提示信息，该方法适用于线程中执行，注意：只适合短消息提示
	 */
	public void showToastInThread(int resString) {
		Message msg = baseHandler.obtainMessage(0);
		Bundle data = new Bundle();
		// The string is resolved on the calling thread before posting, so only the text crosses
		// threads.
		data.putString("Msg", getApplicationContext().getResources().getString(resString));
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	protected void beforeInitView(Bundle savedInstanceState) {
		// By default the window title is removed; an override that does not call super keeps it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Empty hooks for subclasses; initView runs once per onCreate, after the layout params exist.
	 */
	public void initView(Bundle savedInstanceState) {
	}

	public void initListener() {
	}

	protected void initData() {
	}

	public void showProgressDialog() {
		// Passing null keeps the message stored last.
		showProgressDialog(null);
	}

	/**
	 * 显示加载对话框
	 */
	public void showProgressDialog(String progressMessage) {
		// Only a message that HPStrUtil.isEmpty accepts as non-empty replaces the stored one.
		if (!HPStrUtil.isEmpty(progressMessage)) {
			mProgressMessage = progressMessage;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}

		mProgressDialog.setMessage(mProgressMessage);
		// Platform managed-dialog call: the first call invokes onCreateDialog(0), which returns
		// mProgressDialog, and later calls reuse that cached instance until removeDialog(0), so
		// the setMessage above still applies.
		showDialog(0);
	}

	/**
	 * Each call builds a new dialog that is not stored; confirm runs the given listener, and
	 * cancel only dismisses.
	 */
	public void showDialog(String title, String msg, DialogInterface.OnClickListener mOkOnClickListener) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setMessage(msg);
		mDialog.setTitle(title);
		mDialog.setPositiveButton("确认", mOkOnClickListener);
		mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mDialog.create().show();
	}

	/**
	 * Returns the shown dialog so callers can dismiss it or read values from the view.
	 */
	public AlertDialog showDialog(String title, View view, DialogInterface.OnClickListener mOkOnClickListener) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setTitle(title);
		mDialog.setView(view);
		mDialog.setPositiveButton("确认", mOkOnClickListener);
		mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog mAlertDialog = mDialog.create();
		mAlertDialog.show();
		return mAlertDialog;
	}

	/**
	 * No buttons are added, so callers close it through the returned dialog or with back.
	 */
	public AlertDialog showDialog(String title, String msg) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setMessage(msg);
		mDialog.setTitle(title);
		mDialog.create();
		AlertDialog mAlertDialog = mDialog.create();
		mAlertDialog.show();
		return mAlertDialog;
	}

	public AlertDialog showDialog(String title, View view) {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
		mDialog.setTitle(title);
		mDialog.setView(view);
		mDialog.create();
		AlertDialog mAlertDialog = mDialog.create();
		mAlertDialog.show();
		return mAlertDialog;
	}

	/**
	 * 显示不同风格的Dialog
	 * 
	 * @param id 1:底部 2:中间 3:顶部
	 * @param view
	 */
	public void showDialog(int id, View view) {
		// Each call swaps in the new view, while the Dialog for that id is created once and
		// reused. Content width is screenWidth minus dialogPadding; for example, an 800 px screen
		// with padding 50 gives 750 px. Any other id is only logged.
		if (id == 1) {// 底部对话框
			mBottomDialogView = view;
			if (mBottomDialog == null) {
				mBottomDialog = new Dialog(this);
				setDialogLayoutParams(mBottomDialog, dialogPadding, Gravity.BOTTOM);
			}
			mBottomDialog.setContentView(mBottomDialogView,
					new LinearLayout.LayoutParams(screenWidth - dialogPadding, LayoutParams.WRAP_CONTENT));
			// The managed call reaches onCreateDialog, which returns the field assigned just
			// above, so the dialog must exist before this call.
			showDialog(id);
		} else if (id == 2) {
			mCenterDialogView = view;
			if (mCenterDialog == null) {
				mCenterDialog = new Dialog(this);
				setDialogLayoutParams(mCenterDialog, dialogPadding, Gravity.CENTER);
			}
			mCenterDialog.setContentView(mCenterDialogView, new LinearLayout.LayoutParams(
					screenWidth - dialogPadding, LayoutParams.WRAP_CONTENT));
			showDialog(id);
		} else if (id == 3) {
			mTopDialogView = view;
			if (mTopDialog == null) {
				mTopDialog = new Dialog(this);
				setDialogLayoutParams(mTopDialog, dialogPadding, Gravity.TOP);
			}
			mTopDialog.setContentView(mTopDialogView, new LinearLayout.LayoutParams(screenWidth - dialogPadding,
					LayoutParams.WRAP_CONTENT));
			showDialog(id);
		} else {
			HPLog.e(TAG, "Dialog的ID传错了，请参考HPConstant类定义");
		}
	}

	/**
	 * 设置Dialog的样式
	 * 
	 * @param dialog
	 * @param dialogPadding
	 * @param dialogGravity
	 */
	protected void setDialogLayoutParams(Dialog dialog, int dialogPadding, int dialogGravity) {
		// This has to come before setContentView, which showDialog(int, View) calls only after
		// this method, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		window.setGravity(dialogGravity);
		// The window width uses the padding at creation time, so a later setDialogPadding changes
		// only the content width of reused dialogs.
		lp.width = screenWidth - dialogPadding;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// 0.8 alpha makes the dialog slightly see-through, and a dimAmount of 0 leaves the screen
		// behind undimmed.
		lp.alpha = 0.8f;
		lp.dimAmount = 0;
		window.setAttributes(lp);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 移除进度条
	 */
	public void removeProgressDialog() {
		// removeDialog drops the platform's cached instance, but mProgressDialog still holds it,
		// so onCreateDialog hands back the same object next time.
		removeDialog(0);
	}

	/**
	 * 在线程中使用，移除Dialog
	 * 
	 * @param dialogID
	 */
	public void removeDialogInThread(int dialogID) {
		// dialogID is sent unchanged as the handler code, so it picks a case in baseHandler: 2
		// removes the progress dialog and 3, 4, 5 remove the bottom, centre and top dialogs.
		baseHandler.sendEmptyMessage(dialogID);
	}

	/**
	 * 设置Dialog的边距
	 * 
	 * @param padding
	 */
	public void setDialogPadding(int padding) {
		// Affects dialogs built or shown after this call.
		this.dialogPadding = padding;
	}

	/**
	 * 获取进度条文字信息
	 * 
	 * @return
	 */
	public String getProgressMessage() {
		return this.mProgressMessage;
	}

	/**
	 * 设置加载对话框信息
	 * 
	 * @param msg
	 */
	public void setProgressMessage(String msg) {
		// Unlike showProgressDialog, any value is stored here, including null, and it appears at
		// the next showProgressDialog.
		this.mProgressMessage = msg;
	}

	/**
	 * 初始化自己的ContentView,包含标题及BottomBar
	 * 
	 * @param view
	 */
	public void setHupuContentView(View view) {
		// contentLayout must be assigned first; the old content is removed, so only one page view
		// stays.
		contentLayout.removeAllViews();
		contentLayout.addView(view, layoutParamsFF);
	}

	/**
	 * 初始化自己的ContentView,包含标题及BottomBar
	 * 
	 * @param layoutId
	 */
	public void setHupuContentView(int layoutId) {
		// Inflating with a null parent drops the root's layout attributes, and layoutParamsFF then
		// makes the view fill both directions.
		setHupuContentView(mInflater.inflate(layoutId, null));
	}

	/**
	 * 构建Dialog
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// Called by the platform for the showDialog ids; it returns the stored field, so it gives
		// null for unknown ids or a dialog not built first, and that case is only logged.
		Dialog dialog = null;
		switch (id) {
		case 0: // 进度条
			if (mProgressDialog == null) {
				HPLog.i(TAG, "Dialog方法调用错误,请调用showProgressDialog()!");
			}
			dialog = mProgressDialog;
			break;
		case 1: // 底部对话框
			if (mBottomDialog == null) {
				HPLog.i(TAG, "Dialog方法调用错误,请调用showDialog(int id,View view)!");
			}
			dialog = mBottomDialog;
			break;
		case 2:// 中间对话框
			if (mCenterDialog == null) {
				HPLog.i(TAG, "Dialog方法调用错误,请调用showDialog(int id,View view)!");
			}
			dialog = mCenterDialog;
			break;
		case 3:// 顶部对话框
			if (mTopDialog == null) {
				HPLog.i(TAG, "Dialog方法调用错误,请调用showDialog(int id,View view)!");
			}
			dialog = mTopDialog;
			break;

		}
		return dialog;
	}

	/**
	 * 获取底部对话框对象
	 * 
	 * @return
	 */
	public Dialog getBottomDialog() {
		return mBottomDialog;
	}

	/**
	 * 获取中间对话框对象
	 * 
	 * @return
	 */
	public Dialog getCenterDialog() {
		return mCenterDialog;
	}

	/**
	 * 获取头部对话框对象
	 * 
	 * @return top dialog
	 */
	public Dialog getTopDialog() {
		return mTopDialog;
	}

	/**
	 * 支持IOS风格Title Bar，
	 * 
	 * @param aboveMenu true:具有IOS风格，false:默认风格
	 */
	public void setTitleBarAbove(boolean aboveMenu) {
		// All children are removed and the three parts re-added; both bars need ids because the
		// rules use getId(), and -1 is the value RelativeLayout treats as true.
		hupu_base.removeAllViews();
		if (aboveMenu) {
			// Title over content: content spans from the top to above the bottom bar, and the
			// title bar, added after it, draws over the top of the content.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ABOVE, mBottomBar.getId());
			hupu_base.addView(contentLayout, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			hupu_base.addView(mTitleBar, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			hupu_base.addView(mBottomBar, layoutParams);
		} else {
			// Stacked layout: the title bar's LinearLayout params are converted by the
			// RelativeLayout, and with no rule it sits at the top; content fills the space between
			// the two bars.
			hupu_base.addView(mTitleBar, layoutParamsFW);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			hupu_base.addView(mBottomBar, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW, mTitleBar.getId());
			layoutParams.addRule(RelativeLayout.ABOVE, mBottomBar.getId());
			hupu_base.addView(contentLayout, layoutParams);
		}
	}

	/**
	 * 获取当前的标题栏
	 * 
	 * @return
	 */
	public View getTitleBar() {
		return mTitleBar;
	}

	/**
	 * 获取当前的BottomBar栏
	 * 
	 * @return
	 */
	public View getBottomBar() {
		return mBottomBar;
	}

	/**
	 * 设置自己定义的标题
	 * 
	 * @param titleBar
	 */
	public void setCustomTitleBar(View titleBar) {
		// This only replaces the reference; setTitleBarAbove must run again to place the new view
		// in hupu_base.
		this.mTitleBar = titleBar;
	}

	/**
	 * @param bottomBar
	 */
	public void setCustomBottomBar(View bottomBar) {
		// As with the title bar, only the reference changes until setTitleBarAbove runs.
		this.mBottomBar = bottomBar;
	}

	/**
	 * 默认是显示标题栏
	 * 
	 * @param isShow
	 */
	public void showOrHideTitleBar(boolean isShow) {
		if (isShow) {
			// mTitleBar must be set; GONE also frees the space it took in the layout.
			mTitleBar.setVisibility(View.VISIBLE);
		} else {
			mTitleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 默认是显示文章底部栏
	 * 
	 * @param isShow
	 */
	public void showOrHideBottomBar(boolean isShow) {
		if (isShow) {
			mBottomBar.setVisibility(View.VISIBLE);
		} else {
			mBottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转时传递初始化参数
	 */
	public void goNextActivityWithData(final ViewCache viewCache, final Bundle initBundle, final String nextPageName) {
		goNextActivityWithDataForResult(viewCache, initBundle, nextPageName, -1); // requestCode为负数时不回传结果，等同于startActivity
	}

	/**
	 * 跳转时传递初始化参数，并指定requestCode
	 * 
	 * @param nextPageRequestCode
	 */
	public void goNextActivityWithDataForResult(final ViewCache viewCache, final Bundle initBundle,
			final String nextPageName, final int nextPageRequestCode) {

		// Extras are built only when viewCache is non-null, so an initBundle without a viewCache
		// is not passed on.
		Bundle extBundle = null;
		if (viewCache != null) {
			extBundle = new Bundle();
			PageExchangeModel model = new PageExchangeModel();
			model.setViewCache(viewCache);
			model.setInitBundle(initBundle);
			extBundle.putParcelable("key_page_exchangemodel", model);
		}

		// nextPageName must be a fully qualified class name for Class.forName; an unknown name is
		// logged and no activity starts.
		if (!HPStrUtil.emptyOrNull(nextPageName)) {
			try {
				Intent i = new Intent(this.getApplicationContext(), Class.forName(nextPageName));
				if (extBundle != null)
					i.putExtras(extBundle);
				// A request code of zero or more makes the next page's result come back to this
				// activity's onActivityResult with that code.
				startActivityForResult(i, nextPageRequestCode);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				HPLog.e(TAG, "next activity class is not found!");
			}

		}
	}

}
