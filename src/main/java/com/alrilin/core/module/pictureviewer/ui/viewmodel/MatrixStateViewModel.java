/*
 * Records a scale and a translation together with the width and height of the view they were
 * measured on, so MatrixUtil can rebuild a display matrix for a drawable of another size.
 */
package com.alrilin.core.module.pictureviewer.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;

public class MatrixStateViewModel extends SCViewModel {

	public float scaleX;
	public float scaleY;

	public float tranY;
	public float tranX;

	public int height;//matrix_value 记录在哪个view上
	public int width;
	
	public String effect;

	/**
	 * Scale and translation start at -1 and the effect starts at the NORMAL effect string; width
	 * and height stay 0 until set.
	 */
	public MatrixStateViewModel() {
		scaleX = -1;
		scaleY = -1;
		tranY = -1;
		tranX = -1;
		effect = Carmera360Controller.Carmera360.NORMAL.getEffect();
	}

	@Override
	public String toString() {
		return "MatrixStateViewModel [" + "height=" + height + ", width="
				+ width + ", scaleX=" + scaleX + ", scaleY=" + scaleY
				+ ", tranY=" + tranY + ", tranX=" + tranX + "]";
	}

}
