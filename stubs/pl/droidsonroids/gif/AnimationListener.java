/*
 * Stand-in for android-gif-drawable's AnimationListener: told when a GifDrawable has played its
 * loop.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
	void onAnimationCompleted();
}
