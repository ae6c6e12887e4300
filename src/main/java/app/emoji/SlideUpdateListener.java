/*
 * Moves one view straight down as the animated value goes from 0 to 1. The total travel is the
 * display bottom plus 200 dp; for example a bottom of 1920 at density 3 gives 2520 px at value 1.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView view;
	private FixedSpawnHandler owner;

	SlideUpdateListener(FixedSpawnHandler owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		view.setTranslationY((owner.activity.displayRect.bottom + (owner.activity.density * 200)) * value);
	}
}
