/*
 * Moves an image straight down as its animator's fraction goes from 0 to 1, setting the Y
 * translation to (screenRect.bottom + 150 dp) × fraction; with bottom 1920 and density 2 it ends
 * 2220 px below its laid-out position.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class ImageFallListener 
implements ValueAnimator.AnimatorUpdateListener {

	private int startX;
	
	private final ImageView imageView;
	private ImageDropHandler owner;

	ImageFallListener(ImageDropHandler owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
		startX = new Random().nextInt(owner.owner.screenRect.right);
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		final float valy = ((Float)animation.getAnimatedValue()).floatValue();
		imageView.setTranslationY((float)(owner.owner.screenRect.bottom + 150 * owner.owner.density) * valy);
	}
}
