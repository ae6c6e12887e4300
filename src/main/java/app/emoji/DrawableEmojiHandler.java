/*
 * Each message spawns one falling emoji that shows the drawable fixed at construction. The handler
 * inflates an image view, adds it to the activity's mainLayout and emojiViews, and gives it a
 * random size and horizontal start. It then starts a five-second accelerating animation from 0 to
 * 1, whose frames DrawableEmojiFallListener applies to the view.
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

final class DrawableEmojiHandler extends Handler {
	FallingEmojiActivity activity;
	private final Drawable emojiDrawable;

	DrawableEmojiHandler(FallingEmojiActivity activity,
			Drawable emojiDrawable) {
		this.activity = activity;
		this.emojiDrawable = emojiDrawable;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		final ImageView imageView = (ImageView) activity.inflater.inflate(
				R.layout.ani_image_view, null);
		imageView.setImageDrawable(emojiDrawable);
		activity.mainLayout.addView(imageView);
		activity.emojiViews.add(imageView);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();

		// The left margin is drawn from zero up to three quarters of the screen width. On a
		// 1080-pixel screen halfScreen is 540 and xOffsetMax is 810, so xMargin falls in 0..809.
		int halfScreen = activity.screenWidth / 2;
		int xOffsetMax = halfScreen + halfScreen / 2;

		int xMargin = new Random().nextInt(xOffsetMax);
		
		// The index from nextInt(4) matches the four entries of sizes. For example, 90 dp at
		// density 2.0 gives 180 px for both width and height.
		int sizeIndex = new Random().nextInt(4);
		int sizes[] = new int[] { 70, 80, 90, 100 };
		int size = sizes[sizeIndex];

		// set size according to screen density
		layoutParams.width = (int) (size * activity.density);
		layoutParams.height = (int) (size * activity.density);

		// A top margin of minus the height places the view just above the layout's top edge, so it
		// enters from out of sight.
		layoutParams.setMargins(xMargin, (int) -layoutParams.height, 0, 0);
		// Putting the pivot at the center makes any rotation spin the view in place.
		imageView.setPivotX(layoutParams.width / 2);
		imageView.setPivotY(layoutParams.height / 2);

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(0);
		animator.addUpdateListener(new DrawableEmojiFallListener(DrawableEmojiHandler.this, imageView));
		animator.start();

	}
}
