/*
 * Defines a like animation that grows the target view to 1.3 times its size on both axes and then
 * shrinks it back.
 */
package com.alrilin.core.module.trend.ui.view.animator;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 点赞动画
 * 
 */
public class ZanAnimator extends BaseViewAnimator {
	@Override
	public void prepare(View target) {
		// Both axes use the same keyframes 1, 1.3, 1 and play together, so the view keeps its
		// proportions while it pulses.
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleY", 1, 1.3f, 1), ObjectAnimator.ofFloat(target, "scaleX", 1, 1.3f, 1));

	}
}
