/*
 * Drops an image straight down using the SpawnHandlerSizes host's bounds: Y translation is
 * (screenBounds.bottom + 150 × density) × fraction, so at fraction 0.5 it has moved half that
 * distance.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class ImageFallListener2 
implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView imageView;
	private SpawnHandlerSizes owner;

	ImageFallListener2(SpawnHandlerSizes owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		final float valy = ((Float)animation.getAnimatedValue()).floatValue();
		imageView.setTranslationY((float)(owner.host.screenBounds.bottom + 150 * owner.host.density) * valy);
	}
}
