/*
 * Moves text diagonally as its animator runs from 0 to 1: X translation is startX − 40 and Y
 * translation is screenRect.bottom plus 150 dp, both scaled by the fraction, with screenRect
 * reached through the TextDropHandler.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Random;

final class TextFallListener 
implements ValueAnimator.AnimatorUpdateListener {

	private int startX;

	private final TextView textView;
	private TextDropHandler owner;

	TextFallListener(TextDropHandler owner, TextView imageView) {
		this.owner = owner;
		this.textView = imageView;
		startX = new Random().nextInt(owner.owner.screenRect.right);
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		final float value = ((Float) animation.getAnimatedValue()).floatValue();
		textView.setTranslationX((float) (startX - 40) * value);
		textView.setTranslationY((float) (owner.owner.screenRect.bottom + 150 * owner.owner.density)
				* value);
	}
}
