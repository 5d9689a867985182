/*
 * Rebuilds a display matrix for a drawable from a saved MatrixStateViewModel; a null state gives a
 * null matrix.
 */
package com.alrilin.core.module.pictureviewer.util;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;

public class MatrixUtil {
	public static Matrix getMatrixByMatrixState(Drawable drawable,final MatrixStateViewModel matrixState) {
		//图片的原宽高
		int height = drawable.getIntrinsicHeight();
		int width = drawable.getIntrinsicWidth();

		Matrix disPlayMatrix = null;
		if(matrixState != null) {
			//记录的这个宽高是在哪个control上转换的
			disPlayMatrix = new Matrix();
			// These ratios compare the drawable's intrinsic size with the view size the state was
			// recorded on. For example, width 1000 and state width 500 give 2, so a saved tranX of
			// 10 becomes 20.
			float zoom_width = width * 1.0f / matrixState.width;
			float zoom_height = height * 1.0f / matrixState.height;
			disPlayMatrix.setScale(matrixState.scaleX, matrixState.scaleY);
			disPlayMatrix.postTranslate(matrixState.tranX * zoom_width , matrixState.tranY * zoom_height);
		}
		return disPlayMatrix;
	}
}
