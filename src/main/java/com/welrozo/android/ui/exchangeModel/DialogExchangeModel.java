/*
 * Carries the settings of one dialog as a read-only model made from a serializable builder:
 * callers chain the builder's setters and then call creat(). The constructor is private and the
 * model has getters only, so the builder is the only way to make one.
 */
package com.welrozo.android.ui.exchangeModel;

import com.welrozo.android.ui.dialog.DialogType;

import java.io.Serializable;

/**
 * 对话框的描述：类型、tag、标题、内容及行为。由DialogExchangeModelBuilder构建，
 * 传给对话框fragment的是builder本身(放在arguments的"HPBaseDialogFragment"下)，fragment再creat()出model
 */
public class DialogExchangeModel {
	/** 构建本model的builder，HPDialogManager把它放进Bundle */
	public DialogExchangeModelBuilder DialogExchangeModelBuilder_2;

	private DialogType dialogType;
	private String tag;
	private String dialogTitle;
	private String dialogContext;
	private boolean bIsBackable;
	private boolean bIsSpaceable;
	private boolean bIsBussinessCancleable;
	private int iWidth;
	private int iHeight;

	/**
	 * Each value is copied, so setter calls on the builder after creat() do not change this model;
	 * only the builder reference itself is shared.
	 */
	private DialogExchangeModel(DialogExchangeModelBuilder builder) {
		DialogExchangeModelBuilder_2 = builder;
		dialogType = builder.dialogType;
		tag = builder.tag;
		dialogTitle = builder.dialogTitle;
		dialogContext = builder.dialogContext;
		bIsBackable = builder.bIsBackable;
		bIsSpaceable = builder.bIsSpaceable;
		bIsBussinessCancleable = builder.bIsBussinessCancleable;
		iWidth = builder.iWidth;
		iHeight = builder.iHeight;
	}

	public DialogType getDialogType() {
		return dialogType;
	}

	public String getTag() {
		return tag;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public String getDialogContext() {
		return dialogContext;
	}

	/** 按返回键是否关闭 */
	public boolean isBackable() {
		return bIsBackable;
	}

	/** 点击内容以外的空白处是否关闭 */
	public boolean isSpaceable() {
		return bIsSpaceable;
	}

	/** 进度框是否显示取消按钮 */
	public boolean isBussinessCancleable() {
		return bIsBussinessCancleable;
	}

	/** 0表示不指定 */
	public int getWidth() {
		return iWidth;
	}

	public int getHeight() {
		return iHeight;
	}

	public static class DialogExchangeModelBuilder implements Serializable {
		private static final long serialVersionUID = 1L;
		private DialogType dialogType;
		private String tag;
		/**
		 * Title and message start as "", so a builder without setDialogTitle or setDialogContext
		 * gives empty strings instead of null.
		 */
		private String dialogTitle = "";
		private String dialogContext = "";
		/**
		 * Flags start false and size starts at 0, so a bare builder describes a dialog that
		 * neither the back key nor an outside tap closes, with no cancel button.
		 */
		private boolean bIsBackable;
		private boolean bIsSpaceable;
		private boolean bIsBussinessCancleable;
		private int iWidth;
		private int iHeight;

		/**
		 * Type and tag have no setters, so they are fixed once the builder exists.
		 */
		public DialogExchangeModelBuilder(DialogType dialogType, String tag) {
			this.dialogType = dialogType;
			this.tag = tag;
		}

		public DialogExchangeModelBuilder setDialogTitle(String dialogTitle) {
			this.dialogTitle = dialogTitle;
			return this;
		}

		public DialogExchangeModelBuilder setDialogContext(String dialogContext) {
			this.dialogContext = dialogContext;
			return this;
		}

		public DialogExchangeModelBuilder setBackable(boolean backable) {
			this.bIsBackable = backable;
			return this;
		}

		public DialogExchangeModelBuilder setSpaceable(boolean spaceable) {
			this.bIsSpaceable = spaceable;
			return this;
		}

		public DialogExchangeModelBuilder setBussinessCancleable(boolean cancleable) {
			this.bIsBussinessCancleable = cancleable;
			return this;
		}

		public DialogExchangeModelBuilder setSize(int width, int height) {
			this.iWidth = width;
			this.iHeight = height;
			return this;
		}

		/**
		 * Each call makes a new model from the builder's current values, so one builder can give
		 * several models.
		 */
		public DialogExchangeModel creat() {
			return new DialogExchangeModel(this);
		}
	}
}
