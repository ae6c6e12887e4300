/*
 * Each message spawns one emoji. It picks one of three drawables at random, inflates an image view
 * into the activity's mainLayout and emojiViews, and sizes it from emojiSizes scaled by density.
 * The view starts just above the top edge at a random left margin, and a five-second accelerating
 * animation follows, whose frames FallAnimationListener turns into rotation, drift and drop.
 */
package app.emoji;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.fallingemo.R;

import java.util.Random;

final class FlyingEmojiHandler extends Handler {

	FallingEmojiActivity activity;

	FlyingEmojiHandler(FallingEmojiActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void handleMessage(final Message msg) {

		super.handleMessage(msg);
		int[] currDrawableIds = new int[] { R.drawable.ai1a, R.drawable.ai2a,
				R.drawable.ai3a };
		int imageIndex = new Random().nextInt(currDrawableIds.length);
		Drawable drawable = activity.getResources().getDrawable(
				currDrawableIds[imageIndex]);

		final ImageView imageView = (ImageView) activity.inflater.inflate(
				R.layout.ani_image_view, null);
		imageView.setImageDrawable(drawable);
		activity.mainLayout.addView(imageView);
		activity.emojiViews.add(imageView);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();

		// nextInt(4) matches the four entries of emojiSizes. For example, 80 dp at density 2.0
		// gives 160 px.
		int size = activity.emojiSizes[new Random().nextInt(4)];

		// set size according to screen density
		layoutParams.width = (int) (size * activity.density);
		layoutParams.height = (int) (size * activity.density);

		// The margin ranges from 0 to screenWidth + 99, so some views start partly or fully past
		// the right edge.
		int xMargin = new Random().nextInt(activity.screenWidth + 100);

		// A negative top margin equal to the height hides the view above the layout until it
		// moves.
		layoutParams.setMargins(xMargin, (int) -layoutParams.height, 0, 0);
		imageView.setPivotX(layoutParams.width / 2);
		imageView.setPivotY(layoutParams.height / 2);

		// Each view waits 0..9 ms before its animation starts.
		final long delay = new Random().nextInt(10);

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(delay);
		animator.addUpdateListener(new FallAnimationListener(FlyingEmojiHandler.this, imageView));
		animator.start();

	}
}
