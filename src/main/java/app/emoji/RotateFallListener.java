/*
 * Spins and drops an image as its animator's fraction goes from 0 to 1: the rotation grows to a
 * random 50 to 150 degrees and the Y translation to displayRect.bottom plus 150 dp, both in step
 * with the fraction.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class RotateFallListener 
implements ValueAnimator.AnimatorUpdateListener {

	private int rotation;
	private int startX;

	private final ImageView imageView;
	private SizedSpawnHandler owner;

	RotateFallListener(SizedSpawnHandler owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
		// Math.random() × 101 truncates to 0 to 100, plus 50 gives 50 to 150 degrees; a draw of
		// 0.5 gives 100.
		rotation = (int)(Math.random() * 101.0D) + 50;
		startX = new Random().nextInt(owner.activity.displayRect.right);
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
		final float valy = ((Float)valueAnimator.getAnimatedValue()).floatValue();
		imageView.setRotation(rotation * valy);
		imageView.setTranslationY((owner.activity.displayRect.bottom + 150 * owner.activity.density) * valy);
	}
}
