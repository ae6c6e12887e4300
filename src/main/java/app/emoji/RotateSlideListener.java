/*
 * Spins, slides and drops an image in one motion: rotation, X translation of startX − 40 and Y
 * translation of screenBounds.bottom plus 150 dp all scale with the animator's fraction.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class RotateSlideListener 
implements ValueAnimator.AnimatorUpdateListener {

	private int rotation;
	private int startX;

	private final ImageView imageView;
	private SpawnHandlerSmall owner;

	RotateSlideListener(SpawnHandlerSmall owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
		rotation = (int)(Math.random() * 101.0D) + 50;
		// nextInt needs screenBounds.right above 0; startX 300 ends the image 260 px right of its
		// start, and startX 0 ends it 40 px left.
		startX = new Random().nextInt(owner.host.screenBounds.right);
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		final float valy = ((Float)animation.getAnimatedValue()).floatValue();
		imageView.setRotation(rotation * valy);
		imageView.setTranslationX((float)(startX - 40) * valy);
		imageView.setTranslationY((float)(owner.host.screenBounds.bottom + 150 * owner.host.density) * valy);
	}
}
