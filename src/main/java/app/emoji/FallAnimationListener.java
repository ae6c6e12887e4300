/*
 * Moves one emoji view on every animation frame by scaling a fixed rotation, a sideways drift and
 * a downward travel by the animated fraction, which runs from 0 to 1.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class FallAnimationListener implements
		ValueAnimator.AnimatorUpdateListener {

	private int rotationDegrees, xOffset;
	private FlyingEmojiHandler owner;
	private final ImageView view;

	FallAnimationListener(FlyingEmojiHandler owner,
			final ImageView imageView) {
		this.owner = owner;
		this.view = imageView;
		// The spin is picked once per view: (int)(random * 101) gives 0..100, so the total
		// rotation lies between 50 and 150 degrees.
		rotationDegrees = (int) (Math.random() * 101d) + 50;
		xOffset = new Random().nextInt(owner.activity.screenBounds.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float currFrame = (Float) animation.getAnimatedValue();

		view.setRotation(rotationDegrees * currFrame);
		view.setTranslationX((xOffset - 40) * currFrame);
		// The drop covers the screen height plus 150 dp, so the view travels past the bottom edge.
		view.setTranslationY((owner.activity.screenBounds.bottom
				+ owner.activity.density * 150f) * currFrame);

	}
}
