/*
 * Listener for one dropped image; it reaches the screen through owner.owner, whose displayRect and
 * density set the fall distance on each frame.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Drops an image straight down. At value 1 it sits 150 dp below the screen bottom.
 */
final class DropImageFallListener 
implements ValueAnimator.AnimatorUpdateListener {

	private int startX;

	private final ImageView imageView;
	private DropImageHandler owner;

	DropImageFallListener(DropImageHandler owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
		// displayRect.right must be positive, or nextInt throws.
		startX = new Random().nextInt(owner.owner.displayRect.right);
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		// Halfway, with bottom 1920 and density 2, valy 0.5 gives (1920 + 300) * 0.5 = 1110 px.
		final float valy = ((Float)animation.getAnimatedValue()).floatValue();
		imageView.setTranslationY((owner.owner.displayRect.bottom + 150 * owner.owner.density) * valy);
	}
}
