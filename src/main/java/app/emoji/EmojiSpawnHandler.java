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

/**
 * Each message spawns one falling emoji in FallingAnimationActivity; the message content is
 * ignored. The handler draws a random image from drawablesAc, inflates a view, adds it to
 * rootLayout and fallingViews, and gives it a random size from emojiSizes scaled by density. It
 * starts the view at a random x just above the top edge, then runs a 5-second accelerating
 * animation from 0 to 1.
 */
final class EmojiSpawnHandler extends Handler {
	FallingAnimationActivity activity;

	EmojiSpawnHandler(FallingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// drawablesAc must be non-empty, because nextInt(0) throws.
		int randomPosition = new Random().nextInt(activity.drawablesAc.length);
		Drawable drawable = activity.getResources().getDrawable(activity.drawablesAc[randomPosition]);

		final ImageView imageView = (ImageView) activity.inflater.inflate(R.layout.ani_image_view, null);
		imageView.setImageDrawable(drawable);

		// addView gives the parentless inflated view default RelativeLayout params, and the cast
		// below depends on this.
		activity.rootLayout.addView(imageView);
		activity.fallingViews.add(imageView);

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// An index from 0 to 3, so emojiSizes needs at least four entries; for example 60 dp at
		// density 1.5 becomes 90 px.
		final int randomSizePosition = new Random().nextInt(4);
		final int randomSize = activity.emojiSizes[randomSizePosition];
		params.width = (int) (randomSize  * activity.density);
		params.height = (int) (randomSize  * activity.density);
		// The start x falls between 0 and screenWidth + 99. The negative top margin hides the view
		// until it moves down.
		final int randomStartX = new Random().nextInt(activity.screenWidth + 100);
		final int startY = -params.height;
		params.setMargins(randomStartX, startY, 0, 0);
		// A centre pivot keeps the rotation about the middle of the image.
		imageView.setPivotX(params.width / 2);
		imageView.setPivotY(params.height / 2);

		// A random 0–9 ms delay, so emojis spawned together don't start on the same frame.
		long randomDelay = new Random().nextInt(10);

		// The 0→1 value over 5 s is handed to SpinFallListenerAlt, which moves the view.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(randomDelay);
		animator.addUpdateListener(new SpinFallListenerAlt(this, imageView));
		animator.start();
	}

}
