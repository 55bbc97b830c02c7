package com.mz.platform.util.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animation effects for ViewAnimation.
 */
public enum AnimationStyle {
	/** Fades the view in from transparent. */
	FadeIn {
		@Override
		public ViewAnimation.Effect create() {
			return new ViewAnimation.Effect() {
				@Override
				public Animator animate(View target) {
					return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
				}
			};
		}
	};

	public abstract ViewAnimation.Effect create();
}
