package com.mz.platform.util.anim;

import android.animation.Animator;
import android.view.View;

/**
 * Builds a property animation of one view from an effect (see AnimationStyle).
 */
public class ViewAnimation {
	private static final long DURATION = 300;

	/**
	 * Makes the animator for a target view.
	 */
	public interface Effect {
		Animator animate(View target);
	}

	private final View target;
	private Animator.AnimatorListener listener;
	private Effect effect;

	public ViewAnimation(View target) {
		this.target = target;
	}

	public ViewAnimation setListener(Animator.AnimatorListener listener) {
		this.listener = listener;
		return this;
	}

	public ViewAnimation setEffect(Effect effect) {
		this.effect = effect;
		return this;
	}

	/**
	 * The effect's animator over 300 ms with the listener added; start() runs it.
	 */
	public Animator build() {
		Animator animator = effect.animate(target);
		animator.setDuration(DURATION);
		if (listener != null) {
			animator.addListener(listener);
		}
		return animator;
	}
}
