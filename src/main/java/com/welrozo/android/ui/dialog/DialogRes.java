/*
 * Gives each of the six system-dialog ids a dialog type, a title string resource and a message
 * string resource, each from its own switch over the same constants.
 */
package com.welrozo.android.ui.dialog;

import com.welrozo.android.R;

/**
 * 系统对话框(HPDialogManager.showsSystemDialog)的id到类型、标题、内容字符串资源的对应。没有标题/内容时为-1
 */
public class DialogRes {
	/** 退出确认 */
	public static final int DIALOG_QUIT = 1;
	/** 网络连接错误 */
	public static final int DIALOG_CONNECTION_ERR = 2;
	/** 登录失败 */
	public static final int DIALOG_LOGIN_ERR = 3;
	/** 无可用网络 */
	public static final int DIALOG_NO_AVAILABLE_NET = 4;
	/** 连接超时 */
	public static final int DIALOG_TIME_OUT = 5;
	/** 连接中 */
	public static final int DIALOG_CONNECTING = 6;

	/** 未知id返回null，HPDialogManager此时不显示任何对话框 */
	public static DialogType getDialogType(int id) {
		// DIALOG_QUIT alone gets the two-button type, the four error ids share the one-button
		// type, and DIALOG_CONNECTING gets the progress type.
		switch (id) {
		case DIALOG_QUIT:
			return DialogType.EXCUTE;
		case DIALOG_CONNECTION_ERR:
		case DIALOG_LOGIN_ERR:
		case DIALOG_NO_AVAILABLE_NET:
		case DIALOG_TIME_OUT:
			return DialogType.SINGLE;
		case DIALOG_CONNECTING:
			return DialogType.PROGRESS;
		default:
			return null;
		}
	}

	/**
	 * The four error ids share one title; DIALOG_CONNECTING falls to default, so it gets -1 just
	 * like an unknown id.
	 */
	public static int getTitle(int id) {
		switch (id) {
		case DIALOG_QUIT:
			return R.string.TITLE_QUIT;
		case DIALOG_CONNECTION_ERR:
		case DIALOG_LOGIN_ERR:
		case DIALOG_NO_AVAILABLE_NET:
		case DIALOG_TIME_OUT:
			return R.string.STR_ERR;
		default:
			return -1;
		}
	}

	/**
	 * Every known id has a message here, DIALOG_CONNECTING included, so only an unknown id gives
	 * -1.
	 */
	public static int getMessage(int id) {
		switch (id) {
		case DIALOG_QUIT:
			return R.string.MSG_QUIT;
		case DIALOG_CONNECTION_ERR:
			return R.string.MSG_CONNECTION_ERR;
		case DIALOG_LOGIN_ERR:
			return R.string.MSG_LOGIN_ERR;
		case DIALOG_NO_AVAILABLE_NET:
			return R.string.MSG_NO_AVAILABLE_NET;
		case DIALOG_TIME_OUT:
			return R.string.MSG_TIME_OUT;
		case DIALOG_CONNECTING:
			return R.string.STR_CONNECTING;
		default:
			return -1;
		}
	}
}
