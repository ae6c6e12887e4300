/*
 * Per-frame listener that rotates, drifts and drops one emoji as the animated value goes from 0 to
 * 1. The spin and the horizontal target are random and fixed when the listener is created. The
 * vertical travel is the host's display bottom plus 150 dp.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallingEmojiUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final ImageView view;
	private int rotation;
	private int startX;
	private AhImageFallHandler handler;

	FallingEmojiUpdater(AhImageFallHandler handler, ImageView view) {
		this.handler = handler;
		this.view = view;
		double random = Math.random() * 101;
		// Math.random() × 101 truncates to 0–100, and adding 50 gives a total rotation of 50–150
		// degrees.
		rotation = ((int) random) + 50;
		// displayRect.right must be positive, because nextInt rejects zero or negative bounds.
		startX = new Random().nextInt(handler.host.displayRect.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		view.setRotation(rotation * value);
		// Offsets grow in proportion to the value; for example startX 300 gives 130 px at 0.5 and
		// 260 px at 1.
		view.setTranslationX((startX - 40) * value );
		view.setTranslationY(((this.handler.host.displayRect.bottom +(  this.handler.host.density *150)) * value));
	}
}
